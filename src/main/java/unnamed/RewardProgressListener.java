package unnamed;

/** Told by CustomCircleProgressBar when its progress reaches the maximum. */
public interface RewardProgressListener {
    void onTaskDone();
}
