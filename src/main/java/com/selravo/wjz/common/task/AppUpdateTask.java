/*
 * Checks the server for a newer app build, prompts the user, downloads the package with a
 * status-bar progress notification and starts the installer. execute limits automatic checks by
 * the last check time. checkUpdate reads the response and offers either to install a file already
 * downloaded or to download one. The dialog buttons move updateState through the update prompt,
 * downloading, the install prompt or cancelled, and the download callbacks update the
 * notification. Every end path goes through finishTask, which posts a code 36 event, unregisters
 * from EventBus and reports to the TaskFinish callback. That callback must be a TaskService,
 * because getContext casts it.
 */
package com.selravo.wjz.common.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.api.download.DownloadCallback;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.broadcast_receiver.NotificationChannels;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.api.model.AppVersion;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StoragePaths;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/> 升级更新
 */
public class AppUpdateTask implements DownloadCallback, TaskEvent {

    private final String TAG = "TaskAppUpdateEvent";
    public static final int CHECK_UPDATE_AUTO = 0; // 后台自动更新
    public static final int CHECK_UPDATE_HAND = 1; // 手动更新
    /**
     * These values are stored in updateState; the dialog click and dismiss handlers branch on
     * them.
     */
    private final int STATE_NONE = 0;
    private final int STATE_CHECKING = 1;
    private final int STATE_UPDATE_PROMPT = 2;
    private final int STATE_INSTALL_PROMPT = 4;
    private final int STATE_DOWNLOADING = 3;
    private final int STATE_CANCELLED = -1;
    private final int STATE_READY = 1;
    private int checkMode; // 更新模式
    private int updateState; // 更新的状态
    /**
     * Must be set before execute. It also serves as the Context through getContext.
     */
    private TaskFinish<TaskEvent> finishCallback;

    /**
     * Path of the package. It ends in .cocha while downloading and is cut back to the plain file
     * name after a successful download.
     */
    private String apkPath;
    /**
     * Latest version from the server, read later by the dialog handlers and onFinish.
     */
    private AppVersion version;
    //通知控制
    private NotificationManager notificationManager;
    private Notification notification;
    //通知栏上显示的view
    private RemoteViews remoteViews;

    public AppUpdateTask(int checkMode) {
        // 初始化参数
        this.checkMode = checkMode;
        LiveLog.logWithTag(TAG, "启动 " + (this.checkMode == CHECK_UPDATE_AUTO ? "自动" : "手动") + " 检测更新！！！");
        // Registered here so onEventMainThread receives events; finishTask unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void execute() {
        if (checkMode == CHECK_UPDATE_AUTO) {
            // Time of the last successful check, as saved in handleVersionResponse under the same
            // key pair.
            long lupTime = MemoryDataCache.getApiTime("/base/update", 782382l);
            long now = DateHelper.getCurrentTimeMillis(true);
            // Auto mode stops early when the stored time is negative or fewer than 86400 units
            // have passed since the last check; manual mode always checks.
            if (lupTime < 0 || now - lupTime < 86400) {
                finishTask();
                return;
            }
        }
        checkUpdate();
    }


    private void checkUpdate() {
        updateState = STATE_CHECKING;
        ApiInterfaceMethods.update(new ApiCallback() {
            @Override
            public void finish(Object respData) {
                // The cast assumes the update call delivers a RespTBase of AppVersion.
                RespTBase<AppVersion> data = (RespTBase<AppVersion>) respData;
                handleVersionResponse(data);
            }

            /**
             * 处理服务器返回的版本信息
             */
            public void handleVersionResponse(RespTBase<AppVersion> data) {
                // Only status 0000 counts as success and records the check time that execute
                // reads.
                if (data.getStatus().equals("0000")) {
                    MemoryDataCache.setApiTime("/base/update", 782382l, DateHelper.getCurrentTimeMillis(true));
                    // 服务器返回的版本信息
                    version = data.getData();
                    if (version != null) {
                        // An update needs a higher code than the installed app and released set to
                        // 1; otherwise a manual check reports it is up to date.
                        int curVersion = ScreenUtils.getAppVersionCode(getContext());
                        // 检测版本信息，是否进行版本更新
                        if (version.getCode() > curVersion && version.getReleased() == 1) {

                            PreferenceHelper helper = new PreferenceHelper(getContext());
                            if (checkMode == CHECK_UPDATE_AUTO) {
                                // 是否提示过该版本
                                int updatePrompt = helper.getValue("updatePrompt", 0);
                                // Cancelling the dialog stores the version code in updatePrompt,
                                // so auto checks stay quiet for that version and older ones. For
                                // example, cancelling 120 blocks 120, but 121 resets the value and
                                // prompts.
                                if (version.getCode() <= updatePrompt) {
                                    finishTask();
                                    return;
                                } else {
                                    helper.putValue("updatePrompt", 0);
                                }
                            } else { // 手动升级，可以进行多次版本更新提示
                                // Manual checks clear the stored value so the prompt can appear
                                // again.
                                helper.putValue("updatePrompt", 0);
                            }

                            // 提示更新
                            updateState = STATE_UPDATE_PROMPT;
                            // The file name is the URL text after the last slash, e.g.
                            // .../pkg/app.apk gives app.apk.
                            String filename = version.getUrl().substring(version.getUrl().lastIndexOf("/") + 1, version.getUrl().length());
                            apkPath = StoragePaths.getInstance().getTypedPath(3, filename);
                            File file = new File(apkPath);
                            if (file.exists()) { // 文件存在
                                // A file already here whose archive version code is at least the
                                // server's is offered for install, not downloaded again. An
                                // unreadable archive reads as 0 and is deleted.
                                int localCode = getArchiveVersionCode(apkPath);
                                if (version.getCode() <= localCode) { // 可升
                                    showInsertPrompt(version.getForced());
                                    return;
                                } else { // 文件存在，删除
                                    FileUtils.getInstance().deleteFile(apkPath);
                                }
                            }
                            //下载的文件是.cocha 后缀的
                            apkPath = apkPath + ".cocha";
                            // The download goes to the .cocha name, and a leftover partial file is
                            // removed first.
                            file = new File(apkPath);
                            if (file.exists()) {// 文件存在 先删除，在执行下载
                                file.delete();
                            }
                            //提示更新
                            showNewVersionPrompt(version.getForced(), version.getContent());
                        } else {
                            if (checkMode == CHECK_UPDATE_HAND) {
                                ToastManager.getInstance().showCenterToast("已经是最新版了");
                            }
                            finishTask();
                        }
                    } else {
                        if (checkMode == CHECK_UPDATE_HAND) {
                            ToastManager.getInstance().showCenterToast("已经是最新版了");
                        }
                        finishTask();
                    }
                } else {
                    if (checkMode == CHECK_UPDATE_HAND) {
                        ToastManager.getInstance().showCenterToast(data.getMessage());
                    }

                    // Any failure status other than fail_network ends the task; with fail_network
                    // nothing more happens in this handler.
                    if (!"fail_network".equals(data.getStatus())) {
                        finishTask();
                    }
                }

            }
        }, this.hashCode());
    }

    /**
     * 获取安装包的版本号
     */
    private int getArchiveVersionCode(String filePath) {
        // Reads the version code from the package file, or 0 when the package manager cannot parse
        // it.
        PackageInfo pi = getContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (pi != null) return pi.versionCode;
        return 0;
    }

    /**
     * 更新服务启动完毕
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload event) {
        // Only code 16 events carrying an AppUpdateTask show the toast.
        if (event != null && event.getCode() == 16) {
            Object obj = event.getPayload();
            if (obj instanceof AppUpdateTask) {
                ToastManager.getInstance().showCenterToast("更新服务已启动，请稍后...");
            }
        }
    }

    /**
     * 安装包已经下载完成，提示用户安装
     */
    private void showInsertPrompt(long forced) {
        // The state is set before the dialog so its positive button installs rather than
        // downloads.
        updateState = STATE_INSTALL_PROMPT;
        showDialogIfAllowed(R.string.insert_prompt, getContext().getString(R.string.have_download_newest_version_is_insert), R.string.insert, forced);
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // Clears the stored declined version so later auto checks can prompt again.
        saveUpdatePrompt(0);
        File apkfile = new File(apkPath);
        if (apkfile.exists()) {
            Intent i = new Intent();
            // From API 24 the file is shared through the FileProvider authority with a read grant;
            // older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getContext(), "com.selravo.wjz.fileprovider", apkfile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//解决 android.util.AndroidRuntimeException- Calling startActivity() from outside of an Activity...
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            getContext().startActivity(i);
        }
        // The task ends whether or not the file was found.
        finishTask();
    }

    /**
     * 展示新版本
     *
     * @param forced 是否强制更新
     */
    private void showNewVersionPrompt(long forced, String content) {
        showDialogIfAllowed(R.string.find_newest_version, content, R.string.sure, forced);
    }

    /**
     * 显示更新对话框
     */
    private void showDialog(int title, String content, final int additionButton, long forced) {
        // A forced value other than 0 leaves out the cancel button and outside-touch dismissal, so
        // the user cannot decline.
        int cancelButton = 0;
        boolean outSideClick = false;
        if (forced == 0) {
            cancelButton = R.string.cancel;
            outSideClick = true;
        }
        CustomPositionDialog updateDialog = new CustomPositionDialog(getActivity(), title, content, cancelButton, additionButton, new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        updateState = STATE_CANCELLED;
                        // Remembers the declined code so auto checks skip it.
                        saveUpdatePrompt((int) version.getCode().longValue());
                        // 取消升级
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The same positive button installs or starts the download, depending on
                        // which prompt is showing.
                        if (updateState == STATE_INSTALL_PROMPT) { // 已下载完成，安装
                            installApk();
                        } else if (updateState == STATE_UPDATE_PROMPT) {
                            updateState = STATE_DOWNLOADING;
                            // 显示状态栏下载
                            startDownloadNotification();

                            // This object is the download callback, so progress and the result
                            // come back through onProcess, onFinish and onCancelled.
                            ApiCookieUtil.downloadFile(version.getUrl(), apkPath, AppUpdateTask.this);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // 是否可以按外侧空白取消
        updateDialog.setCancelOutside(outSideClick);
        updateDialog.show();
        // 处理对话框状态
        updateDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal ends the task in every state except DOWNLOADING, where onFinish or
                // onCancelled end it instead.
                if (updateState == STATE_CANCELLED || updateState == STATE_UPDATE_PROMPT || updateState == STATE_INSTALL_PROMPT) {
                    finishTask();
                    if (notificationManager != null) {
                        notificationManager.cancel(1);
                    }
                }
            }
        });
    }

    private void showDialogIfAllowed(int title, String content, final int additionButton, long forced) {
        // With no top activity, or a MainViewActivity in record state, the task ends without
        // prompting.
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof MainViewActivity) {
                MainViewActivity act = (MainViewActivity) activity;
                if (!act.isRecordState()) {
                    showDialog(title, content, additionButton, forced);
                } else {
                    finishTask();
                }
            } else {
                showDialog(title, content, additionButton, forced);
            }
        } else {
            finishTask();
        }
    }

    private void saveUpdatePrompt(int value) {
        PreferenceHelper helper = new PreferenceHelper(getContext());
        helper.putValue("updatePrompt", value);
    }

    /**
     * When hide is called, it shows again the dialog for a pending update or install prompt; other
     * states show nothing.
     */
    private ViewEvent viewEvent = new ViewEvent() {
        @Override
        public void show() {

        }

        @Override
        public void hide() {
            if (updateState == STATE_UPDATE_PROMPT) {
                showDialog(R.string.find_newest_version, version.getContent(), R.string.sure, version.getForced());
            } else if (updateState == STATE_INSTALL_PROMPT) {
                showDialog(R.string.insert_prompt, getContext().getString(R.string.have_download_newest_version_is_insert), R.string.insert, version.getForced());
            }
        }
    };

    private Activity getActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }

    /*************************************** 处理状态栏事件 *******************************************/

    /**
     * 启动下载通知
     */
    private void startDownloadNotification() {
        //获取系统的Notification管理者
        notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化Notification
        notification = buildNotification();
        //设置不可被清除模式
        notification.flags = Notification.FLAG_NO_CLEAR;

        //显示的view内容
        String downupReadying = getContext().getString(R.string.uploading) + "0%";
        //实例化RemoteViews，并通过构造方法指定使用那个布局文件
        remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.update_app_notification_item);
        //设置remoteViews中ProgressBar进度
        remoteViews.setProgressBar(R.id.pbDownload, 100, 0, false);
        //设置remoteViews中文字
        remoteViews.setTextViewText(R.id.tvProcess, downupReadying);
        //将remoteView设置进notification中
        notification.contentView = remoteViews;
        // 更新Notification
        notificationManager.notify(1, notification);
    }

    /**
     * 创建Notification
     */
    private Notification buildNotification() {
        // Built on the first channel value from NotificationChannels. startDownloadNotification
        // marks it no-clear and shows it with id 1, the id that every later update and cancel in
        // this class uses.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), NotificationChannels.Companion.getWjzNoticeChannel().getFirst());
        //状态栏显示的通知文本提示
        builder.setSmallIcon(R.mipmap.ic_logo)
                //点击通知后是否自动消失
                .setAutoCancel(false)
                .setTicker(getContext().getText(R.string.wjz_start_downloading))
                .setContentTitle(getContext().getText(R.string.app_name));
        return builder.build();
    }

    /**
     * 同一类型的任务视为相等
     */
    @Override
    public boolean equals(Object o) {
        // Any two AppUpdateTask instances compare equal, whatever their mode or state.
        if (getClass() == o.getClass()) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishListener) {
        finishCallback = finishListener;
    }

    private Context getContext() {
        // The finish callback is the task's Context, so setEventFinishCallback must come before
        // any use of this.
        return (TaskService) finishCallback;
    }

    @Override
    public void onFinish(int result) {
        // Result 0 means success. The notification shows the finished text, then the .cocha suffix
        // is cut at the last dot (app.apk.cocha becomes app.apk), and a successful rename leads to
        // the install prompt.
        if (result == 0) {
            String downloadText = getContext().getString(R.string.load_finish);
            notification.contentView.setTextViewText(R.id.tvProcess, downloadText);
            notificationManager.notify(1, notification);

            File file = new File(apkPath);
            if (file.exists()) {
                //文件下载完毕将文件重命名
                apkPath = apkPath.substring(0, apkPath.lastIndexOf("."));
                File apkFile = new File(apkPath);
                // A failed rename is handled the same way as a failed download.
                if (file.renameTo(apkFile)) {
                    showInsertPrompt(version.getForced());
                } else {
                    finishTask();
                    notificationManager.cancel(1);
                    ToastManager.getInstance().showCenterToast("下载失败");
                }
            }
        } else {
            finishTask();
            notificationManager.cancel(1);
            ToastManager.getInstance().showCenterToast("下载失败");
        }
    }

    private void finishTask() {
        // The code 36 payload carries the same hashCode that checkUpdate passes as the request
        // tag.
        EventBus.getDefault().post(new EventPayload(36, this.hashCode()));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistering happens before reporting finish, so no further bus events reach a finished
        // task.
        finishCallback.finish(this);
    }

    @Override
    public void onProcess(int processValue) {

        // processValue is shown as a percentage against a bar maximum of 100.
        String downupReadyingBuild = getContext().getString(R.string.uploading) + processValue + "%";
        notification.contentView.setTextViewText(R.id.tvProcess, downupReadyingBuild);
        notification.contentView.setProgressBar(R.id.pbDownload, 100, processValue, false);
        notificationManager.notify(1, notification);

    }

    @Override
    public void onCancelled() {
        // Cancelling removes the progress notification and ends the task.
        notificationManager.cancel(1);
        finishTask();
    }
}
