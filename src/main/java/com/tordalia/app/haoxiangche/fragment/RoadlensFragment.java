/*
 * Shows a map of camera-equipped vehicles around a chosen point and lets the user request, poll
 * for and play a short clip from one of them. Moving the map, a location fix or a search result
 * updates resPos, which is reverse-geocoded and restarts a 20-second timer that reposts the
 * vehicle query; uiSuccess turns each reply into markers. Tapping an online marker checks the
 * remaining glance count, then loadInfo sends a camera command and either plays the returned URL
 * at once or starts BackgroundThread to poll the task status, reporting through mRollCallBack.
 * Tapping the small video switches to a full-screen layout with a hot-location list, and narrow
 * switches back.
 */
package com.tordalia.app.haoxiangche.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.haoxiangche.activity.RoadLenSearchActivity;
import com.tordalia.app.haoxiangche.activity.VehicleRoadlensMapActivity;
import com.tordalia.app.haoxiangche.bean.HxcFindServiceVehicleListByPointBean;
import com.tordalia.app.haoxiangche.bean.MyViewVideo;
import com.tordalia.app.haoxiangche.bean.RoadlensState;
import com.tordalia.app.haoxiangche.bean.Vehicle;
import com.tordalia.app.haoxiangche.bean.VehicleStyle;
import com.tordalia.app.map.amap.Markable;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.Ad;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.GlanceConsume;
import com.tordalia.roadlens.entity.LocationLast;
import com.tordalia.roadlens.entity.Share;
import com.tordalia.roadlens.entity.ShareLocation;
import com.tordalia.roadlens.entity.TaskStatus;
import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.entity.UserResource;
import com.tordalia.roadlens.manager.NetManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.ui.dialog.DialogManager;
import evvirel.commons.util.LogManager;
import evvirel.commons.util.OptionalExecutorTask;

/**
 * Keeps all view state for both the small player over the map and the full-screen player in fields
 * shared by click listeners, network callbacks and the polling task. Most of this code touches
 * views, while BackgroundThread.doInBackground reads only requestId, mFlat and the two timing
 * constants.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class RoadlensFragment extends AMapRoadlensFragment implements IActionBarCarItem {

    /**
     * Host activity captured in onAttach, which runs before onCreate, so onCreate and
     * onCreateMapContainer can already use it to obtain the RoadLensManager.
     */
    Activity rActivity;
    /**
     * Its serviceType is passed to the vehicle queries made from the timer, the search result and
     * the hot-location list.
     */
    public VehicleStyle mVehicleStyle;
    /**
     * Centre of the vehicle query, kept in the map's coordinate frame and converted with
     * gcj02ToWgs84 before each request; while it is null findVehicleList sends nothing.
     */
    private LatLng resPos;
    /**
     * Position chosen on the search screen; uiSuccess uses it once to auto-select the vehicle at
     * exactly that position, then resets it to null whether or not a match was found.
     */
    private LatLng selectedPos;
    private Vehicle selVehicle;
    /**
     * Vehicle taken from a hot-location point query; when the reply holds several, the loop in
     * uiSuccess leaves the last one here.
     */
    private Vehicle mvehicle;

    /**
     * Native size of the clip last prepared, written in onPrepared and read by the video click
     * handler to scale the clip to the full screen; static, so every instance shares the values.
     */
    public static float mVideoWidth;
    public static float mVideoHeight;
    /**
     * Small-mode display size computed in onPrepared so the clip fits inside screenVideoWidth by
     * screenVideoHeight; narrow and the hot-location branch of uiSuccess reapply it when leaving
     * full screen.
     */
    public static int mVideoSmallWidth;
    public static int mVideoSmallHeight;
    /**
     * Loaded from the roadlens_width and roadlens_height dimensions only when an online marker
     * passes the count check, so they stay 0 until that first happens.
     */
    private int screenVideoWidth;
    private int screenVideoHeight;

    TextView txt_note;
    private LinearLayout btn_search;
    private TextView txt_speed, txt_weather, txt_thermometer;
    View cardvehicle_layout;
    View cardvehicle_layout_roadlen;
    /**
     * Request code for the search screen; onActivityResult reacts only to this code with RESULT_OK
     * and non-null data.
     */
    final int INTENT_CODE = 100;
    DisplayImageOptions defalutOption = ImageLoaderFactory.getImageOptions(R.drawable.car, R.drawable.car);
    private ImageButton btn_position, btn_traffic;
    /**
     * Sent unchanged with every sendCameraCmd call from loadInfo and initGlance.
     */
    private String cameraType = "2";
    /**
     * URL of the clip currently taken from a camera command; initGlance and the refresh branch of
     * the polling task compare new URLs against it to detect a clip that has not changed yet, and
     * selecting a different vehicle clears it.
     */
    private String mPlayUrl = "";
    public MyViewVideo mVideoView;
    /**
     * Message 1 swaps the note text for the searching string; findVehicleList posts it before
     * checking resPos, so the text changes even when no request is then sent.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                txt_note.setText(R.string.search_vehicle_doing);
            }
        }
    };
    /**
     * Message 1 removes the run callback from txthandler; the null check covers the case where no
     * txthandler has been assigned.
     */
    Handler stopHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && txthandler != null) {
                txthandler.removeCallbacks(run);
            }
        }
    };
    ImageView image_pin;
    private TextView touch;
    LinearLayout ll_big_address, llviewvideo;
    /**
     * llVideoClose holds the offline placeholder and rlVideoViewScan the progress overlay with
     * tvPbContent; the roll callbacks and click handlers switch visibility among these and
     * mVideoView.
     */
    private RelativeLayout llVideoClose, rlviewvideo,rlVideoViewScan;
    private TextView tvPbContent;
    private Button mBtnRefreshVideoView;
    private ProgressBar mPbloading;
    /**
     * Last reply of getUserResource; its takealookCount gates every glance request, treating empty
     * or "0" as no glances left. It is null until the first reply, and the outer check in
     * OnMyMarkerClick skips the count test in that case.
     */
    private UserResource userResource;
    private LinearLayout address_layout;
    ImageView ivAdvs;
    private ImageView closeRoadlensLogo;
    private ProgressBar progressbar;
    private ImageView img_back, img_myycount;
    private LinearLayout ll_share, ll_hotclick, ll_head, ll_big_other, ll_refresh, layout_marquee;
    private TextView txt_date, big_txt_speed, big_txt_weather, big_txt_thermometer, big_address,
            txt_top_speed, txt_altitude, txt_lng, txt_lat, txt_myycount;
    private Button btn_share, btn_refresh;
    private ImageView mIvcompass, big_mIvcompass;
    /**
     * Reverse geocoder whose replies arrive in geoListener, which updates the address texts and
     * restarts the query timer.
     */
    private GeocodeSearch eocoderSearch;
    private String mAddress;
    CarInfo curCarInfo;
    private ListView hotclick_listview;
    /**
     * Clip fetched for a hot location with no vehicle nearby; narrow compares its playUrl with
     * cameraCmd.playUrl to decide whether to switch back, then clears it.
     */
    private LocationLast loactionlast;
    /**
     * Hot-list item tapped last; its locationId is used when the point query around it finds no
     * vehicle.
     */
    private ShareLocation msharelocation;
    private GenericAdapter adapter;
    /**
     * Polling interval and total timeout in milliseconds for BackgroundThread: 60000 / 2000 gives
     * at most about 30 status checks, fewer because each request also takes time.
     */
    private final int POLLINGTIME = 2000;
    private final int TOTALTIME = 60000;
    /**
     * Every place that stops it pairs cancel(true) with mFlat = false and nulling the field,
     * because the loop tests only mFlat and an interrupted sleep is just logged, so clearing mFlat
     * is what actually ends the polling.
     */
    private BackgroundThread mBackground = null;// 轮询线程
    /**
     * Set from camera command replies that still need polling; the polling loop sends it, and the
     * retry tap on the overlay requires it to be non-empty.
     */
    private String requestId;// 点击瞄一眼的时候唯一标识
    /**
     * isZoom true means the next tap on the video enlarges it; isZoomStatus is true while enlarged
     * and stops onPrepared from resizing the view back to small mode.
     */
    private boolean isZoomStatus = false;
    public boolean isZoom = true;
    private boolean istraffic = false;
    /**
     * True while a clip from getLocationLastResource is playing; the refresh button then only
     * shows a toast instead of calling initGlance.
     */
    private boolean isurl = false;
    /**
     * Map drags show the pin only in NORMAL; a glance request sets CLICK_CAN_MIAO, and map clicks
     * and marker taps reset it to NORMAL.
     */
    public RoadlensState roadlensState = RoadlensState.NORMAL;
    /**
     * Tapping this vehicle again only reveals the refresh button; refresh, retry and narrow's clip
     * switch rely on it and on cameraCmd.
     */
    private Vehicle mPreVehicle;// 上一次被点击的车辆
    Vehicle curVehicle;
    Marker curVehicleMarker;
    /**
     * Last camera command reply; the polling task copies resourceFileId and playUrl into it, the
     * share button sends its resourceFileId, and the hot-location branch overwrites resourceFileId
     * with that clip's id.
     */
    private CameraCmd cameraCmd;
    /**
     * Rebuilt on every marker tap that gets past the same-vehicle check; loadInfo, initGlance and
     * BackgroundThread report the glance progress through it.
     */
    private RollCallBack mRollCallBack;
    /**
     * rollUpload shows the uploading overlay, rollSuccess shows the video and clears the retry tag
     * on mPbloading, and rollFailure shows the retry text and sets that tag to "1", which is what
     * enables the retry tap on rlVideoViewScan.
     */
    interface RollCallBack {
        void rollSuccess();

        void rollFailure();

        void rollUpload();
    }

    DisplayImageOptions defalutAdOption = ImageLoaderFactory.getImageOptions(com.tordalia.vhr.R.drawable.roadlens_ad_def_pic,
            com.tordalia.vhr.R.drawable.roadlens_ad_def_pic);
    Ad adBean;
    /**
     * Ads kept by the two filtering passes in onActivityCreated; displayAd picks from it each time
     * a glance starts.
     */
    List<Ad> adEnableList = new ArrayList<Ad>();

    private RoadLensManager roadLensManager;

    /**
     * Leaves mVehicleStyle and resPos null, so onActivityCreated calls setLocation and the first
     * location fix supplies the query centre.
     */
    public RoadlensFragment() {
    }

    /**
     * With a non-null pos, onMapLoaded centres on it, shows the pin and reverse-geocodes it, which
     * in turn starts the query timer.
     */
    public RoadlensFragment(VehicleStyle vType, LatLng pos) {
        mVehicleStyle = vType;
        resPos = pos;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        rActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing lat or lng extra reads as 0.0; the map is recentred and the vehicle list
        // fetched immediately rather than waiting for the next timer tick.
        if (requestCode == INTENT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            double lat = data.getDoubleExtra("lat", 0.0);
            double lng = data.getDoubleExtra("lng", 0.0);
            selectedPos = data.getParcelableExtra("selectedPos");
            resPos = new LatLng(lat, lng);
            centerTo(resPos);
            findVehicleList(mVehicleStyle.serviceType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View onCreateMapContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Switches the window to a translucent pixel format before the layout holding the video
        // view is inflated.
        rActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.roadlen_map_fragment, null);
        // Obtained here and again in onCreate if still null; onDestroyView drops it, so a
        // recreated view gets it back through this path.
        roadLensManager = RoadLensManager.getInstance(rActivity);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setAnimated(true);
        // Created here; startTask replaces it whenever a task already exists, because a cancelled
        // Timer cannot schedule again.
        mTimer = new Timer(true);
        // Without a starting position the location comes from setLocation;
        // onMyFirstLocationChangeListener then fills resPos and starts the timer.
        if (resPos == null) {
            setLocation();
        }

        btn_search = findView(getView(), R.id.btn_search);
        btn_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rActivity, RoadLenSearchActivity.class);
                startActivityForResult(intent, INTENT_CODE);
            }
        });
        image_pin = findView(getView(), R.id.image_pin);
        txt_note = findView(getView(), R.id.txt_note);

        eocoderSearch = new GeocodeSearch(rActivity);
        eocoderSearch.setOnGeocodeSearchListener(geoListener);

        btn_position = (ImageButton) getView().findViewById(R.id.btn_position);
        btn_position.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeCameraToMyPosition();
            }
        });

        cardvehicle_layout_roadlen = findView(getView(), R.id.cardvehicle_layout_roadlen);
        // Returning true consumes every touch on the vehicle card, so taps on it never fall
        // through to the map behind.
        cardvehicle_layout_roadlen.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        rlVideoViewScan = findView(getView(), R.id.rlVideoScan);
        llVideoClose = findView(getView(), R.id.rlVideoClose);
        closeRoadlensLogo = findView(getView(), R.id.closeRoadlensLogo);
        mPbloading = findView(getView(), R.id.pbloading);
        tvPbContent = findView(getView(), R.id.tvloadingContent);
        ivAdvs = findView(getView(), com.tordalia.vhr.R.id.roadlensLogo);
        mVideoView = findView(getView(), R.id.video);
        mBtnRefreshVideoView = findView(getView(), R.id.btn_refresh_video);
        txt_speed = findView(getView(), R.id.txt_speed);
        txt_weather = findView(getView(), R.id.txt_weather);
        txt_thermometer = findView(getView(), R.id.txt_thermometer);
        mIvcompass = findView(getView(), R.id.ivcompass);
        rlviewvideo = findView(getView(), R.id.rlviewvideo);
        llviewvideo = findView(getView(), R.id.llviewvideo);
        address_layout = findView(getView(), R.id.address_layout);
        txt_date = findView(getView(), com.tordalia.vhr.R.id.txt_date);
        big_txt_thermometer = findView(getView(), R.id.big_txt_thermometer);
        big_txt_weather = findView(getView(), R.id.big_txt_weather);
        big_txt_speed = findView(getView(), R.id.big_txt_speed);
        big_address = findView(getView(), R.id.big_address);
        txt_lat = findView(getView(), R.id.lat);
        txt_lng = findView(getView(), R.id.lng);
        txt_altitude = findView(getView(), R.id.altitude);
        txt_top_speed = findView(getView(), R.id.speed);
        txt_myycount = findView(getView(), R.id.myycount);
        img_myycount = findView(getView(), R.id.img_myycount);
        // Opens the glance package screen for the current user.
        img_myycount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFragment.startVerticalActivity(getActivity(), getString(com.tordalia.vhr.R.string.isbuymyy), Constants.TYPE_FRAGMENT_GLANCE_PKG,MyApplication.getPref().userId);
            }
        });
        img_back = findView(getView(), R.id.img_back);
        img_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                narrow();
            }
        });
        progressbar = findView(getView(), R.id.progressbar);
        ll_head = findView(getView(), R.id.ll_head);
        ll_big_other = findView(getView(), R.id.ll_big_other);
        ll_hotclick = findView(getView(), R.id.ll_hotclick);
        ll_share = findView(getView(), R.id.ll_share);
        btn_refresh = findView(getView(), R.id.refresh);
        btn_refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a hot-location clip plays there is nothing to refresh; otherwise the
                // previously tapped vehicle is asked for a new clip.
                if (isurl) {
                    ToastManager.showShort(getActivity(), "暂无新视频！");
                } else {
                    if (null != mPreVehicle) {
                        initGlance(mPreVehicle);
                    }
                }

            }
        });
        ll_refresh = findView(getView(), R.id.ll_refresh);
        hotclick_listview = findView(getView(), R.id.hotclick_list);
        hotclick_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Starts a fresh count request but checks the userResource already held, since the
                // new reply arrives later.
                getMyyCount(false, 1);
                if (TextUtils.isEmpty(userResource.takealookCount) || "0".equals(userResource.takealookCount)) {
                    myyProgress();
                    return;
                }
                // The adapter was built from the same ordered list, so the tapped position maps
                // straight to its ShareLocation.
                msharelocation = (ShareLocation) adapter.queryDataHolder(position).getData();
                // Converts the stored coordinates to WGS84 before querying within "500" around
                // them; the reply is handled in the findRoadLensVehicleLocationByPoint branch of
                // uiSuccess.
                LocationConvert.GeoPoint geoPoint = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(Double.valueOf(msharelocation.latitude),
                        Double.valueOf(msharelocation.longitude)));
                String postDataRoadlens = PackagePostData.findRoadLensVehicleLocationByPoint("" + geoPoint.lat, "" + geoPoint.lng, "", "500", 0, 1, "1");
                netPost("findRoadLensVehicleLocationByPoint", MyApplication.haoxiangche_url, postDataRoadlens, HxcFindServiceVehicleListByPointBean.class,
                        mVehicleStyle.serviceType);
            }
        });
        btn_share = findView(getView(), R.id.btn_shareurl);
        btn_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before the resource check, so both branches and both
                // callbacks dismiss it.
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage("获取中");
                dialog.show();
                if (!TextUtils.isEmpty(cameraCmd.resourceFileId)) {
                    roadLensManager.getShareUrl(cameraCmd.resourceFileId, new RoadlensCmdCallBack() {

                        @Override
                        public void sendSuccess(Object obj) {
                            dialog.dismiss();
                            Share url = (Share) obj;
                            if (!TextUtils.isEmpty(url.url)) {
                                ((VehicleRoadlensMapActivity) getActivity()).shareUrl(getActivity(), url.url, url.url, "小视频大世界", R.drawable.share_miao);
                            }
                        }

                        @Override
                        public void sendFailture(String failureData) {
                            dialog.dismiss();
                            ToastManager.showShort(getActivity(), "很抱歉,该视频已过期");
                        }
                    }, getActivity());
                } else {
                    dialog.dismiss();
                    ToastManager.showShort(getActivity(), "很抱歉,未获取到视频信息");
                }
            }
        });
        rlviewvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards taps on the container to the video's own click listener, the zoom
                // handler, only while the video is visible.
                if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
                    mVideoView.performClick();
                }
            }
        });
        rlVideoViewScan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only after rollFailure has tagged mPbloading with "1" and a requestId
                // exists; clearing the tag first means further taps do nothing until the next
                // failure.
                if (null != mPbloading && null != mPbloading.getTag() && !TextUtils.isEmpty(requestId)) {
                    mPbloading.setTag(null);
                    rlVideoViewScan.setVisibility(View.VISIBLE);
                    tvPbContent.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    tvPbContent.setText("正在瞄一眼");
                    llVideoClose.setVisibility(View.GONE);
                    if (null != mPreVehicle) {
                        loadInfo(mPreVehicle);
                    }
                }
            }
        });
        mBtnRefreshVideoView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isplay is true once a clip has prepared, so the old clip stays visible during
                // the refresh; otherwise the loading overlay is shown.
                if (isplay) {
                    llVideoClose.setVisibility(View.GONE);
                    rlVideoViewScan.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                } else {
                    rlVideoViewScan.setVisibility(View.VISIBLE);
                }
                if (null != mPreVehicle) {
                    initGlance(mPreVehicle);
                }
            }
        });
        // Fetches the ad list once per view creation; failures only show the returned message,
        // leaving adEnableList as it was.
        roadLensManager.getAdRoadLens(MyApplication.getPref().userId, new RoadlensCmdCallBack() {

            @Override
            public void sendSuccess(Object obj) {
                ArrayList<Ad> list = (ArrayList<Ad>) obj;
                List<Ad> adAllList = new ArrayList<Ad>();
                if (list != null && list.size() > 0) {
                    adAllList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // First pass keeps only ads whose status and locationBeforeDevicePlay are
                        // both "1".
                        if ("1".equals(list.get(i).status) && "1".equals(list.get(i).locationBeforeDevicePlay)) {
                            adAllList.add(list.get(i));
                        }
                    }
                }
                adEnableList.clear();
                if (adAllList.size() > 0) {
                    for (int i = 0; i < adAllList.size(); i++) {
                        // Timed ads are kept only while the current time lies within their start
                        // and end times, both inclusive; an ad whose end time has passed, or whose
                        // times fail to parse, is silently dropped. Untimed ads are always kept.
                        if ("1".equals(adAllList.get(i).isTimedJob)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date dbegin = null;
                                dbegin = format.parse(adAllList.get(i).jobStartTime);
                                Date dend = format.parse(adAllList.get(i).jobEndTime);
                                if (System.currentTimeMillis() >= dbegin.getTime() && System.currentTimeMillis() <= dend.getTime()) {
                                    adEnableList.add(adAllList.get(i));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            adEnableList.add(adAllList.get(i));
                        }

                    }
                }
            }

            @Override
            public void sendFailture(String failureData) {
                ToastManager.showShort(getActivity(), failureData);
            }
        }, getActivity());

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Resetting to NORMAL lets map drags show the pin again; the card and refresh button are
        // hidden until another marker is tapped.
        roadlensState = RoadlensState.NORMAL;
        super.onMapClick(latLng);
        cardvehicle_layout_roadlen.setVisibility(View.GONE);
        if (null != mBtnRefreshVideoView) {
            mBtnRefreshVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        // A reply can arrive after the fragment is detached, when view access and getActivity
        // would fail, so such replies are ignored.
        if (!isAdded()) {
            return;
        }
        if ("findRoadLensVehicleListByPoint".equals(msg.threadName)) {
            txt_note.setText(mAddress);
            // Base-class cleanup of the existing markers and selection runs before the empty
            // check, so an empty reply leaves the map with no vehicles.
            if (!marks.isEmpty()) {
                cleanMark(marks);
                cleanselectMarker();
            }
            HxcFindServiceVehicleListByPointBean hxcFindServiceVehicleListByPointBean = (HxcFindServiceVehicleListByPointBean) msg.responsebean;
            if (hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList == null
                    || hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList.isEmpty()) {
                return;
            } else {
                // Each marker's icons are recycled before the marker is destroyed so their bitmaps
                // are released, then the list is emptied for the new result.
                for (Markable mark : marks) {
                    BitmapDescriptor[] icons = mark.getMarker().getIcons();
                    for (BitmapDescriptor bitmapDescriptor : icons) {
                        bitmapDescriptor.recycle();
                    }
                    mark.getMarker().destroy();
                }
                System.gc();
                marks.clear();


                ArrayList<Vehicle> vehicles = hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList;
                String fifterStyle = (String) msg.object;
                ArrayList<Vehicle> listOnline = new ArrayList<Vehicle>();
                // Offline vehicles go into marks first and online ones after; for example a reply
                // of A online, B offline, C online becomes B, A, C. A non-empty filter style from
                // msg.object is applied to every vehicle.
                for (Vehicle vehicle : vehicles) {
                    if (!TextUtils.isEmpty(fifterStyle)) {
                        vehicle.setFifterStyle(fifterStyle);
                    }// 过滤样式
                    if (!"1".equals(vehicle.deviceOnline)) {
                        marks.add(vehicle);
                    } else {
                        listOnline.add(vehicle);
                    }

                }
                if (!listOnline.isEmpty()) {
                    for (Vehicle vehicle : listOnline) {
                        marks.add(vehicle);
                    }
                }
                addPoiCollectionNoTitle(marks, selVehicle);
                // LatLng.equals compares coordinates exactly, so only a vehicle at precisely the
                // searched position is auto-selected and clicked; the loop stops at the first
                // match.
                if (selectedPos != null) {
                    for (Vehicle v : marks) {
                        LatLng pos = v.position();
                        if (null != pos && pos.equals(selectedPos)) {
                            selVehicle = v;
                            getSelectCar(marks, v);// 选中从SearchActivity返回时，对应的车
                            OnMyMarkerClick(v.getMarker());
                            break;
                        }
                    }
                    selectedPos = null;
                }
                return;
            }

        }
        // Reply to a hot-location tap: with no vehicle near the point the location's last stored
        // clip is played, otherwise the found vehicle is shown on the map.
        if ("findRoadLensVehicleLocationByPoint".equals(msg.threadName)) {
            HxcFindServiceVehicleListByPointBean hxcFindServiceVehicleListByPointBean = (HxcFindServiceVehicleListByPointBean) msg.responsebean;
            if (hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList == null
                    || hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList.isEmpty()) {
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage("获取中");
                dialog.show();
                roadLensManager.getLocationLastResource(msharelocation.locationId, new RoadlensCmdCallBack() {

                    @Override
                    public void sendSuccess(Object obj) {
                        dialog.dismiss();
                        loactionlast = (LocationLast) obj;
                        mVideoView.pause();
                        // Marks the clip as a stored one so the refresh button declines, and
                        // records its resourceFileId in cameraCmd so sharing uses this clip.
                        isurl = true;
                        mVideoView.setVideoURI(Uri.parse(loactionlast.playUrl));
                        mVideoView.start();
                        cameraCmd.resourceFileId = loactionlast.resourceFileId;
                        big_address.setText(loactionlast.location);
                        txt_date.setText(loactionlast.resourceTime);
                        // Speed, weather and temperature fall back to fixed texts when empty; the
                        // same formatting appears in loadInfo and the polling update.
                        if (!TextUtils.isEmpty(loactionlast.speed)) {
                            txt_speed.setText(loactionlast.speed + "Km/h");
                            big_txt_speed.setText(loactionlast.speed + "Km/h");
                            txt_top_speed.setText("," + loactionlast.speed);
                        } else {
                            txt_speed.setText("0Km/h");
                            big_txt_speed.setText("0Km/h");
                            txt_top_speed.setText("N/A");
                        }
                        if (!TextUtils.isEmpty(loactionlast.weather)) {
                            txt_weather.setText(loactionlast.weather);
                            big_txt_weather.setText(loactionlast.weather);
                        } else {
                            txt_weather.setText("未知");
                            big_txt_weather.setText("未知");
                        }
                        if (!TextUtils.isEmpty(loactionlast.outsideAirTemp)) {
                            txt_thermometer.setText(loactionlast.outsideAirTemp + "℃");
                            big_txt_thermometer.setText(loactionlast.outsideAirTemp + "℃");
                        } else {
                            txt_thermometer.setText("未知");
                            big_txt_thermometer.setText("未知");
                        }
                        if (!TextUtils.isEmpty(loactionlast.posDirection)) {
                            // Direction is offset by 45 degrees before rotating the compass, e.g.
                            // "90" rotates it to 135.
                            float degree = Float.parseFloat(loactionlast.posDirection);
                            degree=degree+45;
                            mIvcompass.setRotation(degree);
                        }
                        // Latitude and altitude texts carry a leading comma while longitude does
                        // not, the same as in loadInfo and the polling update.
                        if (!TextUtils.isEmpty(loactionlast.posLatitude)) {
                            txt_lat.setText("," + loactionlast.posLatitude);
                        } else {
                            txt_lat.setText(",N/A");
                        }
                        if (!TextUtils.isEmpty(loactionlast.posLongitude)) {
                            txt_lng.setText(loactionlast.posLongitude);
                        } else {
                            txt_lng.setText("N/A");
                        }
                        if (!TextUtils.isEmpty(loactionlast.vehicleAltitude)) {
                            txt_altitude.setText("," + loactionlast.vehicleAltitude);
                        } else {
                            txt_altitude.setText(",N/A");
                        }
                    }

                    @Override
                    public void sendFailture(String failureData) {
                        dialog.dismiss();
                        ToastManager.showShort(getActivity(), "获取资源失败");
                    }
                }, getActivity());
                return;
            } else {
                isurl = false;
                mvehicle = null;
                // Keeps the last vehicle of the list; with three results the third is used.
                for (Vehicle veh : hxcFindServiceVehicleListByPointBean.detail.serviceVehicleList) {
                    mvehicle = veh;
                }
                // Mutes and restores the small embedded layout exactly as narrow does, since this
                // reply can arrive while the full-screen layout is shown.
                mVideoView.setVolume(0.0f, 0.0f);
                btn_search.setVisibility(View.VISIBLE);
                ((VehicleRoadlensMapActivity) getActivity()).getmActionBar().setVisibility(View.VISIBLE);
                int padding = getActivity().getResources().getDimensionPixelOffset(R.dimen.roadlens_padding);
                llviewvideo.setPadding(padding, padding, padding, 0);
                mapView.setVisibility(View.VISIBLE);
                if (null != progressbar) {
                    progressbar.setVisibility(View.GONE);
                }
                ll_head.setVisibility(View.GONE);
                ll_big_other.setVisibility(View.GONE);
                ll_hotclick.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                hotclick_listview.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
                mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(mVideoSmallWidth, mVideoSmallHeight));
                rlviewvideo.setLayoutParams(new LayoutParams(screenVideoWidth, screenVideoHeight));
                isZoom = true;
                isZoomStatus = false;

                // The query was sent in WGS84, so the returned vehicle position is converted back
                // to the map's frame before moving the camera.
                LocationConvert.GeoPoint geoPoint =
                        LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(mvehicle.getLat(),
                                mvehicle.getLng()));

                LatLng position = new LatLng(geoPoint.lat, geoPoint.lng);
                double mlat = mvehicle.getLat();
                double mlng = mvehicle.getLng();

                LogManager.logE(RoadlensFragment.class, mlat + "-" + mlng);
                // Moves without animation to zoom level 17 on the vehicle, then selects and opens
                // it through the base-class marker handling.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position).zoom(17).build()));
                getSelectCar(marks, mvehicle);// 选中
                onMarkerClick(getClickmark());// 查看详情


            }

        }

    }

    @Override
    public void uiError(OFNetMessage msg) {
        super.uiError(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bar heights are measured on each resume; the full-screen layout later uses
        // STATUS_BAR_HEIGHT.
        getBottomBarHeight(rActivity);
        getTopBarHeight(rActivity);
        curCarInfo = MyApplication.getDefaultCar();
        // Restarts the timer, whose first tick runs immediately, so the vehicle list is refreshed
        // right after resuming.
        startTask();
        if (null != mVideoView) {
            mVideoView.start();
        }
        if (null != mVideoView) {
            // Places the video surface above the window so it is drawn over the map.
            mVideoView.setZOrderOnTop(true);
        }
    }
    public static int STATUS_BAR_HEIGHT;
    public static int STATUS_BOTTOM_BAR_HEIGHT;
    
    /**
     * getIdentifier returns 0 when the platform has no such dimension, in which case
     * STATUS_BOTTOM_BAR_HEIGHT keeps its previous value.
     */
    public void getBottomBarHeight(Activity act) {

        Resources resources = act.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            STATUS_BOTTOM_BAR_HEIGHT = resources.getDimensionPixelSize(resourceId);
            int height = resources.getDimensionPixelOffset(resourceId);
            LogManager.logE(RoadlensFragment.class, "STATUS_BOTTOM_BAR_HEIGHT" + height);
        }
    }

    /**
     * Reads the status bar height id from the platform's internal dimension class by reflection;
     * any failure is only logged and STATUS_BAR_HEIGHT stays at its previous value, 0 before any
     * success, so the full-screen height then subtracts nothing.
     */
    public void getTopBarHeight(Activity act) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            STATUS_BAR_HEIGHT = act.getResources().getDimensionPixelSize(x);
            int height = STATUS_BAR_HEIGHT;
            LogManager.logE(RoadlensFragment.class, "STATUS_BAR_HEIGHT" + height);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Cancels the timer task but keeps the Timer; startTask in onResume builds a new one.
        dissmisProgressHUD();
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
        cancelNet("findVehicleList");
        super.onPause();
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // A starting position is centred at zoom 17 with the pin shown, and its reverse-geocode
        // reply starts the query timer.
        if (resPos != null) {
            centerTo(resPos);
            image_pin.setVisibility(View.VISIBLE);
            regeocode(resPos.latitude, resPos.longitude);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
        // While the pin is visible each camera change takes the point under the pin's bottom
        // centre as the new resPos; its reverse-geocode reply calls startTask, so dragging the map
        // triggers a fresh vehicle query.
        setOnSurroundingChangedListener(new OnSurroundingChangedListener() {

            @Override
            public void changed(LatLng oldPos, LatLng newPos) {
                if (image_pin.getVisibility() == View.VISIBLE) {
                    resPos = getViewBottomCenterPosition(image_pin);
                    regeocode(resPos.latitude, resPos.longitude);
                }
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // A drag counts once the finger moves more than 10 px on either axis from the down
                // point, e.g. down at (100, 100) and move to (105, 112) gives an offset of 12 on y
                // and shows the pin.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    eventx = event.getX();
                    eventy = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float offsetx = Math.abs(event.getX() - eventx);
                    float offsety = Math.abs(event.getY() - eventy);
                    if (offsetx > 10 || offsety > 10) {
                        if (roadlensState == RoadlensState.NORMAL) {
                            txt_note.setText(R.string.map_move_note);
                            image_pin.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
        aMap.setTrafficEnabled(true);
    }

    /**
     * Down-event coordinates kept between touch callbacks for the drag threshold.
     */
    float eventx;
    float eventy;

    public void cancelNet() {
        // Cancels requests registered under this fragment's TAG.
        cancelNet(TAG);
    }

    @Override
    public void OnMyMarkerClick(Marker marker) {
        // Each tap resets to NORMAL and clears isplay, so the refresh button treats the clip as
        // unprepared until onPrepared fires again.
        roadlensState = RoadlensState.NORMAL;
        isplay = false;
        image_pin.setVisibility(View.GONE);
        // The geocode reply arrives later; meanwhile the note shows the previous address, and the
        // reply also restarts the timer, so a marker tap also refreshes the vehicle list.
        regeocode(marker.getPosition().latitude, marker.getPosition().longitude);

        txt_note.setText(mAddress);
        Message msg = new Message();
        msg.what = 1;
        big_address.setText(mAddress);
        isurl = false;
        final Vehicle vehicle = (Vehicle) marker.getObject();

        // Without a signed-in user nothing else runs, and mPreVehicle and mRollCallBack stay
        // unchanged.
        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            ToastManager.showShort(getActivity(), "请先登录");
            return;
        }
        // Count check applies only once a count reply is held; with none left the purchase prompt
        // opens and the card is hidden.
        if (userResource != null && (TextUtils.isEmpty(userResource.takealookCount) || "0".equals(userResource.takealookCount))) {
            myyProgress();
            cardvehicle_layout_roadlen.setVisibility(View.GONE);
            return;
        } else {
            cardvehicle_layout_roadlen.setVisibility(View.VISIBLE);
            // Offline vehicles get the closed placeholder and default ad picture; loaders reported
            // by the manager are destroyed and any polling stopped so no late result replaces the
            // placeholder.
            if(!"1".equals(vehicle.deviceOnline)){
                llVideoClose.setVisibility(View.VISIBLE);
                rlVideoViewScan.setVisibility(View.GONE);
                mBtnRefreshVideoView.setVisibility(View.GONE);
                if (null != mVideoView) {
                    mVideoView.setVisibility(View.GONE);
                }
                for (int integer : roadLensManager.getAllLoaders()) {
                    // Uses the support loader manager, so the host must be a FragmentActivity.
                    getActivity().getSupportLoaderManager().destroyLoader(integer);
                  }
                if(null!=mBackground){
                    mBackground.cancel(true);
                    mBackground.mFlat = false;
                    mBackground = null;
                 }
                closeRoadlensLogo.setImageResource(com.tordalia.vhr.R.drawable.roadlens_ad_def_pic);
                closeRoadlensLogo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }else{
                // Starts a fresh count request, but the check below uses the userResource already
                // held.
                getMyyCount(false, 1);
                if (TextUtils.isEmpty(userResource.takealookCount) || "0".equals(userResource.takealookCount)){
                    myyProgress();
                    cardvehicle_layout_roadlen.setVisibility(View.GONE);
                } else {
                    try {
                        if (mPreVehicle != null) {
                            // Tapping the vehicle already shown only offers the refresh button;
                            // returning here also keeps the current mRollCallBack and mPreVehicle.
                            if (mPreVehicle.deviceId.equals(vehicle.deviceId)) {
                                mBtnRefreshVideoView.setVisibility(View.VISIBLE);
                                return;
                            }
                            // A different vehicle clears mPlayUrl so its first clip is never
                            // mistaken for an unrefreshed one, and stops polling for the previous
                            // vehicle.
                            mPlayUrl = null;
                            if (mBackground != null) {
                                mBackground.cancel(true);
                                mBackground.mFlat = false;
                                mBackground = null;
                            }
                        }

                        llVideoClose.setVisibility(View.GONE);
                        rlVideoViewScan.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.GONE);
                        tvPbContent.setText("正在瞄一眼");
                        roadlensState = RoadlensState.CLICK_CAN_MIAO;
                        mBtnRefreshVideoView.setVisibility(View.GONE);
                        if (mVideoView != null) {
                            mVideoView.pause();
                        }
                        mVideoView.setZOrderOnTop(true);
                        // Temporary surface size until onPrepared applies the computed one, which
                        // it does only when not enlarged.
                        mVideoView.getHolder().setFixedSize(320, 480);
                        screenVideoWidth = getActivity().getResources().getDimensionPixelOffset(R.dimen.roadlens_width);
                        screenVideoHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.roadlens_height);
                        mVideoView.setVolume(0.0f, 0.0f);
                        // Runs each time a new clip has prepared: loops it, hides the overlays and
                        // computes the small-mode size before reporting the glance consumption.
                        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mt) {
                                llVideoClose.setVisibility(View.GONE);
                                rlVideoViewScan.setVisibility(View.GONE);
                                isplay=true;
                                mt.setLooping(true);
                                // 得到视频的宽，高
                                float videoWidth = mt.getVideoWidth();
                                float videoHeight = mt.getVideoHeight();
                                mVideoWidth = videoWidth;
                                mVideoHeight = videoHeight;

                                /**
                                 * 第一步，按照视频宽高比例放大到横向占满预览区域 videoWidth2, videoHeight2 是放大后的视频尺寸
                                 */
                                float videoWidth2 = screenVideoWidth;
                                // Scales the clip to the full preview width first, e.g. preview
                                // 300 by 200 and clip 640 by 480 give a height of 480 * 300 / 640
                                // = 225.
                                float videoHeight2 = videoHeight * (videoWidth2 / videoWidth);

                                // Too tall, so height is capped at the preview and width scaled
                                // down: 300 * 200 / 225 = 266.7, rounded to 267 by 267 x 200. A
                                // 1280 by 720 clip instead gives height 168.75, kept as 300 by
                                // 169.
                                if (videoHeight2 >= screenVideoHeight) {
                                    /**
                                     * 第二步，如果videoHeight2 > previewHeight， videoWidth3, videoHeight3
                                     * 是视频按照比例占满预览区域
                                     */
                                    float videoHeight3 = screenVideoHeight;
                                    float videoWidth3 = videoWidth2 * (videoHeight3 / videoHeight2);
                                    /**
                                     * 第三步，记录显示的尺寸
                                     */
                                    mVideoSmallWidth = (int) (videoWidth3 + 0.5f);
                                    mVideoSmallHeight = screenVideoHeight;

                                } else {
                                    mVideoSmallWidth = screenVideoWidth;
                                    mVideoSmallHeight = (int) (videoHeight2 + 0.5f);
                                }
                                // Reports consumption for the prepared clip; a deduction of "0"
                                // does nothing, otherwise TYPE_LOOK_COUNT is broadcast, which
                                // makes onRefresh reload the count, and a toast shows how many
                                // glances were used.
                                roadLensManager.getGlanceConsume(MyApplication.getPref().userId, cameraCmd.resourceFileId, new RoadlensCmdCallBack() {

                                    @Override
                                    public void sendSuccess(Object obj) {
                                        GlanceConsume glanceConsume = (GlanceConsume) obj;
                                        if (glanceConsume != null && !TextUtils.isEmpty(glanceConsume.deduction)) {
                                            if (Integer.valueOf(glanceConsume.deduction) == 0) {
                                                return;
                                            }
                                            GenericActivity.sendRefresh(getActivity(), "TYPE_LOOK_COUNT", null);
                                            ToastManager.showShort(getActivity(), "消耗了" + glanceConsume.deduction + "次瞄一眼机会");

                                        }
                                    }

                                    @Override
                                    public void sendFailture(String failureData) {

                                    }
                                }, getActivity());

                                /**
                                 * 第四步，将计算好的尺寸使用、
                                 * RelativeLayout.LayoutParams控制VideoView的尺寸
                                 */
                                if (!isZoomStatus) {
                                    mVideoView.getHolder().setFixedSize((int) mVideoSmallWidth, (int) mVideoSmallHeight);
                                    mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(mVideoSmallWidth, mVideoSmallHeight));
                                }

                            }
                        });
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own, only this alert.
                        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {

                                DialogManager.showAlertDialog(getActivity(), com.tordalia.vhr.R.string.alert_title, com.tordalia.vhr.R.string.dialog_content_name_videoview_no_play,
                                        new int[] { com.tordalia.vhr.R.string.alert_ok }, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, false, true);
                                return true;
                            }
                        });

                        mVideoView.setOnClickListener(new OnClickListener() {

                            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
                            @Override
                            public void onClick(View v) {
                                // Only the enlarge step exists here; taps while enlarged do
                                // nothing, and shrinking happens through img_back, which calls
                                // narrow, or through a hot-location reply.
                                if (isZoom) {
                                    btn_search.setVisibility(View.GONE);

                                    Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
                                    Point size = new Point();
                                    mDisplay.getSize(size);
                                    mVideoView.setVolume(1.0f, 1.0f);
                                    isurl = false;

                                    float playVideoViewWidth = size.x;// 显示占满屏幕
                                    // Height leaves half the status bar height free, e.g. a 1080
                                    // by 1920 display with a 72 px bar gives 1884; a 640 by 480
                                    // clip then scales to 480 * 1080 / 640 = 810, below 1884, so
                                    // it shows at 1080 by 810.
                                    float playVideoViewHeight = size.y-STATUS_BAR_HEIGHT/2;

                                    float videoWidth = mVideoWidth;
                                    float videoHeight = mVideoHeight;
                                    float videoHeight2 = videoHeight * (playVideoViewWidth / videoWidth);

                                    // When the scaled height exceeds the space, the width is
                                    // reduced instead so the clip keeps its aspect ratio.
                                    if (videoHeight2 >= playVideoViewHeight) {
                                        playVideoViewWidth = (int) (playVideoViewWidth * (playVideoViewHeight / videoHeight2) + 0.5f);
                                    } else {
                                        playVideoViewHeight = (int) (videoHeight2 + 0.5f);
                                    }
                                    int padding =  0;
                                    llviewvideo.setPadding(padding, padding, padding, padding);
                                    // The container takes the whole display while the placeholder
                                    // picture is sized to the scaled clip.
                                    rlviewvideo.setLayoutParams(new LinearLayout.LayoutParams(size.x, size.y));
                                    closeRoadlensLogo.setLayoutParams(new RelativeLayout.LayoutParams((int) playVideoViewWidth, (int) playVideoViewHeight));

                                    ((VehicleRoadlensMapActivity) getActivity()).getmActionBar().setVisibility(View.GONE);

                                    mapView.setVisibility(View.INVISIBLE);
                                    progressbar.setVisibility(View.VISIBLE);
                                    ll_head.setVisibility(View.VISIBLE);
                                    ll_big_other.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.VISIBLE);
                                    ll_share.setVisibility(View.VISIBLE);
                                    btn_share.setVisibility(View.VISIBLE);
                                    // Loads the hot locations for the list below the video; an
                                    // empty or failed reply hides the list and shows a toast.
                                    roadLensManager.getShareLocation(new RoadlensCmdCallBack() {

                                        @Override
                                        public void sendSuccess(Object obj) {
                                            progressbar.setVisibility(View.GONE);
                                            ll_hotclick.setVisibility(View.VISIBLE);
                                            hotclick_listview.setVisibility(View.VISIBLE);
                                            int count = 0;
                                            ArrayList<ShareLocation> shareLocationinfo = (ArrayList<ShareLocation>) obj;
                                            if (null == shareLocationinfo || shareLocationinfo.isEmpty()) {
                                                progressbar.setVisibility(View.GONE);
                                                ll_hotclick.setVisibility(View.GONE);
                                                hotclick_listview.setVisibility(View.GONE);
                                                ToastManager.showShort(getActivity(), "未获取到热门点击信息");
                                                return;
                                            }

                                            List<DataHolder> mapDataList = new ArrayList<DataHolder>();
                                            for (ShareLocation shareLocation : shareLocationinfo) {
                                                // count runs 0 to 4 before the break, so at most
                                                // five rows are shown, matching the five rank styles
                                                // in MyDataHolder.
                                                if (count > 4) {
                                                    break;
                                                }
                                                mapDataList.add(new MyDataHolder(shareLocation));
                                                count++;
                                            }
                                            adapter = new GenericAdapter(getActivity(), mapDataList);
                                            hotclick_listview.setAdapter(adapter);
                                        }

                                        @Override
                                        public void sendFailture(String failureData) {
                                            progressbar.setVisibility(View.GONE);
                                            ll_hotclick.setVisibility(View.GONE);
                                            hotclick_listview.setVisibility(View.GONE);
                                            ToastManager.showShort(getActivity(), "未获取到热门点击信息");
                                        }
                                    }, getActivity());
                                    // Stacks the full-screen layout: ll_big_other below ll_head,
                                    // the video below it, the refresh row right-aligned below the
                                    // video, and the hot list between the refresh row and
                                    // ll_share.
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) playVideoViewWidth, LayoutParams.WRAP_CONTENT);
                                    params2.addRule(RelativeLayout.BELOW, ll_head.getId());
                                    ll_big_other.setLayoutParams(params2);
                                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) playVideoViewWidth, (int) playVideoViewHeight);
                                    params3.addRule(RelativeLayout.BELOW, ll_big_other.getId());
                                    mVideoView.setLayoutParams(params3);
                                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                                    params4.addRule(RelativeLayout.BELOW, mVideoView.getId());
                                    params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    params4.setMargins(10, 40, 20, 10);
                                    ll_refresh.setLayoutParams(params4);
                                    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    params6.addRule(RelativeLayout.BELOW, ll_refresh.getId());
                                    params6.addRule(RelativeLayout.ABOVE, ll_share.getId());
                                    ll_hotclick.setLayoutParams(params6);
                                    // Marks the enlarged state so onPrepared keeps this size and
                                    // further taps do nothing.
                                    isZoom = false;
                                    isZoomStatus = true;
                                }

                            }
                        });
                        // Starts the actual request for this vehicle; exceptions anywhere in this
                        // setup are only logged.
                        loadInfo(vehicle);
                    } catch (Exception e) {
                        LogManager.logE(RoadlensFragment.class, e.getMessage());
                    }
                }
            }
            // Recreated on each tap past the early returns, so callbacks always drive the views of
            // the current request.
            mRollCallBack = new RollCallBack() {

                @Override
                public void rollUpload() {
                    mVideoView.setVisibility(View.GONE);
                    mBtnRefreshVideoView.setVisibility(View.GONE);
                    rlVideoViewScan.setVisibility(View.VISIBLE);
                    tvPbContent.setVisibility(View.VISIBLE);
                    tvPbContent.setText("瞄好了，上传中");
                    llVideoClose.setVisibility(View.GONE);
                }

                @Override
                public void rollSuccess() {
                    mVideoView.setVisibility(View.VISIBLE);

                    mBtnRefreshVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setZOrderOnTop(true);
                    rlVideoViewScan.setVisibility(View.GONE);
                    llVideoClose.setVisibility(View.GONE);
                    // Clearing the tag disables the retry tap until the next failure.
                    mPbloading.setTag(null);
                }

                @Override
                public void rollFailure() {
                    mVideoView.setVisibility(View.GONE);
                    mBtnRefreshVideoView.setVisibility(View.GONE);
                    rlVideoViewScan.setVisibility(View.VISIBLE);
                    tvPbContent.setVisibility(View.VISIBLE);
                    tvPbContent.setText("没瞄到，点击重瞄");
                    llVideoClose.setVisibility(View.GONE);
                    // The "1" tag enables the retry tap on rlVideoViewScan.
                    mPbloading.setTag("1");
                }
            };
            // Recorded for both online and offline vehicles, so a refresh or retry afterwards
            // targets the vehicle tapped last.
            mPreVehicle = vehicle;
        }
    }

    @Override
    public void onMyFirstLocationChangeListener(AMapLocation location) {
        super.onMyFirstLocationChangeListener(location);
        // The first fix sets the address from the location itself instead of a geocode, makes it
        // the query centre, and starts the timer at once.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        image_pin.setVisibility(View.VISIBLE);
        mAddress = location.getAddress();
        txt_note.setText(mAddress);
        resPos = new LatLng(location.getLatitude(), location.getLongitude());
        startTask();
    }

    @Override
    public void onMyLocationChangeListener(AMapLocation location) {
        super.onMyLocationChangeListener(location);
    }

    /**
     * Timer ticks arrive on the Timer's own thread; message 1000 moves them onto this handler's
     * thread, where the query can touch views.
     */
    public Handler sendHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {

                findVehicleList(mVehicleStyle.serviceType);
            }

        }

    };
    Timer mTimer;
    TimerTask mTask;
    /**
     * Period of the query timer in milliseconds: 20 * 1000 = 20000, so the list refreshes every 20
     * s after an immediate first run.
     */
    public static final int Task_Period_Time = 20 * 1000;

    /**
     * Vehicles currently drawn as markers; uiSuccess and onDestroyView free their icons and
     * markers.
     */
    ArrayList<Vehicle> marks = new ArrayList<Vehicle>();

    public void findVehicleList(String sType) {
        // Cancels any query still in flight under the same name before posting a new one.
        cancelNet("findRoadLensVehicleListByPoint");
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

        if (resPos == null) {
            return;
        }
        // The map works in GCJ-02 while the request is sent in WGS84, so the centre is converted
        // first.
        LocationConvert.GeoPoint geoPoint =
        LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(resPos.latitude,resPos.longitude));
 
        // Search radius comes from the base class and is sent with the converted centre and sType.
        String r = getDistance();
        String stype = "";
        if (mVehicleStyle != null) {
            stype = mVehicleStyle.serviceType;
        }
        String postData = PackagePostData.findRoadLensVehicleListByPoint("" + geoPoint.lat, "" + geoPoint.lng, "", r, 0, 50, "1");
        netPost("findRoadLensVehicleListByPoint", MyApplication.haoxiangche_url, postData, HxcFindServiceVehicleListByPointBean.class, sType);
    }

    public LatLng getCenterPosition() {
        return resPos;
    }

    private void regeocode(double lat, double lng) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Searches within 200 of the point; the reply goes to geoListener and the note shows the
        // addressing text until then.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        eocoderSearch.getFromLocationAsyn(query);

        txt_note.setText(R.string.encode_addressing);
    }

    private GeocodeSearch.OnGeocodeSearchListener geoListener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Only code 1000 with a formatted address is handled; any other reply leaves the
            // addressing text and does not restart the timer.
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    mAddress = address.getFormatAddress();
                    txt_note.setText(mAddress);
                    big_address.setText(mAddress);
                    // A resolved address restarts the timer, so a new query goes out immediately
                    // for the new centre.
                    startTask();
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the manager here if onCreateMapContainer has not run yet, since getMyyCount below
        // needs it.
        if (null == roadLensManager) {
            roadLensManager = RoadLensManager.getInstance(rActivity);
        }
        // Loads the glance count and opens the purchase prompt when it is empty or "0".
        getMyyCount(true, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling, the timer and playback so none of them touches views that are being
        // destroyed.
        if (null != mBackground) {
            mBackground.cancel(true);
            mBackground.mFlat = false;
            mBackground = null;
        }
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != roadLensManager) {
            // Only the reference is dropped; onCreateMapContainer fetches it again when the view
            // is recreated.
            roadLensManager = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        // Releases marker bitmaps before the map view goes away.
        if (null != marks) {
            for (Markable mark : marks) {
                BitmapDescriptor[] icons = mark.getMarker().getIcons();
                for (BitmapDescriptor bitmapDescriptor : icons) {
                    bitmapDescriptor.recycle();
                }
                mark.getMarker().destroy();
            }
            System.gc();
        }
        mPreVehicle = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the timer task and pauses playback while hidden; onResume restarts both.
        stopTask();
        if (null != mVideoView) {
            mVideoView.pause();
        }
    }

    public void startTask() {
        // A Timer cannot schedule again after cancel, so when a task exists both are discarded and
        // a fresh Timer is built; with no task the existing Timer is reused.
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
                mTimer.cancel();
                mTimer = null;
            }
        }
        mTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1000;
                sendHandler.sendMessage(msg);
            }
        };
        if (mTimer == null) {
            mTimer = new Timer(true);
        }
        // Delay 0 runs the first query at once, then every 20000 ms.
        mTimer.schedule(mTask, 0, Task_Period_Time);
    }

    public void stopTask() {
        // Keeps the cancelled mTask, so the next startTask takes the replace path and builds a new
        // Timer.
        if (mTimer != null) {
            if (mTask != null) {
                mTask.cancel();
            }
        }
    }

    public View getCardvehicleLayout() {
        if (null != cardvehicle_layout) {
            return cardvehicle_layout;
        } else {
            return null;
        }
    }


    private void loadInfo(final Vehicle mVehicle) {

        // Records an analytics event for each glance request.
        MobclickAgent.onEvent(rActivity.getBaseContext(), "eventid_miaoclick", "发起瞄一眼请求次数");
        // Car info fills weather, temperature and compass; on failure all four texts fall back to
        // the unknown text.
        roadLensManager.getCarInfo(mVehicle.deviceId, new RoadlensCmdCallBack() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void sendSuccess(Object obj) {
                com.tordalia.roadlens.entity.CarInfo carinfo = (com.tordalia.roadlens.entity.CarInfo) obj;
                if (!TextUtils.isEmpty(carinfo.weather)) {
                    txt_weather.setText(carinfo.weather);
                    big_txt_weather.setText(carinfo.weather);
                } else {
                    txt_weather.setText("未知");
                    big_txt_weather.setText("未知");
                }
                if (!TextUtils.isEmpty(carinfo.outsideAirTemp)) {
                    txt_thermometer.setText(carinfo.outsideAirTemp + "℃");
                    big_txt_thermometer.setText(carinfo.outsideAirTemp + "℃");
                } else {
                    txt_thermometer.setText("未知");
                    big_txt_thermometer.setText("未知");
                }
                if (!TextUtils.isEmpty(carinfo.posDirection)) {
                    float degree = Float.parseFloat(carinfo.posDirection);
					// Same 45-degree compass offset as the hot-location clip, e.g. "180" becomes
					// 225.
					degree=degree+45;
                    mIvcompass.setRotation(degree);
                }

            }

            @Override
            public void sendFailture(String failureData) {
                txt_weather.setText("未知");
                txt_thermometer.setText("未知");
                big_txt_weather.setText("未知");
                big_txt_thermometer.setText("未知");
                ToastManager.showShort(rActivity, "获取车辆其他信息失败");
            }
        }, getActivity());

        // Shows an ad full size on the overlay while the clip is requested.
        displayAd(ivAdvs);
        ivAdvs.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Status "6" plays the returned URL at once; an empty requestId means the request failed;
        // otherwise BackgroundThread polls with refresh mode off.
        roadLensManager.sendCameraCmd(MyApplication.getPref().userId, mVehicle.deviceId, cameraType, new RoadlensCmdCallBack() {

            @Override
            public void sendSuccess(Object obj) {
                cameraCmd = (CameraCmd) obj;
                // Remembered only after a successful reply.
                mPreVehicle = mVehicle;
                if ("6".equals(cameraCmd.status)) {
                    mPlayUrl = cameraCmd.playUrl;
                    mVideoView.setVideoURI(Uri.parse(mPlayUrl));

                    mRollCallBack.rollSuccess();
                    mVideoView.start();

                    if (!TextUtils.isEmpty(cameraCmd.fileTime)) {
                        txt_date.setText(cameraCmd.fileTime);
                    } else {
                        txt_date.setText("--");
                    }
                    if (!TextUtils.isEmpty(cameraCmd.posLongitude)) {
                        txt_lng.setText(cameraCmd.posLongitude);
                    } else {
                        txt_lng.setText("N/A");
                    }
                    if (!TextUtils.isEmpty(cameraCmd.posLatitude)) {
                        txt_lat.setText("," + cameraCmd.posLatitude);
                    } else {
                        txt_lat.setText(",N/A");
                    }
                    if (!TextUtils.isEmpty(cameraCmd.vehicleAltitude)) {
                        txt_altitude.setText("," + cameraCmd.vehicleAltitude);
                    } else {
                        txt_altitude.setText(",N/A");
                    }
                    if (!TextUtils.isEmpty(cameraCmd.speed)) {
                        txt_speed.setText(cameraCmd.speed + "Km/h");
                        big_txt_speed.setText(cameraCmd.speed + "Km/h");
                        txt_top_speed.setText("," + cameraCmd.speed);
                    } else {
                        txt_speed.setText("0Km/h");
                        big_txt_speed.setText("0Km/h");
                        txt_top_speed.setText(",N/A");
                    }
                    MobclickAgent.onEvent(rActivity.getBaseContext(), "eventid_miaosucceed", "请求瞄一眼成功次数");
                } else if (TextUtils.isEmpty(cameraCmd.requestId)) {
                    ToastManager.showShort(rActivity, "开启路眼失败");
                    // Shows the retry text and sets the retry tag.
                    mRollCallBack.rollFailure();
                } else {
                    requestId = cameraCmd.requestId;
                    mBackground = new BackgroundThread();
                    mBackground.mFlat = true;
                    // false selects first-load mode, where progress goes through mRollCallBack
                    // instead of toasts.
                    mBackground.execute(false);
                }
                // The overlay is made visible after any successful reply.
                rlVideoViewScan.setVisibility(View.VISIBLE);
            }

            @Override
            public void sendFailture(String failureData) {
                ToastManager.showShort(rActivity, failureData);
                mRollCallBack.rollFailure();
            }
        }, getActivity());

    }

    private void initGlance(final Vehicle mVehicle) {
        // Stops any polling still running before asking for a new clip.
        if (null != mBackground) {
            mBackground.cancel(true);
            mBackground.mFlat = false;
            mBackground = null;
        }
        ToastManager.showShort(rActivity, "正在获取刷新数据...");
        roadLensManager.sendCameraCmd(MyApplication.getPref().userId, mVehicle.deviceId, cameraType, new RoadlensCmdCallBack() {

            @Override
            public void sendSuccess(Object obj) {
                CameraCmd camereCmd = (CameraCmd) obj;
                if ("6".equals(camereCmd.status)) {
                    // An identical URL means the device has no newer clip yet, so only a toast is
                    // shown and playback is left as it was.
                    if (camereCmd.playUrl.equals(mPlayUrl)) {
                        ToastManager.showShort(rActivity, "瞄一眼视频还未刷新，请再等待几秒");
                        return;
                    }
                    mPlayUrl = camereCmd.playUrl;
                    mVideoView.setVideoURI(Uri.parse(mPlayUrl));
                    mRollCallBack.rollSuccess();
                    rlVideoViewScan.setVisibility(View.VISIBLE);
                    mVideoView.start();
                    // Same consumption reporting as in onPrepared, with empty or "0" deductions
                    // ignored.
                    roadLensManager.getGlanceConsume(MyApplication.getPref().userId, camereCmd.resourceFileId, new RoadlensCmdCallBack() {

                        @Override
                        public void sendSuccess(Object obj) {
                            GlanceConsume glanceConsume = (GlanceConsume) obj;
                            if (glanceConsume == null || TextUtils.isEmpty(glanceConsume.deduction)) {
                                return;
                            }
                            if (Integer.valueOf(glanceConsume.deduction) == 0) {
                                return;
                            }
                            GenericActivity.sendRefresh(getActivity(), "TYPE_LOOK_COUNT", null);

                            ToastManager.showShort(getActivity(), "消耗了" + glanceConsume.deduction + "次瞄一眼机会");
                        }

                        @Override
                        public void sendFailture(String failureData) {

                        }
                    }, getActivity());
                    MobclickAgent.onEvent(rActivity.getBaseContext(), "eventid_miaosucceed", "请求瞄一眼成功次数");
                } else if (TextUtils.isEmpty(camereCmd.requestId)) {
                    ToastManager.showShort(rActivity, "刷新瞄一眼失败");

                } else {

                    // true selects refresh mode, where polling results show toasts instead of
                    // switching the overlay.
                    requestId = camereCmd.requestId;
                    mBackground = new BackgroundThread();
                    mBackground.mFlat = true;
                    mBackground.execute(true);
                }
            }

            @Override
            public void sendFailture(String failureData) {

                ToastManager.showShort(rActivity, "刷新瞄一眼失败");
            }
        }, getActivity());

    }

    /**
     * Polls the task status for requestId every POLLINGTIME ms until a final status, TOTALTIME
     * elapses, or mFlat is cleared, and hands results to the main thread through publishProgress.
     */
    private class BackgroundThread extends OptionalExecutorTask<Object, Object, Object> {
        public boolean mFlat = true;
        private boolean mRefresh = false;

        @Override
        protected Object doInBackground(Object... arg0) {
            long beginMillis = System.currentTimeMillis();
            // The first execute argument selects refresh mode for the whole run.
            mRefresh = (Boolean) arg0[0];
            while (mFlat) {
                try {
                    // Timeout is checked before each request, so a run reports failure once more
                    // than 60000 ms have passed since it began.
                    if (System.currentTimeMillis() - beginMillis > TOTALTIME) {
                        publishProgress(false);
                        return null;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    // The field is read afresh on each pass; the local copy below is used only for
                    // logging.
                    params.put("requestId", requestId);
                    final String requestId = RoadlensFragment.this.requestId;
                    LogManager.logE(RoadlensFragment.class, "requestId===" + requestId);

                    TaskStatusEntity status = NetManager.doPost("roadlenDeviceResourceRequestTaskStatus", params,
                            TaskStatusEntity.class);
                    TaskStatus taskStatus = status.detail;
                    // Statuses "2", "5", "7" and "8" end polling as a failure, "6" ends it with
                    // the result, and "1", "3" and "4" report the uploading stage and keep
                    // polling; any other status just waits for the next pass.
                    if ("2".equals(taskStatus.status) || "5".equals(taskStatus.status) || "8".equals(taskStatus.status) || "7".equals(taskStatus.status)) {
                        publishProgress(false);
                        return null;
                    } else if ("6".equals(taskStatus.status)) {
                        publishProgress(taskStatus);
                        return null;
                    } else if ("1".equals(taskStatus.status) || "3".equals(taskStatus.status) || "4".equals(taskStatus.status)) {
                        publishProgress("1");
                    }
                } catch (Exception e) {
                    LogManager.logE(RoadlensFragment.class, "check status load failed");
                }
                // 稍微等一等继续轮询检查状态
                try {
                    Thread.sleep(POLLINGTIME);
                } catch (InterruptedException e) {
                    LogManager.logE(RoadlensFragment.class, "sleep failed", e);
                }
            }

            return null;
        }

        /**
         * Runs on the main thread and dispatches on the value's type: Boolean false means failure,
         * the string "1" means uploading, and a TaskStatus carries the finished clip.
         */
        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

            Object object = values[0];
            if (object instanceof Boolean) {
                // First loads update the overlay through mRollCallBack, while refreshes only show
                // toasts and leave the playing clip visible.
                if (null != mRollCallBack && !mRefresh) {
                    mRollCallBack.rollFailure();
                }
                if (mRefresh) {
                    ToastManager.showShort(rActivity, "刷新失败");
                }
            } else if (object instanceof String) {
                String temp = (String) object;
                if ("1".equals(temp)) {
                    if (null != mRollCallBack && !mRefresh) {
                        mRollCallBack.rollUpload();
                    }

                    if (mRefresh) {
                        ToastManager.showShort(rActivity, "瞄好了，上传中");
                    }

                }
            } else if (object instanceof TaskStatus) {
                TaskStatus taskStatus = (TaskStatus) object;
                
                // Copied into cameraCmd so sharing and narrow work with the polled clip.
                cameraCmd.resourceFileId = taskStatus.resourceFileId;
                cameraCmd.playUrl = taskStatus.playUrl;
                if (!TextUtils.isEmpty(taskStatus.fileTime)) {
                    txt_date.setText(taskStatus.fileTime);
                } else {
                    txt_date.setText("--");
                }
                if (!TextUtils.isEmpty(taskStatus.posLongitude)) {
                    txt_lng.setText(taskStatus.posLongitude);
                } else {
                    txt_lng.setText("N/A");
                }
                if (!TextUtils.isEmpty(taskStatus.posLatitude)) {
                    txt_lat.setText("," + taskStatus.posLatitude);
                } else {
                    txt_lat.setText(",N/A");
                }
                if (!TextUtils.isEmpty(taskStatus.vehicleAltitude)) {
                    txt_altitude.setText("," + taskStatus.vehicleAltitude);
                } else {
                    txt_altitude.setText(",N/A");
                }
                if (!TextUtils.isEmpty(taskStatus.speed)) {
                    txt_speed.setText(taskStatus.speed + "Km/h");
                    big_txt_speed.setText(taskStatus.speed + "Km/h");
                    txt_top_speed.setText("," + taskStatus.speed);
                } else {
                    txt_speed.setText("0Km/h");
                    big_txt_speed.setText("0Km/h");
                    txt_top_speed.setText(",N/A");
                }
                String tempUrl = taskStatus.playUrl;

                // rollSuccess is called before the URL comparison, so a first load always reveals
                // the video view.
                if (null != mRollCallBack && !mRefresh) {
                    mRollCallBack.rollSuccess();
                }

                // In refresh mode an unchanged URL means no new clip yet, so only a toast is shown
                // and playback is not restarted.
                if (mRefresh && !TextUtils.isEmpty(mPlayUrl) && mPlayUrl.equals(tempUrl)) {
                    ToastManager.showShort(getActivity(), "瞄一眼视频还未刷新，请再等待几秒");
                    return;
                }
                mPlayUrl = tempUrl;
                mVideoView.setVideoURI(Uri.parse(mPlayUrl));
                MobclickAgent.onEvent(getActivity().getBaseContext(), "eventid_miaosucceed", "请求瞄一眼成功次数");
                mVideoView.start();
                rlVideoViewScan.setVisibility(View.VISIBLE);
                // Same consumption reporting as the other two paths.
                roadLensManager.getGlanceConsume(MyApplication.getPref().userId, taskStatus.resourceFileId, new RoadlensCmdCallBack() {

                    @Override
                    public void sendSuccess(Object obj) {
                        GlanceConsume glanceConsume = (GlanceConsume) obj;
                        if (glanceConsume == null || TextUtils.isEmpty(glanceConsume.deduction)) {
                            return;
                        }
                        if (Integer.valueOf(glanceConsume.deduction) == 0) {
                            return;
                        }
                        GenericActivity.sendRefresh(getActivity(), "TYPE_LOOK_COUNT", null);

                        ToastManager.showShort(getActivity(), "消耗了" + glanceConsume.deduction + "次瞄一眼机会");
                    }

                    @Override
                    public void sendFailture(String failureData) {

                    }
                }, getActivity());
            }
        }

    }

    private Handler txthandler;

    private Runnable run;

    /**
     * Builds hot-list rows: rows 0 to 2 show rank pictures, rows 3 and 4 show their number
     * (position + 1, so 4 and 5), and the last row hides the divider line.
     */
    public class MyDataHolder extends DataHolder {
        public MyDataHolder(Object data) {
            super(data);
        }

        @Override
        public View onCreateView(Context context, int position, Object viewData) {
            ShareLocation info = (ShareLocation) viewData;
            final View holdrerView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_hotclick_top, null);
            ImageView image = (ImageView) holdrerView.findViewById(R.id.img_title);
            TextView loc = (TextView) holdrerView.findViewById(R.id.txt_address);
            TextView count = (TextView) holdrerView.findViewById(R.id.count);
            TextView txt_title = (TextView) holdrerView.findViewById(R.id.txt_title);
            View line = (View) holdrerView.findViewById(R.id.line);
            if (position == 0) {
                image.setBackgroundResource(R.drawable.myytitle1);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 1) {
                image.setBackgroundResource(R.drawable.myytitle2);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 2) {
                image.setBackgroundResource(R.drawable.myytitle3);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 3) {
                image.setVisibility(View.GONE);
                txt_title.setText(String.valueOf(position + 1));
                txt_title.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 4) {
                image.setVisibility(View.GONE);
                txt_title.setText(String.valueOf(position + 1));
                txt_title.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            }
            loc.setText(info.location);
            count.setText(info.clickCount);
            // The holder stores image, address, count, title and line in this order; onUpdateView
            // reads them back by the same indexes.
            holdrerView.setTag(new ViewHolder(image, loc, count, txt_title, line));
            return holdrerView;
        }

        /**
         * Reapplies the rank styling on recycled rows, since a row built for one position may be
         * reused at another.
         */
        @Override
        public void onUpdateView(Context context, int position, View convertView, Object viewData) {
            ShareLocation clickinfo = (ShareLocation) viewData;
            ViewHolder holder = (ViewHolder) convertView.getTag();
            View[] viewArray = holder.getParams();
            ImageView image = (ImageView) viewArray[0];
            TextView loc = (TextView) viewArray[1];
            TextView count = (TextView) viewArray[2];
            TextView txt_title = (TextView) viewArray[3];
            View line = (View) viewArray[4];
            if (position == 0) {
                image.setBackgroundResource(R.drawable.myytitle1);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 1) {
                image.setBackgroundResource(R.drawable.myytitle2);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 2) {
                image.setBackgroundResource(R.drawable.myytitle3);
                image.setVisibility(View.VISIBLE);
                txt_title.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 3) {
                image.setVisibility(View.GONE);
                txt_title.setText(String.valueOf(position + 1));
                txt_title.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            if (position == 4) {
                image.setVisibility(View.GONE);
                txt_title.setText(String.valueOf(position + 1));
                txt_title.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            }
            loc.setText(clickinfo.location);
            count.setText(clickinfo.clickCount);

        }

    }

    @Override
    public void actionCarItem(CarInfo carInfo) {
        LogManager.logE(RoadlensFragment.class, carInfo.lpno);
        // Stores the selected car and marks the next call as the first for it.
        curCarInfo = carInfo;
        isFirstCall = true;
    }

    boolean isFirstCall = true;

    /*
     * 我的瞄一眼次数
     */
    public void getMyyCount(boolean myy, final int count) {
        // The myy flag opens the purchase prompt when the count is empty or "0"; the count
        // argument 0 closes the progress dialog right away, which the TYPE_LOOK_COUNT refresh uses
        // for a silent reload.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("获取瞄一眼次数");
        dialog.show();

        if (count == 0) {
            dialog.dismiss();
        }
        roadLensManager.getUserResource(MyApplication.getPref().userId, new RoadlensCmdCallBack() {

            @Override
            public void sendSuccess(Object obj) {
                dialog.dismiss();
                userResource = (UserResource) obj;
                // Shows the raw count followed by the unit text, so an empty value shows the unit
                // alone.
                txt_myycount.setText(userResource.takealookCount + "次");
                if (TextUtils.isEmpty(userResource.takealookCount) || "0".equals(userResource.takealookCount)) {
                    if (myy) {
                        myyProgress();
                    }
                    txt_myycount.setText(userResource.takealookCount + "次");
                    return;
                }
            }

            @Override
            public void sendFailture(String failureData) {
                dialog.dismiss();
                // A dash replaces the count when the request fails.
                txt_myycount.setText(" — ");
                ToastManager.showShort(getActivity(), "获取当前瞄一眼次数失败！请重新点击获取！");
                return;
            }
        }, getActivity());
    }

    /**
     * Every purchase prompt shown so far; each new prompt dismisses the earlier ones first.
     */
    private ArrayList<Dialog> mDialogs = new ArrayList<Dialog>();

    public void myyProgress() {
        // Dismisses the earlier prompts so only one is open at a time.
        if (mDialogs.size() > 0) {
            if (null != mDialogs) {
                for (Dialog dialog : mDialogs) {
                    dialog.dismiss();
                }
            }
        }
        Dialog dialog = DialogManager.showAlertDialog(getActivity(), com.tordalia.vhr.R.string.myy_remind, com.tordalia.vhr.R.string.myy_context,
                new int[] { com.tordalia.vhr.R.string.myy_ok, com.tordalia.vhr.R.string.cancel },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        // The positive button opens the glance package screen; the negative button
                        // just closes the prompt.
                        case DialogInterface.BUTTON_POSITIVE:
                            BaseFragment.startVerticalActivity(getActivity(), getString(com.tordalia.vhr.R.string.isbuy), Constants.TYPE_FRAGMENT_GLANCE_PKG,MyApplication.getPref().userId);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                        }
                    }
                }, true, false);
        mDialogs.add(dialog);
    }

    public void narrow() {
    	// If a stored hot-location clip differs from the current camera clip, playback switches
    	// back to the camera clip before shrinking.
    	if(loactionlast!=null && cameraCmd !=null && !TextUtils.isEmpty(loactionlast.playUrl)&& !TextUtils.isEmpty(cameraCmd.playUrl) &&
    	    	!loactionlast.playUrl.equals(cameraCmd.playUrl)){
    		mVideoView.pause();
			mVideoView.setVideoURI(Uri.parse(cameraCmd.playUrl));
	         mVideoView.start();
    	}
    	// Restores the small layout: muted audio, visible action bar, search button and map,
    	// padding without bottom, and the small sizes from onPrepared.
    	mVideoView.setVolume(0.0f, 0.0f);
        ((VehicleRoadlensMapActivity) getActivity()).getmActionBar().setVisibility(View.VISIBLE);
        btn_search.setVisibility(View.VISIBLE);
        int padding = (int) getActivity().getResources().getDimensionPixelOffset(R.dimen.roadlens_padding);
        llviewvideo.setPadding(padding, padding, padding, 0);
        mapView.setVisibility(View.VISIBLE);
        ll_head.setVisibility(View.GONE);
        ll_big_other.setVisibility(View.GONE);
        ll_hotclick.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.GONE);
        hotclick_listview.setVisibility(View.GONE);
        if (null != progressbar) {
            progressbar.setVisibility(View.GONE);
        }
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(mVideoSmallWidth, mVideoSmallHeight));
        rlviewvideo.setLayoutParams(new LayoutParams(screenVideoWidth, screenVideoHeight));
        isZoom = true;
        isZoomStatus = false;
        // Clears the stored clip so a later narrow does not switch clips again.
        loactionlast=null;
    }

    @Override
    protected void onRefresh(String type, Bundle data) {
        super.onRefresh(type, data);
        // TYPE_CHANGE_MYY reloads the count with the prompt; TYPE_LOOK_COUNT, broadcast after a
        // consumption, reloads it silently.
        if (type.equals("TYPE_CHANGE_MYY")) {
            getMyyCount(true, 1);
        }
        if (type.equals("TYPE_LOOK_COUNT")) {
            getMyyCount(false, 0);
        }

    }

    @Override
    protected String[] getRefreshTypes() {
        // The two broadcast types this fragment listens for; onRefresh handles each of them.
        return new String[] { "TYPE_CHANGE_MYY", "TYPE_LOOK_COUNT", };
    }

    /**
     * Set false on each marker tap and true in onPrepared; the refresh button uses it to decide
     * between the video and the loading overlay.
     */
    private boolean isplay=false;
    /**
     * Picks the first timed ad, else the first with playType "0", else a random one, e.g. with
     * three ads Math.random() * 3 truncates to index 0, 1 or 2. With an empty list adBean keeps
     * its previous value.
     */
    private void displayAd(ImageView iv) {
        boolean have = false;
        if (adEnableList != null && adEnableList.size() > 0) {
            for (int i = 0; i < adEnableList.size(); i++) {
                if ("1".equals(adEnableList.get(i).isTimedJob)) {
                    adBean = adEnableList.get(i);
                    have = true;
                    break;
                }
            }
            if (!have) {
                for (int i = 0; i < adEnableList.size(); i++) {
                    if ("0".equals(adEnableList.get(i).playType)) {
                        adBean = adEnableList.get(i);
                        have = true;
                        break;
                    }
                }
            }
        }
        if (!have) {
            if (adEnableList != null && adEnableList.size() > 0) {
                adBean = adEnableList.get((int) (Math.random() * adEnableList.size()));
            }
        }
        // Ads without a picture URL are displayed with an empty URI using the same default
        // options.
        if (adBean != null && !TextUtils.isEmpty(adBean.picUrl)) {
            ImageLoader.getInstance().displayImage(adBean.picUrl, iv, defalutAdOption);
        } else {
            ImageLoader.getInstance().displayImage("", iv, defalutAdOption);
        }

    }
}
