/*
 * Hosts the main screen, built from four fragment pages in a ViewPager driven by bottom tabs, a
 * left drawer whose header DrawerHeaderHolder keeps, and an unread message badge. On create it
 * requests user info and the latest version and sets up push. On each resume it refreshes the
 * message count, shop info and drawer header, and opens pendingUrl if one is set. Network calls
 * post their results to the shared handler, and handleMessage tells them apart by the request
 * codes below, updating AccountManager or the badge, or showing an update dialog.
 */
package com.ixsazo.base.master;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseIndexFragment;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.entity.VersionInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.DiscoveryFragment;
import com.ixsazo.m_discovery.message.MessageListActivity;
import com.ixsazo.m_home.HomeGoodsFragment;
import com.ixsazo.m_mine.MineFragment;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.m_type.GoodsTypeFragment;
import com.ixsazo.service.PushIntentService;
import com.ixsazo.service.PushService;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.PackageUtils;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.DrawerHeaderHolder;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, android.view.View.OnClickListener {

    /**
     * Package-private so DrawerToggleListener can open and close it.
     */
    DrawerLayout            drawerLayout;

    private View             drawerToggleButton;

    private View             drawerMenuView;

    public TextView          titleView;

    private TextView         msgBadge;

    private RadioButton      tabMain;

    private RadioButton      tabGroup;

    private RadioButton      tabDiscover;

    private RadioButton      tabMine;

    private ScrollCancelableViewPager       viewPager;

    /**
     * 53 tags the permission request. 54 to 58 are passed to the API helpers and come back as
     * msg.what in handleMessage, so each code must stay distinct.
     */
    private final int        permissionRequestCode = 53;

    private final int        msgCountRequestCode = 54;

    private final int        userRequestCode = 55;

    private final int        shopRequestCode = 58;

    private final int        spareRequestCode= 57;

    private final int        versionRequestCode=56;

    private DrawerHeaderHolder              drawerHelper;

    @SuppressWarnings("rawtypes")
    private Class            pushServiceClass      = PushService.class;

    /**
     * While false, tab clicks in onClick only show a "data initializing" toast.
     */
    public boolean           dataReady             = false;

    private final boolean    allowBack             = true;

    /**
     * The four pages in tab order. A list index here equals both the pager position and the tab
     * index, which onPageSelected and onClick rely on.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    private ArrayList<BaseIndexFragment> indexFragments = new ArrayList<>();
    /**
     * Page whose fragment last got onTabSelected. It starts at 0 to match the pager's first page.
     */
    private int         currentTab         = 0;

    /**
     * Static copy of the last selected page, readable without a reference to the activity.
     */
    public static int        currentPage           = 0;

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long             lastBackTime          = 0;

    /**
     * Id returned by DownloadManager.enqueue for the latest APK download; it stays -1 until one is
     * queued.
     */
    public static long       downloadId            = -1;

    /**
     * Set from the version response; the update dialog listeners read it to get the download
     * address.
     */
    VersionInfo              versionInfo           = null;

    private boolean          isAgent              = false;

    /**
     * Written by DrawerStateListener and read by DrawerToggleListener.
     */
    boolean                  drawerOpen            = false;

    /**
     * Link opened once in onResume through IntentNavigator and then cleared.
     */
    public static String     pendingUrl            = "";

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each case acts only when arg1 is 1001 and obj is non-null, and otherwise ignores the
        // response. The message count is the exception: it hides the badge in that case.
        super.handleMessage(msg);
        switch (msg.what) {
            case userRequestCode:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserInfo info = (UserInfo) msg.obj;
                    AccountManager.getInstance().setUser(info);
                }
                break;
            case shopRequestCode:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserShopInfo shopInfo = (UserShopInfo) msg.obj;
                    AccountManager.getInstance().setShopInfo(shopInfo);
                    // The drawer header shows shop data, so it is redrawn after the new info is
                    // stored.
                    drawerHelper.refresh();
                }
                break;
            case versionRequestCode:
                if(msg.arg1== 1001&&msg.obj!=null)
                {
                    versionInfo=(VersionInfo) msg.obj;
                    // An update is offered only when the server's version code is higher than the
                    // installed one. Forced updates get an exit button as their second choice,
                    // while optional ones get a plain confirm dialog.
                    if(PackageUtils.getVersionCode()<versionInfo.getVersionCode())
                    {
                        if(versionInfo.getForced()==1)
                        {
                            DialogUtils.showCustomButtonDialog(this,
                                    "版本更新提示", versionInfo.getDescription(),new UpdateForcedListener(this),new ForcedExitListener(this));
                        }
                        else {
                            DialogUtils.showConfirmDialog(this,"版本更新提示",versionInfo.getDescription(),new UpdateOptionalListener(this));
                        }
                    }
                }
                break;
            case msgCountRequestCode:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    String msgCount = msg.obj.toString();
                    // An empty count or "0" hides the badge frame.
                    if (StringUtils.isEmpty(msgCount) || msgCount.equals("0")) {
                        findViewById(R.id.fl_msg_right).setVisibility(View.INVISIBLE);
                    }
                    else {
                        ((View) findViewById(R.id.fl_msg_right)).setVisibility(View.VISIBLE);
                        // Counts longer than two digits collapse. For example, "150" and "100"
                        // both show as "99+", while "42" and "99" show unchanged.
                        String text = msgCount.length() > 2 ? "99+" : msgCount;
                        msgBadge.setText(text);
                    }
                }
                else {
                    ((View) findViewById(R.id.fl_msg_right)).setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the user-info request first; the reply is handled later in handleMessage under
        // userRequestCode.
        fetchUser();
        if (savedInstanceState != null) {
            // Nulls the saved support-fragment state before super.onCreate restores it. This stops
            // the FragmentManager from recreating old fragment instances, since initViews always
            // builds fresh ones into fragments.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isAgent = AccountManager.getInstance().isAgent();
        initViews();
        fetchVersion();
        initPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A PUT_CART_HOME extra calls onClick(null), which selects page 0 when dataReady is true.
        if(intent!=null&&intent.getBooleanExtra("PUT_CART_HOME", false))
            onClick(null);
        if (intent.getBooleanExtra("PUT_CART_HOME", false)) {
            this.onClick(null);
        }
    }

    private void initViews() {
        findViews();
        // The drawer helper must exist before onResume, which calls refresh on it.
        drawerHelper = new DrawerHeaderHolder(this, drawerLayout, drawerMenuView);
        fragments.add(new HomeGoodsFragment());
        fragments.add(new GoodsTypeFragment());
        fragments.add(new DiscoveryFragment());
        fragments.add(new MineFragment());
        // The adapter reads from fragments, so the list is filled before the adapter is set.
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
        drawerToggleButton.setOnClickListener(new DrawerToggleListener(this));
        drawerMenuView.setOnClickListener(new EmptyClickListener(this));
    }

    private void findViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_left);
        drawerToggleButton = findViewById(R.id.rl_yaw);
        drawerMenuView = findViewById(R.id.ll_yaw);
        titleView = (TextView) findViewById(R.id.top_title);
        msgBadge = ((TextView) findViewById(R.id.tv_msg_right));
        tabMain = (RadioButton) findViewById(R.id.rbt_main);
        tabGroup = (RadioButton) findViewById(R.id.rbt_group);
        tabDiscover = (RadioButton) findViewById(R.id.rbt_discover);
        tabMine = (RadioButton) findViewById(R.id.rbt_mine);
        viewPager = (ScrollCancelableViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        // The tab containers and the badge frame all route to this activity's onClick.
        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_main, R.id.rl_discover, R.id.rl_group, R.id.rl_mine, R.id.fl_msg_right});
    }

    private void initPush() {
        PackageManager pkgManager = getPackageManager();

        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Missing permissions are requested first; push is then initialized in onRequestPermissionsResult
        if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
            requestPermissions();
        }
        else {
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        }

        // The intent service is registered on every path, whether or not initialize has run yet.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        // Logs the primary ABI and whether the native library file is present in nativeLibraryDir,
        // for diagnostics only.
        if (Build.VERSION.SDK_INT >= 21) {
            String cpu_arch = Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
            LogUtils.logError("cpu arch = " + cpu_arch);
        }

        File libFile = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
        LogUtils.logError("libgetuiext2.so exist = " + libFile.exists());
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes go to the base class.
        if (requestCode != permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Push is initialized on both branches, so a denied permission does not stop it; only the
        // granted path logs the client id.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
            LogUtils.logError("ClientId:" + PushManager.getInstance().getClientid(getApplicationContext()));
        }
        else {
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        fetchMsgCount();
        fetchShop();
        // The drawer header is redrawn on every resume so it shows current account data.
        drawerHelper.refresh();
        // pendingUrl is consumed here, so each link opens only once.
        if (!StringUtils.isEmpty(pendingUrl)) {
            IntentNavigator.openLinkTarget(this,pendingUrl);
            pendingUrl = null;
        }
    }

    private void fetchUser() {
        if (AccountManager.getInstance().isLogin()) {
            // The account query sends the stored phone number encrypted with DesUtils. The tag
            // this.toString() ties the request to this activity.
            UserApi.requestUserInfo("api/User/GetByAccount?account=" + DesUtils.encrypt(AccountManager.getInstance()
                    .getUser()
                    .getPhone()), handler, userRequestCode, this
                    .toString());
        }
    }

    private void fetchShop() {
        // Requested only for agents with no cached shop info. Once handleMessage stores the info,
        // later resumes skip the call.
        if (AccountManager.getInstance().isAgent() && AccountManager.getInstance().getShopInfo() == null)
            ApiRequestHelper.request(
                    "api/Shop/GetShop?userId=" +  AccountManager.getInstance().getUser().getUserID(),
                    handler, shopRequestCode, UserShopInfo.class, this.toString());
    }

    private void fetchMsgCount() {
        // Logged-out users get no request, and the badge is hidden directly.
        if (AccountManager.getInstance().isLogin())
            ApiRequestHelper.authorizedRequest("api/User/GetNewMsgCount?userId=" +  AccountManager.getInstance().getUser().getUserID(), handler,
                    msgCountRequestCode, null, "GET", this
                            .toString());
        else
            findViewById(R.id.fl_msg_right).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int tabIndex) {
        // currentPage is updated on every selection, even when the tab is unchanged.
        currentPage = tabIndex;
        // Example: moving from page 0 to page 2 checks tabDiscover, calls onTabUnselected(1) on
        // fragments[0], then calls onTabSelected(1) on fragments[2] and sets currentTab to 2.
        if (tabIndex != currentTab) {

            switch (tabIndex) {
                case 0:
                    tabMain.setChecked(true);
                    break;
                case 1:
                    tabGroup.setChecked(true);
                    break;
                case 2:
                    tabDiscover.setChecked(true);
                    break;
                case 3:
                    tabMine.setChecked(true);
                    break;
            }

            fragments.get(currentTab).onTabUnselected(1);
            currentTab = tabIndex;
            fragments.get(currentTab).onTabSelected(1);

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        if (!dataReady) ToastUtils.show("数据初始化中...");

        else {
            int index = 0;
            // A null view, as passed from onNewIntent, leaves index at 0 and so gives the first
            // page. The message frame opens MessageListActivity and returns without touching the
            // pager.
            if (v != null) switch (v.getId()) {
                case R.id.rl_main:
                    break;
                case R.id.rl_discover:
                    index = 2;
                    break;
                case R.id.rl_mine:
                    index = 3;
                    break;
                case R.id.rl_group:
                    index = 1;
                    break;
                case R.id.fl_msg_right:
                    startActivity(new Intent(this, MessageListActivity.class));
                    return;
                default:
                    break;
            }
            // Jumps without a smooth scroll. The pager then calls onPageSelected, which syncs the
            // radio buttons and the tab callbacks.
            if (index != currentTab) viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // Only the first key-down of back counts; repeats and other keys go to super. Example: a
        // press at time t shows the toast, and a press at t+1500 exits. A press at t+2500 instead
        // shows the toast again and resets lastBackTime. Either way handled stays true, so the
        // system does not also finish the activity.
        if (allowBack && (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            }
            else MApplication.exitApp(this);
            handled = true;
        }
        else handled = super.dispatchKeyEvent(event);
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Clears the input method's view references before the base teardown runs.
        clearInputMethodViews(this);
        super.onDestroy();
    }

    // /////////////////内部类//////////////

    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the shared instance from fragments rather than a new one, so the same
            // objects receive the tab callbacks.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only position 3 is actually destroyed. Pages 0 to 2 stay attached once created and
            // keep their views when swiped away, while the last page is removed and re-added with
            // its saved state when it comes back.
            if (position == 3) super.destroyItem(container, position, object);
        }
    }

    private void fetchVersion() {
        // The reply is handled under versionRequestCode and may raise an update dialog.
        ApiRequestHelper.request("api/Version/GetVer?type=0", handler, versionRequestCode, VersionInfo.class, MainActivity.this.toString());
    }

    private void openBrowser(String url) {
        // Hands the URL to any app that handles ACTION_VIEW. It is used when no save path is
        // available.
        Intent download = new Intent();
        download.setAction("android.intent.action.VIEW");
        download.setData(Uri.parse(url));
        startActivity(download);
    }

    final void downloadApk(String url) {
        // An empty address falls back to a built-in default APK link.
        url = StringUtils.isEmpty(url) ? "http://download.example/Download/android/app.apk" : url;
        String downloadPath = CommonUtils.buildSavePath(HttpHelper.getFileName(url), true);
        // An empty path from buildSavePath sends the download to the browser instead of
        // DownloadManager.
        if (StringUtils.isEmpty(downloadPath)) {
            ToastUtils.show("SD卡异常，转入浏览器下载");
            openBrowser(url);
        }
        else {

            Uri resource = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            // downloadPath is passed as the directory type and the URL's file name as the subpath
            // inside the app's external files directory.
            request.setDestinationInExternalFilesDir(this, downloadPath, HttpHelper.getFileName(url));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDescription("正在更新" + getResources()
                    .getString(R.string.app_name) + "最新版本");
            request.setTitle(getResources()
                    .getString(R.string.app_name));
            // Media scanning and the completion notification are set only on API 11 and above.
            if (Build.VERSION.SDK_INT >= 11) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setVisibleInDownloadsUi(true);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The enqueue id is stored in the static downloadId.
            downloadId = downloadManager.enqueue(request);
        }
    }

    /**
     * 清理InputMethodManager里的分配的View缓存;
     */
    public void clearInputMethodViews(Context destContext) {
        // With no context there is nothing to clear, and a missing InputMethodManager also returns
        // quietly.
        if (destContext == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Reads three private InputMethodManager fields by reflection and nulls each non-null
            // one, so the manager drops its view references. Any failure, such as a field missing
            // on a platform version, is caught and only printed.
            Field mCurRootViewField = imm.getClass()
                    .getDeclaredField("mCurRootView");
            Field mServedViewField = imm.getClass()
                    .getDeclaredField("mServedView");
            Field mNextServedViewField = imm.getClass()
                    .getDeclaredField("mNextServedView");

            if (!mCurRootViewField.isAccessible()) {
                mCurRootViewField.setAccessible(true);
            }
            if (mCurRootViewField.get(imm) != null) {
                mCurRootViewField.set(imm, null);
            }
            if (!mServedViewField.isAccessible()) {
                mServedViewField.setAccessible(true);
            }
            if (mServedViewField.get(imm) != null) {
                mServedViewField.set(imm, null);
            }

            if (!mNextServedViewField.isAccessible()) {
                mNextServedViewField.setAccessible(true);
            }
            if (mNextServedViewField.get(imm) != null) {
                mNextServedViewField.set(imm, null);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
