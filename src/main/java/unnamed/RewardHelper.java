package unnamed;

import android.app.Activity;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.PositionEvent;
import com.garrilix.walk.dialog.RewardGoldDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Reward videos and the sign-in reward dialog of the home page.
 */
public class RewardHelper {

    /**
     * Plays a reward video through the reward-ad presenter; once it was watched to the end a
     * PositionEvent with the param's position is posted.
     */
    public static void playRewardVideo(Activity activity, RewardVideoParam param) {
        AdParamsBuilder builder = new AdParamsBuilder(activity, param.getType());
        builder.addParam(param.getPosition(), "", "");
        builder.setListener(null);
        BestInterFullRewardAdPresenter.INSTANCE.obtain(activity).loadAd(activity, builder.build(),
                () -> EventBus.getDefault().post(new PositionEvent(param.getPosition())));
    }

    /**
     * Shows the sign-in reward dialog. Its button plays the reward video at the position, then
     * onConfirm and, as the dialog closes, onClose get the position; the close icon closes it and
     * onCancel gets the position.
     */
    public static void showRewardDialog(Activity activity, int position,
                                        Function1<Integer, Unit> onConfirm,
                                        Function1<Integer, Unit> onClose,
                                        Function1<Integer, Unit> onCancel) {
        RewardGoldDialog dialog = new RewardGoldDialog(activity, "签到领金币", "看视频签到，金币翻倍", "看视频签到");
        dialog.binding.actionText.setOnClickListener(v -> {
            RewardVideoParam param = new RewardVideoParam();
            param.setPosition(position);
            param.setType(5000);
            playRewardVideo(activity, param);
            onConfirm.invoke(position);
            dialog.dismiss();
            onClose.invoke(position);
        });
        dialog.binding.closeImage.setOnClickListener(v -> {
            dialog.dismiss();
            onCancel.invoke(position);
        });
        dialog.show();
    }
}
