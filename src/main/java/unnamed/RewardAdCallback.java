package unnamed;

/** The withdraw pages' name for the reward-ad listener. */
public class RewardAdCallback extends RewardAdListener {

    public RewardAdCallback(RewardAdRequest request) {
        super(request);
    }
}
