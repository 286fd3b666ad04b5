/*
 * Drives a two-step password reset screen through a LoginPresenter. The first panel takes a phone
 * number and an SMS code, and the second takes a new password twice. Taps arrive in onViewClicked,
 * which checks the input and calls the presenter. The presenter answers through the LoginView
 * callbacks, which start the resend countdown, swap panels or close the screen. The phone number
 * captured on the first panel is held in mobilePhone and sent along with the new password.
 */
package com.privavan.tm.login.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.comp.CountDownTimerView;
import com.privavan.tm.app.util.RegUtil;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.app.util.ViewUtil;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.presenter.LoginPresenter;
import com.privavan.tm.login.view.LoginView;

public class ForgetPwdActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    EditText mForgetPwdEt;
    EditText mCheckCodeEt;
    CountDownTimerView mCheckImg;
    Button mNextBt;
    RelativeLayout mCheckLayout;
    LinearLayout mCheckPhonenumberLayout;
    EditText mMeUpdatePwdNewEt;
    ImageView mVisiblePwdOne;
    EditText mMeUpdatePwdConfirmEt;
    ImageView mVisiblePwdTwo;
    TextView mMeUpdatePwdConfirmBtn;
    LinearLayout mMeUpdatePwdLayout;

    /**
     * Set only when the next button passes its empty check, which happens before the code is
     * confirmed. It is cleared by showVerifyPwdLayout and read by the confirm button as the
     * account to reset.
     */
    private String mobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up under the window's
        // decor view, and initView must follow bind because it touches the bound fields.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showVerifyPwdLayout();
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void requestSmsCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent, not on the
        // tap itself.
        startDownCount();
    }

    @Override
    public void checkSmsCodeSuccess() {
        showUpdatePwdLayout();
    }

    @Override
    public void checkPwdSuccess() {
        // A successful password check leads to the same second panel as a successful SMS code
        // check.
        showUpdatePwdLayout();
    }

    @Override
    public void updatePwdOrMobilePhoneSuccess() {
        ToastUtil.show("密码重置成功，请使用新密码登录！");
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img://点击发送验证码
                // 获取验证码
                if (ViewUtil.isInfoNotEmpty(this, mForgetPwdEt) && RegUtil.isMobileValidate(mForgetPwdEt.getText().toString())) {
                    mPresenter.requestSmsCodeWithoutCheck(mForgetPwdEt.getText().toString(), Boolean.TRUE);
                }
                break;
            case R.id.visible_pwd_one:
                visiblePwd(mVisiblePwdOne, mMeUpdatePwdNewEt);
                break;
            case R.id.visible_pwd_two:
                visiblePwd(mVisiblePwdTwo, mMeUpdatePwdConfirmEt);
                break;
            case R.id.me_update_pwd_confirm_btn://更新密码
                // Both entries go to the presenter unchanged, together with mobilePhone; this code
                // does not compare them.
                if (ViewUtil.isInfoNotEmpty(this, mMeUpdatePwdNewEt, mMeUpdatePwdConfirmEt)) {
                    mPresenter.forgetPwd(mMeUpdatePwdNewEt.getText().toString(), mMeUpdatePwdConfirmEt.getText().toString(),mobilePhone);
                }
                break;

            case R.id.next_bt:
                if (ViewUtil.isInfoNotEmpty(this, mForgetPwdEt, mCheckCodeEt)) {
                    // The number is saved here, before the code is verified, so it is the value
                    // the reset later uses even though the panel holding this field is hidden
                    // afterwards.
                    mobilePhone = mForgetPwdEt.getText().toString();
                    mPresenter.chkSmsCode(mForgetPwdEt.getText().toString(), mCheckCodeEt.getText().toString());
                }
                break;

        }
    }

    private void visiblePwd(ImageView iv, EditText et) {
        // A field that still hides its text is revealed by the tap; each field keeps its own state.
        if (et.getTransformationMethod() instanceof PasswordTransformationMethod) {
            iv.setBackgroundResource(R.mipmap.visible_pwd_x);
            //显示输入的密码
            et.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            // Both branches move the cursor to the end of the text, for example to index 8 for an
            // 8-character password, so typing continues after the swap.
            et.setSelection(et.getText().toString().length());
        } else {
            iv.setBackgroundResource(R.mipmap.unvisible_pwd_x);
            //隐藏输入的密码
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            et.setSelection(et.getText().toString().length());
        }
    }

    /**
     * 开始倒计时
     */
    public void startDownCount() {
        // Passes 60000 ms in total with a 1000 ms step and the pattern "%02ds"; under
        // String.format that pattern pads to two digits, so 5 becomes "05s".
        this.mCheckImg.start(60000, 1000, "%02ds");
        // Disabling the view blocks new code requests until the finish listener enables it again.
        this.mCheckImg.setEnabled(false);

        this.mCheckImg.setOnFinishListener(() -> {
            // The null check matters because the binding's unbind sets mCheckImg to null, and the
            // timer can finish after that.
            if (mCheckImg != null) {
                mCheckImg.setEnabled(true);
                mCheckImg.setText("发送验证码");
            }
        });
    }

    private void showVerifyPwdLayout() {
        mCheckPhonenumberLayout.setVisibility(View.VISIBLE);
        mMeUpdatePwdLayout.setVisibility(View.GONE);
        // Clearing both fields and mobilePhone means that returning to this panel starts with no
        // stale number.
        mForgetPwdEt.setText("");
        mCheckCodeEt.setText("");
        mobilePhone = null;
    }

    private void showUpdatePwdLayout() {
        mCheckPhonenumberLayout.setVisibility(View.GONE);
        mMeUpdatePwdLayout.setVisibility(View.VISIBLE);
        // mobilePhone is left as it is here, since the confirm button still needs it.
        mMeUpdatePwdConfirmEt.setText("");
        mMeUpdatePwdNewEt.setText("");
    }
}
