/*
 * Requests page ads for a position through PageAdRequester and reduces the reply to at most one
 * banner for the listener. A successful result is re-serialized with Gson and parsed as a
 * BannerAdInfoList. Entries whose download package is already installed are dropped, and the rest
 * are split into entries with a package name and entries without one. If any package entries
 * remain, one is drawn from them by weight and the other group is ignored. Failures are passed
 * straight to the listener's onFail.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.BannerAdInfoList;
import com.garrilix.walk.utils.AppInstallUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PageAdModel implements PageAdRequester.RequestListener{
    private PageAdRequester adRequester;
    private PageAdListener listener;
    /**
     * Builds the requester here, and this model registers itself as the RequestListener on each
     * request.
     */
    public PageAdModel(PageAdListener listener){
        this.listener = listener;
        adRequester = new PageAdRequester();

    }

    @Override
    public void onRequestFail(boolean unexpectedException, int code, String msg) {
        AppLogger.d("PageAdModel" , "errMsg = " + msg);
        if(listener != null){
            listener.onFail(code , msg);
        }
    }

    /**
     * 加载页面广告
     * @param positionId 广告id
     * @param extra 额外参数
     */
    public void loadPageAd(String positionId, String extra){
        // An empty position ID is dropped, and the listener gets no callback at all.
        if(adRequester != null && !TextUtils.isEmpty(positionId)){
            adRequester.requestPageAd(positionId, extra, this);
        }
    }

    @Override
    public void onRequestSuccess(Object result, int code, String errMsg) {
        // A null result or a null listener also produces no callback.
        if(result != null && listener != null){
            Gson gson = new Gson();
            // The result arrives as a plain Object, so it is turned into JSON and back to map its
            // structure onto BannerAdInfoList.
            String json = gson.toJson(result);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            AppLogger.d("PageAdModel" , "json = " + json);
            //页面广告
            BannerAdInfoList data =  gson.fromJson(json, BannerAdInfoList.class);
            //广告数据
            if(data != null && data.getList() != null && listener != null){
                List<BannerAdInfo> list =  data.getList();
                //带下载包名的广告
                List<BannerAdInfo> yyb = new ArrayList<>();
                //其他
                List<BannerAdInfo> other = new ArrayList<>();
                //随机按权重选出的广告
                List<BannerAdInfo> resultList = new ArrayList<>();
                //遍历yyb  other
                for(int i=0;i<list.size();i++){
                    BannerAdInfo bannerAdInfo = list.get(i);
                    if(bannerAdInfo != null){
                        // Null entries and ads for apps already installed on the device are
                        // skipped, so neither can be chosen.
                        String pkg = bannerAdInfo.getApk_pkg_name();
                        //判断是否已经安装，已安装跳过
                        if(!TextUtils.isEmpty(pkg) && AppInstallUtil.isAppInstalled(AppState.context , pkg)){
                            continue;
                        }
                        if(!TextUtils.isEmpty(pkg)){
                            yyb.add(bannerAdInfo);
                        }else{
                            other.add(bannerAdInfo);
                        }
                    }
                }
                //随机yyb下载广告
                if(!yyb.isEmpty()){
                    // A single package entry is used directly, without any weighting.
                    if(yyb.size() <= 1){
                        //只有一个下载广告的时候。直接使用即可
                        resultList.addAll(yyb);
                    }else{
                        //按权重计算
                        Random random = new Random();
                        //获取权重总值
                        Integer weight = 0;
                        for (BannerAdInfo info : yyb){
                            // Sums the weights of the package entries; the pick below depends on
                            // this total.
                            weight += info.getWeight();
                        }
                        //获取随机位置
                        if(weight != 0){
                            // Picks a value in [0, total) and finds the entry whose band contains
                            // it; with weights 3, 1 and 6 (total 10), values 0–2 pick the first
                            // entry, 3 picks the second and 4–9 pick the third.
                            Integer value = random.nextInt(weight);
                            //获取随机位置元素
                            Integer tempWeight = 0;
                            for(BannerAdInfo bannerAdInfo : yyb){
                                //获取最小边界
                                Integer min = tempWeight;
                                //获取最大边界
                                Integer max = tempWeight + bannerAdInfo.getWeight();//获取最大边界
                                if(min <= value && value < max){
                                    AppLogger.i("PageAdModel" , "infoName==" + bannerAdInfo.getName() + "---infoWeight==" + bannerAdInfo.getWeight());
                                    resultList.add(bannerAdInfo);
                                    break;
                                }
                                // Moves the lower bound to the end of this entry's band.
                                tempWeight = min + bannerAdInfo.getWeight();
                            }
                        }else{
                            // When the weights sum to 0, one entry is chosen uniformly at random
                            // instead; the loop runs exactly once.
                            for(int i=0;i<1;i++){
                                int position = random.nextInt(yyb.size());
                                BannerAdInfo bannerAdInfo = yyb.get(position);
                                if(bannerAdInfo != null){
                                    resultList.add(bannerAdInfo);
                                    yyb.remove(bannerAdInfo);
                                }
                            }
                        }
                    }
                }else if (!other.isEmpty()){
                    // Entries without a package are used only when no package entry survived the
                    // filtering, and they are picked the same way.
                    if(other.size() <= 1){
                        resultList.addAll(other);
                    }else{
                        //按权重计算
                        Random random = new Random();
                        //获取权重总值
                        Integer weight = 0;
                        for (BannerAdInfo info : other){
                            weight += info.getWeight();
                        }
                        //获取随机位置
                        if(weight != 0){
                            // Same weighted pick as for the package entries, for example weights 2
                            // and 2 give values 0–1 to the first entry and 2–3 to the second.
                            Integer value = random.nextInt(weight);
                            //获取随机位置元素
                            Integer tempWeight = 0;
                            for(BannerAdInfo bannerAdInfo : other){
                                //获取最小边界
                                Integer min = tempWeight;
                                //获取最大边界
                                Integer max = tempWeight + bannerAdInfo.getWeight();//获取最大边界
                                if(min <= value && value < max){
                                    AppLogger.i("PageAdModel" , "infoName==" + bannerAdInfo.getTitle() + "---infoWeight==" + bannerAdInfo.getWeight());
                                    resultList.add(bannerAdInfo);
                                    break;
                                }
                                tempWeight = min + bannerAdInfo.getWeight();
                            }
                        }else{
                            for(int i=0;i<1;i++){
                                int position = random.nextInt(other.size());
                                BannerAdInfo bannerAdInfo = other.get(position);
                                if(bannerAdInfo != null){
                                    resultList.add(bannerAdInfo);
                                    other.remove(bannerAdInfo);
                                }
                            }

                        }

                    }
                }
                // The list holds zero or one banner and is sent even when empty, for example when
                // every entry was installed or null.
                listener.onSuccess(resultList);
            }
        }
    }
}
