/*
 * Holds the app's configuration flags and counters. HomePresenter.loadData swaps
 * AppConfigHolder.config for the config parsed from the home document whenever that document has
 * one. fetchRtaWithdraw then overwrites is_rta_target.
 */
package unnamed;

/** The app's configuration (AppConfigHolder.config / appConfig). */
public class AppConfig {
    private boolean bind_zfb;
    private boolean rta_is_tx;
    private boolean zfb_rta_switch;
    /**
     * Comes first from the home document, then from fetchRtaWithdraw, which sets it false when
     * that answer has no data.
     */
    private boolean is_rta_target;
    /** Withdrawals left today. */
    private int sytxcs;
    /** Countdown (s) before the extra-withdraw dialog may be closed / used again; 0 = none. */
    private int ksptxtc_qwcan_djs;
    private int ksptxtc_gban_djs;
    private boolean useTestAd;

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    /**
     * HomePresenter.fetchRtaWithdraw calls this before view.checkTargetWithdraw, so the check
     * reads the fresh answer.
     */
    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    public int getSytxcs() {
        return sytxcs;
    }

    public void setSytxcs(int sytxcs) {
        this.sytxcs = sytxcs;
    }

    public int getKsptxtc_qwcan_djs() {
        return ksptxtc_qwcan_djs;
    }

    public int getKsptxtc_gban_djs() {
        return ksptxtc_gban_djs;
    }

    public boolean isUseTestAd() {
        return useTestAd;
    }
}
