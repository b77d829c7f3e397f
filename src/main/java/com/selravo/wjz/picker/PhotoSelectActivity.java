/*
 * Shows device photos in a four-column grid, lets the user pick up to a limit read from the
 * launching intent, and returns the picks to the caller. onCreate runs in a fixed order: the limit
 * is parsed before the grid adapter is built with it, views are bound before the status bar spacer
 * is sized, and local media is then loaded into the adapter through a listener. A folder popup
 * switches which folder's list the adapter shows, tapping a photo opens a single-image preview,
 * and the confirm button in the navigation bar finishes with the selected list as the result.
 */
package com.selravo.wjz.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.picker.adapter.PhotoFolderAdapter;
import com.selravo.wjz.picker.adapter.PhotoImageGridAdapter;
import com.selravo.wjz.picker.bean.LocalMediaFolder;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.picker.widget.FolderPopWindow;
import com.selravo.wjz.ui.tint.TintHelper;
import com.lanrovan.wjz.tool.ScreenUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 照片或截图选择
 */
public class PhotoSelectActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        PhotoFolderAdapter.OnItemClickListener, PhotoImageGridAdapter.OnPhotoSelectChangedListener, FolderPopWindow
                .OnPopupWindowListener {
    /**
     * Used when the launching intent carries no photo_num_limit extra.
     */
    private static final int PHOTO_SELECT_LIMIT_DEFAULT = 3;
    /**
     * Column count shared by the GridLayoutManager and the spacing decoration in initViews; both
     * must stay equal.
     */
    public static final  int SPAN_COUNT_DEFAULT         = 4;

    private RecyclerView          rv_photo_select; //图库
    private PhotoImageGridAdapter mAdapter;//图片适配器
    private FolderPopWindow       mFolderPopWindow;//文件弹窗
    private TextView              tv_photo_folder;//文件弹窗按钮
    private TextView              tv_empty;//空文件提示
    private int photo_select_limit = PHOTO_SELECT_LIMIT_DEFAULT;//限制照片选择数量

    private INavigationBar mNavigationBar;
    private Context        mContext;

    private View ly_bottom;
    private ImageView iv_triangle;
    private View      confirmView;
    private View      view_status_bar;

    /**
     * Holds the list from the first folder of the latest load; folder switching in onItemClick
     * does not replace it, and onClick checks it before opening the popup.
     */
    private List<PhotoMedia>        images      = new ArrayList<>();//所有照片
    private List<LocalMediaFolder>  foldersList = new ArrayList<>();//文件目录

    private LocalMediaLoader mLocalMediaLoader;
    private Dialog           mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because updateNavigationBarStyle reads mContext, so it
        // must already be set if the base class calls that hook during creation.
        mContext = getContext();
        super.onCreate(savedInstanceState);
        // The limit must be parsed before initViews, which passes it to the adapter constructor;
        // initViews in turn must run before setImmersiveStatusBar, which uses view_status_bar.
        parseIntent();
        initViews();
        setImmersiveStatusBar();

        mLoadingDialog = createLoadingDialog();
        // Results arrive through the listener in readLocalMedia, which fills the grid and the
        // folder popup.
        readLocalMedia();
    }

    private Dialog createLoadingDialog() {
        BindingDialog dialog = new BindingDialog.Builder()
                .setDimEnabled(true)
                .setCanceledOnTouchOutside(false)
                .setContext(mContext)
                .setCancelable(false)
                .setGravity(Gravity.TOP)
                .setTouchToDismiss(true)
                .setLayoutId(R.layout.dialog_loading_default)
                .setViewModel((BaseItemVM) null)
                .build();

        return dialog;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_photo_select;
    }

    /**
     * 换肤功能，需要适配的控件
     */
    private void updateThemeColor(){
        // Text tint built by TintHelper from the theme color and the same color at 0.6 alpha.
        tv_photo_folder.setTextColor(TintHelper.createPressedTint(TintHelper.getThemeColor(), TintHelper
                .withAlphaColor
                        (TintHelper.getThemeColor(), .6f)));
        // The folder arrow is a dp_8 by dp_8 triangle bitmap in the theme color.
        iv_triangle.setImageBitmap(TintHelper.createTriangleBitmap(TintHelper.getThemeColor(), getResources()
                .getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8)));

        view_status_bar.setBackgroundColor(TintHelper.getThemeColor());
    }

    /**
     * 更换颜色背景
     */
    private LayerDrawable createLayerDrawable(Drawable background) {
        Drawable[] drawables = new Drawable[2];
        // Index 0 is drawn first, so the theme color sits under the given background and shows
        // through wherever that background is transparent.
        drawables[0] = new ColorDrawable(TintHelper.getThemeColor());
        drawables[1] = background;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tv_empty = findViewById(R.id.tv_empty);
        tv_photo_folder = findViewById(R.id.tv_photo_folder);

        tv_photo_folder.setOnClickListener(this);
        ly_bottom = findViewById(R.id.ly_bottom);

        iv_triangle = (ImageView) findViewById(R.id.iv_triangle);
        view_status_bar = findViewById(R.id.view_status_bar);

        updateThemeColor();//换肤

        // confirmView is only assigned in updateNavigationBarStyle; if that has not run yet, the
        // button is left unwired here.
        if (confirmView != null) {
            confirmView.setClickable(false);
            confirmView.setOnClickListener(v -> handleConfirmClick());
        }

        rv_photo_select = findViewById(R.id.rv_photo_select);
        mAdapter = new PhotoImageGridAdapter(mContext, photo_select_limit);
        mAdapter.setOnPhotoSelectChangedListener(this);

        // The span count here and in the decoration must match, or offsets are computed for the
        // wrong columns.
        rv_photo_select.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT_DEFAULT));
        rv_photo_select.setHasFixedSize(true);

        // 支持间距
        rv_photo_select.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT_DEFAULT,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_4), true));

        rv_photo_select.setAdapter(mAdapter);

        // 取消默认的 change 动画
        ((SimpleItemAnimator) rv_photo_select.getItemAnimator()).setSupportsChangeAnimations(false);

        // 初始化本地图片加载器

        mLocalMediaLoader = new LocalMediaLoader(this, 1, false);
        mFolderPopWindow = new FolderPopWindow(mContext, 1);
        // With clipping off, the popup may be placed partly outside the screen bounds.
        mFolderPopWindow.setClippingEnabled(false);

        // The activity receives both folder selection and show/hide callbacks from the popup.
        mFolderPopWindow.setOnItemClickListener(this);
        mFolderPopWindow.setOnPopupWindowListener(this);
    }

    /**
     * 沉浸式状态栏
     */
    private void setImmersiveStatusBar() {
        Window window   = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the status bar is made transparent and the layout extends under
            // it; view_status_bar then fills that strip so the theme color appears behind the
            // status icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            view_status_bar.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    view_status_bar.getLayoutParams();
            if (layoutParams != null) {
                // Reuses existing params when present; setLayoutParams below is what makes the new
                // height take effect.
                layoutParams.height = ScreenUtil.getStatusBarHeight(mContext);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.getStatusBarHeight(mContext));
            }
            view_status_bar.setLayoutParams(layoutParams);

            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup mChildView   = (ViewGroup) mContentView.getChildAt(0);
            // Stops the root content view from padding itself for the status bar, so the spacer
            // view provides that space instead.
            mChildView.setFitsSystemWindows(false);
            mChildView.setClipToPadding(true);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent flag is used and the spacer is hidden, so the content
            // draws under the translucent bar with no spacer above it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            view_status_bar.setVisibility(View.GONE);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            ViewGroup mChildView   = (ViewGroup) mContentView.getChildAt(0);
            mChildView.setFitsSystemWindows(false);
            mChildView.setClipToPadding(true);
        } else {
            view_status_bar.setVisibility(View.GONE);
        }

        // This runs after updateThemeColor in initViews and keeps the theme
        // color on every API level.
        view_status_bar.setBackgroundColor(TintHelper.getThemeColor());

    }


    /**
     * 确认
     */
    private void handleConfirmClick() {
        List<PhotoMedia> medias = mAdapter.getSelectedMedias();
        // Nothing happens when no photo is selected; otherwise the selection is returned as is,
        // without compression.
        if (null != medias && medias.size() > 0) {
            onResult(medias);
        }
    }

    /**
     * 图片压缩
     * @param images 原图集合
     */
    protected void compressImage(final List<PhotoMedia> images) {
        // Runs on a new thread: photos whose path is empty or no longer exists are dropped, each
        // remaining photo is compressed, and compressPath is set only when the output file exists,
        // so the compressed flag stays false otherwise. An empty input still yields an empty list
        // to onResult; an error is only printed and no result is set.
        Flowable.fromIterable(images)
                .observeOn(Schedulers.newThread())
                .filter(new Predicate<PhotoMedia>() {
                    @Override
                    public boolean test(PhotoMedia photoMedia) throws Exception {
                        String path = photoMedia.getPath();
                        return !TextUtils.isEmpty(path) && PhotoUtils.isPathExists(photoMedia.getPath());
                    }
                })
                .map(new Function<PhotoMedia, PhotoMedia>() {
                    @Override
                    public PhotoMedia apply(PhotoMedia media) throws Exception {
                        String photoPath = media.getPath();
                        File   file      = PhotoUtils.compressImage(mContext, photoPath);
                        if (PhotoUtils.isPathExists(file.getAbsolutePath())) {
                            media.setCompressed(true);
                            media.setCompressPath(file.getAbsolutePath());
                        }
                        return media;
                    }
                })
                .toList()
                .subscribe(new Consumer<List<PhotoMedia>>() {
                    @Override
                    public void accept(List<PhotoMedia> photos) throws Exception {
                        onResult(photos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });


    }

    /**
     * 处理selected结果
     */
    protected void onResult(List<PhotoMedia> images) {
        // The caller reads the list under extra_result_media; the cast requires the runtime list
        // to be Serializable.
        setResult(RESULT_OK, new Intent().putExtra("extra_result_media", (Serializable) images));
        finish();
    }

    /**
     * 获取所有图片
     */
    private void readLocalMedia() {
        mLocalMediaLoader.load(new LocalMediaLoader.LocalMediaLoadListener() {

            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // The first folder is treated as the default: its name goes on the folder button
                // and it is marked checked.
                if (folders != null && folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder       = folders.get(0);
                    List<PhotoMedia> imageList = folder.getImages();

                    tv_photo_folder.setText(folder.getName());
                    folder.setChecked(true);
                    // The first load always passes since images starts empty; a later load whose
                    // first folder is smaller, say 50 against 120, keeps the current list and does
                    // not refresh the popup's folders.
                    if (imageList.size() >= images.size()) {
                        images = imageList;
                        mFolderPopWindow.setFolders(folders);
                    }
                }


                if (mAdapter != null) {

                    // Ensures the adapter receives a non-null list; the empty hint shows when that
                    // list has no items.
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    mAdapter.setMedias(images);
                    tv_empty.setVisibility(images.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });


    }

    private void parseIntent() {
        if (getIntent() != null) {
            photo_select_limit = getIntent().getIntExtra("photo_num_limit", PHOTO_SELECT_LIMIT_DEFAULT);
        }
    }

    // 图片选中数量回调
    @Override
    public void onChange(List<PhotoMedia> selectImages) {
        // 有选中图片时确认按钮可点击
        if (null != selectImages && selectImages.size() > 0) {
            // Only ever enables the button; a selection that drops to zero leaves it as it was,
            // and handleConfirmClick then ignores the click.
            confirmView.setClickable(true);

        }
    }

    /**
     * Previews from the adapter's current list, so position refers to the folder being shown.
     */
    @Override
    public void onPictureClick(PhotoMedia media, int position) {
        // 预览图片
        startPreview(mAdapter.getMedias(), position);
    }

    /**
     * 打开预览界面
     */
    public void startPreview(List<PhotoMedia> medias, int position) {
        // Only media type 1 opens the preview; any other type does nothing. The preview receives a
        // one-item list at index 0, not editable, without long click or title.
        int        mimeType = PickerUtils.getMediaType(medias.get(position).getPictureType());


        if (mimeType == 1) {
            Intent param = new Intent(this, PhotoPreviewActivity.class);
            List<PhotoMedia> list = new ArrayList<>();
            list.add(medias.get(position));
            param.putExtra("photo_list", (Serializable) list);
            param.putExtra("photo_is_edit", false);
            param.putExtra("photo_position", 0);
            param.putExtra("photo_long_clickable", false);
            param.putExtra("photo_show_title", false);
            this.startActivity(param);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_photo_folder) {
            // The folder button toggles the popup; it opens only once photos have loaded, and the
            // popup is then given the current selection through updateCheckedNum.
            if (mFolderPopWindow.isShowing()) {
                mFolderPopWindow.dismiss();
            } else {
                if (images != null && images.size() > 0) {
                    mFolderPopWindow.showAt(ly_bottom);
                    List<PhotoMedia> selectedImages = mAdapter.getSelectedMedias();
                    mFolderPopWindow.updateCheckedNum(selectedImages);
                }
            }

        }
    }


    @Override
    public void onPopupWindowShow(Drawable drawable) {

    }

    @Override
    public void onPopupWindowHidden() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open folder popup and consumes the key; only otherwise does default
        // handling, such as finishing, run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mFolderPopWindow.isShowing()) {
                mFolderPopWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(String folderName, List<PhotoMedia> images) {
        tv_photo_folder.setText(folderName);
        mAdapter.setMedias(images);
        mFolderPopWindow.dismiss();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int buttonFlag) {
        // Sets the title and back icon and adds the confirm button, which becomes confirmView and
        // is wired in initViews only if this ran before it.
        mNavigationBar = navigationBar;
        mNavigationBar.setTitle(mContext.getResources().getString(R.string.label_title_photo_select));
        mNavigationBar.setLeftIcon(R.drawable.ic_back_black);
        confirmView = createConfirmButton();
        mNavigationBar.addToolbarRightView(confirmView);
    }

    /**
     * 设置选择按钮
     */
    private View createConfirmButton() {
        // The text view is wrapped in a LinearLayout so its dp_17 right margin applies; the
        // wrapper, not the text, becomes confirmView and receives clicks.
        ThemeTextView tv = new ThemeTextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(mContext.getResources().getString(R.string.label_photo_menu_item_confirm));
        tv.setTextColor(getResources().getColor(R.color.color_333333));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_16));
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams
                .WRAP_CONTENT);
        lp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_17);
        LinearLayout ll = new LinearLayout(mContext);
        ll.addView(tv, lp);
        return ll;
    }
}
