/*
 * Screen that edits the user's signature. The field is filled from MainApplication.getUserInfo(),
 * and tapping "complete" passes the text to MePresenter.updateSignature. The screen closes only
 * when the presenter reports success through updateUserInfoSuccess.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseMVPActivity;
import com.privavan.tm.app.util.ToastUtil;
import com.privavan.tm.me.presenter.MePresenter;
import com.privavan.tm.me.view.MeView;

public class MeSignatureActivity extends BaseMVPActivity<MePresenter> implements MeView {

    @Override
    protected MePresenter initPresenter() {
        return new MePresenter(this);
    }

    @BindView(R.id.me_signature)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_signature);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String signature = MainApplication.getUserInfo().getSignature();
        // A null signature shows as an empty field, and a stored one is trimmed before it is
        // displayed.
        editText.setText(signature == null ? "" : signature.trim());
    }

    @OnClick(R.id.complete)
    public void onViewClick() {
        // The text is sent exactly as typed, without trimming, and may be empty.
        String signature = editText.getText().toString();
        mPresenter.updateSignature(signature);
    }

    @Override
    public void uploadSuccess(String path) {

    }

    @Override
    public void getUserInfoSuccess() {

    }

    @Override
    public void updateUserInfoSuccess() {
        // Reached through the presenter after the update call succeeds, so the toast and finish
        // happen only on success.
        ToastUtil.show("修改成功");
        finish();
    }
}
