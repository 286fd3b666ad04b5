package com.privavan.tm.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.tm.R;
import com.tbc.android.mc.comp.edit.EditTextWithClear;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f09008a;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.nameLine = Utils.findRequiredView(source, R.id.uc_login_name_line, "field 'nameLine'");
    target.loginNameImg = Utils.findRequiredViewAsType(source, R.id.uc_login_name_icon_iv, "field 'loginNameImg'", ImageView.class);
    target.mLoginNameEt = Utils.findRequiredViewAsType(source, R.id.uc_login_username_edittext, "field 'mLoginNameEt'", EditTextWithClear.class);
    target.passLine = Utils.findRequiredView(source, R.id.uc_login_pass_line, "field 'passLine'");
    target.passWordImg = Utils.findRequiredViewAsType(source, R.id.uc_login_pw_icon_iv, "field 'passWordImg'", ImageView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.uc_login_password_edittext, "field 'mPasswordEt'", EditTextWithClear.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_login_btn, "field 'mLoginBtn'", Button.class);
    target.mAvator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'mAvator'", ImageView.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.forget_msg, "field 'mForgetMsg' and method 'onViewClicked'");
    target.mForgetMsg = Utils.castView(view, R.id.forget_msg, "field 'mForgetMsg'", TextView.class);
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRadioTeacher = Utils.findRequiredViewAsType(source, R.id.radio_teacher, "field 'mRadioTeacher'", RadioButton.class);
    target.mRadioMaster = Utils.findRequiredViewAsType(source, R.id.radio_master, "field 'mRadioMaster'", RadioButton.class);
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cbPrivacy'", CheckBox.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.checkBox_save, "field 'cbSave'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLine = null;
    target.loginNameImg = null;
    target.mLoginNameEt = null;
    target.passLine = null;
    target.passWordImg = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mAvator = null;
    target.mRadiogroup = null;
    target.mForgetMsg = null;
    target.mRadioTeacher = null;
    target.mRadioMaster = null;
    target.cbPrivacy = null;
    target.tvPrivate = null;
    target.cbSave = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
