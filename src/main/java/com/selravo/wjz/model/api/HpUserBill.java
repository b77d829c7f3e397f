/*
 * Carries one bill record between the local greendao row and the entry view model; the field
 * comments give each column's meaning. Either assignment overload fills this object in place and
 * returns it for chaining. The row overload overwrites the stored columns wholesale. The
 * view-model overload writes only what the entry screen edits and applies defaults, so fields such
 * as uid, the sheet ids and created keep whatever an earlier fill left. Local picture and sound
 * files are held apart from their stored path strings pic and sound.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 记一笔流水表
 */
public class HpUserBill extends HpBaseModel<HpUserBill,UserBillDb> {
    /**
     * Owned list of local picture files; setPicfile copies into it instead of keeping the caller's
     * list.
     */
    private List<File> picfile = new ArrayList<>();

    private Long id;
    private long uid; //用户id
    private long user_sheet_id; //账本id
    private long user_sheet_child_id; //子账本id
    private long cid;
    private long created; //记账时间
    private long updated; //更新时间
    private double cash; //实际金额
    private long cash_time; //实际交易的时间
    private int baoxiao_allow; //0 不允许报销，1 允许报销
    private Short baoxiao_had; //0 没有报销，1 已完成报销
    private String pic; //图片地址
    private short direction; //0支出、1收入
    private String content; //原始文案描述
    private long catelog1;
    private String client;
    private int way; //支付方式
    private Double lng; //经度，为0表示该字段没有值
    private Double lat; //纬度，为0表示该字段没有值
    private String keywords; //关键词
    private String remark; //备注
    private String sound; //语音文件
    private File soundfile; //本地语音文件
    private int status; //状态
    private String poi; //地点
    private String keywords_label; //关键词标签
    private String address;
    private String multi_id;
    private Integer bill_mode;
    private String currency; //币种
    private Double exchange; //汇率
    private Double ammount; //原始币的金额
    private Double cash_ammount;
    private String jz_currency; //记账币种
    private String city;
    private Long user_member_id; //成员id
    private Long user_pay_channel_id; //支付渠道id
    private String user_pay_channel_name; //支付渠道名称

    /**
     * Copied to and from the row's syncstatus; the view-model overload leaves it unchanged.
     */
    private int syncstatus;

    public Long getId() {
        return id;
    }

    /**
     * Autoboxes the primitive field, so this never returns null even though the return type allows
     * it.
     */
    public Long getUid() {
        return uid;
    }

    public Long getUser_sheet_id() {
        return user_sheet_id;
    }

    public Long getCid() {
        return cid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMember_id(Long member_id) {
        this.user_member_id = member_id;
    }

    public void setPay_channel_id(Long pay_channel_id) {
        this.user_pay_channel_id = pay_channel_id;
    }

    public void setCid(long cid){
        this.cid=cid;
    }

    public Long getCreated() {
        return created;
    }

    public Long getUpdated() {
        return updated;
    }

    public Double getCash() {
        return cash;
    }

    public Long getCash_time() {
        return cash_time;
    }

    public int getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public short getBaoxiao_had() {
        return baoxiao_had;
    }

    public String getPic() {
        return pic;
    }

    public short getDirection() {
        return direction;
    }

    public String getContent() {
        return content;
    }

    public Long getCatelog1() {
        return catelog1;
    }

    public int getWay() {
        return way;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getRemark() {
        return remark;
    }

    public String getSound() {
        return sound;
    }

    public int getStatus() {
        return status;
    }

    public String getPoi() {
        return poi;
    }

    public String getKeywords_label() {
        return keywords_label;
    }

    public String getAddress() {
        return address;
    }

    public String getMulti_id() {
        return multi_id;
    }

    public Integer getBill_mode() {
        return bill_mode;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getExchange() {
        return exchange;
    }

    public Double getAmmount() {
        return ammount;
    }

    public Double getCash_ammount() {
        return cash_ammount;
    }

    public String getJz_currency() {
        return jz_currency;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public Long getMember_id() {
        return user_member_id;
    }

    public Long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public Long getPay_channel_id() {
        return user_pay_channel_id;
    }

    public String getCity() {
        return city;
    }

    public String getClient() {
        return client;
    }

    public void setSoundfile(File soundfile) {
        this.soundfile = soundfile;
    }

    /**
     * Clears first, so passing null or an empty list leaves no files; otherwise the entries are
     * copied, and later changes to the caller's list are not seen here.
     */
    public void setPicfile(List<File> picfile) {
        this.picfile.clear();
        if(null!=picfile&&picfile.size()>0){
            this.picfile.addAll(picfile);
        }
    }

    public String getUser_pay_channel_name() {
        return user_pay_channel_name;
    }

    public void setUser_pay_channel_name(String user_pay_channel_name) {
        this.user_pay_channel_name = user_pay_channel_name;
    }

    @Override
    public HpUserBill assignment(UserBillDb db) {
        this.id=db.getId();
        this.uid=db.getUid() ;
        this.user_sheet_id=db.getUser_sheet_id() ;
        this.user_sheet_child_id=db.getUser_sheet_child_id();
        this.cid=db.getCid() ;
        this.created=db.getCreated() ;
        this.updated=db.getUpdated() ;
        this.cash=db.getCash() ;
        this.cash_time=db.getCash_time() ;
        this.baoxiao_allow=db.getBaoxiao_allow() ;
        this.baoxiao_had=db.getBaoxiao_had() ;
        this.pic=db.getPic() ;
        this.direction=db.getDirection() ;
        this.content=db.getContent() ;
        this.catelog1=db.getCatelog1() ;
        this.client=db.getClient();
        this.way=db.getWay() ;
        this.lng=db.getLng() ;
        this.lat=db.getLat() ;
        this.keywords=db.getKeywords() ;
        this.remark=db.getRemark() ;
        this.sound=db.getSound() ;
        this.status=db.getStatus() ;
        this.poi=db.getPoi() ;
        this.keywords_label=db.getKeywords_label() ;
        this.address=db.getAddress() ;
        this.multi_id=db.getMulti_id() ;
        this.bill_mode=db.getBill_mode() ;
        this.currency=db.getCurrency() ;
        this.exchange=db.getExchange() ;
        this.ammount=db.getAmmount() ;
        this.cash_ammount=db.getCash_ammount() ;
        this.jz_currency=db.getJz_currency() ;
        this.syncstatus=db.getSyncstatus() ;
        this.user_member_id=db.getUser_member_id();
        this.user_pay_channel_id=db.getUser_pay_channel_id();
        this.city=db.getCity();
        this.user_pay_channel_name=db.getUser_pay_channel_name();
        return this;
    }

    /**
     * Takes only what the entry screen edits. uid, the sheet ids, cid, created, way, status,
     * client, city, bill_mode, cash_ammount, jz_currency, the member and pay-channel fields and
     * syncstatus are left untouched, so for an existing bill they keep what an earlier fill set.
     */
    public HpUserBill assignment(VUserBill vm) {
        this.id=vm.id.get();
        this.cash=vm.getCash() ;
        this.catelog1=vm.catelog1.get() ;
        this.cash_time=vm.cash_timestamp.get() ;
        this.baoxiao_allow=vm.baoxiao_allow.get() ;
        this.baoxiao_had=vm.baoxiao_had.get() ;
        this.remark=vm.remark.get() ;
        this.keywords=vm.keywords.get() ;
        this.sound=vm.soundPath.get() ;
        this.content=vm.content.get() ;
        this.multi_id=vm.multi_id.get() ;
        // With the place hidden, address and poi become empty strings instead of keeping older
        // values, so hiding the place clears any stored one.
        if(!vm.isPoiVisible.get()){
            this.address="";
            this.poi="";
        }else{
            this.address=vm.address.get();
            this.poi=vm.poi.get();
        }
        // The foreign-currency fields are written only together and only when a currency is set;
        // with an empty currency the earlier ammount, exchange and currency remain.
        if(StringUtil.isNotEmpty(vm.getCurrency())){
            this.ammount=vm.ammount.get();
            this.exchange=vm.exchange.get();
            this.currency=vm.getCurrency();
        }
        // An empty label is stored as an empty string, so keywords_label is never null after this
        // overload.
        if(StringUtil.isNotEmpty(vm.keywords_label.get())){
            this.keywords_label=vm.keywords_label.get() ;
        }else{
            this.keywords_label="";
        }

        // A non-positive updated from the view is treated as unset and does not overwrite the
        // current timestamp.
        if(vm.updated.get()>0){
            this.updated=vm.updated.get();
        }
        // Zero means no coordinate, as the field comments say, so a zero lat or lng keeps the
        // earlier value, which may be null.
        if(vm.lat.get()!=0){
            this.lat=vm.lat.get();
        }
        if(vm.lng.get()!=0){
            this.lng=vm.lng.get();
        }
        this.pic=vm.picfile.get();
        // Income bills get direction 1, and both reimbursement flags are forced to 0, overriding
        // what was copied from the view above. For example, an income with baoxiao_allow 1 in the
        // view is stored with baoxiao_allow 0. Expenses keep the view's flags and get direction 0.
        if(vm.isIncome.get()){
            this.direction=1;
            this.baoxiao_had=0;
            this.baoxiao_allow=0;
        }else{
            this.direction=0;
        }
        return this;
    }

}
