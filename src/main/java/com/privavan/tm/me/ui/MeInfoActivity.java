/*
 * Shows the user that MainApplication holds. onCreate only looks up the views and wires the back
 * button and the signature row. onResume fills the views each time, so what they show follows
 * getUserInfo rather than what the activity held when it was created.
 */
package com.privavan.tm.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAppCompatActivity;
import com.privavan.tm.app.util.ImageLoader;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.login.domain.User;

/**
 * 个人信息: avatar, name, phone and signature of the stored user. The signature row opens
 * MeSignatureActivity.
 */
public class MeInfoActivity extends BaseAppCompatActivity {

    /**
     * Set once in onCreate and written in onResume, which Android always runs after onCreate.
     */
    private ImageView mAvatar;
    private TextView mName;
    private TextView mPhone;
    private TextView mSignature;

    @Override
    protected boolean enableButterKnife() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        mAvatar = (ImageView) findViewById(R.id.me_info_avatar);
        mName = (TextView) findViewById(R.id.me_info_name);
        mPhone = (TextView) findViewById(R.id.me_info_phone);
        mSignature = (TextView) findViewById(R.id.me_info_signature);
        initFinishBtn((TextView) findViewById(R.id.me_info_back));
        findViewById(R.id.me_info_signature_layout).setOnClickListener(v -> startActivity(MeSignatureActivity.class));
    }

    /**
     * Re-read on every resume, so a signature saved in MeSignatureActivity shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = MainApplication.getUserInfo();
        // With no user the views keep whatever the layout gave them.
        if (user == null) {
            return;
        }
        // The placeholder follows the type kept by LoginLocalDataSource, not user.getType():
        // "TEACHER" gets the teacher avatar, and any other value, null included, gets the master
        // one.
        ImageLoader.setRoundImageView(mAvatar, user.getHeadImgUrl(),
                "TEACHER".equals(LoginLocalDataSource.getUserType()) ? R.mipmap.avator_teacher_x : R.mipmap.avator_master_x);
        // An empty or null real name falls back to the login name. For example, realName "" with
        // loginName "teacher1" shows "teacher1".
        mName.setText(TextUtils.isEmpty(user.getRealName()) ? user.getLoginName() : user.getRealName());
        mPhone.setText(user.getMobilePhone());
        // Both null and "" show the 未设置 text.
        mSignature.setText(TextUtils.isEmpty(user.getSignature()) ? "未设置" : user.getSignature());
    }
}
