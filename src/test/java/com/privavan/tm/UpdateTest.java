package com.privavan.tm;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.privavan.tm.app.util.MessageEvent;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.me.ui.UpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends LoggedInTestBase {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private IndexActivity index;

    /** Logs in; the Home tab's first showing asks for the latest version and keeps the newer one. */
    @Before
    public void checkVersion() throws Exception {
        index = Robolectric.buildActivity(IndexActivity.class, logIn("teacher1", "teach123", false)).setup().get();
        waitUntil(() -> MainApplication.getAppVersion() != null);
        assertEquals("100", MainApplication.getAppVersion().getVersion());
    }

    /** J18: "update now" with the permission downloads the APK from the server; IndexActivity installs it. */
    @Test
    public void updateDownloadsAndInstallsApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's service runs in this process here: bind hands out the service's own binder.
        // Its progress callbacks do not come back in one process, so the completion the listener
        // would post is posted below once the file is there.
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);
        shadowOf(app).grantPermissions(STORAGE);

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("1. 修复已知问题\n2. 优化登录体验", text(update.getWindow().getDecorView(), R.id.update_content));
        click(update.findViewById(R.id.update_now));
        File apk = new File(UpdateActivity.SAVE_PATH + "jyot_tm_100.apk");
        String expected = "stand-in package, version 100";
        waitUntil(() -> apk.exists() && apk.length() == expected.length());
        assertEquals(expected, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        EventBus.getDefault().post(new MessageEvent("app_update_download_success", null));
        Intent install = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** Without the permission a notice asks first; a refusal toasts, a refusal for good points to settings; "later" closes. */
    @Test
    public void refusedPermissionToastsAndLaterCloses() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        refuse(update);
        assertEquals("取消操作", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        refuse(update);
        assertEquals("无权限操作，请到设置中打开权限", ShadowToast.getTextOfLatestToast());

        click(update.findViewById(R.id.update_after));
        assertTrue(update.isFinishing());
    }

    private static void refuse(UpdateActivity update) {
        click(update.findViewById(R.id.update_now));
        Dialog notice = ShadowDialog.getLatestDialog();
        click(firstButton(notice.getWindow().getDecorView()));
        ShadowActivity.PermissionsRequest request = shadowOf(update).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        update.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static View firstButton(View view) {
        if (view instanceof Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
