package com.garrilix.common.bean;

/**
 * The extra withdrawal ("data" of api/withdraw/ewjl): videos needed and watched to unlock it, the
 * withdrawal to make once unlocked (id, money, verification it needs, bound accounts) and the
 * withdrawals left today.
 */
public class EwjlBean {
    private Integer needNum;
    private Integer finishNum;
    private Integer remainNum;
    private String withdrawId;
    private String captchaId;
    private boolean verifyCaptcha;
    private boolean verifyPhone;
    private Float money;
    private String type;
    private String verifyMode;
    private Boolean bind_wx;
    private Boolean bind_zfb;

    public Integer getNeedNum() {
        return needNum;
    }

    public Integer getFinishNum() {
        return finishNum;
    }

    public Integer getRemainNum() {
        return remainNum;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public boolean isVerifyCaptcha() {
        return verifyCaptcha;
    }

    public boolean isVerifyPhone() {
        return verifyPhone;
    }

    public Float getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public Boolean getBind_wx() {
        return bind_wx;
    }

    public Boolean getBind_zfb() {
        return bind_zfb;
    }
}
