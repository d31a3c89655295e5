/*
 * Holds a count and a list of DataBean rows, each a flat set of string fields with plain getters
 * and setters. total is stored apart from the list and not derived from its size, so the two can
 * differ. The list starts empty and is passed by reference in both directions. DataBean is a
 * non-static inner class, tied to an enclosing PeopleNumBean.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class PeopleNumBean extends ResponseBaseBean {
    private int total;
    /**
     * Empty by default, so getData() returns a list rather than null until setData(null) is
     * called.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All twelve fields start null, and no getter substitutes a default.
     */
    public class DataBean {
        private String uid;
        private String uname;

        private String account;
        /**
         * Paired fields such as uname and uname_hidden are set independently; nothing here derives
         * one from the other.
         */
        private String uname_hidden;
        private String un;
        private String un_hidden;
        private String time_h;
        private String time_before;
        private String time_after;
        private String successtime;

        /**
         * Held as text, so a caller reading it as a flag must compare the string and handle null.
         */
        private String is_auto;
        private String mobile_h;


        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUname_hidden() {
            return uname_hidden;
        }

        public void setUname_hidden(String uname_hidden) {
            this.uname_hidden = uname_hidden;
        }

        public String getUn() {
            return un;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public String getUn_hidden() {
            return un_hidden;
        }

        public void setUn_hidden(String un_hidden) {
            this.un_hidden = un_hidden;
        }

        public String getTime_h() {
            return time_h;
        }

        public void setTime_h(String time_h) {
            this.time_h = time_h;
        }

        public String getTime_before() {
            return time_before;
        }

        public void setTime_before(String time_before) {
            this.time_before = time_before;
        }

        public String getTime_after() {
            return time_after;
        }

        public void setTime_after(String time_after) {
            this.time_after = time_after;
        }

        public String getSuccesstime() {
            return successtime;
        }

        public void setSuccesstime(String successtime) {
            this.successtime = successtime;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        public String getMobile_h() {
            return mobile_h;
        }

        public void setMobile_h(String mobile_h) {
            this.mobile_h = mobile_h;
        }
    }
}
