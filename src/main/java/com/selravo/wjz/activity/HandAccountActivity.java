/*
 * Screen for entering or viewing one account record, with the work delegated to a
 * HandAccountPresenter that onCreate builds with this activity as both arguments. Taps, toolbar
 * menu items, key-ups and bus events are passed on to the presenter. The HandAccountView methods
 * further down let the presenter read and change the views. Choosing an image goes through an
 * action sheet, then the camera or the system picker, and onActivityResult packs the resulting
 * paths into a TaskBean for TaskService. mPhotoUri is the state carried across that round trip,
 * and onSaveInstanceState keeps it.
 */
package com.selravo.wjz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selravo.wjz.R;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.TaskBean;
import com.selravo.wjz.mvp.presenter.HandAccountPresenter;
import com.selravo.wjz.mvp.presenter.HandAccountView;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.ui.view.dialog.ActionSheetDialog;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.BitmapUtils;
import com.selravo.wjz.utils.CatalogUtils;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.FileManager;
import com.lanrovan.wjz.tool.StringUtils;

public class HandAccountActivity extends BaseActivity implements HandAccountView {

    /**
     * Request code for the system image picker. onActivityResult treats any other successful
     * request code, such as OPEN_CAMARE, as a camera capture.
     */
    public static final int OPEN_MAP_DEPOT = 2;

    @Bind(R.id.et_cost)
    AutoTextSizeEditTextLayout etCost;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.et_edit)
    EditText et_edit;
    @Bind(R.id.tv_reimbursing)
    TextView tv_reimbursing;
    @Bind(R.id.tv_save)
    TextView tv_save;

    private final int OPEN_CAMARE = 1;

    com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback = new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
        @Override
        public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
            mPresenter.onDeleteRecord();
        }

        @Override
        public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        }

    };

    /**
     * Builds and shows the delete confirmation only when none is held. The OnDismissListener given
     * below sets mDialog back to null, so a second tap while the dialog is up does nothing, and a
     * tap after dismissal builds a fresh one. Confirming calls onDeleteRecord; cancelling does
     * nothing.
     */
    final void showDeleteDialog() {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(this, R.string.delete_prompt, R.string.delete_record_real,
                    R.string.cancle, R.string.delete, new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                            mPresenter.onDeleteRecord();
                        }

                        @Override
                        public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        }
                    });
            mDialog.a(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDialog = null;
                }
            });

            mDialog.a(true);
            mDialog.a();
        }

    }

    Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // A tap that isFastDoubleClick(500) flags as too quick is ignored, so one fast double
            // tap cannot open two screens or two dialogs. Returning false in every case leaves the
            // event unconsumed.
            if (!isFastDoubleClick(500)) {
                switch (item.getItemId()) {
                    case R.id.menu_records:
                        mPresenter.navigateBillDetail();
                        break;
                    case R.id.menu_delete:
                        showDeleteDialog();
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Set at the very start of onCreate; most handlers in this class delegate to it.
     */
    HandAccountPresenter mPresenter;

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        // Index 0 is used as the title resource and index 1 as the navigation icon resource.
        int[] toolbarRes = mPresenter.getToolbarResources();
        toolbar.setTitle(toolbarRes[0]);
        toolbar.setNavigationIcon(toolbarRes[1]);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay up over the
                // previous screen.
                hideInput();
                HandAccountActivity.this.onBackPressed();
            }
        });

        int menuId = mPresenter.getMenuResId();
        // A menu id of 0 means no menu: nothing is inflated and no item listener is set.
        if (menuId != 0) {
            toolbar.inflateMenu(menuId);
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    @OnClick({R.id.tv_date, R.id.tv_category, R.id.iv_image, R.id.iv_remake, R.id.tv_reimbursing, R.id.tv_save, R.id.rl_content})
    public void onClick(View self) {
        // Every bound click first hides the keyboard and clears focus. rl_content has no case
        // below, so tapping it does only that.
        hideInput();
        switch (self.getId()) {
            case R.id.tv_date:
                Intent intent = new Intent(this, CalanderActivity.class);
                intent.putExtra("date", mPresenter.getDate());
                // Started without a request code, so no chosen date comes back through
                // onActivityResult.
                startActivity(intent);
                break;
            case R.id.tv_category:
                ActivityNavigator.navigateTo(this, CateLogListChooseActivity.class, "billData", mPresenter.getCategoryBillData());
                break;
            case R.id.iv_image:
                String photoUrl = mPresenter.getImageUrl();
                // An existing image opens full size. Only when there is no image is the picker
                // sheet offered; it is built on the first such tap and kept in mSheetDialog for
                // later ones.
                if (StringUtils.isNotEmpty(photoUrl)) {
                    ActivityNavigator.navigateTo(this, PhotoBigPicActivity.class, "urlPic", photoUrl);
                } else {
                    if (mSheetDialog == null) {
                        mSheetDialog = new ActionSheetDialog(this);
                        mSheetDialog.b(R.string.photograph);
                        mSheetDialog.b(R.string.select_from_map_depot);
                        mSheetDialog.a(itemClick);
                        mSheetDialog.a(1);
                        mSheetDialog.a(true);
                    }
                    mSheetDialog.a();
                }
                break;
            case R.id.iv_remake:
                mPresenter.remakeImage();
                break;
            case R.id.tv_reimbursing:
                mPresenter.toggleReimbursing();
                break;
            case R.id.tv_save:
                // The three inputs go to the presenter as raw strings, unchecked here, even when
                // they are empty.
                String accountPrice = etCost.getText().toString();
                String accountRemark = et_edit.getText().toString();
                String accountSource = ((EditText) getView(R.id.et_text_source)).getText().toString();
                mPresenter.saveAccount(accountPrice, accountRemark, accountSource);

                break;
        }
    }

    ActionSheetDialog mSheetDialog;

    ActionSheetDialog.OnItemClick itemClick = new ActionSheetDialog.OnItemClick() {

        @Override
        public void onItemClick(int position, View v, ActionSheetDialog dialog) {
            switch (position) {
                case 1:
                    toCamera();
                    break;
                case 2:
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, OPEN_MAP_DEPOT);
                    break;
            }

        }
    };

    ConfirmDialog mDialog;

    /**
     * Fetched in onCreate and used by hideInput.
     */
    InputMethodManager mImm;

    final void toCamera() {
        application.cameraOpened = true;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开相机的Intent
        // With EXTRA_OUTPUT the camera writes the full-size picture to this URI instead of
        // returning it in the result intent. That is why onActivityResult reads mPhotoUri, not
        // data, for a capture.
        mPhotoUri = FileManager.getInstance().getMediaUri(1);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(cameraIntent, OPEN_CAMARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The loading view goes up first, and this method
        // takes it down again only on the no-image exit below.
        if (resultCode == RESULT_OK) {
            showLoadingView(true);
            String path;
            if (requestCode == OPEN_MAP_DEPOT) {
                path = mPresenter.getPathFromIntent(data);
                if (StringUtils.isEmpty(path)) {
                    path = data.getDataString().replace("file://", "");
                }
                if (StringUtils.isEmpty(path)) {
                    showCusToast("没找到图片，请重试");
                    hideLoadingView(false);
                    return;
                }
                // A gallery pick can arrive with no camera URI set, so a new media URI is made to
                // supply photoPath.
                if (mPhotoUri == null) {
                    mPhotoUri = FileManager.getInstance().getMediaUri(1);
                }
            } else {
                path = null;
            }
            // For a camera capture, path stays null and photoPath is where the picture was
            // written. For a gallery pick, path is the picked file. mPhotoUri is cleared so a
            // later result cannot reuse it.
            String photoPath = mPhotoUri.getPath();
            mPhotoUri = null;
            // Both paths, the presenter's account type and the request code go into the TaskBean,
            // and TaskService receives it as the task_type extra.
            TaskBean taskBean = new TaskBean(path, photoPath, mPresenter.getAccountType(), requestCode);
            Intent intent = new Intent(this, TaskService.class);
            intent.putExtra("task_type", taskBean);
            startService(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is built and given the launch extras before super.onCreate. Overridden hooks
        // that read it, such as initToolbar and getOverridePendingTransitionMode, then find it
        // ready if the base class calls them during its own onCreate.
        mPresenter = new HandAccountPresenter(this, this);
        setPresenter(mPresenter);
        mPresenter.parseIntent(getIntent().getExtras());
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onCreate(savedInstanceState);
        // Restores the camera target that onSaveInstanceState stored, for when the activity is
        // recreated while the camera app is in front.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        }
        mPresenter.loadData();
        mPresenter.bindData();
        // Touching the amount field makes et_edit focusable in touch mode and gives it focus, with
        // the soft keyboard enabled for it on API 21 and up. Returning false lets etCost still
        // handle the touch itself.
        etCost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= 21) {
                    et_edit.setShowSoftInputOnFocus(true);
                }
                et_edit.setFocusableInTouchMode(true);
                et_edit.requestFocus();
                return false;
            }
        });

        // Both text fields share one listener, so they switch backgrounds the same way.
        et_edit.setOnFocusChangeListener(focusChangeListener);
        ((EditText) getView(R.id.et_text_source)).setOnFocusChangeListener(focusChangeListener);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null mPhotoUri is stored as null and read back as null in onCreate.
        outState.putParcelable("photo_uri", mPhotoUri);
    }

    /**
     * Focus sets both touch focusability and background. A field that loses focus also stops
     * taking focus from touch until something makes it focusable again, as the etCost touch
     * listener does for et_edit.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            view.setFocusableInTouchMode(hasFocus);
            view.setBackgroundResource(hasFocus ? R.drawable.background_edittext_fill_focus : R.drawable
                    .background_edittext_fill);
        }
    };

    @Override
    public void hideInput() {
        mPresenter.clearFocus();
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED. Any view in the
        // window supplies the needed token, and etCost is bound for the whole screen.
        mImm.hideSoftInputFromWindow(etCost.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Where the camera writes its picture. It is set in toCamera, kept across recreation, and
     * cleared once onActivityResult has read it.
     */
    private Uri mPhotoUri;

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return mPresenter.getTransitionMode();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hand_account_view;
    }

    @Override
    protected void onDestroy() {
        // The guard covers a teardown before onCreate assigned mPresenter; release runs before the
        // base class teardown.
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onEventComing(EventMessage event) {
        // Bus events arrive because isApplyEventBus returns true, and each one goes straight to
        // the presenter.
        mPresenter.onEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The presenter sees each key-up first; a true return consumes the key and the default
        // handling is skipped.
        if (mPresenter.handleKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's target type must match the view, or a ClassCastException is
        // thrown where the result is assigned. An id not found gives null.
        return (T) findViewById(id);
    }

    @Override
    public void setText(int id, String text) {
        // An AutoTextSizeEditTextLayout is written through etCost whatever id matched. Any other
        // TextView, EditText included, gets the text directly, and an id not found or a non-text
        // view is ignored.
        View v = getView(id);
        if (v != null) {
            if (v instanceof AutoTextSizeEditTextLayout) {
                etCost.setText(text);
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(text);
            }
        }
    }

    @Override
    public void clearActivity() {
        // Resets the form for a new entry: empty amount, category and note, reimbursing off, the
        // date back to today and the placeholder photo selector.
        etCost.setText("");
        tvCategory.setText("");
        et_edit.setText("");
        tv_reimbursing.setSelected(false);
        mPresenter.setDate(DateUtils.getInstance().getCurrentDate());
        setImageResource(R.drawable.selector_photo);
    }

    @Override
    public void setEnableViewNoOrGone() {
        // Read-only mode: the inputs are disabled, the save button is removed, and the image stays
        // visible only when the presenter has an image URL to open.
        etCost.setEnabled(false);
        tvDate.setEnabled(false);
        tvCategory.setEnabled(false);
        et_edit.setFocusableInTouchMode(false);
        tv_save.setVisibility(View.GONE);
        tv_reimbursing.setEnabled(false);
        getView(R.id.et_text_source).setEnabled(false);
        if(StringUtils.isNotEmpty(mPresenter.getImageUrl())) {
            ivImage.setVisibility(View.VISIBLE);
        }else{
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageResource(int id) {
        ivImage.setImageResource(id);
    }

    @Override
    public void isReimbursing(boolean isReimbursing) {

        tv_reimbursing.setSelected(isReimbursing);
    }

    @Override
    public boolean isLoading() {
        return isLoadingShow();
    }

    @Override
    public void showLoading(boolean showEntrance) {
        showLoadingView(showEntrance);
    }

    @Override
    public void hideLoading(boolean checkCache) {
        hideLoadingView(checkCache);
    }

    @Override
    public void showCusToast(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setImageLongClick() {
        // A long press on the image calls onDeleteRecord directly, without the confirmation dialog
        // used by the toolbar delete item. It returns false, so the long press is not consumed.
        ivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mPresenter.onDeleteRecord();
                return false;
            }
        });
    }

    @Override
    public void loadImage(String icon) {
        // Loads asynchronously through the shared Universal Image Loader instance with the display
        // options from BitmapUtils.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(icon, ivImage, BitmapUtils.getDisplayOptions());
    }

    @Override
    public void setVisible(int viewId, int visible) {
        View v = getView(viewId);
        if (v != null) {
            // Visibility is written only when it differs, so an unchanged view gets no extra
            // layout pass; an id not found is ignored.
            if (v.getVisibility() != visible) {
                v.setVisibility(visible);
            }
        }
    }

    @Override
    public void setCategory(long categoryIcon) {

        // setCompoundDrawables draws with the drawable's own bounds, which are empty for a newly
        // loaded drawable. The bounds are therefore set to its intrinsic size first, or the icon
        // would not show.
        int resId = CatalogUtils.getCategoryIcon(this, categoryIcon);
        Drawable image = getResources().getDrawable(resId);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        tvCategory.setCompoundDrawables(image, null, null, null);
    }

    @Override
    public void setViewTextColor(int viewId, int colorId) {
        // colorId is a color resource resolved here. Only tv_unit and et_cost are handled, and any
        // other id does nothing.
        switch (viewId) {
            case R.id.tv_unit:
                ((TextView) getView(R.id.tv_unit)).setTextColor(getResources().getColor(colorId));
                break;
            case R.id.et_cost:
                etCost.setTextColor(getResources().getColor(colorId));
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted camera permission goes straight on to toCamera, while a denial only shows a
        // toast. Other request codes go to the base class.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // the result arrays are empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCamera();
                } else {
                    showToast("没有授予相机权限！！！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_PERMISSION = 9;


}
