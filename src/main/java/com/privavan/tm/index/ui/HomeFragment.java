/*
 * Builds the home tab, whose content depends on whether the stored user type is "TEACHER" or any
 * other value, which gets the head-master layout. initViewAndData picks the grid item layout, the
 * title, a placeholder banner and a banner key. The presenter then answers through the HomeView
 * callbacks: the module list fills the grid, the commission fills the balance labels, a banner URL
 * replaces the placeholder and a privacy flag may raise a dialog. Grid taps are routed by each
 * module's icon resource: manager modules go through SelectSchoolActivity first, and teacher
 * modules open the web view directly after a validity check.
 */
package com.privavan.tm.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAdapter;
import com.privavan.tm.app.base.BaseMVPFragment;
import com.privavan.tm.app.base.BaseViewHolder;
import com.privavan.tm.app.comp.TbcDialog;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.app.util.NumberUtil;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.index.adapter.HomeAdapter;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.HomeModule;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.privavan.tm.index.presenter.HomePresenter;
import com.privavan.tm.index.view.HomeView;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's HomeView and as the grid's click listener; SelectSchoolActivity
 * implements the same view but fills in only the school-list callback.
 */
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeView, BaseAdapter.OnItemClickListener<HomeModule> {

    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private boolean isVisible;
    @BindView(R.id.home_title)
    TextView mHomeTitle;
    @BindView(R.id.master_balance_decimals)
    TextView masterBalanceDecimals;
    @BindView(R.id.master_balance)
    TextView masterBalance;
    @BindView(R.id.master_balance_layout)
    View masterBalanceLayout;
    @BindView(R.id.master_balance_check)
    View masterBalanceCheck;
    @BindView(R.id.banner_image)
    ImageView bannerImage;
    private HomeAdapter mAdapter;
    /**
     * User type read once in initViewAndData; initRecyclerView and judgeAuthority compare it with
     * "TEACHER".
     */
    private String mType;
    ArrayList<String> bannerList = new ArrayList<>();
    @BindView(R.id.banner)
    Banner mBanner;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewAndData(View view) {
        // Must be read before initRecyclerView, which picks the item layout from it.
        mType = LoginLocalDataSource.getUserType();
        initRecyclerView();
        boolean isTeacher = "TEACHER".equals(mType);
        // The key only selects which banner the presenter fetches; the result comes back through
        // getBanner.
        mPresenter.initBanner(isTeacher ? "BANNER_APP_TEACHER" : "BANNER_APP_HEAD_MASTER");
        mHomeTitle.setText(isTeacher ? R.string.index_tab_teach : R.string.index_tab_manage);
        // Local image shown until getBanner loads a remote one.
        bannerImage.setImageResource(isTeacher ? R.mipmap.banner_x : R.drawable.app_banner_master);
        // Checking the balance goes through school selection, which carries the balance page link
        // that SelectSchoolActivity opens for the chosen school.
        masterBalanceCheck.setOnClickListener(v ->
                {
                    Intent intent = new Intent(getContext(), SelectSchoolActivity.class);
                    intent.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MY_BALANCE));
                    startActivity(intent);
                }
        );
        mPresenter.checkPrivacy();
    }

    private void initRecyclerView() {
        // With focus off, the grid does not take focus when it is laid out, and with nested
        // scrolling disabled it does not dispatch nested scrolls to a parent.
        mRecyclerview.setFocusable(false);
        mRecyclerview.setNestedScrollingEnabled(false);
        // Two-column grid; the item layout differs by user type, but the data shape does not.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if ("TEACHER".equals(mType)) {
            mAdapter = new HomeAdapter(getContext(), R.layout.item_teach_recyclerview);
        } else {
            mAdapter = new HomeAdapter(getContext(), R.layout.item_manage_recyclerview);
        }
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initBanner(String bannerUrl) {
        // If the URL fails to load, Glide shows the head-master banner drawable, for teachers as
        // well.
        Glide.with(getContext()).load(bannerUrl).error(R.drawable.app_banner_master).into(bannerImage);
    }

    /**
     * Starts the module-list, commission, version and notice requests; only the first two report
     * back through callbacks in this class.
     */
    @Override
    protected void onFragmentFirstVisible() {
        mPresenter.getModuleList();
        mPresenter.getMasterAllSchoolCommission();
        mPresenter.appVersion();
        mPresenter.bindNotice();
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view returned by the base class and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings so the fragment keeps no view references after its view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, HomeModule item) {
        switch (item.getIconRes()) {
            case R.mipmap.manage_assess_x:
                Intent intent = new Intent(getContext(), SelectSchoolActivity.class);
                intent.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.EVALUATION));
                startActivity(intent);
                break;
            case R.mipmap.manage_class_x:
                Intent intent1 = new Intent(getContext(), SelectSchoolActivity.class);
                intent1.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MGT_CLASS_LIST));
                intent1.putExtra(SelectSchoolActivity.NEED_SCHOOL_NAME, true);
                startActivity(intent1);
                break;
            case R.mipmap.manage_paper_x:
                Intent intent2 = new Intent(getContext(), SelectSchoolActivity.class);
                intent2.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.PAPER_INDEX));
                startActivity(intent2);
                break;
            case R.mipmap.manage_score_x:
                Intent intent3 = new Intent(getContext(), SelectSchoolActivity.class);
                intent3.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.SCORE_INQUIRY));
                startActivity(intent3);
                break;
            case R.mipmap.manage_student_x:
                Intent intent4 = new Intent(getContext(), SelectSchoolActivity.class);
                intent4.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MGT_STUDENT_LIST));
                intent4.putExtra(SelectSchoolActivity.NEED_SCHOOL_NAME, true);
                startActivity(intent4);
                break;
            case R.mipmap.manage_teacher_x:
                Intent intent5 = new Intent(getContext(), SelectSchoolActivity.class);
                intent5.putExtra("WEB_URL", LinkUtil.getModuleLink(LinkConstant.MGT_TEACHER_LIST));
                intent5.putExtra(SelectSchoolActivity.NEED_SCHOOL_NAME, true);
                startActivity(intent5);
                break;
            // Teacher modules skip school selection and go straight to judgeAuthority.
            case R.mipmap.teach_class_x:
                judgeAuthority(LinkUtil.getModuleLink(LinkConstant.CLASS));
                break;
            case R.mipmap.teach_paper_x:
                judgeAuthority(LinkUtil.getModuleLink(LinkConstant.PAPER_INDEX));
                break;
            case R.mipmap.teach_assess_x:
                judgeAuthority(LinkUtil.getModuleLink(LinkConstant.EVALUATION));
                break;
            case R.mipmap.teach_score_x:
                judgeAuthority(LinkUtil.getModuleLink(LinkConstant.SCORE_INQUIRY));
                break;
        }
    }

    /**
     * For teachers, opens the link only when the cached user info's isInvalid() returns true;
     * otherwise it shows a toast and opens nothing. Every other user type opens the link directly.
     */
    public void judgeAuthority(String url) {
        if ("TEACHER".equals(mType)) {
            if (!MainApplication.getUserInfo().isInvalid()) {
                ToastUtil.show("学校已过期");
                return;
            }
        }
        MainWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void getModuleListSuccess(ArrayList<HomeModule> homeModules) {
        // Replaces the grid contents with the whole module list.
        mAdapter.setNewData(homeModules);
    }

    @Override
    public void getMasterAllSchoolCommissionSuccess(Commission commission) {
        // Splits the formatted amount: the last three characters go to the small decimals label,
        // and the rest, prefixed with a yen sign, goes to the main label. For example, a formatted
        // "1234.50" becomes "￥1234" and ".50". The formatted text needs at least three characters,
        // or substring throws.
        String balance = NumberUtil.digitsFormat2(commission.getAmount().doubleValue());
        masterBalance.setText("￥" + balance.substring(0, balance.length() - 3));
        masterBalanceDecimals.setText(balance.substring(balance.length() - 3, balance.length()));
    }

    @Override
    public void getBanner(String url) {
        // Delegates to initBanner, which loads the URL into the banner image.
        initBanner(url);
    }

    @Override
    public void checkPrivacy(Boolean isChanged) {
        // The dialog appears only when the flag is false; a null Boolean fails on unboxing.
        if (!isChanged) {
            TbcDialog mDialog = new TbcDialog.Builder(getActivity())
                    .setTitle("友情提示")
                    .setContent("《隐私协议》的内容已更新，请知悉。")
                    .setBtnList(new int[]{R.string.cancel, R.string.go_to_check})
                    .setBtnSelectListener((text, which, dialog) -> {
                                // Index 1 is the second button, go_to_check, which opens the
                                // privacy page; either button then dismisses the dialog.
                                if (which == 1) {
                                    MainWebViewActivity.start(getContext(), LinkUtil.getModuleLink(LinkConstant.PRIVACY));
                                }
                                dialog.dismiss();
                            }
                    )
                    .setShadow(true).build();
            // The dialog is not cancelable, so the back key cannot dismiss it and one of the two
            // buttons must be chosen.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void getSchoolModuleListSuccess(List<SelectSchoolModule> selectSchoolModules) {

    }
}
