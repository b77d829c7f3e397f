/*
 * Presenter for adding a bill from a voice recording, built on the general bill-add flow. After
 * the parent loads data, a recorded PCM file is encoded to MP3 on an encoder object, and the
 * model's sound path is swapped to the result. It styles a theme-colored outlined re-record label,
 * reports bill mode 1, and on re-record closes the screen and reopens the entry it came from.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.example.mp3encodedemo.Mp3EncodeThread;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.widget.WidgetActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.model.BillDetailsActivityModel;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.DrawableUtil;
import com.selravo.wjz.utils.StringUtil;

import java.io.File;

public class BillVoicePresenter extends GeneralBillAddPresenter {

    public BillVoicePresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    void onDataLoaded() {
        super.onDataLoaded();
        // Runs after the parent's load so the model's sound path is already set when it is
        // checked.
        convertPcmToMp3();
    }

    @Override
    void initRemakeView() {
        super.initRemakeView();
        getView().setVisible(R.id.tv_remake, View.VISIBLE);
        int radius = getActivity().getResources().getDimensionPixelSize(R.dimen.four_dp);
        TextView tv = (TextView) getView().getView(R.id.tv_remake);
        tv.setTextColor(TintHelper.getThemeColor());
        int stroke = getActivity().getResources().getDimensionPixelSize(R.dimen.one_dp);
        // The outline is one dp wide with a four dp corner radius, and stroke and text share the
        // theme color.
        Drawable drawable = ThemeMenager.getStrokeDrawable(TintHelper.getThemeColor(), stroke, radius);
        DrawableUtil.setBackground(tv, drawable);
        updateRemake();
    }

    @Override
    public int getBillMode() {
        return 1;
    }

    @Override
    public void onRepeatRecord() {
        onLeave();
        SkyLineManager.getInstance().sendEvent("wjz_click_bill_sound_repeat");
        // The result code is set before finish so the calling activity receives it.
        getActivity().setResult(-111);
        getActivity().finish();

        // The widget entry wins if both flags are set; with neither set the screen just closes.
        if (fromWidget) {
            Intent startIntent = new Intent(getActivity(), WidgetActivity.class);
            startIntent.putExtra("needShowTitle", false);
            startIntent.putExtra("intent_operate_type", 1);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.setAction("com.selravo.wjz.WIDGET_CLICK_VOICE_BILL_TYPE");
            getActivity().startActivity(startIntent);
        } else if (fromRecordPage) {
            RecordActivity.startActivity(getActivity(), 1);
        }
    }

    private void convertPcmToMp3(){
        // Only paths ending in "pcm" are encoded: "a.pcm" is converted, while "a.mp3" is left
        // alone and no finish callback is set up.
        if(StringUtil.isNotEmpty(((BillDetailsActivityModel) getModel()).soundPath.get())
                && ((BillDetailsActivityModel) getModel()).soundPath.get().endsWith("pcm")) {
            mp3EncodeThread = new Mp3EncodeThread();
            mp3EncodeThread.setTaskFinish(new TaskFinish() {
                @Override
                public void finish(Object result) {
                    File file = (File) result;
                    // A null result leaves the original pcm path in the model.
                    if(file != null) {
                        ((BillDetailsActivityModel) getModel()).soundPath.set(file.getPath());
                    }
                    // The ready callback is only invoked while the screen is resumed, so a finish
                    // that arrives while paused does not call it.
                    if (resumed) {
                        BillVoicePresenter.this.onVoiceFileReady();
                    }
                }
            });
            mp3EncodeThread.execute(((BillDetailsActivityModel) getModel()).soundPath.get());
        }
    }

    @Override
    public void setupNavigationBar(INavigationBar bar, int type) {
        super.setupNavigationBar(bar, type);
        bar.setLeftIcon(R.drawable.ic_close_black);
    }
}
