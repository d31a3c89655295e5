/*
 * Holds a list of ChannelBankBean entries, each a set of string fields with getters and setters
 * and no logic. The list starts empty and every field starts as "", so a fresh bean never returns
 * null unless a setter stored null. The list is handed out and replaced by reference.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class PayChannelBankBean extends ResponseBaseBean {
    /**
     * No copy is made on get or set, so a caller that adds to getBankList() changes this bean
     * directly.
     */
    private List<ChannelBankBean> bankList = new ArrayList<>();

    public List<ChannelBankBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<ChannelBankBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * Non-static, so each entry keeps a reference to its enclosing PayChannelBankBean and must be
     * created through one.
     */
    public class ChannelBankBean {
        private String sid = "";
        private String code = "";
        private String support_type = "";
        private String card_type = "";
        private String did = "";
        private String rr_bank_code = "";
        private String name = "";
        /**
         * The two per_..._app values are kept as text, so any comparison with an amount needs
         * parsing. An unset value is "", which Integer.parseInt or Double.parseDouble reject with
         * a NumberFormatException.
         */
        private String per_time_app = "";
        private String per_day_app = "";

        public String getPer_time_app() {
            return per_time_app;
        }

        public void setPer_time_app(String per_time_app) {
            this.per_time_app = per_time_app;
        }

        public String getPer_day_app() {
            return per_day_app;
        }

        public void setPer_day_app(String per_day_app) {
            this.per_day_app = per_day_app;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSupport_type() {
            return support_type;
        }

        public void setSupport_type(String support_type) {
            this.support_type = support_type;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getRr_bank_code() {
            return rr_bank_code;
        }

        public void setRr_bank_code(String rr_bank_code) {
            this.rr_bank_code = rr_bank_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
