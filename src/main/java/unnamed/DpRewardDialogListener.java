package unnamed;

/** The reward dialog's three buttons. */
public interface DpRewardDialogListener {
    void onConfirm();

    void onWatchAd();

    void onClose();
}
