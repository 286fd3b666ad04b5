/*
 * Builds the home screen's network requests. Each method creates an IndexService through
 * ServiceGenerator and returns the call's Flowable of ResponseModel without subscribing to it,
 * leaving scheduling, unwrapping and delivery to HomePresenter. Requests that need the current
 * user read it from MainApplication, so they must run only after user info has been stored there.
 */
package com.privavan.tm.index.model;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.base.BaseMVPModel;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.index.api.IndexService;
import com.privavan.tm.index.domain.AppVersion;
import com.privavan.tm.index.domain.BannerInfo;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.privavan.tm.index.presenter.HomePresenter;
import com.privavan.tm.login.domain.User;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;
import com.tbc.android.mc.util.AppInfoUtil;

import io.reactivex.Flowable;

import java.util.List;

public class HomeModel extends BaseMVPModel {


    private HomePresenter mHomePresenter;

    public HomeModel(HomePresenter presenter) {
        this.mHomePresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 获取用户信息
     */
    public Flowable<ResponseModel<User>> userInfo() {
        return ServiceGenerator.createService(IndexService.class)
                .userInfo();
    }

    /**
     * 获取机构下的学校
     */
    public Flowable<ResponseModel<List<SelectSchoolModule>>> getSchoolInfo() {
        return ServiceGenerator.createService(IndexService.class).getSchoolInfo();
    }

    /**
     * 绑定推送设备
     */
    public Flowable<ResponseModel<Object>> bindNotice() {
        // Sends the logged-in user's id, the push device token saved in shared preferences under
        // device_token (or the default when none was stored), and the fixed platform ANDROID.
        return ServiceGenerator.createService(IndexService.class)
                .bindNotice(MainApplication.getUserInfo().getUserId(), TbcSharedPreferences.get("device_token", ""), "ANDROID");
    }

    /**
     * 获取机构收益
     */
    public Flowable<ResponseModel<Commission>> getMasterAllSchoolCommission() {
        // Like bindNotice, this calls getUserId directly on MainApplication's stored user, so that
        // user must already be set.
        return ServiceGenerator.createService(IndexService.class)
                .getMasterAllSchoolCommission(MainApplication.getUserInfo().getUserId());
    }

    /**
     * 检查版本更新
     */
    public Flowable<ResponseModel<AppVersion>> appVersion() {
        // Reports the platform ANDROID and the installed version code read from the application
        // instance, plus a fixed third argument of 1.
        return ServiceGenerator.createService(IndexService.class).
                appVersion("ANDROID", AppInfoUtil.getVersionCode(MainApplication.getInstance()), 1);
    }

    /**
     * 获取首页Banner
     */
    public Flowable<ResponseModel<BannerInfo>> getBanner(String bannerType) {
        return ServiceGenerator.createService(IndexService.class).getBanner(bannerType);
    }


    /**
     * 获取APP隐私协议位阅读状态
     */
    public Flowable<ResponseModel<Boolean>> getPrivacyReadStatus() {
        return ServiceGenerator.createService(IndexService.class)
                .getPrivacyReadStatus();
    }

}
