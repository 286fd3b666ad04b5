/*
 * Tests push handling for a logged-in teacher. A registration success reported through the agent's
 * callback must lead the opened index screen to bind the device token to user T1001. The custom
 * message handler must then build a notification from the push's title and text without toasting
 * its custom JSON, and the click handler must open the index screen. A second test covers two
 * cases in a fresh app: an empty custom payload gives no notification, and a tap starts
 * MainActivity instead.
 */
package com.privavan.tm.app.push;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.privavan.tm.LoggedInTestBase;
import com.privavan.tm.MainActivity;
import com.privavan.tm.MainApplication;
import com.privavan.tm.index.IndexActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends LoggedInTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredDeviceIsBoundAndMessagePushNotifiesAndOpensIndex() throws Exception {
        // The returned intent is what opens IndexActivity below, and the token is checked for
        // binding only after that screen is set up.
        Intent index = logIn("teacher1", "teach123", false);
        PushAgent agent = MainApplication.mPushAgent;
        // Umeng's servers can't be reached: the test answers the registration as the SDK would.
        agent.getRegisterCallback().onSuccess("device-42");
        Robolectric.buildActivity(IndexActivity.class, index).setup();
        // The binding can finish off the test thread, so the test waits on the backend's record
        // for T1001 rather than asserting at once.
        waitUntil(() -> "device-42".equals(backend.boundDeviceToken("T1001")));

        // The SDK builds the notification on its own thread; the custom JSON is not shown to the user.
        UMessage message = message("{\"type\":\"message\"}");
        // A one-slot array lets the lambda on the other thread hand back its result, and join()
        // makes that write visible before the asserts read it.
        Notification[] built = new Notification[1];
        Thread sdk = new Thread(() -> built[0] = ((CustomMessageHandler) agent.getMessageHandler()).getNotification(app, message));
        sdk.start();
        sdk.join();
        assertEquals("Exam", built[0].extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Scores are out", built[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Runs any main-looper work the handler posted, so that a toast it queued would already be
        // recorded when the next line checks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(message.custom));

        ((CustomNotificationClickHandler) agent.getNotificationClickHandler())
                .dealWithCustomAction(app, message);
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCustomGivesNoNotificationAndTapLaunchesStoppedApp() throws Exception {
        // With custom set to the empty string, getNotification returns null rather than a
        // notification.
        assertNull(new CustomMessageHandler().getNotification(app, message("")));

        new CustomNotificationClickHandler().dealWithCustomAction(app, message("{\"type\":\"message\"}"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    /** A push as the SDK builds it from the received JSON. */
    private static UMessage message(String custom) throws Exception {
        return new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "Exam").put("text", "Scores are out").put("custom", custom)));
    }
}
