/*
 * Tests UpdateActivity after a login in which IndexActivity's Home tab stored a newer version,
 * 100. The setup runs before each test, so both tests start with that version known. With
 * WRITE_EXTERNAL_STORAGE granted, update now downloads the APK through FileDownloader.
 * IndexActivity then starts the install intent when the download listener completes. Without the
 * permission, a notice dialog leads to a permission request, and a refusal is reported by toast.
 */
package com.privavan.tm;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.me.ui.UpdateActivity;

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
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends LoggedInTestBase {

    /**
     * The permission that update now checks and requests before downloading.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Kept so the download test can read which activity IndexActivity started for the install.
     */
    private IndexActivity index;

    /** Logs in; the Home tab's first showing asks for the latest version and keeps the newer one. */
    @Before
    public void checkVersion() throws Exception {
        index = Robolectric.buildActivity(IndexActivity.class, logIn("teacher1", "teach123", false)).setup().get();
        // The check completes later, so setup waits for the stored version before asserting it.
        waitUntil(() -> MainApplication.getAppVersion() != null);
        assertEquals("100", MainApplication.getAppVersion().getVersion());
    }

    /** "update now" with the permission downloads the APK; on the listener's completion IndexActivity installs it. */
    @Test
    public void updateDownloadsAndInstallsApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileDownloader's service runs in its own process (manifest): bind hands out the service's binder.
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service);
        // Registering that binder for the service intent lets FileDownloader's bindService connect
        // inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);
        // Granting the permission up front skips the notice dialog and request that the refusal
        // test goes through.
        shadowOf(app).grantPermissions(STORAGE);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // The version's release notes fill the content text, one numbered line each.
        assertEquals("1. 修复已知问题\n2. 优化登录体验", text(update.getWindow().getDecorView(), R.id.update_content));
        click(update.findViewById(R.id.update_now));

        // FileDownloader hands its callbacks to the main thread in 10 ms steps: let the clock run.
        Intent[] install = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Each poll moves the clock 10 ms and keeps any started activity, so the loop ends at
            // the first one, the install intent.
            return (install[0] = shadowOf(index).getNextStartedActivity()) != null;
        });
        // The app's notification listener ran from its first callback (it makes the notification) to the last.
        assertTrue(ShadowToast.showedToast("开始下载") && ShadowToast.showedToast("下载完成"));
        // The install is a VIEW of the APK MIME type through a content URI.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        // The file name joins SAVE_PATH with the version, 100, and its bytes must match what the
        // server sent.
        File apk = new File(UpdateActivity.SAVE_PATH + "jyot_tm_100.apk");
        assertEquals("stand-in package, version 100", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** Without the permission a notice asks first; a refusal toasts, a refusal for good points to settings; "later" closes. */
    @Test
    public void refusedPermissionToastsAndLaterCloses() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // With the rationale flag true, a refusal can be asked again, and the test expects the
        // cancel toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        refuse(update);
        assertEquals("取消操作", ShadowToast.getTextOfLatestToast());
        // With the flag false after a refusal, the refusal is for good, and the toast points to
        // settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        refuse(update);
        assertEquals("无权限操作，请到设置中打开权限", ShadowToast.getTextOfLatestToast());

        click(update.findViewById(R.id.update_after));
        assertTrue(update.isFinishing());
    }

    /**
     * Walks one refusal: tap update now, confirm the notice with its first button, and check the
     * request is for storage. It then hands a denied result straight to the activity, because
     * Robolectric only records the request.
     */
    private static void refuse(UpdateActivity update) {
        click(update.findViewById(R.id.update_now));
        Dialog notice = ShadowDialog.getLatestDialog();
        click(firstButton(notice.getWindow().getDecorView()));
        ShadowActivity.PermissionsRequest request = shadowOf(update).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        update.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    /**
     * Depth-first search that returns the first Button in child order, or null when the tree has
     * none.
     */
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
