/*
 * Shows a list of application environments and switches the app to the one the user picks. Picking
 * an entry rewrites the global host and base URL in AppEnvConstants, stores the chosen AppEnv as
 * JSON under CURRENT_ENV, shows a toast, and then closes. Both the return button and a selection
 * finish through handleBack, so the caller gets RESULT_OK on either path.
 */
package com.privavan.tm.debug.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAppCompatActivity;
import com.privavan.tm.app.core.constant.AppEnvConstants;
import com.privavan.tm.app.core.domain.AppEnv;
import com.privavan.tm.app.util.ActivityUtils;
import com.privavan.tm.app.util.ResourcesUtils;
import com.privavan.tm.debug.adapter.AppEnvListAdapter;
import com.privavan.tm.login.ui.LoginActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

/**
 * 应用环境列表
 */

public class AppEnvListActivity extends BaseAppCompatActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_env_list);
        // Must be set before the init methods run, because the adapter and the toast both use
        // mContext.
        mContext = this;

        initFinishBtn();
        initListView();
    }

    private void initFinishBtn() {
        final View returnBtn = findViewById(R.id.return_btn);
        // If the layout has no return_btn, no listener is attached and the screen can only be left
        // by selecting an environment or by system back.
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }
    }

    private void initListView() {
        ListView appEnvListView = (ListView) findViewById(R.id.app_env_listview);
        if (appEnvListView != null) {
            final AppEnvListAdapter appEnvListAdapter = new AppEnvListAdapter(mContext);
            appEnvListView.setAdapter(appEnvListAdapter);
            // Order matters inside the callback: the globals are updated first, so any request
            // built after the toast already uses the new environment.
            appEnvListAdapter.setEnvSelectListener(new AppEnvListAdapter.OnAppEnvSelectListener() {
                @Override
                public void onAppEnvSelected(AppEnv appEnv) {
                    // 设置环境变量
                    AppEnvConstants.host = appEnv.getHost();
                    AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/";

                    //切换环境保存当前环境到本地
                    final Gson gson = new Gson();
                    // Persisted as Gson JSON of the whole AppEnv, so any reader must parse
                    // CURRENT_ENV back into AppEnv with Gson.
                    TbcSharedPreferences.save("CURRENT_ENV", gson.toJson(appEnv));

                    // 显示环境切换成功提示
                    ActivityUtils.showMiddleShortToast(mContext, ResourcesUtils.getString(R.string.app_env_switch_success, appEnv.getName()));
                    // 处理返回按钮
                    handleBack();
                }
            });
        }
    }

    private void handleBack() {
        // The result intent names LoginActivity but carries no extras, and RESULT_OK is returned
        // even when no environment was chosen.
        setResult(Activity.RESULT_OK, new Intent(mContext, LoginActivity.class));
        finish();
    }

}
