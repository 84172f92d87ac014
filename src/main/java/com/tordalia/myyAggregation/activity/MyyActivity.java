/*
 * Shows one shared capture, either a set of pictures in a pager or a single video, together with
 * its location, direction, weather, speed and time, with a ranked list of other shared items below
 * it. onCreate builds the views and listeners, then fills the screen from one of two intent
 * formats: initData2 reads a serialized Resource when "isNewLauncher" is true, otherwise initData
 * reads loose extras plus a ShareShowInfo. Network replies come back through uiSuccess, uiError
 * and uiFailure, keyed by the tag string passed to netPost. Tapping a ranked entry replaces the
 * shown item in place. Fields such as isPic, mPlayUrl, pictures, resourceFileId, dataType,
 * shareUrl, shareTitle and the coordinates hold the current item, and the share button and
 * coordinate toggle read them later.
 */
package com.tordalia.myyAggregation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.HotShareAdapter;
import com.tordalia.myyAggregation.adapter.MyPictureAdapter;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.RoadlenGetUserMobileTakealookEventShareURLBean;
import com.tordalia.myyAggregation.bean.RoadlenResourceShareLocationRankListBean;
import com.tordalia.myyAggregation.bean.RoadlenUserMobileTakealookEventInfoBean;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.util.AddressUtils;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.myyAggregation.util.DirectionUtils;
import com.tordalia.myyAggregation.util.PictrueDownloaderUtil;
import com.tordalia.myyAggregation.widget.NoUIVideoView;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.Share;
import com.tordalia.roadlens.entity.ShareLocation;
import com.tordalia.roadlens.entity.UserResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.Arrays;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.GenericAdapter;

public class MyyActivity extends ThreeShareActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate so that anonymous listeners can use it as the Context for toasts and
     * for saving pictures.
     */
    private MyyActivity mActivity;

    private ImageView img_back;
    private TextView tv_addressOrll;
    private TextView tv_direction;
    private ImageView img_share;
    private NoUIVideoView myViewVideo;
    private ViewPager viewpager;
    private RelativeLayout viewpager_rela;
    private TextView viewpager_num;
    private ImageButton viewpager_download;
    private TextView info_address;
    private TextView info_time;
    private TextView info_speed;
    private TextView info_weather;
    private ImageButton info_map;
    private ListView hotclick_list;
    private GenericAdapter adapter;
    HotShareAdapter hotShareAdapter;
    /**
     * URL of the video being shown. onResume restarts playback only when this is non-empty and
     * isPic is false. Every share path also forwards it as the "playUrl" extra.
     */
    private String mPlayUrl;
    /**
     * Picture URLs forwarded as the "pictures" extra. Each path that fills the pager also rebuilds
     * this array from the same list, so the two stay in step.
     */
    private String[] pictures;
    private String deviceId;
    /**
     * An empty value makes shareVehicle send a camera command first to obtain a resource id. A
     * non-empty value is passed straight to the share URL lookup.
     */
    private String resourceFileId; // 文件ID
    /**
     * isPic chooses the display mode: true shows the pager, false shows the video view. It also
     * gates the page counter and the onResume restart.
     */
    private boolean isMyy, isPic;
    /**
     * Filled only by initData from the "shareShowInfo" extra. When it is null, the title and the
     * location, weather, speed and time fields are left unset.
     */
    ShareShowInfo oldShareData;
    /**
     * "2" sends the share button to shareUser. Any other value, null included, sends it to
     * shareVehicle.
     */
    String dataType;
    private CameraCmd cameraCmd;
    /**
     * Resource read from the INTENT_RES extra in initData2. Its location object is dereferenced
     * without a null check, so it must be present.
     */
    private Resource shareShowInfo;
    /**
     * Extra key under which callers pass the serialized Resource for the initData2 path.
     */
    public static final String INTENT_RES = "intent_res";
    private String userId;
    private Vehicle mvehicle;
    private ShareLocation msharelocation;
    private UserResource userResource;
    /**
     * Obtained in both init paths and dropped in onDestroy. shareVehicle calls
     * RoadLensManager.getInstance directly rather than reading this field.
     */
    private RoadLensManager roadLensManager;
    /**
     * Built by setShareTitle and sent as the "title" extra to ShareVideoActivity.
     */
    String shareTitle;
    /**
     * Coordinates are kept as strings. They are shown by the address toggle and passed unchanged
     * to MyyMapActivity.
     */
    String latitude;
    String longitude;
    /**
     * Text restored into tv_addressOrll when the toggle switches back from coordinates. It is also
     * updated by any reverse-geocode result.
     */
    String locationStreet;
    private String taskId = "myyDescTaskId";
    /**
     * Passed as the type argument of sendCameraCmd when shareVehicle has no resource id.
     */
    private String cameraType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and either data method, because both dereference the
        // views and the pager adapter it sets. "isNewLauncher" defaults to false, so callers that
        // omit it get initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myy2);
        mActivity = this;
        initView();
        initEvent();
        if (getIntent().getBooleanExtra("isNewLauncher",false)){
            initData2();
        }else {
            initData();
        }

    }

    /**
     * Joins the non-empty parts in order with no separator. For example "A", null, "C" gives "AC",
     * and all empty gives "". Only the first three arguments are appended.
     */
    private void setShareTitle(String str0, String str1, String str2, String timestr) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(str0)) {
            stringBuilder.append(str0);
        }
        if (!TextUtils.isEmpty(str1)) {
            stringBuilder.append(str1);
        }
        if (!TextUtils.isEmpty(str2)) {
            stringBuilder.append(str2);
        }
        shareTitle = stringBuilder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the video when the screen returns to the foreground, which pairs with the pause
        // in onStop. The isPlaying check keeps a running video from being restarted.
        if (!isPic && !TextUtils.isEmpty(mPlayUrl) && !myViewVideo.isPlaying()) {
            myViewVideo.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (myViewVideo != null) {
            // Pause rather than stop, so onResume can continue from the same source.
            myViewVideo.pause();
        }
    }

    /**
     * Stops playback and hides the view. It is used when an item switches to picture mode and when
     * the screen is destroyed.
     */
    private void stopVideoView() {
        if (myViewVideo != null) {
            myViewVideo.stop();
            myViewVideo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player after the base class teardown. The manager reference is cleared so this
        // screen no longer holds it.
        stopVideoView();
        if (roadLensManager != null) {
            roadLensManager=null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition for every path that closes this
        // screen.
        overridePendingTransition(0, 0);
    }

    private void initView() {
        // findView casts to whatever type the field declares, so a layout id whose view has a
        // different class fails here with ClassCastException.
        img_back = findView(R.id.img_back);
        tv_addressOrll = findView(R.id.tv_addressOrll);
        tv_direction = findView(R.id.tv_direction);
        img_share = findView(R.id.img_share);
        myViewVideo = findView(R.id.video);
        viewpager = findView(R.id.viewpager);
        viewpager_rela = findView(R.id.viewpager_rela);
        viewpager_num = findView(R.id.viewpager_num);
        viewpager_download = findView(R.id.viewpager_download);
        info_address = findView(R.id.info_address);
        info_time = findView(R.id.info_time);
        info_speed = findView(R.id.info_speed);
        info_weather = findView(R.id.info_weather);
        info_map = findView(R.id.info_map);
        hotclick_list = findView(R.id.hotclick_list);

        // Every later step casts viewpager.getAdapter() to MyPictureAdapter and edits its
        // getData() list in place. Replacing this adapter with another type would break all of
        // those casts.
        MyPictureAdapter<String> adapter = new MyPictureAdapter<String>(this);
        viewpager.setAdapter(adapter);
    }

    private void initEvent() {
        img_back.setOnClickListener(this);
        tv_addressOrll.setOnClickListener(this);
        img_share.setOnClickListener(this);
        info_map.setOnClickListener(this);
        myViewVideo.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updates the counter while scrolling, only in picture mode. For example, position
                // 2 with five pictures shows "3/5".
                if (isPic)
                    viewpager_num.setText((position + 1) + "/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager_download.setOnClickListener(new View.OnClickListener() {
            // Blocks repeated taps: it is cleared on the first tap and set again only when loading
            // fails or the save result arrives.
            boolean enable = true;//防重复点击

            @Override
            public void onClick(View v) {
                if (enable) {
                    enable = false;
                } else {
                    return;
                }
                // Downloads the URL at the pager's current index, so the saved picture is the one
                // on screen.
                String showImage = (String) ((MyPictureAdapter) viewpager.getAdapter()).getData().get(viewpager.getCurrentItem());
                ImageLoader.getInstance().loadImage(showImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Reports failure ("image save failed") and re-enables the button so the
                        // user can retry.
                        Toast.makeText(mActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
                        enable = true;
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, final Bitmap arg2) {
                        // No scheduler is given, so the save and the result toast run on the
                        // thread that delivers onLoadingComplete.
                        Flowable.just(arg2).map(new Function<Bitmap, Boolean>() {
                            @Override
                            public Boolean apply(Bitmap arg2) throws Exception {
                                boolean ok = false;
                                // A null bitmap is treated as a failed save rather than passed to
                                // the saver.
                                if (arg2 != null) {
                                    ok = PictrueDownloaderUtil.savePicture(mActivity, arg2);
                                }
                                return ok;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean ok) throws Exception {
                                // Re-enables the button before reporting, whether the save
                                // succeeded or failed.
                                enable = true;
                                if (ok) {
                                    Toast.makeText(mActivity, "图片保存成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        });
        hotclick_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the current item with the tapped ranking entry, resetting the share
                // inputs, media and info panel from its fields.
                RoadlenResourceShareLocationRankListBean.Rank hotPostersBean = (RoadlenResourceShareLocationRankListBean.Rank) hotShareAdapter.getItem(position);
                resourceFileId = hotPostersBean.resId;
                latitude = hotPostersBean.latitude;
                longitude = hotPostersBean.longitude;
                // resType "2" maps to dataType "2" (shared through shareUser). Every other resType
                // maps to "0" (shared through shareVehicle).
                if ("2".equals(hotPostersBean.resType)) {
                    dataType = "2";
                } else {
                    dataType = "0";
                }
                // resType "4" hides the share button; any other type shows it again, undoing an
                // earlier hide.
                img_share.setVisibility("4".equals(hotPostersBean.resType) ? View.GONE : View.VISIBLE);
                // Stores the entry's ready share URL. When it is non-empty, both share paths open
                // the share screen without a network lookup.
                shareUrl = hotPostersBean.shareUrl;
                setShareTitle(hotPostersBean.locationProvince, hotPostersBean.locationCity, hotPostersBean.locationDistrict, convertTime(hotPostersBean.lastUpdateTime));
                // With a null or empty playUrls list the previous media stays on screen.
                if (hotPostersBean.playUrls != null && hotPostersBean.playUrls.size() > 0) {
                    // fileType 1 means picture mode: video stops, the pager list is replaced and
                    // the counter resets to "1/n". For example, three URLs give "1/3".
                    if (hotPostersBean.fileType == 1) {
                        isPic = true;
                        stopVideoView();
                        ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
                        ((MyPictureAdapter) viewpager.getAdapter()).getData().addAll(hotPostersBean.playUrls);
                        ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
                        // Copies the list into the array forwarded on share.
                        pictures = hotPostersBean.playUrls.toArray(new String[hotPostersBean.playUrls.size()]);
                        viewpager_rela.setVisibility(View.VISIBLE);
                        viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
                    } else {
                        // Video mode plays only the first URL of the list.
                        isPic = false;
                        viewpager_rela.setVisibility(View.GONE);
                        myViewVideo.setVisibility(View.VISIBLE);
                        myViewVideo.setVideoURI(Uri.parse(hotPostersBean.playUrls.get(0)));
                        mPlayUrl = hotPostersBean.playUrls.get(0);
                        myViewVideo.start();
                    }
                }
                tv_addressOrll.setMaxLines(1);
                // An empty city triggers a reverse geocode from the entry's coordinates, which
                // must parse as numbers here. The address fields are filled asynchronously when
                // the result arrives.
                if (TextUtils.isEmpty(hotPostersBean.locationCity)) {
                    AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(hotPostersBean.latitude), Double.valueOf(hotPostersBean.longitude)), new GeocodeSearch.OnGeocodeSearchListener() {

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int arg1) {
                            // With no result or no address nothing is updated, so the previous
                            // texts stay.
                            if (result == null || result.getRegeocodeAddress() == null) {
                                return;
                            }
                            locationStreet = result.getRegeocodeAddress().getStreetNumber().getStreet();
                            tv_addressOrll.setText(result.getRegeocodeAddress().getStreetNumber().getStreet());
                            // The info line is built as province·city·district.
                            info_address.setText(result.getRegeocodeAddress().getProvince() + "·" + result.getRegeocodeAddress().getCity() + "·" + result.getRegeocodeAddress().getDistrict());
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                        }
                    });
                } else {
                    // 街道为空时显示位置描述
                    if (!TextUtils.isEmpty(hotPostersBean.locationStreet)) {
                        locationStreet = hotPostersBean.locationStreet;
                    } else {
                        locationStreet = hotPostersBean.location;
                    }
                    tv_addressOrll.setText(locationStreet);
                    info_address.setText(hotPostersBean.locationProvince + "·" + hotPostersBean.locationCity + "·" + hotPostersBean.locationDistrict);
                }
                // The direction text is replaced only when the entry has one. Otherwise the
                // previous item's direction stays.
                if (!TextUtils.isEmpty(hotPostersBean.direction)) {
                    tv_direction.setText(DirectionUtils.analysisDirection(hotPostersBean.direction));
                }
                // Builds the weather line from weather and temperature. For example "Sunny" and
                // "25" give "Sunny 25℃"; with neither present the unknown-text resource is shown.
                String weather = getString(R.string.myy_unknow);
                if (!TextUtils.isEmpty(hotPostersBean.weather)) {
                    weather = hotPostersBean.weather + " ";
                }
                if (!TextUtils.isEmpty(hotPostersBean.airTemp)) {
                    weather = weather + hotPostersBean.airTemp + "℃";
                }
                info_weather.setText(weather);
                // 速度 <= 0 视为静止，0~1 之间按 1 显示
                if (TextUtils.isEmpty(hotPostersBean.speed)) {
                    info_speed.setText(getString(R.string.speed_unknow));
                } else if (Float.parseFloat(hotPostersBean.speed) <= 0) {
                    info_speed.setText(getString(R.string.car_static));
                } else {
                    // A non-empty speed must parse as a float. The int cast truncates: "57.9"
                    // shows 57, while "0.4" is raised to 1 first.
                    float km = Float.parseFloat(hotPostersBean.speed);
                    if (km > 0 && km < 1) {
                        km = 1;
                    }
                    info_speed.setText(String.format(getString(R.string.car_speed_show), ((int) km) + ""));
                }
                // The time is updated only when lastUpdateTime is non-empty.
                if (hotPostersBean.lastUpdateTime != null && hotPostersBean.lastUpdateTime.length() > 0) {
                    info_time.setText(DateUtil.setTime2(hotPostersBean.lastUpdateTime));
                }
            }
        });
    }

    private void netUserTakePhoto(String resourceFileId) {
        // The progress HUD is tagged with the same name as the request. The reply is handled in
        // the matching uiSuccess branch, which fills the pager.
        showProgressHUD("roadlenUserMobileTakealookEventInfo");
        netPost("roadlenUserMobileTakealookEventInfo", PackagePostData.roadlenUserMobileTakealookEventInfo(resourceFileId), RoadlenUserMobileTakealookEventInfoBean.class);
    }

    private void initData2() {
        shareShowInfo = (Resource) getIntent().getSerializableExtra(INTENT_RES);
        // With no Resource in the intent nothing is set up, and the screen keeps the empty views
        // from initView.
        if (shareShowInfo != null) {
            mPlayUrl = shareShowInfo.playUrl;
            deviceId = shareShowInfo.deviceId;
            resourceFileId = shareShowInfo.id;
            isMyy = false;
            dataType = shareShowInfo.resType;
            setShareTitle(shareShowInfo.location.province, shareShowInfo.location.city, shareShowInfo.location.district, convertTime(shareShowInfo.createTime));
            userId = ModuleManager.userId;
            if (roadLensManager == null) {
                roadLensManager = RoadLensManager.getInstance(this);
            }

            latitude = shareShowInfo.posLatitude;
            longitude = shareShowInfo.posLongitude;
            locationStreet = shareShowInfo.location.street;
            // resType "4" hides the share button for this item.
            if ("4".equals(shareShowInfo.resType)) {
                img_share.setVisibility(View.GONE);
            }
            // Requests the ranking list with argument "1". The reply builds the list adapter in
            // uiSuccess.
            netPost("roadlenResourceShareLocationRankList", PackagePostData.roadlenResourceShareLocationRankList("1"), RoadlenResourceShareLocationRankListBean.class);
            // The checks run in order, so resType "1" with fileType "1" takes this picture branch
            // before the video branch below. One picture is shown: playUrl if present, otherwise
            // thumbUrl.
            if (("1".equals(shareShowInfo.resType) || "3".equals(shareShowInfo.resType)) && "1".equals(shareShowInfo.fileType)) {
                //图片
                isPic = true;
                MyPictureAdapter mAdapter = (MyPictureAdapter) viewpager.getAdapter();
                mAdapter.getData().clear();
                String playUrl = null;
                if (!TextUtils.isEmpty(shareShowInfo.playUrl)) {
                    playUrl = shareShowInfo.playUrl;
                } else if (!TextUtils.isEmpty(shareShowInfo.thumbUrl)) {
                    playUrl = shareShowInfo.thumbUrl;
                }
                mAdapter.getData().add(playUrl);
                mAdapter.notifyDataSetChanged();
                viewpager_rela.setVisibility(View.VISIBLE);
                viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
                pictures = new String[]{playUrl};
            } else if ("-1".equals(shareShowInfo.resType) || "1".equals(shareShowInfo.resType)
                    || (("2".equals(shareShowInfo.resType) || "3".equals(shareShowInfo.resType)) && "2".equals(shareShowInfo.fileType))) {
                //视频
                isPic = false;
                // Only resType "-1" marks the item with isMyy.
                if ("-1".equals(shareShowInfo.resType)) {
                    isMyy = true;
                }
                viewpager_rela.setVisibility(View.GONE);
                if (mPlayUrl != null && mPlayUrl.length() > 0) {
                    myViewVideo.setVideoURI(Uri.parse(mPlayUrl));
                    myViewVideo.start();
                }
            } else if ("2".equals(shareShowInfo.resType)) {
                if ("1".equals(shareShowInfo.fileType)) {
                    isPic = true;
                    // The pager stays empty until the picture-list reply arrives in uiSuccess.
                    netUserTakePhoto(shareShowInfo.id);
                } else {
                    isPic = false;
                    viewpager_rela.setVisibility(View.GONE);
                    if (mPlayUrl != null && mPlayUrl.length() > 0) {
                        myViewVideo.setVideoURI(Uri.parse(mPlayUrl));
                        myViewVideo.start();
                    }

                }
            }
            tv_addressOrll.setMaxLines(1);
            // Reverse geocoding runs only when city, district and street are all empty. The
            // coordinates must parse as numbers in that case.
            if (TextUtils.isEmpty(shareShowInfo.location.city) && TextUtils.isEmpty(shareShowInfo.location.district) && TextUtils.isEmpty(shareShowInfo.location.street)) {
                AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(shareShowInfo.posLatitude), Double.valueOf(shareShowInfo.posLongitude)), new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int arg1) {
                        if (result == null || result.getRegeocodeAddress() == null) {
                            return;
                        }
                        locationStreet = result.getRegeocodeAddress().getStreetNumber().getStreet();
                        if (!TextUtils.isEmpty(locationStreet)) {
                            tv_addressOrll.setText(locationStreet);
                        } else {
                            // Shows "unknown" when the geocoder returns no street.
                            tv_addressOrll.setText("未知");
                        }
                        // Rebuilds the share title from the geocoded province, city and district,
                        // replacing the one built from the empty location fields.
                        setShareTitle(result.getRegeocodeAddress().getProvince(), result.getRegeocodeAddress().getCity(), result.getRegeocodeAddress().getDistrict(), null);
                        info_address.setText(result.getRegeocodeAddress().getProvince() + "·" + result.getRegeocodeAddress().getCity() + "·" + result.getRegeocodeAddress().getDistrict());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                    }
                });
            } else {
                // Picks the most specific non-empty field in the order street, township, district,
                // city.
                if (!TextUtils.isEmpty(shareShowInfo.location.street)) {
                    tv_addressOrll.setText(shareShowInfo.location.street);
                } else if (!TextUtils.isEmpty(shareShowInfo.location.township)) {
                    tv_addressOrll.setText(shareShowInfo.location.township);
                } else if (!TextUtils.isEmpty(shareShowInfo.location.district)) {
                    tv_addressOrll.setText(shareShowInfo.location.district);
                } else {
                    tv_addressOrll.setText(shareShowInfo.location.city);
                }

                // The info line is fixed to "中国·city·district" rather than using a province.
                info_address.setText("中国" + "·" + shareShowInfo.location.city + "·" + shareShowInfo.location.district);
            }
            if (!TextUtils.isEmpty(shareShowInfo.posDirection)) {
                tv_direction.setText(DirectionUtils.analysisDirection(shareShowInfo.posDirection));
            }

            // Starts empty, so the unknown-text fallback applies only when both weather and
            // temperature are missing. For example, only airTemp "25" gives "25℃".
            String weather = "";
            if (!TextUtils.isEmpty(shareShowInfo.weather)) {
                weather = shareShowInfo.weather + " ";
            }
            if (!TextUtils.isEmpty(shareShowInfo.airTemp)) {
                weather = weather + shareShowInfo.airTemp + "℃";
            }
            if (TextUtils.isEmpty(weather)) {
                weather = getString(R.string.myy_unknow);
            }
            info_weather.setText(weather);
            // Same speed rule as for ranked entries: empty shows unknown, zero or below shows
            // stationary, 0 to 1 shows 1, and larger values are truncated.
            if (TextUtils.isEmpty(shareShowInfo.speed)) {
                info_speed.setText(getString(R.string.speed_unknow));
            } else if (Float.parseFloat(shareShowInfo.speed) <= 0) {
                info_speed.setText(getString(R.string.car_static));
            } else {
                float km = Float.parseFloat(shareShowInfo.speed);
                if (km > 0 && km < 1) {
                    km = 1;
                }
                info_speed.setText(String.format(getString(R.string.car_speed_show), ((int) km) + ""));
            }
            // The time is shown only when createTime is non-empty.
            if (shareShowInfo.createTime != null && shareShowInfo.createTime.length() > 0) {
                info_time.setText(DateUtil.setTime2(shareShowInfo.createTime));
            }
        }
    }


    private void initData() {
        // Reads the loose extras. isPic picks the display mode below.
        mPlayUrl = getIntent().getStringExtra("mPlayUrl");
        pictures = getIntent().getStringArrayExtra("pictures");
        deviceId = getIntent().getStringExtra("deviceId");
        resourceFileId = getIntent().getStringExtra("resourceFileId");
        isMyy = getIntent().getBooleanExtra("isMyy", false);
        isPic = getIntent().getBooleanExtra("isPic", false);
        // May be null. In that case only the media and the ranking list are set up.
        oldShareData = (ShareShowInfo) getIntent().getSerializableExtra("shareShowInfo");
        if (oldShareData != null) {
            dataType = oldShareData.type;
            setShareTitle(oldShareData.address0, oldShareData.address1, oldShareData.address2, convertTime(oldShareData.fileTime));
        }
        userId = ModuleManager.userId;
        if (roadLensManager == null) {
            roadLensManager = RoadLensManager.getInstance(this);
        }

        if (oldShareData != null) {
            latitude = oldShareData.posLatitude;
            longitude = oldShareData.posLongitude;
            locationStreet = oldShareData.address3;
        }
        // Callers that pass "isPic" true must also pass a "pictures" array, since it is wrapped
        // into the pager list here.
        if (isPic) {
            MyPictureAdapter adapter = ((MyPictureAdapter) viewpager.getAdapter());
            adapter.getData().clear();
            adapter.getData().addAll(Arrays.asList(pictures));
            adapter.notifyDataSetChanged();
            viewpager_rela.setVisibility(View.VISIBLE);
            viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
        } else {
            viewpager_rela.setVisibility(View.GONE);
            // In video mode an empty or missing URL leaves the video view idle.
            if (mPlayUrl != null && mPlayUrl.length() > 0) {
                myViewVideo.setVideoURI(Uri.parse(mPlayUrl));
                myViewVideo.start();
            }
        }
        // The ranking list is requested even when oldShareData is null.
        netPost("roadlenResourceShareLocationRankList", PackagePostData.roadlenResourceShareLocationRankList("1"), RoadlenResourceShareLocationRankListBean.class);
        if (oldShareData != null) {
            tv_addressOrll.setMaxLines(1);
            // The coordinates are reverse geocoded only when address1, address2 and address3 are
            // all empty. The result fills the street and info line asynchronously.
            if (TextUtils.isEmpty(oldShareData.address1) && TextUtils.isEmpty(oldShareData.address2) && TextUtils.isEmpty(oldShareData.address3)) {
                AddressUtils.getAddress(MyyActivity.this, new LatLonPoint(Double.valueOf(oldShareData.posLatitude), Double.valueOf(oldShareData.posLongitude)), new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int arg1) {
                        if (result == null || result.getRegeocodeAddress() == null) {
                            return;
                        }
                        locationStreet = result.getRegeocodeAddress().getStreetNumber().getStreet();
                        tv_addressOrll.setText(locationStreet);
                        info_address.setText(result.getRegeocodeAddress().getProvince() + "·" + result.getRegeocodeAddress().getCity() + "·" + result.getRegeocodeAddress().getDistrict());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                    }
                });
            } else {
                // address3 is the street line; address1 and address2 form the info line after
                // "中国".
                tv_addressOrll.setText(oldShareData.address3);
                info_address.setText("中国" + "·" + oldShareData.address1 + "·" + oldShareData.address2);
            }
            if (!TextUtils.isEmpty(oldShareData.direction)) {
                tv_direction.setText(DirectionUtils.analysisDirection(oldShareData.direction));
            }

            if (!TextUtils.isEmpty(oldShareData.weather)) {
                info_weather.setText(oldShareData.weather + " " + oldShareData.outsideAirTemp + "℃");
            }
            // The final weather text is built here and set below. When weather and outsideAirTemp
            // are both empty, the unknown-text resource is shown.
            String weather = "";
            if (!TextUtils.isEmpty(oldShareData.weather)) {
                weather = oldShareData.weather + " ";
            }
            if (!TextUtils.isEmpty(oldShareData.outsideAirTemp)) {
                weather = weather + oldShareData.outsideAirTemp + "℃";
            }
            if (TextUtils.isEmpty(weather)) {
                weather = getString(R.string.myy_unknow);
            }
            info_weather.setText(weather);

            // Uses literal texts instead of string resources. For example, "0.3" shows "时速 1km"
            // and "-1" shows "车辆静止".
            if (TextUtils.isEmpty(oldShareData.speed)) {
                info_speed.setText("时速--km");
            } else if (Float.parseFloat(oldShareData.speed) <= 0) {
                info_speed.setText("车辆静止");
            } else {
                float km = Float.parseFloat(oldShareData.speed);
                if (km > 0 && km < 1) {
                    km = 1;
                }
                info_speed.setText("时速 " + ((int) km) + "km");
            }
            // The time is shown only when fileTime is non-empty.
            if (oldShareData.fileTime != null && oldShareData.fileTime.length() > 0) {
                info_time.setText(DateUtil.setTime2(oldShareData.fileTime));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both the back button and a tap on the video close the screen.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();

        } else if (id == R.id.img_share) {
            // The dataType set by the init path or by the last tapped ranking entry picks the
            // share route.
            if ("2".equals(dataType)) {
                shareUser(resourceFileId);
            } else {
                shareVehicle();
            }

        } else if (id == R.id.tv_addressOrll) {
            // showLoLa starts false. When false, a tap shows locationStreet on one line with the
            // direction visible and sets it true. When true, a tap shows longitude over latitude
            // on two lines and hides the direction.
            if (!showLoLa) {
                showLoLa = true;
                tv_addressOrll.setText(locationStreet);
                tv_addressOrll.setMaxLines(1);
                tv_direction.setVisibility(View.VISIBLE);
            } else {
                showLoLa = false;
                tv_addressOrll.setMaxLines(2);
                tv_addressOrll.setText(longitude + "\n" + latitude);
                tv_direction.setVisibility(View.GONE);
            }

        } else if (id == R.id.info_map) {
            // Opens the map screen with the coordinate strings and closes this one, so returning
            // from the map does not come back here.
            startActivity(new Intent(this, MyyMapActivity.class).putExtra("latitude", latitude).putExtra("longitude", longitude));
            finish();
        } else if (id == R.id.video) {
            finish();

        }
    }

    /**
     * A cached share link. It is filled only from tapped ranking entries; non-empty skips the
     * network lookups in both share methods.
     */
    String shareUrl = null;
    private Handler handler = new Handler();

    /**
     * Three routes lead to ShareVideoActivity: a cached shareUrl opens it at once; without a
     * resource id, a camera command is sent and the returned resourceFileId is used for
     * getShareUrl; otherwise getShareUrl runs on resourceFileId directly. Every route sends the
     * same extras: url, playUrl, title, pictures and isPic.
     */
    private void shareVehicle() {
        if (TextUtils.isEmpty(shareUrl)) {
            if (TextUtils.isEmpty(resourceFileId)) {
                RoadLensManager.getInstance(MyyActivity.this).sendCameraCmd(userId, deviceId, cameraType, new RoadlensCmdCallBack() {
                    @Override
                    public void sendSuccess(Object data) {
                        // The command result supplies the resource id that the nested share URL
                        // lookup needs.
                        cameraCmd = (CameraCmd) data;
                        RoadLensManager.getInstance(MyyActivity.this).getShareUrl(cameraCmd.resourceFileId, new RoadlensCmdCallBack() {
                            @Override
                            public void sendSuccess(Object data) {
                                Share share = (Share) data;
                                // An empty returned URL opens nothing and shows no message.
                                if (!TextUtils.isEmpty(share.url)) {
                                    Intent shareIntent = new Intent(MyyActivity.this, ShareVideoActivity.class);
                                    shareIntent.putExtra("url", share.url);
                                    shareIntent.putExtra("playUrl", mPlayUrl);
                                    shareIntent.putExtra("title", shareTitle);
                                    shareIntent.putExtra("pictures", pictures);
                                    shareIntent.putExtra("isPic", isPic);
                                    startActivity(shareIntent);
                                }
                            }

                            @Override
                            public void sendFailture(String data) {
                                // A failure at either step shows the same share-failed toast.
                                ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                            }
                        }, MyyActivity.this);
                    }

                    @Override
                    public void sendFailture(String data) {
                        ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                    }
                }, this);
            } else {
                RoadLensManager.getInstance(MyyActivity.this).getShareUrl(resourceFileId, new RoadlensCmdCallBack() {
                    @Override
                    public void sendSuccess(Object data) {
                        Share share = (Share) data;
                        if (!TextUtils.isEmpty(share.url)) {
                            Intent shareIntent = new Intent(MyyActivity.this, ShareVideoActivity.class);
                            shareIntent.putExtra("url", share.url);
                            shareIntent.putExtra("playUrl", mPlayUrl);
                            shareIntent.putExtra("title", shareTitle);
                            shareIntent.putExtra("pictures", pictures);
                            shareIntent.putExtra("isPic", isPic);
                            startActivity(shareIntent);
                        }
                    }

                    @Override
                    public void sendFailture(String data) {
                        ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
                    }
                }, this);
            }

        } else {
            Intent shareIntent = new Intent(MyyActivity.this, ShareVideoActivity.class);
            shareIntent.putExtra("url", shareUrl);
            shareIntent.putExtra("playUrl", mPlayUrl);
            shareIntent.putExtra("title", shareTitle);
            shareIntent.putExtra("pictures", pictures);
            shareIntent.putExtra("isPic", isPic);
            startActivity(shareIntent);
        }

    }

    /**
     * Without a cached URL this posts a request, and the share screen opens from uiSuccess when
     * the reply arrives. Its errors surface as a toast from uiError or uiFailure.
     */
    private void shareUser(String resourceFileId) {
        if (TextUtils.isEmpty(shareUrl)) {
            netPost("roadlenGetUserMobileTakealookEventShareURL", PackagePostData.roadlenGetUserMobileTakealookEventShareURL(resourceFileId), RoadlenGetUserMobileTakealookEventShareURLBean.class);
        } else {
            Intent shareIntent = new Intent(MyyActivity.this, ShareVideoActivity.class);
            shareIntent.putExtra("url", shareUrl);
            shareIntent.putExtra("playUrl", mPlayUrl);
            shareIntent.putExtra("title", shareTitle);
            shareIntent.putExtra("pictures", pictures);
            shareIntent.putExtra("isPic", isPic);
            startActivity(shareIntent);
        }
    }

    /**
     * Read and flipped by the tv_addressOrll branch of onClick; false means the next tap shows the
     * street.
     */
    boolean showLoLa = false;

    @Override
    public void uiSuccess(NetMessageInfo netMessageInfo) {
        // Replies are matched by the tag string given as the first argument of netPost.
        if ("roadlenResourceShareLocationRankList".equals(netMessageInfo.threadName)) {
            RoadlenResourceShareLocationRankListBean responsebean = (RoadlenResourceShareLocationRankListBean) netMessageInfo.responsebean;
            // A fresh adapter over detail.ranks replaces any earlier one. The list's item click
            // handler reads entries from this adapter.
            hotShareAdapter = new HotShareAdapter(MyyActivity.this, responsebean.detail.ranks);
            hotclick_list.setAdapter(hotShareAdapter);
        } else if ("roadlenUserMobileTakealookEventInfo".equals(netMessageInfo.threadName)) {
            // Replaces the pager contents with the fetched picture list, resets the counter to
            // "1/n" and copies the list into pictures for sharing.
            RoadlenUserMobileTakealookEventInfoBean responsebean = (RoadlenUserMobileTakealookEventInfoBean) netMessageInfo.responsebean;
            ((MyPictureAdapter) viewpager.getAdapter()).getData().clear();
            ((MyPictureAdapter) viewpager.getAdapter()).getData().addAll(responsebean.detail.picList);
            ((MyPictureAdapter) viewpager.getAdapter()).notifyDataSetChanged();
            viewpager_rela.setVisibility(View.VISIBLE);
            viewpager_num.setText("1/" + ((MyPictureAdapter) viewpager.getAdapter()).getData().size());
            pictures = responsebean.detail.picList.toArray(new String[responsebean.detail.picList.size()]);
        } else if ("roadlenGetUserMobileTakealookEventShareURL".equals(netMessageInfo.threadName)) {
            // Opens the share screen with the returned URL. The URL is not stored in shareUrl, so
            // each share tap repeats the request.
            RoadlenGetUserMobileTakealookEventShareURLBean responsebean = (RoadlenGetUserMobileTakealookEventShareURLBean) netMessageInfo.responsebean;
            Intent shareIntent = new Intent(MyyActivity.this, ShareVideoActivity.class);
            shareIntent.putExtra("url", responsebean.detail.url);
            shareIntent.putExtra("playUrl", mPlayUrl);
            shareIntent.putExtra("title", shareTitle);
            shareIntent.putExtra("pictures", pictures);
            shareIntent.putExtra("isPic", isPic);
            startActivity(shareIntent);
        }
    }

    @Override
    public void uiError(NetMessageInfo netMessageInfo) {
        // The base handling runs first. Only the share URL request adds the share-failed toast.
        super.uiError(netMessageInfo);
        if ("roadlenGetUserMobileTakealookEventShareURL".equals(netMessageInfo.threadName)) {
            ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
        }
    }

    @Override
    public void uiFailure(NetMessageInfo netMessageInfo) {
        // Same as uiError: the base handling runs, then the toast only for the share URL request.
        super.uiFailure(netMessageInfo);
        if ("roadlenGetUserMobileTakealookEventShareURL".equals(netMessageInfo.threadName)) {
            ToastManager.showShort(MyyActivity.this, R.string.toast_share_msg_failture);
        }

    }

    private void showError() {
    }

    /**
     * Serializable carrier for the "shareShowInfo" extra read by initData. There, address0 to
     * address2 form the title, address1 and address2 the info line, address3 the street text, and
     * type becomes dataType. All values are strings and may be null or empty.
     */
    public static class ShareShowInfo implements Serializable {
        public String posLatitude, posLongitude, vehicleAltitude, speed, weather, outsideAirTemp, fileTime, address0, address1, address2, address3, direction, type;

        public ShareShowInfo(String posLatitude, String posLongitude, String vehicleAltitude, String speed, String weather, String outsideAirTemp, String fileTime, String address0, String address1, String address2,
                String address3, String direction, String type) {
            this.posLatitude = posLatitude;
            this.posLongitude = posLongitude;
            this.vehicleAltitude = vehicleAltitude;
            this.speed = speed;
            this.weather = weather;
            this.outsideAirTemp = outsideAirTemp;
            this.fileTime = fileTime;
            this.address0 = address0;
            this.address1 = address1;
            this.address2 = address2;
            this.address3 = address3;
            this.direction = direction;
            this.type = type;
        }
    }

    /**
     * Accepts only strings exactly 19 characters long. It keeps the part before the first space
     * with dashes turned into slashes, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd"; anything
     * else returns "".
     */
    static String convertTime(String time) { // 时间格式 yyyy-MM-dd HH:mm:ss
        if (!TextUtils.isEmpty(time) && time.length() == 19) {
            String[] split = time.split(" ");
            // split[0] is empty when the string begins with a space, and that case falls through
            // to "".
            if (!TextUtils.isEmpty(split[0])) {
                return split[0].replace("-", "/");
            }
        }
        return "";
    }

    /**
     * Unchecked generic cast, so the caller's declared field type decides the cast, and a mismatch
     * fails at the assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
