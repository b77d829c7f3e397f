/*
 * Previews a theme by writing it into the current sheet before the screen is built, then keeps or
 * undoes it when the screen closes. onCreate saves the sheet's theme id, color and image, writes
 * in the theme from the "theme" extra and switches the sheet; initView, run 500 ms later, shows a
 * screenshot of MainViewActivity or a bundled preview drawable. Confirming posts events 41 and 312
 * with the stored theme row and marks the save, and finish() then keeps the preview or puts the
 * saved fields back, switching the sheet again either way.
 */
package com.selravo.wjz.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.view.VThemeItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.selravo.wjz.ui.tint.TintHelper;

import org.greenrobot.eventbus.EventBus;

public class ThemePreviewActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    INavigationBar mNavigationBar;
    VThemeItem themeItem;
    /**
     * The sheet's theme fields from before the preview; restoreTheme puts them back on cancel.
     */
    private String mOriginThemeColor;
    private long mOriginThemeId;
    private String mOriginThemeImage;
    /**
     * Set only by a confirm whose theme row is found; finish uses it to decide whether the preview
     * stays.
     */
    private boolean mSaveClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            themeItem = (VThemeItem) extras.get("theme");
            if (themeItem != null) {
                setPreviewTheme();
                setStateBarColor();
            }
        }
        // initView reads mNavigationBar, which only updateNavigationBarStyle assigns.
        new Handler().postDelayed(this::initView,500);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_999999));
    }

    private void setPreviewTheme() {
        UserSheetDb db = PresenterController.getInstance().getCurrentSheet();
        mOriginThemeId = db.getTheme_id();
        mOriginThemeColor = db.getBg_color();
        mOriginThemeImage = db.getBg_image();


        // The current sheet object itself is changed, so restoreTheme works on the same sheet it
        // reads back from PresenterController.
        db.setTheme_id(themeItem.getId());
        db.setBg_color(themeItem.getTheme_color());
        db.setBg_image(themeItem.getTheme_img_head());
        PresenterController.getInstance().applyTheme(themeItem.getId(),  themeItem.getTheme_color());

        PresenterController.getInstance().switchSheet(db,5);
    }


    private void initView() {
        ImageView imageView = getView(R.id.iv_pic);
        TextView tvSure = getView(R.id.tv_sure);
        tvSure.setTextColor(TintHelper.getTintColor());
        tvSure.setOnClickListener(this);
        if (themeItem != null) {
            mNavigationBar.setTitle(themeItem.getName());
            // A screenshot of a running MainViewActivity comes first; without one, the drawable is
            // named pre_ plus the cover name, or pre_ plus the color without '#', e.g. #FF8800
            // gives pre_FF8800.
            Bitmap mainBitmap = tryToScreenshotMainActivity();
            if( mainBitmap!= null){
                imageView.setImageBitmap(mainBitmap);
            }else {
                if(StringUtil.isNotEmpty(themeItem.getTheme_img_cover())){
                    imageView.setBackgroundResource(ViewBackgroundHelper.getDrawableResId("pre_"+themeItem.getTheme_img_cover()));
                }else {
                    imageView.setBackgroundResource(ViewBackgroundHelper.getDrawableResId("pre_"+themeItem.getTheme_color().replaceAll("#","")));
                }
            }
        }
    }

    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_theme_preview;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar iNavigationBar,
            int style) {
        mNavigationBar = iNavigationBar;
        iNavigationBar.setTitle(R.string.app_name);
        iNavigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    public void onClick(View v) {
        if (themeItem != null) {
            ThemeDb db = ThemeService.getInstance()
                    .findById(themeItem.getId());
            // An id with no stored row does nothing and the screen stays open.
            if (db != null) {
                EventBus.getDefault().post(new EventPayload(41, db));
                EventBus.getDefault().post(new EventPayload(312, db));
                this.mSaveClicked = true;
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit passes through here, so after a preview the sheet is switched again on both
        // save and cancel.
        if (themeItem != null) {
            restoreTheme(!mSaveClicked);
        }
    }

    /**
     * 预览前，主题被替换成预览主题，此处需还原成进入预览时的主题
     */
    private void restoreTheme(boolean isCancel) {
        UserSheetDb db = PresenterController.getInstance().getCurrentSheet();
        // On save the preview fields stay as they are and the sheet is only switched again.
        if (isCancel) {
            db.setTheme_id(mOriginThemeId);
            db.setBg_color(mOriginThemeColor);
            db.setBg_image(mOriginThemeImage);
        }
        PresenterController.getInstance().switchSheet(db,5);
    }

    /**
     * 截屏MainViewActivity
     *
     * @return 成功返回截图，失败返回空
     */
    private Bitmap tryToScreenshotMainActivity() {
        return screenshotActivity(MainViewActivity.class.getSimpleName());
    }

    /***
     * 截屏
     *
     * @return bitmap
     */
    private Bitmap screenshotActivity(String className) {
        // Returns a screenshot of the first activity on the stack whose simple class name matches,
        // or null when none does.
        for (Activity ac : ActivityStackManager.getInstance().getActivityStack()) {
            if (className.equals(ac.getClass().getSimpleName())) {
                return AppUtil.takeScreenshot(ac);
            }
        }
        return null;
    }
}
