/*
 * Shows a draggable floating red-packet button in a window and drives it through a reward cycle.
 * init inflates the layout and adds it through WindowManager, and showView moves it to the current
 * activity. The progress bar reports completion through onTaskDone, which sets taskDone and starts
 * looping animations, so a click can then hand control to the RewardTaskListener. The confirm path
 * of showRewardDialog resets the progress and calls complete(), while the fetch callbacks can end
 * the task for the day and take the button away. Dragging moves the window directly, and on
 * release a background thread slides the button to the nearer edge, posting layout updates to the
 * view's thread.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.Presenter;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.walk.widget.CustomCircleProgressBar;

/**
 * 悬浮红包
 * */
public class DpRewardView implements RewardProgressListener, View.OnClickListener {

    private RewardTaskListener taskListener;//任务监听
    private LottieAnimationView guideAnimationView;
    private ImageView redPacketImg;
    /**
     * Looping Lottie view that stands in for the static red packet while a completed reward is
     * waiting to be claimed.
     */
    private LottieAnimationView animationView;
    private Context context;
    private String redAmount;
    private String gold;
    private FragmentActivity activity;
    private DpRewardDialogFragment dialogFragment;

    /**
     * taskDone is set once the progress bar completes and enables clicks; todayDone blocks showing
     * and clicking for the rest of the day; scrolling keeps the edge-slide thread looping, and
     * hideView or removeView clearing it stops that loop.
     */
    private boolean scrolling, taskDone, todayDone;
    /**
     * downX/downY hold the press point and touchX/touchY the latest pointer position, compared
     * against it to tell a drag from a tap.
     */
    private float downX;
    private float downY;
    private float touchX;
    private float touchY;
    private ObjectAnimator rotateAnimator;

    private Runnable moveRunnable;
    /**
     * Non-null while the view is added to a window; addRootView returns early when it is set, and
     * hideView and removeView clear it.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private CustomCircleProgressBar progressBar;
    private int screenWidth;
    private View rootView;
    /**
     * Pixels added to layoutParams.x on each 10 ms step of the edge slide: -80 towards the left
     * edge, 80 towards the right.
     */
    private int moveStep;
    /**
     * Last position reached by the edge slide, reused by addRootView so a re-added button
     * reappears where it was left.
     */
    private int lastX, lastY;
    private OrientationEventListener orientationListener;
    /**
     * Last target angle passed to rotateView, so repeated sensor readings for the same angle start
     * no new animation.
     */
    private int rotation = 0;

    /**
     * Only the context is kept here; init must run before showView because it inflates rootView,
     * which addRootView uses.
     */
    public DpRewardView(Context context, DpRewardViewListener listener) {
        this.context = context;
    }

    /**
     * activity is set only by showView, so every method guarded by this check does nothing before
     * the first showView call.
     */
    private boolean isActivityDestroyed() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 显示激励广告
     * */
    private void showRewardAd() {
        if (isActivityDestroyed()) {
            return;
        }
        // The presenter and the ad parameters need an Activity; with any other context no ad is
        // loaded.
        if (context instanceof Activity) {
            BestInterFullRewardAdPresenter presenter = BestInterFullRewardAdPresenter.INSTANCE.obtain((Activity) context);
            AdParamsBuilder builder = new AdParamsBuilder((Activity) context, 16000);
            builder.addParam(TaskEventKeys.REWARD_TASK, "", "");
            builder.setListener(null);
            presenter.loadAd((Activity) context, builder.build(), new RewardAdListener(builder));
        }
    }

    private void playGuideAnimation() {
        if (guideAnimationView == null) {
            return;
        }
        // Loops the guide animation from the rewardguide assets; old listeners are removed first
        // so repeated calls do not stack them.
        guideAnimationView.setVisibility(View.VISIBLE);
        guideAnimationView.loop(true);
        guideAnimationView.setImageAssetsFolder("rewardguide");
        guideAnimationView.setAnimation("reward_guide.json");
        guideAnimationView.removeAllAnimatorListeners();
        guideAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        guideAnimationView.playAnimation();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addRootView() {
        // A non-null windowManager means the view was already added, so later calls from init or
        // showView add nothing.
        if (windowManager != null) {
            return;
        }
        screenWidth = ScreenUtils.getScreenWidth(context);
        layoutParams = new WindowManager.LayoutParams();
        // An Activity context attaches the button to that activity's window as an application
        // window; any other context needs an overlay window type chosen by API level.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 设置好悬浮窗的参数、
            // 设置悬浮窗的Type属性
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Without a saved position the button starts near the left edge, two thirds down: on a
        // 1080 × 2340 screen that is x = 36, y = 1560.
        layoutParams.x = lastX <= 0 ? screenWidth / 30 : lastX;
        layoutParams.y = lastY <= 0 ? ScreenUtils.getScreenHeight(context) * 2 / 3 : lastY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring with unspecified specs gives the view its natural size, which the touch
        // handler uses to centre it under the finger.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // A failed add is logged and clears windowManager, so a later call can add the view again.
        // The touch and click listeners below are attached anyway.
        try {
            Log.e("DpRewardView", "initView addView mRootLay mContext = " + context);
            // 将悬浮窗控件添加到WindowManager窗口中
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DpRewardView", "initView addView Exception  e = " + e.getMessage());
            windowManager = null;
        }
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // Every event recomputes the window position so the button's centre sits under the
                // finger, 25 px higher, whatever the action.
                layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = currentX;
                        touchY = currentY;
                        downX = currentX;
                        downY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = currentX;
                        touchY = currentY;
                        // The window follows the finger only once it has moved more than 20 px on
                        // either axis from the press point, so small jitter during a tap does not
                        // move it.
                        if (Math.abs(touchX - downX) > 20 || Math.abs(touchY - downY) > 20) {
                            if (!isRootAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // touchX/touchY hold the last DOWN or MOVE position, so a release within
                        // 20 px on both axes counts as a tap; otherwise the button slides towards
                        // the nearer edge of the raw release X.
                        if (Math.abs(touchX - downX) < 20 && Math.abs(touchY - downY) < 20) {
                            // 视为点击，交给点击事件处理
                        } else {
                            moveToEdge((int) currentX);
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run, so the click listener
                // still fires for taps.
                return false;
            }
        });

        rootView.setOnClickListener(this);
        // If the progress was already complete when the view is re-added, its looping animations
        // are restarted.
        if (taskDone) {
            playProgressAnimation();

            playGuideAnimation();
        }
    }

    /**
     * Reports whether rootView currently sits in a window; false once removeView has dropped it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isRootAttached() {
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }

    /**
     * 播放进度条 进度和红包转换动画并替换动画效果
     */
    private void playProgressAnimation() {
        if (animationView == null) {
            return;
        }
        // While this plays, the static red packet is hidden; only when it ends are the packet
        // shown again and the progress reset to 0.
        animationView.setVisibility(View.VISIBLE);
        animationView.loop(true);
        animationView.setImageAssetsFolder("dpreward");
        animationView.setAnimation("dp_reward.json");
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (redPacketImg != null) {
                    redPacketImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (redPacketImg != null) {
                    redPacketImg.setVisibility(View.VISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    private void showInterstitialAd() {
        if (isActivityDestroyed()) {
            return;
        }
        // As with the reward ad, only an Activity context gets a presenter, and nothing happens
        // once the activity is finishing or destroyed.
        if (context instanceof Activity) {
            Presenter presenter = Presenter.getPresenter((Activity) context);
            presenter.showAd((Activity) context, 1050);
        }
    }

    private void rotateView(final int angle) {
        if (rootView == null) {
            return;
        }
        // The view turns opposite to the device: target 90 animates to -90, 180 to 180 and 270 to
        // 90, each over 300 ms from the current rotation.
        if (rotation != angle) {
            rotation = angle;

            if (angle == 90) {
                // 当切换为90,180,270度的时候渐渐将视图旋转到目标角度
                rotateAnimator = ObjectAnimator.ofFloat(
                        rootView,
                        "rotation",
                        -90.0f
                );
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else if (angle == 180) {
                rotateAnimator = ObjectAnimator.ofFloat(
                        rootView,
                        "rotation",
                        180
                );
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else if (angle == 270) {
                rotateAnimator = ObjectAnimator.ofFloat(
                        rootView,
                        "rotation",
                        90
                );
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else {
                // 默认为0度
                rotateAnimator = ObjectAnimator.ofFloat(
                        rootView,
                        "rotation",
                        0
                );
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            }
        }
    }

    /**
     * 悬浮图标自动伪靠边
     */
    private void moveToEdge(int currentX) {
        // The left half of the screen sends the button left, the right half right; on a 1080 px
        // screen a release at x 400 gives step -80.
        if (currentX < screenWidth / 2) {
            moveStep = -80;
        } else {
            moveStep = 80;
        }
        scrolling = true;
        // The runnable is built once and reused, but each call starts a new thread running it.
        if (moveRunnable == null) {
            moveRunnable = new Runnable() {
                @Override
                public void run() {
                    // From x 300 with step -80 the loop goes to 220, 140 and 60, then -20 is
                    // clamped to 0 and it stops after four steps, about 40 ms.
                    while (scrolling) {
                        layoutParams.x += moveStep;
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            scrolling = false;
                        } else if (layoutParams.x >= screenWidth) {
                            layoutParams.x = screenWidth;
                            scrolling = false;
                        }
                        // Layout updates are posted to the view's thread; if the view or the
                        // window manager is gone, the loop ends at once.
                        if (rootView != null && windowManager != null) {
                            if (!isRootAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }

                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may have been hidden or removed since this was posted.
                                    if (windowManager != null && isRootAttached()) {
                                        windowManager.updateViewLayout(rootView, layoutParams);
                                    }
                                }
                            });
                        } else {
                            break;
                        }
                        // The reached position is saved after each step so addRootView can restore
                        // it.
                        lastX = layoutParams.x;
                        lastY = layoutParams.y;
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
        }

        Thread thread = new Thread(moveRunnable);
        thread.start();
    }

    private void updateMaxProgress() {
        if (progressBar == null) {
            return;
        }
        // Maximum progress is six times the configured count: a count of 5 gives 30, and a count
        // of zero or less falls back to 6. Clearing taskDone starts the new cycle unfinished.
        int maxProgress = AppConfigHolder.INSTANCE.getRed_need_news_num() * 6;
        AppLogger.d("DpRewardView", "maxProgress = " + maxProgress);
        taskDone = false;
        progressBar.setMaxProgress(maxProgress > 0 ? maxProgress : 6);
    }

    @Override
    public void onClick(View view) {
        AppLogger.d("DpRewardView", "isTaskDone = " + taskDone + " isTodayDone = " + todayDone);
        // todayDone is checked first: once the day is finished a click only shows the toast, even
        // when taskDone is set, and before the progress completes a click does nothing.
        if (todayDone) {
            ToastHelper.showToast("今天的奖励任务已完成！");
            return;
        }

        if (!taskDone) {
            return;
        }

        if (taskListener != null) {
            taskListener.start();
        }
    }

    /**
     * Called when the progress bar reports completion, since init registers this object as its
     * reward listener; it enables clicks and starts both looping animations.
     */
    @Override
    public void onTaskDone() {
        AppLogger.d("DpRewardView", " isTaskDone = " + taskDone);
        taskDone = true;
        playGuideAnimation();
        playProgressAnimation();
    }

    public void showView(FragmentActivity activity) {
        Log.d("DpRewardView", "showView isTodayDone = " + todayDone + " activity = " + activity + " mPreActivity = " + this.activity);
        // A finished day keeps the button from being shown again.
        if (todayDone) {
            return;
        }
        try {
            // A new activity first removes the button from the previous window, which clears
            // windowManager so addRootView adds it to the new one; for the same activity
            // addRootView returns early if it is already added. A null activity throws here and is
            // caught.
            if (!activity.equals(this.activity)) {
                hideView();
                this.activity = activity;
                context = activity;
            }

            addRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardDialog(String reward) {
        if (isActivityDestroyed()) {
            return;
        }
        // ClickFilter gates repeated taps; the dialog fragment is created once and reused, and it
        // is shown again only when not already visible.
        if (ClickFilter.isAllowed()) {
            if (dialogFragment == null) {
                dialogFragment = DpRewardDialogFragment.newInstance();
                dialogFragment.show(activity.getSupportFragmentManager(), "RewardDialog", reward);
            } else {
                if (!dialogFragment.isShowing()) {
                    dialogFragment.show(activity.getSupportFragmentManager(), "RewardDialog", reward);
                }
            }
            // The listener is replaced on every call, so the latest one handles confirm, watch-ad
            // and close.
            dialogFragment.setListener(new DpRewardDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirm starts a new cycle: the visuals go back to idle, the maximum is
                    // recomputed from config, then complete() is called on the task listener.
                    resetState();
                    updateMaxProgress();
                    if (taskListener != null) {
                        taskListener.complete();
                    }
                }

                @Override
                public void onWatchAd() {
                    showRewardAd();
                }

                @Override
                public void onClose() {
                    showInterstitialAd();
                }
            });
        }
    }

    /**
     * Returns the button to its idle look: static red packet visible, progress 0, both animations
     * stopped and hidden, and clicks disabled by clearing taskDone.
     */
    public void resetState() {
        taskDone = false;
        if (redPacketImg != null) {
            redPacketImg.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
            animationView.loop(false);
            animationView.cancelAnimation();
        }
        if (guideAnimationView != null) {
            guideAnimationView.setVisibility(View.GONE);
            guideAnimationView.loop(false);
            guideAnimationView.cancelAnimation();
        }
    }

    public void init(Bundle savedInstanceState) {
        // Without a context nothing is inflated or added.
        if (context == null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.game_add_gold_view, null);
        redPacketImg = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        guideAnimationView = rootView.findViewById(R.id.animation_guide);
        progressBar = rootView.findViewById(R.id.progressbar);
        // The maximum is set before this object is registered as the progress listener, and the
        // view is added only after all child views are found.
        updateMaxProgress();
        progressBar.setRewardListener(this);

        taskDone = false;
        // 获取WindowManager

        addRootView();

        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Seen when the device lies flat. It is treated as upright.
                if (orientation == ORIENTATION_UNKNOWN) {
                    orientation = 0;
                }
                int target = 0;

                // Orientation 100 gives target 90, 180 gives 180 and 300 gives 270; readings below
                // 45 or above 315, and the exact values 45, 135, 225 and 315, give 0.
                if (orientation <= 315 && orientation >= 45) {
                    if (orientation > 45 && orientation < 135) {
                        target = 90;
                    } else if (orientation > 135 && orientation < 225) {
                        target = 180;
                    } else if (orientation > 225 && orientation < 315) {
                        target = 270;
                    }
                }
                rotateView(target);
            }
        };


        // The sensor listener is enabled only when the device can report orientation; otherwise
        // the button never rotates.
        if (orientationListener.canDetectOrientation()) {
            AppLogger.w("DpRewardView", "canDetectOrientation");
            orientationListener.enable();
        } else {
            AppLogger.w("DpRewardView", "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    public void onFetchSuccess(DpRewardData bean, String msg) {
        if (isActivityDestroyed() || bean == null) {
            return;
        }
        // The reward figures are stored, a flag is written to shared preferences, and the required
        // count goes into config before the maximum is recomputed from it.
        gold = bean.getGold();
        redAmount = bean.getRedAmount();
        taskDone = false;
        SpHelper.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", true);
        int num = bean.getRedNeedNewsNum();
        AppConfigHolder.INSTANCE.setRed_need_news_num(num);
        updateMaxProgress();
        // A finished task sets both flags and removes the button, dropping rootView, so showView
        // returns early from then on; otherwise todayDone is cleared.
        if (bean.isFinish()) {
            taskDone = true;
            todayDone = true;
            ToastHelper.showToast("今天的奖励任务已完成！");
            removeView();
        } else {
            todayDone = false;
        }

        Log.e("DpRewardView", "onFetchSuccess money = " + redAmount + " msg = " + gold + " isTodayDone = " + todayDone + " data.getRedNeedNewsNum() = " + num);
    }

    public void removeView() {
        // Stops any edge slide and removes the window view at once, also releasing rootView;
        // unlike hideView, re-adding needs init to inflate the view again.
        scrolling = false;
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    public void hideView() {
        try {
            Log.e("DpRewardView", "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            // Stops any edge slide and removes the window view but keeps rootView, so addRootView
            // can add the same view again at the saved position.
            scrolling = false;
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DpRewardView", "hideView Exception = " + e.getMessage());
        }
    }

    public void onDestroy() {
        // The sensor listener and the rotation animation are stopped first, then the button is
        // removed; exceptions from removal are only logged.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        try {
            removeView();
            AppLogger.d("DpRewardView", "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFetchFail(String msg) {
        if (isActivityDestroyed()) {
            return;
        }

        // The message "done" ends the day's task: the button is hidden but stays in the window,
        // taskDone is set, and today's date is saved under KEY_DP_REWARD; any other message is
        // only logged.
        if ("done".equals(msg)) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            taskDone = true;
            SpHelper.putString("KEY_DP_REWARD", DateUtil.today());
            ToastHelper.showToast("今天的奖励任务已完成！");
        }

        Log.e("DpRewardView", "onFetchFail " + msg);
    }

    public void setTaskListener(RewardTaskListener rewardTaskListener) {
        taskListener = rewardTaskListener;
    }
}
