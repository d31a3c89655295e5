/*
 * Holds the detail of a single loan record as one Binfo object of string fields, with no logic
 * beyond getters and setters. Every field is initialized, including the Binfo reference itself, so
 * a fresh bean never yields null from getBinfo() or from any Binfo getter. Null can only come back
 * if a setter stored it. Binfo is a non-static inner class, so each instance carries a reference
 * to the enclosing bean and must be created through one, as in bean.new Binfo(). Amounts, rates,
 * limits and times are all text, so any arithmetic must parse them at the call site.
 */
package com.sytezo.qiantuhao.bean;

public class NewLoanDetailBean extends ResponseBaseBean {
    /**
     * Created eagerly so callers can read Binfo fields without a null check when no detail was
     * supplied; setBinfo(null) removes that guarantee.
     */
    private Binfo binfo = new Binfo();

    public Binfo getBinfo() {
        return binfo;
    }

    /**
     * Stores the given object itself, not a copy, so fields changed on it later are visible
     * through getBinfo().
     */
    public void setBinfo(Binfo binfo) {
        this.binfo = binfo;
    }

    /**
     * Each field defaults to an empty string, so an unset value shows as "" rather than null. Code
     * testing whether a value is absent must check for emptiness, not null.
     */
    public class Binfo {
        private String bId = "";
        private String obId = "";
        private String userId = "";
        private String productId = "";
        private String productName = "";
        /**
         * Kept alongside basisApr and basisAprStr as separate strings. Nothing here derives one
         * from another, so each must be set on its own.
         */
        private String apr = "";
        /**
         * partAccountStr is a separate field with its own setter, so changing this value leaves it
         * untouched.
         */
        private String partAccount = "";
        private String timeLimit = "";
        private String borrowTimeType = "";
        private String account = "";
        private String accountYes = "";
        /**
         * Stored as given. Nothing here computes it from account and accountYes, so it can
         * disagree with them.
         */
        private String residueAmount = "";
        /**
         * Each lower and upper limit pair in this block is two independent strings, with no
         * ordering check between them.
         */
        private String lowestAccount = "";
        private String mostAccount = "";
        private String lowestSingleLimit = "";
        private String mostSingleLimit = "";
        private String putStartTime = "";
        private String expDate = "";
        /**
         * style and styleStr are separate fields, each changed only by its own setter.
         */
        private String style = "";
        private String scales = "";
        private String accountBalance = "";
        private String monthResidualAmount = "";
        private String exSource = "";
        private String number = "";
        /**
         * desc1 to desc4 are declared here and desc5 further down. All five behave the same way
         * and default to "".
         */
        private String desc1 = "";
        private String desc2 = "";
        private String desc3 = "";
        private String desc4 = "";
        /**
         * Held as text, so a caller that treats it as a flag must compare the string itself; an
         * unset value is "".
         */
        private String isFull = "";
        /**
         * An unset value is "", which numeric parsing such as Integer.parseInt rejects with a
         * NumberFormatException, so callers converting this or any other amount field must handle
         * the empty default.
         */
        private String monthLimitAmount = "";

        private String styleStr = "";
        private String basisApr = "";
        private String basisAprStr = "";

        private String partAccountStr = "";

        private String desc5 = "";


        public String getBasisAprStr() {
            return basisAprStr;
        }

        public void setBasisAprStr(String basisAprStr) {
            this.basisAprStr = basisAprStr;
        }

        public String getPartAccountStr() {
            return partAccountStr;
        }

        public void setPartAccountStr(String partAccountStr) {
            this.partAccountStr = partAccountStr;
        }

        public String getBasisApr() {
            return basisApr;
        }

        public void setBasisApr(String basisApr) {
            this.basisApr = basisApr;
        }

        public String getStyleStr() {
            return styleStr;
        }

        public void setStyleStr(String styleStr) {
            this.styleStr = styleStr;
        }

        public String getMonthLimitAmount() {
            return monthLimitAmount;
        }

        public void setMonthLimitAmount(String monthLimitAmount) {
            this.monthLimitAmount = monthLimitAmount;
        }

        public String getIsFull() {
            return isFull;
        }

        public void setIsFull(String isFull) {
            this.isFull = isFull;
        }

        /**
         * The accessor pair is named getbId/setbId, with a lowercase b, because it follows the
         * field name bId as it stands.
         */
        public String getbId() {
            return bId;
        }

        public void setbId(String bId) {
            this.bId = bId;
        }

        public String getObId() {
            return obId;
        }

        public void setObId(String obId) {
            this.obId = obId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getApr() {
            return apr;
        }

        public void setApr(String apr) {
            this.apr = apr;
        }

        public String getPartAccount() {
            return partAccount;
        }

        public void setPartAccount(String partAccount) {
            this.partAccount = partAccount;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getBorrowTimeType() {
            return borrowTimeType;
        }

        public void setBorrowTimeType(String borrowTimeType) {
            this.borrowTimeType = borrowTimeType;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountYes() {
            return accountYes;
        }

        public void setAccountYes(String accountYes) {
            this.accountYes = accountYes;
        }

        public String getResidueAmount() {
            return residueAmount;
        }

        public void setResidueAmount(String residueAmount) {
            this.residueAmount = residueAmount;
        }

        public String getLowestAccount() {
            return lowestAccount;
        }

        public void setLowestAccount(String lowestAccount) {
            this.lowestAccount = lowestAccount;
        }

        public String getMostAccount() {
            return mostAccount;
        }

        public void setMostAccount(String mostAccount) {
            this.mostAccount = mostAccount;
        }

        public String getLowestSingleLimit() {
            return lowestSingleLimit;
        }

        public void setLowestSingleLimit(String lowestSingleLimit) {
            this.lowestSingleLimit = lowestSingleLimit;
        }

        public String getMostSingleLimit() {
            return mostSingleLimit;
        }

        public void setMostSingleLimit(String mostSingleLimit) {
            this.mostSingleLimit = mostSingleLimit;
        }

        public String getPutStartTime() {
            return putStartTime;
        }

        public void setPutStartTime(String putStartTime) {
            this.putStartTime = putStartTime;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getScales() {
            return scales;
        }

        public void setScales(String scales) {
            this.scales = scales;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getMonthResidualAmount() {
            return monthResidualAmount;
        }

        public void setMonthResidualAmount(String monthResidualAmount) {
            this.monthResidualAmount = monthResidualAmount;
        }

        public String getExSource() {
            return exSource;
        }

        public void setExSource(String exSource) {
            this.exSource = exSource;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public String getDesc3() {
            return desc3;
        }

        public void setDesc3(String desc3) {
            this.desc3 = desc3;
        }

        public String getDesc4() {
            return desc4;
        }

        public void setDesc4(String desc4) {
            this.desc4 = desc4;
        }

        public String getDesc5() {
            return desc5;
        }

        /**
         * The last of the five description setters. Like the others, it overwrites the value and
         * accepts any string, including null.
         */
        public void setDesc5(String desc5) {
            this.desc5 = desc5;
        }
    }
}
