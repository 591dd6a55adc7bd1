package unnamed;

/** Listener type DpRewardView's constructor takes; the view calls nothing on it. */
public interface DpRewardViewListener {
}
