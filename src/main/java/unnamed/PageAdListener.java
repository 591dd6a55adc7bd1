package unnamed;

import com.garrilix.common.bean.walk.BannerAdInfo;

import java.util.List;

/** Gets the page ads picked by PageAdModel, or why none could be loaded. */
public interface PageAdListener {
    void onFail(int code, String msg);

    void onSuccess(List<BannerAdInfo> list);
}
