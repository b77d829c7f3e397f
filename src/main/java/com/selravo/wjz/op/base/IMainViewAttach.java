/*
 * Extends the view-attach contract for a main screen, with callbacks for recommend, overlay and
 * bubble views, record-view visibility, dialog access, event-bus registration, and starting main
 * events with a list of ids.
 */
package com.selravo.wjz.op.base;

import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.op.dialog.OpDialog;

import java.util.List;

public interface IMainViewAttach extends IViewAttach {
    void setRecordViewShowStatus(boolean show);

    OpDialog getDialog();

    void onRecommendViewAttach(View view);

    void onOverlayViewAttach(View view);

    void onViewDestory();

    void onBubbleViewAttach(LinearLayout linearLayout);

    void startMainEvent(int code, boolean killActivity, List<Long> ids);

    void registerEventBus();

    void unRegisterEventBus();
}
