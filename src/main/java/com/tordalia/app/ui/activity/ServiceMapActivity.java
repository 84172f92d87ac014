/*
 * Shows service businesses as markers on an AMap map and lets the user open a business's details.
 * onMapLoaded fetches businesses around geoLat/geoLng through getPoi, and uiSuccess hands the
 * result to printMark, which rebuilds the marker layer. A camera listener fetches again whenever
 * the map settles more than defaultDistance away from the last fetch center. Tapping a business
 * marker runs markShow, which highlights it, fills the info card and points the card at a detail
 * screen; tapping the map hides the card. Leaving through back or the list button returns the
 * current camera center to the caller.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ServiceListBean;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.myyAggregation.util.LocationConvert;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceMapActivity extends BasePoiMapActivity{
	/**
	 * Business list taken from the transfer store in onCreate and then replaced by each non-empty
	 * response in uiSuccess.
	 */
	List<ServiceListBean.Business> businesses;
	/** 汽车对象 */
	CarInfo curCarInfo;
	/**
	 * Marker highlighted by the previous tap; markShow resets its icon before highlighting the new
	 * one.
	 */
	Marker lastMarker;

	RelativeLayout markLayout;
	TextView service_map_shop_name;
	TextView service_map_shop_address;
	TextView service_map_shop_tell;
	TextView service_map_shop_distance;
	ImageView service_map_shop_picture;

	Button positionRoleBtn;
	String titleName;
	private SlidingPanel mSlidingPanel;
	private boolean isCar = true;
	private boolean isOut = false;
	private String type;
	private int mCategory;
	private double geoLat;
	private double geoLng;
	/**
	 * Category codes sent together in one query when no category was passed in the intent.
	 */
	private String[] mCategorys = { "1", "2", "3", "4" };
	/**
	 * Sentinel category meaning that the intent carried no "category" extra; getPoi then queries
	 * every code in mCategorys.
	 */
	private int defaultCegory = 10000;
	/**
	 * Page size used only by the all-category query.
	 */
	private int onePageNum = 200;
	/**
	 * Distance in meters that the camera must move from the last fetch center before POIs are
	 * fetched again.
	 */
	private float defaultDistance = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_map);
		
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		mCategory = intent.getIntExtra("category", defaultCegory);
		curCarInfo = MyApplication.getDefaultCar();
		initMap();

		setAnimated(true);
		setInitMyPos(true);
		
		mUiSettings.setMyLocationButtonEnabled(false);
		// Without these extras the fields keep their default of 0.0, so the first fetch and camera
		// move go to coordinates 0,0.
		geoLat = getIntent().getDoubleExtra("geoLat", geoLat);
		geoLng = getIntent().getDoubleExtra("geoLng", geoLng);
		markLayout = findView(R.id.markLayout);
		positionRoleBtn = (Button) findViewById(R.id.positionRoleBtn);
		positionRoleBtn.setBackgroundResource(R.drawable.cxz_location_button_location_person);
		positionRoleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Recenters on the last fetch center, which the camera listener moves, rather than
				// on the user's live location.
				changeCamera(geoLat, geoLng, 14);
			}
		});

		setTitles(titleName);
		setRightBtn(R.string.list, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list button leaves the same way as back, so the caller also receives the
				// camera center.
				onBackPressed();
			}
		});

		service_map_shop_picture = findView(R.id.service_map_shop_picture);
		service_map_shop_name = findView(R.id.service_map_shop_name);
		service_map_shop_address = findView(R.id.service_map_shop_address);
		service_map_shop_tell = findView(R.id.service_map_shop_tell);
		service_map_shop_distance = findView(R.id.service_map_shop_distance);
		businesses = (List<ServiceListBean.Business>) MyApplication.getFromTransfer("businesses");
		// Nothing follows this check, so a null list only repeats setInitMyPos; markers come from
		// the network fetch in onMapLoaded.
		if (businesses == null) {
			setInitMyPos(true);
			return;
		}

	}

	@Override
	public void onBackPressed() {
		double lat = aMap.getCameraPosition().target.latitude;
		double lng = aMap.getCameraPosition().target.longitude;
		// Reuses the launching intent as the result, so the caller receives its own extras plus
		// "lat"/"lng" from the camera target.
		Intent intent = getIntent();
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		ServiceMapActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

	private DisplayImageOptions displayImageOptions;
	public void markShow(Marker marker){
		// Only markers that carry a POI reach here; onMarkerClick filters out marks without data,
		// such as the car mark.
		final BasePoiMapActivity.POI poi = (BasePoiMapActivity.POI) ((Mark) marker.getObject()).getData();
			if (lastMarker != null) {
				BasePoiMapActivity.POI lastPoi = (BasePoiMapActivity.POI) ((Mark) lastMarker.getObject()).getData();
				lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.position));
			}
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.position_hl));
			markLayout.setVisibility(View.VISIBLE);
			// A category on the POI chooses the placeholder image, and the activity's mCategory is
			// used only when the POI has none; the two use different codes for the same images
			// (POI "2" and mCategory 8 both give the four_list image).
			String category = poi.category;
			if (TextUtils.isEmpty(category)) {
				if (mCategory == 8) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.four_list_image_default,
							R.drawable.four_list_image_default);
				} else if (mCategory == 9) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.weixu_list_image_default,
							R.drawable.weixu_list_image_default);
				} else if (mCategory == 13) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.zuling_list_image_default,
							R.drawable.zuling_list_image_default);
				} else if (mCategory == 7) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.peijian_list_image_default,
							R.drawable.peijian_list_image_default);
				} else {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.list_image_default,
							R.drawable.list_image_default);
				}
			} else {
				if (category.equals("1")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.zuling_list_image_default,
							R.drawable.zuling_list_image_default);
				} else if (category.equals("2")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.four_list_image_default,
							R.drawable.four_list_image_default);
				} else if (category.equals("3")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.weixu_list_image_default,
							R.drawable.weixu_list_image_default);
				} else if (category.equals("4")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.peijian_list_image_default,
							R.drawable.peijian_list_image_default);
				} else {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.list_image_default,
							R.drawable.list_image_default);
				}
			}
			ImageLoader.getInstance().displayImage(poi.iconUrl, service_map_shop_picture, displayImageOptions);
			service_map_shop_name.setText(poi.name);
			service_map_shop_address.setText(poi.address);
			service_map_shop_tell.setText(poi.phone);
			try {
				// poi.distance is in meters: "350" shows as "350.0", while "2600" becomes
				// 2600/10/100.0 = 2.6, which rounds to "3" km; a null or non-numeric value falls
				// to the catch and clears the text.
				double distance = Double.parseDouble(poi.distance);
				if (distance < 1000) {//以m为单位
					String distanceStr = String.valueOf(distance);
					service_map_shop_distance.setText(getString(R.string.distance_to_you_mi, distanceStr));
				} else {//已千米为单位
					String distanceStr = String.valueOf(Math.round(distance / 10 / 100.0));
					service_map_shop_distance.setText(getString(R.string.distance_to_you, distanceStr));
				}

			} catch (Exception e) {
				service_map_shop_distance.setText("");
			}
			// The listener is replaced on every tap, so the card always opens the most recently
			// shown POI.
			markLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A fromPoiFlag of "1" opens the native merchant screen by business_id; any
					// other value opens WebUrl in a web view.
					if ("1".equals(poi.fromPoiFlag)) {
						Intent i = new Intent(ServiceMapActivity.this, MerchantDetailsActivity.class);
						i.putExtra("poiId", poi.business_id);
						startActivity(i);
					} else {
						Intent intent1 = new Intent(ServiceMapActivity.this, ServiceDetailWebActivity.class);
						intent1.putExtra("url", poi.WebUrl);
						startActivity(intent1);
					}
				}
			});
	}
	@Override
	public void onMapClick(LatLng latLng) {
		markLayout.setVisibility(View.GONE);
		super.onMapClick(latLng);
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		Mark mark = (Mark) marker.getObject();
		if (mark == null || mark.getData() == null) {
			return super.onMarkerClick(marker);
		}
		// markShow runs before lastMarker is reassigned, because it uses lastMarker to reset the
		// previous highlight.
		markShow(marker);
		lastMarker = marker;
		return super.onMarkerClick(marker);
	}

	@Override
	public void onMapLoaded() {
		// The listener is set here, after the map has loaded, so the fetch center is moved only by
		// camera changes made from then on.
		getAMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {
				LatLng latLng = arg0.target;
				if (latLng != null) {
					double currentLat = latLng.latitude;
					double currentLng = latLng.longitude;
					// A target with a latitude or longitude of exactly 0 is ignored; a map still
					// waiting for a location would otherwise trigger a fetch there.
					if (currentLat != 0.0 && currentLng != 0.0) {
						float calculateDistance = AMapUtils.calculateLineDistance(new LatLng(currentLat, currentLng), new LatLng(geoLat, geoLng));
						// Example: settling 6 km from the last center moves the center there and
						// fetches page 0 again, while 3 km leaves everything as it is.
						if (calculateDistance > defaultDistance) {
							geoLat = currentLat;
							geoLng = currentLng;
							getPoi(geoLng, geoLat, 0);
						}
					}
				}
			}

			@Override
			public void onCameraChange(CameraPosition position) {

			}
		});
		getPoi(geoLng, geoLat, 0);
		if (curCarInfo != null) {
			// A car with no position (0,0) gets no mark; every branch still moves the camera to
			// the fetch center at zoom 14.
			if (curCarInfo.latitude == 0 && curCarInfo.longitude == 0) {
				changeCamera(geoLat, geoLng, 14);
				return;
			}
			addMark();
			changeCamera(geoLat, geoLng, 14);
		} else {
			changeCamera(geoLat, geoLng, 14);

		}
	}

	/**
	 * 添加单个车
	 */
	private void addMark() {
		Mark mark;
		// An onlineStatus of 0 selects the disabled car icon. The mark carries no data, so tapping
		// it never opens the info card.
		if (curCarInfo.onlineStatus == 0) {
			mark = Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable), curCarInfo.latitude,
					curCarInfo.longitude);
		} else {
			mark = Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car), curCarInfo.latitude, curCarInfo.longitude);
		}
		mark.setDirection(curCarInfo.direction);
		markLayer.addPoi(curCarInfo.objId, mark);
		printMarkLayer(markLayer);
		if (isOut) {
			Log.e("isOut", "true");
			setInitMyPos(true);
			changeCameraToMyPosition();
		} else {
			Log.e("isOut", "false");
		}
	}

	/**
	 * 设置标注
	 */
	public void printMark(List<ServiceListBean.Business> businesseList) {
		// Each result replaces the previous set, because the layer is cleared first. A business
		// with unparseable coordinates is skipped, and the remaining businesses are still added.
		synchronized (this) {
			clear(markLayer);
			try {
				for (int i = 0; i < businesseList.size(); i++) {
					ServiceListBean.Business businesses = businesseList.get(i);
					try {
						Mark mark = Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.position), Double.parseDouble(businesses.latitude),
								Double.parseDouble(businesses.longitude));
						// The argument order must match the POI fields that markShow reads (name,
						// phone, address, distance, iconUrl, WebUrl, fromPoiFlag, business_id,
						// category).
						mark.setData(new BasePoiMapActivity.POI(businesses.name, businesses.telephone, businesses.address, businesses.distance,
								businesses.s_photo_url, businesses.business_url, businesses.fromPoiFlag, businesses.business_id, businesses.category));
						markLayer.addPoi(businesses.business_id, mark);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The layer is pushed to the map only once, after every business has been added to
				// it.
				addPoi(markLayer);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void getPoi(double geoLng, double geoLat, int pageNo) {
		showProgressHUD("findBusinessList");
		// Cancels any request still running, so a response to an older camera position is not
		// drawn over the newer one.
		cancelNet();
		String findBusinessList = null;
		if (mCategory == defaultCegory) {
			// The all-category query sends the coordinates unconverted and uses the zero-based
			// pageNo.
			findBusinessList = PackagePostData.poiQuery(mCategorys, onePageNum, pageNo, geoLng, geoLat);
		} else {
			// Category queries convert GCJ-02 to WGS-84 first and send a one-based page number;
			// getPoi is called with 0, so the server sees page 1.
			LocationConvert.GeoPoint geopoint = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(geoLat, geoLng));
			findBusinessList = PackagePostData.findBusinessList(String.valueOf(geopoint.lng), String.valueOf(geopoint.lat), mCategory + "", pageNo + 1);
		}
		showProgressHUD("findBusinessList");
		netPost("findBusinessList", findBusinessList, ServiceListBean.class, pageNo);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);

		ServiceListBean responsebean = (ServiceListBean) netMessage.responsebean;
		businesses = responsebean.detail.dataList;
		// An empty or missing list keeps the markers already on the map instead of clearing them.
		if (businesses == null || businesses.size() == 0) {
			return;
		}
		printMark(businesses);
	}

	
}
