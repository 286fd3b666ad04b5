package com.privavan.tm.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.privavan.tm.MainActivity;
import com.privavan.tm.app.util.ActivityLifecycleManager;
import com.privavan.tm.app.util.AppStatusManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of every screen: tracks the activity for ApplicationUtil/ActivityLifecycleManager, registers
 * EventBus on demand, binds ButterKnife after setContentView and restarts the app through
 * MainActivity when the process was killed and this activity restored on its own.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifecycleManager.addActivity(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        // Only MainActivity sets the normal status, so the force-killed value means the process
        // was recreated without passing through it.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_FORCE_KILLED) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.TAG_RESTART, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityLifecycleManager.removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (enableButterKnife()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Subclasses without a layout or bindings return false.
     */
    protected boolean enableButterKnife() {
        return true;
    }

    /**
     * Subclasses with @Subscribe methods return true.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * True for screens that host tab fragments.
     */
    protected boolean isFragmentActivity() {
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void initFinishBtn(TextView finishBtn) {
        finishBtn.setOnClickListener(v -> finish());
    }
}
