package com.privavan.tm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.util.AppStatusManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at a fresh backend stand-in for each test and clears the process-wide state that
 * a real process start would clear (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        setStatic(MainApplication.class, "userInfo", null);
        setStatic(MainApplication.class, "appVersion", null);
        setStatic(MainApplication.class, "userType", "TEACHER");
        setStatic(MainApplication.class, "mCurrentActivity", null);
        setStatic(EventBus.class, "defaultInstance", null);
        backend = BackendServer.start();
        AppEnvConstants.host = "127.0.0.1:" + backend.port();
        AppEnvConstants.baseUrl = backend.baseUrl();
        ServiceGenerator.release();
        // DebuggerUtils reads /proc/<pid>/status, which pid 0 (Robolectric's default) lacks.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The push SDK binds its own services: Robolectric answers with a null name unless one is
        // set, and the SDK binds again on every disconnect that its unbind would trigger.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "push"), null);
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // The SDK's threads outlive a test: binds they made before the setting above answer with a
        // null name, which its callback cannot take. Run those answers out now.
        for (int i = 0; i < 100; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (NullPointerException sdkCallback) {
                // the next pending answer
            }
        }
        // A launch through MainActivity sets this; tests that open a screen directly need it too.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: requests answer on RxJava's IO threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /** The latest start of that service: the push SDK starts services of its own as well. */
    protected static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
