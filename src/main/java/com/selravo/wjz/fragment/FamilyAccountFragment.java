/*
 * A screen for a shared account book that tints its two invite actions with the theme color,
 * creates a FamilyAccountPresenter and hands it to the base class. The presenter calls back
 * through the FamilyAccountView methods here to look up views, toggle their visibility and open a
 * quit dialog, and the answers from the dialogs go back to the presenter. Views are looked up in
 * the host activity's layout, so they resolve only while the fragment is attached. The presenter
 * exists only after initData, so each callback that can fire earlier checks it for null.
 */
package com.selravo.wjz.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.mvp.presenter.FamilyAccountPresenter;
import com.selravo.wjz.mvp.view.FamilyAccountView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.NetworkUtils;

public class FamilyAccountFragment extends BaseFragment implements FamilyAccountView {

    private FamilyAccountPresenter presenter;
    private boolean showBackMenu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments showBackMenu stays false, so setupNavigationBar shows no back icon.
        if (getArguments() != null) {
            showBackMenu = getArguments().getBoolean("is_show_back_menu");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unite_manage;
    }

    @Override
    public void initData() {
        int color = TintHelper.getThemeColor();
        ((TextView) getView(R.id.tv_invite)).setTextColor(color);
        ((TextView) getView(R.id.tv_face_to_face)).setTextColor(color);
        presenter = new FamilyAccountPresenter(this);
        setPresenter(presenter);
        SkyLineManager.getInstance().sendPageEvent("wjz_join_page", "联手记账");
    }

    @Override
    public void themeChange(int toolbarColor, int statusBarColor) {
        ((TextView) getView(R.id.tv_invite)).setTextColor(toolbarColor);
        ((TextView) getView(R.id.tv_face_to_face)).setTextColor(toolbarColor);
    }

    @Override
    public void onLongClickHandle(final VUserSheetShare vUserSheetShare) {
        // A null member opens no dialog.
        if (vUserSheetShare == null) {
            return;
        }
        // The message embeds the member's nickname, and only the positive button leads to
        // removeMember; cancel or any other button does nothing.
        new CustomPositionDialog(getContext(), R.string.kick_out_remind,
                String.format("确定要将%s移出此账本么？", vUserSheetShare.getUser_nick()),
                R.string.cancel, R.string.sure, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                if (presenter != null) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        presenter.removeMember(vUserSheetShare);
                    }
                }
            }
        }).show();
    }

    @Override
    public <T extends View> T getView(int id) {
        // Returns null once the fragment is detached from its activity; setVisibility checks for
        // that null.
        if (getActivity() != null)
            return getActivity().findViewById(id);
        return null;
    }

    @Override
    public void setVisibility(int id, int visibility) {
        View v = getView(id);
        // The call is skipped when the view already has the requested visibility.
        if (v != null && v.getVisibility() != visibility)
            v.setVisibility(visibility);
    }

    @Override
    public void showDialog(int title, String msg, int cancel, int sure, int tag) {
        new CustomPositionDialog(getContext(), title, msg, cancel, sure, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                if (presenter != null) {
                    // The raw button id is passed on, so the presenter decides whether the choice
                    // means leaving the sheet.
                    presenter.quitSheet(which);
                }
            }
        }).show();
    }

    @Override
    protected void onVisible() {
        if (presenter != null) {
            // Every time the page becomes visible, the current network type is passed again so the
            // presenter can react to connectivity changes made while the page was hidden.
            presenter.onNetStateChange(NetworkUtils.getNetworkType(host.getContext()));
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int curState) {
        navigationBar.clear();
        // Animates the bar from its total height down to the toolbar height.
        navigationBar.startlayoutAnimation(navigationBar.getTotalHeight(), navigationBar.getToolbarHeight());
        navigationBar.setTitle(R.string.unite_manager);
        if (showBackMenu)
            navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

}
