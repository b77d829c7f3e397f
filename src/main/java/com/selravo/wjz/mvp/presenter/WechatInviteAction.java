/*
 * Wraps a call to the static MainViewPresenter.confirmWechatInvite as an RxJava Action, so the
 * call can be handed to code that accepts an Action and runs later. Every field is final and set
 * once in the constructor, so each run passes the same eight references in constructor order. This
 * includes the same Iterator, whose position carries over from one run to the next.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.getui.entity.SheetShare;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.PreferenceHelper;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Deferred action that hands its captured values to {@link MainViewPresenter}.
 */
final public class WechatInviteAction implements Action {

    private final MainViewPresenter presenter;
    private final SheetShare share;
    private final PreferenceHelper prefs;
    private final HashMap inviteMap;
    private final String inviteText;
    private final List inviteList;
    /**
     * Holds the caller's Iterator itself, so any progress confirmWechatInvite makes through it can
     * also be seen by other holders of that iterator.
     */
    private final Iterator inviteIterator;
    private final UserSheetDb sheetDb;

    public WechatInviteAction(final MainViewPresenter presenter,
                              final SheetShare share,
                              final PreferenceHelper prefs,
                              final HashMap inviteMap,
                              final String inviteText,
                              final List inviteList,
                              final Iterator inviteIterator,
                              final UserSheetDb sheetDb) {

        this.presenter = presenter;
        this.share = share;
        this.prefs = prefs;
        this.inviteMap = inviteMap;
        this.inviteText = inviteText;
        this.inviteList = inviteList;
        this.inviteIterator = inviteIterator;
        this.sheetDb = sheetDb;
    }

    @Override
    final public void run() {
        // Arguments are passed in the same order the constructor received them; run adds no
        // handling of its own around the call.
        MainViewPresenter.confirmWechatInvite(presenter, share, prefs, inviteMap, inviteText, inviteList, inviteIterator, sheetDb);
    }
}
