/*
 * Adds a member to the current sheet from a single text field. On the confirm item, the entered
 * name is looked up by sheet and name when the sheet type is 3, and through the default-member
 * lookup otherwise. A new member is created if none is found; a match with status 1 is refused,
 * and any other match is revived with status 1. A saved member is posted on EventBus as event 45,
 * a sync task is started, and the screen closes.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.mvp.model.VUserSheetMember;
import com.selravo.wjz.mvp.view.EditCommonView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddMemberPresenter extends EditCommonPresenter {
    public AddMemberPresenter(EditCommonView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The hint names the entity from the "member" extra, falling back to the default member
        // string; input is capped at 16 characters.
        String memberName = getContext().getIntent().getExtras().getString("member"
                ,getContext().getString(R.string.member));
        getView().getEditText().setLimitCount(16);
        String msg = String.format(getContext().getString(R.string.format_please_input_name), memberName);
        getView().getEditText().setHint(msg);
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int type) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.add_member);
        bar.inflateMenu(new int[]{R.menu.menu_sure});
    }

    @Override
    public boolean isSaveEnabled(int itemId) {
        if(itemId == R.id.action_sure) {
            String name = getInputText();
            if(StringUtil.isNotEmpty(name)){
                UserMemberDb mb;
                if(getSheetType() == 3){
                    mb = UserMemberService.getInstance().findMemberBySheetAndName(getSheetId(), name);
                }
                else{
                    mb = UserMemberService.getInstance().findDefaultMemberByName(getSheetId(), name);
                }


                VUserSheetMember userSheetMember = null;
                if (mb == null) {
                    mb = UserMemberDb.createMember(name, getSheetId());
                    userSheetMember = new VUserSheetMember().assignment(mb);
                } else if (mb.getStatus() == 1) {
                    getContext().showToast(getContext().getString(R.string.member_exist));
                } else {
                    mb.setStatus(1);
                    // A sync status of 9 becomes 1; any other value is kept as it is.
                    if(mb.getSyncstatus() == 9){
                        mb.setSyncstatus(1);
                    }
                    userSheetMember = new VUserSheetMember().assignment(mb);
                }

                // userSheetMember stays null only for an already active member, so nothing is
                // saved in that case.
                if (userSheetMember != null) {
                    UserMemberService.getInstance().saveMember(mb);
                    EventBus.getDefault().post(new EventPayload(45, userSheetMember));
                    broadcastMemberUpdate();//广播添加成员
                    getContext().finish();
                }
            }else{
                getContext().showToast("请输入成员名称");
            }

            return true;
        }
        return super.isSaveEnabled(itemId);
    }

    /**
     * Starts the sync task with code 0 every time; when no members are pending, params holds only
     * the count entry.
     */
    private void broadcastMemberUpdate(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_member_max_updated", UserMemberService.getInstance().getCountBySheetId(getSheetId()));
        List<UserMemberDb> userSheetMembers = UserMemberService.getInstance().findPendingMembers(getSheetId());
        if (userSheetMembers != null && userSheetMembers.size() > 0) {
            params.put("user_member_list", userSheetMembers);
            params.put("user_sheet_id", getSheetId());
        }
        IntentHelper.startTask(getContext(),new SyncTaskEvent(params, 0));
    }
}
