/*
 * Lets the user pick a school before a web page opens for it. The caller passes the page link in
 * the "WEB_URL" extra and may set NEED_SCHOOL_NAME. The activity asks HomePresenter for the school
 * list and shows it, or an empty image. A tap opens the link in MainWebViewActivity together with
 * the school's id; of the HomeView callbacks, only getSchoolModuleListSuccess does anything here.
 */
package com.privavan.tm.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAdapter;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.base.BaseViewHolder;
import com.privavan.tm.app.util.ListUtil;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.index.adapter.SelectSchoolAdapter;
import com.privavan.tm.index.domain.Commission;
import com.privavan.tm.index.domain.HomeModule;
import com.privavan.tm.index.domain.SelectSchoolModule;
import com.privavan.tm.index.presenter.HomePresenter;
import com.privavan.tm.index.view.HomeView;
import com.privavan.tm.web.ui.MainWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends BaseMVPActivity<HomePresenter> implements HomeView, BaseAdapter.OnItemClickListener<SelectSchoolModule> {
    /**
     * Intent extra key; when it is true, the school's name is added to the link before the page
     * opens.
     */
    public static final String NEED_SCHOOL_NAME = "need_school_name";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    private SelectSchoolAdapter mAdapter;
    /**
     * Link from the "WEB_URL" extra; null when the caller did not set it.
     */
    private String url;
    private boolean needSchoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        ButterKnife.bind(this);
        // The school-list request goes out from initView before the extras below are read; the
        // extras matter only once a row is tapped.
        initView();
        url = getIntent().getStringExtra("WEB_URL");
        needSchoolName = getIntent().getBooleanExtra(NEED_SCHOOL_NAME, false);
    }

    private void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectSchoolAdapter(getApplicationContext(), R.layout.select_school_item);
        mRecyclerview.setAdapter(mAdapter);
        mPresenter.getSchoolModuleList();
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void getSchoolModuleListSuccess(List<SelectSchoolModule> selectSchoolModules) {
        // An empty list shows the empty image and leaves the adapter's data unchanged.
        if (ListUtil.isEmptyList(selectSchoolModules)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        mAdapter.setNewData(selectSchoolModules);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, SelectSchoolModule item) {
        // Same validity test as HomeFragment.judgeAuthority: a school whose isInvalid() returns
        // false only gets a toast.
        if (!item.isInvalid()) {
            ToastUtil.show("学校已过期");
            return;
        }
        // With NEED_SCHOOL_NAME, "&schoolName=" is appended to the query LinkUtil always adds.
        // For example, ".../mgtClassList?app_version=..." with school "A" becomes
        // ".../mgtClassList?app_version=...&schoolName=A".
        MainWebViewActivity.start(this, needSchoolName ? url + "&schoolName=" + item.getSchoolName() : url, item.getId());
    }

    @Override
    public void getModuleListSuccess(ArrayList<HomeModule> homeModules) {

    }

    @Override
    public void getMasterAllSchoolCommissionSuccess(Commission commission) {

    }

    @Override
    public void getBanner(String url) {

    }

    @Override
    public void checkPrivacy(Boolean isChanged) {

    }
}
