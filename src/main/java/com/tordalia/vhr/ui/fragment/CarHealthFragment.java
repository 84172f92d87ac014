/*
 * Shows a vehicle health page. It reads a score from the host activity's intent and drives a wave
 * gauge with it. It lights up to five stars, one every 800 ms, from a background thread. It shows
 * fault counts per category, which arrive as a VehicleExamEvent through EventBus. Tapping the
 * detect layout runs a timed scan: a worker thread loads a trouble-code table from a raw JSON
 * resource, mHandler fills the list, and 17 ms ticks let the main thread update the messages and
 * scroll the list, while a Timer reveals a ClipDrawable. Worker threads share progress,
 * ratingBarProgress and mActive, and hand all view work to Handlers on the main thread.
 */
package com.tordalia.vhr.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.widget.waveview.WaveHelper;
import com.tordalia.oxygen.widget.waveview.WaveView;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.VehicleExamBean;
import com.tordalia.vhr.event.VehicleExamEvent;
import com.tordalia.vhr.ui.widget.MoreTaskWindow;
import com.tordalia.vhr.utils.AndroidUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import cz.msebera.android.httpclient.util.EncodingUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车健康指数
 */
public class CarHealthFragment extends BaseFragment {
	/**
	 * 车系列表（页面用）
	 */
	ArrayList<VehicleExamBean.VehicleExam> powerList;//动力电子类（引擎系统）
	ArrayList<VehicleExamBean.VehicleExam> chassisList;//底盘类
	ArrayList<VehicleExamBean.VehicleExam> bodyList;//车身类
	ArrayList<VehicleExamBean.VehicleExam> genericNetworkList;//信号类
	/**
	 * The entries of otherList have their paramValue blanked each time an exam event is applied.
	 */
	ArrayList<VehicleExamBean.VehicleExam> otherList;//其他

	private UMImage imagelocal;
	private RelativeLayout detect_layout;// 包裹检测和重新检测的layout
	private LinearLayout onClickPower_ll, onClickChasis_ll, onClickBody_ll, onClickSignal_ll, onClickOthers_ll;
	/**
	 * 故障历史
	 */
	private TextView history_failure_tv;
	/**
	 * 波浪view
	 */
	private WaveView circle_progressview;
	private WaveHelper circle_progressviewHelper;
	// 星星出现的动画
	Animation anim_in;
	/**
	 * 要点亮的星星数量，每800毫秒加载一颗星
	 */
	private int countStarts;
	/**
	 * 包裹五个小星星的容器
	 */
	private LinearLayout ll_star;

	/**
	 * 分动力系统 底盘系统 车身系统 信号类 其他 5项 检测结果统计
	 */

	private TextView power_count, chasis_count, body_count, signal_count, others_count;
	/**
	 * The sleep between detection ticks, in ms, so a 15000 ms scan takes roughly 880 ticks.
	 */
	private static final int TIME_OFFSET = 17;
	/**
	 * DETECTION_* codes go to mHandler and RATINGBAR_UPDATE goes to ratingBarHandler, so values
	 * only need to be distinct within each handler.
	 */
	private static final int DETECTION_UPDATE = 1;
	private static final int DETECTION_OVER = 2;
	private static final int DETECTION_TROUBLE = 3;
	private static final int RATINGBAR_UPDATE = 4;

	private TextView car_score;
	/**
	 * 检测计时
	 */
	private int allTime = 15000;

	/**
	 * Set true by detection and read by the detection thread on each loop pass.
	 */
	private boolean mActive;
	private DetectionAdapter mAdapter;
	private int mItemFast;
	private int mItemHeight;

	private ScrollView vehicleexam;
	private RelativeLayout scanning_rl;
	private ImageView scanning_line;
	/**
	 * The five star views in display order; star n is vStars[n - 1].
	 */
	ImageView[] vStars;

	private TextView scan_message;
	private Animation scaleAnimation;
	private FrameLayout progress_ll;
	private ImageView img_clip;
	private ClipDrawable clipDrawable;
	private ListView troubleList;
	private Thread detectionThread;
	private Thread ratingBarThread;
	private Timer clipDrawabletimer;
	/**
	 * Percent of allTime elapsed, 0 to 100, written on the main thread by DETECTION_UPDATE and
	 * read by the detection loop to decide when to stop.
	 */
	private int progress;
	/**
	 * Replaced in initData by the intent extra, which may be null when the extra is absent.
	 */
	private String mScore = "--";

	private UMShareListener mShareListener;
	private ShareAction mShareAction;
	/**
	 * Trouble rows parsed on the detection thread, turned into list items by DETECTION_TROUBLE,
	 * and set to null again by endView and finishView.
	 */
	private JSONArray eachArray;
	/**
	 * Number of stars lit so far; callers reset it to 0 before starting a new star thread.
	 */
	private int ratingBarProgress = 0;
	/**
	 * Runs off the main thread and posts one message per star, for example countStarts 4 gives
	 * messages at about 0.8, 1.6, 2.4 and 3.2 s.
	 */
	private Runnable ratingBarRunnable = new Runnable() {
		@Override
		public void run() {
			while (ratingBarProgress < countStarts) {
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ratingBarProgress++;
				ratingBarHandler.sendEmptyMessage(RATINGBAR_UPDATE);
			}
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment,
	 * where the star views are updated.
	 */
	private Handler ratingBarHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RATINGBAR_UPDATE) {
				// Counts below 1 are ignored; a count of length + 1 passes this check but is
				// skipped by the bound check below.
				if (ratingBarProgress < 1 || ratingBarProgress - 1 > vStars.length) {
					return;
				}

				// For example the third message has ratingBarProgress 3 and lights vStars[2] with
				// the zoom-in animation.
				if (ratingBarProgress <= vStars.length) {
					vStars[(ratingBarProgress - 1)].setBackgroundResource(R.drawable.vhr_condition_star_hl);
					vStars[ratingBarProgress - 1].startAnimation(anim_in);
				}
			}
		}
	};

	/**
	 * Loads the table on the worker thread, then lets the main thread fill the list; because
	 * DETECTION_TROUBLE also resets startTime, elapsed scan time is counted from when the list is
	 * filled.
	 */
	private Runnable detectionRunnable = new Runnable() {
		@Override
		public void run() {
			scanTroublelist();
			mHandler.sendEmptyMessage(DETECTION_TROUBLE);

			// Each pass sleeps 17 ms and asks the main thread to recompute progress. The loop also
			// stops when finishView sets progress to 100, or when onDestroy clears mActive.
			while (progress < 100 && mActive) {
				try {
					Thread.sleep(TIME_OFFSET);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (mActive) {
					mHandler.sendEmptyMessage(DETECTION_UPDATE);
					// progress here is the value set by earlier DETECTION_UPDATE messages, so the
					// final pass sends one more update and then DETECTION_OVER before the loop
					// ends.
					if (progress >= 100) {
						mHandler.sendEmptyMessage(DETECTION_OVER);
					}
				}
			}
		}
	};
	private VehicleExamBean vehicleExamBean;
	private Handler mHandler = new Handler() {
		// Set by DETECTION_TROUBLE; DETECTION_UPDATE measures elapsed time from it.
		private long startTime = 0;

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DETECTION_UPDATE:
				final long now = System.currentTimeMillis();
				final long time = now - startTime;
				// Integer percent of allTime, for example 7500 ms of 15000 gives 50 and message 1,
				// and 11000 ms gives 73 and message 2; the text changes only when the percent
				// changes.
				int temp = (int) (100 * time / allTime);
				if (temp != progress) {
					progress = temp;
					if (progress >= 0 && progress < 72) {// 0到72设置说明
						scan_message.setText(R.string.detectionMessage1);
					}
					if (72 <= progress && progress < 77) {// 72到77设置说明
						scan_message.setText(R.string.detectionMessage2);
					}
					if (77 <= progress && progress < 84) {// 77到84设置说明
						scan_message.setText(R.string.detectionMessage3);
					}
					if (84 <= progress && progress < 100) {
						scan_message.setText(R.string.detectionMessage4);
					}
				}

				// 滚动部分
				int itemcount = troubleList.getCount();
				// The visible row moves in proportion to time, for example 200 rows at 7500 ms
				// select row 100; Math.min holds it at the last row once time passes allTime.
				int index = (int) (itemcount * time / allTime);
				index = Math.min(index, troubleList.getCount() - 1);
				troubleList.setSelection(index);

				break;
			case DETECTION_OVER:
				// endView resets ratingBarProgress to 0 before ratingBar starts, so the stars
				// relight from the first one.
				endView();
				ratingBar();// 加载星星
				break;
			case DETECTION_TROUBLE:

				// Runs on the main thread because the adapter and list may only be changed there.
				startTime = System.currentTimeMillis();
				for (int i = 0; i < eachArray.length(); i++) {
					JSONObject obj;
					try {
						obj = eachArray.getJSONObject(i);
						String code = obj.getString("c");// Trouble Code
						code = code.trim();
						String desc = obj.getString("d");// Trouble Description
						desc = desc.trim();
						// Any first letter other than P, C, B or U keeps this power icon.
						int image_resource = R.drawable.cxz_condition_index_icon_power;

						// 设置故障检测时候对应的图片
						String head = code.substring(0, 1);
						if ("P".equals(head)) {
							image_resource = R.drawable.cxz_condition_index_icon_power;
						} else if ("C".equals(head)) {
							image_resource = R.drawable.cxz_condition_index_icon_car_chasis;
						} else if ("B".equals(head)) {
							image_resource = R.drawable.cxz_condition_index_icon_car_body;
						} else if ("U".equals(head)) {
							image_resource = R.drawable.cxz_condition_index_icon_signal;
						}

						mAdapter.add(new Trouble(image_resource, code, desc));
					} catch (JSONException e) {
						// A row missing "c" or "d" throws here and is skipped; the remaining rows
						// are still added.
						e.printStackTrace();
					}
				}

				break;
			default:
				break;
			}
		}
	};
	private Button shareBtn;
	private CarInfo mCurrentCarInfo;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Passes the share SDK its state so a share in progress survives the fragment being
		// recreated.
		UMShareAPI.get(getActivity()).onSaveInstanceState(outState);
	}

	/**
	 * 创建Fragment实例
	 * @param title 标题
	 * @param sectionNumber 要创建的 PagerItem 的 position
	 * @return 新建的fragment实例
	 */
	public static CarHealthFragment newInstance(String title, int sectionNumber) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("position", sectionNumber);
		CarHealthFragment f = new CarHealthFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagelocal = new UMImage(getActivity(), R.drawable.cxz_ic_launcher);
		imagelocal.setThumb(new UMImage(getActivity(), R.drawable.cxz_ic_launcher));
		// Loaded once and reused for the scanning line on each scan; endView and finishView cancel
		// it.
		scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scanning_line_anim);
		allTime = 15 * 1000;
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus delivers this on the main thread, and onCreateView also calls it directly; the
	 * lists are filled only when result is 0, and setCount hides the label for a null or empty
	 * list.
	 */
	public void onEventMainThread(VehicleExamEvent event) {

		vehicleExamBean = event.getVehicleExamEvent();
		if (vehicleExamBean.result == 0) {

			powerList = vehicleExamBean.detail.power;
			setCount(power_count, powerList);
			chassisList = vehicleExamBean.detail.chassis;
			setCount(chasis_count, chassisList);
			bodyList = vehicleExamBean.detail.body;
			setCount(body_count, bodyList);
			genericNetworkList = vehicleExamBean.detail.genericNetwork;
			setCount(signal_count, genericNetworkList);
			otherList = vehicleExamBean.detail.other;
			setCount(others_count, otherList);
			// Blanks paramValue before the list can be passed to the detail screen by the others
			// row.
			if (otherList != null) {
				for (VehicleExamBean.VehicleExam iterable_element : otherList) {
					iterable_element.paramValue = "";
				}
			}

			if (vehicleExamBean.pointsTask != null) {
				// Shows the points-task popup allTime ms later; confirming it finishes the host
				// activity.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The page may have been left within allTime.
						if (getActivity() == null)
							return;
						final MoreTaskWindow window = new MoreTaskWindow(getActivity());
						window.setValue(vehicleExamBean.pointsTask.name, vehicleExamBean.pointsTask.points + "", vehicleExamBean.pointsTask.key);

						window.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {
							@Override
							public void onPopWindowSureClick() {
								getActivity().finish();
							}

							@Override
							public void onPopWindowCancelClick() {

							}
						});

						PopupWindow pw = window.getWindow();
						if (pw == null)
							return;
						// If the popup is already showing it is dismissed, and UpTaskpointsEvent
						// is not posted.
						if (pw.isShowing()) {
							pw.dismiss();
							return;
						} else {
							if (!getActivity().isFinishing()) {
								pw.showAtLocation(shareBtn, Gravity.CENTER, 0, 0);
							}
						}
						// Posted after the show attempt, including when the activity is finishing
						// and nothing was shown.
						EventBus.getDefault().post(new UpTaskpointsEvent());
					}
				}, allTime);
			}

		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_for_car_health, container, false);
		// Snapshot used by the fault-history click to decide whether a car has been added.
		mCurrentCarInfo = ApplicationCallBack.getInstance().mCarInfo;
		// initView must run first because initData and setListener use the views it finds.
		initView(rootView);
		initData();
		setListener();
		// The report posts the exam result when it starts, before this page registers: show the last one, as
		// CarCommonInfoFragment shows the last property data.
		if (VehicleExamEvent.getInstance().getVehicleExamEvent() != null) {
			onEventMainThread(VehicleExamEvent.getInstance());
		}
		return rootView;
	}

	/**
	 * Looks up every view once; the star animation and adapter are created here as well.
	 */
	private void initView(View v) {
		history_failure_tv = (TextView) v.findViewById(R.id.history_failure_tv);
		circle_progressview = (WaveView) v.findViewById(R.id.circle_progressview);
		ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
		anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);

		vStars = new ImageView[] { (ImageView) v.findViewById(R.id.ratingBar1), (ImageView) v.findViewById(R.id.ratingBar2), (ImageView) v.findViewById(R.id.ratingBar3),
				(ImageView) v.findViewById(R.id.ratingBar4), (ImageView) v.findViewById(R.id.ratingBar5) };
		shareBtn = (Button) v.findViewById(R.id.share_btn);
		power_count = (TextView) v.findViewById(R.id.power_count);
		chasis_count = (TextView) v.findViewById(R.id.chasis_count);
		body_count = (TextView) v.findViewById(R.id.body_count);
		signal_count = (TextView) v.findViewById(R.id.signal_count);
		others_count = (TextView) v.findViewById(R.id.others_count);
		car_score = (TextView) v.findViewById(R.id.car_score);
		vehicleexam = (ScrollView) v.findViewById(R.id.vehicleexam);
		detect_layout = (RelativeLayout) v.findViewById(R.id.detect_layout);
		onClickPower_ll = (LinearLayout) v.findViewById(R.id.onClickPower_ll);
		onClickChasis_ll = (LinearLayout) v.findViewById(R.id.onClickChasis_ll);
		onClickBody_ll = (LinearLayout) v.findViewById(R.id.onClickBody_ll);
		onClickSignal_ll = (LinearLayout) v.findViewById(R.id.onClickSignal_ll);
		onClickOthers_ll = (LinearLayout) v.findViewById(R.id.onClickOthers_ll);
		scanning_rl = (RelativeLayout) v.findViewById(R.id.scanning_rl);
		scanning_line = (ImageView) v.findViewById(R.id.scanning_line);
		scan_message = (TextView) v.findViewById(R.id.scan_message);
		progress_ll = (FrameLayout) v.findViewById(R.id.progress_ll);
		img_clip = (ImageView) v.findViewById(R.id.img_clip);
		// The img_clip layout must give it a ClipDrawable, or this cast throws.
		clipDrawable = (ClipDrawable) img_clip.getDrawable();
		troubleList = (ListView) v.findViewById(R.id.trouble);
		// Disabled so the user cannot scroll it; during a scan it moves only through setSelection.
		troubleList.setEnabled(false);
		mAdapter = new DetectionAdapter(getActivity());
		troubleList.setAdapter(mAdapter);
	}

	private void initData() {
		mScore = getActivity().getIntent().getStringExtra("scoreValue");// 获取汽车分值
		// parseScore gives -1 for a missing or non-numeric score, so the wave level is clamped to
		// 0.
		circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
		circle_progressviewHelper.start();// 启动波浪
		setStar(mScore);
		ratingBarProgress = 0;
		scanning_rl.setVisibility(View.GONE);
		vehicleexam.setVisibility(View.VISIBLE);
		ll_star.setVisibility(View.VISIBLE);
		progress = 0;
		// Starts the star thread as the page opens, lighting up to countStarts stars.
		ratingBar();

		car_score.setText(mScore);

		// Sharing is enabled only for a positive score, for example a null extra parses to -1 and
		// disables the button.
		if (parseScore(mScore) <= 0) {
			shareBtn.setEnabled(false);// 不能分享
		} else {
			shareBtn.setEnabled(true);// 可以分享
		}

	}

	private void setListener() {
		history_failure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A car with a non-empty objId is required; otherwise only a toast is shown.
				if (mCurrentCarInfo != null && !TextUtils.isEmpty(mCurrentCarInfo.objId)) {
					Intent intent = null;
					try {
						// The activity class is looked up by name at runtime; if it is not found
						// the click only logs the exception.
						intent = new Intent(getActivity(), Class.forName("com.tordalia.app.ui.activity.FaultHistoryListActivity"));
						getActivity().startActivityForResult(intent, 0);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Rescan: the counters are reset before detection starts so the loop condition progress <
		// 100 holds again.
		detect_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progress = 0;
				ratingBarProgress = 0;
				scanning_line.startAnimation(scaleAnimation);
				beginView();
				detection();
			}
		});

		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getActivity().getString(R.string.status_exponent);
				File file = AndroidUtils.DrawCacheView(getActivity());
				String content = "";
				int scoreValue = parseScore(mScore);
				// Bands: 80 and up use content1, 61 to 79 use content2, and 60 or below use
				// content3, for example 80 goes to the first and 60 to the third.
				if (scoreValue >= 80) {
					content = getActivity().getString(R.string.content1) + scoreValue + getActivity().getString(R.string.scorevalue1);
				} else if (scoreValue > 60 && scoreValue < 80) {
					content = getActivity().getString(R.string.content2) + scoreValue + getActivity().getString(R.string.scorevalue2);
				} else if (scoreValue <= 60) {
					content = getActivity().getString(R.string.content3) + scoreValue + getActivity().getString(R.string.scorevalue3);
				}
				// The file from AndroidUtils.DrawCacheView becomes the shared image.
				shareImage(getActivity(), content, file);
			}
		});
		// Each category row passes its list, which is null before any exam event arrives, and the
		// second string becomes the detail screen's title.
		onClickPower_ll.setOnClickListener(new View.OnClickListener() {// 点击图标跳转显示故障列表

					@Override
					public void onClick(View v) {
						startIntent(powerList, getString(R.string.clickpower_msg1), getString(R.string.clickpower_msg2));

					}
				});
		onClickChasis_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(chassisList, getString(R.string.clickchasis_msg1), getString(R.string.clickchasis_msg2));

			}
		});
		onClickBody_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(bodyList, getString(R.string.clickbody_msg1), getString(R.string.clickbody_msg2));

			}
		});
		onClickSignal_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(genericNetworkList, getString(R.string.clicksignal_msg1), getString(R.string.clicksignal_msg2));

			}
		});
		onClickOthers_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent(otherList, getString(R.string.clickothers_msg1), getString(R.string.clickothers_msg2));

			}
		});

	}

	// 根据列表判断是否显示列表个数，列表无数据不显示
	public void setCount(TextView tv, ArrayList datas) {
		// getSize treats a null list as 0, so a null list hides the label instead of failing.
		int count = getSize(datas);
		if (count > 0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText("" + datas.size());
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	public int getSize(ArrayList list) {
		// Null-safe size used by setCount.
		return (list == null ? 0 : list.size());
	}

	public int parseScore(String score) {
		// Returns -1 for null, empty or non-numeric input, for example "--" gives -1 and "85"
		// gives 85.
		int temp = -1;
		try {
			temp = Integer.parseInt(score);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return temp;
	}

	// umeng分享图片使用
	public void shareImage(final Activity context, final String content, File file) {
		// The full image and its thumbnail are both built from the same captured file.
		final UMImage image = new UMImage(context, file);
		image.setThumb(new UMImage(context, file));
		// Each platform chosen on the board gets a fresh ShareAction carrying the text and image.
		ShareBoardlistener listener = new ShareBoardlistener() {

			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				new ShareAction(context).withText(content).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
			}
		};
		// The board offers eight share targets, and picking one calls the listener above.
		mShareAction = new ShareAction(context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
				.setShareboardclickCallback(listener);
		mShareAction.open();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the share SDK's resources held for this activity.
		UMShareAPI.get(getActivity()).release();
		EventBus.getDefault().unregister(this);
		if (circle_progressviewHelper != null) {
			circle_progressviewHelper.cancel();
		}
		// Clearing mActive ends the detection loop once the fragment is destroyed.
		if (detectionThread != null) {
			mHandler.removeCallbacks(detectionRunnable);
			mActive = false;
			detectionThread =null;
		}
	}

	/**
	 * 根据分数设置要点亮的星星数量
	 * 
	 * @param score 分数
	 */
	private void setStar(String score) {
		// "--" or no score leaves countStarts unchanged. The bands are 90 to 100 for five
		// stars, 75 to 89 for four, 60 to 74 for three, and below 60 for two. A score above 100
		// keeps the previous count.
		if (score != null && !"--".equals(score)) {
			int scoreNum = Integer.parseInt(score);
			if (scoreNum >= 90 && scoreNum <= 100) {
				countStarts = 5;
			} else if (scoreNum >= 75 && scoreNum < 90) {
				countStarts = 4;
			} else if (scoreNum >= 60 && scoreNum < 75) {
				countStarts = 3;
			} else if (Integer.parseInt(score) < 60) {
				countStarts = 2;
			}
		}

	}

	/**
	 * Each call starts a new thread, and all threads share ratingBarProgress, so callers reset it
	 * to 0 first.
	 */
	public void ratingBar() {
		ratingBarThread = new Thread(ratingBarRunnable);
		ratingBarThread.start();
	}

	/**
	 * The list goes in as a Serializable under "list" and msg2 goes in under "title"; a missing
	 * activity class is only logged.
	 */
	public void startIntent(ArrayList objList, String msg1, String msg2) {

		Intent intent = null;
		try {
			intent = new Intent(getActivity(), Class.forName("com.tordalia.app.ui.activity.VehicleExamDetailActivity"));

			Bundle myBundle = new Bundle();
			myBundle.putSerializable("list", objList);
			myBundle.putString("title", msg2);
			intent.putExtras(myBundle);
			getActivity().startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the scan pane and hides the result pane without removing it from layout.
	 */
	public void beginView() {
		scanning_rl.setVisibility(View.VISIBLE);
		vehicleexam.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ends a finished scan: it animates the scan pane out, resets both counters, stops the clip
	 * timer, empties the list, unlights all five stars so ratingBar can relight them, and rebuilds
	 * the wave from mScore.
	 */
	public void endView() {

		Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scanning_hide);
		scanning_rl.startAnimation(scaleAnimation);
		scanning_rl.setVisibility(View.GONE);
		Animation scaleAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.vehicleexam_open);
		vehicleexam.startAnimation(scaleAnimation2);
		vehicleexam.setVisibility(View.VISIBLE);
		progress = 0;
		ratingBarProgress = 0;
		mHandler.removeCallbacks(detectionRunnable);
		clipDrawable.setLevel(0);
		// this is needed because the local scaleAnimation hides the field that animates the
		// scanning line.
		this.scaleAnimation.cancel();
		if (clipDrawabletimer != null) {// 清除擦除动画时间
			clipDrawabletimer.cancel();
		}
		eachArray = null;
		mAdapter.clear();
		for (int i = 0; i < 5; i++) {

			vStars[i].setBackgroundResource(R.drawable.vhr_condition_star);
		}
		circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
		circle_progressviewHelper.start();
	}

	/**
	 * Like endView, but sets progress to 100 so a running detection loop stops; it leaves
	 * ratingBarProgress to the caller.
	 */
	public void finishView() {
		scanning_rl.setVisibility(View.GONE);
		Animation scaleAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.vehicleexam_open);
		vehicleexam.startAnimation(scaleAnimation2);
		vehicleexam.setVisibility(View.VISIBLE);
		ll_star.setVisibility(View.VISIBLE);
		progress = 100;
		clipDrawable.setLevel(0);
		scaleAnimation.cancel();
		if (clipDrawabletimer != null) {// 清除擦除动画时间
			clipDrawabletimer.cancel();
		}
		eachArray = null;
		mAdapter.clear();
		for (int i = 0; i < 5; i++) {
			vStars[i].setBackgroundResource(R.drawable.vhr_condition_star);
		}
		circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
		circle_progressviewHelper.start();
	}

	/**
	 * Reads the whole raw resource in one read sized by available(), decodes it as UTF-8 and keeps
	 * the "ROW" array; any failure is only logged.
	 */
	private void scanTroublelist() {

		try {

			InputStream inputStream = getResources().openRawResource(R.raw.trouble);
			byte[] btArray = new byte[inputStream.available()];
			inputStream.read(btArray);
			String strJSON = EncodingUtils.getString(btArray, "UTF-8");
			JSONObject allObj = new JSONObject(strJSON);
			eachArray = allObj.getJSONArray("ROW");

			mItemHeight = AndroidUtils.dip2px(getActivity().getBaseContext(), 46.0F);
			// Integer division, for example 250 rows give 2.
			mItemFast = eachArray.length() / 100;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the detection thread, then a Timer that widens the clip on the main thread through
	 * the handler below.
	 */
	public void detection() {
		detectionThread = new Thread(detectionRunnable);
		mActive = true;
		detectionThread.start();
		// 擦除部分

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 0x1233) {

					// ClipDrawable levels run from 0 to 10000, so 19 steps of 526 reach 9994 and
					// the 20th reveals the image fully.
					clipDrawable.setLevel(clipDrawable.getLevel() + 526);
				}
			}
		};

		clipDrawabletimer = new Timer();
		clipDrawabletimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 0x1233;
				handler.sendMessage(message);
				// The level is read on the timer thread before the main thread applies the message
				// just sent, so stopping may lag by a tick.
				if (clipDrawable.getLevel() >= 10000) {
					clipDrawabletimer.cancel();
				}
			}
		}, 0, allTime / 19);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// On return from a launched screen, any scan is wound down: the star count is reset and
		// finishView stops the loop through progress = 100.
		mHandler.removeCallbacks(detectionRunnable);
		ratingBarHandler.removeCallbacks(ratingBarRunnable);
		ratingBarProgress = 0;
		finishView();

	}

	/**
	 * Caches a row's three views and is stored in the row's tag so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_code;
		public TextView tv_desc;

		public void attach(View view) {
			iv_icon = (ImageView) view.findViewById(R.id.trouble_icon);
			tv_code = (TextView) view.findViewById(R.id.trouble_code);
			tv_desc = (TextView) view.findViewById(R.id.trouble_desc);
		}
	}

	/**
	 * One trouble row: its icon resource, its code and its description.
	 */
	private class Trouble {
		int mTrouble_image;
		String mTrouble_code;
		String mTrouble_desc;

		public Trouble(int trouble_image, String trouble_code, String trouble_desc) {
			mTrouble_image = trouble_image;
			mTrouble_code = trouble_code;
			mTrouble_desc = trouble_desc;
		}
	}

	/**
	 * Created with resource 0 because getView inflates its own layout; every item must be a
	 * Trouble or the cast in getView fails.
	 */
	public class DetectionAdapter extends ArrayAdapter<Object> {

		public DetectionAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Object item = getItem(position);
			ViewHolder holder;
			// A null convertView means a new row; otherwise the holder saved in the tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.vhr_detection_row_item, parent, false);
				holder = new ViewHolder();
				holder.attach(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Trouble t = (Trouble) item;
			holder.iv_icon.setBackgroundResource(t.mTrouble_image);
			holder.tv_code.setText(t.mTrouble_code);
			holder.tv_desc.setText(t.mTrouble_desc);
			return convertView;
		}
	}

}
