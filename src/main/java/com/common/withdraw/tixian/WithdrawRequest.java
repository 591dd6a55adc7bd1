package com.common.withdraw.tixian;

import java.util.HashMap;
import java.util.Map;

/**
 * One withdrawal as it goes through request, confirm and submit: what is withdrawn (id, money,
 * type), where to (withdrawType 1 WeChat, 2 Alipay, and which accounts are bound), the
 * verification the backend asks for, and the next task's text the backend answers on success.
 */
public class WithdrawRequest {
    private String withdrawId = "";
    private String captchaId = "";
    private boolean verifyCaptcha;
    private boolean verifyPhone;
    private float money;
    private String type = "";
    private String verifyMode = "";
    private boolean bindWx;
    private boolean bindZfb;
    private int withdrawType;
    private String targetText;

    /** A captcha has to be passed (the verify dialog) before the withdrawal is submitted. */
    public boolean needsVerify() {
        return verifyCaptcha;
    }

    /** The verify dialog's text (html): verifyMode names the check the backend asks for. */
    public String verifyContent() {
        String mode = verifyMode == null || verifyMode.isEmpty() ? "安全验证" : verifyMode;
        return "为了你的账户安全，本次提现需要先完成<font color='#FF5A00'>" + mode + "</font>";
    }

    /** Whether the account this withdrawal is paid to is bound. */
    public boolean isPayAccountBound() {
        return withdrawType == 2 ? bindZfb : bindWx;
    }

    /** The form sent with each withdraw request. */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("withdrawId", withdrawId);
        params.put("captchaId", captchaId);
        params.put("money", String.valueOf(money));
        params.put("type", type);
        params.put("verifyMode", verifyMode);
        params.put("withdrawType", String.valueOf(withdrawType));
        return params;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public boolean getVerifyCaptcha() {
        return verifyCaptcha;
    }

    public void setVerifyCaptcha(boolean verifyCaptcha) {
        this.verifyCaptcha = verifyCaptcha;
    }

    public boolean getVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(boolean verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(String verifyMode) {
        this.verifyMode = verifyMode;
    }

    public boolean getBindWx() {
        return bindWx;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    public boolean getBindZfb() {
        return bindZfb;
    }

    public void setBindZfb(boolean bindZfb) {
        this.bindZfb = bindZfb;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
