/*
 * Account settings screen: shows the user's avatar, nickname and bound phone and email, and lets
 * the user change the avatar or nickname, bind a phone or email, or log out. The avatar flow runs
 * through activity results. A camera shot (toCamera) or a gallery result (dealImage) fills imgUri.
 * checkSDCardPermission then leads to doCrop, and the crop result reaches setCropImg, which saves
 * a bitmap with saveFile and uploads it through alterUserinfoHead. imgUri and mUrl carry file
 * paths between these steps, so each step relies on the one before it having set them.
 */
package com.selravo.wjz.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.BitmapUtils;
import com.selravo.wjz.utils.DirectoryManager;
import com.selravo.wjz.utils.FileManager;
import com.selravo.wjz.utils.PermissionUtils;
import com.lanrovan.wjz.tool.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AccountSettingActivity extends BaseActivity{
    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.nick_text)
    TextView nickText;
    @Bind(R.id.phone_text)
    TextView phoneText;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email_text_emailnamber)
    TextView email_text_emailnamber;
    @Bind(R.id.phone_text_telnamber)
    TextView phone_text_telnamber;
    @Bind(R.id.bottom_exit_layout)
    TextView bottomExitLayout;
    /**
     * Request codes for runtime permissions, matched in onRequestPermissionsResult; 9 leads to
     * toCamera and 73 to doCrop.
     */
    private final int REQUEST_CAMERA_PERMISSION = 9, REQUEST_SD_CARD_PERMISSION = 73;
    ConfirmDialog mDialog;
    /**
     * Uri of the image to crop; set by toCamera or dealImage before doCrop reads it, and its path
     * becomes mUrl when the crop returns extras.
     */
    private Uri imgUri;
    /**
     * Request codes for startActivityForResult, routed in onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 1010;
    private static final int PICK_FROM_FILE = 1011;
    private static final int CROP_FROM_CAMERA = 1012;
    private String FILENAME = Environment.getExternalStorageDirectory() + "/crop_" + System.currentTimeMillis() + ".jpg";
    private UserInfo userInfo;
    private UserPassport userPassport;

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
    protected int getContentView() {
        return R.layout.activity_account_setting_view;
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("帐号管理");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDate();

    }

    /**
     * Runs once from onCreate after the base setup. It creates the api client used by both update
     * methods, then fills the avatar, nickname and contact rows. Any exception, such as absent
     * user info, is printed and leaves the remaining views as laid out.
     */
    private void initDate() {
        try {

            api = new ApiClient();
            userInfo = application.getUserInfo();
            userPassport = application.getUserPassport();
            // The avatar is loaded only when a head value is stored; the base host, that value and
            // a 200 by 200 size go to ImageUrlBuilder, and ImageLoader fetches the result into the
            // circular view.
            if (StringUtils.isNotEmpty(userInfo.getHead())) {
                String headUrl = "http://img.app-service.example/";
                headUrl = ImageUrlBuilder.build(headUrl, userInfo.getHead(), 200, 200);
                ImageLoader.getInstance().displayImage(headUrl, profileImage, BitmapUtils.getDisplayOptions());
            }
            nickText.setText("" + userInfo.getNick());

            inittelandemail(userPassport);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each contact has a prompt view and a value view, and exactly one of each pair is visible:
     * the value view when the passport holds a non-empty entry, otherwise the prompt. A null
     * passport shows both prompts. onClick reads these visibilities later.
     */
    private void inittelandemail(UserPassport userPassport) {
        if (userPassport == null) {
            phoneText.setVisibility(View.VISIBLE);
            phone_text_telnamber.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            email_text_emailnamber.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(userPassport.getPhone())) {
                phoneText.setVisibility(View.GONE);
                phone_text_telnamber.setVisibility(View.VISIBLE);
                phone_text_telnamber.setText(userPassport.getPhone());
            } else {
                phoneText.setVisibility(View.VISIBLE);
                phone_text_telnamber.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(userPassport.getEmail())) {
                emailText.setVisibility(View.GONE);
                email_text_emailnamber.setVisibility(View.VISIBLE);
                email_text_emailnamber.setText("" + userPassport.getEmail());
            } else {
                emailText.setVisibility(View.VISIBLE);
                email_text_emailnamber.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, so imgUri keeps its last value and no crop
        // starts.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The camera already wrote to imgUri via EXTRA_OUTPUT, so only the crop step remains.
            case PICK_FROM_CAMERA:
                checkSDCardPermission();
                break;
            case PICK_FROM_FILE:
                dealImage(data);
                break;
            case CROP_FROM_CAMERA:
                if (data != null) {
                    setCropImg(data);
                }
                break;
        }
    }

    /**
     * Cropping writes and reads external files, so it runs only with storage permission; otherwise
     * the answer to the permission request resumes at doCrop in onRequestPermissionsResult.
     */
    private void checkSDCardPermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            doCrop();
        } else {
            PermissionUtils.requestStoragePermission(this, REQUEST_SD_CARD_PERMISSION);
        }
    }

    /**
     * Resolves the picked image's file path, copies it to a fresh media file and crops the copy,
     * so imgUri points to a file this app made. The crop starts only when copyFile returns 0.
     */
    private void dealImage(Intent data) {
        String img = getImagePath(data);
        if (StringUtils.isEmpty(img)) {
            img = data.getDataString().replace("file://", "");
        }
        imgUri = FileManager.getInstance().getOutputMediaFileUri(1);
        String dst = imgUri.getPath();
        boolean flag = FileManager.getInstance().copyFile(img, dst) == 0;
        if (flag) {
            checkSDCardPermission();
        }
    }

    /**
     * Asks a crop activity for a square cut scaled to 300 by 300. With return-data set, the bitmap
     * comes back in the result extras under "data", which setCropImg reads.
     */
    private void doCrop() {
        application.startingExternalActivity = true;
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imgUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        //照片输出处理
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, CROP_FROM_CAMERA);
    }

    /**
     * Looks up the DATA column for the picked uri and reads it from the first row; the finally
     * closes the cursor even when the column lookup throws.
     */
    private String getImagePath(Intent data) {
        ContentResolver contentResolver = getContentResolver();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(data.getData(), proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }


    /**
     * 保存裁剪之后的图片数据
     */
    private void setCropImg(Intent picdata) {
        showLoadingView(false);

        Bitmap bitmap;
        // Two result shapes are handled. When extras are present, they carry the cropped bitmap
        // and mUrl takes imgUri's path. Without extras, the bitmap is loaded from the returned
        // uri's file, which is then deleted. The bitmap is then saved as <millis>.jpg in the
        // picture directory, and that path is uploaded as the new head.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            mUrl = imgUri.getPath();
            bitmap = (Bitmap) extras.getParcelable("data");
        } else {
            Uri uri = picdata.getData();
            if (uri != null) {
                mUrl = uri.getPath();
            }
            String fileUri = "";
            if (StringUtils.isNotEmpty(mUrl)) {
                if (!mUrl.startsWith("file://")) {
                    fileUri = "file://" + mUrl;
                }
                bitmap = ImageLoader.getInstance().loadImageSync(fileUri);
                FileManager.getInstance().deleteFile(mUrl);
            } else {
                bitmap = null;
            }
        }

        try {
            // mUrl is reset to the saved file path here, which onDestroy later deletes.
            mUrl = System.currentTimeMillis() + ".jpg";
            mUrl = saveFile(bitmap, mUrl);
            alterUserinfoHead(mUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public void saveBitmap(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                alterUserinfoHead(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the path as the picture directory string plus picName and makes sure the directory
     * and an empty file exist before BitmapUtils writes the bitmap there; returns that path.
     */
    public String saveFile(Bitmap bm, String picName) throws IOException {
        String mUrl = DirectoryManager.getInstance().getDirectory("picture/").toString();
        FileManager.getInstance().createDirectory(mUrl);
        File myCaptureFile = new File(mUrl + picName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        BitmapUtils.saveBitmap(bm, mUrl + picName);
        return mUrl + picName;
    }

    @OnClick({R.id.profile_image, R.id.relay_account_setting_nick, R.id.phone_text, R.id.email_text, R.id.bottom_exit_layout})
    public void onClick(View view) {
        boolean isTrue = true;

        switch (view.getId()) {
            case R.id.profile_image:
                new MaterialDialog.Builder(this)
                        .title("请选择")
                        .items(R.array.photo_type_items)
                        .itemsCallback(new PhotoTypeCallback(this))
                        .show();

                break;
            case R.id.relay_account_setting_nick:
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("请输入昵称")
                        .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .input("" + userInfo.getNick(), null, new NickInputCallback(this)).build();
                // The input field is kept in editTextNick and given textWatcher before the dialog
                // shows, so edits are watched from the first keystroke.
                editTextNick = dialog.getInputEditText();
                editTextNick.addTextChangedListener(textWatcher);
                dialog.show();

                break;
            // For the phone and email rows, showpwd tells BindPhoneActivity whether the other
            // contact's prompt is on screen, i.e. whether that contact is still unbound per
            // inittelandemail.
            case R.id.phone_text:
                if (emailText.isShown()) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
                HashMap<String, Object> data = new HashMap<>();
                data.put("type", "phone");
                data.put("showpwd", isTrue);
                ActivityNavigator.startActivity(this, BindPhoneActivity.class, data);
                break;
            case R.id.email_text:
                if (phoneText.isShown()) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }

                HashMap<String, Object> data2 = new HashMap<>();
                data2.put("type", "email");
                data2.put("showpwd", isTrue);
                ActivityNavigator.startActivity(this, BindPhoneActivity.class, data2);
                break;
            case R.id.bottom_exit_layout:
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onEventComing(EventMessage action) {

        // 31: 绑定手机或邮箱后刷新, 30: 退出
        if (action.getCode() == 31) {
            userPassport = application.getUserPassport();
            inittelandemail(userPassport);
        } else if (30 == action.getCode()) {
            finish();
        }
    }

    /**
     * Creates and shows the confirm dialog only while mDialog is null; once it is set, a later
     * call does nothing unless mDialog is set back to null.
     */
    private void showExitDialog() {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(this,
                    R.string.login_out,
                    R.string.login_out_prompt,
                    R.string.cancle,
                    R.string.exit,
                    new ExitConfirmListener(this));
            mDialog.setDismissListener(new ExitDismissListener(this));
            mDialog.setCancelable(true);
            mDialog.showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is checked, so each request is treated as a single
        // permission; unknown codes go to the superclass.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCamera();
                } else {
                    showToast("未授予相机权限！！！");
                }
                break;
            case REQUEST_SD_CARD_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doCrop();
                } else {
                    showToast("未授予sd卡读写权限！！！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,grantResults);
                break;
        }
    }

    /**
     * Creates a fresh output file uri in imgUri and asks the camera to write there, so the
     * PICK_FROM_CAMERA result needs no returned data.
     */
    final void toCamera() {
        application.startingExternalActivity = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgUri = FileManager.getInstance().getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * Sends the new nickname; NickUpdateCallback receives it along with the response.
     */
    final void alterUserinfoNick(String nick) {
        api.updateNick(nick, new NickUpdateCallback(this, nick));
    }

    private void alterUserinfoHead(String url) {
        api.updateHead(url, new HeadUploadCallback(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes whichever file mUrl last named, normally the saved cropped avatar, when the
        // screen goes away.
        if (StringUtils.isNotEmpty(mUrl)) {
            FileManager.getInstance().deleteFile(mUrl);
        }
    }

    EditText editTextNick;

    TextWatcher textWatcher = new NickTextWatcher(this);

    String mUrl;

    int maxLen = 32;

}
