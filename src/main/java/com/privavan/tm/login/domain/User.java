package com.privavan.tm.login.domain;

/**
 * The logged-in user as the server returns it. It is stored DES-encrypted as JSON by
 * LoginLocalDataSource. invalid true means the user's school is paid; false means it has expired.
 */
public class User {
    private String userId;
    private String token;
    //隐私协议是否已阅读
    private Boolean privacyRead;
    private String headImgUrl;
    private String schoolType;
    private String curGrade;
    private String type;
    private boolean invalid;
    //个性签名
    private String signature;
    private String realName;
    private String loginName;
    private String mobilePhone;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public Boolean getPrivacyRead() {
        return privacyRead;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getCurGrade() {
        return curGrade;
    }

    public String getType() {
        return type;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRealName() {
        return realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
