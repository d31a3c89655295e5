/*
 * Holds one user's account data: identity strings, int status flags and score counters, a long
 * uc_id, and a nested TybInfo record with tyb_state and tyb_days beside it. Values move only
 * through plain getters and setters, but userName, uname_hidden and uname are also public, so a
 * direct field write and a setter change the same value. Defaults differ by field: most Strings
 * start as "", while tyb_state, hb_new, jxq_new and the three TybInfo fields start null, and the
 * ints and uc_id start at 0.
 */
package com.sytezo.qiantuhao.bean;

public class UserBean extends ResponseBaseBean {

    public String userName = "";

    private String uid = "";

    private int email_status;

    private int mobile_status;

    private int is_defaultpaypass;

    private int vip_status;

    /**
     * The explicit 0 equals the int default, so a new bean reports 0 here just like the other
     * status ints.
     */
    private int real_status = 0;

    private int score;

    private int score_seq;

    private int score_all;

    /**
     * The only long field; its getter and setter also use long, so values beyond the int range are
     * kept intact.
     */
    private long uc_id;

    private int score_use;

    public String uname_hidden = "";

    private String mobile_hidden = "";

    private String uname_kefu = "";

    /**
     * 加密码的 密码
     */
    private String passwordMD5 = "";

    private String un = "";

    /**
     * 用户注册名称
     */
    public String uname = "";

    /**
     * Created eagerly so getTybinfo() is non-null on a new bean, though its own fields are null
     * until set.
     */
    private TybInfo tybinfo = new TybInfo();

    /**
     * No initializer, so it is null until set, unlike most String fields here.
     */
    private String tyb_state;

    private int tyb_days;

    private String hb_new;

    private String jxq_new;

    private String sid = "";


    public TybInfo getTybinfo() {
        return tybinfo;
    }

    public void setTybinfo(TybInfo tybinfo) {
        this.tybinfo = tybinfo;
    }

    public String getTyb_state() {
        return tyb_state;
    }

    public void setTyb_state(String tyb_state) {
        this.tyb_state = tyb_state;
    }

    public int getTyb_days() {
        return tyb_days;
    }

    public void setTyb_days(int tyb_days) {
        this.tyb_days = tyb_days;
    }

    public String getHb_new() {
        return hb_new;
    }

    public void setHb_new(String hb_new) {
        this.hb_new = hb_new;
    }

    public String getJxq_new() {
        return jxq_new;
    }

    public void setJxq_new(String jxq_new) {
        this.jxq_new = jxq_new;
    }

    public int getScore_use() {
        return score_use;
    }

    public void setScore_use(int score_use) {
        this.score_use = score_use;
    }

    /**
     * Returns whatever string was set; this class computes no hash itself.
     */
    public String getPasswordMD5() {
        return passwordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUname_kefu() {
        return uname_kefu;
    }

    public void setUname_kefu(String uname_kefu) {
        this.uname_kefu = uname_kefu;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_all() {
        return score_all;
    }

    public void setScore_all(int score_all) {
        this.score_all = score_all;
    }

    public int getScore_seq() {
        return score_seq;
    }

    public void setScore_seq(int score_seq) {
        this.score_seq = score_seq;
    }

    public long getUc_id() {
        return uc_id;
    }

    public void setUc_id(long uc_id) {
        this.uc_id = uc_id;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public int getEmail_status() {
        return email_status;
    }

    public void setEmail_status(int email_status) {
        this.email_status = email_status;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    public int getIs_defaultpaypass() {
        return is_defaultpaypass;
    }

    public void setIs_defaultpaypass(int is_defaultpaypass) {
        this.is_defaultpaypass = is_defaultpaypass;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * userName is public, so this getter and direct field access read the same value.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUname_hidden() {
        return uname_hidden;
    }

    public void setUname_hidden(String uname_hidden) {
        this.uname_hidden = uname_hidden;
    }

    public String getMobile_hidden() {
        return mobile_hidden;
    }

    public void setMobile_hidden(String mobile_hidden) {
        this.mobile_hidden = mobile_hidden;
    }

    /**
     * Inner class, so building one outside a UserBean needs an enclosing instance (user.new
     * TybInfo()); its three fields have no initializers and start null.
     */
    public class TybInfo {
        private String bid;
        private String money;
        private String repay_status;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRepay_status() {
            return repay_status;
        }

        public void setRepay_status(String repay_status) {
            this.repay_status = repay_status;
        }
    }
}
