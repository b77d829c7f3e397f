/*
 * Holds the editable state of one bill on the bill-details screen as observable fields, extending
 * VUserBill. The constructor reads the current sheet template from PresenterController to decide
 * which sections are visible, and activityInitData then records the operate type and the address
 * preference. assignment copies an existing VUserBill in, while the time setters keep day_time,
 * detail_time and cash_timestamp in step and tell any OnTimeChangeListener. The picture methods
 * keep picfile as a comma-joined list of paths and delete replaced files from storage. getUserBill
 * fills missing id and timestamps and turns the model into a UserBillDb for saving.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.model.api.HpPoi;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.model.logic.BillField;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账单详情页面的viewmodel
 */
public class BillDetailsActivityModel extends VUserBill {
    private int mShowAddress;//是否显示地址

    /**
     * Set to true in the constructor and not changed anywhere in this class.
     */
    public final ObservableBoolean isPayChannelVisible = new ObservableBoolean();//是否显示支付方式
    public final ObservableBoolean isBaoxiaoVisible = new ObservableBoolean();//是否显示报销
    public final ObservableBoolean isRemindVisible = new ObservableBoolean();//是否显示提醒
    public final ObservableBoolean isMemberVisible = new ObservableBoolean();//是否显示成员
    public final ObservableBoolean isCatelogManageVisible = new ObservableBoolean();//是否显示分类管理

    public final ObservableField<String> chooseMember = new ObservableField<>();//成员/借款人/对象

    /**
     * Parsed from the template's bill_field JSON in the constructor; stays null without a
     * template, so the three type getters then return 0 and member, reimbursement and category
     * management stay hidden.
     */
    private BillField billField;
    /**
     * Replaced only through setPois, which keeps one list instance after the first call.
     */
    private List<HpPoi> mPois;//位置
    private VUserPayChannel mPayChannel;//支付方式
    private VUserSheetMember mSheetMember;//成员
    private UserAlertClass mUserAlertClass;//提醒
    private MPoiInfo mPoiInfo;
    private Context mContext;

    public BillDetailsActivityModel() {
        isPayChannelVisible.set(true);
        // The template is read once here; billField must be parsed before the switch below because
        // getMemberType reads it.
        SheetTempleteDb sheetTemplete = PresenterController.getInstance()
                .getSheetTemplete();

        if (sheetTemplete!=null){
            if(sheetTemplete.getHome_show()==2){//是否显示提醒
                isRemindVisible.set(true);
            }

            billField = new Gson().fromJson(sheetTemplete.getBill_field(), BillField.class);
        }


        switch (getMemberType()){//成员:0--不显示,1--显示成员,2--显示对象

            case 1:
                // Member type 1 under a template whose home_show is 3 labels the picker 借款人
                // instead of 成员.
                if (sheetTemplete!=null&&sheetTemplete.getHome_show()==3){
                    chooseMember.set("借款人");
                }else{
                    chooseMember.set("成员");
                }
                isMemberVisible.set(true);
                break;

            case 2:
                chooseMember.set("对象");
                isMemberVisible.set(true);
                break;

            default:
                isMemberVisible.set(false);
                break;
        }

        if (getBaoxiaoType()!=1){//报销:0--不显示,1--显示

            isBaoxiaoVisible.set(false);
        }else{
            isBaoxiaoVisible.set(true);
        }

        if (getCatelogType()!=1){//分类管理:0--不显示,1--显示

            isCatelogManageVisible.set(false);
        }else{
            isCatelogManageVisible.set(true);
        }
    }

    public int getTempleteHomeShow(){//返回模板类型,无模板时返回-1

        SheetTempleteDb sheetTemplete = PresenterController.getInstance()
                .getSheetTemplete();
        if (sheetTemplete!=null){
            return sheetTemplete.getHome_show();
        }else{
            return -1;
        }

    }
    /*
    * 成员:0--不显示,1--显示成员,2--显示对象
    * */
    public int getMemberType(){
        return billField !=null? billField.getMember():0;
    }

    /*
    * 报销:0--不显示,1--显示
    * */
    public int getBaoxiaoType(){
        return billField !=null? billField.getBaoxiao():0;
    }

    /*
   * 分类管理:0--不显示,1--显示
   * */
    public int getCatelogType(){
        return billField !=null? billField.getCatalog():0;
    }

    public void activityInitData(Bundle bundle,Context context) {
        // Bundle.getInt returns 0 when the key is absent; positive values go straight into way, -3
        // becomes 3, and 0 or any other negative leaves way as it was.
        int billOperateType = bundle.getInt("bill_operate_type");
        if (billOperateType > 0) {
            this.way.set(billOperateType);
        } else if (billOperateType == -3) {
            this.way.set(3);
        }

        this.mContext = context;
        // Defaults to 1 when the preference was never stored.
        mShowAddress = new PreferenceHelper(mContext).getValue("set_key_show_address", 1);

    }




    /**
     * Example: a time at 14:30 splits into dayStamp at that day's midnight and a detail_time of
     * 52,200,000 ms, so day_time plus detail_time gives aTime back.
     */
    @Override
    public void transformTime(long aTime) {
        //给day_time detail_time赋值,并记录完整的cash_timestamp
        long dayStamp = DateHelper.getDayStartMillis(aTime);//当天零点的时间戳
        this.day_time.set(dayStamp);
        this.detail_time.set(aTime - dayStamp);
        this.cash_timestamp.set(aTime);
        notifyTimeChange();
    }

    public List<HpPoi> getPois() {
        return mPois;
    }

    public void setPois(List<HpPoi> pois) {
        // The first call creates the list and copies pois in; later calls clear it only when the
        // new list has entries, so passing an empty list keeps the old places.
        if(mPois == null){
            mPois = new ArrayList<>();
        }else if(pois.size() > 0){
            mPois.clear();
        }
        mPois.addAll(pois);
    }

    public void setCurrency(double ammount, String curren) {
        this.exchange.set(ammount);
        this.setCurrency(curren);

        // curren must be non-null, since equals is called on it; isDomesticShow is switched off
        // only when the bill currency matches the sheet currency.
        if (curren.equals(PresenterController.getInstance().getCurrency())){//与账本币种相同时不显示本币

            isDomesticShow.set(false);
        }else{
            isDomesticShow.set(true);
        }

    }
    //是否显示地址
    /** The place last picked in PoiActivity for this bill, or null. */
    public MPoiInfo getPoiInfo() {
        return mPoiInfo;
    }

    public void setPoiInfo(MPoiInfo poiInfo) {
        this.mPoiInfo = poiInfo;
    }

    public int getShowAddress() {
        return mShowAddress;
    }

    /**
     * The negative id is nonzero, so a later getUserBill keeps it instead of assigning a positive
     * one.
     */
    public long getId(){//id未赋值时生成一个负值的临时id

        if (id.get()==0){
            id.set(-AppUtil.generateUniqueId());
        }

        return id.get();
    }


    /**
     * Changing the day keeps the time of day: cash_timestamp is rebuilt from the new day_time plus
     * the current detail_time, and listeners are told after the fields are set.
     */
    public void setDayTimeStemp(long day_timeStemp) {
        //cash_timestamp = day_time + detail_time
        this.day_time.set(day_timeStemp);
        cash_timestamp.set(day_timeStemp + detail_time.get());
        notifyTimeChange();
    }

    /**
     * Mirrors setDayTimeStemp: the day stays and only the time of day changes, so cash_timestamp
     * becomes day_time plus detailTime.
     */
    public void setDetailTime(long detailTime) {
        detail_time.set(detailTime);
        cash_timestamp.set(day_time.get() + detailTime);
        notifyTimeChange();
    }

    /** Told the new cash_timestamp whenever the bill's day or time of day changes. */
    public interface OnTimeChangeListener {
        void onTimeChange(long time);
    }

    // Not serialized with the model: the presenter sets it again in setViewModel.
    private transient OnTimeChangeListener onTimeChangeListener;

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.onTimeChangeListener = listener;
    }

    /**
     * Called after every change to the time fields, passing the already updated cash_timestamp;
     * does nothing when no listener is set.
     */
    private void notifyTimeChange() {
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTimeChange(cash_timestamp.get());
        }
    }

    @Deprecated
    public void setImage(String _picfile) {
        // The old picture file is removed from storage before picfile is overwritten.
        FileUtils.getInstance().deleteFile(picfile.get());//删除已存在的图片
        this.picfile.set(_picfile);//重新赋值图片
    }

    /*
    * 删除指定位置的图片
    * */
    public void deleteImageByIndex(int index){

        // Example: picfile a,b,c with index 1 deletes file b and leaves a,c; an index past the end
        // deletes nothing and the string is rejoined unchanged; an empty picfile is left
        // untouched.
        String tmp_path=picfile.get();

        if(!TextUtils.isEmpty(tmp_path)){

            List<String>paths = new ArrayList<>(Arrays.asList(tmp_path.split(",")));

            //删除指定位置的图片文件
            if(index<=paths.size()-1){
                String delt_file=paths.remove(index);
                FileUtils.getInstance().deleteFile(delt_file);
            }

            //拼接字符串
            StringBuilder sb=new StringBuilder();
            for (int i=0;i<paths.size();i++){
                sb.append(paths.get(i));
                if (i!=paths.size()-1){//不是最后一个才用逗号隔开
                    sb.append(",");
                }
            }
            //重赋值
            picfile.set(sb.toString());

        }

    }
    /*
     * 替换指定位置的图片,index等于图片数量时追加到末尾
     * */
    /** The picture paths held in picfile (comma-separated), as a new mutable list; empty when none. */
    public List<String> getFilePathList() {
        // Empty segments are skipped, so an empty or null picfile yields an empty list rather than
        // one blank path.
        List<String> paths = new ArrayList<>();
        String value = picfile.get();
        if (value != null) {
            for (String path : value.split(",")) {
                if (path.length() > 0) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    public void setImageByIndex(String _picfile,int index){


        // With no pictures yet, _picfile is stored as it is whatever the index.
        String tmp_path=picfile.get();
        if(TextUtils.isEmpty(tmp_path)){//当前没图片,直接赋值
            this.picfile.set(_picfile);
            return;
        }

        //将路径拆分成数组
        String[] paths = tmp_path.split(",");
        StringBuilder sb = new StringBuilder();

        // Example: with a,b, index 2 appends to give a,b,c, while index 0 deletes file a and gives
        // c,b.
        if(index == paths.length){//添加到后面

            sb.append(tmp_path).append(",").append(_picfile);

        }else {

            //构建新字符串

            FileUtils.getInstance().deleteFile(paths[index]);//删除被替换的图片文件
            paths[index]=_picfile;
            for (int i = 0; i < paths.length; i++){
                sb.append(paths[i]);
                if (i!=paths.length-1){//不是最后一个才用逗号隔开
                    sb.append(",");
                }
            }

        }

        //重赋值
        this.picfile.set(sb.toString());

    }
    /*
     * 多张图片赋值,从index开始的图片被替换
     * */
    public void setImages(List<String> _picfile,int index){

        // Example: picfile a,b,c, index 1 and new list x,y deletes files b and c, keeps a, and
        // stores a,x,y; index 0 keeps nothing and stores x,y; index 3 appends to give a,b,c,x,y.
        String tmp_path=picfile.get();

        if(TextUtils.isEmpty(tmp_path)){//当前没图片
            this.picfile.set(convert2String(_picfile));
            return;
        }

        //拼接字符串
        StringBuilder sb=new StringBuilder();
        //将路径拆分成数组
        String[] paths = tmp_path.split(",");

        if (index==paths.length){

            StringBuilder s = sb.append(tmp_path)
                                .append(",")
                                .append(convert2String(_picfile));
            this.picfile.set(s.toString());
        }else{

            for (int i=0;i<=paths.length-1;i++){

                if (i>=index){//从index开始的图片被删除
                    FileUtils.getInstance().deleteFile(paths[i]);
                    paths[i] = null;
                }else{
                    sb.append(paths[i]);
                    sb.append(",");
                }
            }
            String str = sb.toString();

            if (str.isEmpty()||str.endsWith(",")){//保留的图片末尾已带逗号
                this.picfile.set(str+convert2String(_picfile));
            }else{
                this.picfile.set(str+","+convert2String(_picfile));
            }

        }
    }

    /*
    * 多张图片赋值
    * */
    public void setImages(List<String> _picfile){
        this.picfile.set(convert2String(_picfile));
    }

    /**
     * Joins with commas and no trailing comma; a null or empty list gives an empty string.
     */
    private String convert2String(List<String> _picfile){
        StringBuilder s = new StringBuilder();
        if (_picfile!=null&&_picfile.size()>0){
            for (int i=0;i<_picfile.size();i++){
                s.append(_picfile.get(i));
                if (i!=_picfile.size()-1){//不是最后一个才用逗号隔开
                    s.append(",");
                }
            }
        }
        return s.toString();
    }
    /*
    * view模型转成viewmodel
    * */
    public BillDetailsActivityModel assignment(VUserBill viewModel){

        // Copies field by field from the given VUserBill into this model's observables and returns
        // this so the call can be chained.
        this.uid.set(viewModel.uid.get());
        this.soundPathType.set(viewModel.soundPathType.get());
        this.way.set(viewModel.way.get());

        this.baoxiao_allow.set(viewModel.baoxiao_allow.get());
        this.syncstatus.set(viewModel.syncstatus.get());
        this.status.set(viewModel.status.get());
        this.direction.set(viewModel.direction.get());
        this.baoxiao_had.set(viewModel.baoxiao_had.get());
        this.id.set(viewModel.id.get());
        this.created.set(viewModel.created.get());
        this.cid.set(viewModel.cid.get());
        this.updated.set(viewModel.updated.get());
        this.catelog1.set(viewModel.catelog1.get());
        this.day_time.set(viewModel.day_time.get());
        this.detail_time.set(viewModel.detail_time.get());
        this.cash_timestamp.set(viewModel.cash_timestamp.get());
        this.lat.set(viewModel.lat.get());

        this.user_sheet_id.set(viewModel.user_sheet_id.get());
        this.user_member_id.set(viewModel.user_member_id.get());
        this.user_member.set(viewModel.user_member.get());
        this.user_sheet_child_id.set(viewModel.user_sheet_child_id.get());
        this.user_pay_channel_id.set(viewModel.user_pay_channel_id.get());
        this.user_pay_channel_name.set(viewModel.user_pay_channel_name.get());
        this.city.set(viewModel.city.get());

        this.lng.set(viewModel.lng.get());
        this.ammount.set(viewModel.ammount.get());
        this.exchange.set(viewModel.exchange.get());
        this.isIncome.set(viewModel.isIncome.get());

        this.isEdit.set(viewModel.isEdit.get());
        this.isPoiVisible.set(viewModel.isPoiVisible.get());
        this.isAddressVisible.set(viewModel.isAddressVisible.get());
        this.isDelPoiVisible.set(viewModel.isDelPoiVisible.get());
        this.picfile.set(viewModel.picfile.get());
        this.remark.set(viewModel.remark.get());
        this.tips.set(viewModel.tips.get());

        this.content.set(viewModel.content.get());
        this.soundPath.set(viewModel.soundPath.get());
        this.poi.set(viewModel.poi.get());
        this.address.set(viewModel.address.get());
        this.labels.set(viewModel.labels.get());
        this.keywords.set(viewModel.keywords.get());
        this.keywords_label.set(viewModel.keywords_label.get());

        this.multi_id.set(viewModel.multi_id.get());
        this.catelogName.set(viewModel.catelogName.get());
        this.setCurrency(viewModel.getCurrency());
        // cash is a plain field, copied directly rather than through an observable set.
        this.cash = viewModel.getCash();


        //账单币种与账本币种相同时,原币和本币金额一致
        if (isSheetCurrency(PresenterController.getInstance().getCurrency())){
            currencyCash.set( NumberUtils.formatCurrency(cash));
            sheetCurrencyCash.set(currencyCash.get());
        }
        else{
            //原币
            currencyCash.set( NumberUtils.formatCurrency(ammount.get()));

            //本币
            sheetCurrencyCash.set(NumberUtils.formatCurrency(cash));
            // Only this branch turns isDomesticShow on; the same-currency branch leaves it as it
            // was.
            isDomesticShow.set(true);
        }

        //在子线程中查询成员名称
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread after assignment has returned, so user_member holds the
                // copied value until the looked-up name replaces it; a missing member or an empty
                // name keeps the copied value.
                UserMemberDb userMemberDb =  UserMemberService.getInstance().findById(BillDetailsActivityModel.this.user_member_id.get());
                if (userMemberDb!=null&& StringUtil.isNotEmpty(userMemberDb.getName())) {
                    BillDetailsActivityModel.this.user_member.set(userMemberDb.getName());
                }
            }
        }).start();


        return this;

    }

    /*
    * viewmodel返回dbmodel
    * */
    public UserBillDb getUserBill(){

        // Missing id, created and updated are filled in here so the saved UserBillDb gets nonzero
        // values for them; a negative id from getId is kept.
        if (id.get()==0){
            id.set(AppUtil.generateUniqueId());
        }

        if (created.get()==0){
            created.set(DateHelper.getCurrentTimeMillis(true));
        }

        if (updated.get()==0){
            updated.set(DateHelper.getCurrentTimeMillis(true));

        }

        return new UserBillDb().assignment(this);
    }

    public UserAlertClass getUserAlertClass() {
        return mUserAlertClass;
    }

    public void setUserAlertClass(UserAlertClass userAlertClass) {
        mUserAlertClass = userAlertClass;
    }

    public VUserPayChannel getPayChannel() {
        return mPayChannel;
    }

    public void setPayChannel(VUserPayChannel payChannel) {
        mPayChannel = payChannel;
    }

    public VUserSheetMember getSheetMember() {
        return mSheetMember;
    }

    public void setSheetMember(VUserSheetMember sheetMember) {
        mSheetMember = sheetMember;
    }
}
