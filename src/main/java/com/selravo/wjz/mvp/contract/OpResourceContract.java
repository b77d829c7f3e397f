/*
 * Declares the MVP contract for showing resource entities (OpResourceEntity) as overlay, bubble,
 * recommend view, red point or float icon. The presenter is typed to one view and one model
 * through IBasePresenter, and start and stop bracket its work. The model fetches resource lists
 * asynchronously into an OpResourceGetListener and keeps per-user read state.
 */
package com.selravo.wjz.mvp.contract;

import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.op.dialog.OpDialog;
import com.selravo.wjz.op.base.IRequestParam;
import com.selravo.wjz.op.base.OpResourceGetListener;
import com.selravo.wjz.op.entity.OpResourceEntity;

import java.util.List;

public interface OpResourceContract {

    /**
     * Each display kind has show and hide calls plus attach and is...Attach calls; the show
     * methods take the entity together with the IRequestParam it was requested with.
     */
    interface OpResourceView extends IBaseView<OpResourcePresenter> {
        String getTabName();

        void setRecordViewShowing(boolean isShowing);

        String getTabName(int p);

        boolean isDialogShowing();

        OpDialog getDialog();

        void setCurrentRedPointRead();

        void onViewDestory();

        boolean isRecordViewShowing();

        boolean isRecommendViewAttach();

        boolean isBubbleViewAttach();

        boolean isOverlayViewAttach();

        void hideOverlay();

        void hideOverlay(boolean isEnterPhone);

        void hideBubble(int p);

        void hideAllBubbles();

        boolean isNativeDialogShow();

        void hideAllRedPoints();

        void showOverlay(OpResourceEntity entity, IRequestParam param);

        void attachOverlayView(View view);

        void attachBubbleView(LinearLayout linearLayout);

        void attchRecommendView(View view);

        void showBubble(OpResourceEntity entity, IRequestParam param);

        void showRecommend(OpResourceEntity entity, IRequestParam param);

        void showRedPoint(OpResourceEntity entity, IRequestParam param);

        void showFloatIcon(OpResourceEntity entity, IRequestParam param);

        void hideFloatIcon(boolean isRecordExitSelectionView);

        void shouldNativeDialogShow(int p);

        void setCurrentResouceRead();
    }


    /**
     * start takes a type, a force-update flag and a list of oids; stop is its counterpart.
     */
    interface OpResourcePresenter extends IBasePresenter<OpResourceView,OpResourceModel> {
        boolean isResourceRead(OpResourceEntity opResourceEntity);

        void setRedPointRead(int type, int p);

        void setBubbleRead(int position);

        void setCurrentResouceRead(OpResourceEntity entity);

        void start(int type, boolean isForceUpdate, List<Long> oids);

        void stop();

    }

    /**
     * Read state is keyed by bid and uid. startGetOpResourceListAsync hands results to the
     * listener instead of returning them.
     */
    interface OpResourceModel extends IBaseModel {
        void initData();

        int getReadCount(long uid, long bid, String tabName);

        boolean isResourceRead(long bid, long uid,long resource, String file_path, int count);

        void setResouceRead(long bid, long uid, OpResourceEntity entity);

        void startGetOpResourceListAsync(long uid, long bid, List<String> resourceTypes, List<Long> resourceIds, OpResourceGetListener responeseListener, boolean isFoceUpdate);
    }
}
