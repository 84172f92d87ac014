/*
 * A custom action bar that inflates a fixed layout and lets each screen set up its left, center,
 * right, refresh, message-count and car-switch controls through setters. The car switch reads the
 * saved car list as JSON from default shared preferences and shows it as a horizontal list inside
 * a folder popup, with the current entry highlighted. A chosen car goes first to an optional
 * BeforeUpdateCar hook, which can take over the choice. Otherwise the car is saved as the new
 * default in preferences, and the app-wide listeners, the IActionBarCarItem callback and two
 * EventBus events are told. The car list is reloaded from preferences before the popup opens, so
 * callers never pass cars in directly.
 */
package com.tordalia.oxygen.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.oxygen.R;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.event.UpdateVche;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.interf.DefaultCarInterf;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers the bar as click listener for the left, car, right and center buttons.
 * Setters that take their own listener replace it for that button only.
 */
public class ToolActionBar extends LinearLayout implements View.OnClickListener {

	IActionBarCarItem mIActionBarCar;
	IActionCarBtn mActionCarBtn;
	Context mContext;

	ImageButton mLeftBtn, mRightIbtn, mCarBtn;
	TextView mTitle, mRoadLenBtn;
	Button mRightBtn, mCenterBtn, actionbar_message_count;
	RelativeLayout relativeLayout;

	View mLeftView, mRightView;
	ImageButton mRefreshBtn;
	OFOpenFolder mOpenFolder;
	HListAdapter mAdapter;
	View mFolderView;
	HorizontalListView mListview;
	/**
	 * Backing list that the adapter reads on every call. Reloads replace it rather than changing
	 * it in place, and after a reload it is the same object as privateCars.
	 */
	ArrayList<CarInfo> carDatas = new ArrayList<CarInfo>();
	/**
	 * A value of -1 means no position was chosen. Once set, it wins over the app-wide current car
	 * each time the popup opens.
	 */
	private int CurrentTrafficCarPisition = -1;
	SharedPreferences mPref;
	private DefaultCarInterf mDefaultCarInterf;
	/**
	 * Result of the last preference parse. Every reader checks it for null before use.
	 */
	public ArrayList<CarInfo> privateCars;
	OnCarClickListener onCarClickListener;
	DisplayImageOptions options;
	View openfolderitem;

	public ToolActionBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this bar as root attaches the layout's children directly, so the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.tool_action_bar, this);
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		mLeftBtn = (ImageButton) findViewById(R.id.actionbar_left_btn);
		mRightIbtn = (ImageButton) findViewById(R.id.actionbar_right_ibtn);
		mCarBtn = (ImageButton) findViewById(R.id.actionbar_car_btn);
		mTitle = (TextView) findViewById(R.id.actionbar_title);
		mRightBtn = (Button) findViewById(R.id.actionbar_rigth_btn);
		mRoadLenBtn = (TextView) findViewById(R.id.roadchange_icon);

		mLeftView = (View) findViewById(R.id.actionbar_left);
		mRightView = (View) findViewById(R.id.actionbar_rigth);
		mLeftBtn.setOnClickListener(this);
		mCarBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mCenterBtn = (Button) findViewById(R.id.actionbar_center_btn);
		// The center button stays hidden until setCenterBtnVisible is called.
		mCenterBtn.setVisibility(View.GONE);
		mCenterBtn.setOnClickListener(this);
		mRefreshBtn = (ImageButton) findViewById(R.id.actionbar_refresh_btn);
		actionbar_message_count = (Button) findViewById(R.id.actionbar_message_count);

		mOpenFolder = new OFOpenFolder(mContext);
		// Inflated with no parent, so the folder is not on screen until openFolderView or
		// addFolderView places it.
		mFolderView = LayoutInflater.from(mContext).inflate(R.layout.openfolder_cars, null);
		mListview = (HorizontalListView) mFolderView.findViewById(R.id.horizontallistview);

		relativeLayout = (RelativeLayout) findViewById(R.id.actionbarview);

		// Runs before the adapter exists, so the first getCount already sees the saved cars. It
		// also sets mPref, which the item click handler reads.
		getSharedPreference();
		if (privateCars != null) {
			carDatas = privateCars;
		}

		mAdapter = new HListAdapter();

		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The highlight moves to the tapped row even when nothing is saved afterwards.
				mAdapter.setPosition(position);
				CarInfo carItem = mAdapter.getItem(position);
				// Without a callback from showCar or messageShowCar nothing is saved or posted.
				// The popup still closes.
				if (carItem != null && mIActionBarCar != null) {
					// A hook returning true takes over the choice: the position is remembered for
					// the next opening, the popup closes, the listener is told, and the stored
					// default is left as it was.
					if (beforeUpdateCar != null && beforeUpdateCar.onClickCar(carItem)) {
						setCurrentTrafficCarPisition(position);
						mOpenFolder.dismiss();
						if (onCarClickListener != null) {
							onCarClickListener.onClick();
						}
						return;
					}

					String objId = mPref.getString("defaultPrivObjId", "");
					// Picking the car whose id is already stored skips all saving and
					// notification.
					if (!carItem.objId.equals(objId)) {
						SharedPreferences.Editor edit = mPref.edit();
						edit.putString("defaultPrivObjId", carItem.objId);
						edit.putString("privIdName", carItem.idName);
						edit.putString("privLpno", carItem.lpno);
						edit.putInt("defaultPrivIndex", position);
						// commit writes synchronously, so the new default is stored before any
						// listener runs.
						edit.commit();
						List<DefaultCarInterf> mListerner = ApplicationCallBack.getInstance().mListeners;
						// Iterates the application-wide listener list while holding that list's
						// monitor.
						synchronized (mListerner) {
							for (DefaultCarInterf iterable_element : mListerner) {
								iterable_element.setDefault(carItem);
							}
						}
						mIActionBarCar.actionCarItem(carItem);
						EventBus.getDefault().post(new UpdateCarInfoFirstEvent(true));
						EventBus.getDefault().post(new UpdateCarChangeEvent());
					}

				}
				// Reached both after a save and when the car did not change.
				if (onCarClickListener != null) {
					onCarClickListener.onClick();
				}
				mOpenFolder.dismiss();

			}

		});

		// Shows the default car logo while loading and for an empty URI, and caches images in
		// memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.cxz_condition_index_icon_car_logo_default).showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();

	}

	public interface OnCarClickListener {
		public void onClick();
	}

	/**
	 * Only the folder's item click handler consults this hook.
	 */
	public void setOnClickCar(BeforeUpdateCar beforeUpdateCar) {
		this.beforeUpdateCar = beforeUpdateCar;
	}

	public BeforeUpdateCar beforeUpdateCar;

	public interface BeforeUpdateCar {
		public boolean onClickCar(CarInfo carItem);
	}

	/**
	 * txt is a string resource id. The given listener replaces the bar's own listener.
	 */
	public void setCenterBtn(int txt, OnClickListener listener) {
		if (mCenterBtn != null) {
			mCenterBtn.setText(txt);
			mCenterBtn.setOnClickListener(listener);
		}
	}

	public void setRoadlenIcon(String txt, OnClickListener listener) {
		if (mRoadLenBtn != null) {
			mRoadLenBtn.setVisibility(View.VISIBLE);
			mRoadLenBtn.setText(txt);
			mRoadLenBtn.setOnClickListener(listener);
		}
	}

	/**
	 * 5 gives a circle with "5", 42 gives a rectangle with "42", and 150 gives a rectangle with
	 * "99+".
	 */
	public void setMessageCount(int txt) {
		// The constant 0 is View.VISIBLE.
		actionbar_message_count.setVisibility(0);
		if (txt >= 10) {
			if (txt > 99) {
				actionbar_message_count.setText("99+");
			} else {
				actionbar_message_count.setText(txt + "");
			}
			actionbar_message_count.setBackgroundResource(R.drawable.bg_message_retangle_type);
		} else {
			actionbar_message_count.setBackgroundResource(R.drawable.bg_message_circle_type);
			actionbar_message_count.setText(txt + "");
		}
	}

	public void setMessageGone() {
		actionbar_message_count.setVisibility(View.GONE);
	}

	public void setLeftBtn(int resId, OnClickListener listener) {
		if (mLeftBtn != null) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setImageResource(resId);
			mLeftBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Colors the same bar view that setActionBarBackground targets, but leaves the title
	 * untouched.
	 */
	public void setnoBackgroundColor(int color) {
		findViewById(R.id.actionbarview).setBackgroundColor(color);
	}

	public void setRefreshBtn(OnClickListener listener) {
		mRefreshBtn.setVisibility(View.VISIBLE);
		mRefreshBtn.setOnClickListener(listener);
	}

	/**
	 * Unlike the two-argument overload, this keeps the current listener and background.
	 */
	public void setRefreshBtn(int refreshId) {
		mRefreshBtn.setImageResource(refreshId);
		mRefreshBtn.setVisibility(View.VISIBLE);
	}

	public void setRefreshBackground() {
		mRefreshBtn.setBackgroundResource(R.color.transparent);
		mRefreshBtn.setVisibility(View.VISIBLE);
	}

	public void setmCarBtnBackground() {
		mCarBtn.setBackgroundResource(R.color.transparent);
	}

	public void setLeftBtnBackground() {
		mLeftBtn.setBackgroundResource(R.color.transparent);
	}

	public void setRefreshBtn(int refreshId, OnClickListener listener) {
		mRefreshBtn.setOnClickListener(listener);
		mRefreshBtn.setBackgroundResource(R.drawable.actionbar_btn);
		mRefreshBtn.setImageResource(refreshId);
		mRefreshBtn.setVisibility(View.VISIBLE);
	}

	public void setRefreshBtnVisibility() {
		mRefreshBtn.setVisibility(View.VISIBLE);
	}

	public void setRefreshBtnGone() {
		mRefreshBtn.setVisibility(View.GONE);
	}

	public View getLeftView() {
		return mLeftView;
	}

	public View getRigthView() {
		return mRightView;
	}

	public ImageButton getLeftBtn() {
		return mLeftBtn;
	}

	public ImageButton getRightBtn() {
		return mRightIbtn;
	}

	public Button getRightButton() {
		return mRightBtn;
	}

	public TextView getTitle() {
		return mTitle;
	}

	/**
	 * The right text button and right image button are exclusive: each right-side setter shows
	 * one, hides the other and shows their container.
	 */
	public void setRightBtn(int textId, OnClickListener listener) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setText(textId);
			mRightBtn.setOnClickListener(listener);
		}
	}

	public void setRightImageBtn(OnClickListener listener) {
		if (mRightIbtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
			mRightIbtn.setOnClickListener(listener);
		}
	}

	public void setRightImageBtn(int ImageBtnId) {
		if (mRightIbtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
			mRightIbtn.setImageResource(ImageBtnId);
		}
	}

	public void setRightImageBackground() {
		if (mRightIbtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.GONE);
			mRightIbtn.setBackgroundResource(R.color.transparent);
		}
	}

	public void setRightImageBtn(int ImageBtnId, OnClickListener listener) {
		if (mRightIbtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.VISIBLE);
			mRightIbtn.setImageResource(ImageBtnId);
			mRightBtn.setVisibility(View.GONE);
			mRightIbtn.setOnClickListener(listener);
		}
	}

	/**
	 * Hides the whole right container as well as both buttons.
	 */
	public void setRightImageBtnGone() {
		if (mRightIbtn != null) {
			mRightView.setVisibility(View.GONE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setVisibility(View.GONE);

		}
	}

	public void setmRoadLenGone() {
		if (mRoadLenBtn != null) {
			mRoadLenBtn.setVisibility(View.GONE);

		}
	}

	public void setRightBtn(String textId, OnClickListener listener) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setText(textId);
			mRightBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtn(String textId, OnClickListener listener, float textSize, int textColor) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setText(textId);
			mRightBtn.setTextSize(textSize);
			mRightBtn.setTextColor(textColor);
			mRightBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtn(String textId, OnClickListener listener, float textSize, int textColor, int image) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setText(textId);
			mRightBtn.setTextSize(textSize);
			mRightBtn.setTextColor(textColor);
			mRightBtn.setOnClickListener(listener);
			mRightBtn.setBackgroundResource(image);
		}
	}

	public void setRightBtn(int textId) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);
			mRightBtn.setText(textId);
		}
	}

	/**
	 * Visibility changes apply at once, but the text is set through the button's message queue, so
	 * it lands after work already queued on the UI thread.
	 */
	public void setRightBtn(final String txt) {
		if (mRightBtn != null) {
			mRightView.setVisibility(View.VISIBLE);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIbtn.setVisibility(View.GONE);

			mRightBtn.post(new Runnable() {

				@Override
				public void run() {

					mRightBtn.setText(txt);
				}

			});

		}
	}

	public void setCenterBtnVisible() {
		if (mCenterBtn != null) {
			mCenterBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only on a visible button, so an INVISIBLE center button keeps that state.
	 */
	public void setCenterBtnInVisible() {
		if (mCenterBtn != null && mCenterBtn.getVisibility() == View.VISIBLE) {
			mCenterBtn.setVisibility(View.GONE);
		}
	}

	public void setTitles(int txtId) {
		if (mTitle != null) {
			mTitle.setText(txtId);
		}
	}

	public void setTitles(String txt) {
		if (mTitle != null) {
			mTitle.setText(txt);
		}
	}

	public TextView getTitlesView() {
		if (mTitle != null) {
			return mTitle;
		}
		return null;
	}

	/**
	 * Reloads cars first. With 0 or 1 car the button is hidden, and with 2 or more it shows the
	 * change icon.
	 */
	public void setCarBtnIcon() {
		getSharedPreference();
		if (privateCars != null) {
			carDatas = privateCars;
		} else {
			carDatas = new ArrayList<CarInfo>();

		}
		mCarBtn.setVisibility(View.VISIBLE);
		if (carDatas.size() == 0) {
			mCarBtn.setVisibility(View.GONE);
		} else if (carDatas.size() == 1) {
			mCarBtn.setVisibility(View.GONE);
		} else if (carDatas.size() == 2) {
			mCarBtn.setImageResource(R.drawable.home_nav_btn_car_change);
		} else if (carDatas.size() > 2) {
			mCarBtn.setImageResource(R.drawable.home_nav_btn_car_change);
		}
	}

	public void setCarImage(int carimage) {
		mCarBtn.setImageResource(carimage);
	}

	/**
	 * Stores the callback and shows the button for one or more cars. Compare messageShowCar, which
	 * needs at least two.
	 */
	public void showCar(IActionBarCarItem actionBarCarItem) {
		if (actionBarCarItem == null) {
			mCarBtn.setVisibility(View.GONE);
		} else {
			mIActionBarCar = actionBarCarItem;
			if (carDatas.size() == 0) {
				mCarBtn.setVisibility(View.GONE);
			} else {
				mCarBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same as showCar, except that a single car also hides the button.
	 */
	public void messageShowCar(IActionBarCarItem actionBarCarItem) {
		if (actionBarCarItem == null) {
			mCarBtn.setVisibility(View.GONE);
		} else {
			mIActionBarCar = actionBarCarItem;
			if (carDatas.size() <= 1) {
				mCarBtn.setVisibility(View.GONE);
			} else {
				mCarBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setBarCar(IActionCarBtn actionCarBtn) {
		this.mActionCarBtn = actionCarBtn;
	}

	public void hideCar() {
		mCarBtn.setVisibility(View.GONE);
	}

	private class ViewHolder {
		public TextView txtview;
		public ImageView imagview;
		public View layout;
	}

	/**
	 * Lists carDatas in the folder popup and highlights the row at curPosition.
	 */
	private class HListAdapter extends BaseAdapter {
		/**
		 * Starts at 0, so the first row is highlighted until a position is set.
		 */
		private int curPosition = 0;

		public void setPosition(int position) {
			curPosition = position;
		}

		@Override
		public int getCount() {
			return carDatas.size();
		}

		@Override
		public CarInfo getItem(int position) {
			return carDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a fresh row stores its looked-up views in a ViewHolder tag, and
			// later reuse reads them back from that tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.openfolder_item, null);
				holder = new ViewHolder();
				holder.layout = convertView.findViewById(R.id.caritemlayout);
				holder.imagview = (ImageView) convertView.findViewById(R.id.imgicon);
				holder.txtview = (TextView) convertView.findViewById(R.id.lpno);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CarInfo item = getItem(position);
			holder.txtview.setText(item.getLpnoName());
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("initpre", 0);
			// The image URL is the "vehicle_picUrl" prefix from the "initpre" preferences followed
			// by the car's picture value.
			ImageLoader.getInstance().displayImage(sharedPreferences.getString("vehicle_picUrl", "") + item.picture, holder.imagview, options);

			if (position == curPosition) {
				holder.layout.setBackgroundColor(Color.parseColor("#3A3A3A"));
			} else {
				// Color 0 makes rows that are not selected transparent.
				holder.layout.setBackgroundColor(0);
			}
			return convertView;
		}
	}

	public void setnoBackground() {
		// Also blanks the title, unlike setnoBackgroundColor.
		findViewById(R.id.actionbarview).setBackgroundColor(getResources().getColor(R.color.transparent));
		setTitles("");
	}

	@Override
	public void onClick(View v) {
		// Posted for every click routed here, not only for the car button.
		EventBus.getDefault().post(new UpdateVche());
		if (v.equals(mCarBtn)) {
			// The cast requires the bar to be created with an Activity context.
			Activity context = (Activity) mContext;
			// A registered OnCarClickListener replaces opening the folder. The reload and
			// highlight below still run.
			if (onCarClickListener != null) {
				onCarClickListener.onClick();
			} else {
				View rootView;
				// Inside an ActivityGroup the popup is anchored to the parent window's decor view
				// instead of this activity's.
				if (context.getParent() instanceof ActivityGroup) {
					ActivityGroup parent = (ActivityGroup) context.getParent();
					rootView = parent.getWindow().getDecorView();
				} else {
					rootView = context.getWindow().getDecorView();
				}

				// The height comes from a dimension resource, cut down to whole pixels.
				mOpenFolder.openFolderView(findViewById(R.id.actionbarview), rootView, mFolderView, (int) getResources().getDimension(R.dimen.openfolderheigth), 1);
			}

			if (mActionCarBtn != null) {
				mActionCarBtn.onClick();
			}
			// Reload on every opening so cars saved elsewhere since the last opening appear.
			getSharedPreference();
			if (privateCars != null) {
				carDatas = privateCars;
			} else {
				carDatas = new ArrayList<CarInfo>();
			}

			mAdapter.notifyDataSetChanged();

			// Runs 10 ms later, after the notify above, to scroll to and highlight the row to
			// show.
			mListview.postDelayed(new Runnable() {

				@Override
				public void run() {
					int positon;
					// A remembered position comes first. Otherwise the index of the app-wide
					// current car is used.
					if (CurrentTrafficCarPisition >= 0) {
						positon = CurrentTrafficCarPisition;
					} else {
						positon = getDefalutCarPosition();
					}
					mListview.scrollPositon(positon);
					mAdapter.setPosition(positon);
					mAdapter.notifyDataSetChanged();
				}
			}, 10);
			// Records a car-change analytics event each time the car button is clicked.
			MobclickAgent.onEvent(mContext, "eventid_change_car");
		}

	}

	/**
	 * Adds the folder as a child below the bar's content, since the bar is laid out vertically.
	 */
	public void addFolderView() {
		this.addView(mFolderView);
	}

	public View getFolderView() {
		return mFolderView;
	}

	/**
	 * Returns the index of the first car whose objId matches the app-wide current car. With no
	 * current car or no match it returns 0. For example, with cars A, B, C and B current, it
	 * returns 1.
	 */
	private int getDefalutCarPosition() {
		int index = 0;
		CarInfo carInfo = ApplicationCallBack.getInstance().mCarInfo;
		if (carInfo != null) {
			for (int i = 0; i < carDatas.size(); i++) {
				if (carDatas.get(i).objId.equals(carInfo.objId)) {
					index = i;
					break;
				}
			}
		}
		return index;

	}

	public OnCarClickListener getOnCarClickListener() {
		return onCarClickListener;
	}

	public void setOnCarClickListener(OnCarClickListener onCarClickListener) {
		this.onCarClickListener = onCarClickListener;
	}

	@SuppressLint("NewApi")
	public void setActionBarBackground(Drawable d) {
		// setBackground needs API 16, and older devices fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			relativeLayout.setBackground(d);
		} else {
			relativeLayout.setBackgroundDrawable(d);
		}
	}

	/**
	 * Set by a consumed item click or by callers. Nothing here resets it to -1.
	 */
	public void setCurrentTrafficCarPisition(int currentTrafficCarPisition) {
		CurrentTrafficCarPisition = currentTrafficCarPisition;
	}

	/**
	 * 获取车辆列表
	 */
	private void getSharedPreference() {
		// Reads the "mycars" JSON string from default preferences and parses it into a list of
		// CarInfo. It also refreshes mPref for later writes.
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		String privateCarStr = mPref.getString("mycars", "");
		privateCars = (ArrayList<CarInfo>) OFJsonUtil.fromJson(privateCarStr, new TypeToken<ArrayList<CarInfo>>() {
		}.getType());
	}
}
