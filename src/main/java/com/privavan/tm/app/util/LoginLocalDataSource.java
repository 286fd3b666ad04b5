/*
 * Persists login state in TbcSharedPreferences. The new-user and auto-login flags are kept as
 * booleans, and the token, login name and user type as plain strings. The user object and the
 * password are encrypted with DesEncrypt under KEY. Each update has a matching getter that reads
 * the same preference key.
 */
package com.privavan.tm.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.privavan.tm.login.domain.User;
import com.tbc.android.mc.character.DesEncrypt;
import com.tbc.android.mc.character.StringUtils;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

public class LoginLocalDataSource {

    private static final String KEY = "DES_KEY_PLACEHOLDER";

    public static void updateNewUserSp(boolean isNewUser) {
        TbcSharedPreferences.save("NEW_USER", isNewUser);
    }

    public static boolean getNewUserSp() {
        // Defaults to true when never saved, so a fresh install counts as a new user.
        return TbcSharedPreferences.get("NEW_USER", true);
    }

    public static void updateAutoLoginSp(boolean autoLogin) {
        TbcSharedPreferences.save("AUTO_LOGIN", autoLogin);
    }

    public static boolean getAutoLoginSp() {
        // Defaults to false until updateAutoLoginSp(true) has been saved.
        return TbcSharedPreferences.get("AUTO_LOGIN", false);
    }

    public static void updateUserInfoSp(User user) {
        // The user is serialized to JSON first and then encrypted, so getUserInfoSp must decrypt
        // with the same KEY before parsing.
        String encryptStr= DesEncrypt.encrypt(new Gson().toJson(user),KEY);
        TbcSharedPreferences.save("CURRENT_USER", encryptStr);
    }

    public static User getUserInfoSp() {
        try {
            String userStr = TbcSharedPreferences.get("CURRENT_USER", "");
            // Nothing stored returns null, while a decrypt or parse failure returns an empty User,
            // so callers can tell the two cases apart.
            if (StringUtils.isEmpty(userStr)) {
                return null;
            }
            String returnStr = DesEncrypt.decrypt(userStr, KEY);
            return new Gson().fromJson(returnStr, User.class);
        }catch (Exception e) {
            return new User();
        }
    }

    public static void updateTokenSp(String token) {
        TbcSharedPreferences.save("token", token);
    }

    public static String getTokenSp() {
        return TbcSharedPreferences.get("token", "");
    }

    public static void updateLoginPassword(String password) {
        TbcSharedPreferences.save("login_password", DesEncrypt.encrypt(password,KEY));
    }

    public static String getLoginPassword() {
        String str = TbcSharedPreferences.get("login_password","");
        // An empty or missing value returns an empty string without attempting decryption.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return DesEncrypt.decrypt(str,KEY);
    }
    public static void updateLoginName(String loginName) {
        TbcSharedPreferences.save("login_name",loginName);
    }
    public static String getLoginName() {
        return TbcSharedPreferences.get("login_name", "");
    }

    public static void updateUserType(String type) {
        TbcSharedPreferences.save("user_type", type);
    }
    public static String getUserType() {
        return TbcSharedPreferences.get("user_type", "");
    }

}
