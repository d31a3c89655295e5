/*
 * Holds a count and a list of Data3 rows, each a flat set of string fields with getters and
 * setters and no logic. The list starts empty. Both the list and its rows are passed by reference,
 * so a caller that edits what getData() returns edits this bean. Data3 is a non-static inner
 * class, so each row is bound to an enclosing MyTouzilistBean and must be created through one.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTouzilistBean extends ResponseBaseBean {
    /**
     * Starts at 0. It is stored separately from data and is not derived from the list's size.
     */
    private int total;
    /**
     * Initialized so getData() returns an empty list, not null, when nothing was set.
     */
    private List<Data3> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Data3> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference. Null is accepted and is then returned by getData().
     */
    public void setData(List<Data3> data) {
        this.data = data;
    }


    /**
     * All seventeen fields start null, so any getter may return null for a row that was only
     * partly filled.
     */
    public class Data3 {
        private String borrow_apr;
        private String borrow_period;
        /**
         * Kept as text like every other field here; a caller that needs a number must parse it and
         * handle null.
         */
        private String days;
        private String borrow_style;
        private String biao_account;
        private String borrow_account_scale;
        private String name;
        private String account;
        private String bid;
        private String un_b;
        private String recover_account_all;
        private String recover_account_interest;
        private String successtime;
        private String v_borrow_period;
        private String status;
        private String per;
        /**
         * Unlike the recover_time field of MyInvestmentNew2Bean.Item, this has no empty-string
         * default and starts null.
         */
        private String recover_time;

        public String getRecover_time() {
            return recover_time;
        }

        public void setRecover_time(String recover_time) {
            this.recover_time = recover_time;
        }
        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getUn_b() {
            return un_b;
        }

        public void setUn_b(String un_b) {
            this.un_b = un_b;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSuccesstime() {
            return successtime;
        }

        public void setSuccesstime(String successtime) {
            this.successtime = successtime;
        }

        public String getRecover_account_all() {
            return recover_account_all;
        }

        public void setRecover_account_all(String recover_account_all) {
            this.recover_account_all = recover_account_all;
        }

        public String getRecover_account_interest() {
            return recover_account_interest;
        }

        public void setRecover_account_interest(String recover_account_interest) {
            this.recover_account_interest = recover_account_interest;
        }

        public String getPer() {
            return per;
        }

        public void setPer(String per) {
            this.per = per;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBorrow_apr() {
            return borrow_apr;
        }

        public void setBorrow_apr(String borrow_apr) {
            this.borrow_apr = borrow_apr;
        }

        public String getBorrow_period() {
            return borrow_period;
        }

        public void setBorrow_period(String borrow_period) {
            this.borrow_period = borrow_period;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getBorrow_style() {
            return borrow_style;
        }

        public void setBorrow_style(String borrow_style) {
            this.borrow_style = borrow_style;
        }

        public String getBiao_account() {
            return biao_account;
        }

        public void setBiao_account(String biao_account) {
            this.biao_account = biao_account;
        }

        public String getBorrow_account_scale() {
            return borrow_account_scale;
        }

        public void setBorrow_account_scale(String borrow_account_scale) {
            this.borrow_account_scale = borrow_account_scale;
        }

        /**
         * Held apart from borrow_period. The two are set independently, and nothing here keeps
         * them consistent.
         */
        public String getV_borrow_period() {
            return v_borrow_period;
        }

        public void setV_borrow_period(String v_borrow_period) {
            this.v_borrow_period = v_borrow_period;
        }
    }
}
