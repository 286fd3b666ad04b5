/*
 * Only the single start test exists here. It sets up the backend the way AppTestBase does, then
 * takes one step of the real launch and reports the text of the screen it reaches. The output is
 * printed, not asserted: the run shows where a launch lands and never fails on it.
 */
package com.privavan.tm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does here: Robolectric creates MainApplication from the manifest and
 * launches MainActivity, follows the activity it starts and prints the screen it lands on. The
 * backend stand-in runs on 127.0.0.1 and the app's server setting points at it.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        BackendServer backend = BackendServer.start();
        AppEnvConstants.host = "127.0.0.1:" + backend.port();
        AppEnvConstants.baseUrl = backend.baseUrl();
        // Runs after host and baseUrl are changed and before MainActivity starts, so no request is
        // made while the old address is set.
        ServiceGenerator.release();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not follow startActivity by itself. The intent MainActivity recorded is
        // taken from its shadow.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // Building from the intent passes its extras to the screen, as a real start would.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        StringBuilder out = new StringBuilder("Landed on " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        // Only the latest dialog is looked at, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth first, in child order, and appends each non-empty TextView as an
     * indented line. A view that is not VISIBLE is skipped with all its children, so a GONE layout
     * hides even its visible TextViews.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
