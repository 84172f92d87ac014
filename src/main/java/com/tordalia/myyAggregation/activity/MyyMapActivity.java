/*
 * Two request paths run through the map. Moves and loads call loadResources, which cancels the
 * pending list request and posts one for the current view; uiSuccess then clears the map and
 * rebuilds every marker from the reply. mCurPageType switches between that surrounding view (0)
 * and one searched vehicle (1), and both the camera callbacks and uiSuccess check it, so in type 1
 * neither reloads nor redraws. Each marker carries its Resource or Vehicle as its object, and
 * onMarkerClick dispatches on that type. Positions cross between the server's WGS-84 and the map's
 * GCJ-02 through the MyyHelper converters on every way in and out.
 */
package com.tordalia.myyAggregation.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.bean.HitEvent;
import com.tordalia.myyAggregation.bean.Location;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.RoadlenIndexMapResourceListBean;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.myyAggregation.bean.UserMobileTakealookEvent;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.fragment.CameraFragment;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.NetNameID;
import com.tordalia.myyAggregation.net.PackagePostData;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块首页: road-view resources around the map's view (from zoom BIG_ZOOM_LEVEL up; the users' looks
 * and the dash-cams' hit events as resources too), with search, shoot and my shares. A resource
 * marker opens MyyActivity; a vehicle marker asks the vehicle's camera for a live clip
 * (MyyHelper.myyVideo), whose watching uses a glance. Extras: latitude/longitude or lat/lng (String)
 * to centre on; without them the map goes to the user's position.
 */
public class MyyMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
	/**
	 * Request code matched in onActivityResult to tell the search's reply from the camera's
	 * (CameraActivity.REQUEST_CAMERA_CODE).
	 */
	public static final int REQUEST_SEARCH = 1;
	/**
	 * Compared with >= in curIsBigZoomLevel: at zoom 11.9 loadResources clears the map and posts
	 * nothing, while at 12.0 it posts a request.
	 */
	private static final float BIG_ZOOM_LEVEL = 12f;
	/**
	 * Zoom used by every centring move: the extras, the first location fix, a searched place and a
	 * searched vehicle.
	 */
	private static final float DEFAULT_ZOOM = 15f;
	/**
	 * Key of the single back task for a vehicle's clip; it is stopped before each new look and in
	 * onDestroy, so at most one look is pending.
	 */
	private static final String TASK_ID = "myyMapTaskId";

	/**
	 * Flying icon for startShotAni, which makes it visible and places it over the shoot button at
	 * the start of each run.
	 */
	View vShotImageView;
	/** 0: 周边路况; 1: 搜索到的车辆 */
	int mCurPageType;
	/**
	 * Last upload reply from the camera screen; startShotAni reads this field instead of taking a
	 * parameter, so it must be set first.
	 */
	UploadtakealookBean uploadtakealookBean;
	/**
	 * Resources whose markers are on the map; every aMap.clear() here is paired with clearing this
	 * list so the two stay in step.
	 */
	List<Resource> resourceList = new ArrayList<Resource>();

	private MapView mapView;
	private AMap aMap;
	private AMapLocationClient locationClient;
	/**
	 * Set once the camera has been centred, by the extras or by the first fix, so a later fix
	 * never pulls the view away.
	 */
	private boolean hasTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myy_map);
		mapView = (MapView) findViewById(R.id.myy_map);
		// The MapView needs its lifecycle forwarded, here before getMap and in each of the
		// lifecycle methods below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		// The first load happens here, because loadResources returns early while the map view
		// still has zero width.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				if (mCurPageType == 0) {
					loadResources();
				}
			}
		});
		vShotImageView = findViewById(R.id.myy_shot_image);
		findViewById(R.id.myy_back).setOnClickListener(this);
		findViewById(R.id.myy_search).setOnClickListener(this);
		findViewById(R.id.myy_shot).setOnClickListener(this);
		findViewById(R.id.myy_my_share).setOnClickListener(this);

		// The "latitude"/"longitude" pair is tried first; if either is empty, the "lat"/"lng" pair
		// replaces both. Non-numeric text makes parseDouble throw.
		String lat = getIntent().getStringExtra("latitude");
		String lng = getIntent().getStringExtra("longitude");
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
			lat = getIntent().getStringExtra("lat");
			lng = getIntent().getStringExtra("lng");
		}
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			hasTarget = true;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), DEFAULT_ZOOM));
		}
		// The client is kept for onDestroy; its fix only centres the map when no extra already
		// gave a target.
		locationClient = ModuleManager.locate(this, new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (!hasTarget) {
					hasTarget = true;
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The pending vehicle look is stopped before the location client and the map view are torn
		// down.
		MyyHelper.stopMyyBackTaskByTaskId(TASK_ID);
		locationClient.onDestroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.myy_back) {
			onBackPressed();
		} else if (id == R.id.myy_search) {
			startSearch();
		} else if (id == R.id.myy_shot) {
			startActivityForResult(new Intent(this, CameraActivity.class), CameraActivity.REQUEST_CAMERA_CODE);
		} else if (id == R.id.myy_my_share) {
			startActivity(new Intent(this, MyShareActivity.class));
		}
	}

	@Override
	public void onBackPressed() {
		// 车辆页先回到周边路况
		if (mCurPageType == 1) {
			// Back from the vehicle page resets to type 0 and reloads. The vehicle marker stays
			// until the reply clears the map, or is cleared at once below BIG_ZOOM_LEVEL.
			mCurPageType = 0;
			loadResources();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The search screen gets the view's zoom, size and corners; it returns a "Vehicle" or a place
	 * (lat, lng).
	 */
	private void startSearch() {
		LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
		Intent intent = new Intent(this, MyySearchActivity.class);
		// The zoom is cut to an int, so 15.7 is sent as 15. The size and corners are sent as
		// strings.
		intent.putExtra("zoom", (int) aMap.getCameraPosition().zoom);
		intent.putExtra("screenWidth", mapView.getWidth() + "");
		intent.putExtra("screenHeight", mapView.getHeight() + "");
		intent.putExtra("areaTopRightLongitude", bounds.northeast.longitude + "");
		intent.putExtra("areaTopRightLatitude", bounds.northeast.latitude + "");
		intent.putExtra("areaBottomLeftLongitude", bounds.southwest.longitude + "");
		intent.putExtra("areaBottomLeftLatitude", bounds.southwest.latitude + "");
		startActivityForResult(intent, REQUEST_SEARCH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored for both request codes.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_SEARCH) {
			// A Vehicle extra wins over a place, and a place needs both "lat" and "lng". Setting
			// type 0 lets the camera-change finish after the animation load resources for the new
			// place.
			Vehicle vehicle = (Vehicle) data.getSerializableExtra("Vehicle");
			if (vehicle != null) {
				showVehicle(vehicle);
			} else if (data.hasExtra("lat") && data.hasExtra("lng")) {
				mCurPageType = 0;
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.getStringExtra("lat")),
						Double.parseDouble(data.getStringExtra("lng"))), DEFAULT_ZOOM));
			}
		} else if (requestCode == CameraActivity.REQUEST_CAMERA_CODE) {
			// Only a reply with a detail starts the animation; the bean stays in the field for
			// startShotAni to read.
			uploadtakealookBean = (UploadtakealookBean) data.getSerializableExtra(CameraFragment.EXTRA_UPLOAD);
			if (uploadtakealookBean != null && uploadtakealookBean.detail != null) {
				startShotAni();
			}
		}
	}

	/**
	 * 上传成功: the shot icon flies from the shoot button to the upload's place (or fades out where
	 * that place is off screen); ShotAnimEndListener then puts its marker on the map.
	 */
	private void startShotAni() {
		Resource resource = createResFromUploadData(uploadtakealookBean);
		// The upload reply's position is WGS-84 and is converted before it is compared with the
		// map's bounds.
		castLatLngFromWgs84ToGcj02(resource);
		LatLng pos = new LatLng(Double.parseDouble(resource.posLatitude), Double.parseDouble(resource.posLongitude));
		LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
		// Inclusive box test on the visible bounds, so a point lying exactly on the north edge
		// counts as on screen.
		boolean isInScreen = pos.latitude >= bounds.southwest.latitude && pos.latitude <= bounds.northeast.latitude
				&& pos.longitude >= bounds.southwest.longitude && pos.longitude <= bounds.northeast.longitude;
		// Pixel target: the icon is centred on x and its bottom edge sits on the point. For
		// example, a 40×60 icon and the point (300,500) end at (280,440).
		Point to = aMap.getProjection().toScreenLocation(pos);
		View shot = findViewById(R.id.myy_shot);
		vShotImageView.setVisibility(View.VISIBLE);
		vShotImageView.setX(shot.getX());
		vShotImageView.setY(shot.getY());
		AnimatorSet set = new AnimatorSet();
		if (isInScreen) {
			set.playTogether(ObjectAnimator.ofFloat(vShotImageView, "x", to.x - vShotImageView.getWidth() / 2f),
					ObjectAnimator.ofFloat(vShotImageView, "y", to.y - vShotImageView.getHeight()));
		} else {
			// An off-screen place only fades the icon out from 1 to 0 where it starts, over the
			// shoot button.
			set.play(ObjectAnimator.ofFloat(vShotImageView, "alpha", 1f, 0f));
		}
		set.setDuration(600);
		// isInScreen is passed on so the listener knows which of the two animations ran.
		set.addListener(new ShotAnimEndListener(this, isInScreen));
		set.start();
	}

	boolean curIsBigZoomLevel() {
		return aMap.getCameraPosition().zoom >= BIG_ZOOM_LEVEL;
	}

	/**
	 * 上传结果 → 资源 (resType "2": 用户随手拍)
	 */
	Resource createResFromUploadData(UploadtakealookBean bean) {
		UploadtakealookBean.Detail d = bean.detail;
		Resource resource = resource("2", d.userPhoneTakealookEventId, d.fileType, d.posLatitude, d.posLongitude, d.speed, d.createTime,
				d.locationProvince, d.locationCity, d.locationDistrict, d.locationTownship, d.locationStreet);
		// playUrl falls back to videoUrl when playUrl is null or empty.
		resource.playUrl = TextUtils.isEmpty(d.playUrl) ? d.videoUrl : d.playUrl;
		resource.posDirection = d.direction;
		resource.weather = d.weather;
		resource.tagIdList = d.tagIdList;
		resource.picCount = d.picCount;
		resource.roadType = d.roadType;
		return resource;
	}

	/**
	 * 用户的随手拍 → 资源 (resType "2", pictures: MyyActivity asks for them by the event's id)
	 */
	Resource createResFromEvent(UserMobileTakealookEvent event) {
		// fileType is fixed to "1", so setMarkerIconView gives these the picture icon. The numeric
		// speed and direction are turned into strings.
		Resource resource = resource("2", event.eventId, "1", event.posLatitude, event.posLongitude, event.speed + "", event.postTime,
				event.locationProvince, event.locationCity, event.locationDistrict, event.locationTownship, event.locationStreet);
		resource.posDirection = event.direction + "";
		resource.weather = event.weather;
		resource.airTemp = event.outsideAirTemp;
		return resource;
	}

	/**
	 * 碰撞事件 → 资源 (resType "3": its video, else its first picture)
	 */
	Resource createResFromHitEvent(HitEvent hit) {
		// Without a video, the id stays null and no thumbUrl is set. playUrl is the first picture
		// if there is one, so picList ["a","b"] gives "a"; otherwise it stays null.
		Resource resource = resource("3", hit.video == null ? null : hit.video.resourceId, hit.fileType + "", hit.posLatitude, hit.posLongitude,
				hit.vehicleSpeed, hit.createTime, hit.locationProvince, hit.locationCity, hit.locationDistrict, hit.locationTownship, hit.locationStreet);
		resource.deviceId = hit.deviceId;
		if (hit.video != null) {
			resource.playUrl = hit.video.playUrl;
			resource.thumbUrl = hit.video.thumbUrl;
			resource.weather = hit.video.weather;
			resource.airTemp = hit.video.outsideAirTemp;
		} else if (hit.picList != null && !hit.picList.isEmpty()) {
			resource.playUrl = hit.picList.get(0);
		}
		return resource;
	}

	/**
	 * A resource of the type with its id and file type, where (the server's WGS-84 position and the
	 * place: province, city, district, township, street), how fast and when.
	 */
	private static Resource resource(String resType, String id, String fileType, String posLatitude, String posLongitude, String speed, String createTime,
			String... place) {
		// place must hold at least five entries in the order of the signature, or the indexing
		// throws ArrayIndexOutOfBoundsException. Every caller here passes exactly five.
		Resource resource = new Resource();
		resource.resType = resType;
		resource.id = id;
		resource.fileType = fileType;
		resource.posLatitude = posLatitude;
		resource.posLongitude = posLongitude;
		resource.speed = speed;
		resource.createTime = createTime;
		resource.location = new Location();
		resource.location.province = place[0];
		resource.location.city = place[1];
		resource.location.district = place[2];
		resource.location.township = place[3];
		resource.location.street = place[4];
		return resource;
	}

	/**
	 * The server's positions are WGS-84; the map's are GCJ-02.
	 */
	void castLatLngFromWgs84ToGcj02(Resource resource) {
		// The result is read as [latitude, longitude] and written back in place, so each resource
		// must be converted only once.
		double[] latLng = MyyHelper.wgs84ToGcj02(resource.posLatitude, resource.posLongitude);
		resource.posLatitude = latLng[0] + "";
		resource.posLongitude = latLng[1] + "";
	}

	/**
	 * 图片和视频的图标; the focus icon marks the user's own new shot.
	 */
	void setMarkerIconView(Resource resource) {
		// fileType "1" gets the picture icon; anything else, null included, gets the video icon.
		// The focus icon is the same for every resource.
		resource.setBitmapNormal(BitmapDescriptorFactory.fromResource("1".equals(resource.fileType) ? R.drawable.myy_marker_pic : R.drawable.myy_marker_video));
		resource.setBitmapFocus(BitmapDescriptorFactory.fromResource(R.drawable.myy_marker_new));
	}

	/**
	 * @param focus    use the focus icon
	 * @param moveTo   centre the map on it
	 */
	void setMarker(Resource resource, boolean focus, boolean moveTo) {
		// The strings must already be GCJ-02. The marker and the resource are linked both ways:
		// getObject serves clicks, and getMarker serves the resource.
		LatLng pos = new LatLng(Double.parseDouble(resource.posLatitude), Double.parseDouble(resource.posLongitude));
		Marker marker = aMap.addMarker(new MarkerOptions().position(pos).icon(focus ? resource.getBitmapFocus() : resource.getBitmapNormal()));
		marker.setObject(resource);
		resource.setMarker(marker);
		if (moveTo) {
			// Pans only and keeps the current zoom.
			aMap.animateCamera(CameraUpdateFactory.newLatLng(pos));
		}
	}

	private void setVehicleMarker(Vehicle vehicle) {
		// Converted here on every call, so the vehicle's own fields stay WGS-84.
		double[] latLng = MyyHelper.wgs84ToGcj02(vehicle.posLatitude, vehicle.posLongitude);
		Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(latLng[0], latLng[1])).title(vehicle.lpno)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.myy_marker_car)));
		marker.setObject(vehicle);
		vehicle.setMarker(marker);
	}

	/**
	 * 搜索到的车辆: only its marker, until back.
	 */
	private void showVehicle(Vehicle vehicle) {
		mCurPageType = 1;
		// Cancels the pending list request. A reply that still arrives is dropped by the page-type
		// check in uiSuccess.
		cancelNet(NetNameID.roadlenIndexMapResourceList);
		aMap.clear();
		resourceList.clear();
		setVehicleMarker(vehicle);
		// This move also ends in onCameraChangeFinish, which does nothing while the type is 1.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(vehicle.getMarker().getPosition(), DEFAULT_ZOOM));
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Every finished pan or zoom posts a fresh request, and rapid moves cancel the earlier
		// ones in loadResources.
		if (mCurPageType == 0) {
			loadResources();
		}
	}

	/**
	 * 当前视野内的路况资源和车辆 (WGS-84 corners); below BIG_ZOOM_LEVEL the map stays empty.
	 */
	private void loadResources() {
		// Cancelled before either early return, so no request for a previous view is left running.
		cancelNet(NetNameID.roadlenIndexMapResourceList);
		if (mapView.getWidth() == 0) {
			// 地图还没有大小; onMapLoaded loads again
			return;
		}
		if (!curIsBigZoomLevel()) {
			aMap.clear();
			resourceList.clear();
			return;
		}
		LatLng center = aMap.getCameraPosition().target;
		LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
		// Each converter result is [latitude, longitude], and the request takes longitude before
		// latitude, hence c[1] before c[0], and likewise for the corners.
		double[] c = MyyHelper.gcj02ToWgs84(center.latitude + "", center.longitude + "");
		double[] ne = MyyHelper.gcj02ToWgs84(bounds.northeast.latitude + "", bounds.northeast.longitude + "");
		double[] sw = MyyHelper.gcj02ToWgs84(bounds.southwest.latitude + "", bounds.southwest.longitude + "");
		netPost(NetNameID.roadlenIndexMapResourceList, PackagePostData.roadlenIndexMapResourceList(null, null, c[1] + "", c[0] + "",
				(int) aMap.getCameraPosition().zoom + "", mapView.getWidth() + "", mapView.getHeight() + "", ne[1] + "", ne[0] + "", sw[1] + "", sw[0] + "",
				1, 0, 0), RoadlenIndexMapResourceListBean.class);
	}

	@Override
	public void uiSuccess(NetMessageInfo info) {
		// Replies that arrive after switching to the vehicle page are ignored.
		if (NetNameID.roadlenIndexMapResourceList.equals(info.threadName) && mCurPageType == 0) {
			RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) info.responsebean;
			// The map is cleared before the null check, so a reply without detail leaves the map
			// empty, with its vehicle markers gone too.
			aMap.clear();
			resourceList.clear();
			if (bean.detail == null) {
				return;
			}
			List<Resource> resources = new ArrayList<Resource>();
			if (bean.detail.resourceList != null) {
				resources.addAll(bean.detail.resourceList);
			}
			if (bean.detail.userMobileTakealookEventList != null) {
				for (UserMobileTakealookEvent event : bean.detail.userMobileTakealookEventList) {
					resources.add(createResFromEvent(event));
				}
			}
			if (bean.detail.hitEventList != null) {
				for (HitEvent hit : bean.detail.hitEventList) {
					resources.add(createResFromHitEvent(hit));
				}
			}
			// This order is required: setMarker parses the converted strings and uses the icons
			// that setMarkerIconView set.
			for (Resource resource : resources) {
				castLatLngFromWgs84ToGcj02(resource);
				setMarkerIconView(resource);
				resourceList.add(resource);
				setMarker(resource, false, false);
			}
			// Vehicles get markers but are not added to resourceList.
			if (bean.detail.vehicleList != null) {
				for (Vehicle vehicle : bean.detail.vehicleList) {
					setVehicleMarker(vehicle);
				}
			}
		}
	}

	@Override
	public void uiFailure(NetMessageInfo info) {
		super.uiFailure(info);
		// Only the list request shows this toast; other failures get only BaseActivity's handling.
		if (NetNameID.roadlenIndexMapResourceList.equals(info.threadName)) {
			Toast.makeText(this, R.string.toast_share_msg_failture, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Object object = marker.getObject();
		if (object instanceof Resource) {
			MyyHelper.goToMyyDetailAty(this, (Resource) object);
		} else if (object instanceof Vehicle) {
			lookAtVehicle((Vehicle) object);
		}
		// Returning true consumes the click, so the map skips its default marker handling.
		return true;
	}

	/**
	 * 看一眼: the vehicle's camera records a clip; watching it uses a glance (getGlanceConsume), then
	 * it opens in MyyActivity.
	 */
	private void lookAtVehicle(final Vehicle vehicle) {
		// An earlier look is stopped first, so only the latest vehicle's clip goes on to the
		// glance step.
		MyyHelper.stopMyyBackTaskByTaskId(TASK_ID);
		MyyHelper.myyVideo(TASK_ID, this, ModuleManager.userId, vehicle.deviceId, new MyyHelper.MyyVideoListener() {
			@Override
			public void onSuccess(final String videoUrl, final String fileId, String altitude, String speed, final String startDate, final MyyHelper.Extra extra) {
				// The glance is consumed for the clip's fileId only once the clip is ready.
				// consumeFali does nothing, so no detail screen opens.
				MyyHelper.getGlanceConsume(MyyMapActivity.this, ModuleManager.userId, fileId, new MyyHelper.GlanceConsumeCallBack() {
					@Override
					public void consumeSuccess() {
						MyyHelper.goToMyyDetailAty(MyyMapActivity.this, Resource.cloneFromVehicle(vehicle, videoUrl, fileId, extra.weather, extra.outsideAirTemp, startDate));
					}

					@Override
					public void consumeFali() {
					}
				});
			}

			@Override
			public void onFail(String msg) {
				// The helper's failure message is shown as it is.
				Toast.makeText(MyyMapActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
