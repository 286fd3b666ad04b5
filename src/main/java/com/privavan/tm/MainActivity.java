/*
 * Routes the app at launch to either the home screen or the login screen, then finishes itself. It
 * marks the app status as normal and quits at once if it was only brought to the front. Once the
 * user has agreed to the privacy terms, it also runs a debuggable check and starts X5 web core
 * setup: a direct pre-init plus a loading service. The route depends on the saved-login flag for
 * the current user type and a non-blank stored token. A later intent can ask it to kill the
 * process or to redo setup and routing.
 */
package com.privavan.tm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.privavan.tm.app.base.BaseAppCompatActivity;
import com.privavan.tm.app.util.AppStatusManager;
import com.privavan.tm.app.util.DebuggerUtils;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.app.x5.FirstLoadingX5Service;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.character.StringUtils;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

public class MainActivity extends BaseAppCompatActivity {

    /**
     * Boolean extra keys that onNewIntent reads; both default to false when absent.
     */
    public static final String TAG_EXIT = "exit";

    public static final String TAG_RESTART = "restart";

    /**
     * Passed to QbSdk.preInit; when the X5 view layer reports success, it builds one throwaway
     * WebView and does nothing on core init.
     */
    private QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {}

        @Override
        public void onViewInitFinished(boolean b) {
            if (b) {
                // Create a WebView once the X5 view has been initialized
                new WebView(MainActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base class's onCreate runs.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);

        super.onCreate(savedInstanceState);

        int flags = getIntent().getFlags();
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT set, it finishes without routing, so no second home
        // or login screen is started.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();

            return;
        }

        // Only the X5 setup and debug check wait for consent; navigateToNextPage runs either way.
        Boolean isAgree = TbcSharedPreferences.get("IS_AGREE", false);

        if (isAgree) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DebuggerUtils.checkDebuggableInNotDebugModel(getApplicationContext());
            }

            initX5Sdk();
        }

        navigateToNextPage();
    }

    @Override
    protected boolean enableButterKnife() {
        return false;
    }

    private void navigateToNextPage() {
        // Determine the user's current status and navigate to the corresponding Activity
        LoginLocalDataSource.getNewUserSp();
        String userType = LoginLocalDataSource.getUserType();
        Class aClass;

        // A "TEACHER" user type reads TEACHER_SAVE; any other value, null included, reads
        // HEAD_MASTER_SAVE. Example: flag true with token "" goes to LoginActivity, and only a
        // true flag with a non-blank token goes to IndexActivity.
        Boolean isSave = "TEACHER".equals(userType) ? TbcSharedPreferences.get("TEACHER_SAVE", false) : TbcSharedPreferences.get("HEAD_MASTER_SAVE", false);
        String token = TbcSharedPreferences.get("token", "");

        if (isSave && StringUtils.isNotBlank(token)) {
            aClass = IndexActivity.class;
        } else {
            aClass = LoginActivity.class;
        }

        startActivity(aClass);
        // Finished after starting the next screen, so this screen is not left on the back stack.
        finish();
    }

    private void initX5Sdk() {
        preInitX5WebCore();
        preInitX5WithService();
    }

    private void preInitX5WithService() {
        Intent loadingIntent = new Intent(this, FirstLoadingX5Service.class);
        startService(loadingIntent);
    }

    private void preInitX5WebCore() {
        // Skipped when the core is already initialized, so a restart intent does not call preInit
        // again.
        if (!QbSdk.isTbsCoreInited()) {
            // 设置X5初始化完成的回调接口
            // 调用初始化接口
            QbSdk.preInit(MainApplication.getInstance(), myCallback);
        }
    }

    /**
     * 当有新的Intent传过来时回调
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            boolean isRestart = intent.getBooleanExtra(TAG_RESTART, false);

            // Exit is checked first, so when both extras are true the process is killed and
            // restart never runs.
            if (isExit) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (isRestart) {
                initX5Sdk();
                navigateToNextPage();
            }
        }
    }

}
