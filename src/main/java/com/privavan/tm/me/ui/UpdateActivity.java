/*
 * Shows the release notes of the pending version and downloads its APK.
 * MainApplication.getAppVersion() must not be null when this screen opens, because onCreate reads
 * it directly. "Update now" checks the storage permission; if it is missing, a dialog explains why
 * and then requests it. Either way the download starts from onRequestPermissionSuccess through
 * FileDownloader, and a notification shows the progress. downloadId stops a second task while one
 * is running; the listener resets it when the task ends, and it posts an EventBus
 * "app_update_download_success" message only when the task completed.
 */
package com.privavan.tm.me.ui;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.comp.TbcDialog;
import com.privavan.tm.app.util.MessageEvent;
import com.privavan.tm.app.util.PermissionUtil;
import com.privavan.tm.app.util.ResourcesUtils;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.domain.AppVersion;
import com.privavan.tm.me.presenter.MePresenter;
import com.privavan.tm.me.view.MeView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpdateActivity extends BaseMVPActivity<MePresenter> implements MeView, PermissionUtil.RequestPermission {

    @BindView(R.id.update_content)
    TextView mUpdateContent;
    @BindView(R.id.update_now)
    Button mUpdateNow;
    @BindView(R.id.update_after)
    Button mUpdateAfter;

    /**
     * Zero means no download is running. It is set when a task starts and put back to zero in
     * destroyNotification.
     */
    private int downloadId = 0;
    private String url = "";
    private String realPath;

    /**
     * FileDownloader's default root directory with a separator appended, ready to take a file
     * name.
     */
    public static final String SAVE_PATH = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        rxPermissions = new RxPermissions(this);
        AppVersion appVersion = MainApplication.getAppVersion();
        url = appVersion.getAppkUrl();//安装包下载地址
        mUpdateContent.setText(appVersion.getNotice());
        // The file name includes the version, so each version is saved to its own file; for
        // example version "2.1" gives SAVE_PATH + "jyot_tm_2.1.apk".
        realPath = SAVE_PATH + "jyot_tm_" + appVersion.getVersion() + ".apk";
    }

    @Override
    protected MePresenter initPresenter() {
        return new MePresenter(this);
    }


    @OnClick({R.id.update_now, R.id.update_after})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_now:
                // If the storage permission is already granted, the dialog is skipped and the
                // download starts at once.
                if (ContextCompat.checkSelfPermission(UpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    TbcDialog tbcDialog = new TbcDialog.Builder(UpdateActivity.this)
                            .setTitle("权限申请")
                            .setContent("照片和文件权限：实现对相关缓存和文件进行读写，以及访问照片")
                            .setBtnList(new int[]{R.string.ok})
                            .setBtnSelectListener((text, index, dialog) -> {
                                // Passes this activity as the RequestPermission callback, so the
                                // result comes back through the onRequestPermission and
                                // onRequestRationaleDenied methods below.
                                PermissionUtil.requestStorage(this, rxPermissions);
                                dialog.dismiss();
                            }).setShadow(true).build();
                    // The dialog cannot be cancelled, so the user must tap OK, and that tap
                    // requests the permission.
                    tbcDialog.setCancelable(false);
                    tbcDialog.show();
                } else {
                    // Code 0 is passed here, and this method does not read the code.
                    onRequestPermissionSuccess(0);
                }
                break;
            case R.id.update_after:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionSuccess(int code) {

        // An empty download address or target path ends with an error toast instead of a download.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(realPath)) {
            startFileDownload();
        } else {
            ToastUtil.show("请求出错！");
        }
    }

    private void startFileDownload() {
        // Taps while a task is running create no second task, because downloadId is non-zero until
        // the listener resets it.
        if (downloadId == 0) {
            downloadId = FileDownloader.getImpl().create(url)
                    .setPath(realPath)
                    .setListener(new NotificationListener(new FileDownloadNotificationHelper<NotificationItem>()))
                    .start();
        }
    }

    @Override
    public void onRequestPermissionFailed(int code) {
        ToastUtil.show("取消操作");
    }

    @Override
    public void onRequestRationaleDenied(int code) {
        ToastUtil.show("无权限操作，请到设置中打开权限");
    }

    @Override
    public void uploadSuccess(String path) {

    }

    @Override
    public void getUserInfoSuccess() {

    }


    @Override
    public void updateUserInfoSuccess() {

    }

    /**
     * A non-static inner class, so that it can reset the activity's downloadId when a task ends.
     */
    private class NotificationListener extends FileDownloadNotificationListener {

        public NotificationListener(FileDownloadNotificationHelper<NotificationItem> helper) {
            super(helper);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {//开始下载
            ToastUtil.show("开始下载");
            return new NotificationItem(task.getId(),
                    ResourcesUtils.getString(R.string.app_name),
                    "已下载0%");
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {//下载结束
            super.destroyNotification(task);
            // Only a completed task shows the toast and posts the event; any other end state just
            // frees the slot.
            if (FileDownloadStatus.completed == task.getStatus()) {
                ToastUtil.show("下载完成");
                EventBus.getDefault().post(new MessageEvent("app_update_download_success", null));
            }
            // Resetting to zero after any ending lets a later tap start a new download.
            downloadId = 0;

        }
    }

    public static class NotificationItem extends BaseNotificationItem {

        private int sofar;
        /**
         * Starts at 100 so that the percent works out to 0 before the first update call.
         */
        private int total = 100;

        PendingIntent pendingIntent;
        NotificationCompat.Builder builder;

        private NotificationItem(int id, String title, String desc) {
            super(id, title, desc);

            // PendingIntent.getActivities starts both intents in order, so tapping the
            // notification opens UpdateActivity on top of IndexActivity.
            Intent[] intents = new Intent[2];
            intents[0] = Intent.makeMainActivity(new ComponentName(MainApplication.getInstance(), IndexActivity.class));
            intents[1] = new Intent(MainApplication.getInstance(), UpdateActivity.class);

            // Each item uses request code 0 with FLAG_UPDATE_CURRENT, so an existing matching
            // PendingIntent is reused and its extras are replaced.
            this.pendingIntent = PendingIntent.getActivities(MainApplication.getInstance(), 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);

            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext());
            // The notification is ongoing and at minimum priority, so it cannot be swiped away
            // during the download and stays out of the way.
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(true).setPriority(Notification.PRIORITY_MIN)
                    .setContentTitle(getTitle())
                    .setContentText(desc)
                    .setSmallIcon(R.mipmap.app_logo);
        }

        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            // Percent comes from the last update values; for example, sofar 2500000 and total
            // 10000000 give 0.25 × 100 = 25, shown as "已下载25%". The int cast truncates, so 99.9
            // shows as 99.
            String desc = "已下载" + (int) (((double) sofar / total) * 100) + "%";
            builder.setContentTitle(getTitle()).setContentText(desc);
            if (statusChanged) {
                builder.setTicker(desc);
            }
            // show progress
            builder.setProgress(getTotal(), getSofar(), !isShowProgress);
            getManager().notify(getId(), builder.build());
        }

        @Override
        public void update(int sofar, int total) {
            super.update(sofar, total);
            // Local copies of the progress values are kept so that show can work out the percent
            // text.
            this.sofar = sofar;
            this.total = total;
        }
    }
}
