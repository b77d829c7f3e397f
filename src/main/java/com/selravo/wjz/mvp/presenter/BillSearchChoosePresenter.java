/*
 * Drives a screen where the user picks which categories, payment channels or members a bill search
 * should include, then reports the picked ids back over EventBus. onCreate must run first to find
 * the RecyclerView and the select-all CheckBox. onTypeSelected then routes to one of three show
 * methods, and each installs a fresh adapter, loads rows on an AsyncTask and fills a per-type map
 * from row id to checked flag. Row checkboxes write into that map and call syncCheckAllState to
 * keep the select-all box in step, while the select-all box writes every row of the active type at
 * once. confirmSelection collects the ids mapped to true, posts them with a type-specific code and
 * closes the activity.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.base.CommonAdapter;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserPayChannelService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.HpUserPayChannel;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.model.view.SearchTypeModel;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.VUserSheetMember;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.BillSerchChooseView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.SpanTextHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillSearchChoosePresenter extends BasePresenter<BillSerchChooseView,ViewModel> {

    /**
     * Both views are looked up in onCreate, and the show methods and adapters use them without
     * null checks, so none of that code can run before onCreate.
     */
    private RecyclerView recyclerView;
    private CheckBox checkBox;

    /**
     * Each adapter is replaced on every call of its show method and stays null until that type is
     * first shown, which the select-all handler checks before use.
     */
    private CatelogAdapter catelogAdapter;
    private PayChannelAdapter payChannelAdapter;
    private MemberAdapter memberAdapter;

    /**
     * 1,catelog,2.paychannel,3.member
     */
    private int chooseType;
    /**
     * Maps row id to checked flag for one type. Each map is created on the main thread in the
     * first onPostExecute of its type and cleared on later loads, so it is null until that load
     * finishes. LinkedHashMap keeps insertion order, which sets the order of the ids posted by
     * confirmSelection.
     */
    private LinkedHashMap<Long,Boolean> catelogChecked;
    private LinkedHashMap<Long,Boolean> payChannelChecked;
    private LinkedHashMap<Long,Boolean> memberChecked;

    /**
     * These list instances are handed to the adapters, so the adapters show whatever onPostExecute
     * adds to them.
     */
    private List<UserCatelogNameIconCount> catelogs;
    private List<HpUserPayChannel> payChannels;
    private List<VUserSheetMember> members;


    public BillSearchChoosePresenter(BillSerchChooseView view) {
        super(view);
        setViewModel(new ViewModel());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = getView().getView(R.id.recyclerview_chose_type);
        checkBox = getView().getView(R.id.checkbox_choose_type);
        tintCheckBox(checkBox);
        // By the time onClick runs the CheckBox has already toggled, so isChecked() is the new
        // state, and it is copied to every row of the active type. Example: with three members and
        // the box just ticked, all three ids map to true and the list redraws ticked. If
        // chooseType is still 0, or no load has finished yet, nothing changes.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (chooseType){
                    case 1:
                        if(catelogAdapter!=null && catelogChecked!=null){
                            for(int i=0,imax=catelogs.size();i<imax;i++){
                                catelogChecked.put(catelogs.get(i).getCatelogId(),checkBox.isChecked());
                            }
                            catelogAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if(payChannelAdapter!=null && payChannelChecked!=null){
                            for(int i=0,imax=payChannels.size();i<imax;i++){
                                payChannelChecked.put(payChannels.get(i).getId(),checkBox.isChecked());
                            }
                            payChannelAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if(memberAdapter!=null && memberChecked!=null){
                            for(int i=0,imax=members.size();i<imax;i++){
                                memberChecked.put(members.get(i).getId(),checkBox.isChecked());
                            }
                            memberAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a two-state drawable: the checked image tinted with the theme color, and a fallback
     * image for every other state. The checked entry is added first because StateListDrawable uses
     * the first matching state set, and the empty set matches every state. setCompoundDrawables
     * draws with the drawable's current bounds, so the bounds are set to its minimum size first;
     * without them the icon would have zero size. Called for the header box and again on every row
     * bind.
     */
    private void tintCheckBox(CheckBox checkBox){
        Drawable drawable=ContextCompat.getDrawable(getView().getThisActivity(),R.drawable.checkbox_press);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(TintHelper.getThemeColor()));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable stateListDrawable=new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},drawable);
        stateListDrawable.addState(new int[]{},ContextCompat.getDrawable(getView().getThisActivity(),R.drawable.checkbox_nomal));
        stateListDrawable.setBounds(0,0,stateListDrawable.getMinimumWidth(),stateListDrawable.getMinimumHeight());

        checkBox.setCompoundDrawables(stateListDrawable,null,null,null);
    }

    /**
     * 内容分类选择
     * @param type
     */
    public void onTypeSelected(SearchTypeModel type) {
        // Routing compares the type's displayed name with the localized label strings. A name that
        // matches none of the four labels shows nothing and leaves chooseType unchanged, and the
        // member and account labels both open the member list.
        String catelog=getView().getThisActivity().getString(R.string.choose_leibei_name);
        String payChannel=getView().getThisActivity().getString(R.string.choose_zhifu_name);
        String member=getView().getThisActivity().getString(R.string.choose_chengyuan_name);
        String account=getView().getThisActivity().getString(R.string.choose_duixiang_name);

        if(catelog.equals(type.getShowName())){
            showCatelogs(type);
        }else if(payChannel.equals(type.getShowName())){
            showPayChannels(type);
        }else if(member.equals(type.getShowName()) || account.equals(type.getShowName())){
            showMembers(type);
        }
    }

    /**
     * 显示分类
     * @param type
     */
    private void showCatelogs(final SearchTypeModel type){
        // Set before the load starts, so the select-all handler and confirmSelection act on
        // categories even while rows are still loading.
        chooseType=1;

        getView().reviewToolbarTitile(getView().getThisActivity().getString(R.string.choose_leibei_tooltitle));

        // A fresh list and adapter are made on each call, so rows from an earlier type leave the
        // RecyclerView at once.
        catelogs= new ArrayList<UserCatelogNameIconCount>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getView().getThisActivity());
        recyclerView.setLayoutManager(layoutManager);
        catelogAdapter=new CatelogAdapter(getView().getThisActivity(),R.layout.item_adapter_billserch_choose_catelog_type,catelogs);
        recyclerView.setAdapter(catelogAdapter);

        // The task loads in the background, then fills the same list instance the adapter already
        // holds and refreshes it in onPostExecute. Both the list and the checked map are cleared
        // first, so selections from an earlier opening do not carry over.
        new AsyncTask<Void,Void,List<UserCatelogNameIconCount>>(){
            @Override
            protected List<UserCatelogNameIconCount> doInBackground(Void... params) {
                // Runs off the main thread. The result is applied only in onPostExecute, on the
                // main thread, which is the only place the list and map are filled.
                return UserSheetCatalogService.getInstance().listCatalogNameIcons();
            }

            @Override
            protected void onPostExecute(List<UserCatelogNameIconCount> result) {
                super.onPostExecute(result);
                if(catelogChecked==null)
                    catelogChecked = new LinkedHashMap<Long, Boolean>();
                catelogChecked.clear();
                catelogs.clear();
                catelogs.addAll(result);
                // A null value list means no filter was set, so every loaded category starts
                // checked and the select-all box is ticked. Otherwise only the listed ids are put
                // as true, whether or not a loaded row has them. Loaded rows missing from the list
                // get false when they are bound, and the select-all box keeps its current state.
                // Example: loaded ids 1, 2, 3 with value list [2] give {2=true}, and binding then
                // adds 1=false and 3=false.
                List<Long> selectedIds=type.getValueList();
                if(selectedIds == null){
                    for(int i=0,imax=catelogs.size();i<imax;i++){
                        catelogChecked.put(catelogs.get(i).getCatelogId(),true);
                    }
                    // setChecked only changes the box's state. Its OnClickListener does not run,
                    // so the row flags are not rewritten.
                    checkBox.setChecked(true);
                }else{
                    for(int i=0,imax=type.getValueList().size();i<imax;i++){
                        catelogChecked.put(type.getValueList().get(i),true);
                    }
                }
                if(catelogAdapter!=null)
                    catelogAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * 显示账户列表
     * @param type
     */
    private void showPayChannels(final SearchTypeModel type){
        // Follows the same steps as showCatelogs, using pay channels and the plain item layout.
        chooseType=2;

        getView().reviewToolbarTitile(getView().getThisActivity().getString(R.string.choose_zhifu_tooltitle));

        payChannels= new ArrayList<HpUserPayChannel>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getView().getThisActivity());
        recyclerView.setLayoutManager(layoutManager);
        payChannelAdapter=new PayChannelAdapter(getView().getThisActivity(),R.layout.item_adapter_billserch_choose_type,payChannels);
        recyclerView.setAdapter(payChannelAdapter);

        new AsyncTask<Void,Void,List<UserPayChannelDb>>(){
            @Override
            protected List<UserPayChannelDb> doInBackground(Void... params) {
                return UserPayChannelService.getInstance().listUsedChannels();
            }

            @Override
            protected void onPostExecute(List<UserPayChannelDb> list) {
                super.onPostExecute(list);
                payChannels.clear();
                if(payChannelChecked==null)
                    payChannelChecked = new LinkedHashMap<Long, Boolean>();
                payChannelChecked.clear();
                // Each database row is copied into an HpUserPayChannel with assignment. Those
                // objects, not the database rows, back the adapter and supply the ids used as map
                // keys.
                for(int i=0,imax=list.size();i<imax;i++){
                    HpUserPayChannel channel=new HpUserPayChannel().assignment(list.get(i));
                    payChannels.add(channel);
                }
                List<Long> selectedIds=type.getValueList();
                // Same filling rule as for categories: null means all rows are checked and the
                // select-all box is ticked, while a list means only those ids start as true.
                if(selectedIds == null){
                    for(int i=0,imax=payChannels.size();i<imax;i++){
                        payChannelChecked.put(payChannels.get(i).getId(),true);
                    }
                    checkBox.setChecked(true);
                }else{
                    for(int i=0,imax=type.getValueList().size();i<imax;i++){
                        payChannelChecked.put(type.getValueList().get(i),true);
                    }
                }
                if(payChannelAdapter!=null)
                    payChannelAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * 显示成员
     * @param type
     */
    private void showMembers(final SearchTypeModel type){

        // Uses the same load-and-fill steps as the other two types, with rows as VUserSheetMember
        // objects copied from the database rows.
        chooseType=3;

        getView().reviewToolbarTitile(getView().getThisActivity().getString(R.string.choose_chengyuan_tooltitle));

        members= new ArrayList<VUserSheetMember>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getView().getThisActivity());
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter=new MemberAdapter(getView().getThisActivity(),R.layout.item_adapter_billserch_choose_type,members);
        recyclerView.setAdapter(memberAdapter);

        new AsyncTask<Void,Void,List<UserMemberDb>>(){
            @Override
            protected List<UserMemberDb> doInBackground(Void... params) {
                return UserMemberService.getInstance().findMembersWithBills();
            }

            @Override
            protected void onPostExecute(List<UserMemberDb> list) {
                super.onPostExecute(list);
                members.clear();
                if(memberChecked==null)
                    memberChecked = new LinkedHashMap<Long, Boolean>();
                memberChecked.clear();
                for(int i=0,imax=list.size();i<imax;i++){
                    VUserSheetMember member=new VUserSheetMember().assignment(list.get(i));
                    members.add(member);
                }
                List<Long> selectedIds=type.getValueList();
                if(selectedIds == null){
                    for(int i=0,imax=members.size();i<imax;i++){
                        memberChecked.put(members.get(i).getId(),true);
                    }
                    checkBox.setChecked(true);
                }else{
                    for(int i=0,imax=type.getValueList().size();i<imax;i++){
                        memberChecked.put(type.getValueList().get(i),true);
                    }
                }
                if(memberAdapter!=null)
                    memberAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * 确定所选项
     */
    public void confirmSelection() {
        // For the active type, gathers the ids whose flag is true, in map insertion order, and
        // posts them in one EventPayload: code 306 for categories, 308 for pay channels and 307
        // for members. Nothing is posted if that type's map or list is still null, for example
        // when confirming before the load finishes, or when chooseType is 0.
        switch (chooseType){
            case 1:
                if(catelogChecked!=null && catelogs!=null){
                    List<Long> list=new ArrayList<Long>();
                    for(Long id:catelogChecked.keySet()){
                        // Every stored value is non-null because each put passes a primitive
                        // boolean, so unboxing here cannot throw.
                        if(catelogChecked.get(id))
                            list.add(id);
                    }
                    EventBus.getDefault().post(new EventPayload(306,list));
                }
                break;
            case 2:
                if(payChannelChecked!=null && payChannels!=null){
                    List<Long> list=new ArrayList<Long>();
                    for(Long id:payChannelChecked.keySet()){
                        if(payChannelChecked.get(id))
                            list.add(id);
                    }
                    EventBus.getDefault().post(new EventPayload(308,list));
                }
                break;
            case 3:
                if(memberChecked!=null && members!=null){
                    List<Long> list=new ArrayList<Long>();
                    for(Long id:memberChecked.keySet()){
                        if(memberChecked.get(id))
                            list.add(id);
                    }
                    EventBus.getDefault().post(new EventPayload(307,list));
                }
                break;
        }
        // The activity closes in every case, including when nothing was posted.
        getView().getThisActivity().finish();
    }

    /**
     * 分类适配器
     */
    private class CatelogAdapter extends CommonAdapter<UserCatelogNameIconCount> {
        public CatelogAdapter(Context context, int layoutId, List<UserCatelogNameIconCount> lstData) {
            super(context, layoutId, lstData);
        }

        @Override
        public void convert(ViewHolder holder, final UserCatelogNameIconCount item, int position) {
            ImageView catelogIcon=holder.getView(R.id.iv_catelog_icon_id);
            catelogIcon.setImageResource(BillHelper.getCategoryIconRes(item.getCatelogIcon()));

            String countStr="("+item.getCount()+"笔)";
            holder.setText(R.id.text_name_choose_type, SpanTextHelper.createConcatText(mContext,item.getCatelogName(), R.style.txt_catelog_name_style,countStr, R.style.txt_catelog_count_style));
            CheckBox checkBox=(CheckBox)holder.getView(R.id.checkbox_choose_type);
            tintCheckBox(checkBox);
            if(catelogChecked!=null){
                // The listener is attached before setChecked, so a recycled row's old listener,
                // bound to a different item, does not receive the new state. setChecked then fires
                // this listener, which writes the same value back and re-syncs the select-all box.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        catelogChecked.put(item.getCatelogId(),isChecked);
                        syncCheckAllState();
                    }
                });
                // A row with no entry is recorded as false, so the unboxing in setChecked,
                // syncCheckAllState and confirmSelection always sees a non-null value.
                if(catelogChecked.get(item.getCatelogId())==null){
                    catelogChecked.put(item.getCatelogId(),false);
                }
                checkBox.setChecked(catelogChecked.get(item.getCatelogId()));
            }else{
                // Before the first load finishes there is no map, so rows show unchecked and no
                // new listener is attached.
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * 账户适配器
     */
    private class PayChannelAdapter extends CommonAdapter<HpUserPayChannel>{
        public PayChannelAdapter(Context context, int layoutId, List<HpUserPayChannel> lstData) {
            super(context, layoutId, lstData);
        }

        @Override
        public void convert(ViewHolder holder, final HpUserPayChannel payChannel, int position) {

            holder.setText(R.id.text_name_choose_type,payChannel.getName());
            CheckBox checkBox=(CheckBox)holder.getView(R.id.checkbox_choose_type);
            tintCheckBox(checkBox);
            if(payChannelChecked!=null){
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        payChannelChecked.put(payChannel.getId(),isChecked);
                        syncCheckAllState();
                    }
                });
                if(payChannelChecked.get(payChannel.getId())==null){
                    payChannelChecked.put(payChannel.getId(),false);
                }
                checkBox.setChecked(payChannelChecked.get(payChannel.getId()));
            }else{
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * 会员适配器
     */
    private class MemberAdapter extends CommonAdapter<VUserSheetMember>{
        public MemberAdapter(Context context, int layoutId, List<VUserSheetMember> lstData) {
            super(context, layoutId, lstData);
        }

        @Override
        public void convert(ViewHolder holder, final VUserSheetMember member, int position) {
            holder.setText(R.id.text_name_choose_type,member.getName());
            CheckBox checkBox=(CheckBox)holder.getView(R.id.checkbox_choose_type);
            tintCheckBox(checkBox);
            if(memberChecked!=null){
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        memberChecked.put(member.getId(),isChecked);
                        syncCheckAllState();
                    }
                });
                if(memberChecked.get(member.getId())==null){
                    memberChecked.put(member.getId(),false);
                }
                checkBox.setChecked(memberChecked.get(member.getId()));
            }else{
                checkBox.setChecked(false);
            }
        }
    }


    /**
     * Counts the true flags in the first non-null map, checking categories, then pay channels,
     * then members. The select-all box is ticked only when that count is above zero and equals the
     * size of the matching row list. Example: four channels with four true flags tick it, three
     * true flags untick it, and an empty list leaves it unticked because the count is zero.
     */
    private void syncCheckAllState(){
        if(catelogChecked!=null){
            int checkedCount=0;
            for(Long id:catelogChecked.keySet()){
                if(catelogChecked.get(id))
                    checkedCount++;
            }
            if(catelogs!=null && checkedCount>0 && checkedCount==catelogs.size()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            return;
        }
        if(payChannelChecked!=null){
            int checkedCount=0;
            for(Long id:payChannelChecked.keySet()){
                if(payChannelChecked.get(id))
                    checkedCount++;
            }
            if(payChannels!=null && checkedCount>0 && checkedCount==payChannels.size()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            return;
        }
        if(memberChecked!=null){
            int checkedCount=0;
            for(Long id:memberChecked.keySet()){
                if(memberChecked.get(id))
                    checkedCount++;
            }
            if(members!=null && checkedCount>0 && checkedCount==members.size()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            return;
        }
    }
}
