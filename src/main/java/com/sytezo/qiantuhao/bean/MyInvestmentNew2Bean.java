/*
 * Carries a two-level list of repayment records: the response holds Invesment groups, and each
 * group holds Item entries made of string fields. Every class here is Serializable, and each inner
 * class keeps a hidden reference to its enclosing instance. Serializing an Item therefore also
 * writes its Invesment and the outer bean with it. Lists start empty and are handed out and
 * replaced by reference, with no copying or checks.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyInvestmentNew2Bean extends ResponseBaseBean implements Serializable {
    /**
     * Empty by default, so callers can loop over the groups without a null check until
     * setData(null) is called.
     */
    private List<Invesment> data = new ArrayList<>();


    public List<Invesment> getData() {
        return data;
    }

    public void setData(List<Invesment> data) {
        this.data = data;
    }

    /**
     * Non-static, so creating one outside this class needs an existing outer bean, as in bean.new
     * Invesment().
     */
    public class Invesment implements Serializable {

        /**
         * Returned as the live list, so adding to the result of getItem() adds to this group.
         */
        private List<Item> item = new ArrayList<>();

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        /**
         * Most fields start null; only recover_time has an empty-string default.
         */
        public class Item implements Serializable {
            private String recover_status;
            private String recover_account;
            private String recover_interest;
            private String recover_capital;
            /**
             * Defaults to "", so getRecover_time() yields an empty string rather than null when
             * the field was never set.
             */
            private String recover_time = "";
            private String recover_period;

            private String borrow_period;
            private String name;

            private String bid;
            private String tender_id;

            private String classify;
            /**
             * Unlike the fenqi field of MyInvestmentBean.Data, this has no default and stays null
             * until set.
             */
            private String fenqi;

            public String getFenqi() {
                return fenqi;
            }

            public void setFenqi(String fenqi) {
                this.fenqi = fenqi;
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

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getRecover_status() {
                return recover_status;
            }

            public void setRecover_status(String recover_status) {
                this.recover_status = recover_status;
            }

            public String getRecover_account() {
                return recover_account;
            }

            public void setRecover_account(String recover_account) {
                this.recover_account = recover_account;
            }

            public String getRecover_interest() {
                return recover_interest;
            }

            public void setRecover_interest(String recover_interest) {
                this.recover_interest = recover_interest;
            }

            public String getRecover_capital() {
                return recover_capital;
            }

            public void setRecover_capital(String recover_capital) {
                this.recover_capital = recover_capital;
            }

            public String getRecover_period() {
                return recover_period;
            }

            public void setRecover_period(String recover_period) {
                this.recover_period = recover_period;
            }

            public String getBorrow_period() {
                return borrow_period;
            }

            public void setBorrow_period(String borrow_period) {
                this.borrow_period = borrow_period;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRecover_time() {
                return recover_time;
            }

            public void setRecover_time(String recover_time) {
                this.recover_time = recover_time;
            }
        }
    }


}
