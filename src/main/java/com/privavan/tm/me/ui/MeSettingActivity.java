/*
 * Settings screen that shows the cache size, a version label and a message switch, and sends each
 * tapped row to its action. The switch state is stored in shared preferences under
 * "IS_AGREE_MESSAGE". Whether MainApplication.getAppVersion() is null decides both the version
 * label and whether the update row opens UpdateActivity, so a null value means there is no newer
 * version to install. The three MeView callbacks have empty bodies here, so this screen reacts to
 * nothing from the presenter.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.app.util.CacheUtil;
import com.privavan.tm.app.util.ScoreUtils;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.me.presenter.MePresenter;
import com.privavan.tm.me.view.MeView;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;
import com.suke.widget.SwitchButton;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import java.util.List;

public class MeSettingActivity extends BaseMVPActivity<MePresenter> implements MeView {

    @BindView(R.id.mark)
    TextView meUpdate;
    @BindView(R.id.me_cache)
    TextView mMeCache;
    @BindView(R.id.set_toggle_btn)
    SwitchButton switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting);
        // Binding has to happen before initView, because initView writes to the bound views at
        // once.
        ButterKnife.bind(this);
        initView();
        // A missing key reads as false, so on first use the switch starts off.
        if (TbcSharedPreferences.get("IS_AGREE_MESSAGE", false)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    private void initView() {
        showCache();
        // The label is set once in onCreate, from the same null test that gates the update row in
        // onViewClicked.
        meUpdate.setText(MainApplication.getAppVersion() == null ? "已是最新版本" : "升级新版");
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is saved right away, so there is no separate save step when leaving
                // the screen.
                TbcSharedPreferences.save("IS_AGREE_MESSAGE", isChecked);
            }
        });

    }

    private void showCache() {
        // If the size cannot be worked out, the exception is only printed and the label keeps
        // whatever text it had before.
        try {
            mMeCache.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected MePresenter initPresenter() {
        return new MePresenter(this);
    }

    @OnClick({R.id.set_update_layout, R.id.set_term_layout, R.id.set_cache_layout, R.id.set_mark_layout, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_update_layout://版本升级
                // When no newer version is known, tapping the row does nothing; this matches the
                // "已是最新版本" label set in initView.
                if (MainApplication.getAppVersion() == null) {
                    return;
                }
                startActivity(UpdateActivity.class);

                break;
            case R.id.set_term_layout://服务条款
                MainWebViewActivity.start(this, LinkUtil.getModuleLink(LinkConstant.SERVICE_TERMS));
                break;
            case R.id.set_cache_layout://清除缓存
                CacheUtil.clearAllCache(this);
                // The label is read again after clearing, so it shows the size that remains
                // instead of the old figure.
                showCache();
                ToastUtil.show("清理成功!");
                break;
            case R.id.set_mark_layout://给予评分
                getMark();
                break;
            case R.id.logout://退出登录
                ApplicationUtil.logoutApp(this);
                break;
        }
    }

    /**
     * Passes this app's own package name to the store launcher, so the store opens this app's
     * detail page.
     */
    public void getMark() {
        String pkName = MainApplication.getInstance().getPackageName();
        //判断当前是否有应用商店
        List<String> allApp = ScoreUtils.getAllAppNames();
        int appNumber = allApp.size();
        // An empty list of stores ends with a toast and nothing is launched.
        if (appNumber == 0) {
            //未检测到应用商店
            ToastUtil.show("没有检测到可用于评分的应用商店!");
        } else {
            //进入应用市场App详情页
            ScoreUtils.launchAppDetail(pkName, "");
        }
    }

    @Override
    public void uploadSuccess(String path) {

    }

    @Override
    public void getUserInfoSuccess() {

    }

    @Override
    public void updateUserInfoSuccess() {

    }
}
