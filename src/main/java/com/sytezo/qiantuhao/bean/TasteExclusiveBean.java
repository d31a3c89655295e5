/*
 * Carries a message string and a single Item record whose fields, going by their own comments,
 * describe a loan: its id, title, term, repayment method, amounts still owed and review results.
 * The outer bean creates its Item eagerly, and Item creates its JiangLi eagerly, so a new bean can
 * be walked as getItem().getJiangli().getM() without a null check unless a setter later stores
 * null. Every Item and JiangLi field is a String that starts as "", so values are kept as unparsed
 * text and an unset value reads back empty. Item and JiangLi are inner (non-static) classes, so
 * each instance is bound to the object that created it. The code holds no logic beyond get and
 * set: no field is derived from another and nothing keeps related fields consistent.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;

/**
 * @类描述：体验金的utilBean
 */

public class TasteExclusiveBean extends ResponseBaseBean{

    /**
     * Public and without accessors, so it is read and written directly; unlike the Item fields it
     * has no initializer and stays null until assigned.
     */
    public String r;

    /**
     * Private to this class, so only the overriding getMsg and setMsg below reach it; it starts
     * null, not "".
     */
    private  String msg;
    
    /**
     * Created eagerly so getItem() is non-null on a new bean; the initializer can call new Item()
     * only because it runs inside a TasteExclusiveBean instance, which becomes the Item's
     * enclosing object.
     */
    private Item item =new Item();
    
    /**
     * Returns the held Item itself, so changes made through the returned object show in this bean.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Replaces the Item wholesale; passing null makes later getItem() calls return null and
     * discards the eagerly created empty Item.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Overrides the base accessor to read this class's own msg field, so a bean typed as
     * ResponseBaseBean still answers getMsg from this field through dynamic dispatch.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Writes only this class's msg field, the same one the getter above reads, so the two always
     * agree.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Being non-static, an Item built outside this bean needs an enclosing instance, as in
     * bean.new Item(). Accessors do no conversion or validation, so amounts, rates, times and
     * flags are all kept as text and callers must parse them; a parse of the default "" fails, so
     * callers should treat empty as unset before converting.
     */
    public class Item {
       
        
        
            /**
             * Starts empty like every String field here; it is the only field whose name begins
             * with a capital letter.
             */
            private String MeBalance="";

            /**
             * One of three remaining-time fields, with left_time and lefttime below; each has its
             * own setter, and nothing here copies a value from one to another.
             */
            private String _golefttime="";//剩余时间

            private String account="";

            /**
             * Collateral value as text; diya_type further down holds the collateral's kind, and
             * the two are set independently.
             */
            private String account_diya="";//抵押物价值

            private String account_zjf="";

            private String aid="";

            private String app_jiangli="";

            /**
             * Loan id as a String, so code that matches ids must compare with equals rather than
             * ==.
             */
            private String bid="";//借款id

            private String bid_bzj="";

            private String bimg="";

            private String bnum="";

            private String bnumht="";

            private String border="";

            private String border_web="";

            private String borrow_apr="";

            private String borrow_contents="";

            private String borrow_contents_url="";

            private String borrow_jiangli="";

            private String borrow_jiangli_per="";

            /**
             * Loan term as text; days and v_borrow_period are separate fields, and no code here
             * converts between them or checks that they agree.
             */
            private String borrow_period="";//借款期限

            /**
             * Stored as given; nothing here checks that the text is a well-formed link.
             */
            private String borrow_safe_url="";//安全保障链接

            private String borrow_style="";//还款方式

            /**
             * Holds the Chinese name of the repayment method, while borrow_style above holds the
             * method itself; setting one does not update the other.
             */
            private String borrow_stylename="";//还款方式(中文)

            private String borrow_valid_time="";

            private String borrow_webapr="";

            private String borrower_apr="";

            private String cash_status="";

            private String cid="";

            private String classify="";

            private String cname="";

            /**
             * Current state kept as free text; no enum or check limits which values it can hold.
             */
            private String curstate="";//当前状态

            private String days="";//天数

            private String diya_type="";//抵押物类型

            private String dj_sq="";

            private String dj_type="";

            private String fbid="";

            private String flag="";

            private String flagname="";

            private String hetong_tpl_id="";

            private String huoli="";

            private String imeis="";

            private String infonum="";

            private String isAssign="";

            private String is_hot="";

            private String is_old="";

            private String is_vote="";

            private String is_xudai="";

            private String isapp="";

            private String ispassword="";

            private String isxs="";

            private String isyuqi="";

            /**
             * The only field of Item that is not a String; created eagerly so getJiangli() is
             * non-null until setJiangli(null), and because JiangLi is an inner class of Item, this
             * initializer binds the new JiangLi to this Item.
             */
            private JiangLi jiangli=new JiangLi();

            private String last_date="";

            private String left_time="";

            private String lefttime="";//剩余时间

            private String limit_money="";

            private String lxglf="";

            private String min_period="";

            private String money_zj="";

            private String name="";//借款标题

            private String note="";

            /**
             * Kept exactly as set; the class applies no hashing or masking to it.
             */
            private String paypass="";//交易密码

            private String pflag="";

            private String pre_track_warning="";

            /**
             * Total repayment is stored apart from the capital, interest and fee fields below; no
             * code here sums them or checks that the total matches their parts.
             */
            private String repay_account="";//还款总额

            private String repay_account_capital="";//待还本金

            private String repay_account_interest="";//待还利息

            private String repay_account_other="";//待还费用

            private String repay_each_time="";

            private String repay_interest_plus="";

            /**
             * Second-review group: with reverify_time, reverify_userid and reverify_username it
             * parallels the first-review verify_* fields further down, and each of the four is set
             * on its own.
             */
            private String reverify_remark="";//复审结论

            private String reverify_time="";//复审时间

            private String reverify_userid="";//复审员

            private String reverify_username="";

            private String save_ancun="";

            private String sent_ancun="";

            /**
             * A separate field from reverify_time above, with its own getter and setter; neither
             * is filled from the other.
             */
            private String sreverify_time="";

            private String state_ex="";

            private String status="";

            private String stoptrans="";

            private String tend_jiangli_type="";

            private String tender_account_d="";

            /**
             * Upper bound paired with tender_account_min below; both are text and no check
             * enforces min ≤ max, and comparing them as strings misorders numbers, e.g.
             * "100".compareTo("50") is negative, so parse before comparing.
             */
            private String tender_account_max="";

            private String tender_account_min="";

            private String thhtbh="";

            private String time_h="";

            private String uid="";

            private String uid_add="";

            private String uid_zj="";

            private String uname_add="";

            private String uname_zj="";

            private String useruid="";

            private String v_borrow_period="";

            /**
             * First-review group, parallel to the reverify_* fields above; remark, time, user id
             * and user name are independent fields.
             */
            private String verify_remark="";//审核结论

            private String verify_time="";//审核时间

            private String verify_userid="";//审核员

            private String verify_username="";

            private String workflow_step="";
            
            
            
      
            private String yewuid="";

            private String yewuyuan="";
 
            
            
            
         
                /**
                 * Each getter from here on returns its field as stored, which is "" unless a
                 * setter ran; each setter accepts any value, null included, so a null passed in is
                 * what later getters return.
                 */
                public String getIsxs() {
                    return isxs;
                }

                public void setIsxs(String isxs) {
                    this.isxs = isxs;
                }

                public String getIs_vote() {
                    return is_vote;
                }

                public void setIs_vote(String is_vote) {
                    this.is_vote = is_vote;
                }

                public String getMeBalance() {
                    return MeBalance;
                }

                /**
                 * Assigns without this. because the parameter meBalance differs in case from the
                 * field MeBalance; renaming the parameter to match the field would turn this into
                 * a self-assignment.
                 */
                public void setMeBalance(String meBalance) {
                    MeBalance = meBalance;
                }

                /**
                 * The accessor name keeps the field's leading underscore instead of following the
                 * getX form used by the other accessors.
                 */
                public String get_golefttime() {
                    return _golefttime;
                }

                public void set_golefttime(String _golefttime) {
                    this._golefttime = _golefttime;
                }

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public String getAccount_diya() {
                    return account_diya;
                }

                public void setAccount_diya(String account_diya) {
                    this.account_diya = account_diya;
                }

                public String getAccount_zjf() {
                    return account_zjf;
                }

                public void setAccount_zjf(String account_zjf) {
                    this.account_zjf = account_zjf;
                }

                public String getAid() {
                    return aid;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public String getApp_jiangli() {
                    return app_jiangli;
                }

                public void setApp_jiangli(String app_jiangli) {
                    this.app_jiangli = app_jiangli;
                }

                /**
                 * Returns the id text unchanged; "" means no id was set, since the field never
                 * starts null.
                 */
                public String getBid() {
                    return bid;
                }

                public void setBid(String bid) {
                    this.bid = bid;
                }

                public String getBid_bzj() {
                    return bid_bzj;
                }

                public void setBid_bzj(String bid_bzj) {
                    this.bid_bzj = bid_bzj;
                }

                public String getBimg() {
                    return bimg;
                }

                public void setBimg(String bimg) {
                    this.bimg = bimg;
                }

                public String getBnum() {
                    return bnum;
                }

                public void setBnum(String bnum) {
                    this.bnum = bnum;
                }

                public String getBnumht() {
                    return bnumht;
                }

                public void setBnumht(String bnumht) {
                    this.bnumht = bnumht;
                }

                public String getBorder() {
                    return border;
                }

                public void setBorder(String border) {
                    this.border = border;
                }

                public String getBorder_web() {
                    return border_web;
                }

                public void setBorder_web(String border_web) {
                    this.border_web = border_web;
                }

                public String getBorrow_apr() {
                    return borrow_apr;
                }

                public void setBorrow_apr(String borrow_apr) {
                    this.borrow_apr = borrow_apr;
                }

                public String getBorrow_contents() {
                    return borrow_contents;
                }

                public void setBorrow_contents(String borrow_contents) {
                    this.borrow_contents = borrow_contents;
                }

                public String getBorrow_contents_url() {
                    return borrow_contents_url;
                }

                public void setBorrow_contents_url(String borrow_contents_url) {
                    this.borrow_contents_url = borrow_contents_url;
                }

                public String getBorrow_jiangli() {
                    return borrow_jiangli;
                }

                public void setBorrow_jiangli(String borrow_jiangli) {
                    this.borrow_jiangli = borrow_jiangli;
                }

                public String getBorrow_jiangli_per() {
                    return borrow_jiangli_per;
                }

                public void setBorrow_jiangli_per(String borrow_jiangli_per) {
                    this.borrow_jiangli_per = borrow_jiangli_per;
                }

                /**
                 * Returns the term text as stored; any unit or numeric conversion is left to the
                 * caller.
                 */
                public String getBorrow_period() {
                    return borrow_period;
                }

                public void setBorrow_period(String borrow_period) {
                    this.borrow_period = borrow_period;
                }

                public String getBorrow_safe_url() {
                    return borrow_safe_url;
                }

                public void setBorrow_safe_url(String borrow_safe_url) {
                    this.borrow_safe_url = borrow_safe_url;
                }

                public String getBorrow_style() {
                    return borrow_style;
                }

                public void setBorrow_style(String borrow_style) {
                    this.borrow_style = borrow_style;
                }

                public String getBorrow_stylename() {
                    return borrow_stylename;
                }

                public void setBorrow_stylename(String borrow_stylename) {
                    this.borrow_stylename = borrow_stylename;
                }

                public String getBorrow_valid_time() {
                    return borrow_valid_time;
                }

                public void setBorrow_valid_time(String borrow_valid_time) {
                    this.borrow_valid_time = borrow_valid_time;
                }
                
                public String getBorrow_webapr() {
                    return borrow_webapr;
                }

                public void setBorrow_webapr(String borrow_webapr) {
                    this.borrow_webapr = borrow_webapr;
                }

                public String getBorrower_apr() {
                    return borrower_apr;
                }

                public void setBorrower_apr(String borrower_apr) {
                    this.borrower_apr = borrower_apr;
                }

                public String getCash_status() {
                    return cash_status;
                }

                public void setCash_status(String cash_status) {
                    this.cash_status = cash_status;
                }

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getClassify() {
                    return classify;
                }

                public void setClassify(String classify) {
                    this.classify = classify;
                }

                public String getCname() {
                    return cname;
                }

                public void setCname(String cname) {
                    this.cname = cname;
                }

                public String getCurstate() {
                    return curstate;
                }

                public void setCurstate(String curstate) {
                    this.curstate = curstate;
                }

                public String getDays() {
                    return days;
                }

                public void setDays(String days) {
                    this.days = days;
                }

                public String getDiya_type() {
                    return diya_type;
                }

                public void setDiya_type(String diya_type) {
                    this.diya_type = diya_type;
                }

                public String getDj_sq() {
                    return dj_sq;
                }

                public void setDj_sq(String dj_sq) {
                    this.dj_sq = dj_sq;
                }

                public String getDj_type() {
                    return dj_type;
                }

                public void setDj_type(String dj_type) {
                    this.dj_type = dj_type;
                }

                public String getFbid() {
                    return fbid;
                }

                public void setFbid(String fbid) {
                    this.fbid = fbid;
                }

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public String getFlagname() {
                    return flagname;
                }

                public void setFlagname(String flagname) {
                    this.flagname = flagname;
                }

                public String getHetong_tpl_id() {
                    return hetong_tpl_id;
                }

                public void setHetong_tpl_id(String hetong_tpl_id) {
                    this.hetong_tpl_id = hetong_tpl_id;
                }

                public String getHuoli() {
                    return huoli;
                }

                public void setHuoli(String huoli) {
                    this.huoli = huoli;
                }

                public String getImeis() {
                    return imeis;
                }

                public void setImeis(String imeis) {
                    this.imeis = imeis;
                }

                public String getInfonum() {
                    return infonum;
                }

                public void setInfonum(String infonum) {
                    this.infonum = infonum;
                }

                /**
                 * The one camel-case field, so its accessors read getIsAssign and setIsAssign
                 * rather than the underscore style of the rest.
                 */
                public String getIsAssign() {
                    return isAssign;
                }

                public void setIsAssign(String isAssign) {
                    this.isAssign = isAssign;
                }


                public String getIs_hot() {
                    return is_hot;
                }

                public void setIs_hot(String is_hot) {
                    this.is_hot = is_hot;
                }

                public String getIs_old() {
                    return is_old;
                }

                public void setIs_old(String is_old) {
                    this.is_old = is_old;
                }


                public String getIs_xudai() {
                    return is_xudai;
                }

                public void setIs_xudai(String is_xudai) {
                    this.is_xudai = is_xudai;
                }

                public String getIsapp() {
                    return isapp;
                }

                public void setIsapp(String isapp) {
                    this.isapp = isapp;
                }

                public String getIspassword() {
                    return ispassword;
                }

                public void setIspassword(String ispassword) {
                    this.ispassword = ispassword;
                }

                public String getIsyuqi() {
                    return isyuqi;
                }

                public void setIsyuqi(String isyuqi) {
                    this.isyuqi = isyuqi;
                }

                /**
                 * Returns the held JiangLi itself, so setM or setS on the result changes this
                 * Item's values.
                 */
                public JiangLi getJiangli() {
                    return jiangli;
                }

                /**
                 * Replaces the eagerly created JiangLi; a null here makes getJiangli() return
                 * null, so callers chaining getJiangli().getM() would then throw
                 * NullPointerException.
                 */
                public void setJiangli(JiangLi jiangli) {
                    this.jiangli = jiangli;
                }

                public String getLast_date() {
                    return last_date;
                }

                public void setLast_date(String last_date) {
                    this.last_date = last_date;
                }

                /**
                 * left_time and lefttime are distinct fields differing only by the underscore;
                 * calling the wrong accessor returns the other field's value, or "" if that one
                 * was never set.
                 */
                public String getLeft_time() {
                    return left_time;
                }

                public void setLeft_time(String left_time) {
                    this.left_time = left_time;
                }

                public String getLefttime() {
                    return lefttime;
                }

                public void setLefttime(String lefttime) {
                    this.lefttime = lefttime;
                }

                public String getLimit_money() {
                    return limit_money;
                }

                public void setLimit_money(String limit_money) {
                    this.limit_money = limit_money;
                }

                public String getLxglf() {
                    return lxglf;
                }

                public void setLxglf(String lxglf) {
                    this.lxglf = lxglf;
                }

                public String getMin_period() {
                    return min_period;
                }

                public void setMin_period(String min_period) {
                    this.min_period = min_period;
                }

                public String getMoney_zj() {
                    return money_zj;
                }

                public void setMoney_zj(String money_zj) {
                    this.money_zj = money_zj;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                /**
                 * Returns the stored text unchanged, with no masking.
                 */
                public String getPaypass() {
                    return paypass;
                }

                public void setPaypass(String paypass) {
                    this.paypass = paypass;
                }

                public String getPflag() {
                    return pflag;
                }

                public void setPflag(String pflag) {
                    this.pflag = pflag;
                }

                public String getPre_track_warning() {
                    return pre_track_warning;
                }

                public void setPre_track_warning(String pre_track_warning) {
                    this.pre_track_warning = pre_track_warning;
                }

                /**
                 * Returns the total as stored; it is not computed from the capital, interest and
                 * fee getters below.
                 */
                public String getRepay_account() {
                    return repay_account;
                }

                public void setRepay_account(String repay_account) {
                    this.repay_account = repay_account;
                }

                public String getRepay_account_capital() {
                    return repay_account_capital;
                }

                public void setRepay_account_capital(String repay_account_capital) {
                    this.repay_account_capital = repay_account_capital;
                }

                public String getRepay_account_interest() {
                    return repay_account_interest;
                }

                public void setRepay_account_interest(String repay_account_interest) {
                    this.repay_account_interest = repay_account_interest;
                }

                public String getRepay_account_other() {
                    return repay_account_other;
                }

                public void setRepay_account_other(String repay_account_other) {
                    this.repay_account_other = repay_account_other;
                }

                public String getRepay_each_time() {
                    return repay_each_time;
                }

                public void setRepay_each_time(String repay_each_time) {
                    this.repay_each_time = repay_each_time;
                }

                public String getRepay_interest_plus() {
                    return repay_interest_plus;
                }

                public void setRepay_interest_plus(String repay_interest_plus) {
                    this.repay_interest_plus = repay_interest_plus;
                }

               
                /**
                 * Returns the second-review conclusion; its first-review counterpart is
                 * getVerify_remark further down.
                 */
                public String getReverify_remark() {
                    return reverify_remark;
                }

                public void setReverify_remark(String reverify_remark) {
                    this.reverify_remark = reverify_remark;
                }

                public String getReverify_time() {
                    return reverify_time;
                }

                public void setReverify_time(String reverify_time) {
                    this.reverify_time = reverify_time;
                }

                public String getReverify_userid() {
                    return reverify_userid;
                }

                public void setReverify_userid(String reverify_userid) {
                    this.reverify_userid = reverify_userid;
                }

                public String getReverify_username() {
                    return reverify_username;
                }

                public void setReverify_username(String reverify_username) {
                    this.reverify_username = reverify_username;
                }

                public String getSave_ancun() {
                    return save_ancun;
                }

                public void setSave_ancun(String save_ancun) {
                    this.save_ancun = save_ancun;
                }

                public String getSent_ancun() {
                    return sent_ancun;
                }

                public void setSent_ancun(String sent_ancun) {
                    this.sent_ancun = sent_ancun;
                }

                public String getSreverify_time() {
                    return sreverify_time;
                }

                public void setSreverify_time(String sreverify_time) {
                    this.sreverify_time = sreverify_time;
                }

                public String getState_ex() {
                    return state_ex;
                }

                public void setState_ex(String state_ex) {
                    this.state_ex = state_ex;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStoptrans() {
                    return stoptrans;
                }

                public void setStoptrans(String stoptrans) {
                    this.stoptrans = stoptrans;
                }

                public String getTend_jiangli_type() {
                    return tend_jiangli_type;
                }

                public void setTend_jiangli_type(String tend_jiangli_type) {
                    this.tend_jiangli_type = tend_jiangli_type;
                }

                public String getTender_account_d() {
                    return tender_account_d;
                }

                public void setTender_account_d(String tender_account_d) {
                    this.tender_account_d = tender_account_d;
                }

                /**
                 * Returns the upper bound as text; see the field for why it must be parsed before
                 * comparing with the minimum.
                 */
                public String getTender_account_max() {
                    return tender_account_max;
                }

                public void setTender_account_max(String tender_account_max) {
                    this.tender_account_max = tender_account_max;
                }

                public String getTender_account_min() {
                    return tender_account_min;
                }

                public void setTender_account_min(String tender_account_min) {
                    this.tender_account_min = tender_account_min;
                }

                public String getThhtbh() {
                    return thhtbh;
                }

                public void setThhtbh(String thhtbh) {
                    this.thhtbh = thhtbh;
                }

                public String getTime_h() {
                    return time_h;
                }

                public void setTime_h(String time_h) {
                    this.time_h = time_h;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUid_add() {
                    return uid_add;
                }

                public void setUid_add(String uid_add) {
                    this.uid_add = uid_add;
                }

                public String getUid_zj() {
                    return uid_zj;
                }

                public void setUid_zj(String uid_zj) {
                    this.uid_zj = uid_zj;
                }

                public String getUname_add() {
                    return uname_add;
                }

                public void setUname_add(String uname_add) {
                    this.uname_add = uname_add;
                }

                public String getUname_zj() {
                    return uname_zj;
                }

                public void setUname_zj(String uname_zj) {
                    this.uname_zj = uname_zj;
                }

                public String getUseruid() {
                    return useruid;
                }

                public void setUseruid(String useruid) {
                    this.useruid = useruid;
                }

                public String getV_borrow_period() {
                    return v_borrow_period;
                }

                public void setV_borrow_period(String v_borrow_period) {
                    this.v_borrow_period = v_borrow_period;
                }

                /**
                 * Returns the first-review conclusion; it is independent of getReverify_remark
                 * above.
                 */
                public String getVerify_remark() {
                    return verify_remark;
                }

                public void setVerify_remark(String verify_remark) {
                    this.verify_remark = verify_remark;
                }

                public String getVerify_time() {
                    return verify_time;
                }

                public void setVerify_time(String verify_time) {
                    this.verify_time = verify_time;
                }

                public String getVerify_userid() {
                    return verify_userid;
                }

                public void setVerify_userid(String verify_userid) {
                    this.verify_userid = verify_userid;
                }

                public String getVerify_username() {
                    return verify_username;
                }

                public void setVerify_username(String verify_username) {
                    this.verify_username = verify_username;
                }

                public String getWorkflow_step() {
                    return workflow_step;
                }

                public void setWorkflow_step(String workflow_step) {
                    this.workflow_step = workflow_step;
                }

                
                public String getYewuid() {
                    return yewuid;
                }

                public void setYewuid(String yewuid) {
                    this.yewuid = yewuid;
                }

                public String getYewuyuan() {
                    return yewuyuan;
                }

                public void setYewuyuan(String yewuyuan) {
                    this.yewuyuan = yewuyuan;
                }

                /**
                 * Inner class of Item, so each instance belongs to the Item that created it; it
                 * holds two text values that start as "", and its accessors store and return them
                 * unchanged.
                 */
                public class JiangLi implements Serializable{
                    
                    /**
                     * Starts empty like the Item fields, so getM() on a new object returns ""
                     * rather than null.
                     */
                    private String m="";

                    private String s="";

                    public String getM() {
                        return m;
                    }

                    public void setM(String m) {
                        this.m = m;
                    }

                    public String getS() {
                        return s;
                    }

                    public void setS(String s) {
                        this.s = s;
                    }
                }
    }
      
}
