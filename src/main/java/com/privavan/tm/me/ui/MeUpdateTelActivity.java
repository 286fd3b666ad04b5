/*
 * Phone-number change in two steps inside one activity. First the account password goes to
 * LoginPresenter.checkPwd, and checkPwdSuccess shows the phone layout. There the user requests an
 * SMS code for the new number; requestSmsCodeSuccess starts a 60-second countdown on the send
 * button. Confirming sends the number and the code to updateTel, and updatePwdOrMobilePhoneSuccess
 * shows a toast and closes. Pressing back in the phone step returns to the password step, so the
 * password has to be entered again.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.comp.CountDownTimerView;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.app.util.ViewUtil;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.presenter.LoginPresenter;
import com.privavan.tm.login.view.LoginView;

public class MeUpdateTelActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {


    @BindView(R.id.me_update_tel)
    EditText meUpdateTel;
    @BindView(R.id.me_update_tel_layout)
    RelativeLayout meUpdateTelLayout;
    @BindView(R.id.me_update_tel_pwd_layout)
    RelativeLayout meUpdateTelPwdLayout;
    @BindView(R.id.me_update_tel_code)
    EditText meUpdateTelCode;
    @BindView(R.id.me_update_tel_pwd)
    EditText meUpdateTelPwd;
    @BindView(R.id.me_update_verify_code)
    CountDownTimerView verifyCode;
    @BindView(R.id.visible_pwd)
    ImageView mVisiblePwd;


    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel);
        ButterKnife.bind(this);
        // The screen always opens on the password step.
        showPwdLayout();
    }

    @OnClick({R.id.me_update_tel_code_btn, R.id.me_update_tel_confirm_btn, R.id.me_update_tel_next_btn, R.id.visible_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_update_tel_code_btn:
                if (ViewUtil.isInfoNotEmpty(MeUpdateTelActivity.this, meUpdateTel)) {
                    // Requesting a code for the number that is already bound is stopped here with
                    // a toast. TextUtils.equals accepts null, so a user with no bound number is
                    // allowed to continue.
                    if (TextUtils.equals(meUpdateTel.getText().toString(), MainApplication.getUserInfo().getMobilePhone())) {
                        ToastUtil.show("您当前已绑定该手机号");
                        return;
                    }
                    // The countdown does not start here; it starts only when the presenter calls
                    // requestSmsCodeSuccess.
                    mPresenter.requestSmsCodeWithoutCheck(meUpdateTel.getText().toString(), false);
                }
                break;
            case R.id.me_update_tel_confirm_btn:
                // Both the number and the code must be non-empty before the presenter is called.
                if (ViewUtil.isInfoNotEmpty(MeUpdateTelActivity.this, meUpdateTel, meUpdateTelCode)) {
                    mPresenter.updateTel(meUpdateTel.getText().toString(), meUpdateTelCode.getText().toString());
                }
                break;
            case R.id.me_update_tel_next_btn:
                // The if has no braces, so it guards only the checkPwd call on the next line.
                if (ViewUtil.isInfoNotEmpty(MeUpdateTelActivity.this, meUpdateTelPwd))
                    mPresenter.checkPwd(meUpdateTelPwd.getText().toString());
                break;
            case R.id.visible_pwd:
                // Same masked or plain toggle as the password screen: a
                // PasswordTransformationMethod means the field is masked now, and the cursor is
                // moved to the end after the switch.
                if (meUpdateTelPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    mVisiblePwd.setBackgroundResource(R.mipmap.visible_pwd_x);
                    meUpdateTelPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    meUpdateTelPwd.setSelection(meUpdateTelPwd.getText().toString().length());
                } else {
                    mVisiblePwd.setBackgroundResource(R.mipmap.unvisible_pwd_x);
                    meUpdateTelPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    meUpdateTelPwd.setSelection(meUpdateTelPwd.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs a 60000 ms countdown that ticks every 1000 ms, which is 60 ticks. The format "%02ds"
     * pads the seconds to two digits, so 5 is formatted as "05s".
     */
    public void startDownCount() {
        String format = "%02ds";
        verifyCode.start(60000, 1000, format);
        // The button stays disabled for the whole countdown, which stops repeated code requests;
        // only the finish listener enables it again.
        verifyCode.setEnabled(false);
        verifyCode.setOnFinishListener(() -> {

            // The view is checked for null before it is touched, because the finish callback runs
            // later than this method.
            if (null != verifyCode) {
                verifyCode.setEnabled(true);
                verifyCode.setText("发送验证码");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // A gone password layout means the phone step is showing, so back returns to the password
        // step instead of closing.
        if (meUpdateTelPwdLayout.getVisibility() == View.GONE) {
            showPwdLayout();
        } else {
            super.onBackPressed();
        }
    }

    private void showTelLayout() {
        meUpdateTelPwdLayout.setVisibility(View.GONE);
        meUpdateTelLayout.setVisibility(View.VISIBLE);
        // The number and code fields are cleared each time this step opens after a successful
        // password check.
        meUpdateTel.setText("");
        meUpdateTelCode.setText("");
    }

    private void showPwdLayout() {
        meUpdateTelPwdLayout.setVisibility(View.VISIBLE);
        meUpdateTelLayout.setVisibility(View.GONE);
        meUpdateTelPwd.setText("");
    }


    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void checkPwdSuccess() {
        showTelLayout();

    }

    @Override
    public void requestSmsCodeSuccess() {
        startDownCount();
    }

    @Override
    public void updatePwdOrMobilePhoneSuccess() {
        ToastUtil.show("手机号修改成功！");
        finish();
    }

    @Override
    public void checkSmsCodeSuccess() {

    }
}
