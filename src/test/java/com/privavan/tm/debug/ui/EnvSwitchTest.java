/*
 * Tests the hidden server switch end to end. Typing ipconfig into the login name field starts
 * AppEnvListActivity for a result, and the list must show two rows. Picking the first row sets
 * host and baseUrl in AppEnvConstants, saves the choice under CURRENT_ENV, toasts the new
 * environment and finishes with RESULT_OK. Handing that result back to the login screen must clear
 * ServiceGenerator's cached Retrofit. A later InitCenter.init must put the saved server back over
 * whatever values are then set.
 */
package com.privavan.tm.debug.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privavan.tm.AppTestBase;
import com.privavan.tm.R;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.init.InitCenter;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden server switch from the login name field, and its restore at start. */
public class EnvSwitchTest extends AppTestBase {

    @Test
    public void ipconfigOpensListAndPickedServerIsSetSavedAndRestored() throws Exception {
        TbcSharedPreferences.save("IS_AGREE", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uc_login_username_edittext)).setText("ipconfig");
        // No button is pressed: setting the text alone is expected to start the list for a result.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AppEnvListActivity.class.getName(), started.intent.getComponent().getClassName());

        AppEnvListActivity list = Robolectric.buildActivity(AppEnvListActivity.class, started.intent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.app_env_listview);
        // populateItems lays out the adapter's rows so that getChildAt can reach them.
        shadowOf(listView).populateItems();
        assertEquals(2, listView.getChildCount());
        assertTrue(((TextView) listView.getChildAt(0)).getText().toString().contains(AppEnvConstants.test_host));
        assertTrue(((TextView) listView.getChildAt(1)).getText().toString().contains(AppEnvConstants.exam_host));
        // Building a service here fills the cached Retrofit. The later null check therefore proves
        // that the result cleared it, not that it was never built.
        ServiceGenerator.createService(LoginService.class);
        listView.getChildAt(0).performClick();

        assertEquals(AppEnvConstants.test_host, AppEnvConstants.host);
        assertEquals("http://" + AppEnvConstants.test_host + "/", AppEnvConstants.baseUrl);
        assertTrue(TbcSharedPreferences.get("CURRENT_ENV", "").contains(AppEnvConstants.test_host));
        assertEquals("已切换到环境：" + AppEnvConstants.test, ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        shadowOf(login).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // mRetrofit is private and static, hence the reflection and the null receiver passed to
        // get.
        Field retrofit = ServiceGenerator.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        assertNull(retrofit.get(null));

        // Both values are overwritten first, so matching values after init can only have come from
        // the saved CURRENT_ENV.
        AppEnvConstants.host = "127.0.0.1:1";
        AppEnvConstants.baseUrl = "http://127.0.0.1:1/";
        InitCenter.init(RuntimeEnvironment.getApplication());
        assertEquals(AppEnvConstants.test_host, AppEnvConstants.host);
        assertEquals("http://" + AppEnvConstants.test_host + "/", AppEnvConstants.baseUrl);
    }
}
