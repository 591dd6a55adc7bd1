package unnamed;

/** Clicks in the me page header that the host activity handles. */
public interface TaskClickListener {
    /** The header's settings entry was tapped; the host opens the settings page (HomeMeView.openSettings). */
    void onSettingsClick();
}
