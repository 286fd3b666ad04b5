/*
 * Two rows, each starting its own screen, and a back button set up through initFinishBtn. There is
 * no presenter and no state: the click handlers only start activities.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAppCompatActivity;

/**
 * 账号与安全: opens the password and phone change screens.
 */
public class MeAccountManageActivity extends BaseAppCompatActivity {

    @Override
    protected boolean enableButterKnife() {
        // With ButterKnife off, onCreate looks up each view with findViewById.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_manage);
        initFinishBtn((TextView) findViewById(R.id.me_account_back));
        findViewById(R.id.me_account_pwd).setOnClickListener(v -> startActivity(MeUpdatePwdActivity.class));
        findViewById(R.id.me_account_tel).setOnClickListener(v -> startActivity(MeUpdateTelActivity.class));
    }
}
