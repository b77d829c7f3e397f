/*
 * Builds the member list for a shared sheet and decides whether the QR share option is shown.
 * initDataFinish reads the share records from listPendingBySheet synchronously and orders them so
 * the owner comes first. It then passes the live list to the callback, and with no records the
 * list holds one entry built for the current user.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableBoolean;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyAccountModel extends ViewModel{
    public static final int TYPE_UNITE_TEXT=1;
    public ObservableBoolean isShowQRShare=new ObservableBoolean();
    private List<VUserSheetShare> mUserSheetShares=new ArrayList<>();

    public FamilyAccountModel(long userSheetId) {
        resetShowQRShare(userSheetId);
    }

    /**
     * True only when sheetUid equals the logged-in uid.
     */
    public void resetShowQRShare(long sheetUid){
        isShowQRShare.set(sheetUid== UserInfoUtil.getInstance().getUid());
    }

    @Override
    public void initDataFinish(TaskFinish taskFinish, int flag) {
        List<UserSheetShareDb> items= UserSheetShareService.getInstance().listPendingBySheet(getSheetId());
        mUserSheetShares.clear();
        // A worked ordering: shares [A, current user, owner] first give [A]. The current user is
        // then appended, since the size is 1, giving [A, current]. The owner is inserted at index
        // 0, giving [owner, A, current]. The current user goes to index 1 only when two or more
        // entries are already present.
        for(UserSheetShareDb item : items){
            VUserSheetShare vUserSheetShare=new VUserSheetShare().assignment(item);
            if(vUserSheetShare.getOwn_uid()==vUserSheetShare.getUid()){//群主
                mUserSheetShares.add(0,vUserSheetShare);
            }else{
                if(vUserSheetShare.getUid()==UserInfoUtil.getInstance().getUid()){//当前登录用户
                    if(mUserSheetShares.size()>1){
                        mUserSheetShares.add(1,vUserSheetShare);
                    }else{
                        mUserSheetShares.add(vUserSheetShare);
                    }
                }else{
                    mUserSheetShares.add(vUserSheetShare);
                }
            }
        }
        if(mUserSheetShares.size()==0){//没有成员时只显示自己
            mUserSheetShares.add(new VUserSheetShare().assignment(getSelfSheetShare()));
        }
        taskFinish.finish(mUserSheetShares);
    }

    /**
     * A synthetic share in which the logged-in user is both owner and member of this sheet; a uid
     * of 0 replaces the nick with the not-logged-in label.
     */
    private UserSheetShareDb getSelfSheetShare(){
        UserSheetShareDb userSheetShareDb=new UserSheetShareDb();
        userSheetShareDb.setUid(UserInfoUtil.getInstance().getUid());
        userSheetShareDb.setOwn_uid(UserInfoUtil.getInstance().getUid());
        userSheetShareDb.setUser_sheet_id(getSheetId());
        UserInfo userInfo=UserInfoUtil.getInstance().getUser();
        if(userInfo != null){
            userSheetShareDb.setUser_head(userInfo.getHead());
            userSheetShareDb.setUser_nick(userInfo.getNick());
        }
        if(UserInfoUtil.getInstance().getUid()==0){
            userSheetShareDb.setUser_nick("未登录");
        }
        return userSheetShareDb;
    }

    public List<VUserSheetShare> getUserSheetShares() {
        return mUserSheetShares;
    }
}
