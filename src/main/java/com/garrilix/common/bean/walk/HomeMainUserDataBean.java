package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.SignInDataHomeBean;

/**
 * The user part of the home header as the backend sends it: gold, feedback URL, floating icon,
 * red-envelope and sports red-packet state, and the sign-in data.
 */
public class HomeMainUserDataBean {
    private String gold;
    private String kf_url;
    private boolean bind_zfb;
    private String pfhbIcon;
    private boolean baiYuanFinish;
    private int yundongRedTime;
    private SignInDataHomeBean sign_data;
    private int qdtctc_cp_num;
    private boolean sign_pop_switch;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getKf_url() {
        return kf_url;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getPfhbIcon() {
        return pfhbIcon;
    }

    public boolean isBaiYuanFinish() {
        return baiYuanFinish;
    }

    public int getYundongRedTime() {
        return yundongRedTime;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundongRedTime = yundongRedTime;
    }

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }

    public int getQdtctc_cp_num() {
        return qdtctc_cp_num;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }
}
