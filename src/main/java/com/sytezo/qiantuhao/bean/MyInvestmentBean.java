/*
 * Holds one page of investment records from a response: an int count and a list of Data rows. Each
 * row is a flat set of string fields plus its own list of ProtocolBean name/url pairs. Nothing is
 * computed or checked here: each getter returns the stored reference and each setter overwrites
 * it, so callers read and write the live lists. Data and ProtocolBean are non-static inner
 * classes, so each instance is tied to an enclosing instance, and code outside the class must
 * create them through one, as in outer.new Data().
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class MyInvestmentBean extends ResponseBaseBean {
    /**
     * Defaults to 0 when never set. Nothing ties it to data.size(), so the count and the list can
     * disagree.
     */
    private int total;
    /**
     * Starts as an empty list, so getData() never returns null unless setData(null) is called.
     */
    private List<Data> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes show through
     * getData().
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Every field except fenqi and protocol starts null, so a row whose fields were never filled
     * returns null from those getters.
     */
    public class Data {
        private String tender_id;
        private String classify;
        /**
         * Empty by default, so a row without protocol entries can still be iterated without a null
         * check.
         */
        private List<ProtocolBean> protocol = new ArrayList<>();

        private String bid;
        private String per;
        private String un_b;

        private String time_h;
        private String btype;
        private String type;
        private String state;//状态

        private String name;
        private String biao_account;
        /**
         * Rates, amounts, times and the other values are all kept as strings. Any arithmetic or
         * comparison must parse them first and handle null or malformed text.
         */
        private String borrow_apr;
        private String borrow_account_scale;
        private String account;
        private String recover_account_all;
        private String recover_account_interest;
        private String successtime;
        private String v_borrow_period;
        private String borrow_style;
        private String endtime;
        private String recover_account;

        private String status;

        /**
         * Unlike the other strings, this defaults to an empty string, so getFenqi() gives ""
         * rather than null until it is set.
         */
        private String fenqi = "";

        public String getFenqi() {
            return fenqi;
        }

        public void setFenqi(String fenqi) {
            this.fenqi = fenqi;
        }


        /**
         * As an inner class of Data, each instance keeps a reference to the Data row it was
         * created through.
         */
        public class ProtocolBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


        public List<ProtocolBean> getProtocol() {
            return protocol;
        }

        /**
         * Replaces the list reference outright; passing null removes the empty-list default, and
         * getProtocol() then returns null.
         */
        public void setProtocol(List<ProtocolBean> protocol) {
            this.protocol = protocol;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getTender_id() {
            return tender_id;
        }

        public void setTender_id(String tender_id) {
            this.tender_id = tender_id;
        }

        public String getBtype() {
            return btype;
        }

        public void setBtype(String btype) {
            this.btype = btype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTime_h() {
            return time_h;
        }

        public void setTime_h(String time_h) {
            this.time_h = time_h;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getRecover_account() {
            return recover_account;
        }

        public void setRecover_account(String recover_account) {
            this.recover_account = recover_account;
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

        public String getBiao_account() {
            return biao_account;
        }

        public void setBiao_account(String biao_account) {
            this.biao_account = biao_account;
        }

        public String getBorrow_apr() {
            return borrow_apr;
        }

        public void setBorrow_apr(String borrow_apr) {
            this.borrow_apr = borrow_apr;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public String getSuccesstime() {
            return successtime;
        }

        public void setSuccesstime(String successtime) {
            this.successtime = successtime;
        }

        public String getV_borrow_period() {
            return v_borrow_period;
        }

        public void setV_borrow_period(String v_borrow_period) {
            this.v_borrow_period = v_borrow_period;
        }

        public String getBorrow_style() {
            return borrow_style;
        }

        public void setBorrow_style(String borrow_style) {
            this.borrow_style = borrow_style;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPer() {
            return per;
        }

        public void setPer(String per) {
            this.per = per;
        }

        public String getBorrow_account_scale() {
            return borrow_account_scale;
        }

        public void setBorrow_account_scale(String borrow_account_scale) {
            this.borrow_account_scale = borrow_account_scale;
        }
    }
}
