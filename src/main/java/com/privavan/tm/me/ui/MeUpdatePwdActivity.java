/*
 * Two-step password change shown inside a single activity. In the first step the current password
 * goes to LoginPresenter.checkPwd, and checkPwdSuccess then swaps in the second layout. In the
 * second step the new password and its confirmation go to resetPwd, and
 * updatePwdOrMobilePhoneSuccess shows a toast and closes. The two layouts are never visible
 * together. Pressing back in the second step returns to the first one, so the current password has
 * to be verified again.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.app.util.ViewUtil;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.presenter.LoginPresenter;
import com.privavan.tm.login.view.LoginView;

public class MeUpdatePwdActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {


    @BindView(R.id.visible_pwd)
    ImageView mVisiblePwd;
    @BindView(R.id.visible_pwd_one)
    ImageView mVisiblePwdOne;
    @BindView(R.id.visible_pwd_two)
    ImageView mVisiblePwdTwo;
    @BindView(R.id.me_verify_pwd_et)
    EditText meVerifyPwdEt;
    @BindView(R.id.me_update_pwd_new_et)
    EditText meUpdatePwdNewEt;
    @BindView(R.id.me_update_pwd_confirm_et)
    EditText meUpdatePwdConfirmEt;
    @BindView(R.id.me_verify_pwd_layout)
    RelativeLayout meVerifyPwdLayout;
    @BindView(R.id.me_update_pwd_layout)
    LinearLayout meUpdatePwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        // The screen always starts on the verify step, whatever state the layouts were in.
        showVerifyPwdLayout();
    }


    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    public void checkPwdSuccess() {
        // The second layout is reachable only through this callback, so the new-password fields
        // appear only after the presenter has accepted the current password.
        showUpdatePwdLayout();
    }

    @Override
    public void updatePwdOrMobilePhoneSuccess() {
        ToastUtil.show("密码修改成功！");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Visibility of the update layout marks the second step; pressing back there goes to the
        // first step instead of closing the screen.
        if (meUpdatePwdLayout.getVisibility() == View.VISIBLE) {
            showVerifyPwdLayout();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.visible_pwd, R.id.visible_pwd_one, R.id.visible_pwd_two, R.id.me_update_pwd_next_btn, R.id.me_update_pwd_confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visible_pwd:
                visiblePwd(mVisiblePwd, meVerifyPwdEt);
                break;
            case R.id.visible_pwd_one:
                visiblePwd(mVisiblePwdOne, meUpdatePwdNewEt);
                break;
            case R.id.visible_pwd_two:
                visiblePwd(mVisiblePwdTwo, meUpdatePwdConfirmEt);
                break;
            case R.id.me_update_pwd_next_btn:
                // isInfoNotEmpty gates the call, so an empty field never reaches the presenter.
                if (ViewUtil.isInfoNotEmpty(MeUpdatePwdActivity.this, meVerifyPwdEt)) {
                    mPresenter.checkPwd(meVerifyPwdEt.getText().toString());
                }
                break;
            case R.id.me_update_pwd_confirm_btn:
                if (ViewUtil.isInfoNotEmpty(MeUpdatePwdActivity.this, meUpdatePwdNewEt, meUpdatePwdConfirmEt)) {
                    // Both entries are passed as typed, and this method does not compare them; the
                    // third argument is null.
                    mPresenter.resetPwd(meUpdatePwdNewEt.getText().toString(), meUpdatePwdConfirmEt.getText().toString(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles one password field between masked and plain text and swaps its eye icon to match.
     * The current transformation method decides the direction: a PasswordTransformationMethod
     * means the field is masked now, so it is unmasked. The cursor is moved to the end of the text
     * after each switch, so typing continues from there.
     */
    private void visiblePwd(ImageView icon, EditText editText) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            icon.setBackgroundResource(R.mipmap.visible_pwd_x);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        } else {
            icon.setBackgroundResource(R.mipmap.unvisible_pwd_x);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        }
    }


    private void showVerifyPwdLayout() {
        meVerifyPwdLayout.setVisibility(View.VISIBLE);
        meUpdatePwdLayout.setVisibility(View.GONE);
        // The old entry is cleared each time this step is shown, including when returning from the
        // second step.
        meVerifyPwdEt.setText("");
    }

    private void showUpdatePwdLayout() {
        meVerifyPwdLayout.setVisibility(View.GONE);
        meUpdatePwdLayout.setVisibility(View.VISIBLE);
        // Both new-password fields are cleared whenever this step is shown, so text from an
        // earlier attempt is not kept.
        meUpdatePwdConfirmEt.setText("");
        meUpdatePwdNewEt.setText("");
    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void requestSmsCodeSuccess() {

    }

    @Override
    public void checkSmsCodeSuccess() {

    }
}
