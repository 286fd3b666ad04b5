/*
 * Drives the home screen. Each public method either builds data locally or subscribes to one
 * HomeModel request and forwards the result to HomeView. Requests composed with
 * applySchedulersWithBase receive the unwrapped payload and report failures through
 * showErrorMessage, while bindNotice and appVersion use other transformers and handle results and
 * errors more quietly. Besides the two icon arrays that decide the button grid, the presenter
 * keeps no state of its own, so its methods may be called in any order. The user-dependent
 * requests still need user info already stored in MainApplication.
 */
package com.privavan.tm.index.presenter;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPPresenter;
import com.privavan.tm.app.base.BaseSubscriber;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.core.engine.util.RxJavaUtil;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.domain.AppVersion;
import com.privavan.tm.index.domain.BannerInfo;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.HomeModule;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.privavan.tm.index.model.HomeModel;
import com.privavan.tm.index.view.HomeView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BaseMVPPresenter<HomeView, HomeModel> {
    // 管理的首页按钮
    private int[] manageIconRes = {
            R.mipmap.manage_teacher_x,
            R.mipmap.manage_student_x,
            R.mipmap.manage_class_x,
            R.mipmap.manage_paper_x,
            R.mipmap.manage_score_x,
            R.mipmap.manage_assess_x
    };

    // 老师的首页按钮
    private int[] teachIconRes = {
            R.mipmap.teach_paper_x,
            R.mipmap.teach_score_x,
            R.mipmap.teach_assess_x,
            R.mipmap.teach_class_x
    };

    /**
     * Attaches the view at construction, so mView is set before any request method is called.
     */
    public HomePresenter(HomeView mView) {
        attachView(mView);
    }

    @Override
    protected HomeModel initModel() {
        return new HomeModel(this);
    }

    /**
     * Teachers get the four buttons in teachIconRes. Any other user type, including a missing one,
     * gets the six buttons in manageIconRes. The array order is the order of the list passed to the
     * view.
     */
    public void getModuleList() {
        String userType = LoginLocalDataSource.getUserType();
        ArrayList<HomeModule> homeModuleList = new ArrayList<>();
        if ("TEACHER".equals(userType)) {
            for (int i = 0; i < teachIconRes.length; i++) {
                homeModuleList.add(new HomeModule(teachIconRes[i]));
            }
        } else {
            for (int i = 0; i < manageIconRes.length; i++) {
                homeModuleList.add(new HomeModule(manageIconRes[i]));
            }
        }
        // The list is built and delivered synchronously with no network call; for example, a
        // TEACHER gets four modules and anyone else gets six.
        mView.getModuleListSuccess(homeModuleList);
    }

    public void getMasterAllSchoolCommission() {
        // applySchedulersWithBase turns the Flowable of ResponseModel<Commission> into bare
        // Commission values, so onNext receives the payload itself and failures arrive as
        // AppErrorInfo in onError.
        mModel.getMasterAllSchoolCommission()
                .compose(RxJavaUtil.applySchedulersWithBase(mView))
                .subscribe(new BaseSubscriber<Commission>() {
                    @Override
                    public void onError(AppErrorInfo errorInfo) {
                        mView.showErrorMessage(errorInfo);
                    }

                    @Override
                    public void onNext(Commission commission) {
                        mView.getMasterAllSchoolCommissionSuccess(commission);
                    }
                });
    }

    public void getSchoolModuleList() {
        // Follows the same pattern as the commission request: the unwrapped school list goes to
        // the view.
        mModel.getSchoolInfo()
                .compose(RxJavaUtil.applySchedulersWithBase(mView))
                .subscribe(new BaseSubscriber<List<SelectSchoolModule>>() {
                    @Override
                    public void onNext(List<SelectSchoolModule> selectSchoolModules) {
                        mView.getSchoolModuleListSuccess(selectSchoolModules);
                    }

                    @Override
                    public void onError(AppErrorInfo errorInfo) {
                        mView.showErrorMessage(errorInfo);
                    }
                });
    }
    public void initBanner(String bannerType){
        mModel.getBanner(bannerType).compose(RxJavaUtil.applySchedulersWithBase(mView)).subscribe(new BaseSubscriber<BannerInfo>() {
            @Override
            public void onError(AppErrorInfo errorInfo) {
                mView.showErrorMessage(errorInfo);
            }

            @Override
            public void onNext(BannerInfo bannerInfo) {
                // Only the banner URL reaches the view; the rest of BannerInfo is dropped.
                mView.getBanner(bannerInfo.getBannerUrl());
            }
        });
    }

    /**
     *判断隐私协议是否阅读过
     */
    public void checkPrivacy(){
        mModel.getPrivacyReadStatus()
                .compose(RxJavaUtil.applySchedulersWithBase(mView))
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onError(AppErrorInfo info) {
                        mView.showErrorMessage(info);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The read status passes through unchanged, and the view decides what to
                        // do with it.
                        mView.checkPrivacy(aBoolean);
                    }
                });
    }

    /**
     * 绑定设备id
     */
    public void bindNotice() {
        // Uses applySchedulers with no view argument, so mView is checked for null before an error
        // is reported, and a successful bind needs no handling.
        mModel.bindNotice().compose(RxJavaUtil.applySchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(AppErrorInfo errorInfo) {
                        if (mView != null) {
                            mView.showErrorMessage(errorInfo);
                        }
                    }

                    @Override
                    public void onNext(Object t) {

                    }
                });
    }

    /**
     * 检查版本更新
     */
    public void appVersion() {
        // applySchedulersWithoutBase keeps the ResponseModel wrapper, so onNext has to check
        // success and data itself.
        mModel.appVersion().compose(RxJavaUtil.applySchedulersWithoutBase(mView))
                .subscribe(new BaseSubscriber<ResponseModel<AppVersion>>() {

                    @Override
                    public void onNext(ResponseModel<AppVersion> appVersionResponseModel) {
                        // Stores the version only when both checks hold; a successful response
                        // with null data, or a failed response, leaves the stored version as it
                        // was.
                        if (appVersionResponseModel.getSuccess() && appVersionResponseModel.getData() != null) {
                            MainApplication.setAppVersion(appVersionResponseModel.getData());
                        }
                    }

                    // Version-check failures are swallowed: the user sees no error and the stored
                    // version does not change.
                    @Override
                    public void onError(AppErrorInfo errorInfo) {

                    }
                });
    }
}
