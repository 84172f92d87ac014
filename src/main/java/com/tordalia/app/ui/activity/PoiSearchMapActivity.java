/*
 * Shows points of interest on a map, with a bottom grid of POI categories. The screen either plots
 * a POI list taken from MyApplication's transfer store or, when opened with isFromCar, draws the
 * default car's marker. Two netPost requests come back through uiSuccess, matched by thread name.
 * One fills the category grid and the other sets isOut, which decides whether the camera goes to
 * the car or to the user. Tapping a marker highlights it, restores the marker held in lastMarker
 * and fills markLayout with details. Tapping a category or the list button opens
 * PoiSearchListActivity centred on the car or the user.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.POIGridViewAdapter;
import com.tordalia.app.bean.POIGridViewBean;
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CircleBitmapDisplayer;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.xthird.slidingpanel.BounceInterpolator;
import com.tordalia.oxygen.xthird.slidingpanel.EasingType;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * markLayer, aMap, mUiSettings, options and netPost are not declared here, so they come from
 * BasePoiMapActivity.
 */
public class PoiSearchMapActivity extends BasePoiMapActivity {

	private SlidingPanel mSlidingPanel;
	CarInfo curCarInfo;
	List<PoiSearchDistanceBean.PoiData> poiArray;
	/**
	 * Set to true when positionRoleBtn last centred the camera on the user. getPoiSearchList then
	 * searches around the user instead of the car.
	 */
	private boolean isCar = false;
	/**
	 * The last coordinates sent to the list screen, kept as the strings produced by
	 * Double.toString.
	 */
	private String longitudeString, latitudeString;
	private POIGridViewAdapter poiGridViewAdapter;
	Button positionRoleBtn;
	RelativeLayout markLayout;
	private String selectTypeName;
	private String type;

	ImageView icon;
	TextView name, text1, text2, text3;

	/**
	 * Rounds vendor logos before they are drawn into their custom marker views.
	 */
	private CircleBitmapDisplayer displayer = new CircleBitmapDisplayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearchmap);
		curCarInfo = MyApplication.getDefaultCar();
		// The expiry request is only sent here; its answer arrives later in uiSuccess and sets
		// isOut.
		isSerContactOutOfDate();
		initMap();
		setAnimated(true);
		setInitMyPos(true);
		// The base location button is disabled, and later hidden, because positionRoleBtn takes
		// over this job.
		mUiSettings.setMyLocationButtonEnabled(false);

		positionRoleBtn = (Button) findViewById(R.id.positionRoleBtn);
		positionRoleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button alternates between two actions. The first press centres on the user.
				// The next press tries the car and stops at the first check that fails: no car
				// gives a toast, an unbound car gives the user position plus a toast, an expired
				// contract gives a toast, and either coordinate at 0 gives a toast. Only if all
				// checks pass does the camera move to the car.
				if (!isCar) {
					changeCameraToMyPosition();
					isCar = true;
					positionRoleBtn.setBackgroundResource(R.drawable.cxz_location_button_location_car);
				} else {
					positionRoleBtn.setBackgroundResource(R.drawable.cxz_location_button_location_person);
					isCar = false;

					if (curCarInfo == null) {
						showToast(getString(R.string.curcarinfo_null_msg));
					} else {
						if (curCarInfo.isBind == 0) {
							changeCameraToMyPosition();
							showToast(PoiSearchMapActivity.this.getString(R.string.curcarinfo_isbind_msg));
						} else {
							if (isOut) {
								showToast(PoiSearchMapActivity.this.getString(R.string.isout_msg));
							} else if (Double.compare(curCarInfo.latitude, 0) == 0 || Double.compare(curCarInfo.longitude, 0) == 0) {
								// The literal 1 is the value of Toast.LENGTH_LONG.
								Toast.makeText(PoiSearchMapActivity.this, R.string.car_no_position, 1).show();
							} else {
								changeCamera(curCarInfo.latitude, curCarInfo.longitude);
							}
						}
					}
				}
			}
		});
		findView(R.id.btn_positionme).setVisibility(View.INVISIBLE);
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		markLayout = (RelativeLayout) findView(R.id.markLayout);
		mSlidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
		mSlidingPanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));
		selectTypeName = getIntent().getStringExtra("selectTypeName");
		if (!getIntent().getBooleanExtra("isFromCar", false)) {
			// The cast is unchecked. If nothing was stored under "poiArray", onCreate returns at
			// once, so the grid, the detail views and the category request are never set up.
			poiArray = (List<PoiSearchDistanceBean.PoiData>) MyApplication.getFromTransfer("poiArray");
			if (poiArray != null) {
				setTitles(R.string.main_poi);
				this.setRightBtn(R.string.list, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
						// Takes the category of the first POI, so the list must hold at least one
						// entry when this button is pressed.
						getPoiSearchList(poiArray.get(0).category);
					}
				});
				mSlidingPanel.setOpen(false, false);
				mSlidingPanel.setVisibility(View.GONE);
				printMark(poiArray);
			} else {
				return;
			}
		} else {
			setTitles(R.string.main_poi);
			setInitMyPos(true);
			if (curCarInfo != null) {
				// Only a car with both coordinates at exactly 0 falls back to the user's position.
				// Any other car is drawn with addMark.
				if (curCarInfo.latitude == 0 && curCarInfo.longitude == 0) {
					changeCameraToMyPosition();
				} else {
					setInitMyPos(true);
					addMark();
				}
			} else {
				setInitMyPos(true);
				changeCameraToMyPosition();
			}
		}

		icon = (ImageView) findView(com.tordalia.vhr.R.id.icon);
		text1 = (TextView) findView(R.id.text1);
		name = (TextView) findView(R.id.name);
		text2 = (TextView) findView(com.tordalia.vhr.R.id.text2);
		text3 = (TextView) findView(R.id.text3);

		mSlidingPanel.setOpen(true, false);
		poiGridViewAdapter = new POIGridViewAdapter(this);
		gridView.setAdapter(poiGridViewAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Adapter adapter = arg0.getAdapter();
				// categoryId is passed on as the serviceType of the list search, and the item's
				// name becomes its title.
				POIGridViewBean.PoiGridData bean = (POIGridViewBean.PoiGridData) adapter.getItem(arg2);
				selectTypeName = bean.name;
				type = bean.categoryId;
				getPoiSearchList(bean.categoryId);
			}
		});
		// Runs in both modes. The result is added to poiGridViewAdapter in uiSuccess.
		carrierPoiTypeList();
	}

	/**
	 * Replaces the car and asks again about its contract. The car marker is only redrawn if the
	 * answer reports the contract as expired while in car mode.
	 */
	public void actionCarItem(CarInfo bean) {
		curCarInfo = bean;
		isSerContactOutOfDate();
	}

	/**
	 * 获取当前车辆的服务合同是否过期的接口
	 */
	private void isSerContactOutOfDate() {
		CarInfo curCarInfo = this.curCarInfo;
		String objId = "";
		if (curCarInfo == null) {
			objId = "";
		} else {
			objId = curCarInfo.objId;
		}
		// With no car or an empty objId, no request is sent, so isOut keeps its previous value.
		if (TextUtils.isEmpty(objId)) {
			return;
		}
		netPost("isSerContactOutOfDate", PackagePostData.isSerContactOutOfDate(objId), SerContactOutOfDateBean.class);
	}

	/**
	 * Stays false until an isSerContactOutOfDate response reports "1".
	 */
	private boolean isOut = false;

	/**
	 * Clears the layer and draws the car, using the disabled icon when onlineStatus is 0. The car
	 * is keyed by objId and rotated to its direction. The mark has no data, so onMarkerClick
	 * passes it straight to the base class.
	 */
	private void addMark() {
		clear(markLayer);
		Mark mark = Mark.create(curCarInfo.onlineStatus == 0 ? BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable) : BitmapFactory.decodeResource(getResources(),
				R.drawable.cxz_common_map_car), curCarInfo.latitude, curCarInfo.longitude);
		mark.setDirection(curCarInfo.direction);
		markLayer.addPoi(curCarInfo.objId, mark);
		printMarkLayer(markLayer);
		if (isOut) {
			Log.e("isOut", "true");
			setInitMyPos(true);
			changeCameraToMyPosition();
		} else {
			Log.e("isOut", "false");
			// A car with either coordinate at 0 leaves the camera where it is.
			if (Double.compare(curCarInfo.latitude, 0) != 0 && Double.compare(curCarInfo.longitude, 0) != 0) {
				changeCamera(curCarInfo.latitude, curCarInfo.longitude, MyApplication.MAPZOOM);
			}
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// threadName is the first argument that was passed to netPost, which is how the two
		// responses are told apart.
		if (msg.threadName.equals("carrierPoiTypeList")) {
			List<POIGridViewBean.PoiGridData> list = ((POIGridViewBean) msg.responsebean).detail.dataList;
			// Items are appended, not replaced, so each response adds to what the grid already
			// shows.
			for (POIGridViewBean.PoiGridData poiData : list) {
				poiGridViewAdapter.getData().add(poiData);
			}
			poiGridViewAdapter.notifyDataSetChanged();
		} else if ("isSerContactOutOfDate".equals(msg.threadName)) {
			String isString = ((SerContactOutOfDateBean) msg.responsebean).detail.isOut;
			// Only the exact string "1" counts as expired. Any other value, null included, clears
			// isOut.
			if ("1".equals(isString)) {
				isOut = true; // 已经过期了
				// In car mode the mark is redrawn so the camera moves to the user instead of the car.
				if (getIntent().getBooleanExtra("isFromCar", false)) {
					addMark();
				}
			} else {
				isOut = false; // 没有过期
			}
		}
	}

	/**
	 * Plain POIs get a static marker at once and the layer is redrawn after each one. Vendor POIs
	 * go through setBindIcon, which adds its marker only after the logo has loaded. An exception
	 * on one entry ends the loop, so the entries after it are not drawn.
	 */
	public void printMark(List<PoiSearchDistanceBean.PoiData> poisVector) {
		synchronized (this) {
			clear(markLayer);
			try {
				for (int index = 0; index < poisVector.size(); index++) {
					PoiSearchDistanceBean.PoiData poiData = poisVector.get(index);
					Mark mark;
					if (poiData.isVendor != 1) {
						mark = Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.position), poiData.latitude, poiData.longitude);
						mark.setData(new POI(poiData.name, poiData.telephone, poiData.address, poiData.logoPic, poiData.distance, poiData.poiId, poiData.isVendor, poiData.latitude,
								poiData.longitude));
						markLayer.addPoi(poiData.poiId, mark);
						printMarkLayer(markLayer);
					} else {
						setBindIcon(new POI(poiData.name, poiData.telephone, poiData.address, poiData.logoPic, poiData.distance, poiData.poiId, poiData.isVendor, poiData.latitude,
								poiData.longitude), false);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The marker tapped most recently. markShow restores its normal icon before highlighting a new
	 * one.
	 */
	Marker lastMarker;

	public void setBindIcon(final POI poi, final boolean isChecked) {
		// The logo is decoded at 40 converted by px2dip. The failure and cancel callbacks are
		// empty, so a vendor whose logo fails to load gets no marker.
		ImageLoader.getInstance().loadImage(poi.iconUrl, new ImageSize(AndroidUtils.px2dip(this, 40), AndroidUtils.px2dip(this, 40)), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

				View mMarkView = LayoutInflater.from(PoiSearchMapActivity.this).inflate(R.layout.icon_image, null, false);
				ImageView iconView = (ImageView) mMarkView.findViewById(com.tordalia.vhr.R.id.icon);
				LinearLayout back = (LinearLayout) mMarkView.findViewById(R.id.back);

				if (isChecked) {
					back.setBackgroundResource(R.drawable.img_pin_hl);
				} else {
					back.setBackgroundResource(R.drawable.img_pin);
				}

				// A null bitmap leaves whatever image the icon_image layout defines.
				if (arg2 != null) {
					iconView.setImageBitmap(displayer.getRoundedCornerBitmap(arg2));
				}

				Log.e("Mark.create", poi.lat + "////" + poi.id);

				// The Mark has no bitmap because this marker is added to aMap directly from the
				// inflated view. Linking Mark and Marker both ways lets onMarkerClick read the POI
				// data back.
				Mark mark1 = Mark.create(null, poi.lat, poi.lng);
				mark1.setData(poi);
				/**
				 * 在添加到地图时，声明Marker的背景图片。
				 */
				Marker marker = aMap.addMarker(new MarkerOptions().position(new com.amap.api.maps.model.LatLng(poi.lat, poi.lng)).icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(mMarkView)));
				markLayer.addPoi(poi.id, mark1);

				mark1.setHolder(marker);
				marker.setObject(mark1);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});
	}

	public void markShow(final Marker marker) {
		final POI poi = (POI) ((Mark) marker.getObject()).getData();
		// A plain previous marker gets its normal icon back. A vendor one is rebuilt through
		// setBindIcon, which loads the logo again and adds a fresh marker.
		if (lastMarker != null) {
			POI poi1 = (POI) ((Mark) lastMarker.getObject()).getData();
			if (poi1.isVendor == 0) {
				lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.position));
			} else {
				setBindIcon(poi1, false);
			}
		}
		if (poi.isVendor == 0) {
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.position_hl));
		} else {
			setBindIcon(poi, true);
		}

		markLayout.setVisibility(View.VISIBLE);
		name.setText(poi.name);
		// distance is shown as a number of metres, e.g. 350 becomes "350m".
		text1.setText(poi.distance + "m");
		text2.setText(poi.address);
		text3.setText(poi.phone);
		ImageLoader.getInstance().displayImage(poi.iconUrl, icon, options);
		// The listener is replaced on every call, so the detail screen always opens for the POI
		// shown last, with its poiId, isVendor and iconUrl.
		markLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoiSearchMapActivity.this, ShopDetialActivity.class);
				intent.putExtra("poiId", poi.id);
				intent.putExtra("isVendor", poi.isVendor);
				intent.putExtra("iconUrl", poi.iconUrl);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onMapClick(com.amap.api.maps.model.LatLng arg0) {
		// Any tap on empty map hides the detail panel before the base class handles the tap.
		markLayout.setVisibility(View.GONE);
		super.onMapClick(arg0);
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		Mark mk = (Mark) arg0.getObject();
		// Marks without POI data, such as the car from addMark, are not highlighted and do not
		// replace lastMarker.
		if (mk.getData() == null) {
			return super.onMarkerClick(arg0);
		}
		markShow(arg0);
		// lastMarker is set only after markShow, so that markShow can still restore the previous
		// marker.
		lastMarker = arg0;
		return super.onMarkerClick(arg0);
	}

	@Override
	public void onMapLoaded() {
		// Fits the camera to everything in markLayer once the map is ready, without calling the
		// base implementation.
		adjustMapBy(markLayer);
	}

	@SuppressWarnings("unused")
	private void getPoiSearchList(String serviceType) {

		// With no car, or after the button centred on the user, the search is centred on the
		// user's fix. Without a fix there is only a toast.
		if (curCarInfo == null || isCar) {
			if (getMyPos() != null) {
				longitudeString = Double.toString(getMyPos().longitude);
				latitudeString = Double.toString(getMyPos().latitude);

				Intent intent = new Intent(PoiSearchMapActivity.this, PoiSearchListActivity.class);
				intent.putExtra("longitudeString", longitudeString);
				intent.putExtra("latitudeString", latitudeString);
				intent.putExtra("serviceType", serviceType);
				intent.putExtra("selectTypeName", selectTypeName);
				startActivity(intent);
			} else {
				Toast.makeText(PoiSearchMapActivity.this, R.string.nolocation, Toast.LENGTH_SHORT).show();
			}

		} else {
			// With a car and isCar false, the search is centred on the car.
			if (!isCar) {
				longitudeString = Double.toString(curCarInfo.longitude);
				latitudeString = Double.toString(curCarInfo.latitude);

				// Double.toString(0.0) is "0.0", so a car at (0.0, 0.0) falls back to the user's
				// position. If there is no fix either, a toast is shown and no screen is opened.
				if (longitudeString.equals("0.0") && latitudeString.equals("0.0")) {
					if (getMyPos() != null) {
						longitudeString = Double.toString(getMyPos().longitude);
						latitudeString = Double.toString(getMyPos().latitude);
					} else {
						Toast.makeText(PoiSearchMapActivity.this, R.string.nolocation, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				Intent intent = new Intent(PoiSearchMapActivity.this, PoiSearchListActivity.class);
				intent.putExtra("longitudeString", longitudeString);
				intent.putExtra("latitudeString", latitudeString);
				intent.putExtra("serviceType", serviceType);
				intent.putExtra("selectTypeName", selectTypeName);
				startActivity(intent);
			} else {
				Toast.makeText(PoiSearchMapActivity.this, R.string.nolocation, Toast.LENGTH_SHORT).show();
			}

		}
	}

	public void carrierPoiTypeList() {
		// The default car's vspId chooses which categories are listed. With no car, operatorCorpId
		// from the preferences is used instead.
		String vspId = "";
		if (MyApplication.getDefaultCar() == null) {
			vspId = MyApplication.getPref().operatorCorpId;
		} else {
			vspId = MyApplication.getDefaultCar().vspId;
			// Only an empty string falls back to operatorCorpId. A null vspId is passed on
			// unchanged.
			if ("".equals(vspId)) {
				vspId = MyApplication.getPref().operatorCorpId;
			}
		}
		netPost("carrierPoiTypeList", PackagePostData.carrierPoiTypeList(vspId), POIGridViewBean.class);
	}
}
