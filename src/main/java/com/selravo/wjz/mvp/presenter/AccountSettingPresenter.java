/*
 * Drives the account settings screen. It shows the cached avatar, nick and bind rows, and changes
 * the avatar through the album or camera. It also edits the nick, binds and unbinds "weixin" and
 * "qq" logins, and handles logout and account switching. Avatar data flows selectPhoto →
 * permission prompt → system activity → handleActivityResult → processPicture → crop or
 * compressAndUpload → uploadAvatar, with cameraUri, picturePath and pickSource carrying state
 * between steps. Dialog actions need showDialog first, then handleDialogResult with the same type
 * id. Logout with network waits for synCompleted before exiting.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.api.model.RespHeadBack;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.AccountSettingView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.luojilab.component.componentlib.router.Router;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingPresenter extends ThirdPartyLoginPresenter<AccountSettingView,ViewModel> implements PresenterController.SynStateListener{

    /**
     * Request codes for the system activities, matched in handleActivityResult: capture finished,
     * picture picked, crop finished.
     */
    private final int cameraRequestCode = 1010;
    private final int albumRequestCode = 1011;
    private final int cropRequestCode = 1012;

    /**
     * Stored in pickSource so the storage permission result (code 73) knows whether to reopen the
     * album picker or go on to cropping cameraUri.
     */
    private final int albumSource = 1;
    private final int cameraSource = 2;
    private int pickSource;
    /**
     * Location of the current capture, copy or crop output, set by startCamera, startCrop and
     * prepareCameraOutput; a crop result is refused when it is null or has an empty path.
     */
    private Uri cameraUri;
    /**
     * Local file of the picture in progress, rewritten at each stage; whatever is still held here
     * is deleted in onDestory.
     */
    private String picturePath;
    /**
     * Holds the picked path while onPhotoPicked waits for the storage permission prompt.
     */
    private String pendingPath = "";
    /**
     * bindType and openId2 are set by loginWithWeixinCode before the unbind dialog and read by the
     * unbind callback, so they must not change in between.
     */
    private String bindType = "";
    private String openId2 = "";
    /**
     * Used by the compression thread to post view work back; its pending posts are dropped in
     * onDestory.
     */
    private Handler handler = new Handler();
    /**
     * Set only when logout starts a sync, so a sync finishing for any other reason does not log
     * the user out.
     */
    private boolean synPending = false;//是否有全量同步的动作

    public AccountSettingPresenter(AccountSettingView view) {
        super(view);
    }

    /**
     * Does no setup of its own; it only fills the view from the cached user data.
     */
    public void initWeixinApi() {
        loadUserInfo();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if(StringUtil.isNotEmpty(picturePath)){
            FileUtils.getInstance().deleteFile(picturePath);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()){
            case 30:
                getView().finishActivity();
                break;
            case 31:
                getView().refreshBindInfo(UserInfoUtil.getInstance().getUserPassport());
                break;
            default:
                super.onEventMainThread(payload);
                break;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs first for every result, then this presenter's three request
        // codes.
        super.handleActivityResult(requestCode, resultCode, data);
        Activity activity = (Activity) getContext();
        // Only RESULT_OK is handled, so cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // The camera app has written the capture to cameraUri; launchCamera checks storage
                // permission before reading it.
                case cameraRequestCode:
                    launchCamera();
                    break;
                case albumRequestCode:
                    onPhotoPicked(data);
                    break;
                case cropRequestCode:
                    // A crop result with null data is ignored without a message.
                    if(data != null){
                        if(cameraUri != null && StringUtil.isNotEmpty(cameraUri.getPath())){
                            handlePickedResult(data);
                        }else {
                            getContext().showToast("照片异常!!!");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles the two prompts this presenter raises: 9 for camera, 73 for storage. A denial where
     * shouldShowRequestPermissionRationale is false ("don't ask again") opens a settings dialog; a
     * plain denial does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 9:
                if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    cameraUri = ImageUtil.startCamera((Base) getContext(), cameraRequestCode);
                }else if(permissions.length>0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext().getContext(),permissions[0])){
                    ShareDialogHelper.showOpenSettingsDialog(getContext().getContext(),getContext().getContext().getString(R.string.permission_open),getContext().getContext().getString(R.string.open_sys_camora_permission));
                }
                break;
            case 73:
                if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    // After a camera capture, a storage grant goes straight to cropping cameraUri,
                    // so the size check in processPicture is not applied on this path.
                    if(pickSource == albumSource){
                        initAppIfNeeded();
                    }else {
                        cameraUri = ImageUtil.startCrop((Base) getContext(), cameraUri, cropRequestCode);
                    }
                }else if(permissions.length>0) {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext().getContext(),permissions[0])){
                        ShareDialogHelper.showOpenSettingsDialog(getContext().getContext(),getContext().getContext().getString(R.string.permission_open),getContext().getContext().getString(R.string.open_sys_sd_card_permission));
                    }
                }
                break;
        }
    }

    /**
     * Opens the system picker over external images with the album request code. Any Throwable,
     * such as no app handling ACTION_PICK, ends in a toast instead of a crash.
     */
    private void initAppIfNeeded() {
        try {
            MyApplication.getInstance().sensorFlag = true;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                ((Activity)getContext()).startActivityForResult(intent,albumRequestCode);
            }
        } catch (Throwable ex) {
            getContext().showToast("很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
        }
    }

    public void selectPhoto(int source) {
        // Source 0 means album; any other value means camera. pickSource is set before the
        // permission check so the permission result can resume the same flow.
        if(source == 0){
            pickSource = albumSource;
            if(PermissionUtils.hasStoragePermission(getContext().getContext())){
                initAppIfNeeded();
            }else {
                PermissionDialogs.showStoragePermissionDialog(getContext().getContext(),73);
            }
        }else {
            pickSource = cameraSource;
            if(PermissionUtils.hasCameraPermission(getContext().getContext())){
                cameraUri = ImageUtil.startCamera((Base) getContext(),cameraRequestCode);
            }else {
                PermissionDialogs.showCameraPermissionDialog((Context) getContext(),9);
            }
        }
    }

    /**
     * Shows the unbind confirmation (dialog type 1) for "weixin" or "qq", only when the account
     * still has at least two login methods; otherwise nothing happens.
     */
    public void loginWithWeixinCode(String type) {
        if (hasEnoughLoginMethods()) {
            bindType = type;
            int titleRes =0, tipsRes =0;
            switch (type){
                case "weixin":
                    // The id sent to the server for "weixin" is the unionid, while
                    // hasEnoughLoginMethods counts the openid.
                    openId2 = UserInfoUtil.getInstance().getUnionid();
                    titleRes = R.string.cancel_wechat_bind;
                    tipsRes = R.string.cancel_wechat_bind_tips;
                    break;
                case "qq":
                    openId2 = UserInfoUtil.getInstance().getQqOpenid();
                    titleRes = R.string.cancel_qq_bind;
                    tipsRes = R.string.cancel_qq_bind_tips;
                    break;
            }
            getView().showDialog(titleRes, tipsRes, R.string.cancel, R.string.sure, 1);
        }
    }



    /**
     * which is the dialog button and type is the id given to showDialog: 1 unbind, 2 logout (from
     * buildAuthModel), 4 switch account. Only the positive button acts.
     */
    public void handleDialogResult(int which, int type) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(type == 1) {/// 解除绑定
                ApiInterfaceMethods.unbindOauth(bindType, openId2, new ApiCallback<RespBase>() {
                    @Override
                    public void finish(RespBase data) {
                        // Status "0000" is success: the local oauth data for bindType is cleared
                        // and its row is redrawn; any other status shows the server message.
                        if ("0000".equalsIgnoreCase(data.getStatus())) {
                            switch (bindType) {
                                case "weixin":
                                    UserInfoUtil.getInstance().clearLoginPrefs();
                                    getView().showWeiXinView();
                                    break;
                                case "qq":
                                    UserInfoUtil.getInstance().clearQqPrefs();
                                    getView().showQQView();
                                    break;
                            }
                        } else {
                            getContext().showToast(data.getMessage());
                        }
                    }
                }, getContext().hashCode());
            }else if(type == 2){/// 退出登录
                getContext().showLoadingView(false,getContext().getContext().getString(R.string.refreshing));
                // A network type of -1 means no connection. With a connection, synPending is set
                // before the sync task starts so synCompleted can finish the logout; the loading
                // view stays until exitLogin hides it.
                if(NetworkUtils.getNetworkType(getContext().getContext()) != -1){//有网，立即同步一波
                    synPending = true;
                    IntentHelper.startTask(getContext().getContext(), new SyncTaskEvent(1));
                }else {//无网，直接退出登录
                    exitLogin();
                }
            }else if(type == 4){//切换帐号
                // All activities are finished first, then the login screen starts from this
                // presenter's context.
                ActivityStackManager.getInstance().finishAllActivities();
                Intent intent = new Intent((Context) getContext(), LoginActivity.class);
                ((Activity)getContext()).startActivity(intent);
            }
        }
    }

    /**
     * Logout completes through the listener; only then is the loading view hidden and the stack
     * cleared. The login screen is started with have_a_look_visible and is_can_back both false.
     */
    private void exitLogin() {
        UserInfoUtil.getInstance().logout(new UserInfoUtil.OnExitListener() {
            @Override
            public void exit() {
                getContext().hideLoadingView(true);
                ActivityStackManager.getInstance().finishAllActivities();
                HashMap<String, Object> map = new HashMap<>();
                map.put("have_a_look_visible", false);
                map.put("is_can_back", false);
                IntentHelper.startActivityWithParams((Activity) getContext(), LoginActivity.class, map);
            }
        });
    }

    /**
     * Only shows the logout confirmation; the logout itself runs in handleDialogResult with type
     * 2.
     */
    public void buildAuthModel() {
        getView().showDialog(R.string.login_out, R.string.login_out_prompt, R.string.cancel, R.string.exit, 2);
    }

    @Override
    protected void onAccountLogin(AuthModel authModel, String type) {
        bindAccount(authModel, type);
    }

    /**
     * The avatar is requested at 200x200 from the image host and skipped when no head is stored.
     * The nick is set only when non-empty, and the bind rows are refreshed even when no user is
     * cached.
     */
    private void loadUserInfo() {
        UserInfo userInfo = UserInfoUtil.getInstance().getUser();
        if (userInfo != null) {
            if (StringUtil.isNotEmpty(userInfo.getHead())) {
                String imgUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, userInfo.getHead(), 200, 200);
                ImageLoader.getInstance().displayImage(imgUrl, (CircleImageView) getView().getView(R.id.profile_image), ImageUtil.defaultOptions());
            }
            if (StringUtil.isNotEmpty(userInfo.getNick())) {
                getView().setText(R.id.nick_text, userInfo.getNick());
            }
        }
        getView().refreshBindInfo(UserInfoUtil.getInstance().getUserPassport());
    }

    private void bindAccount(final AuthModel authModel, final String type) {
        ApiCallback<RespBase> callback = new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase data) {
                // The loading view is hidden before the status is checked, so it closes on failure
                // too; the failure toast uses "" + message, so a null message shows as "null".
                getContext().hideLoadingView(true);
                if("0000".equalsIgnoreCase(data.getStatus())){
                    switch (type){
                        case "weixin":
                            UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(),authModel.getUnionId(),authModel.getName());
                            getView().showWeiXinView();
                            break;
                        case "qq":
                            UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(),authModel.getName());
                            getView().showQQView();
                            break;
                    }
                }else {
                    Toast.makeText(getContext().getContext(), "" + data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        callback.setCount(1);
        ApiInterfaceMethods.bindOauth(type, authModel.getOpenId(),authModel.getUnionId(),authModel.getName(),callback, hashCode());
    }

    /**
     * Counts phone, email, weixin openid and qq openid and needs at least two. Example: phone plus
     * qq openid gives 2, so unbinding is allowed; phone alone gives 1, so it is not.
     */
    private boolean hasEnoughLoginMethods(){
        int count = 0;
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
        if(passport != null){
            if(StringUtil.isNotEmpty(passport.getPhone())){
                count++;
            }
            if (StringUtil.isNotEmpty(passport.getEmail())){
                count++;
            }
        }

        if(StringUtil.isNotEmpty(UserInfoUtil.getInstance().getOpenid())){
            count++;
        }

        if(StringUtil.isNotEmpty(UserInfoUtil.getInstance().getQqOpenid())){
            count++;
        }

        if(count<2){
            return false;
        }
        return true;
    }

    private void onPhotoPicked(Intent intent) {
        // A null intent leaves the path empty and processing continues as for a camera capture; an
        // intent whose path cannot be resolved stops here silently.
        String path = "";
        if (intent != null) {
            path = ImageUtil.getPathFromIntent(getContext().getContext(), intent);
            if(StringUtil.isEmpty(path)){return;}
        }

        /// 检查权限
        if(PermissionUtils.hasStoragePermission(getContext().getContext())){
            prepareCameraOutput(path);
        }else {
            pendingPath = path;
            PermissionDialogs.showStoragePermissionDialog(getContext().getContext(),73);
        }

    }

    /**
     * Creates the app's own copy location for a picked picture. On API 24 and later a new file is
     * wrapped in a FileProvider content URI, because file URIs cannot be handed to other apps
     * there; below that a plain file URI is used. cameraUri then points at this copy for cropping.
     */
    private void prepareCameraOutput(String path) {
        String outputFile;
        if (Build.VERSION.SDK_INT >= 24) {
            File file = StoragePaths.getInstance().createPictureFile(1);
            cameraUri = FileProvider.getUriForFile(getContext().getContext(), "com.selravo.wjz.fileprovider", file);
            outputFile = cameraUri.toString();
        } else {
            cameraUri = StoragePaths.getInstance().getPictureUri(1);
            outputFile = cameraUri.getPath();
        }
        processPicture(outputFile,path);
    }

    private void processPicture(String cameraOutput,String sourcePath) {
        String outputFile = cameraOutput;
        int copyResult = 0;
        if(outputFile.contains("content://com.selravo.wjz.fileprovider/")){
            String dstPath = outputFile.substring(cameraOutput.lastIndexOf("/"),cameraOutput.length());
            dstPath = StoragePaths.getInstance().getFilesDir("picture/")+dstPath;
            outputFile = dstPath;
        }
        // With no source (a camera capture) the output file is checked directly; otherwise the
        // pick is copied and work continues only when copyFiles returns 0, else it stops silently.
        if (StringUtil.isEmpty(sourcePath)) {
            sourcePath = outputFile;
        }else {
            copyResult = FileUtils.getInstance().copyFiles(sourcePath,outputFile);
        }

        if(copyResult == 0){
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without allocating pixels. If the
            // file cannot be decoded, both are -1 and the picture is rejected.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, opt);
            if(opt.outWidth <= 0 || opt.outHeight <= 0){
                getContext().showToast("照片异常!!!");
            }else if(opt.outWidth < 300 && opt.outHeight < 300){
                picturePath = outputFile;
                compressAndUpload();
            }else {
                cameraUri = ImageUtil.startCrop((Base) getContext(), cameraUri, cropRequestCode);
            }
        }
    }

    private void handlePickedResult(Intent data) {
        // The loading view shown here is hidden by the upload callback or when saving in
        // compressAndUpload fails.
        getContext().showLoadingView(false);
        Bundle b = data.getExtras();
        if (null != b && null != cameraUri) {
            picturePath = cameraUri.getPath();
            try {
                picturePath = System.currentTimeMillis() + ".jpg";
                // Some crop activities return the result as a Bitmap extra "data"; if present it
                // is saved and uploaded directly, skipping recompression. Otherwise the returned
                // data URI, or cameraUri, is recompressed.
                Bitmap extra = (Bitmap) b.getParcelable("data");
                if (null != extra) {
                    picturePath = saveBitmap(extra, picturePath);
                    uploadAvatar(picturePath);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = data.getData();
        if (uri != null) {
            picturePath = uri.getPath();
            compressAndUpload();
        } else {
            picturePath = cameraUri.getPath();
            compressAndUpload();
        }
    }

    private void compressAndUpload() {
        // Loading and re-encoding a bitmap blocks, so it runs on a new thread; the view work and
        // the upload are posted back through handler.
        Thread thread = new Thread() { // compress and upload
            @Override
            public void run() {
                String picPath = "";
                if (StringUtil.isNotEmpty(picturePath)) {
                    if (!picturePath.startsWith("file://")) {
                        picPath = "file://" + picturePath;
                    }
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(picPath);
                    // The loaded file (the app's own copy of a picked picture) is deleted once
                    // loaded, and the re-encoded copy gets a fresh timestamped name.
                    FileUtils.getInstance().deleteFile(picturePath);

                    picturePath = System.currentTimeMillis() + ".jpg";
                    try {
                        picturePath = saveBitmap(bitmap, picturePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(() -> getContext().hideLoadingView(true));
                        return;
                    }
                    handler.post(() -> uploadPicture());
                }
            }

            private void uploadPicture() {
                uploadAvatar(picturePath);
            }
        };
        thread.start();
    }

    /**
     * On "0000" with a head value, the stored user head is updated and saved, and the local file
     * is stored in ImageLoader's disk cache under the 200x200 URL so the new avatar shows without
     * a download. The local file is then deleted and event 11 carries the new head. A failed cache
     * write is only logged; the toast always shows the server message.
     */
    private void uploadAvatar(String avatar) {
        ApiInterfaceMethods.uploadHead(avatar, new ApiCallback<RespHeadBack>() {

            @Override
            public void finish(RespHeadBack response) {
                getContext().hideLoadingView(true);
                if ("0000".equals(response.getStatus())) {
                    String head = response.getHead();
                    if (StringUtil.isNotEmpty(head)) {
                        UserInfoUtil.getInstance().getUser().setHead(head);
                        UserInfoUtil.getInstance().saveUserData();
                        String imgUrl = ImageUrlBuilder.buildImageUrlWithQuality(ApiUrls.imageHost, head, 200, 200);
                        try (FileInputStream is = new FileInputStream(picturePath)) {
                            ImageLoader.getInstance().getDiskCache().save(imgUrl, is, null);
                            FileUtils.getInstance().deleteFile(picturePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImageLoader.getInstance().displayImage(imgUrl, (CircleImageView) getView().getView(R.id.profile_image), ImageUtil.defaultOptions());
                        EventBus.getDefault().post(new EventPayload(11, head));
                        notifyUserInfoChanged();
                    }
                }
                getContext().showToast(response.getMessage());
            }
        }, getContext().hashCode());
    }

    public void updateNick(final String nick) {
        // The view, the stored nick and the listeners are updated only on a "0000" status. The
        // toast always shows the server message.
        ApiInterfaceMethods.editUserInfo("nick", nick, new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase data) {
                getContext().showToast(data.getMessage());
                if (!"0000".equalsIgnoreCase(data.getStatus())) {
                    return;
                }
                getView().setText(R.id.nick_text, nick);
                UserInfoUtil.getInstance().setNick(nick);

                // Event 10 carries the new nick, matching event 11 for the avatar in uploadAvatar.
                EventBus.getDefault().post(new EventPayload(10, nick));
                notifyUserInfoChanged();

            }
        }, hashCode());
    }



    /**
     * The service is looked up by simple class name, and nothing happens when no such service is
     * registered.
     */
    private void notifyUserInfoChanged() {
        if(Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null ){
            ((UserCenterReverseService)Router.getInstance().getService(UserCenterReverseService.class.getSimpleName())).notifyUserInfoChanged();
        }
    }



    /**
     * Makes sure the picture directory exists and creates the file if missing before ImageUtil
     * writes the bitmap. It returns the full path built from the directory and the given name.
     */
    public String saveBitmap(Bitmap bitmap, String pictureName) throws IOException {
        String pictureDir = StoragePaths.getInstance().getFilesDir("picture/").toString();
        FileUtils.getInstance().getOrCreateDir(pictureDir);
        String avatarPath = pictureDir + File.separator + pictureName;
        File file = new File(avatarPath);
        if (!file.exists()) {
            file.createNewFile();
        }
        ImageUtil.saveBitmap(bitmap, avatarPath);
        return avatarPath;
    }

    /**
     * Runs after a capture succeeds, using the cameraUri set by startCamera in the same string
     * form as prepareCameraOutput. Without storage permission it prompts with code 73, and since
     * pickSource is camera, a grant leads to cropping.
     */
    private void launchCamera() {
        if(PermissionUtils.hasStoragePermission(getContext().getContext())){
            String outputFile;
            if (Build.VERSION.SDK_INT >= 24) {
                outputFile = cameraUri.toString();
            } else {
                outputFile = cameraUri.getPath();
            }
            processPicture(outputFile,"");
        }else {
            PermissionDialogs.showStoragePermissionDialog(getContext().getContext(),73);
        }
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respSync, int oldCount, int newCount) {
        if(synPending){///全量同步完成后退出登录
            synPending = false;
            exitLogin();
        }
    }
}
