/*
 * Shows nearby vehicles as markers on an AMap map and looks up each owner's chat card when a
 * marker's popup opens. The first camera-change finish, a centre move of more than 100 metres or a
 * zoom-out calls reqForCars, and uiSuccess then rebuilds markLayer from the "findVehicleList"
 * reply. Opening a popup clears it, then fills it from resCache or from a "chat_userMapNearby"
 * lookup whose reply or error is cached by owner name. Tapping an info window opens a chat only
 * when a Card is cached for that owner.
 */
package com.tordalia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ChatMapUserNearbyBean;
import com.tordalia.app.bean.NavigateTaskMapVehicle;
import com.tordalia.app.bean.NavigateTaskMapVehicle.DetailEntity.VehicleListEntity;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.VehicleSearchActivity;
import com.tordalia.app.ui.base.BasePoiAMapFragment;
import com.tordalia.app.utils.CircleBitmapDisplayer;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.client.ui.tab.TabFragmentActivity;
import com.tordalia.client.ui.widget.ChatActionBar;
import com.tordalia.client.util.XMPPHelper;
import com.tordalia.network.NetProcessor;
import com.tordalia.network.OFNetMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class CarForPublicAMapFragment extends BasePoiAMapFragment implements TabFragmentActivity.TabListener {

	public static final String TAG = "CarForPublicAMapFragment";

	private Button naviBtn;
	/**
	 * Maps a lower-cased owner name to a Card after a successful lookup, or to the
	 * VehicleListEntity after a failed one, so either entry stops further lookups for that owner.
	 */
	private Map<String, Object> resCache = new HashMap<String, Object>();
	/**
	 * Set by onMarkerClick and cleared by the next onCameraChangeFinish, so exactly one
	 * camera-change finish skips the vehicle request.
	 */
	private boolean deactiveSearch;

	@SuppressWarnings("deprecation")
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions brandOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The avatar stub and the empty-URI image are the same default drawable, and avatars are
		// drawn in a circle by CircleBitmapDisplayer.
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.cxz_chat_userimg_d).showImageForEmptyUri(R.drawable.cxz_chat_userimg_d)
				.cacheInMemory().cacheOnDisc().displayer(new CircleBitmapDisplayer()).build();
		brandOptions = new DisplayImageOptions.Builder().showStubImage(com.tordalia.network.R.drawable.cxz_condition_index_icon_car_logo_default)
				.showImageForEmptyUri(com.tordalia.network.R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.car_nearby_fragment, container, false);

		setInitMyPos(true);

		naviBtn = (Button) this.findView(rootView, R.id.btn_navi);
		findView(rootView, R.id.btn_positioncar).setVisibility(View.GONE);
		findView(rootView, R.id.btn_search_vehicle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), VehicleSearchActivity.class));
			}
		});

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listeners are registered before changeCameraToMyPosition, so any camera change that
		// call causes already reaches onCameraChangeFinish.
		initMap();
		initMapStatus();
		changeCameraToMyPosition();
	}

	@Override
	public void onTabStart(Activity activity) {
		initScreen(activity);
	}

	@Override
	public void onTabStop() {

	}

	@Override
	protected View onPopViewCreate() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.poup_chat_map_vehicle, null);
	}

	protected void initScreen(Activity activity) {
		// The host activity must be a CarNetMainActivity, or this cast throws ClassCastException.
		ChatActionBar cb = ((CarNetMainActivity) activity).getChatActionBar();
		cb.setImgRightOnclickListener(R.drawable.cxz_chat_icon_list, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((CarNetMainActivity) getActivity()).switchList();
			}
		});
		cb.setTitles(R.string.chat_search_nearby_btn);
	}

	protected void initMapStatus() {
		getAMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			// Camera position at the last vehicle request; it stays null until the first finish
			// event, which always sends a request.
			CameraPosition lastCp;

			@Override
			public void onCameraChangeFinish(CameraPosition cp) {
				// The skipped event leaves lastCp unchanged, so the next movement is still
				// measured from the last request.
				if (deactiveSearch) {
					deactiveSearch = false;
				} else {
					// calculateLineDistance returns metres, and Float.compare(last, new) > 0 means
					// the zoom level dropped; going from zoom 15 to 14 requests again, while
					// zooming in with little movement does not.
					if (lastCp == null || (lastCp != null && ((AMapUtils.calculateLineDistance(lastCp.target, cp.target) > 100) || (Float.compare(lastCp.zoom, cp.zoom) > 0)))) {
						reqForCars();
						// lastCp moves only when a request is sent, so small moves add up: three
						// 40-metre steps in one direction trigger on the third, at 120 metres.
						lastCp = cp;
					}
				}
			}

			@Override
			public void onCameraChange(CameraPosition arg0) {

			}

		});
		getAMap().setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				Mark mark = getPOIFromLayer(markLayer, marker);
				// The marker data is the VehicleListEntity attached in uiSuccess.
				NavigateTaskMapVehicle.DetailEntity.VehicleListEntity car = (VehicleListEntity) mark.getData();
				Object vehicle = getFromCache(car.ownerName);
				// A null entry, when no lookup has finished yet, or a cached VehicleListEntity,
				// after a failed lookup, only hides the window.
				if (vehicle instanceof Card) {
					XMPPHelper.startChartInfoActivity(getActivity(), car.ownerName, (Card) vehicle);
				} else {
					marker.hideInfoWindow();
				}
			}
		});
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Prevents the next camera-change finish from replacing the markers and the open popup.
		deactiveSearch = true;
		naviBtn.setVisibility(View.VISIBLE);
		// The listener is replaced on every tap and captures the tapped marker, so navigation
		// always goes to the last selected vehicle.
		naviBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showBaiDduNavi(marker.getPosition().latitude, marker.getPosition().longitude);
			}
		});
		return super.onMarkerClick(marker);
	}

	@Override
	public void onMapClick(LatLng arg0) {
		super.onMapClick(arg0);
		naviBtn.setVisibility(View.GONE);
	}

	private void reqForCars() {
		// Any pending list request is cancelled before the request for the current viewport is
		// sent.
		cancelNet("findVehicleList");
		LatLngBounds latLngBounds = getAMap().getProjection().getVisibleRegion().latLngBounds;
		// The visible bounds go out as southwest then northeast latitude and longitude, each
		// turned into a string by concatenation.
		netPostAlone("findVehicleList",
				PackagePostData.navigateTaskMapVehicleList(latLngBounds.southwest.latitude + "", latLngBounds.southwest.longitude + "", latLngBounds.northeast.latitude + "",
						latLngBounds.northeast.longitude + "", 0, 20), NavigateTaskMapVehicle.class);
	}

	@Override
	protected void onPrepareInfoWindow(Mark mark) {
		// Any owner lookup still pending for a previously tapped marker is cancelled.
		cancelNet("chat_userMapNearby");
		NavigateTaskMapVehicle.DetailEntity.VehicleListEntity car = (VehicleListEntity) mark.getData();
		// The plate and brand logo appear at once, and the owner fields are reset until a cached
		// or fetched result fills them.
		clearPopView(car);
		if (containsInCache(car.ownerName)) {
			fillVehicleToPopView(getFromCache(car.ownerName));
		} else {
			String params = PackagePostData.getMapNearbyParams(car.ownerName);
			// The car is passed along and comes back as netMessage.object, which uiError reads.
			netPost("chat_userMapNearby", MyApplication.CHAT_URL, params, ChatMapUserNearbyBean.class, car, new NetProcessor() {

				@Override
				public void processBeanSuccess(Object bean) {
					ChatMapUserNearbyBean chatMapUserNearbyBean = (ChatMapUserNearbyBean) bean;
					chatMapUserNearbyBean.detail.getCard();
				}
			});
		}

	}

	/**
	 * A null argument leaves the popup as clearPopView left it. A Card shows its nickname,
	 * signature, avatar and the arrow. A VehicleListEntity hides the nickname and plate views and
	 * puts its plate in the signature view.
	 */
	private void fillVehicleToPopView(Object vehicle) {
		if (vehicle != null) {
			ImageView avatarImgView = (ImageView) popupController.findViewById(R.id.avatarImgView);
			TextView nicknameView = (TextView) popupController.findViewById(R.id.nicknameView);
			TextView signView = (TextView) popupController.findViewById(R.id.signView);
			TextView lpnoView = (TextView) popupController.findViewById(R.id.lpnoView);
			View arrowView = popupController.findViewById(R.id.arrowView);
			if (vehicle instanceof Card) {
				Card chatCard = (Card) vehicle;
				nicknameView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);
				lpnoView.setVisibility(View.VISIBLE);
				nicknameView.setText(chatCard.getNickName());
				signView.setText(chatCard.getSignature());
				// A missing avatar gives a null URL, which avatarOptions turns into the default
				// user image.
				String url = chatCard.getAvatar() == null ? null : chatCard.getAvatar().thumbnail;
				ImageLoader.getInstance().displayImage(url, avatarImgView, avatarOptions);
			} else if (vehicle instanceof NavigateTaskMapVehicle.DetailEntity.VehicleListEntity) {
				nicknameView.setVisibility(View.GONE);
				lpnoView.setVisibility(View.GONE);
				signView.setText(((NavigateTaskMapVehicle.DetailEntity.VehicleListEntity) vehicle).licensePlateNo);
			}
		}
	}

	private void clearPopView(VehicleListEntity car) {
		ImageView avatarImgView = (ImageView) popupController.findViewById(R.id.avatarImgView);
		TextView nicknameView = (TextView) popupController.findViewById(R.id.nicknameView);
		TextView signView = (TextView) popupController.findViewById(R.id.signView);
		TextView lpnoView = (TextView) popupController.findViewById(R.id.lpnoView);
		ImageView lpnoImgView = (ImageView) popupController.findViewById(R.id.lpnoImgView);
		View arrowView = popupController.findViewById(R.id.arrowView);
		arrowView.setVisibility(View.GONE);

		nicknameView.setText("");
		signView.setText("");
		avatarImgView.setImageResource(R.drawable.cxz_chat_userimg_d);
		lpnoView.setText(car.licensePlateNo);
		// The brand logo URL is the configured vehicle picture prefix followed by the car's
		// logoPath.
		String brandUrl = MyApplication.getInitPref().vehicle_picUrl + car.logoPath;
		ImageLoader.getInstance().displayImage(brandUrl, lpnoImgView, brandOptions);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// Replies that arrive after the fragment is detached are ignored, because views and
		// resources are no longer usable then.
		if (!isDetached() && isAdded()) {
			super.uiSuccess(netMessage);
			if ("findVehicleList".equals(netMessage.threadName)) {
				NavigateTaskMapVehicle bean = (NavigateTaskMapVehicle) netMessage.responsebean;
				// Each list reply replaces every marker, and each marker is keyed by vehicleId.
				clear(markLayer);
				for (NavigateTaskMapVehicle.DetailEntity.VehicleListEntity car : bean.detail.vehicleList) {
					Mark mark = Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car), car.latitude, car.longitude);
					mark.setData(car);
					mark.setDirection(car.direction);
					// Only an empty plate string skips the title, so a null plate still gets one;
					// idName is preferred over the plate when it is present.
					if (!"".equals(car.licensePlateNo)) {
						mark.setTitle(TextUtils.isEmpty(car.idName) ? car.licensePlateNo : car.idName);
					}
					markLayer.addPoi(car.vehicleId, mark);
				}
				printMarkLayer(markLayer);
			} else if ("chat_userMapNearby".equals(netMessage.threadName)) {
				ChatMapUserNearbyBean chatMapUserNearbyBean = (ChatMapUserNearbyBean) netMessage.responsebean;
				Card chatCard = chatMapUserNearbyBean.detail.getCard();
				fillVehicleToPopView(chatCard);
				// The card is cached under the reply's userName, while lookups use car.ownerName,
				// so a cache hit needs the two to match apart from letter case.
				putToCache(chatMapUserNearbyBean.detail.userName, chatCard);
			}
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		if ("chat_userMapNearby".equals(netMessage.threadName)) {
			VehicleListEntity car = (VehicleListEntity) netMessage.object;
			fillVehicleToPopView(car);
			// Caching the entity records the failure, so later taps show the plate without another
			// lookup, and an info-window click only hides the window.
			putToCache(car.ownerName, car);
		}
		
		Log.i("CarForPublicMapActivity",String.valueOf(netMessage));
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		Log.i("CarForPublicMapActivity",String.valueOf(netMessage));
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}

	/**
	 * Keys are lower-cased on put, get and contains, so lookups ignore case, and a null key throws
	 * NullPointerException.
	 */
	protected void putToCache(String key, Object object) {
		resCache.put(key.toLowerCase(), object);
	}

	protected Object getFromCache(String key) {
		return resCache.get(key.toLowerCase());
	}

	protected boolean containsInCache(String key) {
		return resCache.containsKey(key.toLowerCase());
	}

}
