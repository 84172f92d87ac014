/*
 * Drives the app's home screen: a map showing the default car, a scrollable column of status
 * cards, a top banner carousel, a marketing pager, a tool grid, a hot-goods strip, and shortcuts
 * into many other screens. Setup is split between onCreateView, which binds views and the map, and
 * onActivityCreated, which wires listeners, adapters, receivers and the first requests. After
 * that, initData, event-bus callbacks and location changes post network requests through netPost,
 * each tagged with a thread name. Replies come back to uiSuccess, uiError and uiFinish, which
 * branch on that name and fill views and shared fields such as curCarInfo, mMapColumnData,
 * examScore and mNewInfoList. A Timer polls the bound car's live track every 15 seconds. Camera,
 * album and crop results return through onActivityResult to replace the personalised banner image.
 */
package com.tordalia.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.adapter.CommonToolListAdapter;
import com.tordalia.app.adapter.HomeHotListAdapter;
import com.tordalia.app.adapter.MainMarketPageAdapter;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.bean.CityTreeByCurrentCityBean.CityInfo;
import com.tordalia.app.bean.CityTreeByCurrentCityBean.ProvinceInfo;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.CmsHomePage4ztBean.NewInfo;
import com.tordalia.app.bean.DynamicDisplayColumnBean;
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean;
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;
import com.tordalia.app.bean.FirstPageDataBean;
import com.tordalia.app.bean.GetCheDangDangUrlBean;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.GetSelectMobilePhoneBean;
import com.tordalia.app.bean.GetVehServiceUrlConfigBean;
import com.tordalia.app.bean.GetVehicleDrivingBehaviorScoreBean;
import com.tordalia.app.bean.GetVehicleRestBean;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.bean.IsSupportServiceBean;
import com.tordalia.app.bean.QueryRoadlanVideoBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean.Track;
import com.tordalia.app.bean.UserBanner;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.event.UpdateDetectionEvent;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.CitiesActivity;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.GoodsDetailActivity;
import com.tordalia.app.ui.activity.KeepAccountsActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MobileApproveActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.activity.ServiceUrlActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.ui.base.MainBaseAMapFragment;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.ui.widget.AspectRatioImageView;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.ui.widget.LoopViewPager;
import com.tordalia.app.ui.widget.MyGridView;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.FileUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.ui.chat.ChatActivity;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.widget.MyyTipsWindow;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.event.UpdateVche;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.HorizontalListView;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.slidingpanel.BounceInterpolator;
import com.tordalia.oxygen.xthird.slidingpanel.EasingType;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;

public class MainHomeFragment extends MainBaseAMapFragment implements IActionBarCarItem,
        EasyPermissions.PermissionCallbacks, IActionCarBtn, AMap.OnMapClickListener {


    /**
     * Request code for the Wi-Fi settings screen, opened from a banner whose newsId is "0". When
     * that screen returns, onActivityResult reloads the news only if
     * RoadLensHomeFragment.isRoadWifi reports true for the activity.
     */
    private static final int REQUESTCODE_WIFI_FRAGMENT = 9009;
    /**
     * Period in milliseconds of the track-polling TimerTask built by startTask. Because the task
     * is scheduled with delay 0, the first serviceObjsRealTrack request goes out at once and the
     * next ones follow every 15000 ms, that is every 15 seconds.
     */
    public static final int Task_Period_Time = 15000;

    /**
     * Entry tiles of the status area. Their click listeners are attached in onActivityCreated,
     * after initView has bound them.
     */
    private LinearLayout main_home_car_ubi;
    private LinearLayout main_home_shake_navi;
    private LinearLayout main_home_car_vhr;
    private LinearLayout new_car_service_mall;

    /**
     * Two ways into the ModuleManager module. up_traffic_button opens the camera preview and
     * more_traffic_button opens the module's main screen. Both fill ModuleManager.auth first.
     */
    private View up_traffic_button;
    private View more_traffic_button;
    private RelativeLayout bxfw_rl;
    private LinearLayout llCarCondition;
    /**
     * Kept as a field so that the dialog's own button listeners can dismiss it. It is rebuilt on
     * each click on a banner whose newsId is "0".
     */
    private AlertDialog alertDialog;
    private WaveView ubi_progressview;
    private WaveView vhr_progressview;
    private TextView ubi_score;
    /**
     * Shown instead of car_info_rl when there is no default car or when the default car is not
     * bound. Its text is then one of the two spannable strings built in initView.
     */
    private TextView car_tip;
    private LinearLayout car_info_rl;
    private TextView car_number;
    private TextView car_state;
    private TextView car_speed;
    private TextView car_public;
    private TextView car_distance;
    private TextView car_time;
    /**
     * Tip text for a car that is not bound. The last four characters of the string form a
     * clickable span; the text is assigned to car_tip by updateCar.
     */
    private SpannableStringBuilder bindSpannableString;
    /**
     * Tip text shown when the user has no car at all. It uses the same span layout as
     * bindSpannableString, but over R.string.main_add_device.
     */
    private SpannableStringBuilder addSpannableString;
    /**
     * The label of this view also serves as its state. updateCar sets it to "添加车辆", "绑定设备" or
     * "违章代缴", and the click handler compares the current text with these three strings to decide
     * what to open.
     */
    private TextView operation_text;
    private RelativeLayout jgfw_rl;
    private LinearLayout gui_zhou_ll;
    private TextView vhr_score;
    /**
     * Top banner carousel fed by NewsPagerAdapter. Both updateNews and refreshNews replace its
     * adapter instead of notifying the old one.
     */
    private LoopViewPager mViewPager;
    private HorizontalListView mHorizontalListView;
    private MyGridView mCommonGridView;
    private TextView tvHotMore;
    private UserPrefenrence mPres;
    /**
     * City name read from LocManager at startup. getStorelist posts only when it is non-empty. The
     * cityList reply searches the city tree for this exact name to find its id.
     */
    String currentCity;
    /**
     * City tree from the last cityList reply. It is passed to CitiesActivity as the "citiesDetail"
     * extra and searched by getIdFromName.
     */
    public CityTreeByCurrentCityBean.Detail detail;
    /**
     * Id of currentCity as found in the city tree. getVehicleRest sends it as the licence city and
     * sends an empty string while it is still unknown.
     */
    String currentCityId;
    private RelativeLayout main_market_img_rl;
    private CommonToolListAdapter mCommonToolListAdapter;
    private HomeHotListAdapter mHomeHotListAdapter;
    private NestedScrollView nestedScrollView;
    private TextView tvTitle;
    /**
     * Overlay view that belongs to the host activity, not to this fragment's layout. The panel
     * listener shows it while mSlidingPanel is open, and touching it closes the panel.
     */
    View hideView = null;
    private String provinceId;
    /**
     * Chat settings read from the default SharedPreferences. Its userName is compared with "demo"
     * to gate several features, and it filters the unread-chat count query.
     */
    private ChatConfiguration mConfig;
    private CardView hot_more_rl;
    /**
     * Holds at most the first three "recommendGood" items. This same list was handed to
     * mHomeHotListAdapter at construction, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ColumnDataBean> mRecommendGoodColumnData;
    /**
     * List handed to mCommonToolListAdapter. It is filled with the same ColumnDataBean objects
     * that the "toolBar" entry of mMapColumnData holds.
     */
    private List<ColumnDataBean> mToolBarColumnData;
    private CardView marketing_position_carview;
    private NewsPagerAdapter mNewsPagerAdapter;
    private ViewPager market_pager;
    private LoopCirclePageIndicator market_indicator;
    private TextView video_location;
    private TextView video_weather;
    private ImageView main_market_img;
    private ImageView play_img;
    private TextView outsideAirTemp;
    private ViewFlipper push_up_flipper;
    /**
     * Phone number that the roadlenDeviceResourceRequest reply puts into the dialer. The
     * getSelectMobilePhone reply overwrites it.
     */
    private String mobilePhone = "96767";
    private TextView weather_rest;
    private TextView weather_num;
    private TextView weather_washcar;
    private ImageView weather_img;
    private TextView carbonEmission_tv;
    /**
     * Latest vehicle exam result. examResultType "1" is the only value for which
     * setConditionValues shows the score and for which the health-record tile opens
     * DetectionActivity. In every other case examScore holds "--".
     */
    String examScore, examResultType;
    /**
     * Title passed to ServiceUrlActivity. The police or insurance tile sets it just before its
     * getVehServiceUrlConfig request, and the reply reads it when it arrives.
     */
    String serviceName = "";
    PhoneReceiver mPhoneReceiver;
    MyMsgReciver mMsgReciver;
    /**
     * Lets the connectivity receiver skip the first broadcast it gets, which arrives right after
     * registration. Only later network changes reload the news.
     */
    private boolean isFirstConnect = true;
    private MainMarketPageAdapter mainMarketPageAdapter;
    /**
     * CMS banners from the latest cmsHomePage4zt reply. updateNews appends them after the locally
     * built entries.
     */
    private ArrayList<NewInfo> mNewInfoList = new ArrayList<NewInfo>();
    /**
     * Full list shown by the banner pager, in this order: the personal banner (newsId "2"), an
     * optional PK banner (newsId "1"), then the entries of mNewInfoList.
     */
    private ArrayList<NewInfo> mNewInfoListSource = new ArrayList<NewInfo>();
    /**
     * Image options for banners: cached in memory and on disk, with corners rounded by 10 px.
     */
    public DisplayImageOptions mBrandImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
    private QueryRoadlanVideoBean mQueryRoadlanVideoBean;
    public DisplayImageOptions videoImgOptions = ImageLoaderFactory.getImageOptions(R.drawable.main_video, R.drawable.main_video);
    /**
     * Column lists keyed by columnType, taken from dynamicDisplayColumn replies, plus the local
     * "toolBar" entry. The keys read here are "recommendGood", "market", "colorBlock" and
     * "toolBar".
     */
    private Map<String, List<ColumnDataBean>> mMapColumnData;
    private List<ColumnDataBean> mMarketColumnData;
    /**
     * Registered in onResume and unregistered in onPause, so the unread-chat badge only updates
     * while the fragment is in the foreground.
     */
    private ContentObserver mChatObserver = new ChatObserver();
    /**
     * Set at the end of the first createMyyDialog call. Every later onResume call then returns at
     * once.
     */
    private boolean isshowMyyTip = false;

    /**
     * Car the home screen shows. It is reloaded from MyApplication.getDefaultCar on init, on
     * events and in updateCar. Track replies overwrite its position fields before the map marker
     * is drawn.
     */
    private CarInfo curCarInfo;
    /**
     * Created in onCreateView. Track replies draw the car into it with addMark, and track errors
     * clear it.
     */
    MarkLayer markLayer;
    /**
     * mTimer is created as a daemon timer in onActivityCreated and cancelled in onDestroy. mTask
     * is replaced by every startTask call and cancelled in onPause.
     */
    TimerTask mTask;
    Timer mTimer;

    SlidingPanel mSlidingPanel = null;
    /**
     * Limits the toast for track error 493 to once per selected car. actionCarItem sets it back to
     * true.
     */
    private boolean mTip = true;
    /**
     * Set when the SOS dial intent starts, so that PhoneReceiver reports only the next outgoing
     * call.
     */
    private Boolean isCallSos = false;
    public String mCityName; // 当前cityname

    /**
     * Action bar background alpha computed by the scroll listener, between 0 and 0.8. getmAlpha
     * exposes it.
     */
    private float mAlpha = 0;

    private final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";
    private BroadcastReceiver mBroadcastReceiver;

    // 轮播页面最小纵向缩放比例
    private final float MIN_SCALE_Y = 0.9f;

    /**********************************************
     * video activity
     ******************************************************/
    private static final String VIDEO_PACKGAE_NAME = "cyhy.hkk";
    /**
     * Package and activity that the shake-navigation tile starts by explicit class name when that
     * package is installed.
     */
    private static final String VIDEO_ACTIVITY_NAME = "com.zenrira.activity.WelcomeAcy";

    /**
     * Apart from loading the chat settings, copies the bundled APK_NAME asset to a temp file on a
     * background thread, deleting any older copy first. The shake-navigation tile later passes
     * that file to AndroidUtils.update. Copy errors are only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(getActivity()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = FileUtils.createTmpFile(getActivity(), APK_NAME);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    AndroidUtils.copyAssetsFile(getActivity(), APK_NAME, file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void createMyyDialog() {
        // createMyyDialog runs on every onResume. Once the flag at the end has been set, each
        // later call stops here.
        if (isshowMyyTip) {
            return;
        }
        if ("4.5.0".equals("1.0.3")) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myy", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("myytip", false)) {
                final MyyTipsWindow tipsWindow = new MyyTipsWindow(getContext());
                tipsWindow.setClickCallBack(new MyyTipsWindow.myyClickCallBack() {
                    @Override
                    public void gotoMyyCamera() {
                        initModuleManager();
                        ModuleManager.inModuleCameraPreview(getActivity(), MyApplication.getPref().userId);
                    }
                });
                tipsWindow.show();
                // 6秒后自动关闭提示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may already have closed the window by the time the 6-second
                        // delay ends, so it is dismissed only if it is still showing.
                        if (tipsWindow.isShowing()) {
                            tipsWindow.dismiss();
                        }
                    }
                }, 6000L);
                // The flag is written right after show, so the tip is not offered again even if
                // the app stops before it closes.
                sharedPreferences.edit().putBoolean("myytip", true).apply();
            }
        }
        isshowMyyTip = true;
    }

    /**
     * Inflates the layout, sets up the map with this fragment as its click listener, and binds the
     * views. markLayer is created here, before any track reply can call addMark with it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        initMap(view, savedInstanceState);
        getAMap().setOnMapClickListener(this);
        setAnimated(true);
        initView(view);

        // 手机安全区域设置
        // 获取布局
        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        // 原布局参数，上边距加上状态栏高度
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl_main.getLayoutParams();
        // The params object is the one the view already holds, so changing its margins in place
        // before the first layout pass takes effect without another setLayoutParams call.
        lp.setMargins(lp.leftMargin, lp.topMargin + StatusBarUtil.getStatusBarHeight(getActivity()), lp.rightMargin,
                lp.bottomMargin);

        markLayer = new MarkLayer();
        return view;
    }

    /**
     * Second setup phase, run once the host activity exists. It sets up the title and action bar,
     * the sliding panel, receivers, the scroll-driven bar colour, click handlers, pagers and
     * adapters, and then the first requests. mMapColumnData and both adapters are created before
     * getToolbarData and the dynamicDisplayColumn reply write into them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepareParam();
        initAttribute(); //初始化属性
        registerReciver();

        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_CONNECTIVITY_CHANG)) {
                    if (isFirstConnect) {
                        isFirstConnect = false;
                        return;
                    }
                    // A network change after the first one requests cmsHomePage4zt again. Its
                    // reply rebuilds the banner pager.
                    getNews();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTIVITY_CHANG);
        // Registered on the activity and unregistered in onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        mActionBar.addFolderView();
        mActionBar.getFolderView().setVisibility(View.GONE);
        // The car button toggles the action bar's folder view between visible and gone.
        mActionBar.setOnCarClickListener(new OFActionBar.OnCarClickListener() {

            @Override
            public void onClick() {
                if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
                    mActionBar.getFolderView().setVisibility(View.GONE);
                } else {
                    mActionBar.getFolderView().setVisibility(View.VISIBLE);
                }
            }
        });
        View contentLayout = findView(R.id.contentLayout);
        // A touch that closes an open folder view is consumed for the whole gesture. stop stays
        // true until ACTION_UP or ACTION_CANCEL, so the content underneath sees none of that
        // gesture. Example: with the folder open, DOWN hides it and returns true, the MOVE events
        // return true, and UP resets stop and returns true.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            boolean stop = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
                    mActionBar.getFolderView().setVisibility(View.GONE);
                    stop = true;
                }
                if (stop) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        stop = false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        mActionBar.setRefreshBackground();//actionbar 背景色
        mActionBar.setRightImageBackground();
        mActionBar.setmCarBtnBackground();
        // The bar starts fully transparent (alpha 0) to match scroll position 0. The scroll
        // listener raises the alpha as the page scrolls.
        mActionBar.setnoBackgroundColor(Utils.getColorWithAlpha(0.0F, getResources().getColor(com.tordalia.roadlens.R.color.white)));
        // The view with id statusbarutil_translucent_view, looked for as child 1 of the content
        // root, gets the same colour so that status bar and action bar match.
        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        if (null != contentView) {
            View statusView = contentView.getChildAt(1);
            if (null != statusView && statusView.getId() == R.id.statusbarutil_translucent_view) {
                statusView.setBackgroundColor(Utils.getColorWithAlpha(0.0F, getResources().getColor(com.tordalia.roadlens.R.color.white)));

            }
        }
        tvTitle.setTextColor(getResources().getColor(com.tordalia.roadlens.R.color.white));
        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message_light);
        mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys_light);
        mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
        Drawable topDrawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        // Only the right-hand compound drawable is replaced. Indexes 0, 1 and 3 keep the left, top
        // and bottom drawables as they were.
        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], topDrawable, tvTitle.getCompoundDrawables()[3]);


        // Within the first action-bar height of scrolling, the alpha grows linearly toward 0.8 and
        // the light icon set is used. Beyond that height the dark icons and the home_title colour
        // are used, and the background keeps the alpha it was last given. Example: with a 48 px
        // bar and scrollY 24, the alpha is 24 × 0.8 / 48 = 0.4.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v != null) {
                    if (Math.abs(scrollY) <= getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height)) {
                        int colorBackWithAlpha = getResources().getColor(com.tordalia.roadlens.R.color.white);
                        // Math.min caps the alpha at 0.8. At scrollY equal to the bar height the
                        // formula gives exactly 0.8.
                        mAlpha = Math.min(0.8f, Math.abs(scrollY) * 0.8f / getResources().getDimension(com.tordalia.vhr.R.dimen.actionbar_height));
                        mActionBar.setnoBackgroundColor(Utils.getColorWithAlpha(mAlpha, colorBackWithAlpha));
                        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
                        if (null != contentView) {
                            View statusView = contentView.getChildAt(1);
                            if (null != statusView && statusView.getId() == R.id.statusbarutil_translucent_view) {
                                statusView.setBackgroundColor(Utils.getColorWithAlpha(mAlpha, colorBackWithAlpha));
                            }
                        }
                        tvTitle.setTextColor(getResources().getColor(com.tordalia.roadlens.R.color.white));
                        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message_light);
                        mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys_light);
                        mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
                        Drawable topDrawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
                        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], topDrawable, tvTitle.getCompoundDrawables()[3]);
                    } else {
                        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message);
                        mActionBar.setRightImageBtn(R.drawable.home_nav_btn_sys);
                        mActionBar.setCarImage(com.tordalia.vhr.R.drawable.home_nav_btn_car_change);
                        tvTitle.setTextColor(getResources().getColor(R.color.home_title));
                        Drawable topDrawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down2);
                        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], topDrawable, tvTitle.getCompoundDrawables()[3]);
                    }
                }
            }
        });
        mMapColumnData = new HashMap<>();
        mRecommendGoodColumnData = new ArrayList<ColumnDataBean>();
        mToolBarColumnData = new ArrayList<ColumnDataBean>();
        mMarketColumnData = new ArrayList<ColumnDataBean>();
        // A timer left over from an earlier onActivityCreated is cancelled before a new one is
        // made, so only one polling thread is kept.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Passing true makes the timer's thread a daemon, so it does not keep the process alive.
        mTimer = new Timer(true);

        // Dispatches on the label set by updateCar. With no car it opens CarAddActivity and passes
        // a CarListAdapter through putToTransfer. With an unbound car it opens CarSetNoActivity
        // with a Vehicle copy of the default car. With a bound car it posts queryHisVehicles, and
        // the reply chooses the violations screen. Demo users only get a toast in that last case.
        operation_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operation_text.getText().toString().equals("添加车辆")) {
                    MyApplication.putToTransfer(CarListAdapter.CAR_ADAPTER, new CarListAdapter(getActivity()));
                    Intent intent = new Intent(getActivity(), CarAddActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (operation_text.getText().toString().equals("绑定设备")) {
                    Intent intent = new Intent(getActivity(), CarSetNoActivity.class);
                    VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
                    CarInfo carInfo = MyApplication.getDefaultCar();
                    vehicle.objId = carInfo.objId;
                    // isBind is turned into a string by concatenating it with an empty string,
                    // because Vehicle.isbind is a String.
                    vehicle.isbind = carInfo.isBind + "";
                    vehicle.lpno = carInfo.lpno;
                    vehicle.idName = carInfo.idName;
                    MyApplication.putToTransfer("carInfo", vehicle);
                    startActivity(intent);
                } else if (operation_text.getText().toString().equals("违章代缴")) {
                    if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                        Toast.makeText(getActivity(), R.string.show_car_register_carnet, Toast.LENGTH_SHORT).show();
                    } else {
                        String queryHisVehicles = PackagePostData
                                .queryHisVehicles();
                        // The reply is handled in the queryHisVehicles branch of uiSuccess.
                        netPost("queryHisVehicles", queryHisVehicles, QueryHisVehiclesBean.class);
                    }
                    MobclickAgent.onEvent(getActivity(), "eventid_violation");
                }
            }
        });

        // 驾驶习惯
        main_home_car_ubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "UBI", getString(R.string.main_ubi));
                // A null or empty privateCars preference means the user has no car, so the host's
                // skip dialog is shown instead of the driving-habit screen.
                if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_uib, false, null);
                } else {
                    Intent intent = new Intent(getActivity(), CarHabitActivity.class);
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), "eventid_fingerprint");
                }
            }
        });

        // 车辆健康档案
        main_home_car_vhr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "QCJKDA", getString(R.string.main_vhr));
                if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                    ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_vehicle, false, null);
                } else {
                    // DetectionActivity opens only for a bound car whose last exam has
                    // examResultType "1", and examScore is passed along. Before that, the vhr
                    // module's PackagePostData receives the application instance.
                    if (MyApplication.getDefaultCar().isBinded()) {
                        if ("1".equals(examResultType)) {
                            //启动新的Activity
                            com.tordalia.vhr.base.PackagePostData.intContext(MyApplication.getMInstance());
                            Intent intent = new Intent(getActivity(), DetectionActivity.class);
                            intent.putExtra("scoreValue", examScore);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_vehicle_data), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 跳转到绑车界面
                        ((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_bind_vehicle, false, null);
                    }
                }
                MobclickAgent.onEvent(getActivity(), "eventid_vhr");
            }
        });

        // 摇一摇导航
        main_home_shake_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package is installed, its activity is started by explicit class name in a
                // new task, and any failure to start is swallowed. Otherwise the APK copied in
                // onCreate is handed to AndroidUtils.update.
                if (AndroidUtils.checkApkExist(getActivity(), VIDEO_PACKGAE_NAME)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName(VIDEO_PACKGAE_NAME, VIDEO_ACTIVITY_NAME);
                        startActivity(intent);
                    } catch (Exception e1) {
                    }
                } else {
                    File trueDirFile = FileUtils.createTmpFile(getActivity(), APK_NAME);
                    AndroidUtils.update(getActivity(), trueDirFile.getPath());
                }
            }
        });

        // 新车服务商城
        new_car_service_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click before opening the service market screen; the same pattern of
                // a click record followed by a Umeng event runs through the other tiles.
                addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                Intent intent = new Intent(getActivity(), ServiceMarketWebActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "eventid_market");
            }
        });
        // 上部交通一览
        up_traffic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "CKMYY", getString(R.string.a_glance));
                initModuleManager();
                ModuleManager.inModuleCameraPreview(getActivity(), MyApplication.getPref().userId);
                MobclickAgent.onEvent(getActivity(), "eventid_glance");
            }
        });
        // 更多交通一览
        more_traffic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "CKMYY", getString(R.string.a_glance));
                initModuleManager();
                ModuleManager.inModule(getActivity(), MyApplication.getPref().userId);
                MobclickAgent.onEvent(getActivity(), "eventid_glance");
            }
        });

        // 视频播放

        main_market_img_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a queryRoadlanVideo reply has supplied both a play URL and a
                // latitude. After that, the clip opens with its position, speed, weather and
                // address details.
                if (mQueryRoadlanVideoBean == null || mQueryRoadlanVideoBean.detail == null || TextUtils.isEmpty(mQueryRoadlanVideoBean.detail.playUrl) || TextUtils.isEmpty(mQueryRoadlanVideoBean.detail.posLatitude)) {
                    return;
                } else {
                    // ModuleManager.auth is filled from the current login before MyyHelper or
                    // ModuleManager is called.
                    initModuleManager();
                    MyyHelper.inVideoShare(getActivity(),
                            mQueryRoadlanVideoBean.detail.playUrl, mQueryRoadlanVideoBean.detail.vehicleId,
                            mQueryRoadlanVideoBean.detail.resourceFileId,
                            false,
                            false,
                            new MyyActivity.ShareShowInfo(mQueryRoadlanVideoBean.detail.posLatitude,
                                    mQueryRoadlanVideoBean.detail.posLongitude, "0",
                                    mQueryRoadlanVideoBean.detail.speed,
                                    mQueryRoadlanVideoBean.detail.weather, mQueryRoadlanVideoBean.detail.outsideAirTemp,
                                    mQueryRoadlanVideoBean.detail.createTime,
                                    mQueryRoadlanVideoBean.detail.locationProvince, mQueryRoadlanVideoBean.detail.locationCity,
                                    mQueryRoadlanVideoBean.detail.locationDistrict, mQueryRoadlanVideoBean.detail.locationStreet,
                                    mQueryRoadlanVideoBean.detail.posDirection, "0"));
                }
            }
        });

        // With padding on both sides and clipToPadding false, the neighbouring banners show at the
        // edges. The page margin sets the gap between them.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding((int) getResources().getDimension(com.tordalia.vhr.R.dimen.dimen_40),
                0, (int) getResources().getDimension(com.tordalia.vhr.R.dimen.dimen_40), 0);
        mViewPager.setPageMargin((int) getResources().getDimension(com.tordalia.vhr.R.dimen.dimen_16));
        // Keeps up to ten pages on each side alive, so the peeking neighbours stay built while the
        // carousel scrolls.
        mViewPager.setOffscreenPageLimit(10);

        // Shrinks pages vertically by their distance from the centre. The scale is 1 at position
        // 0, falls to MIN_SCALE_Y (0.9) at ±1, and stays at 0.9 beyond that. Example: position
        // −0.5 gives 0.9 + 0.5 × 0.1 = 0.95, and position 0.25 gives 0.9 + 0.75 × 0.1 = 0.975.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {


                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleY(MIN_SCALE_Y);
                } else if (position <= 1) { // [-1,1]

                    if (position < 0) { // [-1,0]
                        int max = 1;
                        float factor = MIN_SCALE_Y + (max + position) * (1 - MIN_SCALE_Y);
                        page.setScaleY(factor);

                    } else { // (0,1]
                        int max = 1;
                        float factor = MIN_SCALE_Y + (max - position) * (1 - MIN_SCALE_Y);
                        page.setScaleY(factor);

                    }
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setScaleY(MIN_SCALE_Y);
                }
            }
        });

        final String showIntervalTime = MyApplication.getInitPref().picShowInterval;

        mCommonGridView.setFocusable(false);
        // Positions follow the order of the toolBar list built by getToolbarData. Position 0 opens
        // KeepAccountsActivity and needs a default car. Position 1 opens the car-owner chat, or
        // showDemoDialog for demo accounts.
        mCommonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {// 车辆花费
                    if (MyApplication.getDefaultCar() == null) {
                        Toast.makeText(getActivity(), R.string.sffa_toast_msg,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent it = new Intent(getActivity(),
                            KeepAccountsActivity.class);
                    startActivity(it);
                    MobclickAgent.onEvent(getActivity()
                                    .getApplicationContext(),
                            "eventid_vehicleaccount");
                } else if (position == 1) { // 车主交友
                    addaddFunctionClicks("1", "JYHD", getString(R.string.menu_carnet));
                    if ("demo".equalsIgnoreCase(mConfig.userName)) {
                        showDemoDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), CarNetMainActivity.class);
                        startActivity(intent);
                    }
                    MobclickAgent.onEvent(getActivity(), "eventid_riders");
                }

            }
        });

        // 热门推荐 更多
        tvHotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "RMTJ_GDAN", getString(R.string.recommended_more));
                Intent intent = new Intent(getActivity(), ServiceShopActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "eventid_goods_more");
            }
        });
        // Hot-goods tiles are (screen width − 40 dp − 3.6 px) / 3 wide and three quarters of that
        // high. The list is screen width − 16 dp wide and one tile high. Example: a 1080 px screen
        // at density 3 gives tiles of (1080 − 120 − 3.6) / 3 ≈ 318 px by 239 px, and a list 1032
        // px wide.
        float widthScreen = AndroidUtils.getScreenInfoWidth(getActivity());

        float with = (widthScreen - AndroidUtils.dip2px(getActivity(), 40) - 3.6f) / 3;
        float widthrl = widthScreen - AndroidUtils.dip2px(getActivity(), 16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) widthrl, (int) (with * 3 / 4));
        mHorizontalListView.setLayoutParams(params);
        mHomeHotListAdapter = new HomeHotListAdapter(getActivity(), mRecommendGoodColumnData, (int) with, (int) (with * 3 / 4));
        mHorizontalListView.setAdapter(mHomeHotListAdapter);
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addaddFunctionClicks("1", "RMTJ_SGSP", getString(R.string.popular_recommendation));
                // The item is fetched from the adapter, so it comes from mRecommendGoodColumnData
                // and its goodsId is sent to the detail page.
                ColumnDataBean item = (ColumnDataBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", item.goodsId);
                startActivity(intent);
                // Only the first three positions get their own statistics event, which matches the
                // three goods that are kept.
                if (position == 0) {
                    MobclickAgent.onEvent(getActivity(), "eventid_goods1");
                } else if (position == 1) {
                    MobclickAgent.onEvent(getActivity(), "eventid_goods2");
                } else if (position == 2) {
                    MobclickAgent.onEvent(getActivity(), "eventid_goods3");
                }
            }
        });

        mCommonToolListAdapter = new CommonToolListAdapter(getActivity(), mToolBarColumnData);
        mCommonGridView.setAdapter(mCommonToolListAdapter);

        // The adapter has no data yet; the "market" column of the dynamicDisplayColumn reply fills
        // it. Once onResume starts the indicator, it advances the pager every 4 seconds.
        market_pager.setAdapter(mainMarketPageAdapter);
        market_pager.setOffscreenPageLimit(3);
        market_indicator.setViewPager(market_pager);
        market_indicator.setDelayTime(4000L);

        // Both the SOS tile and the insurance SOS button record the same click and end up in
        // loginCareyes.
        View cxzSos = findView(R.id.cxz_sos_button_insurance_rl);
        cxzSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addaddFunctionClicks("1", "YJBJ", getString(R.string.sos_alarm));
                loginCareyes(getContext());

            }
        });
        View cxzInsure = findView(R.id.cxz_sos_button_insurance);
        cxzInsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "YJBJ", getString(R.string.sos_alarm));
                // Demo accounts get a dialog instead. Its positive button opens login and finishes
                // the host activity, and its negative button only closes the dialog.
                if ("demo".equalsIgnoreCase(mConfig.userName)) {
                    final OFAlertDialog dialog = new OFAlertDialog(getActivity());
                    dialog.setTitles(R.string.notice);
                    dialog.setMessage(getString(R.string.account_not_function));
                    dialog.setPositiveButton(R.string.register_now, new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    dialog.setNegativeButton(R.string.temporary_registration, new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                } else {
                    // Non-demo users reach loginCareyes only while mobilePhone is non-empty.
                    if (!TextUtils.isEmpty(mobilePhone)) {
                        loginCareyes(getContext());
                    }
                }

            }
        });
        // Returning true consumes the long press, so releasing it does not also trigger the click
        // handler above.
        cxzInsure.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // init data
        getStorelist();
        getDynamicDisplayColumn("", LocManager.getInstance().getProvince());
        getToolbarData();
        // getToolbarData has just stored "toolBar" in mMapColumnData, so this copies the two local
        // tool entries into the list the grid adapter shows.
        if (null != mToolBarColumnData && null != mMapColumnData.get("toolBar")) {
            mToolBarColumnData.clear();
            mToolBarColumnData.addAll(mMapColumnData.get("toolBar"));
            mCommonToolListAdapter.notifyDataSetChanged();
        }


        // The police tile (type "101") and the insurance tile (type "102") both ask
        // getVehServiceUrlConfig about the default car, sending an empty objId when there is none.
        // The reply opens the first returned URL, titled with serviceName.
        jgfw_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String carObjId = "";
                if (null == MyApplication.getDefaultCar()) {
                    carObjId = "";
                } else {
                    carObjId = null == MyApplication.getDefaultCar().objId ? "" : MyApplication.getDefaultCar().objId;
                }
                serviceName = getResources().getString(R.string.police_service);
                String getVehServiceUrlConfig = PackagePostData.getVehServiceUrlConfig(carObjId, "101");
                netPost("getVehServiceUrlConfig", getVehServiceUrlConfig, GetVehServiceUrlConfigBean.class);

            }
        });
        bxfw_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String carObjId = "";
                if (null == MyApplication.getDefaultCar()) {
                    carObjId = "";
                } else {
                    carObjId = null == MyApplication.getDefaultCar().objId ? "" : MyApplication.getDefaultCar().objId;
                }
                serviceName = getResources().getString(R.string.insurance_service);
                String getVehServiceUrlConfig = PackagePostData.getVehServiceUrlConfig(carObjId, "102");
                netPost("getVehServiceUrlConfig", getVehServiceUrlConfig, GetVehServiceUrlConfigBean.class);
            }
        });

        // Visibility starts from the flag cached by the last isSupportGuiZhouService reply and is
        // updated when a new reply comes in.
        if (InitPrefenrence
                .getSharedPreferences(getActivity()).getString("isSupportGuiZhouService", "").equals("1")) {
            gui_zhou_ll.setVisibility(View.VISIBLE);
        } else {
            gui_zhou_ll.setVisibility(View.GONE);
        }
        // Outline providers exist only from API 21, which is why CircleOutlineProvider is marked
        // @TargetApi(21).
        if (Build.VERSION.SDK_INT >= 21) {
            llCarCondition.setOutlineProvider(new CircleOutlineProvider());
        }

        // Removed again in onDestroy.
        LocManager.getInstance().addLocationChangeListener(mLocationChangeListener);
    }

    /**
     * When the city changes, stores the new name and reloads firstPageData for it.
     */
    LocManager.LocationChangeListener mLocationChangeListener = new LocManager.LocationChangeListener() {
        @Override
        public void cityChange(String cityName) {
            mCityName = cityName;
            firstPageData();
        }
    };

    /**
     * Refreshes the message and unread-chat badges, starts the chat observer, closes the SOS panel
     * without animation, restarts both auto-scrolling pagers, and runs the one-time tip check. The
     * observer, auto scroll and pager task started here are each stopped in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowMessageCount();
        isShowIMcount();
        getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, mChatObserver);
        mSlidingPanel.setOpen(false, false);
        mViewPager.startAutoScroll();
        market_indicator.startPagerTask();
        createMyyDialog();
    }

    /**
     * Also cancels the polling task and any track request still pending. The Timer itself survives
     * so that startTask can schedule on it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(mChatObserver);
        mViewPager.stopAutoScroll();
        if (mTimer != null && mTask != null) {
            mTask.cancel();
            cancelNet("serviceObjsRealTrack");
        }
        market_indicator.stopPagerTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Releases the receivers and the location listener and stops the timer thread. A cancelled
     * Timer cannot accept new tasks, which is why onActivityCreated always creates a fresh one.
     */
    @Override
    public void onDestroy() {
        if (mLocationChangeListener != null) {
            LocManager.getInstance().removeLocationChangeListener(mLocationChangeListener);
        }
        if (mMsgReciver != null) {
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }
        if (mPhoneReceiver != null) {
            getActivity().unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();

    }

    /**
     * The message receiver is replaced on each call, while PhoneReceiver is registered only once.
     * Both are registered on the activity and unregistered in onDestroy. ACTION_NEW_OUTGOING_CALL
     * lets PhoneReceiver see the call placed from the SOS dialer.
     */
    private void registerReciver() {
        if (null != mMsgReciver) {
            getActivity().unregisterReceiver(mMsgReciver);
            mMsgReciver = null;
        }

        mMsgReciver = new MyMsgReciver();
        getActivity().registerReceiver(mMsgReciver, new IntentFilter("com.tordalia.msg.receiver"));
        if (null == mPhoneReceiver) {
            mPhoneReceiver = new PhoneReceiver();
            getActivity().registerReceiver(mPhoneReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
        }
    }

    /**
     * Binds views from the inflated layout and builds the two spannable tips. The flipper is
     * filled first because getFlipperView also assigns carbonEmission_tv and the weather views
     * that later replies write into.
     */
    private void initView(View view) {
        push_up_flipper = (ViewFlipper) view.findViewById(R.id.push_up_flipper);
        push_up_flipper.removeAllViews();
        List<View> flipperViews = getFlipperView();
        for (View v : flipperViews) {
            push_up_flipper.addView(v);
        }

        // The pages flip every 5 seconds, using push-up in and out animations.
        push_up_flipper.startFlipping();
        push_up_flipper.setFlipInterval(5 * 1000);
        push_up_flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
        push_up_flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));


        hot_more_rl = (CardView) view.findViewById(R.id.hot_more_rl);
        llCarCondition = (LinearLayout) view.findViewById(R.id.main_home_car_condition);

        main_home_car_ubi = (LinearLayout) view.findViewById(R.id.main_home_car_ubi);
        main_home_car_vhr = (LinearLayout) view.findViewById(R.id.main_home_car_vhr);
        main_home_shake_navi = (LinearLayout) view.findViewById(R.id.main_home_shake_navi);
        new_car_service_mall = (LinearLayout) view.findViewById(R.id.new_car_service_mall);

        ubi_progressview = (WaveView) view.findViewById(R.id.ubi_progressview);
        vhr_progressview = (WaveView) view.findViewById(R.id.vhr_progressview);
        ubi_score = (TextView) view.findViewById(R.id.ubi_score);
        vhr_score = (TextView) view.findViewById(R.id.vhr_score);
        car_time = (TextView) view.findViewById(R.id.car_time);
        car_tip = (TextView) view.findViewById(R.id.car_tip);
        car_info_rl = (LinearLayout) view.findViewById(R.id.car_info_rl);
        car_number = (TextView) view.findViewById(R.id.car_number);
        car_state = (TextView) view.findViewById(R.id.car_state);
        car_speed = (TextView) view.findViewById(R.id.car_speed);
        car_public = (TextView) view.findViewById(R.id.car_public);
        car_distance = (TextView) view.findViewById(R.id.car_distance);
        operation_text = (TextView) view.findViewById(R.id.operation_text);
        mViewPager = (LoopViewPager) view.findViewById(R.id.view_pager_advertising);
        mHorizontalListView = (HorizontalListView) view.findViewById(R.id.hlv_hot);
        mCommonGridView = (MyGridView) view.findViewById(R.id.gv_common);
        gui_zhou_ll = (LinearLayout) view.findViewById(R.id.gui_zhou_ll);
        jgfw_rl = (RelativeLayout) view.findViewById(R.id.jgfw_rl);
        bxfw_rl = (RelativeLayout) view.findViewById(R.id.bxfw_rl);
        tvHotMore = (TextView) view.findViewById(R.id.tv_hot_more);
        market_pager = (ViewPager) view.findViewById(R.id.market_pager);
        market_indicator = (LoopCirclePageIndicator) view.findViewById(R.id.market_indicator);
        mainMarketPageAdapter = new MainMarketPageAdapter(getActivity());
        up_traffic_button = view.findViewById(R.id.up_traffic_button);
        more_traffic_button = view.findViewById(R.id.more_traffic_button);
        video_location = (TextView) view.findViewById(R.id.video_location);
        video_weather = (TextView) view.findViewById(R.id.video_weather);
        outsideAirTemp = (TextView) view.findViewById(R.id.outsideAirTemp);
        main_market_img = (ImageView) view.findViewById(R.id.main_market_img);
        play_img = (ImageView) view.findViewById(R.id.play_img);
        main_market_img_rl = (RelativeLayout) view.findViewById(R.id.main_market_img_rl);
        marketing_position_carview = (CardView) view.findViewById(R.id.marketing_position_carview);
        // 绑定设备字体设置
        bindSpannableString = new SpannableStringBuilder(getResources().getString(R.string.main_bind_device));
        // The clickable span covers the last four characters of R.string.main_bind_device. Once
        // more than one recommended good has loaded, it opens a fixed goods detail page.
        bindSpannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (null != mRecommendGoodColumnData && mRecommendGoodColumnData.size() > 1) {


                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", "c353a8da6330436f983c6494c05da293");
                    intent.putExtra("name", "车宝");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(com.tordalia.vhr.R.color.common_color));

            }
        }, bindSpannableString.length() - 4, bindSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 添加车辆
        addSpannableString = new SpannableStringBuilder(getResources().getString(R.string.main_add_device));
        addSpannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Same fixed goods page as the bind tip, under the same condition of more than one
                // recommended good.
                if (null != mRecommendGoodColumnData && mRecommendGoodColumnData.size() > 1) {


                    // 车宝
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", "c353a8da6330436f983c6494c05da293");
                    intent.putExtra("name", "车宝");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(com.tordalia.vhr.R.color.common_color));

            }
        }, addSpannableString.length() - 4, addSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    }

    /**
     * Event callback with a new exam score. A non-empty score is stored in examScore and copied
     * into the note of the "colorBlock" entry named vhr_message, or "--" when the score is "--".
     * An empty score changes nothing.
     */
    public void onEventMainThread(UpdateDetectionEvent updateEvent) {
        if (!AndroidUtils.isStringEmpty(updateEvent.scoreValue)) {
            examScore = updateEvent.scoreValue;
            List<ColumnDataBean> colorBlocksList = mMapColumnData.get("colorBlock");
            if (colorBlocksList != null) {
                for (ColumnDataBean columnDataBean : colorBlocksList) {
                    if (columnDataBean.name.equals(getString(R.string.vhr_message))) {
                        if ("--".equals(examScore) || null == examScore) {
                            columnDataBean.note = "--";
                            examScore = "--";
                        } else {
                            columnDataBean.note = updateEvent.scoreValue;
                            examScore = updateEvent.scoreValue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only records a "switching vehicle" click; the car itself is updated by the other event
     * handlers.
     */
    public void onEventMainThread(UpdateVche updateEvent) {
        addaddFunctionClicks("1", "", getString(R.string.switching_vehicle));
    }

    public void onEventMainThread(UpdateCarChangeEvent changeEvent) {


        updateCar();
    }

    /**
     * Covers three states of the default car. A bound car shows its info, gets the label "违章代缴",
     * and starts track polling. An unbound car shows the bind tip and "绑定设备". No car shows the
     * add-car tip and "添加车辆". In the last two cases the map centres on the user.
     */
    private void updateCar() {

        curCarInfo = MyApplication.getDefaultCar();
        if (curCarInfo != null) {
            if (curCarInfo.isBinded()) {
                car_info_rl.setVisibility(View.VISIBLE);
                car_tip.setVisibility(View.GONE);
                if (car_number != null) {
                    car_number.setText(TextUtils.isEmpty(curCarInfo.idName) ? curCarInfo.lpno : curCarInfo.idName);
                }
                operation_text.setText("违章代缴");

                startTask();

            } else {
                car_info_rl.setVisibility(View.GONE);
                car_tip.setVisibility(View.VISIBLE);
                // A transparent highlight stops the span from flashing on tap. LinkMovementMethod
                // is what delivers the clicks to the ClickableSpan.
                car_tip.setHighlightColor(getResources().getColor(com.tordalia.network.R.color.transparent));
                car_tip.setMovementMethod(LinkMovementMethod.getInstance());

                car_tip.setText(bindSpannableString);

                operation_text.setText("绑定设备");
                setInitMyPos(true);
                changeCameraToMyPosition();
                car_time.setText("");

            }
        } else {
            car_info_rl.setVisibility(View.GONE);
            car_tip.setVisibility(View.VISIBLE);
            car_tip.setHighlightColor(getResources().getColor(com.tordalia.network.R.color.transparent));
            car_tip.setMovementMethod(LinkMovementMethod.getInstance());

            car_tip.setText(addSpannableString);

            operation_text.setText("添加车辆");
            setInitMyPos(true);
            changeCameraToMyPosition();
        }

    }

    /**
     * Cancels the previous task and schedules a new one with delay 0 and period Task_Period_Time.
     * getCarTrack therefore runs at once on the timer thread and then every 15 seconds. A
     * TimerTask can be scheduled only once, hence the fresh instance. mTimer must already exist,
     * which onActivityCreated ensures.
     */
    public void startTask() {
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                getCarTrack();
            }
        };

        if (mTask != null) {
            mTimer.schedule(mTask, 0, Task_Period_Time);
        }
    }

    /**
     * Runs on the timer thread. It skips when there is no car, when the host is not a
     * MainTabActivity, or when the home tab is not selected. A pending track request is cancelled
     * before the new one is posted, so the newer request replaces an older one still outstanding.
     */
    private void getCarTrack() {
        CarInfo carInfo = curCarInfo;
        if (carInfo == null) {
            return;
        }
        if (getActivity() instanceof MainTabActivity) {
            if (!((MainTabActivity) getActivity()).isSelectMain()) {
                return;
            }
            cancelNet("serviceObjsRealTrack");
            String serviceObjsRealTrack = PackagePostData.serviceObjsRealTrack(carInfo.objId);
            netPostAlone("serviceObjsRealTrack", serviceObjsRealTrack, ServiceObjsRealTrackBean.class);
        }
    }

    /**
     * Any tap on the map opens MyCarMapActivity with request 200. A RESULT_OK coming back makes
     * onActivityResult call updateCar.
     */
    @Override
    public void onMapClick(LatLng lng) {
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
    }

    /**
     * Opens the same car map screen and returns true, which consumes the click so the map skips
     * its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        startActivityForResult(new Intent(getActivity(), MyCarMapActivity.class), 200);
        return true;
    }

    /**
     * Sets up the car selector in the action bar. Boolean.valueOf gives true only for "true" in
     * any case, and false for null or any other text. Only then does the handler save the default
     * car on the server, check its contract, show a HUD tagged getLastVehicleExamV1, and reload
     * the exam, driving score and news.
     */
    public void onEventMainThread(UpdateCarInfoFirstEvent updateEvent) {
        mActionBar.showCar(this);
        mActionBar.setCarBtnIcon();
        mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
        mActionBar.setBarCar(this);
        curCarInfo = MyApplication.getDefaultCar();
        if (Boolean.valueOf(updateEvent.isCarHasChange)) {
            String setDefaultServiceObj = PackagePostData.setDefaultServiceObj(MyApplication.getPref().defaultPrivObjId);
            netPost("setDefaultServiceObj", setDefaultServiceObj, OFBaseBean.class);
            if (curCarInfo != null) {
                checkService();
            }
            showProgressHUD("", "getLastVehicleExamV1");
            getLastVehicleExam();
            getBehaviorScore();
            getNews();
        }
    }

    /**
     * 已绑定且合同过期时提示
     */
    private void checkService() {
        // curCarInfo must be non-null here; the only caller checks it. A bound car with
        // contractOverdue "1" makes the host show its contract dialog.
        if (curCarInfo.isBinded() && "1".equals(curCarInfo.contractOverdue)) {
            ((MainTabActivity) getActivity()).showSerContactOutofdateDialog();
        }
    }

    /**
     * Copies the current login (user name, password, token and device IMEI) into the static
     * ModuleManager.auth before entry into the module. Nothing changes when there are no user
     * preferences.
     */
    private void initModuleManager() {
        UserPrefenrence pref = MyApplication.getPref();
        if (pref != null) {
            ModuleManager.auth = new Auth(pref.username, pref.password, pref.login_token, MyApplication.imei);
        }
    }

    /**
     * hideView is looked up in the activity, not in this fragment's layout. The panel listener
     * shows it while the panel is open, and a touch on it closes the panel and consumes the event.
     */
    private void initAttribute() {
        // 点击遮罩关闭panel
        hideView = getActivity().findViewById(R.id.hideview);
        hideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                mSlidingPanel.setOpen(false, false);

                return true;
            }
        });

        mSlidingPanel = (SlidingPanel) getView().findViewById(R.id.slidingPanel);

        mSlidingPanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));

        mSlidingPanel.setOnPanelListener(new SlidingPanel.OnPanelListener() {

            @Override
            public void onPanelOpened(SlidingPanel panel) {
                hideView.setVisibility(View.VISIBLE);
                // Records a SOS event each time the panel opens.
                MobclickAgent.onEvent(getActivity(), "eventid_sos");
            }

            @Override
            public void onPanelClosed(SlidingPanel panel) {
                hideView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The title shows the located city, or a prompt when none is known. Tapping it opens
     * CitiesActivity with request code 0 and passes the city tree, and the result is handled in
     * onActivityResult. The method also wires the message and scan buttons and stores the screen
     * size in MyApplication.
     */
    private void initPrepareParam() {

        // 初始化当前城市
        currentCity = LocManager.getInstance().getCityName();
        if (CheckUtil.isStringEmpty(currentCity)) {
            setTitles(getString(R.string.select_city_msg));
        } else {
            setTitles(currentCity);

        }
        // currentCity is set just above, so getStorelist can see whether a city is known before it
        // posts.
        getStorelist();
        tvTitle = getTitlesView();
        Drawable topDrawable = getResources().getDrawable(R.drawable.home_nav_btn_pull_down);
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(tvTitle.getCompoundDrawables()[0], tvTitle.getCompoundDrawables()[1], topDrawable, tvTitle.getCompoundDrawables()[3]);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "CSDW", getString(R.string.selectcity));
                Intent it = new Intent();
                it.putExtra("citiesDetail", detail);
                it.setClass(getActivity(), CitiesActivity.class);
                startActivityForResult(it, 0);
                MobclickAgent.onEvent(getActivity(), "eventid_location");
            }
        });

        mActionBar.setRefreshBtn(R.drawable.home_nav_btn_message, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addaddFunctionClicks("1", "XXTX", getString(R.string.messagealert));
                Intent intent = new Intent(getActivity(), MessageTypeActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "eventid_news");

            }
        });

        // Demo accounts get a register prompt. Everyone else goes through rcCamera, which checks
        // the camera permission before scanning.
        setRightImageBtn(R.drawable.home_nav_btn_sys, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addaddFunctionClicks("1", "SYS", getString(R.string.scan_code));
                if ("demo".equalsIgnoreCase(mConfig.userName)) {
                    final OFAlertDialog dialog = new OFAlertDialog(getActivity());
                    dialog.setTitles(R.string.notice);
                    dialog.setMessage(getString(R.string.register_your_account));
                    dialog.setPositiveButtonListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    dialog.show();
                } else {
                    rcCamera();
                }
                MobclickAgent.onEvent(getActivity(), "eventid_scan");
            }
        });
        // INVISIBLE rather than GONE, so the left view keeps its space and the title stays where
        // it is.
        mActionBar.getLeftView().setVisibility(View.INVISIBLE);
        mActionBar.showCar(this);

        // Screen size in pixels, taken from the default display and stored in MyApplication's
        // static fields for use elsewhere.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        MyApplication.screenHeight = metrics.heightPixels;
        MyApplication.screenWidth = metrics.widthPixels;
    }

    /**
     * The positive button opens login and finishes the host activity, so the demo session ends
     * there.
     */
    private void showDemoDialog() {
        final OFAlertDialog dialog = new OFAlertDialog(getActivity());
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.show_register_carnet);
        dialog.setPositiveButtonListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Same prompt as showDemoDialog, but the host activity stays open after login starts.
     */
    private void showDialog() {
        final OFAlertDialog dialog = new OFAlertDialog(getActivity());
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.please_register_your_own_account_number);
        dialog.setPositiveButtonListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Shows a HUD tagged with the request name, then posts. The reply fills mMapColumnData and,
     * from it, the goods and market lists.
     */
    private void getDynamicDisplayColumn(String provinceId, String cityID) {
        showProgressHUD("", "dynamicDisplayColumn");
        String dynamicDisplayColumn = PackagePostData.appDynamicDisplayColumn(provinceId, cityID);
        netPost("dynamicDisplayColumn", dynamicDisplayColumn, DynamicDisplayColumnBean.class);
    }

    /**
     * Pauses the carousel while news reloads; updateNews restarts it. vspId and operatorDeptId
     * come from the default car, or from the user's operator corp and dept when there is no car.
     * An empty value from the car also falls back to the user's. Example: a car whose vspId is ""
     * sends operatorCorpId.
     */
    private void getNews() {
        mViewPager.stopAutoScroll();
        String vspId = "";
        if (MyApplication.getDefaultCar() == null) {
            vspId = MyApplication.getPref().operatorCorpId;
        } else {
            vspId = MyApplication.getDefaultCar().vspId;
        }

        if ("".equals(vspId)) {
            vspId = MyApplication.getPref().operatorCorpId;
        }

        String operatorDeptId = "";
        if (MyApplication.getDefaultCar() != null) {
            operatorDeptId = MyApplication.getDefaultCar().authId;
        } else {
            operatorDeptId = MyApplication.getPref().operatorDeptId;
        }

        if ("".equals(operatorDeptId)) {
            operatorDeptId = MyApplication.getPref().operatorDeptId;
        }
        String brandId = "";
        if (curCarInfo != null) {
            brandId = curCarInfo.brandId;
        }
        String objId = "";
        if (MyApplication.getDefaultCar() != null) {
            objId = MyApplication.getDefaultCar().objId;
        }

        String cmsCarouselFigureV1 = PackagePostData.cmsCarouselFigureV1(
                vspId, operatorDeptId, brandId, objId);
        // The reply arrives under the name cmsHomePage4zt. uiSuccess refills mNewInfoList from it,
        // and uiError clears that list.
        netPost("cmsHomePage4zt", cmsCarouselFigureV1, CmsHomePage4ztBean.class);

    }

    /**
     * One combined request for weather, plate restriction and last exam, for mCityName and the
     * current car. uiSuccess issues a separate request only for each part missing from the reply.
     */
    private void firstPageData() {
        String objId = "";
        if (curCarInfo != null) {
            objId = curCarInfo.objId;
        }
        String firstPageData = PackagePostData.firstPageData("", mCityName, MyApplication.getPref().userId, objId);
        netPost("firstPageData", firstPageData, FirstPageDataBean.class);
    }

    private void getWeatherAndWashIndex() {
        String cityName = "";
        // The first argument is always sent empty; only mCityName carries the city.
        String getWeatherAndWashIndex = PackagePostData.getWeatherAndWashIndex(cityName, mCityName);
        netPost("getWeatherAndWashIndex", getWeatherAndWashIndex, GetWeatherAndWashIndexBean.class);
    }

    private void getVehicleRest() {
        String licenseCity = TextUtils.isEmpty(currentCityId) ? "" : currentCityId;
        String getVehicleRest = PackagePostData.getVehicleRest(licenseCity, mCityName);
        netPost("getVehicleRest", getVehicleRest, GetVehicleRestBean.class);
    }


    /**
     * No request is made without a car id. setConditionValues receives the reply's detail in both
     * the success branch and the error branch.
     */
    private void getLastVehicleExam() {
        String objId = "";
        if (curCarInfo == null) {
            objId = "";
        } else {
            objId = curCarInfo.objId;
        }
        if (TextUtils.isEmpty(objId)) {
            return;
        }

        String getLastVehicleExamV1 = PackagePostData.getLastVehicleExamV1(objId);
        netPost("getLastVehicleExamV1", getLastVehicleExamV1, GetLastVehicleExamV1Bean.class);

    }


    /**
     * Posted under the name getVehicleUBIScore but built by getPolicyDiscount. On success the
     * score shown is detail.discount; on error it is detail.exactScore.
     */
    private void getBehaviorScore() {
        String objId = "";
        if (curCarInfo == null) {
            objId = "";
        } else {
            objId = curCarInfo.objId;
        }
        if (TextUtils.isEmpty(objId)) {
            return;
        }

        netPost("getVehicleUBIScore", PackagePostData.getPolicyDiscount(objId),
                GetVehicleDrivingBehaviorScoreBean.class);
    }

    /**
     * 获取未阅读消息个数
     */
    private void isShowMessageCount() {
        // A positive count shows the badge with that number; zero or less hides it.
        int msgCount = MyApplication.getMessageAllCount();
        if (msgCount > 0) {
            mActionBar.setMessageCount(msgCount);
        } else {
            mActionBar.setMessageGone();
        }
    }

    /**
     * 判断是否有未读的IM消息，更新车主交友的角标
     */
    private void isShowIMcount() {
        // Counts unread incoming chat rows for the current user with a count(pid) projection. The
        // result goes into pictureUrl of the menu_carnet toolbar entry: 0 becomes "", 1 to 99 stay
        // as they are, and 100 or more becomes "99+".
        String selection = "user = ? AND from_me = 0 AND read = 0";
        String[] selectionArgs = new String[]{String.valueOf(mConfig.userName)};
        Cursor c = getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, new String[]{"count(pid)"}, selection, selectionArgs, null);
        c.moveToFirst();
        int msgCount = c.getInt(0);
        c.close();

        if (msgCount > 0) {
            String countText;
            if (msgCount >= 100) {
                countText = "99+";
            } else {
                countText = msgCount + "";
            }
            // The entries are changed in place. mToolBarColumnData holds the same objects, because
            // addAll copies references, so the grid shows the new text after the notify below.
            if (null != mToolBarColumnData && null != mMapColumnData.get("toolBar")) {
                List<ColumnDataBean> toolBarList = mMapColumnData.get("toolBar");
                for (ColumnDataBean columnDataBean : toolBarList) {
                    if (columnDataBean.name.equals(getString(R.string.menu_carnet))) {
                        columnDataBean.pictureUrl = countText;
                    }
                }
            }
        } else {
            if (null != mToolBarColumnData && null != mMapColumnData.get("toolBar")) {
                List<ColumnDataBean> toolBarList = mMapColumnData.get("toolBar");
                for (ColumnDataBean columnDataBean : toolBarList) {
                    if (columnDataBean.name.equals(getString(R.string.menu_carnet))) {
                        columnDataBean.pictureUrl = "";
                    }
                }
            }

        }
        mCommonToolListAdapter.notifyDataSetChanged();
    }

    /**
     * 无车辆时提示添加车辆
     */
    private void showInsureDialog() {

        final OFAlertDialog dialog = new OFAlertDialog(getActivity());
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.sosnovehicle);
        dialog.setPositiveButtonListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), CarAddActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();

    }

    /**
     * 获取紧急联系人
     */
    private void getSelectMobilePhone() {
        // The reply replaces mobilePhone. An error with result 475 is dropped silently in uiError.
        String getSelectMobilePhone = PackagePostData.getSelectMobilePhone();
        netPost("getSelectMobilePhone", getSelectMobilePhone, GetSelectMobilePhoneBean.class);
    }

    /**
     * Shows the score with two decimals, or "--" for "--", empty or unparsable input. Example:
     * "87.5" becomes "87.50", while "abc" throws NumberFormatException and shows "--".
     */
    private void setHabitScore(String habitScore) {
        try {
            if ("--".equals(habitScore) || TextUtils.isEmpty(habitScore)) {
                ubi_score.setText("--");
            } else {
                float score = Float.parseFloat(habitScore);
                DecimalFormat df = new DecimalFormat("0.00");
                String habitScoreShow = df.format(score);
                ubi_score.setText(habitScoreShow);
            }
        } catch (Exception e) {
            ubi_score.setText("--");
        }

    }

    /**
     * The argument must be non-null. examResultType "1" shows examScore and the carbon-emission
     * text; any other value shows "--" for both. The two values are then saved as task_examScore
     * and task_examResultType, unless the fragment has been detached.
     */
    private void setConditionValues(FirstPageDataBean.GetLastVehicleExamV1 getLastVehicleExamV1) {

        examResultType = getLastVehicleExamV1.examResultType;

        if ("1".equals(examResultType)) {
            vhr_score.setText(getLastVehicleExamV1.examScore);
            examScore = getLastVehicleExamV1.examScore;
            if ("--".equals(getLastVehicleExamV1.examScore)) {
            }
            carbonEmission_tv.setText(getString(R.string.carbonEmission, getLastVehicleExamV1.carbonEmission));
        } else {
            vhr_score.setText("--");
            examScore = "--";
            carbonEmission_tv.setText(getString(R.string.carbonEmission, "--"));
        }
        if (getActivity() == null) {
            return;
        }
        Editor preferences = UserPrefenrence.getSharedPreferences(getActivity()).edit();
        preferences.putString("task_examScore", examScore);
        preferences.putString("task_examResultType", examResultType);
        preferences.commit();
    }

    /**
     * Loads the user preferences and the current car. Only while the fragment is attached, it
     * picks the city (LocManager's, or the stored one when that is empty) and requests first-page
     * data, the driving score, the news and the emergency contact.
     */
    public void initData(boolean isLazyLoad) {
        mPres = MyApplication.getPref();
        curCarInfo = MyApplication.getDefaultCar();
        if (isAdded()) {
            mCityName = TextUtils.isEmpty(LocManager.getInstance().getCityName()) ? mPres.cityName : LocManager.getInstance().getCityName();
            firstPageData();

            getBehaviorScore();
            getNews();
            getSelectMobilePhone();
        }
    }

    /**
     * Dispatches on netMessage.threadName, the name each request was posted under. Each branch
     * casts responsebean to the class given with that request.
     */
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);

        if ("firstPageData".equals(netMessage.threadName)) {
            FirstPageDataBean firstPageDataBean = (FirstPageDataBean) netMessage.responsebean;
            // firstPageData may leave a part out. Each missing part falls back to its own request,
            // whose reply lands in the matching branch below.
            if (firstPageDataBean.detail.getWeatherAndWashIndex == null) {
                getWeatherAndWashIndex();
            } else {
                weather_img.setImageResource(Utils
                        .getWeatherImageNameHL(firstPageDataBean.detail.getWeatherAndWashIndex.today.img));
                weather_num.setText(firstPageDataBean.detail.getWeatherAndWashIndex.today.temp);
                if (null != firstPageDataBean.detail.getWeatherAndWashIndex.today.washIndex) {
                    // When the wash index equals not_suitable or suitable, the wash-car suffix is
                    // appended. Any other value is shown as it arrives.
                    if (firstPageDataBean.detail.getWeatherAndWashIndex.today.washIndex
                            .equals(getString(R.string.not_suitable))
                            || firstPageDataBean.detail.getWeatherAndWashIndex.today.washIndex
                            .equals(getString(R.string.suitable))) {
                        weather_washcar.setText(firstPageDataBean.detail.getWeatherAndWashIndex.today.washIndex
                                + getString(R.string.string_wash_car));
                    } else {
                        weather_washcar.setText(firstPageDataBean.detail.getWeatherAndWashIndex.today.washIndex);
                    }

                }

            }
            if (firstPageDataBean.detail.getVehicleRest == null) {
                getVehicleRest();
            } else {
                weather_rest.setText(firstPageDataBean.detail.getVehicleRest.restLicense);
            }

            if (firstPageDataBean.detail.getLastVehicleExamV1 == null) {
                getLastVehicleExam();
            } else {
                setConditionValues(firstPageDataBean.detail.getLastVehicleExamV1);
            }

        } else if ("getWeatherAndWashIndex".equals(netMessage.threadName)) {
            GetWeatherAndWashIndexBean bean = (GetWeatherAndWashIndexBean) netMessage.responsebean;
            weather_img.setImageResource(Utils.getWeatherImageNameHL(bean.detail.today.img));
            weather_num.setText(bean.detail.today.temp);
            if (null != bean.detail.today.washIndex) {
                if (bean.detail.today.washIndex.equals(getString(R.string.not_suitable))
                        || bean.detail.today.washIndex.equals(getString(R.string.suitable))) {
                    weather_washcar.setText(bean.detail.today.washIndex + getString(R.string.string_wash_car));
                } else {
                    weather_washcar.setText(bean.detail.today.washIndex);
                }

            }

        } else if ("getVehicleRest".equals(netMessage.threadName)) {
            GetVehicleRestBean bean = (GetVehicleRestBean) netMessage.responsebean;
            weather_rest.setText(bean.detail.restLicense);

        } else if ("getLastVehicleExamV1".equals(netMessage.threadName)) {
            GetLastVehicleExamV1Bean bean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
            setConditionValues(bean.detail);
        } else if ("getVehicleUBIScore".equals(netMessage.threadName)) {
            GetVehicleDrivingBehaviorScoreBean bean = (GetVehicleDrivingBehaviorScoreBean) netMessage.responsebean;

            setHabitScore(bean.detail.discount);

        } else if ("cityList".equals(netMessage.threadName)) {
            // Caches the reply as JSON under "key" in the "citylist" preferences. It then looks up
            // currentCity's id and asks whether the Guizhou service is supported there.
            SharedPreferences mPreferences = getActivity().getSharedPreferences("citylist", Context.MODE_PRIVATE);
            Editor preferences = mPreferences.edit();
            preferences.putString("key", OFJsonUtil.getJsonFromObject(netMessage.responsebean));
            preferences.commit();
            detail = ((CityTreeByCurrentCityBean) netMessage.responsebean).detail;
            if (detail != null) {
                CityTreeByCurrentCityBean.CityInfo cityInfo = getIdFromName(currentCity);
                // getIdFromName returns an empty CityInfo when it finds no match, so a missing
                // cityId skips the follow-up request.
                if (cityInfo != null && cityInfo.cityId != null) {
                    currentCityId = cityInfo.cityId;
                    String isSupportGuiZhouService = PackagePostData.isSupportGuiZhouService(cityInfo.cityId);
                    netPost("isSupportGuiZhouService", isSupportGuiZhouService, IsSupportServiceBean.class);

                }
            }

        } else if ("dynamicDisplayColumn".equals(netMessage.threadName)) {
            DynamicDisplayColumnBean dynamicDisplayColumnBean = (DynamicDisplayColumnBean) netMessage.responsebean;
            // Each column type replaces its entry in mMapColumnData. The goods and market lists
            // are rebuilt after every stored column, so the last pass sees all columns of the
            // reply.
            if (dynamicDisplayColumnBean.detail != null && dynamicDisplayColumnBean.detail.dataList != null) {
                for (DataListBean dataListBean : dynamicDisplayColumnBean.detail.dataList) {
                    if (dataListBean.columnType != null) {
                        mMapColumnData.put(dataListBean.columnType, dataListBean.columnData);

                        if (null != mRecommendGoodColumnData && null != mMapColumnData.get("recommendGood")) {
                            mRecommendGoodColumnData.clear();
                            // Only the first three goods are kept. Example: a list of five adds
                            // indexes 0, 1 and 2.
                            if (mMapColumnData.get("recommendGood").size() <= 3) {
                                mRecommendGoodColumnData.addAll(mMapColumnData.get("recommendGood"));
                            } else {
                                for (int i = 0; i < mMapColumnData.get("recommendGood").size(); i++) {
                                    if (i <= 2) {
                                        ColumnDataBean columnDataBean = mMapColumnData.get("recommendGood").get(i);
                                        mRecommendGoodColumnData.add(columnDataBean);
                                    }
                                }

                            }
                            mHomeHotListAdapter.notifyDataSetChanged();

                        }
                        if (null != mMarketColumnData && null != mMapColumnData.get("market")) {
                            mMarketColumnData.clear();
                            mMarketColumnData.addAll(mMapColumnData.get("market"));
                            if (null != mMarketColumnData && mMarketColumnData.size() > 0) {
                                marketing_position_carview.setVisibility(View.VISIBLE);
                                mainMarketPageAdapter.setData(mMarketColumnData);
                                // 从第二个开始,显示图片的动画
                                market_pager.setCurrentItem(1, false);
                            } else {
                                marketing_position_carview.setVisibility(View.GONE);
                            }
                        }

                    }

                }
                if (null != mRecommendGoodColumnData && mRecommendGoodColumnData.size() > 0) {
                }

            }

        } else if ("cmsHomePage4zt".equals(netMessage.threadName)) {
            CmsHomePage4ztBean bean = (CmsHomePage4ztBean) netMessage.responsebean;
            // mNewInfoList is cleared and refilled from the reply. The banner is then rebuilt
            // after the user's custom-banner request, or directly without a personal image for
            // demo users.
            if (mNewInfoList != null && mNewInfoList.size() > 0) {
                mNewInfoList.clear();
            }
            if (bean.detail.dataList != null) {
                if (mNewInfoList == null) {
                    mNewInfoList = new ArrayList<NewInfo>();
                }
                mNewInfoList.addAll(bean.detail.dataList);

            }
            if (!"demo".equalsIgnoreCase(mConfig.userName)) {
                getUserBannerImgs();
            } else {
                updateNews("");
            }

        } else if ("getUserBannerImgs".equals(netMessage.threadName)) {
            UserBanner content = (UserBanner) netMessage.responsebean;
            updateNews(content.detail.bannerImgs);
        } else if ("getSelectMobilePhone".equals(netMessage.threadName)) {
            GetSelectMobilePhoneBean headBean = (GetSelectMobilePhoneBean) netMessage.responsebean;
            mobilePhone = headBean.detail.mobilePhone;
        } else if ("isSupportGuiZhouService".equals(netMessage.threadName)) {
            IsSupportServiceBean responsebean = (IsSupportServiceBean) netMessage.responsebean;
            Editor preferences = InitPrefenrence.getSharedPreferences(getActivity()).edit();
            // Caches "1" or "0" and sets the row's visibility to match. A reply without detail
            // leaves both as they were.
            if (responsebean == null || responsebean.detail == null) {

            } else {
                if (responsebean.detail.isSupportGuiZhouService != null
                        && responsebean.detail.isSupportGuiZhouService.equals("1")) {
                    preferences.putString("isSupportGuiZhouService", "1");
                    preferences.commit();
                    gui_zhou_ll.setVisibility(View.VISIBLE);
                } else {
                    preferences.putString("isSupportGuiZhouService", "0");
                    preferences.commit();
                    gui_zhou_ll.setVisibility(View.GONE);
                }
            }
        } else if ("getVehServiceUrlConfig".equals(netMessage.threadName)) {
            GetVehServiceUrlConfigBean responsebean = (GetVehServiceUrlConfigBean) netMessage.responsebean;
            // Only the first entry's URL is used. An empty or missing list opens nothing.
            if (responsebean == null || responsebean.detail == null || responsebean.detail.dataList == null || responsebean.detail.dataList.isEmpty() || responsebean.detail.dataList.get(0) == null) {
                return;
            } else {
                String url = responsebean.detail.dataList.get(0).url;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("name", serviceName);
                intent.setClass(getActivity(), ServiceUrlActivity.class);
                startActivity(intent);
            }
        } else if ("closeNavigateTaskGroup".equals(netMessage.threadName)) {
            // Clears the stored navigation group and task fields once the server has closed the
            // task group.
            Editor preferences = NavigatePrefenrence.getSharedPreferences(getActivity()).edit();
            preferences.putString("groupId", null);
            preferences.putString("taskId", null);
            preferences.putString("startTime", null);
            preferences.putString("splatitude", null);
            preferences.putString("splongitude", null);
            preferences.putString("eplatitude", null);
            preferences.putString("eplongitude", null);
            preferences.putString("currentStateWord", null);
            preferences.commit();
        } else if ("queryHisVehicles".equals(netMessage.threadName)) {
            // With no history vehicles, opens TrafficPeccancyActivity with traffics_status 1.
            // Otherwise the loop keeps the last entry marked isDefault "1", falls back to the
            // first entry, and opens the history screen with it.
            QueryHisVehiclesBean responsebean = (QueryHisVehiclesBean) netMessage.responsebean;
            QueryHisVehiclesBean.DetailBean detailBean = null;
            Intent intent = new Intent();
            if (responsebean.detail == null || responsebean.detail.size() <= 0) {
                intent.setClass(getActivity(), TrafficPeccancyActivity.class);
                intent.putExtra("traffics_status", 1);
            } else {
                for (QueryHisVehiclesBean.DetailBean bean : responsebean.detail) {
                    if (bean.isDefault != null && bean.isDefault.equals("1")) {
                        detailBean = bean;
                    }
                }
                if (detailBean == null) {
                    detailBean = responsebean.detail.get(0);
                }
                intent.setClass(getActivity(), TrafficPeccancyHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carInfo", detailBean);
                bundle.putString("from", "home");
                intent.putExtras(bundle);
            }
            startActivity(intent);

        } else if (NetNameID.roadlenDeviceResourceRequest.equals(netMessage.threadName)) {
            // Puts mobilePhone into the dialer, or shows error_phone when no app can handle the
            // dial intent.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobilePhone));
            PackageManager pm = getActivity().getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
            }
        } else if (netMessage.threadName.equals("serviceObjsRealTrack")) {
            // Uses the first object of the reply. Speed shows posSpeed followed by "km/h", or
            // speed_unknow. invisibleStatus 1 wins over ispublic 1 because it is set later, and
            // when both are 0 the label is cleared.
            ServiceObjsRealTrackBean bean = (ServiceObjsRealTrackBean) netMessage.responsebean;
            Track track = bean.detail.objList.get(0);
            String speed = TextUtils.isEmpty(track.posSpeed) ? getString(R.string.speed_unknow) : (track.posSpeed + "km/h");

            if (car_speed != null) {
                car_speed.setText(speed);
            }

            if (car_public != null) {
                if (track.ispublic == 1) {
                    car_public.setText(getString(R.string.publicstat));
                }
                if (track.invisibleStatus == 1) {
                    car_public.setText(getString(R.string.hidestat));
                }
                if (track.invisibleStatus == 0 && track.ispublic == 0) {
                    car_public.setText("");
                }
            }
            if (car_time != null) {
                car_time.setText(track.posTime);
            }
            String loline = Utils.getOnlineState(track.onlineStatus);
            if (car_state != null) {
                car_state.setText(loline);
            }
            Double distance = AndroidUtils.getDistance(track.lastLongitude, track.lastLatitude,
                    LocManager.getInstance().getMyLongitude(), LocManager.getInstance().getMyLatitude());
            if (car_distance != null) {
                // Divides by 100, rounds, then divides by 10.0, which gives one decimal of the
                // value divided by 1000. Example: 12345 becomes round(123.45) = 123, which shows
                // as 12.3Km.
                car_distance.setText(Math.round(distance / 100) / 10.0 + "Km");
            }

            // Prefers lastLatitude and lastLongitude, then latitude and longitude; a zero in
            // either coordinate counts as missing. With no position, the map centres on the user
            // and the distance shows "--".
            if (track.lastLatitude != 0 && track.lastLongitude != 0) {
                curCarInfo.latitude = track.lastLatitude;
                curCarInfo.longitude = track.lastLongitude;
                curCarInfo.onlineStatus = track.onlineStatus;
                curCarInfo.direction = track.getposDirection();
                addMark(curCarInfo, markLayer);
            } else if (track.latitude != 0 && track.longitude != 0) {
                curCarInfo.latitude = track.latitude;
                curCarInfo.longitude = track.longitude;
                curCarInfo.onlineStatus = track.onlineStatus;
                curCarInfo.direction = track.getposDirection();
                addMark(curCarInfo, markLayer);
            } else {
                setInitMyPos(true);
                changeCameraToMyPosition();
                car_distance.setText("--");
            }
        } else if (NetNameID.queryRoadlanVideo.equals(netMessage.threadName)) {
            // Kept for the video tile's click handler. The play icon shows only when a thumbnail
            // URL exists.
            mQueryRoadlanVideoBean = (QueryRoadlanVideoBean) netMessage.responsebean;
            if (mQueryRoadlanVideoBean != null && mQueryRoadlanVideoBean.detail != null) {
                video_location.setText(mQueryRoadlanVideoBean.detail.location);
                if (!TextUtils.isEmpty(mQueryRoadlanVideoBean.detail.thumbImageUrl)) {
                    play_img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mQueryRoadlanVideoBean.detail.thumbImageUrl, main_market_img, videoImgOptions);
                } else {
                    play_img.setVisibility(View.GONE);
                }
            }
        } else if (NetNameID.getCheDangDangUrl.equals(netMessage.threadName)) {
            // pass 0 leads to a prompt to verify the phone number. Otherwise the returned URL
            // opens in CommonWebActivity.
            if (MyApplication.getPref().pass == 0) {
                final OFAlertDialog dialog = new OFAlertDialog(getActivity());
                dialog.setTitles(R.string.notice);
                dialog.setMessage(getString(R.string.confirm_phone_number));
                dialog.setPositiveButton(R.string.go_to, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(getActivity(), MobileApproveActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                GetCheDangDangUrlBean bean = (GetCheDangDangUrlBean) netMessage.responsebean;
                if (bean != null && bean.detail != null) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("title", getString(R.string.wei_xiao_bao));
                    intent.putExtra("url", bean.detail.chedangdangUrl);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Overrides the base handler without calling super, so request failures get no default
     * handling from this class.
     */
    @Override
    public void uiFailure(OFNetMessage netMessage) {
        if ("serviceObjsRealTrack".equals(netMessage.threadName)) {
        }

    }

    /**
     * Only the names listed here get handling, and super.uiError runs only in some branches.
     * Requests not named here get no error handling from this class at all.
     */
    @Override
    public void uiError(OFNetMessage netMessage) {
        if ("cmsHomePage4zt".equals(netMessage.threadName)) {
            // On a CMS error the banner is still built, from the personal and PK entries only.
            mNewInfoList.clear();
            getUserBannerImgs();
        } else if ("getUserBannerImgs".equals(netMessage.threadName)) {
            mNewInfoList.clear();
            updateNews("");
            super.uiError(netMessage);
        } else if ("getSelectMobilePhone".equals(netMessage.threadName)) {
            // Result 475 is dropped without the default error display.
            if (netMessage.responsebean.result == 475) {
                return;
            }
            super.uiError(netMessage);
        } else if ("getLastVehicleExamV1".equals(netMessage.threadName)) {
            // The error reply's detail is still passed on, so the scores fall back to "--" for any
            // result type other than "1".
            GetLastVehicleExamV1Bean bean = (GetLastVehicleExamV1Bean) netMessage.responsebean;
            setConditionValues(bean.detail);
            super.uiError(netMessage);
        } else if ("getVehicleUBIScore".equals(netMessage.threadName)) {
            GetVehicleDrivingBehaviorScoreBean bean = (GetVehicleDrivingBehaviorScoreBean) netMessage.responsebean;
            setHabitScore(bean.detail.exactScore);
            super.uiError(netMessage);
        } else if (NetNameID.appMarketList.equals(netMessage.threadName)) {
            marketing_position_carview.setVisibility(View.GONE);
        } else if ("serviceObjsRealTrack".equals(netMessage.threadName)) {

            // For result 493, the server note is toasted once per selected car. Speed is set to
            // zero, and the online state and public label come from the stored car. For every
            // track error, the marker is cleared, the map centres on the user and the distance
            // shows "--".
            if (netMessage.responsebean.result == 493) {
                if (mTip) {
                    Toast.makeText(getActivity(), netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
                }
                mTip = false;
                car_speed.setText("0.0km/h");
                String loline = Utils.getOnlineState(curCarInfo.onlineStatus);
                car_state.setText(loline);
                if (curCarInfo.ispublic == 1) {
                    car_public.setVisibility(View.VISIBLE);
                } else {
                    car_public.setVisibility(View.GONE);
                }
                if (!"0".equals(curCarInfo.existsContract)) {
                    curCarInfo.existsContract = "0";
                }

            }
            clear(markLayer);
            setInitMyPos(true);
            changeCameraToMyPosition();
            car_distance.setText("--");

        } else if (NetNameID.getCheDangDangUrl.equals(netMessage.threadName)) {
            super.uiError(netMessage);
        }
    }

    /**
     * When the market list request finishes, the marketing card is hidden, whatever the outcome.
     */
    @Override
    public void uiFinish(OFNetMessage netMessage) {
        super.uiFinish(netMessage);
        if ("dynamicDisplayColumn".equals(netMessage.threadName)) {
        } else if (NetNameID.appMarketList.equals(netMessage.threadName)) {
            marketing_position_carview.setVisibility(View.GONE);
        }
    }

    /**
     * Two fixed local tool entries, each with an icon and a background drawable. Their order
     * decides what the grid click handler does: position 0 opens the expense book and position 1
     * opens the car-owner chat.
     */
    private void getToolbarData() {
        List<ColumnDataBean> toolBarList = new ArrayList<ColumnDataBean>();
        toolBarList.add(new ColumnDataBean("", getString(R.string.business_his_title), "",
                "", getString(R.string.your_senior_butler), "",
                R.drawable.home_hyzx_icon, R.drawable.home_hyzx_bg));

        toolBarList.add(new ColumnDataBean("", getString(R.string.menu_carnet), "",
                "", getString(R.string.main_fragment_msg2), "",
                R.drawable.home_cyhd_icon, R.drawable.home_cyhd_bg));
        mMapColumnData.put("toolBar", toolBarList);
    }

    //banner
    public void getUserBannerImgs() {
        // Asks for the user's custom banner image. Both the reply and its error end in updateNews.
        String getUserBannerImg = PackagePostData.getUserBannerImg();
        netPost("getUserBannerImgs", getUserBannerImg, UserBanner.class);


    }

    /**
     * 更新banner信息
     */
    private void updateNews(String bannerImg) {
        // Rebuilds mNewInfoListSource for non-demo users: one personal banner (newsId "2") using
        // bannerImg or the local_upload drawable, then a PK banner when PKPicUrl is set, then the
        // CMS banners. Example: a demo user with PKPicUrl and three CMS items gets four pages. A
        // new adapter is set and auto scroll restarts at 5 seconds.
        if (mNewInfoListSource == null) {
            mNewInfoListSource = new ArrayList<NewInfo>();
        } else {
            mNewInfoListSource.clear();
        }
        if (!"demo".equalsIgnoreCase(mConfig.userName)) {
            if (bannerImg == null || bannerImg.isEmpty()) {
                NewInfo newInfo = new NewInfo();
                newInfo.newsId = "2";
                newInfo.infoTitle = getString(R.string.local_upload);
                newInfo.largeImgUrl = "drawable://" + R.drawable.local_upload;
                mNewInfoListSource.add(newInfo);
            } else {
                NewInfo newInfo = new NewInfo();
                newInfo.newsId = "2";
                newInfo.infoTitle = getString(R.string.network_picture);
                newInfo.largeImgUrl = bannerImg;
                mNewInfoListSource.add(newInfo);
            }
        }


        if (!"".equals(MyApplication.getInitPref().PKPicUrl) && MyApplication.getInitPref().PKPicUrl != null) {
            NewInfo pkNewInfo = new NewInfo();
            pkNewInfo.largeImgUrl = MyApplication.getInitPref().PKPicUrl;
            pkNewInfo.newsId = "1";
            pkNewInfo.infoTitle = getString(R.string.vehicle_pk_text);
            mNewInfoListSource.add(pkNewInfo);
        }
        mNewInfoListSource.addAll(mNewInfoList);

        // A new adapter rather than a notify, because NewsPagerAdapter does not override
        // getItemPosition, so existing pages would otherwise stay as they are.
        mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
        mViewPager.setAdapter(mNewsPagerAdapter);
        mViewPager.startAutoScroll(5000);

    }

    /**
     * Callback from the action-bar car picker. It makes the chosen car current and default,
     * re-enables the 493 toast and checks whether its service contract is out of date.
     */
    @Override
    public void actionCarItem(CarInfo item) {
        mTip = true;
        curCarInfo = item;
        MyApplication.setDefaultCar(item);
        isSerContactOutOfDate();
    }

    private void isSerContactOutOfDate() {
        String objId = "";
        if (curCarInfo == null) {
            objId = "";
        } else {
            objId = curCarInfo.objId;
        }
        if (TextUtils.isEmpty(objId)) {
            return;
        }
        String isSerContactOutOfDate = PackagePostData.isSerContactOutOfDate(objId);
        netPost("isSerContactOutOfDate", isSerContactOutOfDate, SerContactOutOfDateBean.class);
    }

    private void getStorelist() {
        if (!CheckUtil.isStringEmpty(currentCity)) {
            // The request is keyed on the user's coordinates; currentCity only decides whether it
            // is sent at all.
            netPost("cityList",
                    PackagePostData.cityTreeByCurrentCity(
                            String.valueOf(LocManager.getInstance().getMyLongitude()),
                            String.valueOf(LocManager.getInstance().getMyLatitude()), ""),
                    CityTreeByCurrentCityBean.class);
        }
    }


    /**
     * Searches only the letter group matching getPinYinHeadChar(name), then looks for an exact
     * city name. On a match it returns a new CityInfo carrying currentCity as its name and the
     * match's ids. Otherwise it returns the empty CityInfo from the no-arg constructor, so the
     * result is never null.
     */
    public CityTreeByCurrentCityBean.CityInfo getIdFromName(String name) {
        String currentCityName = Utils.getPinYinHeadChar(name);
        CityInfo cInfo = new CityInfo();
        if (detail != null) {
            if (null != detail.letterList && detail.letterList.size() > 0) {
                for (ProvinceInfo pInfo : detail.letterList) {
                    if (null != pInfo && null != pInfo.letter
                            && currentCityName.equalsIgnoreCase(pInfo.letter)) {
                        if (null != pInfo.cityList && pInfo.cityList.size() > 0) {
                            for (CityInfo city : pInfo.cityList) {
                                if (null != city && null != city.cityName && city.cityName.equals(name)) {
                                    cInfo.cityName = currentCity;
                                    cInfo.cityId = city.cityId;
                                    cInfo.provinceId = city.provinceId;
                                    return cInfo;
                                }
                            }

                        }
                    }
                }
            }

        }
        return cInfo;

    }

    /**
     * Photo file for the personal banner. toTakePhoto sets it, or the album fallback does, and it
     * is read when cropping starts.
     */
    private File sdcardTempFile;

    /**
     * Routes results by request code: 0 with result 1999 from the city chooser, 125 and 126 on
     * return from app settings, 101 from the camera, 100 from the album, 998 and 999 from
     * cropping, 9009 from Wi-Fi settings, and 200 from the car map.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sets the chosen city as the title, stores provinceId, reloads the columns for that
        // province, and re-applies the cached Guizhou flag.
        if (requestCode == 0 && resultCode == 1999 && data != null) {
            String buff = data.getStringExtra("city");
            setTitles(buff);
            SharedPreferences preferences = InitPrefenrence.getSharedPreferences(getActivity());

            provinceId = data.getStringExtra("provinceId");
            getDynamicDisplayColumn(data.getStringExtra("provinceId"), "");
            if (preferences.getString("isSupportGuiZhouService", "").equals("1")) {
                gui_zhou_ll.setVisibility(View.VISIBLE);
            } else {
                gui_zhou_ll.setVisibility(View.GONE);
            }
        }
        // Request 100 with result 1000 is caught here first, so it never reaches the album branch
        // below.
        if (requestCode == 100 && resultCode == 1000) {

        } else if (requestCode == RC_SETTINGS_CAMERA) {
            toScanActivity();
        } else if (requestCode == RC_SETTINGS_TAKE_PHOTO) {
            toTakePhoto();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {// 拍照成功跳转裁剪界面
            String path = sdcardTempFile.getPath();
            Constants.clipViewWeight = 229;
            Constants.clipViewHeight = 100;
            Intent intent2 = new Intent(getActivity(), ClipPictureActivity.class);
            intent2.putExtra("path", path);
            startActivityForResult(intent2, 998);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {// 选择相册跳转裁剪界面
            if (data == null) {
                return;
            }
            // If the content resolver returns a DATA path, that path is cropped directly.
            // Otherwise the stream is decoded, shrunk by AndroidUtils.comp, written to a new file
            // in PHOTO_DIR, and that file is cropped.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                Constants.clipViewWeight = 229;
                Constants.clipViewHeight = 100;
                Intent intent = new Intent(getActivity(), ClipPictureActivity.class);
                intent.putExtra("path", picturePath);
                startActivityForResult(intent, 999);
            } else {
                InputStream is = null;
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, which halves the decoded
                    // bitmap's memory at the cost of alpha.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    is = getActivity().getContentResolver().openInputStream(selectedImage);
                    sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
                    sdcardTempFile.createNewFile();
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                    bitmap = AndroidUtils.comp(bitmap);
                    try {
                        FileOutputStream os = new FileOutputStream(sdcardTempFile);
                        try {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                        } finally {
                            os.close();
                        }
                    } catch (FileNotFoundException e1) {
                        Log.i(TAG, e1.toString());
                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                Constants.clipViewWeight = 229;
                Constants.clipViewHeight = 100;
                Intent intent2 = new Intent(getActivity(), ClipPictureActivity.class);
                intent2.putExtra("path", sdcardTempFile.getPath());
                startActivityForResult(intent2, 999);

            }
        } else if (requestCode == 998 && resultCode == 10000 && data != null) {
            // The crop results from the camera (998) and the album (999) both feed refreshNews
            // with the cropped file's path.
            String picturePath = data.getStringExtra("path");
            refreshNews(picturePath);
        } else if (requestCode == 999 && resultCode == 10000 && data != null) {
            String picturePath = data.getStringExtra("path");
            refreshNews(picturePath);
        } else if (requestCode == REQUESTCODE_WIFI_FRAGMENT) {
            if (RoadLensHomeFragment.isRoadWifi(getActivity())) {
                getNews();
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            updateCar();
        }
    }

    /**
     * Sets the image of every newsId "2" entry to path and shows the last such page, or page 0 if
     * there is none. An empty list changes nothing. A new adapter is created for the same reason
     * as in updateNews.
     */
    public void refreshNews(String path) {
        if (mNewInfoListSource == null || mNewInfoListSource.size() == 0) {
            return;
        }
        int index = 0;
        for (int i = 0; i < mNewInfoListSource.size(); i++) {
            if ("2".equals(mNewInfoListSource.get(i).newsId)) {
                mNewInfoListSource.get(i).largeImgUrl = path;
                index = i;
            }
        }
        mNewsPagerAdapter = new NewsPagerAdapter(mNewInfoListSource, getActivity());
        if (mViewPager != null) {
            mViewPager.setAdapter(mNewsPagerAdapter);
            mViewPager.setCurrentItem(index);
        }
    }

    // 上部banner
    public class NewsPagerAdapter extends PagerAdapter {

        /**
         * Holds the list passed to it, here mNewInfoListSource, and reads from it on every call.
         */
        private ArrayList<NewInfo> newInfos;
        private Context context;

        public NewsPagerAdapter(ArrayList<NewInfo> newInfos, Context context) {
            this.newInfos = newInfos;
            this.context = context;
        }

        @Override
        public int getCount() {
            return newInfos != null ? newInfos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so plain identity is enough
            // here.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and then added to the container by hand; destroyItem
            // removes it again.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_for_news_pager, null);
            AspectRatioImageView newPic = (AspectRatioImageView) convertView.findViewById(R.id.new_pic);
            ImageView imageViewOpen = (ImageView) convertView.findViewById(R.id.imageViewOpen);
            newPic.setAspectRatio(2.29f);
            newPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("2".equals(newInfos.get(position).newsId)) {
                if (newInfos.get(position).largeImgUrl.contains("http")) {
                    imageViewOpen.setVisibility(View.VISIBLE);
                } else if (newInfos.get(position).largeImgUrl.contains("file")) {
                    imageViewOpen.setVisibility(View.VISIBLE);
                } else {
                    imageViewOpen.setVisibility(View.GONE);
                }
            } else {
                imageViewOpen.setVisibility(View.GONE);
            }

            imageViewOpen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    addBg();
                }
            });
            ImageLoader.getInstance().displayImage(newInfos.get(position).largeImgUrl, newPic, mBrandImgOptions);
            // A personal banner with a real image only records the click. Otherwise the action
            // depends on newsId: "0" offers Wi-Fi settings, "1" opens VehiclePK after the vehicle
            // checks, and "2" (the placeholder) opens the picture chooser. Other entries dispatch
            // on publishWay: "0" opens the news detail, "1" a web page, and "2" the service
            // market.
            newPic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("2".equals(newInfos.get(position).newsId)) {
                        addaddFunctionClicks("1", "", getString(R.string.personalized_banner));
                    } else {
                        addaddFunctionClicks("1", "", getString(R.string.banner));
                    }
                    // 已设置个性化图片的banner点击不处理
                    if ("2".equals(newInfos.get(position).newsId)) {
                        if (newInfos.get(position).largeImgUrl.contains("http")) {
                            return;
                        }
                        if (newInfos.get(position).largeImgUrl.contains("file")) {
                            return;
                        }
                    }
                    MobclickAgent.onEvent(getActivity(), "eventid_banner");
                    if ("0".equals(newInfos.get(position).newsId)) {
                        alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(com.tordalia.vhr.R.string.alert_title)
                                .setMessage(com.tordalia.vhr.R.string.dialog_content_name_connect_device)
                                .setNegativeButton(com.tordalia.vhr.R.string.alert_cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).setPositiveButton(com.tordalia.vhr.R.string.alert_ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivityForResult(intent, REQUESTCODE_WIFI_FRAGMENT);

                                    }
                                }).create();
                        alertDialog.show();
                    } else if ("1".equals(newInfos.get(position).newsId)) {
                        if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
                            ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle, false, null);
                        } else if (!MyApplication.getDefaultCar().isBinded()) {
                            ((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_bind_vehicle, false, null);
                        } else {
                            Intent intent = new Intent(getActivity(), VehiclePKActivity.class);
                            startActivity(intent);
                        }
                        MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToPk");
                    } else if ("2".equals(newInfos.get(position).newsId)) {
                        // 首页banner添加背景图
                        addBg();
                    } else {
                        NewInfo newInfo = newInfos.get(position);
                        String publishWay = newInfo.publishWay;
                        if (publishWay.equals("0")) {
                            Intent intent = new Intent(getActivity(), ActivityInfoDetailsActivity.class);
                            intent.putExtra("newsId", newInfos.get(position).infoId);
                            intent.putExtra("menuId", newInfos.get(position).infoTypeId);
                            intent.putExtra("statistics", 1);
                            startActivity(intent);
                            MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToNews");
                        } else if (publishWay.equals("1")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("url", newInfo.infoUrl);
                            startActivity(intent);
                        } else if (publishWay.equals("2")) {
                            addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                            MobclickAgent.onEvent(getActivity(), "eventid_market");
                            Intent intent = new Intent(getActivity(), ServiceMarketWebActivity.class);
                            intent.putExtra("url", newInfo.infoUrl);
                            startActivity(intent);
                        }

                    }
                }
            });
            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so only the pages ViewPager keeps alive
            // stay attached.
            container.removeView((View) object);
        }

    }

    /**
     * 设置panel关闭
     */
    public void setClose() {
        // Closes without animation, and only when the panel exists and is open.
        if (mSlidingPanel != null && mSlidingPanel.isOpen()) {
            mSlidingPanel.setOpen(false, false);
        }
    }

    // 选择背景图片来源dialog
    private void addBg() {
        // Item 0 takes a photo after the permission check. Item 1 picks from the album with
        // request 100, and the result continues in onActivityResult.
        AlertDialog bigdialog = new AlertDialog.Builder(getActivity()).setItems(
                new String[]{getString(com.tordalia.vhr.R.string.camera), getString(R.string.album)}//"拍照", "相册"
                , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCameraAddBg();
                        } else {
                            // 打开相册
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 100);
                        }
                    }
                }).create();
        if (!bigdialog.isShowing()) {
            bigdialog.show();
        }
    }

    private void toScanActivity() {
        ((MainTabActivity) getActivity()).startCaptureActivity();
    }

    private static final int RC_CAMERA = 0;
    private static final int RC_CAMERA_TAKE_PHOTO = 1;
    private static final int RC_SETTINGS_CAMERA = 125;
    private static final int RC_SETTINGS_TAKE_PHOTO = 126;

    /**
     * Asset name copied in onCreate and later handed to AndroidUtils.update by the
     * shake-navigation tile.
     */
    private static final String APK_NAME = "yescardvr.apk";

    /**
     * mCameraType records which action to resume after a permission result. With CAMERA already
     * granted, the photo is taken at once. Otherwise EasyPermissions asks, and on a grant it calls
     * this method again through its RC_CAMERA_TAKE_PHOTO annotation.
     */
    @AfterPermissionGranted(RC_CAMERA_TAKE_PHOTO)
    public void openCameraAddBg() {
        mCameraType = 1;
        if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            toTakePhoto();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.camera_on),
                    RC_CAMERA_TAKE_PHOTO, mPermissions);
        }

    }

    /**
     * Same flow as openCameraAddBg, but for scanning: type 2 and request code RC_CAMERA.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void rcCamera() {
        mCameraType = 2;
        if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            toScanActivity();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.camera_on), RC_CAMERA, mPermissions);
        }
    }

    private String[] mPermissions = {Manifest.permission.CAMERA};
    private int mCameraType; // 1 表示拍照，2 表示扫描

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // The @AfterPermissionGranted methods already start the action for these request codes.
        if (requestCode == RC_CAMERA || requestCode == RC_CAMERA_TAKE_PHOTO) {
            return;
        }
        // Request codes other than the two camera ones fall back to mCameraType to choose which
        // action to run.
        if (mCameraType == 1) {
            toTakePhoto();
        } else if (mCameraType == 2) {
            toScanActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A settings dialog appears only when the permission is permanently denied. Its request
        // code, 126 for a photo or 125 for a scan, lets onActivityResult resume the right action
        // on return.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String permissionName = getString(R.string.camera_on);
            if (mCameraType == 1) {
                new AppSettingsDialog.Builder(this, permissionName)
                        .setTitle(getString(R.string.setting))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(RC_SETTINGS_TAKE_PHOTO)
                        .build()
                        .show();
            } else if (mCameraType == 2) {
                new AppSettingsDialog.Builder(this, permissionName)
                        .setTitle(getString(R.string.setting))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(RC_SETTINGS_CAMERA)
                        .build()
                        .show();
            }
        }
    }


    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        // Builds a name of IMG_ followed by yyyyMMdd_HHmmss in local time, then ".jpg".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void toTakePhoto() {
        if (Build.VERSION.SDK_INT < 24) {
            sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Log.i("gp", Uri.fromFile(sdcardTempFile).toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
            startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The platform sets a new picture's _data (its file) itself: the photo is read from there.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, getPhotoFileName());
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            sdcardTempFile = new File(cursor.getString(0));
            cursor.close();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 101);
        }
    }

    public float getmAlpha() {
        return mAlpha;
    }

    /**
     * Opens the dialer with a fixed number and sets isCallSos, so PhoneReceiver can report the
     * call. If the default car has a tachograph id, it logs in with CareyesLoginLoader. On success
     * it stores the user and posts roadlenDeviceResourceRequest with "2" and "1", and that reply
     * opens the dialer for mobilePhone.
     */
    private void loginCareyes(final Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "96767"));
        PackageManager pm = getActivity().getPackageManager();
        if (intent.resolveActivity(pm) != null) {
            isCallSos = true;
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
        }

        String tachographId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().tachographDeviceId;
        if (TextUtils.isEmpty(tachographId)) {
            return;
        }

        // restartLoader drops any earlier loader 0, so each press runs a fresh login.
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesUser>() {

            @Override
            public Loader<LoaderResult<CareyesUser>> onCreateLoader(int arg0, Bundle arg1) {
                // Reads the id again when the loader is created, from the default car at that
                // moment.
                String tachographId = MyApplication.getDefaultCar().tachographDeviceId;
                return new CareyesLoginLoader(context, tachographId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesUser>> loader, CareyesUser data, boolean isUpdate) {
                UserManager.setUser(context, data);
                if (MyApplication.getDefaultCar() != null) {
                    String roadlenDeviceResourceRequest = PackagePostData.roadlenDeviceResourceRequest(
                            MyApplication.getDefaultCar().tachographDeviceId, MyApplication.getPref().userId, "2", "1");
                    netPost(NetNameID.roadlenDeviceResourceRequest, roadlenDeviceResourceRequest, OFBaseBean.class);
                }
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesUser>> loader, Exception e, boolean isUpdate) {
            }
        });

    }

    /**
     * Builds the two flipper pages, carbon emission and weather, and assigns the fields that the
     * exam and weather replies write into.
     */
    private List<View> getFlipperView() {


        List<View> viewList = new ArrayList<>();
        View firstView = View.inflate(getActivity(), R.layout.view_for_carbonemission, null);
        carbonEmission_tv = (TextView) firstView.findViewById(R.id.carbonEmission_tv);

        viewList.add(firstView);


        View secondView = View.inflate(getActivity(), R.layout.view_for_weather, null);
        weather_img = (ImageView) secondView.findViewById(R.id.weather_img);
        weather_num = (TextView) secondView.findViewById(R.id.weather_num);
        weather_rest = (TextView) secondView.findViewById(R.id.weather_rest);
        weather_washcar = (TextView) secondView.findViewById(R.id.weather_washcar);
        viewList.add(secondView);
        return viewList;
    }

    @Override
    public void onClick() {
    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment, normally the main
     * thread, so onChange can update views.
     */
    private class ChatObserver extends ContentObserver {

        public ChatObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {

            // Any change under ChatProvider.CONTENT_URI runs the unread count query again and
            // refreshes the grid.
            isShowIMcount();
        }
    }

    /**
     * The outline is inset 4 dp on the left, top and right, but not at the bottom, with 4 dp
     * corners and 30% alpha for the shadow. Example: a 200 × 100 px view at density 2 gives the
     * rectangle (8, 8)–(192, 100) with radius 8.
     */
    @TargetApi(21)
    private class CircleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            int margin = AndroidUtils.dip2px(getActivity(), 4);
            int radius = margin;
            outline.setRoundRect(margin, margin, view.getWidth() - margin, view.getHeight(), radius);
            outline.setAlpha(0.3f);
        }
    }

    /**
     * Handles only the outgoing call that follows an SOS dial. It clears isCallSos and, when there
     * is a default car, reports the call through the module's roadlenDeviceResourceRequest with
     * "1" and "1". Other outgoing calls are ignored.
     */
    private class PhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("action" + intent.getAction());

            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                if (isCallSos) {
                    isCallSos = false;
                    if (MyApplication.getDefaultCar() == null) {
                        return;
                    }
                    initModuleManager();
                    String roadlenDeviceResourceRequest = com.tordalia.myyAggregation.net.PackagePostData.roadlenDeviceResourceRequest(
                            MyApplication.getDefaultCar().tachographDeviceId, MyApplication.getPref().userId, "1", "1");
                    netPost(com.tordalia.myyAggregation.net.NetNameID.roadlenDeviceResourceRequest, roadlenDeviceResourceRequest, OFBaseBean.class);
                }
            }
        }
    }

    /**
     * Any broadcast on "com.tordalia.msg.receiver" refreshes the message badge from
     * MyApplication's count.
     */
    private class MyMsgReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logs.d(TAG, "onReceive isShowMessageCount----");
            isShowMessageCount();
        }
    }

}
