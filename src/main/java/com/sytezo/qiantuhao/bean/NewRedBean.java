/*
 * Holds a string flag, isold, and a list of NewRed entries, each a set of string fields with plain
 * getters and setters. The list is stored under the name date and reached through getDate() and
 * setDate(), which pass it by reference without copying. NewRed is a non-static inner class, so
 * each entry is bound to an enclosing NewRedBean.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class NewRedBean extends ResponseBaseBean {
    /**
     * Defaults to "" rather than null, so calling methods such as equals on getIsold() does not
     * throw before it is set.
     */
    private String isold = "";
    /**
     * Holds the NewRed entries under the name date. It starts empty, so callers can iterate it
     * without a null check.
     */
    private List<NewRed> date = new ArrayList<>();

    public String getIsold() {
        return isold;
    }

    public void setIsold(String isold) {
        this.isold = isold;
    }

    public List<NewRed> getDate() {
        return date;
    }

    public void setDate(List<NewRed> date) {
        this.date = date;
    }

    /**
     * All eleven fields start null, unlike isold in the outer bean, so every getter here may
     * return null.
     */
    public class NewRed {
        private String type;
        private String ss;
        private String times;
        private String date_limit;
        private String redbag;
        private String state;
        private String date_yet;
        private String hbid;

        private String flag;
        private String ispay;
        private String v;

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        public String getDate_yet() {
            return date_yet;
        }

        public void setDate_yet(String date_yet) {
            this.date_yet = date_yet;
        }

        public String getHbid() {
            return hbid;
        }

        public void setHbid(String hbid) {
            this.hbid = hbid;
        }

        public String getRedbag() {
            return redbag;
        }

        public void setRedbag(String redbag) {
            this.redbag = redbag;
        }

        public String getDate_limit() {
            return date_limit;
        }

        public void setDate_limit(String date_limit) {
            this.date_limit = date_limit;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getIspay() {
            return ispay;
        }

        public void setIspay(String ispay) {
            this.ispay = ispay;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        /**
         * Overwrites the value with no check, so any string, including null, is accepted.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
