package com.garrilix.common.bean;

/** What a bottom (banner) ad is shown for: inside a dialog or not, the module it is reported under, and an id. */
public class BottomADParam {
    private final boolean isDialog;
    private final String module_type;
    private final String did;

    public BottomADParam(boolean isDialog, String module_type, String did) {
        this.isDialog = isDialog;
        this.module_type = module_type;
        this.did = did;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public String getModule_type() {
        return module_type;
    }

    public String getDid() {
        return did;
    }
}
