/*
 * Sheet editor that creates its presenter before the base setup and binds it right after. The name
 * field and save button are tinted with the theme colour and tinted again when the theme changes,
 * and the name field receives focus. On creation it broadcasts USER_SHEET_ACTIVITY_FINISH. A
 * begin-of-month picker reports the choice to the presenter, and finish triggers saveSheet, so
 * every close that goes through finish saves the sheet.
 */
package com.selravo.wjz.activity.sheet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.EditSheetPresenter;
import com.selravo.wjz.mvp.view.EditSheetView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

public class EditSheetActivity extends BaseSwipeBackActivity implements EditSheetView
{
    private EditSheetPresenter mPresenter;

    @Override
    protected int getContentView()
    {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Built before super.onCreate so that mPresenter is already set if the base setup calls
        // updateNavigationBarStyle, which reads it.
        mPresenter = new EditSheetPresenter(this);

        super.onCreate(savedInstanceState);

        setPresenter(mPresenter);

        ((MaterialEditText)getView(R.id.et_sheet_name)).setPrimaryColor(TintHelper.getThemeColor());
        updateSaveButtonColor();
        requestFource();

        sendBroadcast(new Intent("USER_SHEET_ACTIVITY_FINISH"));

    }

    private void updateSaveButtonColor()
    {
        int ovalStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        int darkerColor = TintHelper.getDarkerThemeColor();
        // The save button is filled with the darker theme colour and stroked four dp wide in the
        // theme colour itself.
        Drawable drawable= TintHelper.createDrawable(darkerColor,TintHelper.getThemeColor(),ovalStrokeWidth);
        ViewBackgroundHelper.setViewBackground(getView(R.id.tv_save),drawable);
    }

    private void requestFource()
    {
        EditText editText=getView(R.id.et_sheet_name);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public void showBeginOfMonthDialog(String[] strArray,int selectIndex)
    {
        MaterialDialog.Builder dlg = new MaterialDialog.Builder(this);
        dlg.title(getString(R.string.set_begin_of_month));
        dlg.items(strArray);
        dlg.widgetColor(TintHelper.getThemeColor());
        // After the presenter records the chosen begin-of-month entry, EventPayload(3) is posted so
        // EventBus subscribers learn of it.
        dlg.itemsCallbackSingleChoice(selectIndex, (materialDialog, view, index, text) -> {
            mPresenter.onBeginOfMonthSelected(text.toString(),index);
            EventBus.getDefault().post(new EventPayload(3));
            // Returning true accepts the choice, so the picked item stays selected.
            return true;
        });
        dlg.show();
    }


    @Override
    public <T extends View> T getView(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type)
    {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        // The title depends on whether the presenter reports the screen came from the add-sheet
        // flow.
        navigationBar.setTitle(mPresenter.isFromAddSheet()?R.string.create_sheet :R.string.edit_sheet);
    }

    @Override
    public void themeUIChange(int oldColorId, int newColorId) {
        // Redraws every theme-coloured part, in the same way onCreate first applied them.
        setStateBarColor();
        updateSaveButtonColor();
        ((MaterialEditText)getView(R.id.et_sheet_name)).setPrimaryColor(TintHelper.getThemeColor());
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish on every call, so leaving with back, which finishes the
        // activity, also saves.
        mPresenter.saveSheet();
    }
}
