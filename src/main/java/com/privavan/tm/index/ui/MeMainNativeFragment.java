/*
 * Shows the "me" tab: a profile header filled from the cached user info, plus a row of entries
 * whose icons, labels and targets change when the stored user type is "TEACHER". initView
 * re-applies the header and labels. It runs on first setup, after the presenter's getUserInfo
 * succeeds, and on every resume, so the header follows whatever MainApplication holds at that
 * moment. Taps on the seven entry layouts arrive in onViewClicked, which opens native activities
 * or web pages built from LinkUtil links.
 */
package com.privavan.tm.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPFragment;
import com.privavan.tm.app.util.ImageLoader;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.app.widget.CircleImageView;
import com.privavan.tm.index.presenter.MeMainPresenter;
import com.privavan.tm.index.view.MeMainView;
import com.privavan.tm.me.ui.MeAccountManageActivity;
import com.privavan.tm.me.ui.MeInfoActivity;
import com.privavan.tm.me.ui.MeSettingActivity;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Implements MeMainView so the presenter can signal that fresh user info has been cached.
 */
public class MeMainNativeFragment extends BaseMVPFragment<MeMainPresenter> implements MeMainView {

    Unbinder unbinder;
    @BindView(R.id.avator)
    CircleImageView mAvator;
    @BindView(R.id.me_info_layout)
    RelativeLayout mMeInfoLayout;
    @BindView(R.id.me_balance_icon)
    ImageView mMeBalanceIcon;
    @BindView(R.id.me_balance_text)
    TextView mMeBalanceText;
    @BindView(R.id.me_school_icon)
    ImageView mMeSchoolIcon;
    @BindView(R.id.me_school_text)
    TextView mMeSchoolText;
    @BindView(R.id.me_school_layout)
    LinearLayout mMeSchoolLayout;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.me_balance_layout)
    LinearLayout mMeBalanceLayout;
    @BindView(R.id.me_message_layout)
    LinearLayout mMeMessageLayout;
    @BindView(R.id.me_save_layout)
    LinearLayout mMeSaveLayout;
    @BindView(R.id.me_setting_layout)
    LinearLayout mMeSettingLayout;
    @BindView(R.id.me_help_layout)
    LinearLayout mMeHelpLayout;
    /**
     * Refreshed on each initView call and read by onViewClicked to choose between the teacher and
     * head-master targets.
     */
    private String mUserType;
    private RxPermissions rxPermissions;

    public static MeMainNativeFragment newInstance() {
        return new MeMainNativeFragment();
    }

    @Override
    protected MeMainPresenter initPresenter() {
        return new MeMainPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_me_main_native;
    }

    @Override
    protected void initViewAndData(View view) {
        initView();
        initData();
    }

    private void initView() {
        mUserType = LoginLocalDataSource.getUserType();
        // For teachers, the school slot becomes a resources entry and the balance slot becomes a
        // questions entry.
        mMeSchoolIcon.setImageResource("TEACHER".equals(mUserType)?R.mipmap.res_x : R.mipmap.school_x);
        mMeSchoolText.setText("TEACHER".equals(mUserType)? R.string.me_resource : R.string.me_school);
        mMeBalanceIcon.setImageResource("TEACHER".equals(mUserType)? R.mipmap.questions_x : R.mipmap.balance_x);
        mMeBalanceText.setText("TEACHER".equals(mUserType)? R.string.me_question : R.string.me_balance);
        if ("TEACHER".equals(mUserType)) {
            // Hidden for teachers; no branch here sets it back to visible.
            mMeSchoolLayout.setVisibility(View.GONE);
        }
        // With no cached user info, the header keeps its layout defaults or its previous values.
        if (MainApplication.getUserInfo()!=null) {
            // An empty signature shows a fixed placeholder text, and an empty real name falls back
            // to the login name below; the avatar placeholder depends on user type.
            mSignature.setText(TextUtils.isEmpty(MainApplication.getUserInfo().getSignature())?"未设置": MainApplication.getUserInfo().getSignature());
            ImageLoader.setRoundCornerCoverImage(mAvator,MainApplication.getUserInfo().getHeadImgUrl(), "TEACHER".equals(LoginLocalDataSource.getUserType())? R.mipmap.avator_teacher_x : R.mipmap.avator_master_x);
            mName.setText(TextUtils.isEmpty(MainApplication.getUserInfo().getRealName())? MainApplication.getUserInfo().getLoginName() : MainApplication.getUserInfo().getRealName());
        }
    }

    private void initData() {
        // Asks the presenter to refresh user info; success comes back through getUserInfoSuccess.
        mPresenter.getUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the root view returned by the
        // base class.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
    }

    @Override
    public void getUserInfoSuccess() {
        // Re-renders the header from the newly cached user info.
        initView();
    }

    /**
     * One handler serves all seven entries and dispatches by view id.
     */
    @OnClick({R.id.me_info_layout, R.id.me_balance_layout, R.id.me_school_layout, R.id.me_message_layout, R.id.me_save_layout, R.id.me_setting_layout, R.id.me_help_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_info_layout:
                startActivity(MeInfoActivity.class);
                break;
            case R.id.me_balance_layout:
                // Teachers open their question page directly; other users first pick a school, and
                // the balance page then opens for that school.
                if ("TEACHER".equals(mUserType)) {
                    MainWebViewActivity.start(getActivity(),LinkUtil.getModuleLink(LinkConstant.MY_QUESTION));
                } else {
                    Intent intent = new Intent(getContext(), SelectSchoolActivity.class);
                    intent.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MY_BALANCE));
                    startActivity(intent);
                }
                break;
            case R.id.me_school_layout:
                // Teachers get the resources page; other users get the school chooser page.
                if ("TEACHER".equals(mUserType)) {
                    MainWebViewActivity.start(getActivity(),LinkUtil.getModuleLink(LinkConstant.RESOURCES));
                } else {
                    MainWebViewActivity.start(getActivity(), LinkUtil.getModuleLink(LinkConstant.MGT_CHOOSE_SCHOOL));

                }
                break;
            case R.id.me_message_layout:
                // Built by hand rather than through MainWebViewActivity.start so the title-bar
                // flag and a fixed title can be passed as extras.
                Intent intent = new Intent(getContext(), MainWebViewActivity.class);
                intent.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MESSAGE_CENTER));
                intent.putExtra("SHOW_TITLE", true);
                intent.putExtra("TITLE", "我的消息");
                getActivity().startActivity(intent);
                break;
            case R.id.me_save_layout:
                startActivity(MeAccountManageActivity.class);
                break;
            case R.id.me_setting_layout:
                startActivity(MeSettingActivity.class);
                break;
            case R.id.me_help_layout:
                MainWebViewActivity.start(getActivity(),LinkUtil.getModuleLink(LinkConstant.FEEDBACK_AND_HELP));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs initView so the type-dependent labels and the profile header are refreshed every
        // time the tab resumes.
        initView();
    }
}
