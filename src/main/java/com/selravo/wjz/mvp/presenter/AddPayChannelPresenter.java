/*
 * Adds a payment channel for the logged-in user from a single text field capped at 16 characters.
 * On confirm, the name is looked up by user id and name. A new channel is created if none exists,
 * a match with status above -1 is refused, and a lower status is revived to 0, with a sync status
 * of 9 becoming 1. A saved channel is posted on EventBus as event 45 and the screen closes.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.db.service.UserPayChannelService;
import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.mvp.model.VUserPayChannel;
import com.selravo.wjz.mvp.view.EditCommonView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加支付渠道
 */
public class AddPayChannelPresenter extends EditCommonPresenter {

    public AddPayChannelPresenter(EditCommonView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().getEditText().setLimitCount(16);
        getView().getEditText().setHint(getContext().getString(R.string.please_input_pay_channel_name));
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int type) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.add_pay_channel);
        bar.inflateMenu(new int[]{R.menu.menu_sure});
    }

    @Override
    public boolean isSaveEnabled(int itemId) {
        if(itemId == R.id.action_sure) {
            String name = getInputText();
            if(StringUtil.isNotEmpty(name)){
                long uid = UserInfoUtil.getInstance().getUid();
                UserPayChannelDb cb = UserPayChannelService.getInstance().findByUidAndName(uid, name);
                VUserPayChannel channel = null;
                if (cb == null) {
                    cb = UserPayChannelDb.createPayChannel(name);
                    channel = new VUserPayChannel().assignment(cb);
                } else if (cb.getStatus() > -1) {
                    getContext().showToast(getContext().getString(R.string.pay_channel_exist));
                } else {
                    cb.setStatus(0);//默认的支付渠道
                    if(cb.getSyncstatus() == 9)
                        cb.setSyncstatus(1);

                    channel = new VUserPayChannel().assignment(cb);
                }

                if (channel != null) {
                    // The id is saved before save() and restored after it, so cb keeps the id it
                    // had before the write.
                    long id = cb.getId();
                    UserPayChannelService.getInstance().save(cb);
                    cb.setId(id);
                    EventBus.getDefault().post(new EventPayload(45, channel));
                    getContext().finish();
                }
            }else{
                getContext().showToast("请输入支付渠道名称");
            }

            return true;
        }
        return super.isSaveEnabled(itemId);
    }
}
