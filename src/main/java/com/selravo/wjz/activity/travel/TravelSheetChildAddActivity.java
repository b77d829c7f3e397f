/*
 * Creates or edits one travel sheet child. When the intent carries a model under
 * "User_sheet_child_obj", the screen is in edit mode: it shows the modify title and a delete menu,
 * and pre-fills the name and picture. A picture is picked from the album or taken with the camera,
 * after storage or camera permission checks. The result goes to TaskService as a
 * PictureCompressEvent, and the processed path comes back as an EventBus event with code 7 and is
 * kept in url. The action button validates the name, then updates or inserts the record through
 * UserSheetChildService, posts EventPayload 302 or 301 and finishes. Delete marks the child and
 * its bills deleted on a background thread and then posts 303.
 */
package com.selravo.wjz.activity.travel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.PictureCompressEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.ClearEditText;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.CursorTintHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.lanrovan.wjz.tool.StringUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class TravelSheetChildAddActivity extends BaseSwipeBackActivity{

    /**
     * Request code for the album pick; onActivityResult tells it apart from OPEN_CAMARE to decide
     * whether a source path must be read from the result intent.
     */
    public static final int OPEN_MAP_DEPOT = 0x02;
    private ClearEditText editTextName;
    private ImageView    imageViewBg;
    /**
     * Set when the camera or the album is started and consumed in onActivityResult, which nulls it
     * after queuing the task.
     */
    private Uri          mPhotoUri;
    private String url;
    /**
     * Relative keys of the bundled default backgrounds; a new child without a chosen picture gets
     * one at random.
     */
    private String urlPicture[] = {"sheet/travel/1.jpg","sheet/travel/2.jpg","sheet/travel/3.jpg",
            "sheet/travel/4.jpg","sheet/travel/5.jpg","sheet/travel/6.jpg","sheet/travel/7.jpg",
            "sheet/travel/8.jpg","sheet/travel/9.jpg","sheet/travel/10.jpg"
    };

    private final int OPEN_CAMARE = 0x01;

    /**
     * Null means create mode, and every branch between create and edit tests this field.
     */
    private TravelSheetChildModel travelmodel;
    /**
     * Non-null while the delete dialog exists; deleteSheetChild returns early so a second dialog
     * is never stacked, and showDialog's dismiss listener clears it.
     */
    private CustomPositionDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            Bundle b = getIntent().getExtras();
            travelmodel = (TravelSheetChildModel) b.getSerializable("User_sheet_child_obj");
            if(null != travelmodel){
                // The delete menu is only added in edit mode, which is why deleteSheetChild also
                // returns early for a null model.
                getNavigationBar().inflateMenu(new int[]{R.menu.menu_delete});
                getNavigationBar().setTitle(R.string.modify_travel_title_name);
            }else{
                getNavigationBar().setTitle(R.string.add_travel_title_name);
            }
        }
        editTextName = (ClearEditText) findViewById(R.id.edit_travel_sheet_name);
        CursorTintHelper.tintCursorDrawable(editTextName);
    }

    private void initTintTextView() {
        int change=getResources().getDimensionPixelSize(R.dimen.four_dp);
        TintTextView tvAction=(TintTextView)findViewById(R.id.tv_action);
        tvAction.setTintBackground(new WeakReference<Drawable>(TintHelper.createBackgroundStateDrawable(
                TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(),change)));
        // The action button is the only path to saving.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertorModifyDb();
            }
        });
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        initTintTextView();
        editTextName =(ClearEditText)findViewById(R.id.edit_travel_sheet_name);
        imageViewBg = (ImageView) findViewById(R.id.iv_travel_sheet_bg);

        if(null != travelmodel){
            editTextName.setText(travelmodel.getName());
            String image = travelmodel.getPic();
            if(StringUtils.isNotEmpty(image)){
                if(image.startsWith("file://")){
                    ImageLoader.getInstance().displayImage(image,imageViewBg, ImageUtil.roundedOptions(getResources().getDimensionPixelSize(R.dimen.eight_dp)));
                }else{
                    if(new File(image).exists()){
                        ImageLoader.getInstance().displayImage("file://"+image,imageViewBg, ImageUtil.roundedOptions(getResources().getDimensionPixelSize(R.dimen.eight_dp)));
                    }else{
                        ImageLoader.getInstance().displayImage(ImageUrlBuilder.getScreenImageUrl(this,image, 3),imageViewBg, ImageUtil.roundedOptions(getResources().getDimensionPixelSize(R.dimen.eight_dp)));
                    }

                }
            }

        }


        imageViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(TravelSheetChildAddActivity.this)
                        .title("请选择")
                        .items(R.array.photo_type_items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                // Position 0 in photo_type_items opens the album, and any other
                                // position opens the camera.
                                initPhotoItemSeleced(position);
                            }
                        })
                        .show();
            }
        });
        editTextName.addTextChangedListener(textWatcher);

    }

    /**
     * Caps the name at a display width of 16 as measured by NumberUtils.getDisplayWidth. The
     * excess is halved, rounded up, and that many characters are cut just before the cursor.
     * Example: width 18 → excess 2 → one character removed; an excess of 1 removes one.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int cursorPosition;
        private int maxLength = 16;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // End of the range just inserted; typing 3 characters at index 5 gives 8, which
            // afterTextChanged uses as the end of the cut.
            cursorPosition = start + count;
            LiveLog.logWithTag(TAG, "start = " + start);
            LiveLog.logWithTag(TAG, "count = " + count);

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Deleting text fires the watcher again with start at the cut point and count 0, so
            // the check repeats on the shorter text until the width fits. An exception from an
            // out-of-range delete or selection is caught and printed, leaving the text as it is.
            try {
                if (!StringUtils.isEmpty(editTextName.getText().toString())) {
                    int allDisplayWidth = NumberUtils.getDisplayWidth(text.toString());
                    int overWidth = allDisplayWidth - maxLength;
                    if (overWidth > 0) {
                        int deleteLength = (overWidth + 1) / 2;
                        int position = cursorPosition - deleteLength;
                        text.delete(position, cursorPosition);
                        editTextName.setSelection(cursorPosition);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        if(null != event){
            int code = event.getCode();
            // Only code 7 is handled here, and its payload must be a
            // PictureCompressEvent.CompressResult.
            if(7 == code){
                showPicturebg(event);
            }
        }
    }

    private void showPicturebg(EventPayload event) {
        PictureCompressEvent.CompressResult result = (PictureCompressEvent.CompressResult) event.getPayload();
        hideLoadingView(false);
        if(result.success){
            url = result.filePath;

            if(!result.filePath.startsWith("file://"))
                result.filePath ="file://"+result.filePath;
            ImageLoader.getInstance().displayImage(result.filePath,imageViewBg, ImageUtil.roundedOptions(getResources().getDimensionPixelSize(R.dimen.eight_dp)));

        }else{
            showToast("失败了,请换张图片试试！");
        }
    }

    private void initPhotoItemSeleced(int which) {
        if (which == 0) {
            if (PermissionUtils.hasStoragePermission(getContext())) {
                toAlbum();
            } else {
                // Request codes 73 (storage) and 9 (camera) must match the cases in
                // onRequestPermissionsResult, which resume the same action once permission is
                // granted.
                PermissionDialogs.showStoragePermissionDialog(getContext(), 73);
            }
        } else {
            if (PermissionUtils.hasCameraPermission(getContext())) {
                mPhotoUri = ImageUtil.startCamera(this, OPEN_CAMARE);
            } else {
                PermissionDialogs.showCameraPermissionDialog(getContext(), 9);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPhotoUri = ImageUtil.startCamera(this, OPEN_CAMARE);
                } else {
                    //选择了权限 禁止不再询问
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), permissions[0])) {
                        ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_camora_permission));
                    }
                }
                break;
            case 73:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toAlbum();
                } else {
                    //选择了权限 禁止不再询问
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), permissions[0])) {
                        ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_sd_card_permission));
                    }
                }
                break;
        }
    }

    /**
     * startActivityForResult returns at once, so mPhotoUri is set before the pick result arrives;
     * it is the target path for the processed album image. If no gallery app can handle the
     * intent, a toast is shown.
     */
    private void toAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, OPEN_MAP_DEPOT);
            mPhotoUri = StoragePaths.getInstance().getPictureUri(1);
        } catch (Exception e) {
            showToast("很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    private void insertorModifyDb() {
        if (StringUtils.isEmpty(editTextName.getText().toString())) {
            showToast("请填写名字");
            return;
        }
        // Saving any child sets the example flag to false for the current sheet template id.
        ExampleNewStore.saveExampleFlag(getContext(), Long.toString(PresenterController.getInstance().getSheetTempleteId()), false);
        if (null != travelmodel) {
            travelmodel.setName(editTextName.getText().toString());
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("file://")) {
                    travelmodel.setPic(url);
                } else {
                    travelmodel.setPic("file://" + url);
                }
            }
            long updated = System.currentTimeMillis();
            String pic = StringUtils.isNotEmpty(url) ? "file://" + url : url;
            UserSheetChildService.getInstance().updateChild(travelmodel.getSheet_child_id(), pic, editTextName.getText().toString(), updated);
            // Code 302 carries the same model object, now updated.
            EventBus.getDefault().post(new EventPayload(302, travelmodel));
        } else {
            UserSheetChildDb db = new UserSheetChildDb();
            // nextInt(10) gives an index from 0 to 9, so every default background can be picked.
            if (StringUtils.isEmpty(url)) {
                // 未选图片时随机取一张默认背景
                db.setBg_image(urlPicture[new Random().nextInt(urlPicture.length)]);
            } else {
                db.setBg_image("file://" + url);
            }
            db.setName(editTextName.getText().toString());
            // The generated id is used both as the database id and as sheet_child_id in the model
            // posted to listeners.
            long childId = AppUtil.generateUniqueId();
            db.setId(childId);
            db.setUser_sheet_id(PresenterController.getInstance().getSheetId());
            db.setCreated(System.currentTimeMillis());
            db.setUpdated(System.currentTimeMillis());
            db.setUid(UserInfoUtil.getInstance().getUid());
            UserSheetChildService.getInstance().save(db);
            // Listeners get a model built from the saved record; times, lists and cost are left
            // unset.
            TravelSheetChildModel model = new TravelSheetChildModel();
            model.setSheet_child_id(childId);
            model.setName(db.getName());
            model.setPic(db.getBg_image());
            model.setUid(db.getUid());
            model.setExample(false);
            EventBus.getDefault().post(new EventPayload(301, model));
        }
        // Both branches finish, so a successful save always closes the screen.
        finish();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int navigationBarStyle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }
    /**
     * Only action_delete is handled here; other ids go to the base class, and true is returned in
     * every case.
     */
    @Override
    public boolean onItemSelectListener(int viewId) {
        switch (viewId){
            case R.id.action_delete:{
                deleteSheetChild();
                return true;
            }

        }
        super.onItemSelectListener(viewId);
        return true;
    }

    private void deleteSheetChild() {
        if(null == travelmodel){
            return;
        }
        if( mDialog !=null ){
            return;
        }
        mDialog = new CustomPositionDialog(this, R.string.delete_prompt, R.string.delete_travel_real, R.string.cancel, R.string.delete, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                //删除true
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The loading view appears in onPreExecute, then the child and its bills are
                    // marked deleted off the main thread; onPostExecute posts 303 and closes the
                    // screen.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            showLoadingView(true);
                        }
                        @Override
                        protected Void doInBackground(Void... voids) {
                            //更新
                            UserSheetChildService.getInstance().markChildDeleted(travelmodel.getSheet_child_id());
                            UserBillService.getInstance().markChildBillsDeleted(travelmodel.getSheet_child_id());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            hideLoadingView(false);
                            EventBus.getDefault().post(new EventPayload(303, travelmodel));
                            finish();
                        }
                    }.execute();

                }
            }
        });
        showDialog();
    }

    private void showDialog() {
        if(mDialog != null){
            // Resetting mDialog on dismiss lets the delete prompt open again after a cancel or an
            // outside touch.
            mDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDialog = null;
                }
            });

            mDialog.setCancelOnTouchOutside(true);
            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or photo changes nothing.
        if (resultCode == RESULT_OK) {
            showLoadingView(true);
            String fromAlbumPath = null;
            // An album result must yield a readable path; if it is empty, the loading view is
            // hidden and nothing is queued.
            if (requestCode == OPEN_MAP_DEPOT) {
                String path = ImageUtil.getPathFromIntent(getContext(), data);
                if (StringUtils.isEmpty(path)) {
                    hideLoadingView(false);
                    return;
                }
                fromAlbumPath = path;
            }

            if (mPhotoUri!= null && !StringUtils.isEmpty(mPhotoUri.getPath())) {
                // From Android N the Uri string (a content URI) is used, and on earlier versions
                // the file path.
                String tempPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? mPhotoUri.toString():mPhotoUri.getPath();
                final String OLD_FILE_PROVIDER_AUTHORITY = "content://com.selravo.wjz.fileprovider/";
                // A content URI under this app's file provider is mapped back to its real file:
                // for a URI ending in "/IMG_1.jpg", the result is getFilesDir("picture/") +
                // "/IMG_1.jpg".
                if (tempPath.contains(OLD_FILE_PROVIDER_AUTHORITY)) {//根据实际照片路径修正
                    int index=tempPath.lastIndexOf("/");
                    String last=tempPath.substring(index,tempPath.length());
                    tempPath=StoragePaths.getInstance().getFilesDir("picture/")+last;
                }

                PictureCompressEvent event = new PictureCompressEvent(fromAlbumPath, tempPath.replace("file://",""),  url, requestCode);
                Intent intent = new Intent(getContext(), TaskService.class);
                intent.putExtra("task_type", event);
                getContext().startService(intent);
                mPhotoUri = null;
            } else {
                // Without a usable mPhotoUri there is no target path, so the flow stops with a
                // toast.
                hideLoadingView(false);
                showToast("照片异常!!!");
            }
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_travel_sheet_child_add;
    }
}
