/*
 * Hosts the main screen: a bottom TabLayout and a pager with one fragment per tab, kept in sync in
 * both directions. On creation it may run a debuggability check, initialises push only after
 * privacy consent, builds the tabs and pages from TabUtil's fragment list, starts the session
 * service, and may ask the user to confirm the privacy terms again. Back presses go to inner
 * fragments first and otherwise may show an exit dialog. Two event-bus handlers run on the main
 * thread: one installs a downloaded update, and one shows a server message in a dialog over the
 * current activity.
 */
package com.privavan.tm.index;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.privavan.tm.MainApplication;
import com.privavan.tm.R;
import com.privavan.tm.app.base.BaseAppCompatActivity;
import com.privavan.tm.app.base.BaseAppFragment;
import com.privavan.tm.app.comp.NoScrollViewPager;
import com.privavan.tm.app.core.domain.ResponseModel;
import com.privavan.tm.app.init.InitCenter;
import com.privavan.tm.app.service.MaintainSessionService;
import com.privavan.tm.app.util.AppExitDialogUtil;
import com.privavan.tm.app.util.ApplicationUtil;
import com.privavan.tm.app.util.DebuggerUtils;
import com.privavan.tm.app.util.FragmentHandleBackUtil;
import com.privavan.tm.app.util.MessageEvent;
import com.privavan.tm.app.util.ServiceUtil;
import com.privavan.tm.index.adapter.FragmentPageAdapter;
import com.privavan.tm.index.util.CommonTipDialog;
import com.privavan.tm.index.util.ReminderDialog;
import com.privavan.tm.index.util.TabUtil;
import com.privavan.tm.me.ui.UpdateActivity;
import com.tbc.android.mc.comp.util.TbcSharedPreferences;

import java.io.File;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Activity
 *
 */
public class IndexActivity extends BaseAppCompatActivity {

    public static final String NOTIFY_SCORE = "notify_score";
    public static final String NOTIFY_EXAM = "notify_exam";

    /** 底部TabLayout */
    @BindView(R.id.tl_index_tabs_tab)
    TabLayout tlIndexTabsTab;
    /** 主内容ViewPager */
    @BindView(R.id.vp_index_container)
    NoScrollViewPager vpIndexContainer;

    /** 标记返回键是否按下 */
    private boolean isActionDown;
    /** Tab对应的Fragment集合 */
    private List<BaseAppFragment> mFragments;

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true marks this activity as using the event bus, which the two @Subscribe
        // handlers at the bottom depend on.
        return true;
    }

    @Override
    protected boolean isFragmentActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // 检测是否防调试状态
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The check only runs on API 21 and above; on older devices it is skipped.
            DebuggerUtils.checkDebuggableInNotDebugModel(getApplicationContext());
        }
        initViewAndData();
    }

    /**
     * 初始化布局和数据
     */
    private void initViewAndData() {
        //是否已同意隐私政策，决定mPushAgent是否为null
        Boolean isAgree = TbcSharedPreferences.get("IS_AGREE", false);
        // IS_AGREE defaults to false, so without stored consent MainApplication.mPushAgent is not
        // reassigned here.
        if(isAgree){
            // 首页可能是直接切换到这里，所以这里也需要初始化友盟
            MainApplication.mPushAgent = InitCenter.initUmengPush(this);
        }

        //初始化数据
        mFragments = TabUtil.getFragments();
        // mFragments must be loaded before these calls, because the tab count and the pager size
        // both come from it, and tab i maps to page i.
        initTabLayout();
        initViewPager();
        initAfterLogin();
    }

    private void initAfterLogin() {
        // 启动保持会话服务
      ServiceUtil.startService(this, MaintainSessionService.class);
        // 登录时隐私协议未阅读：重新确认，同意后清除标记，不同意则退出
        if (TbcSharedPreferences.get("need_read_privacy", false)) {
            // The listener only clears the stored flag, so the dialog is shown again on every
            // start until the user agrees.
            new ReminderDialog(this).setListener(() -> TbcSharedPreferences.save("need_read_privacy", false)).show();
        }
    }

    /**
    * 初始化TabLayout
    */
    private void initTabLayout() {
        // 设置Tab改变事件
        tlIndexTabsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 设置Tab下的所有Item选中与非选中
                for (int index = 0; index < tlIndexTabsTab.getTabCount(); index++) {
                    View tabItemLayout = tlIndexTabsTab.getTabAt(index).getCustomView();
                    if(tabItemLayout != null){
                        // Only the tab at the selected position is marked selected and all others
                        // are cleared; tabs without a custom view are skipped.
                        tabItemLayout.setSelected(tab.getPosition() == index);
                    }
                }
                // 设置当前Item选中，不带切换动画
                vpIndexContainer.setCurrentItem(tab.getPosition(),false);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // 动态添加Tab
        for (int i = 0; i < mFragments.size(); i++) {
            // The tabs are added after the listener, so the first tab, which TabLayout selects by
            // itself when added to an empty layout, is styled through the listener.
            tlIndexTabsTab.addTab(tlIndexTabsTab.newTab().setCustomView(TabUtil.getCustomTabView(this, i)));
        }
    }

    /**
     * 初始化ViewPager，并设置其适配器，并为其添加滑动监听器
     */
    private void initViewPager() {
        final FragmentPageAdapter fragmentPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragments);
        vpIndexContainer.setAdapter(fragmentPagerAdapter);
        // With N fragments the limit is N, so every page stays created and switching tabs does not
        // rebuild them.
        vpIndexContainer.setOffscreenPageLimit(mFragments.size());   //在屏幕上保留几个inactivity的page页，超出会调用对象的destroyView事件
        // Explicitly shows page 0, because the listener's earlier call ran before the pager had an
        // adapter.
        vpIndexContainer.setCurrentItem(0, false);
        vpIndexContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tabAt = tlIndexTabsTab.getTabAt(position);
                if(tabAt != null){
                    // Selecting the tab drives onTabSelected above, which updates the custom
                    // views; a position with no tab is ignored.
                    tabAt.select();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN)){
            // This flag decides in onBackPressed whether back shows the exit dialog or falls
            // through to the default behaviour.
            isActionDown = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 返回给内部Fragment进行处理的信息，如果内部Fragment没处理才走这里
        boolean canBackPress = FragmentHandleBackUtil.handleBackPress(this);
        // 不拦截返回信息，继续进行退出APP操作
        if (!canBackPress) {
            if (isActionDown) {
                // 展示退出应用提示框
                AppExitDialogUtil.showExitDialog(this);
            } else {
                // Reached when back arrives without a recorded key-down, such as a programmatic
                // call; the default behaviour then finishes the activity.
                super.onBackPressed();
            }
        }
    }

    //监听更新下载成功进行安装
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadSuccess(MessageEvent messageEvent) {
        if("app_update_download_success".equals(messageEvent.getType())){
            // The name is built from the current app version; a version of 21 gives SAVE_PATH +
            // "jyot_tm_21.apk".
            File file = new File(
                    UpdateActivity.SAVE_PATH + "jyot_tm_" + MainApplication.getAppVersion().getVersion() + ".apk");
            // If the APK is not at that path, the event is ignored and nothing is installed.
            if (file.exists()) {
                ApplicationUtil.installApk(IndexActivity.this, file);
            }

        }
    }

    //监听接口返回success为false的信息并弹框显示message内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive404Command(MessageEvent messageEvent){

        if("tip_404_dialog_show".equals(messageEvent.getType())){
            // The dialog is attached to whichever activity is current, not necessarily this one,
            // and is skipped when there is none.
            Activity activity = MainApplication.getCurrentActivity();
            if (activity!=null) {
                String message = (String)messageEvent.getMessage();
                Gson gson = new Gson();
                // The event's message is expected to be a JSON string of a ResponseModel; only its
                // message field is displayed.
                final ResponseModel model = gson.fromJson(message, ResponseModel.class);

                new CommonTipDialog(MainApplication.getCurrentActivity(), model.getMessage()).show();
            }
        }
    }
}
