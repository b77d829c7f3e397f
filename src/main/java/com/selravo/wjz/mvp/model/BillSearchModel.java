/*
 * Holds the bill search screen's conditions and turns them into a BillQueryReq. The query string
 * lists which option keys the screen offers; initDataMap fills the key-to-label map and
 * analysisQuery splits the string into time and type key lists. makeBillQueryReq reads the chosen
 * entries of listUsers, listTimes and listTypes, matching their display names against the label
 * constants, and copies the keyword and amount bounds into the request.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.view.SearchTypeModel;
import com.selravo.wjz.model.view.SearchUserModel;
import com.selravo.wjz.model.view.SerchTimeModel;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillSearchModel extends ViewModel {

    /**
     * Keeps the last chosen time label between calls; makeBillQueryReq leaves it unchanged when no
     * time entry is chosen.
     */
    private String mQueryTime;//用来标志当前选择的时间

    private long begin_time   ;
    private long ending_time  ;
    private List<SearchUserModel>  listUsers ;
    private List<SerchTimeModel>  listTimes ;//时间
    private List<SearchTypeModel>  listTypes ;//类目
    private String search_word    ;//搜索关键字
    private double maxAmount;
    private double minAmount;

    /**
     * These labels are compared against showName in makeBillQueryReq, so each must match the text
     * of the search entries exactly.
     */
    public final String suoyou = "所有";
    public final String benzhou = "本周";
    public final String shangzhou = "上周";
    public final String benyue = "本月";
    public final String shangyue = "上月";
    public final String bennian = "本年";
    public final String qunian = "去年";
    public final String leibei = "类别";
    public final String zhifufangshi = "支付方式";
    public final String chengyuan = "成员";
    public final String duixiang = "对象";
    public final String daibaoxiao = "待报销";
    public final String yibaoxiao = "已报销";
    public final String yuanjilu = "源纪录";
    public final String CUSTOM = "自定义";

    // 格式: 时间选项(以|分隔),类型选项(以|分隔),输入框内容
    private String query="10|13|11|12|14|15|17,20|21|22|23|25|26,30";

    private   Map<Integer,String> map=new HashMap<>();
    private List<Integer> timeList=new ArrayList<>();
    private List<Integer> typeList=new ArrayList<>();
    private boolean haveEdietextView;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * 初始化数据源
     */
    public void initDataMap() {
        // Time keys run 10 to 17, type keys 20 to 26, and 30 stands for the keyword box; 所有
        // appears under both 10 and 20.
        map.put(10,suoyou);
        map.put(11,benzhou);
        map.put(12,shangzhou);
        map.put(13,benyue);
        map.put(14,shangyue);
        map.put(15,bennian);
        map.put(16,qunian);
        map.put(17,CUSTOM);

        map.put(20,suoyou);
        map.put(21,leibei);
        map.put(22,chengyuan);
        map.put(23,zhifufangshi);
        map.put(24,duixiang);
        map.put(25,daibaoxiao);
        map.put(26,yibaoxiao);

        map.put(30,yuanjilu);
    }

    /**
     * key 对应的显示名称
     */
    public  Map<Integer,String>getMap(){
        return map;
    }


    public void analysisQuery(){

        // Example: the default query gives timeList 10,13,11,12,14,15,17, typeList
        // 20,21,22,23,25,26 and, since the third part 30 is non-empty, haveEdietextView true.
        // Results are appended, so a second call repeats every key, and a non-numeric piece makes
        // Integer.parseInt throw NumberFormatException.
        String[] split = getQuery().split(",");

        for (int i=0;i<split.length;i++){
            if (i==0){
                // The bar is escaped because String.split takes a regular expression.
                String[] split1 = split[0].split("\\|");
                for (String string:split1){
                    timeList.add(Integer.parseInt(string));
                }
            }else if (i==1){
                String[] split2 = split[1].split("\\|");
                for (String string:split2){
                    typeList.add(Integer.parseInt(string));
                }
            }else if (i==2){
                if (StringUtil.isNotEmpty(split[2])){
                    haveEdietextView=true;
                }else {
                    haveEdietextView=false;
                }
            }
        }
    }

    public List<Integer>getTimeList(){
        return timeList;
    }

    public List<Integer>getTypeList(){
        return typeList;
    }

    public boolean isHaveEdietextView(){
        return haveEdietextView;
    }


    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public List<SearchUserModel> getListUsers() {
        if (listUsers==null){
            listUsers = new ArrayList<>();
        }
        return listUsers;
    }

    public void setListUsers(List<SearchUserModel> listUsers) {
        this.listUsers = listUsers;
    }

    public List<SerchTimeModel> getListTimes() {
        return listTimes;
    }

    public void setListTimes(List<SerchTimeModel> listTimes) {
        this.listTimes = listTimes;
    }

    public List<SearchTypeModel> getListTypes() {
        return listTypes;
    }

    public void setListTypes(List<SearchTypeModel> listTypes) {
        this.listTypes = listTypes;
    }

    //将viewmodel的搜索条件,转化成BillQueryReq
    public BillQueryReq makeBillQueryReq(){
        BillQueryReq mBillReq = new BillQueryReq();
        // Each chosen user's uid goes into uidlist; with no users the list is not set on the
        // request, while users with none chosen set an empty list.
        if (getListUsers()!=null&&getListUsers().size()!=0) {
            List<Long> uidlist = new ArrayList<>();
            for (int i = 0; i < getListUsers().size(); i++) {
                if (getListUsers().get(i).isChoose()) {
                    uidlist.add(getListUsers().get(i).getUid());
                }
            }
            mBillReq.setUidlist(uidlist);
        }
            // Only the first chosen time entry counts; begin and end are set only for 自定义, and
            // other labels reach the request by name through setType.
            for (int i = 0; i < getListTimes().size(); i++) {
                if (getListTimes().get(i).isChoose()) {
                    mQueryTime = getListTimes().get(i).getShowName();
                    if(mQueryTime.equals(CUSTOM)){

                        begin_time = getListTimes().get(i).getStarttime();
                        ending_time = getListTimes().get(i).getEndtime();

                        mBillReq.setBegin(begin_time);
                        mBillReq.setEnd(ending_time);
                    }
                    break;
                }
            }
        mBillReq.setType(mQueryTime);
        mBillReq.setSearch_word(search_word);

        for (int j = 0; j < getListTypes().size(); j++) {

            SearchTypeModel typeModel = getListTypes().get(j);
            //如果所有选中
            if (typeModel.isChoose()&&typeModel.getShowName().equals(suoyou)){
                break;
            }else{
                //类别
                if (typeModel.isChoose()&&typeModel.getShowName().equals(leibei)) {
                    mBillReq.setCateloglist(typeModel.getValueList());
                }
                //支付方式
                else if (typeModel.isChoose()&&typeModel.getShowName().equals(zhifufangshi)) {
                    mBillReq.setPaylist(typeModel.getValueList());
                }
                //成員 对象
                else if (typeModel.isChoose()&&(typeModel.getShowName().equals(chengyuan)||typeModel.getShowName().equals(duixiang))) {
                    mBillReq.setMemberlist(typeModel.getValueList());
                }
                //报销
                else if (typeModel.isChoose()&&typeModel.getShowName().equals(daibaoxiao)) {
                    // If both 待报销 and 已报销 are chosen, the later entry in the list decides
                    // baoxiao_had.
                    mBillReq.setBaoxiao_had(0);
                }
                else if (typeModel.isChoose()&&typeModel.getShowName().equals(yibaoxiao)) {
                    mBillReq.setBaoxiao_had(1);
                }
            }
        }
        // Both bounds are 0 unless setMinAmount or setMaxAmount was called.
        mBillReq.setMaxAmount(maxAmount);
        mBillReq.setMinAmount(minAmount);
        return mBillReq;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }
}
