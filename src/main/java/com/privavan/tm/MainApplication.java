/*
 * Application singleton that keeps process-wide user and session state in static fields. Its
 * getters fall back to SharedPreferences or LoginLocalDataSource when the in-memory value is
 * missing, and its setters for session and user info write to both. onCreate always runs
 * InitCenter.init. Logging, Umeng push, FileDownloader and tracking of the resumed activity start
 * only after privacy consent. setTags pushes user attributes as push tags when a PushAgent is
 * present.
 */
package com.privavan.tm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privavan.tm.app.init.InitCenter;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.domain.AppVersion;
import com.privavan.tm.login.domain.User;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbc.android.mc.character.StringUtils;
import com.tbc.android.mc.comp.convenientbanner.utils.ScreenUtil;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class MainApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MainApplication mInstance;

    /**
     * In-memory copy; getSessionId falls back to the stored "SESSION_ID" value when this is blank.
     */
    private static String sessionId;

    /**
     * Defaults to "TEACHER" and is held only in memory; setUserType does not persist it.
     */
    private static String userType = "TEACHER";

    private static String userName;

    private static String headImg;

    /**
     * 0 means not yet computed; getStatusBarHeight fills it lazily.
     */
    private static int statusBarHeight;

    private static User userInfo;

    /**
     * Not assigned in this class; setTags does nothing while it is null.
     */
    public static PushAgent mPushAgent;

    private static AppVersion appVersion;

    /**
     * Held weakly, so tracking the resumed activity does not keep it from being collected.
     */
    private static WeakReference<Activity> mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        InitCenter.init(this);

        // Without consent, none of the block below runs, and getCurrentActivity keeps returning
        // null because no callbacks are registered.
        Boolean isAgree = TbcSharedPreferences.get("IS_AGREE", false);

        // Run only after the user has agreed to the privacy agreement
        if (isAgree) {
            initTimber();
            InitCenter.preInitUmengPush(this);
            InitCenter.initUmengPush(this);

            FileDownloader.setup(this);

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                @Override
                public void onActivityResumed(Activity activity) {
                    mCurrentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}
            });
        }
    }

    private void initTimber() {
        // Plants a debug tree only when none exists, so a second call does not duplicate log
        // output.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static synchronized MainApplication getInstance() {
        return mInstance;
    }

    public static String getCurrentSqlName() {
        // Returns the current user's id, or null when neither memory nor preferences hold user
        // info.
        return getUserInfo() == null ? null : getUserInfo().getUserId();
    }

    public static String getSessionId() {
        // A null, empty or whitespace cached id falls through to the stored value, which defaults
        // to "".
        if (StringUtils.isNotBlank(sessionId)) {
            return sessionId;
        }

        return TbcSharedPreferences.get("SESSION_ID", "");
    }

    public static void setSessionId(String sessionId) {
        // Writes memory and preferences together, so the value survives a process restart.
        MainApplication.sessionId = sessionId;
        TbcSharedPreferences.save("SESSION_ID", sessionId);
    }

    public static User getUserInfo() {
        // The stored user from LoginLocalDataSource is read on each call while no user has been
        // set in memory, and it is not cached here.
        if (userInfo != null) {
            return userInfo;
        } else {
            return LoginLocalDataSource.getUserInfoSp();
        }
    }

    public static void setUserInfo(User userInfo) {
        MainApplication.userInfo = userInfo;
        LoginLocalDataSource.updateUserInfoSp(userInfo);
    }

    public static void setUserType(String userType) {
        MainApplication.userType = userType;
    }

    public static String getUserType() {
        return userType;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        MainApplication.userName = userName;
    }

    public static String getHeadImg() {
        return headImg;
    }

    public static void setHeadImg(String headImg) {
        MainApplication.headImg = headImg;
    }

    public static int getStatusBarHeight() {
        // A computed height of 0 is never cached, so the conversion repeats on every call in that
        // case.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        } else {
            // The status bar height from ScreenUtil is converted from pixels to dp using this
            // application as the context.
            statusBarHeight = ScreenUtil.px2dip(mInstance, ScreenUtil.getStatusBarHeight());

            return statusBarHeight;
        }
    }

    public static void setTags(User user) {
        // Adds school type, current grade and user type as tags, then fetches the tag list; both
        // callbacks only log the result.
        if (mPushAgent != null) {
            mPushAgent.getTagManager().addTags((isSuccess, result) -> Timber.i("addTags: %s", result),
                    user.getSchoolType(), user.getCurGrade(), user.getType());

            mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean isSuccess, List<String> result) {
                    Timber.i("getTags: %s", result);
                }
            });
        }
    }

    public static AppVersion getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(AppVersion appVersion) {
        MainApplication.appVersion = appVersion;
    }

    public static Activity getCurrentActivity() {
        // Null when no activity has resumed since consent or when the last one has been collected.
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

}
