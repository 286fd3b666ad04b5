/*
 * Connects ForgetPwdActivity's fields and clicks to the views of its layout. The constructor finds
 * each view by id, casts it to the field's type and assigns it on the activity. The five clickable
 * views also get a listener that forwards to onViewClicked, and those views are kept in private
 * fields. unbind reverses all of this once: it nulls the activity's fields, detaches each listener
 * and drops the stored views.
 */
package com.privavan.tm.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavan.tm.R;
import com.privavan.tm.app.comp.CountDownTimerView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewCheckImg;

  private View viewNextBt;

  private View viewVisiblePwdOne;

  private View viewVisiblePwdTwo;

  private View viewMeUpdatePwdConfirmBtn;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout, so a missing id shows up at bind time rather than as a later null.
    target.mForgetPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'mForgetPwdEt'", EditText.class);
    target.mCheckCodeEt = Utils.findRequiredViewAsType(source, R.id.check_code_et, "field 'mCheckCodeEt'", EditText.class);
    // Clickable views are looked up as plain View first, so the same object can be cast for the
    // field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.check_img, "field 'mCheckImg' and method 'onViewClicked'");
    target.mCheckImg = Utils.castView(view, R.id.check_img, "field 'mCheckImg'", CountDownTimerView.class);
    // Kept apart from the activity field so unbind can still reach the view to remove its listener
    // after the target fields are nulled.
    viewCheckImg = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. doClick passes
    // on the tapped view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'mNextBt' and method 'onViewClicked'");
    target.mNextBt = Utils.castView(view, R.id.next_bt, "field 'mNextBt'", Button.class);
    viewNextBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mCheckLayout is bound without a listener, so no click reaches onViewClicked from it.
    target.mCheckLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'mCheckLayout'", RelativeLayout.class);
    target.mCheckPhonenumberLayout = Utils.findRequiredViewAsType(source, R.id.check_phonenumber_layout, "field 'mCheckPhonenumberLayout'", LinearLayout.class);
    target.mMeUpdatePwdNewEt = Utils.findRequiredViewAsType(source, R.id.me_update_pwd_new_et, "field 'mMeUpdatePwdNewEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.visible_pwd_one, "field 'mVisiblePwdOne' and method 'onViewClicked'");
    target.mVisiblePwdOne = Utils.castView(view, R.id.visible_pwd_one, "field 'mVisiblePwdOne'", ImageView.class);
    viewVisiblePwdOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMeUpdatePwdConfirmEt = Utils.findRequiredViewAsType(source, R.id.me_update_pwd_confirm_et, "field 'mMeUpdatePwdConfirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.visible_pwd_two, "field 'mVisiblePwdTwo' and method 'onViewClicked'");
    target.mVisiblePwdTwo = Utils.castView(view, R.id.visible_pwd_two, "field 'mVisiblePwdTwo'", ImageView.class);
    viewVisiblePwdTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_update_pwd_confirm_btn, "field 'mMeUpdatePwdConfirmBtn' and method 'onViewClicked'");
    // Cast to TextView rather than Button, matching the activity field's type; a failed cast would
    // throw an exception naming this field.
    target.mMeUpdatePwdConfirmBtn = Utils.castView(view, R.id.me_update_pwd_confirm_btn, "field 'mMeUpdatePwdConfirmBtn'", TextView.class);
    viewMeUpdatePwdConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMeUpdatePwdLayout = Utils.findRequiredViewAsType(source, R.id.me_update_pwd_layout, "field 'mMeUpdatePwdLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what ForgetPwdActivity's finish listener checks for before it
    // touches mCheckImg.
    target.mForgetPwdEt = null;
    target.mCheckCodeEt = null;
    target.mCheckImg = null;
    target.mNextBt = null;
    target.mCheckLayout = null;
    target.mCheckPhonenumberLayout = null;
    target.mMeUpdatePwdNewEt = null;
    target.mVisiblePwdOne = null;
    target.mMeUpdatePwdConfirmEt = null;
    target.mVisiblePwdTwo = null;
    target.mMeUpdatePwdConfirmBtn = null;
    target.mMeUpdatePwdLayout = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer reference the activity.
    viewCheckImg.setOnClickListener(null);
    viewCheckImg = null;
    viewNextBt.setOnClickListener(null);
    viewNextBt = null;
    viewVisiblePwdOne.setOnClickListener(null);
    viewVisiblePwdOne = null;
    viewVisiblePwdTwo.setOnClickListener(null);
    viewVisiblePwdTwo = null;
    viewMeUpdatePwdConfirmBtn.setOnClickListener(null);
    viewMeUpdatePwdConfirmBtn = null;
  }
}
