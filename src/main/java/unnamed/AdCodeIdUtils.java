/*
 * Supplies ad slot IDs, choosing for each slot between a test ID, a config cached in shared
 * preferences and a built-in default. The static block restores that config when the class loads
 * by Base64-decoding the stored string and Java-deserializing an AdIdConfigBean. saveAdIdConfig
 * replaces the in-memory config and writes it back the same way, so both paths must keep the same
 * format. The feed, reward, cqp and splash getters return their test ID first when
 * AppConfigHolder.config.isUseTestAd() is set. Every config-backed getter falls back to its
 * default when the config, its aid list or the field is missing or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.bean.AdIdConfigBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class AdCodeIdUtils {

    public static String getCqpAdIdDefault() {
        return "YOUR_CQP_AD_ID";
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }


    public static int adTypeSplashId = 402621;
    public static int adTypeFeedId = 402622;
    public static int adTypeNativeId = 402623;
    public static String configSeed = "YOUR_APP_KEY";
    /**
     * Null until the static block restores it or saveAdIdConfig sets it, which is why every getter
     * checks both it and its aid list.
     */
    private static AdIdConfigBean adIdConfig = null;

    //测试id
    public static String getTestCqpAdId() {
        return "YOUR_TEST_CQP_AD_ID";
    }

    //读取缓存配置
    static {
        try {
            // A key that was never saved yields an empty string, which skips decoding and leaves
            // the config null.
            String adIdConfigStr = SpHelper.getString("AD_CACHE_CONFIG", "");
            //将字符串转成AdIdConfigBean对象
            if (!TextUtils.isEmpty(adIdConfigStr)) {
                byte[] buffer = Base64.getDecoder().decode(adIdConfigStr);
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buffer));
                adIdConfig = (AdIdConfigBean) ois.readObject();
                ois.close();
            }
        } catch (Exception e) {
            // Any decode or deserialization failure is only printed, so the config stays null and
            // the getters return their defaults.
            e.printStackTrace();
        }
    }


    public static String getTestSplashAdId() {
        return "YOUR_TEST_SPLASH_AD_ID";
    }

    public static String getTestBannerAdId() {
        return "YOUR_TEST_BANNER_AD_ID";
    }

    public static String getTestFeedAdId() {
        return "YOUR_TEST_FEED_AD_ID";
    }

    public static String getTestRewardAdId() {
        return "YOUR_TEST_REWARD_AD_ID";
    }

    public static String getFeedAdId() {
        // Test mode takes priority even over a non-empty cached feed ID.
        if(AppConfigHolder.config.isUseTestAd()){
            return getTestFeedAdId();
        }
        //优先返回缓存配置
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getFeed_id())){
            return adIdConfig.getAid_list().getFeed_id();
        }
        return "YOUR_FEED_AD_ID";
    }

    public static String getFeedAdIdDefault() {
        return getFeedAdId();
    }

    /**
     * Does not check test mode, and falls back to the same default string as the feed slot.
     */
    public static String getFeedSmallAdId() {
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getFeedSmall_id())){
            return adIdConfig.getAid_list().getFeedSmall_id();
        }
        return "YOUR_FEED_AD_ID";
    }

    public static String getRewardAdId() {
        if(AppConfigHolder.config.isUseTestAd()){
            return getTestRewardAdId();
        }
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getReward_id())){
            return adIdConfig.getAid_list().getReward_id();
        }
        return "YOUR_REWARD_AD_ID";
    }

    /**
     * Does not check test mode, and shares its default with getCqpAdId.
     */
    public static String getCqpHjAdId() {
       if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getCqp_hj_id())){
            return adIdConfig.getAid_list().getCqp_hj_id();
        }
        return "YOUR_CQP_AD_ID";
    }

    public static String getCqpAdId() {
        if(AppConfigHolder.config.isUseTestAd()){
            return getTestCqpAdId();
        }
        //优先返回缓存配置
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getCqp_id())){
            return adIdConfig.getAid_list().getCqp_id();
        }
        return "YOUR_CQP_AD_ID";
    }

    public static String getSplashAdId() {
        if(AppConfigHolder.config.isUseTestAd()){
            return getTestSplashAdId();
        }
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_id())){
            return adIdConfig.getAid_list().getSplash_id();
        }
        return "YOUR_SPLASH_AD_ID";
    }

    /**
     * Delegates, so the test-mode and cache rules of getSplashAdId apply here too.
     */
    public static String getSplashAdIdAlt() {
        //备用广告ID 即为主广告ID
        return getSplashAdId();
    }


    /**
     * get dd splash Ad Id
     *
     * @return dd splash Ad Id
     */
    public static String getSplashDdId() {
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_dd_id())){
            return adIdConfig.getAid_list().getSplash_dd_id();
        }
        return "YOUR_SPLASH_DD_AD_ID";
    }

    /**
     * Performs the same lookup as getSplashDdId and returns the same value.
     */
    public static String getSplashDdIdAlt() {
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_dd_id())){
            return adIdConfig.getAid_list().getSplash_dd_id();
        }
        return "YOUR_SPLASH_DD_AD_ID";
    }

    /**
     * @return full screen video Ad Id
     */
    public static String getFullScreenAdId() {
        //优先返回缓存配置
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getFull_screen_id())){
            return adIdConfig.getAid_list().getFull_screen_id();
        }
        return "YOUR_FULL_SCREEN_AD_ID";
    }

    /**
     * Performs the same lookup as getFullScreenAdId and returns the same value.
     */
    public static String getFullScreenAdIdAlt() {
        //优先返回缓存配置
        if(adIdConfig != null && adIdConfig.getAid_list() != null && !TextUtils.isEmpty(adIdConfig.getAid_list().getFull_screen_id())){
            return adIdConfig.getAid_list().getFull_screen_id();
        }
        return "YOUR_FULL_SCREEN_AD_ID";
    }



    /**
     * 判断是否是老用户
     *
     * @return true:老用户，false:新用户
     */
    public static boolean isOldUser() {
        // Reads false when the flag was never written.
        boolean isOldUser = SpHelper.getBoolean("KEY_IS_OLD_USER", false);
        AppLogger.d("AdCodeIdUtils", "AdCodeUtils isOldUser = " + isOldUser);
        return isOldUser;
    }


    /**
     * 获取广告ID
     *
     * @return 测试模式下返回测试广告ID，否则返回信息流广告ID
     */
    public static String getFeedAdIdOrTest() {
        // In test mode this returns the test banner ID rather than the test feed ID; otherwise
        // getFeedAdId runs with test mode off and returns the cached or default feed ID.
        if (AppConfigHolder.config.isUseTestAd()){
            return AdCodeIdUtils.getTestBannerAdId();
        }else {
            return AdCodeIdUtils.getFeedAdId();
        }
    }

    //用于保存配置到本地
    public static void saveAdIdConfig(AdIdConfigBean config) {
        // The in-memory config is updated before serialization, so if writing fails the new config
        // still applies for this process while the stored copy keeps the old one.
        adIdConfig = config;
        try {
            // 创建一个ByteArrayOutputStream来接收序列化的字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建一个ObjectOutputStream来写入序列化后的配置
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Requires AdIdConfigBean and the objects it holds to be Serializable; otherwise Java
            // throws NotSerializableException, which the catch below prints.
            oos.writeObject(adIdConfig);
            // 将序列化后的字节数组转成Base64字符串
            String dataListStr = Base64.getEncoder().encodeToString(baos.toByteArray());
            //保存配置
            SpHelper.putString("AD_CACHE_CONFIG", dataListStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
