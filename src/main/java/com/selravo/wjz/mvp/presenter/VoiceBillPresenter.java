/*
 * Presents a voice-recorded bill by extending AddBillPresenter and changing a few of its hooks.
 * updateUniteStyle shows and themes the tv_remake button and routes its clicks through the
 * activity into onViewClick. onViewClick handles that button itself and passes every other id to
 * the parent. onRepeatRecord closes the screen with a result code and then reopens the widget
 * entry or the record page, depending on the flags the parent presenter holds. getSheetType
 * returns 1.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.widget.WidgetActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;

/**
 * Voice bill variant: shows the re-record button (tv_remake), uses a close icon, and on re-record
 * finishes with result -111 before reopening the voice bill entry it came from.
 */
public class VoiceBillPresenter extends AddBillPresenter {

    public VoiceBillPresenter(BillDetailsActivityView billDetailsActivityView) {
        super(billDetailsActivityView);
    }

    @Override
    void initFromIntent() {
        super.initFromIntent();
        openGallery();
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        getView().setVisible(R.id.tv_remake, View.VISIBLE);
        // Both sizes come from dimension resources converted to pixels: four_dp is the corner
        // radius and one_dp the border width of the press-state background.
        int remarkBackgroundRoundRadius = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);

        TextView remarkEdit = (TextView) getView().getView(R.id.tv_remake);
        remarkEdit.setTextColor(TintHelper.getThemeColor());

        int remarkBackgroundBorderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);

        ViewBackgroundHelper.setViewBackground(remarkEdit, TintHelper.createPressStateDrawable(TintHelper.getThemeColor(), remarkBackgroundBorderWidth, remarkBackgroundRoundRadius));
        // Clicks reach onViewClick through BillDetailsActivity.onClick.
        remarkEdit.setOnClickListener(getContext());
        // The view is refreshed after the button has been styled.
        refreshView();
    }

    @Override
    public int getSheetType() {
        return 1;
    }

    /** The re-record button (tv_remake): closes this bill and records again. */
    @Override
    public boolean onViewClick(int viewId) {
        if (viewId == R.id.tv_remake) {
            onRepeatRecord();
            return true;
        }
        return super.onViewClick(viewId);
    }

    /**
     * fromWidget and fromRecordPage are the intent_from_widget and intent_from_record extras,
     * which BillDetailsActivity hands over as editMode and delPoiVisible.
     */
    public void onRepeatRecord() {
        boolean fromWidget = editMode;
        boolean fromRecordPage = delPoiVisible;
        // Playback stops before the activity is finished.
        stopSound();
        SkyLineManager.getInstance().sendEvent("wjz_click_bill_sound_repeat");
        // setResult must come before finish for -111 to reach the calling activity.
        getContext().setResult(-111);
        getContext().finish();
        // The widget flag is checked first, so if both flags are set, only WidgetActivity opens;
        // with neither set, the screen just closes.
        if(fromWidget){
            Intent intent = new Intent(getContext(), WidgetActivity.class);
            intent.putExtra("needShowTitle",false);
            intent.putExtra("intent_operate_type", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.selravo.wjz.WIDGET_CLICK_VOICE_BILL_TYPE");
            getContext().startActivity(intent);
        }else if(fromRecordPage){
            RecordActivity.startActivity(getContext(),1);
        }
    }

    @Override
    public void onNavigationBarChanged(INavigationBar me, int navigationBarType) {
        super.onNavigationBarChanged(me, navigationBarType);
        // The parent runs first, so the close icon replaces whatever left icon it set.
        me.setLeftIcon(R.drawable.ic_close_black);
    }

    private void openGallery() {
    }

}
