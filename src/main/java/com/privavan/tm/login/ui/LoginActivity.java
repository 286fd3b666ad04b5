/*
 * Shows the login form for two roles, teacher and head master, and hands the entered credentials
 * to LoginPresenter, which reports back through the LoginView callbacks. On first launch onCreate
 * holds back all setup behind a non-cancelable consent dialog. Only once the IS_AGREE preference
 * is true are saved credentials loaded and the role switch, debug environment switch and agreement
 * text wired up. Per-role state lives in TbcSharedPreferences under keys named after the role
 * string, so the checked radio button decides which agreement, remember-password and credential
 * keys are read or written. A successful login stores credentials when asked and replaces this
 * screen with IndexActivity.
 */
package com.privavan.tm.login.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.core.domain.AppErrorInfo;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.core.engine.util.DecodeUtils;
import com.privavan.tm.app.util.AppExitDialogUtil;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.app.util.DebuggerUtils;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.app.util.ViewUtil;
import com.privavan.tm.app.x5.FirstLoadingX5Service;
import com.privavan.tm.debug.constant.DebugConstant;
import com.privavan.tm.debug.ui.AppEnvListActivity;
import com.privavan.tm.index.IndexActivity;
import com.privavan.tm.index.util.spanutil.RxTextTool;
import com.privavan.tm.login.domain.User;
import com.privavan.tm.login.presenter.LoginPresenter;
import com.privavan.tm.login.view.LoginView;
import com.privavan.tm.web.ui.MainWebViewActivity;
import com.privavan.tm.web.util.LinkConstant;
import com.privavan.tm.web.util.LinkUtil;
import com.tbc.android.mc.comp.edit.EditTextWithClear;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

/**
 * The presenter built by initPresenter is reached through the base class field mPresenter.
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.uc_login_name_line)
    View nameLine;
    @BindView(R.id.uc_login_name_icon_iv)
    ImageView loginNameImg;
    @BindView(R.id.uc_login_username_edittext)
    EditTextWithClear mLoginNameEt;
    @BindView(R.id.uc_login_pass_line)
    View passLine;
    @BindView(R.id.uc_login_pw_icon_iv)
    ImageView passWordImg;
    @BindView(R.id.uc_login_password_edittext)
    EditTextWithClear mPasswordEt;
    @BindView(R.id.login_login_btn)
    Button mLoginBtn;
    @BindView(R.id.avator)
    ImageView mAvator;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.forget_msg)
    TextView mForgetMsg;
    @BindView(R.id.radio_teacher)
    RadioButton mRadioTeacher;
    @BindView(R.id.radio_master)
    RadioButton mRadioMaster;
    @BindView(R.id.checkBox)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.checkBox_save)
    CheckBox cbSave;

    /**
     * Activity reference used by the text watcher in switchEnv, where this would mean the watcher
     * itself.
     */
    private Context mContext;
    // 存储权限
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Consent dialog, created in onCreate before showPer can fill and show it, and dismissed by
     * either of its two buttons.
     */
    private Dialog mDialog;
    /**
     * Role sent with the login request and to MainApplication; holds "TEACHER" or "HEAD_MASTER",
     * which also prefix the per-role preference keys such as TEACHER_SAVE and HEAD_MASTER_SAVE.
     */
    private String userType = "TEACHER";
    /**
     * Callback handed to QbSdk.preInit in preInitX5WebCore; only onViewInitFinished acts.
     */
    private QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean isX5Core) {
            //x5內核初始化完成的回调，为true表示x5内核加载成功
            if (isX5Core) {
                new WebView(LoginActivity.this);
            }
        }
    };

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * 初始化动作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        mContext = this;
        LoginLocalDataSource.updateNewUserSp(false);
        // Built here so that showPer, reached at the end of onCreate, has a dialog to fill.
        mDialog = new Dialog(this, R.style.BottomDialog);
        // The listener returns true for every IME action, so any keyboard action is consumed, but
        // only DONE starts a login.
        mPasswordEt.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginAction();
            }
            return true;
        });
        mLoginBtn.setOnClickListener(view -> loginAction());

        // setButtonTintList needs Lollipop, so older versions keep the default checkbox look while
        // the boxes still work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cbPrivacy.setButtonTintList(
                ColorStateList.valueOf(0xff999999));
            cbPrivacy.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    cbPrivacy.setButtonTintList(ColorStateList.valueOf(0xff2096F3));
                } else {
                    cbPrivacy.setButtonTintList(
                        ColorStateList.valueOf(0xff999999));
                }
            });

            cbSave.setButtonTintList(
                ColorStateList.valueOf(0xff999999));
            cbSave.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    cbSave.setButtonTintList(ColorStateList.valueOf(0xff2096F3));
                } else {
                    cbSave.setButtonTintList(
                        ColorStateList.valueOf(0xff999999));
                }
            });
        }
        // Only a user click saves the agreement. The setChecked calls in showLastLoginInfo and
        // changeType fire no click, so restoring state never rewrites it. The key follows the
        // radio: with the teacher radio checked, ticking the box saves TEACHER_AGREE_PRI=true.
        cbPrivacy.setOnClickListener(view -> {
            if (mRadioTeacher.isChecked()) {
                TbcSharedPreferences.save("TEACHER_AGREE_PRI", cbPrivacy.isChecked());
            } else {
                TbcSharedPreferences.save("HEAD_MASTER_AGREE_PRI", cbPrivacy.isChecked());
            }
        });
        // Runs last because the setup it may start needs the bound views and the dialog created
        // above.
        showPermission();
    }

    /**
     * Fills tvPrivate with agreement text in which the three titled parts are links. Each link
     * opens its page in MainWebViewActivity through LinkUtil, and updateDrawState drops the
     * default underline.
     */
    private void initPrivate() {
        RxTextTool.getBuilder().append("我已阅读并同意").append("《星河学堂用户协议》")
            .setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.SERVICE_TERMS));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            })
            .append("、").append("《隐私政策》")
            .setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.PRIVACY));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            })
            .append("和").append("《儿童隐私政策》")
            .setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.CHILDREN_PRIVACY));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }).into(tvPrivate);
    }

    /**
     * 加载上次登录信息
     */
    private void showLastLoginInfo() {

        // Name and password come from LoginLocalDataSource here, while changeType restores them
        // from the encoded TEMP_* keys.
        mLoginNameEt.setText(LoginLocalDataSource.getLoginName());
        mPasswordEt.setText(LoginLocalDataSource.getLoginPassword());

        // Any stored type other than "TEACHER", including none, selects head master.
        if ("TEACHER".equals(LoginLocalDataSource.getUserType())) {
            mRadioTeacher.setChecked(true);
            mRadioMaster.setChecked(false);
            mAvator.setImageResource(R.mipmap.avator_teacher_x);
            userType = "TEACHER";
            cbPrivacy.setChecked(TbcSharedPreferences.get("TEACHER_AGREE_PRI", false));
            cbSave.setChecked(TbcSharedPreferences.get("TEACHER_SAVE", false));
            // The password is cleared when that role's remember flag is false, so a password is
            // shown only for a role whose last successful login had the save box checked.
            if (!TbcSharedPreferences.get("TEACHER_SAVE", false)) {
                mPasswordEt.setText("");
            }
        } else {
            mRadioTeacher.setChecked(false);
            mRadioMaster.setChecked(true);
            mAvator.setImageResource(R.mipmap.avator_master_x);
            userType = "HEAD_MASTER";
            cbPrivacy.setChecked(TbcSharedPreferences.get("HEAD_MASTER_AGREE_PRI", false));
            cbSave.setChecked(TbcSharedPreferences.get("HEAD_MASTER_SAVE", false));
            if (!TbcSharedPreferences.get("HEAD_MASTER_SAVE", false)) {
                mPasswordEt.setText("");
            }
        }
        // Keeps MainApplication's role in step with the restored selection.
        MainApplication.setUserType(userType);
    }

    /**
     * Until IS_AGREE is stored, only the consent dialog is set up; after that the same four setup
     * calls run directly. initX5Sdk is called only from the dialog's agree handler, so in this
     * class the X5 preload starts only on the launch where consent is given.
     */
    private void showPermission() {
        if (!TbcSharedPreferences.get("IS_AGREE", false)) {
            showPer();
        } else {
            showLastLoginInfo();
            switchEnv();
            changeType();
            initPrivate();
        }
    }

    private void showPer() {

        ConstraintLayout view = (ConstraintLayout)LayoutInflater.from(this)
            .inflate(R.layout.dialog_reminder, null);
        // Agree: IS_AGREE is saved first so later launches skip the dialog. The debuggable check
        // runs only on Lollipop and up, then the X5 preload starts, then the same setup as in
        // showPermission's else branch runs.
        view.findViewById(R.id.eye_care_later).setOnClickListener(v -> {
            mDialog.dismiss();
            TbcSharedPreferences.save("IS_AGREE", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DebuggerUtils.checkDebuggableInNotDebugModel(getApplicationContext());
            }
            initX5Sdk();
            showLastLoginInfo();
            switchEnv();
            changeType();
            initPrivate();
        });
        // Declining exits the app with IS_AGREE still unset, so the dialog comes back on the next
        // launch.
        view.findViewById(R.id.exit_reenter).setOnClickListener(v -> {
            mDialog.dismiss();
            ApplicationUtil.exitApp(this);
        });
        // The same three links as in initPrivate, wrapped inside the consent message.
        TextView reminderTv = (TextView)view.findViewById(R.id.reminder);
        RxTextTool.getBuilder()
            .append("我们非常重视您的个人信息和隐私保护，为了更好的保障您的权益，请认真阅读")
            .append("《用户协议》").setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.SERVICE_TERMS));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            })
            .append("、").append("《隐私政策》")
            .setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.PRIVACY));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            })
            .append("和").append("《儿童隐私政策》")
            .setForegroundColor(getApplicationContext().getResources().getColor(R.color.themeColor))
            .setClickSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    MainWebViewActivity.start(getApplicationContext(), LinkUtil.getModuleLink(LinkConstant.CHILDREN_PRIVACY));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            })
            .append("的全部内容，同意并接受全部条款后开始使用我们的产品和服务。\n\n在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的android_id、Mac地址、IMEI、IMSI和应用安装列表，以保障App正常数据统计和安全风控。")
            .into(reminderTv);

        // Not cancelable, so back or a tap outside cannot dismiss it; the user must press one of
        // the two buttons.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window takes the full display width and height, centered with no offset.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(lp);
        mDialog.show();
    }

    /**
     * 登录动作
     */
    private void loginAction() {
        // Agreement is checked first; without it a toast is shown and neither the fields nor the
        // presenter are touched.
        if (cbPrivacy.isChecked()) {
            final String loginName = mLoginNameEt.getText().toString();
            final String password = mPasswordEt.getText().toString();

            // ViewUtil.isInfoNotEmpty decides whether to go on; on false the method returns before
            // reaching the presenter.
            if (!ViewUtil.isInfoNotEmpty(LoginActivity.this, new EditText[]{mLoginNameEt, mPasswordEt})) {
                return;
            }
            // isSave comes from the stored per-role flag that loginSuccess wrote at the last
            // successful login, not from cbSave's current state; with neither radio checked it
            // stays false.
            boolean isSave = false;
            if (mRadioTeacher.isChecked()) {
                isSave = TbcSharedPreferences.get("TEACHER_SAVE", false);
            } else if (mRadioMaster.isChecked()) {
                isSave = TbcSharedPreferences.get("HEAD_MASTER_SAVE", false);
            }
            // userType is passed as it stands rather than read again from the radios;
            // showLastLoginInfo and the changeType listener set it.
            mPresenter.doLogin(loginName, password, userType, isSave);
        } else {
            ToastUtil.show("同意各项协议后方能登录");
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(User user) {
        // Called by the presenter after doLogin succeeds. The remember flag is written for the
        // current role every time, but credentials are written only when cbSave is checked.
        // Unchecking keeps the older TEMP_* values, and changeType still restores the name from
        // them while it clears the password.
        if (mRadioTeacher.isChecked()) {
            TbcSharedPreferences.save("TEACHER_SAVE", cbSave.isChecked());
            if (cbSave.isChecked()) {
                TbcSharedPreferences.save("TEMP_TN", DecodeUtils.encodeMessage(mLoginNameEt.getText().toString()));
                TbcSharedPreferences.save("TEMP_TP", DecodeUtils.encodeMessage(mPasswordEt.getText().toString()));
            }
        } else {
            TbcSharedPreferences.save("HEAD_MASTER_SAVE", cbSave.isChecked());
            if (cbSave.isChecked()) {
                TbcSharedPreferences.save("TEMP_MN", DecodeUtils.encodeMessage(mLoginNameEt.getText().toString()));
                TbcSharedPreferences.save("TEMP_MP", DecodeUtils.encodeMessage(mPasswordEt.getText().toString()));
            }
        }
        // finish removes the login screen, so pressing back in IndexActivity does not return here.
        startActivity(IndexActivity.class);
        finish();
    }

    /**
     * 自定义错误处理信息
     */
    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Base handling runs first, then the error's cause text is shown as a toast.
        super.showErrorMessage(errorInfo);
        ToastUtil.show(errorInfo.getCause());
    }

    /**
     * 老师&班主任 radioButton切换
     */
    public void changeType() {
        // Registers the listener rather than switching anything; it is called once, after consent.
        // Each new selection moves the avatar, userType, both checkboxes and both fields to the
        // chosen role's stored values. For example, choosing radio_master reads
        // HEAD_MASTER_AGREE_PRI, HEAD_MASTER_SAVE and the decoded TEMP_MN, and fills in TEMP_MP
        // only if HEAD_MASTER_SAVE is true. Missing keys fall back to false and "".
        mRadiogroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_teacher:
                    mAvator.setImageResource(R.mipmap.avator_teacher_x);
                    userType = "TEACHER";
                    cbPrivacy.setChecked(TbcSharedPreferences.get("TEACHER_AGREE_PRI", false));
                    cbSave.setChecked(TbcSharedPreferences.get("TEACHER_SAVE", false));
                    mLoginNameEt.setText(DecodeUtils.decodeMessages(TbcSharedPreferences.get("TEMP_TN", "")));
                    if (cbSave.isChecked()) {
                        mPasswordEt.setText(DecodeUtils.decodeMessages(TbcSharedPreferences.get("TEMP_TP", "")));
                    } else {
                        mPasswordEt.setText("");
                    }
                    break;
                case R.id.radio_master:
                    mAvator.setImageResource(R.mipmap.avator_master_x);
                    userType = "HEAD_MASTER";
                    cbPrivacy.setChecked(TbcSharedPreferences.get("HEAD_MASTER_AGREE_PRI", false));
                    cbSave.setChecked(TbcSharedPreferences.get("HEAD_MASTER_SAVE", false));
                    mLoginNameEt.setText(DecodeUtils.decodeMessages(TbcSharedPreferences.get("TEMP_MN", "")));
                    if (cbSave.isChecked()) {
                        mPasswordEt.setText(DecodeUtils.decodeMessages(TbcSharedPreferences.get("TEMP_MP", "")));
                    } else {
                        mPasswordEt.setText("");
                    }
                    break;
                default:
                    break;
            }
            // Runs after the switch for any id, so MainApplication always gets the userType
            // currently held.
            MainApplication.setUserType(userType);
        });
    }

    /**
     * 拦截返回按钮，弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of back is intercepted and answered with the exit confirmation.
        // Returning true stops the default finish, and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换接口地址
     */
    private void switchEnv() {

        // Typing exactly DebugConstant.envConfigKey into the name field opens AppEnvListActivity,
        // and any other text does nothing. The check runs on every change, so pasting the key
        // triggers it too.
        mLoginNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (DebugConstant.envConfigKey.equals(s.toString())) {
                    Intent intent = new Intent(mContext, AppEnvListActivity.class);
                    startActivityForResult(intent, DebugConstant.switchEnv_requestcode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is acted on; a cancelled environment list leaves everything as
        // it was.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (DebugConstant.switchEnv_requestcode == requestCode) {
            // Reloads the fields from the stored login info, then releases ServiceGenerator.
            showLastLoginInfo();
            ServiceGenerator.release();
        }
    }

    /**
     * LoginView callbacks for the password and SMS flows; this screen leaves them empty.
     */
    @Override
    public void checkPwdSuccess() {

    }

    @Override
    public void requestSmsCodeSuccess() {

    }

    @Override
    public void checkSmsCodeSuccess() {

    }

    @Override
    public void updatePwdOrMobilePhoneSuccess() {

    }

    /**
     * ButterKnife wires this to clicks on forget_msg through the ButterKnife.bind call in
     * onCreate; it opens ForgetPwdActivity.
     */
    @OnClick(R.id.forget_msg)
    public void onViewClicked() {
        startActivity(ForgetPwdActivity.class);
    }

    /**
     * 预加载 x5 内核
     */
    private void initX5Sdk() {
        // x5 内核初始化接口
        preInitX5WebCore();
        // Both paths start: an in-process preInit when the core is not yet initialized, and
        // FirstLoadingX5Service.
        preInitX5WithService();
    }

    private void preInitX5WithService() {
        Intent intent = new Intent(this, FirstLoadingX5Service.class);
        startService(intent);
    }

    private void preInitX5WebCore() {
        // When the core is already initialized, preInit is skipped and myCallback is not
        // registered from here.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(MainApplication.getInstance(), myCallback);// 设置X5初始化完成的回调接口
        }
    }
}
