/*
 * Shows the user's private cars from the app preference list as a swipeable picture pager, with
 * the details of the selected car. From here the user can share or unshare the car, delete or
 * unbind it, bind or unlink a recorder device, and open related screens. onCreate builds the views
 * and fills the pager from each car's picture in initPrepareParam. It then selects a start index,
 * and initData fills the detail area and starts a device lookup. Each server call goes through
 * netPost under a thread name, and its reply comes back in uiSuccess or uiError. Those handlers
 * update curCarInfo, write the whole car list back to preferences and send a broadcast 5 seconds
 * later. initData sets the fields curPosition, isOrFirst, isBuyService and isDeleteVehicle, and
 * onClick reads them to choose what a tap does.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.adapter.ServiceTypedapter;
import com.tordalia.vhr.bean.CompleteTaskBean;
import com.tordalia.app.bean.GetDeviceAssistRelateBean;
import com.tordalia.app.bean.UnlinkTrackerBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.event.UpdateVehicleInfoEvent;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCarInfoActivity extends BaseActivtiy implements OnClickListener {
	/**
	 * Caches device-relation replies keyed by vehicle objId. Because the field is static, it is
	 * shared by every instance of this activity in the process. A getDeviceAssistRelate reply
	 * fills an entry, a successful unlink empties its deviceId, and a bind result from
	 * BindRecorderActivity sets a new deviceId.
	 */
	static HashMap<String, GetDeviceAssistRelateBean> cacheDevice = new HashMap<String, GetDeviceAssistRelateBean>();

	private RelativeLayout iconRelative = null;
	private LinearLayout vCarDetailInfo = null;
	private ViewPager vCarIconGallery = null;
	private TextView vCarLpno = null;
	private TextView vCarLpnoName = null;
	private RelativeLayout vMaintain = null;
	private RelativeLayout vService = null;
	private RelativeLayout vCarBaseInfo = null;
	private RelativeLayout vCarSaleInfo = null;
	private RelativeLayout vCarInsuranceInfo = null;
	private TextView serviceStartTime = null;
	private TextView serviceEndTime = null;
	private Button vBuyService = null;
	private Button bind_btn = null;
	private ToggleButton vShareCar = null;
	private Button vCarAdd = null;
	private Button vCarDelete = null;
	private Button WIFI = null;
	private TextView addDetail = null;
	private TextView vTxHasShareVehicle = null;

	private CarIconAdapter carIconAdapter;
	private ImageButton previousBtn = null;
	private ImageButton nextBtn = null;
	/**
	 * Holds one picture name per car, in the same order as privateCars. The pager's page count
	 * comes from this list, so initPrepareParam must rebuild it whenever the car list changes.
	 */
	private ArrayList<String> carIconList = new ArrayList<String>();
	/**
	 * Holds a Vehicle copy of every private car, rebuilt on each initData. onClick indexes it with
	 * curPosition when it hands the selected car to the purchase or bind screens.
	 */
	private ArrayList<VehicleBean.Vehicle> carInfoList = new ArrayList<VehicleBean.Vehicle>();
	/**
	 * Holds the privateCars element at curPosition, taken with get, so it is the list's own object
	 * and not a copy. Writes such as ispublic = state therefore change the entry in the list as
	 * well.
	 */
	private CarInfo curCarInfo;
	private int curPosition;// 标记当前条目position
	private MyEditText et_publicInfo = null; // 公示信息描述
	private ListView mListView = null;
	OFAlertDialog dialog = null;
	/**
	 * initData sets this to true for a bound car and to false for an unbound one. The purchase
	 * button reads it to choose between CarSetHasActivity and CarSetNoActivity.
	 */
	private boolean isBuyService = false;// 标记是续费还服务还是购买服务
	/**
	 * When true, the delete button sends a delete request; when false, it sends an unbind request.
	 * initData sets it from the car's bind and contract fields.
	 */
	private boolean isDeleteVehicle = false;// 标记是解绑车辆还是删除车辆
	private VehicleServiceTypeListBean vehicleServiceTypeListBean;
	/**
	 * Holds the service type picked in the public dialog. It is reset to null each time that
	 * dialog opens, and uiSuccess reads it to build the shared-vehicle text.
	 */
	private VehicleServiceTypeListBean.ServiceType selectType;
	boolean isOrReset;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	private TextView recorderBtn;

	private TextView recorderId;

	/**
	 * Holds the last non-empty deviceId that updateTrackUi displayed. vehicleUnlinkTracker sends
	 * it with the unlink request.
	 */
	private String curTrackIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vehicle_info);
		setTitles(R.string.my_car);

		// Options for the pager images: the default car logo is shown while loading and for an
		// empty URI, images are cached in memory and on disk, and the corner radius is 0.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(com.tordalia.network.R.drawable.cxz_condition_index_icon_car_logo_default)
				.showImageForEmptyUri(com.tordalia.network.R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Registers for the UpdateVehicleInfoEvent and UpdateCarChangeEvent handlers below. The
		// matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		// initView must run first, because it finds the views that initPrepareParam and initData
		// touch, and it sets curPosition from the default index.
		initView();
		initPrepareParam();
		initData(curPosition);
		// Cleared so that the next initData call sets the share toggle from the stored ispublic
		// state.
		isOrFirst = false;
		// The pager moves only when the list is non-empty and the default index is in range. In
		// that case initView has already set curPosition to the default index.
		if (MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0) {
			if (MyApplication.getPref().defalutPriIndex < MyApplication.getPref().privateCars.size()) {
				vCarIconGallery.setCurrentItem(curPosition);
			}
		}
		// Loads the service types early, so the share dialog has them ready. showPublicDialog asks
		// for them again if this reply has not arrived yet.
		this.getVehicleServiceTypeList();
		// Listeners are attached after the first initData call, so the setChecked done there
		// during creation cannot start a share request.
		setListener();
	}

	/**
	 * Copies the new lpno and idName into curCarInfo and into every privateCars entry with the
	 * same objId, then saves the list as JSON under "mycars". Nothing happens if no car is
	 * selected yet.
	 */
	public void onEventMainThread(UpdateVehicleInfoEvent event) {
		if (curCarInfo != null) {
			curCarInfo.lpno = event.lpno;
			curCarInfo.idName = event.idName;
			vCarLpno.setText(curCarInfo.lpno);
			vCarLpnoName.setText(curCarInfo.idName);
			Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
			for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
				if (curCarInfo.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
					MyApplication.getPref().privateCars.get(i).lpno = event.lpno;
					MyApplication.getPref().privateCars.get(i).idName = event.idName;
				}
			}
			editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
			editor.commit();
			// The cars-receiver broadcast goes out only when the edited car is the default car,
			// and it is posted 5000 ms later on the main thread's Handler.
			if (curCarInfo.objId.equals(MyApplication.getDefaultCar().objId)) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent("com.tordalia.cars.receiver");
						MyCarInfoActivity.this.sendBroadcast(intent);

					}
				}, 5000);
			}
		}
	}

	/**
	 * Rebuilds the pager list after the car set changes, then jumps to the default index, or to 0
	 * when that index is past the end. For example, a default of 4 with 3 cars gives 0. When the
	 * list is empty, only initPrepareParam runs, and it hides the detail views.
	 */
	public void onEventMainThread(UpdateCarChangeEvent event) {
		initPrepareParam();
		if ((MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0)) {
			if (MyApplication.getPref().defalutPriIndex < MyApplication.getPref().privateCars.size()) {
				curPosition = MyApplication.getPref().defalutPriIndex;
			} else {
				curPosition = 0;
			}
			vCarIconGallery.setCurrentItem(curPosition);
			initData(curPosition);
		}
	}

	private void initView() {
		vMaintain = (RelativeLayout) findViewById(R.id.maintain_info_relative);
		vService = (RelativeLayout) findViewById(R.id.service_info_relative);
		iconRelative = (RelativeLayout) findViewById(R.id.icon_relative);
		vCarDetailInfo = (LinearLayout) findViewById(R.id.car_detail_info);
		vCarIconGallery = (ViewPager) findViewById(R.id.car_icon_gallery);
		carIconAdapter = new CarIconAdapter(this);
		previousBtn = (ImageButton) findViewById(R.id.previous_car_btn);
		nextBtn = (ImageButton) findViewById(R.id.next_car_btn);
		vCarLpno = (TextView) findViewById(R.id.car_lpno_text);
		vCarLpnoName = (TextView) findViewById(R.id.car_lpnoname_text);
		this.recorderBtn = (TextView) findViewById(R.id.recorderBtn);
		vCarBaseInfo = (RelativeLayout) findViewById(R.id.car_base_relative);
		vCarSaleInfo = (RelativeLayout) findViewById(R.id.car_sale_relative);
		vCarInsuranceInfo = (RelativeLayout) findViewById(R.id.car_insurance_relative);
		serviceStartTime = (TextView) findViewById(R.id.service_start_time_text);
		recorderId = (TextView) findViewById(R.id.recorderId);
		serviceEndTime = (TextView) findViewById(R.id.service_end_time_text);
		vBuyService = (Button) findViewById(R.id.purchase_btn);
		bind_btn = (Button) findViewById(R.id.bind_btn);
		vShareCar = (ToggleButton) findViewById(R.id.toogle_sharecar);
		vCarAdd = (Button) findViewById(R.id.add_btn);
		vCarDelete = (Button) findViewById(R.id.delete_btn);
		WIFI = (Button) findViewById(R.id.wifi_btn);
		addDetail = (TextView) findViewById(R.id.add_detail);

		this.vTxHasShareVehicle = (TextView) findViewById(R.id.tx_has_share_vehicle);

		vCarIconGallery.setAdapter(carIconAdapter);
		// The default index is used only when it is at most size - 1. For example, with 3 cars an
		// index of 3 falls back to 0, and so does a null list.
		if (MyApplication.getPref().privateCars != null && MyApplication.getPref().defalutPriIndex <= MyApplication.getPref().privateCars.size() - 1) {
			curPosition = MyApplication.getPref().defalutPriIndex;
		} else {
			curPosition = 0;
		}
		// With state saving off, the pager does not restore its own page, so the start page always
		// comes from curPosition.
		vCarIconGallery.setSaveEnabled(false);
		vCarIconGallery.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				curPosition = arg0;
				isOrFirst = false;
				initData(curPosition);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Fills the detail area for the car at curPosition. It does nothing when the list is null or
	 * empty or the index is out of range, and curCarInfo then keeps its previous value.
	 */
	private void initData(int curPosition) {
		int currItem = curPosition;
		if (MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0 && currItem <= MyApplication.getPref().privateCars.size() - 1) {
			curCarInfo = MyApplication.getPref().privateCars.get(currItem);
			carInfoList.clear();
			// Starts a device lookup when the cache has no entry for this car. The reply calls
			// updateTrackUi again.
			updateTrackUi(curCarInfo.objId);
			for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
				VehicleBean.Vehicle vehicleinfo = new VehicleBean.Vehicle();
				vehicleinfo.objId = MyApplication.getPref().privateCars.get(i).objId;
				vehicleinfo.idName = MyApplication.getPref().privateCars.get(i).idName;
				vehicleinfo.lpno = MyApplication.getPref().privateCars.get(i).lpno;
				// The int fields are stored as strings in the Vehicle copy; for example, isBind 1
				// becomes "1".
				vehicleinfo.isbind = String.valueOf(MyApplication.getPref().privateCars.get(i).isBind);
				vehicleinfo.ispublic = String.valueOf(MyApplication.getPref().privateCars.get(i).ispublic);
				vehicleinfo.invisibleStatus = String.valueOf(MyApplication.getPref().privateCars.get(i).invisibleStatus);
				vehicleinfo.serviceTypeDesc = MyApplication.getPref().privateCars.get(i).serviceTypeDesc;
				vehicleinfo.vehiclePhone = MyApplication.getPref().privateCars.get(i).curUserPhone;
				carInfoList.add(vehicleinfo);
			}
			// Sets the arrow visibility from the position. With 3 cars: index 0 hides previous,
			// index 1 shows both arrows, and index 2 hides next. A single car hides both.
			if (MyApplication.getPref().privateCars.size() == 1) {
				previousBtn.setVisibility(View.GONE);
				nextBtn.setVisibility(View.GONE);
			} else {
				if (currItem == 0) {
					previousBtn.setVisibility(View.GONE);
					nextBtn.setVisibility(View.VISIBLE);
				} else if (currItem > 0 && currItem < (MyApplication.getPref().privateCars.size() - 1)) {
					previousBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				} else if (currItem == MyApplication.getPref().privateCars.size() - 1) {
					previousBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.GONE);
				}
			}
			if (curCarInfo != null) {
				vCarLpno.setText(curCarInfo.lpno);
				vCarLpnoName.setText(curCarInfo.idName);
				// Skipped while isOrFirst is true, so a redraw after a share-state change keeps
				// the text set in uiSuccess. Once the listener is attached, this setChecked
				// matches ispublic, so the listener sends no request.
				if (!isOrFirst) {
					vShareCar.setChecked((curCarInfo.ispublic == 1 ? true : false));
					// The shared text names the service type only when the car is public and
					// serviceTypeName is non-empty. Otherwise the plain share text is shown.
					if (curCarInfo.ispublic == 1 && !"".equals(curCarInfo.serviceTypeName) && curCarInfo.serviceTypeName != null) {

						vTxHasShareVehicle.setText(String.format(getString(R.string.has_share_vehicle), curCarInfo.serviceTypeName));
					} else {

						vTxHasShareVehicle.setText(getString(R.string.share_vehicle));
					}
				}
				// The WIFI button is shown only when haveAuth is "1".
				if ("1".equals(curCarInfo.haveAuth)) {
					WIFI.setVisibility(View.VISIBLE);
				} else {
					WIFI.setVisibility(View.GONE);
				}
				// Unbound car: the main button becomes the bind action, and the delete button
				// deletes. The end time shows "--".
				if (!curCarInfo.isBinded()) {
					vBuyService.setText(getString(R.string.bind_vehicle));
					vCarDelete.setVisibility(View.VISIBLE);
					vCarDelete.setText(getString(R.string.delete_vechile));
					vCarDelete.setBackgroundResource(R.drawable.del_common_btn);
					isBuyService = false;
					isDeleteVehicle = true;
					serviceEndTime.setText(String.format(getString(R.string.service_end_time), "--"));
					bind_btn.setVisibility(View.GONE);
				} else {
					if (curCarInfo.contractStartDate != null) {
						if (!"".equals(curCarInfo.contractStartDate)) {
						} else {
						}
					}

					if (curCarInfo.contractEndDate != null && !"".equals(curCarInfo.contractEndDate)) {
						serviceEndTime.setText(String.format(getString(R.string.service_end_time), curCarInfo.contractEndDate));
					} else {
						serviceEndTime.setText(String.format(getString(R.string.service_end_time), "--"));
					}
					// Bound car: deletion is offered when the contract is overdue ("1") or no
					// contract exists ("0"). Unbind mode applies when the contract exists and is
					// not overdue. Any other combination, such as null values, leaves the delete
					// button and isDeleteVehicle as they were.
					if ("1".equals(curCarInfo.contractOverdue) || "0".equals(curCarInfo.existsContract)) {
						vCarDelete.setVisibility(View.VISIBLE);
						vCarDelete.setText(getString(R.string.delete_vechile));
						vCarDelete.setBackgroundResource(R.drawable.del_common_btn);
						isDeleteVehicle = true;
					} else if ("0".equals(curCarInfo.contractOverdue) && "1".equals(curCarInfo.existsContract)) {
						vCarDelete.setVisibility(View.GONE);
						vCarDelete.setText(getString(R.string.unbind_vehcile));
						vCarDelete.setBackgroundResource(R.drawable.unbind_common_btn);
						isDeleteVehicle = false;
					}
					isBuyService = true;
					vBuyService.setText(getString(R.string.purchase_service));
					if (curCarInfo != null && !curCarInfo.isBindedRoadlens()) {
						bind_btn.setText(getString(R.string.bind_roadlens));
						bind_btn.setVisibility(View.GONE);
					} else {
						bind_btn.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds carIconList from every car's picture and switches the page between the car view and
	 * the add hint. The adapter is notified after the clear and after each add, so its count
	 * always matches the list.
	 */
	private void initPrepareParam() {
		if (MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0) {
			carIconList.clear();
			carIconAdapter.notifyDataSetChanged();
			for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
				carIconList.add(i, MyApplication.getPref().privateCars.get(i).picture);
				carIconAdapter.notifyDataSetChanged();
			}
			iconRelative.setVisibility(View.VISIBLE);
			vCarDetailInfo.setVisibility(View.VISIBLE);
			vCarLpno.setVisibility(View.VISIBLE);
			vCarLpnoName.setVisibility(View.VISIBLE);
			addDetail.setVisibility(View.GONE);
			vCarDelete.setVisibility(View.VISIBLE);
			WIFI.setVisibility(View.VISIBLE);
		} else {
			iconRelative.setVisibility(View.GONE);
			vCarDetailInfo.setVisibility(View.GONE);
			vCarLpno.setVisibility(View.GONE);
			vCarLpnoName.setVisibility(View.GONE);
			addDetail.setVisibility(View.VISIBLE);
			vCarDelete.setVisibility(View.GONE);
			WIFI.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		vCarBaseInfo.setOnClickListener(this);
		vCarSaleInfo.setOnClickListener(this);
		vCarInsuranceInfo.setOnClickListener(this);
		vBuyService.setOnClickListener(this);
		vService.setOnClickListener(this);
		vMaintain.setOnClickListener(this);
		bind_btn.setOnClickListener(this);
		// Turning the toggle on for a non-public car asks for confirmation first when the car is
		// invisible (invisibleStatus 1); otherwise it opens the public dialog directly. Turning it
		// off for a public car sends an unshare request with empty info and type. A change that
		// already matches ispublic, such as a revert done in code, sends nothing.
		vShareCar.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				Logs.d("test", "isChecked=" + isChecked);
				if (null == curCarInfo) {
					return;
				}
				if (isChecked && (curCarInfo.ispublic == 0)) {
					if (curCarInfo.invisibleStatus == 1) {
						showTipDialog(R.string.open_vehicle_share_tip, true);
					} else {
						showPublicDialog();
					}
				} else if (!isChecked && (curCarInfo.ispublic == 1)) {// 取消公示
					setCarPublic(false, "", "");
				}

			}
		});
		vCarAdd.setOnClickListener(this);
		vCarDelete.setOnClickListener(this);
		WIFI.setOnClickListener(this);
		previousBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		recorderBtn.setOnClickListener(this);
	}

	/**
	 * Sends the delete request for the selected car without a reply class. The "carDelete" branch
	 * of uiSuccess handles the result.
	 */
	public void delCar() {
		String padParams = PackagePostData.delVehicle(curCarInfo.objId);
		netPost("carDelete", padParams, null);
		showProgressHUD(getString(R.string.carDel), "carDelete");
	}

	/**
	 * Sends the unbind request for the given car. On success, uiSuccess sets isBind to 0 and
	 * redraws the detail area.
	 */
	public void unBindEquip(String objId) {
		String padParams = PackagePostData.unBindDeviceVehicle(objId, null);
		netPost("carRemoveBind", padParams, null);
		showProgressHUD(getString(R.string.carRemoveBind), "carRemoveBind");
	}

	// 获取服务类型列表
	private void getVehicleServiceTypeList() {
		String padParams = PackagePostData.vehicleServiceTypeList();
		netPost("vehicleServiceTypeList", padParams, VehicleServiceTypeListBean.class);
	}

	/**
	 * Searches privateCars in order and returns the first car whose objId matches. Returns null
	 * when the list is null or no car matches.
	 */
	public CarInfo getCarInfo(String vehicleId) {
		ArrayList<CarInfo> carlist = MyApplication.getPref().privateCars;
		if (carlist == null)
			return null;
		for (int index = 0; index < carlist.size(); ++index) {
			CarInfo carinfo = carlist.get(index);
			if (carinfo.objId.equals(vehicleId))// 验证是不是自己的车辆
				return carinfo;
		}
		return null;
	}

	/**
	 * 显示提示Dialog
	 * 
	 * @param resId
	 *            文字资源
	 * @param isOpen
	 *            true表示公开，false表示非公开
	 */
	private void showTipDialog(int resId, final boolean isOpen) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(resId);
		dialog.setNegativeButtonListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isOpen) {
					vShareCar.setChecked(!vShareCar.isChecked());
				}
				dialog.dismiss();
			}
		});
		dialog.setPositiveButtonListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isOpen) {
					// 去公示
					setCarInvisible(false);
					showPublicDialog();
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * 设置车辆隐身状态
	 * 
	 * @param isInvisible
	 *            是否隐身
	 */
	private void setCarInvisible(boolean isInvisible) {
		showProgressHUD("", "transformVehicleInvisibleState");
		// The requested flag is passed as msg.object, so uiSuccess knows which state to store when
		// the reply arrives.
		String mOpera = isInvisible ? "1" : "0";
		String param = PackagePostData.transformVehicleInvisibleState(curCarInfo.objId, mOpera);
		netPost("transformVehicleInvisibleState", param, null, isInvisible);
	}

	/**
	 * Dispatches on the view id. The final else branch receives the base, sale and insurance rows,
	 * which are the only registered views not matched earlier.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.previous_car_btn) {
			// Moves without animation. onPageSelected then sets curPosition and redraws the detail
			// area.
			int currItem = vCarIconGallery.getCurrentItem();
			if (currItem > 0) {
				isOrFirst = false;
				vCarIconGallery.setCurrentItem(currItem - 1, false);
			}
		} else if (v.getId() == R.id.next_car_btn) {
			int currItem = vCarIconGallery.getCurrentItem();
			// The next move is bounded by the page count in carIconList, so it stops at the last
			// car.
			if (currItem + 1 < carIconList.size()) {
				isOrFirst = false;
				vCarIconGallery.setCurrentItem(currItem + 1, false);
			}
		} else if (v.getId() == R.id.purchase_btn) {
			// Hands the selected car's Vehicle copy to the next screen through the transfer store
			// under "carInfo". This relies on initData having built carInfoList.
			MyApplication.putToTransfer("carInfo", carInfoList.get(curPosition));
			Intent intent = null;
			if (isBuyService) {
				intent = new Intent(MyCarInfoActivity.this, CarSetHasActivity.class);
			} else {
				intent = new Intent(MyCarInfoActivity.this, CarSetNoActivity.class);
			}
			startActivity(intent);
		} else if (v.getId() == R.id.bind_btn) {
			// The notice dialog has an empty negative label. Its confirm button opens
			// CarSetNoActivity with the selected car.
			OFAlertDialog dialog = new OFAlertDialog(MyCarInfoActivity.this);
			dialog.setTitles(getString(R.string.notice));
			dialog.setMessage(getString(R.string.mycar_msg));
			dialog.setNegativeButton("");
			dialog.setPositiveButton(getString(R.string.i_know));
			dialog.setPositiveButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.putToTransfer("carInfo", carInfoList.get(curPosition));
					Intent intent = null;
					intent = new Intent(MyCarInfoActivity.this, CarSetNoActivity.class);
					startActivity(intent);
				}
			});
			dialog.show();

		} else if (v.getId() == R.id.add_btn) {

			// Puts a new CarListAdapter into the transfer store before CarAddActivity starts. The
			// bundle passed with the intent is empty.
			MyApplication.putToTransfer(CarListAdapter.CAR_ADAPTER, new CarListAdapter(this));
			Intent intent = new Intent(MyCarInfoActivity.this, CarAddActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == R.id.wifi_btn) {
			Intent intent = new Intent(MyCarInfoActivity.this, WifiManageActivity.class);
			intent.putExtra("vehicleId", curCarInfo.objId);
			startActivity(intent);
		} else if (v.getId() == R.id.delete_btn) {
			// The dialog text ends with the car's idName. Confirming either deletes or unbinds,
			// depending on the flag set in initData.
			if (isDeleteVehicle) {
				final OFAlertDialog ofAlertDialog = new OFAlertDialog(MyCarInfoActivity.this);
				ofAlertDialog.setTitles(getString(R.string.carDel));
				ofAlertDialog.setMessage(getString(R.string.sureDelCar) + curCarInfo.idName);
				ofAlertDialog.setPositiveButtonListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						delCar();

					}
				});
				ofAlertDialog.show();
			} else {
				final OFAlertDialog ofAlertDialog = new OFAlertDialog(MyCarInfoActivity.this);
				ofAlertDialog.setTitles(R.string.remind);
				ofAlertDialog.setMessage(getString(R.string.sureRemoveBind) + curCarInfo.idName);
				ofAlertDialog.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel));
				ofAlertDialog.setPositiveButtonListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						unBindEquip(curCarInfo.objId);
					}
				});
				ofAlertDialog.show();
			}
		} else if (v.getId() == R.id.service_info_relative) {
			Intent intent = new Intent(MyCarInfoActivity.this, ServiceDetailActivity.class);
			intent.putExtra("data", "1");
			startActivity(intent);
		} else if (v.getId() == R.id.maintain_info_relative) {
			Intent intent = new Intent(MyCarInfoActivity.this, ServiceDetailActivity.class);
			intent.putExtra("data", "2");
			startActivity(intent);
		} else if (v.getId() == R.id.recorderBtn) {
			// The button is selected only when updateTrackUi found no device. In that case it
			// opens the bind screen with request code 0x10 (16), which onActivityResult checks;
			// otherwise it asks to confirm an unlink.
			if (curCarInfo == null) return;
			if (this.recorderBtn.isSelected()) {
				Intent intent = new Intent(MyCarInfoActivity.this, BindRecorderActivity.class);
				intent.putExtra(CarListAdapter.CAR_INFO, this.curCarInfo.objId);
				startActivityForResult(intent, 0x10);
			} else {
				unLinkTracker();
			}
		} else {
			// Opens the detail screen with "info_kind" set to baseinfo, saleinfo or insuranceinfo,
			// according to the row tapped.
			Intent intent = new Intent(MyCarInfoActivity.this, MyVehicleDetailActivity.class);
			intent.putExtra("objId", curCarInfo.objId);
			if (v.getId() == R.id.car_base_relative) {
				intent.putExtra("info_kind", "baseinfo");
			} else if (v.getId() == R.id.car_sale_relative) {
				intent.putExtra("info_kind", "saleinfo");
			} else if (v.getId() == R.id.car_insurance_relative) {
				intent.putExtra("info_kind", "insuranceinfo");
			}
			startActivity(intent);
		}

	}

	/**
	 * When true, initData leaves the share toggle and its text alone. It is set after a
	 * public-state change succeeds and cleared in onCreate, by the previous/next buttons and by
	 * swiping pages.
	 */
	boolean isOrFirst = false;

	/**
	 * Dispatches each reply on its thread name. super.uiSuccess runs last for every message,
	 * except where the public-state branch returns early.
	 */
	@Override
	public void uiSuccess(OFNetMessage msg) {
		// msg.object holds the Boolean state that was requested. Setting isOrFirst keeps later
		// initData calls from overwriting the text set here.
		if ("transformVehiclePublicState".equals(msg.threadName)) {
			CompleteTaskBean bean = (CompleteTaskBean) msg.responsebean;
			boolean isShowPublic = (Boolean) msg.object;
			int state = (isShowPublic ? 1 : 0); // 是公示还是取消公示
			isOrFirst = true;
			if (state == 0) {
				vTxHasShareVehicle.setText(getString(R.string.share_vehicle));
			} else {
				if (!"".equals(selectType) && selectType != null) {
					vTxHasShareVehicle.setText(String.format(getString(R.string.has_share_vehicle), selectType.serviceTypeName));
				}
			}
			// When the reply carries a points task, a popup is shown centred over the share text
			// and a UpTaskpointsEvent is posted. The popup is skipped while the activity is
			// finishing.
			if (bean.pointsTask != null) {
				// 展示任务完成的提示框
				MoreTaskWindow moreTaskWindow = new MoreTaskWindow(this);
				moreTaskWindow.setValue(bean.pointsTask.name, bean.pointsTask.points + "", bean.pointsTask.key);
				PopupWindow window = moreTaskWindow.getWindow();
				if (null == window) {
					return;
				}
				if (window.isShowing()) {
					window.dismiss();
					return;
				} else {
					if (!isFinishing()) {
						window.showAtLocation(this.vTxHasShareVehicle, Gravity.CENTER, 0, 0);
					}
					EventBus.getDefault().post(new UpTaskpointsEvent());
				}
			}
			// Stores the new state on the car and saves it. Because curCarInfo is the list's own
			// entry, the in-memory list changes too.
			curCarInfo.ispublic = state;
			updatePreferenceData(curCarInfo);
		} else if ("vehicleServiceTypeList".equals(msg.threadName)) {
			// Keeps the service types for the share dialog and writes their dataList as JSON to
			// the default SharedPreferences under the serviceTypekeyvalue key.
			vehicleServiceTypeListBean = (VehicleServiceTypeListBean) msg.responsebean;
			SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(MyCarInfoActivity.this);
			Editor editor = prefs2.edit();
			String obj = OFJsonUtil.getJsonFromObject(vehicleServiceTypeListBean.detail.dataList);
			editor.putString(VehicleProperty.serviceTypekeyvalue, obj);
			editor.commit();
		} else if ("carRemoveBind".equals(msg.threadName)) {
			// Marks the car as unbound, saves it and redraws the detail area, so the buttons
			// switch to bind and delete.
			curCarInfo.isBind = 0;
			updatePreferenceData(curCarInfo);
			initData(curPosition);
		} else if ("carDelete".equals(msg.threadName)) {
			showToast(getString(R.string.delSuss));
			deletePreferenceData(curCarInfo);
			initPrepareParam();
			if (curPosition == 0) {
				if (MyApplication.getPref().privateCars.size() > 0) {
					initData(curPosition);
				}
			} else {
				curPosition = curPosition - 1;
				vCarIconGallery.setCurrentItem(curPosition);
				initData(curPosition);
			}

		} else if ("transformVehicleInvisibleState".equals(msg.threadName)) {
			// Stores the invisibility state that was requested, which arrives as msg.object, then
			// saves the car.
			boolean isInvisible = (Boolean) msg.object;
			curCarInfo.invisibleStatus = (isInvisible ? 1 : 0);

			updatePreferenceData(curCarInfo);
		} else if (NetNameID.vehicleUnlinkTracker.equalsIgnoreCase(msg.threadName)) {
			String object = (String) msg.object;
			UnlinkTrackerBean bean = (UnlinkTrackerBean) msg.responsebean;
			if (object.equalsIgnoreCase(this.curCarInfo.objId)) {
				if ("1".equalsIgnoreCase(bean.detail.unLinkStatus)) {
					GetDeviceAssistRelateBean cache = cacheDevice.get(object);
					if (null != cache) {
						cache.detail.deviceId = "";
					}
					this.updateTrackUi(object);
				}
				else {
					Toast.makeText(this, bean.detail.note, 0).show();
				}
			}
		} else if (NetNameID.getDeviceAssistRelate.equalsIgnoreCase(msg.threadName)) {
			// Caches the reply under the car's objId before updateTrackUi runs. That call then
			// finds the entry instead of sending another request.
			String object = (String) msg.object;
			GetDeviceAssistRelateBean bean = (GetDeviceAssistRelateBean) msg.responsebean;
			cacheDevice.put(object, bean);
			this.updateTrackUi(object);
		}
		super.uiSuccess(msg);
	}
	
	/**
	 * The objId travels as msg.object, so the reply is cached under the right car.
	 */
	private void getDeviceAssistRelate(String objId) {
		String postData = PackagePostData.getDeviceAssistRelate(objId);
		this.showProgressHUD("");
		this.netPost(NetNameID.getDeviceAssistRelate, postData, GetDeviceAssistRelateBean.class, objId);
	}

	/**
	 * Ignores ids other than the selected car's, for example a reply that arrives after a swipe.
	 * On a cache miss it fetches the relation. A non-empty deviceId shows the bound label and the
	 * id, unselects the button and records curTrackIds. An empty deviceId selects the button so
	 * that a tap opens the bind screen.
	 */
	private void updateTrackUi(String object) {
		if (null != this.curCarInfo && this.curCarInfo.objId.equalsIgnoreCase(object)) {
			GetDeviceAssistRelateBean bean = cacheDevice.get(object);
			if (null == bean) {
				this.getDeviceAssistRelate(object);
			} else {
				if (!TextUtils.isEmpty(bean.detail.deviceId)) {
					this.recorderBtn.setSelected(false);
					this.recorderBtn.setText("已绑定");
					curTrackIds = bean.detail.deviceId;
					recorderId.setText("ID:"+bean.detail.deviceId);
				} else {
					this.recorderBtn.setSelected(true);
					this.recorderBtn.setText("绑定");
					recorderId.setText("");
				}
			}
		}
	}

	/**
	 * When a share-state request fails, the toggle is set back to the opposite of the requested
	 * state. ispublic still matches the toggle then, so the listener sends nothing.
	 */
	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
		if ("transformVehiclePublicState".equals(msg.threadName)) {
			boolean isShowPublic = (Boolean) msg.object;
			vShareCar.setChecked(!isShowPublic);
		}
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		super.uiFailure(msg);
	}

	/**
	 * Replaces every list entry with the same objId by carinfo, commits the whole list as JSON
	 * under "mycars", and sends the cars-receiver broadcast 5000 ms later.
	 */
	public void updatePreferenceData(CarInfo carinfo) {
		Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
			if (carinfo.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
				MyApplication.getPref().privateCars.remove(i);
				MyApplication.getPref().privateCars.add(i, carinfo);
			}
		}
		editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
		editor.commit();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent("com.tordalia.cars.receiver");
				MyCarInfoActivity.this.sendBroadcast(intent);

			}
		}, 5000);
	}

	/**
	 * Removes the car with the matching objId and adjusts the stored default. If a car before the
	 * default is removed, the index drops by one; for example, a default of 3 with index 1 removed
	 * gives 2. If the default car itself is removed and at least two cars remain, index 0 and its
	 * objId become the default; otherwise only the default objId is set to empty.
	 */
	public void deletePreferenceData(CarInfo carinfo) {
		Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		if (MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0) {
			for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
				if (carinfo.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
					MyApplication.getPref().privateCars.remove(i);
					if (i < MyApplication.getPref().defalutPriIndex) {
						editor.putInt("defaultPrivIndex", MyApplication.getPref().defalutPriIndex - 1);
					} else if (i == MyApplication.getPref().defalutPriIndex) {
						if (MyApplication.getPref().privateCars.size() - 1 > 0) {
							editor.putInt("defaultPrivIndex", 0);
							editor.putString("defaultPrivObjId", MyApplication.getPref().privateCars.get(0).objId);
						} else {
							editor.putString("defaultPrivObjId", "");
						}
					}
				}
			}
			editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
			editor.commit();
		}
		// The broadcast is sent 5000 ms later, even when the list was already empty.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent("com.tordalia.cars.receiver");
				MyCarInfoActivity.this.sendBroadcast(intent);

			}
		}, 5000);
	}

	/**
	 * Pages are built from carIconList. Each image URL is vehicle_picUrl followed by the picture
	 * name.
	 */
	class CarIconAdapter extends PagerAdapter {
		Context context;

		public CarIconAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return carIconList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added to the container by hand. The
			// returned view also serves as its own key, which isViewFromObject compares by
			// identity.
			View inflate = LayoutInflater.from(context).inflate(R.layout.caricon_viewpager_item, null);
			ImageView imageView = (ImageView) inflate.findViewById(R.id.view_image);
			imageLoader.displayImage(MyApplication.getInitPref().vehicle_picUrl + carIconList.get(position), imageView, options);
			container.addView(inflate);
			return inflate;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager destroy and rebuild every page on
			// notifyDataSetChanged, so pictures that were removed or moved are redrawn.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 车辆公示
	 * 
	 * @param showPublic
	 *            是否是公示
	 * @param publicInfo
	 *            公示信息描述（最多20字）
	 * @param serviceTypeId
	 */
	private void setCarPublic(boolean showPublic, String publicInfo, String serviceTypeId) {
		// No request is sent when the car's objId is empty. showPublic is passed as msg.object for
		// uiSuccess and uiError to read back.
		String vehicleId = curCarInfo.objId;
		if (TextUtils.isEmpty(vehicleId)) {
			return;
		}
		showProgressHUD("", "transformVehiclePublicState");
		String param = PackagePostData.transformVehiclePublicState(vehicleId, showPublic, null, publicInfo, serviceTypeId);
		netPost("transformVehiclePublicState", param, CompleteTaskBean.class, showPublic);
	}

	/**
	 * Needs the service types to be loaded. If they are not, it unchecks the toggle and fetches
	 * them again, and the user has to switch the toggle once more; with ispublic 0, that uncheck
	 * sends no request.
	 */
	private void showPublicDialog() {
		selectType = null;
		if (vehicleServiceTypeListBean == null) {
			vShareCar.setChecked(false);
			getVehicleServiceTypeList();
			return;
		}

		dialog = new OFAlertDialog(this);
		dialog.setCustomView(R.layout.mycarmapforpublic);
		dialog.setTitles(R.string.input_public_info);
		dialog.setNegativeButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vShareCar.setChecked(!vShareCar.isChecked());
			}

		});
		// Without a pick, the first service type (index 0) is sent and recorded in selectType, so
		// the shared text in uiSuccess can name it.
		dialog.setPositiveButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectType != null) {
					setCarPublic(true, et_publicInfo.getText().toString(), selectType.serviceTypeId);
				} else {
					setCarPublic(true, et_publicInfo.getText().toString(), vehicleServiceTypeListBean.detail.dataList.get(0).serviceTypeId);
					selectType = vehicleServiceTypeListBean.detail.dataList.get(0);
				}
			}
		});
		// The back key is consumed for both key down and key up, so only cancel or confirm can
		// close the dialog, and each keeps the toggle consistent.
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
		et_publicInfo = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
		et_publicInfo.setLines(5);
		// The description is limited to 20 characters and shown over 5 lines.
		et_publicInfo.setMaxLength(20);
		et_publicInfo.setHint(getString(R.string.input_publicInfo));
		mListView = (ListView) dialog.findViewById(R.id.mlistview);
		// Single-choice list: a tap records the chosen type and tells the adapter which row to
		// highlight.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final ArrayAdapter<VehicleServiceTypeListBean.ServiceType> adapter = new ServiceTypedapter(MyCarInfoActivity.this, R.layout.listitem_textview,
				vehicleServiceTypeListBean.detail.dataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {
				selectType = vehicleServiceTypeListBean.detail.dataList.get(arg2);
				((ServiceTypedapter) adapterView.getAdapter()).setSelectPosition(arg2);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void onDestroy() {
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void vehicleUnlinkTracker() {
		if (this.curCarInfo != null) {
			// Sends the user id, the car id and curTrackIds. The car id is passed as msg.object,
			// so uiSuccess can check that the reply is for the selected car.
			String postData = PackagePostData.vehicleUnlinkTracker(MyApplication.getPref().userId, this.curCarInfo.objId, curTrackIds);
			this.showProgressHUD("");
			this.netPost(NetNameID.vehicleUnlinkTracker, postData, UnlinkTrackerBean.class, this.curCarInfo.objId);
		}
	}

	private void unLinkTracker() {
		OFAlertDialog ofAlertDialog = new OFAlertDialog(this);
		ofAlertDialog.setTitles(R.string.remind);
		ofAlertDialog.setMessage(R.string.unbind_recorder);
		
		ofAlertDialog.setPositiveButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vehicleUnlinkTracker();
			}
		});
		ofAlertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of -1 is RESULT_OK, and 0x10 is the request code from the recorder button.
		// The new device id from the "data_key" extra goes into the cached entry and the row is
		// redrawn; nothing happens when no entry is cached.
		if (resultCode == -1 && requestCode == 0x10) {
			GetDeviceAssistRelateBean cache = cacheDevice.get(this.curCarInfo.objId);
			String data_key = data.getStringExtra("data_key");
			if (null != cache) {
				cache.detail.deviceId = data_key;
				updateTrackUi(this.curCarInfo.objId);
			}
		}
	}
}
