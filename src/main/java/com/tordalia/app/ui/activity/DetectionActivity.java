/*
 * Runs a timed, simulated vehicle scan and then shows the latest exam result. Tapping the detect
 * layout starts a background thread that loads trouble codes from a raw JSON resource and then
 * polls. That thread posts to the main-thread mHandler, which fills and scrolls the list, sets
 * progress from elapsed time against allTime, and at 100 switches to the result view. While that
 * runs, a Timer fills a clip drawable. A second thread lights one star at a time up to the count
 * setStar derives from mScore. When a default car exists, onCreate shows the stored score and
 * starts network requests, and uiSuccess routes each reply by its thread name. The two threads
 * share progress, mActive, ratingBarProgress and eachArray with the main thread.
 */
package com.tordalia.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.UpdateDetectionEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.view.waveview.WaveHelper;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionActivity extends ThreeShareActivity
{
    /**
     * Message codes for mHandler: UPDATE recomputes progress and list position, OVER ends the
     * scan, TROUBLE fills the list from eachArray and starts the clock.
     */
    private static final int DETECTION_UPDATE = 1;
    private static final int DETECTION_OVER = 2;
    private static final int DETECTION_TROUBLE = 3;
    private int mItemHeight;
    private int mItemFast;
    /**
     * Milliseconds the detection thread sleeps between UPDATE messages, so about 59 updates are
     * requested each second.
     */
    private static final int TIME_OFFSET = 17;
    private static final int RATINGBAR_UPDATE = 4;
    private LinearLayout day_price;
    private LinearLayout month_report;
    private LinearLayout ll_star;
    /**
     * Number of stars to light, 2 to 5, set by setStar; the star thread stops once
     * ratingBarProgress reaches it, so while it stays 0 no star lights.
     */
    private int countStarts; 
    /**
     * The detection thread sends messages only while this is true; cancalProgress and onDestroy
     * clear it.
     */
    private boolean mActive;
    private DetectionAdapter mAdapter;
    private Timer clipDrawabletimer;
    /**
     * Scan percentage. It is written on the main thread when UPDATE is handled and read by the
     * detection thread as its loop condition, so setting it to 100 ends that loop.
     */
    private int progress;
    private TextView scan_message;
    private ImageView img_clip, scanning_line;
    /**
     * Level runs from 0 (empty) to 10000 (full); detection() raises it on a timer, and endView and
     * finishView set it back to 0.
     */
    private ClipDrawable clipDrawable;
    private Thread detectionThread;
    private ImageButton actionbar_left_btn;
    private ListView troubleList;
    private RelativeLayout scanning_rl, main_backgroud, detect_layout;
    private ScrollView vehicleexam;
    private TextView tv_history;
    private Button shareBtn;
    private TextView power_count, chasis_count, body_count, signal_count, others_count;
    ArrayList<VehicleExamBean.VehicleExam> powerList;
    ArrayList<VehicleExamBean.VehicleExam> chassisList;
    ArrayList<VehicleExamBean.VehicleExam> bodyList;
    ArrayList<VehicleExamBean.VehicleExam> genericNetworkList;
    ArrayList<VehicleExamBean.VehicleExam> otherList;
    ImageView[] vStars;
    private Animation scaleAnimation;
    private WaveView circle_progressview;
    private WaveHelper circle_progressviewHelper;
    private String objId;
    /**
     * The "ROW" array from the raw trouble resource, loaded by scanTroublelist and consumed by
     * DETECTION_TROUBLE. It is set to null after each scan so that the next scan loads it again.
     */
    private JSONArray eachArray;
    private FrameLayout progress_ll;
    private TextView car_score;
    private TextView carbon_discharge;
    /**
     * Stars lit so far; incremented on the star thread and read on the main thread.
     */
    private int ratingBarProgress = 0;
    /**
     * Score as text; "--" means no score, and parseScore turns any non-integer into -1.
     */
    private String mScore = "--";
    Animation anim_in;
    private VehicleExamBean vehicleExamBean;
	/**
	 * Scan duration in milliseconds; onCreate replaces it with the configured exam time in seconds
	 * times 1000.
	 */
	private int allTime = 15000;
    /**
     * Body of detectionThread. It parses the list first, then polls every TIME_OFFSET ms until the
     * main thread has advanced progress to 100.
     */
    private Runnable detectionRunnable = new Runnable() {
        public void run() {
            scanTroublelist();
            // Sent only after scanTroublelist, so eachArray is set when the handler reads it.
            // Because it is queued before any UPDATE, startTime is set before progress is first
            // computed.
            mHandler.sendEmptyMessage(DETECTION_TROUBLE);
            final int MAX_PROGRESS = 100;
            while (progress < MAX_PROGRESS) {
                try {
                    Thread.sleep(TIME_OFFSET);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // The thread never changes progress itself. It only asks the main thread to
                // recompute it, then sends OVER once it sees the recomputed value at 100 or more.
                if (mActive) {
                    mHandler.sendEmptyMessage(DETECTION_UPDATE);
                    if (progress >= 100)
                        mHandler.sendEmptyMessage(DETECTION_OVER);
                }
            }
        }
    };
    /**
     * Created on the main thread with the activity, so every case below runs on the UI thread.
     * startTime marks when DETECTION_TROUBLE was handled.
     */
    private Handler mHandler = new Handler() {
    	private long startTime = 0;
        @SuppressLint("NewApi")
		@Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what) {
            case DETECTION_UPDATE:
            	long currentTimeMillis = System.currentTimeMillis();
				long doTime = currentTimeMillis - startTime;
				
				// Percent of allTime elapsed, computed in long to avoid overflow. Example: allTime
				// 15000 and doTime 7500 give 7500*100/15000 = 50; doTime 11000 gives 73.
				int newProgress = (int)(doTime*100/allTime); 
                if (newProgress != progress)
				{
                	
					progress = newProgress;
                	// Message bands: 0–71 first text, 72–76 second, 77–83 third, 84–99 fourth. At
                	// 100 or more the text is left as it was.
                	if (progress>=0&&progress<72) {
                			scan_message.setText(R.string.detectionMessage1);
					}
                	if (72<=progress&&progress<77) {
                		scan_message.setText(R.string.detectionMessage2);
					}
                	if (77<=progress&&progress<84){
                		scan_message.setText(R.string.detectionMessage3);
					}
                	if (84<=progress&&progress<100){
                		scan_message.setText(R.string.detectionMessage4);
					}
				}
                
                // Scrolls the list in step with time. With 200 rows and 7500 of 15000 ms gone this
                // selects row 100, and the min with count-1 keeps the selection within the last
                // row.
                int min = Math.min((int)(troubleList.getCount()*doTime/allTime), troubleList.getCount()-1);
                troubleList.setSelection(min);
                break;
            case DETECTION_OVER:
                // endView resets ratingBarProgress to 0 before ratingBar starts the star thread.
                endView();
                ratingBar();
                break;
            case DETECTION_TROUBLE:
            	startTime = System.currentTimeMillis();
                int length = eachArray.length();
                
                for (int i = 0; i < length ; i++) {
                	try {
                		JSONObject item = eachArray.getJSONObject(i);
                		// Each row needs string fields "c" and "d"; a row missing either throws
                		// JSONException and is logged and skipped, and the remaining rows are
                		// still added.
                		String c = item.getString("c").trim();
                		String d = item.getString("d").trim();
                		
                		int drawable = R.drawable.trans;
                		// The first letter of the code picks the icon: P, C, B or U each have
                		// their own; any other letter keeps the transparent drawable.
                		String substring = c.substring(0, 1);
                		if ("P".equals(substring)) {
                			drawable = R.drawable.cxz_condition_index_icon_power;
                		}
                		else if ("C".equals(substring)) {
                			drawable = R.drawable.cxz_condition_index_icon_car_chasis;
                		}
                		else if ("B".equals(substring)) {
                			drawable = R.drawable.cxz_condition_index_icon_car_body;
                		}
                		else if ("U".equals(substring)) {
                			drawable = R.drawable.cxz_condition_index_icon_signal;
                		}
                		Trouble trouble = new Trouble(drawable, c, d);
                		mAdapter.add(trouble);
                	} catch (JSONException e) {
                		e.printStackTrace();
                	}
				}
                break;
            }
        }
    };
    
    private Thread ratingBarThread;
    /**
     * Lights one star every 800 ms until countStarts is reached. With countStarts 4, stars appear
     * at about 0.8, 1.6, 2.4 and 3.2 s. Interrupting the sleep ends the thread.
     */
    private Runnable ratingBarRunnable = new Runnable() {
        public void run() {
            while(ratingBarProgress < countStarts){
                try {
                    Thread.sleep(800);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                ratingBarProgress++; 
                ratingBarHandler.sendEmptyMessage(RATINGBAR_UPDATE);
            }
        }

    };

    private Handler ratingBarHandler = new Handler() {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what) {
            case RATINGBAR_UPDATE:
                // ratingBarProgress counts from 1, so value 1 lights vStars[0]; values below 1 are
                // ignored, and the second check keeps the index inside the five stars.
                if(ratingBarProgress<1 || ratingBarProgress-1>vStars.length) return;
                if(ratingBarProgress<=vStars.length){
                    vStars[ratingBarProgress-1].setBackgroundResource(R.drawable.vhr_condition_star_hl);
                    vStars[ratingBarProgress-1].startAnimation(anim_in);
                    
                }
                break;
            }
        }
    };
    
    /**
     * Binds views and listeners. Only when a default car exists does it go on to show the stored
     * score, stars and wave and request data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detection);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scanning_line_anim);
        try {
			// Any failure, such as a missing or non-numeric exam time, falls back to 15000 ms.
			allTime = Integer.parseInt(MyApplication.getInitPref().examTime)*1000;
		} catch (Exception e) {
			allTime = 15000;
		}
        // From API 19 the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // This id comes from com.tordalia.vhr.R, not the app R.
        actionbar_left_btn = (ImageButton) findViewById(com.tordalia.vhr.R.id.actionbar_left_btn);
        actionbar_left_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_history.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // History needs a default car. Opening it stops the scan's messages, and
                // onActivityResult later restores the result view.
                if (TextUtils.isEmpty(objId)) {
                    Toast.makeText(DetectionActivity.this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
                    return;
                }
                DetectionActivity.this.startActivityForResult(new Intent(DetectionActivity.this, FaultHistoryListActivity.class), 0);
                cancalProgress();
            }
        });
        scanning_rl = (RelativeLayout) findViewById(R.id.scanning_rl);
        scanning_line = (ImageView) findViewById(R.id.scanning_line);
        scan_message = (TextView) findViewById(R.id.scan_message);
        progress_ll = (FrameLayout) findViewById(R.id.progress_ll);
        img_clip = (ImageView) findViewById(R.id.img_clip);
        clipDrawable = (ClipDrawable) img_clip.getDrawable();
        circle_progressview = (WaveView) findViewById(R.id.circle_progressview);
        car_score = (TextView) findViewById(R.id.car_score);
        carbon_discharge = (TextView) findViewById(R.id.carbon_discharge);
        day_price = (LinearLayout) findViewById(R.id.day_price);
        month_report = (LinearLayout) findViewById(R.id.month_report);
        day_price.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The price screen needs the privateCars preference to be set. The vehicleProperty
				// reply in uiSuccess decides whether the screen opens.
				if (MyApplication.getPref().privateCars==null||"".equals(MyApplication.getPref().privateCars)){
					Toast.makeText(DetectionActivity.this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
					return;
				}
				getVehicleDetail();
			}
		});
        month_report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetectionActivity.this, MessageMonthListActivity.class);
				// The month report list is opened with message type "55".
				intent.putExtra("msgType", "55");
				startActivity(intent);
			}
		});
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        anim_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in);//加载动画
        // Star order matters: ratingBarHandler lights index 0 first.
        vStars = new ImageView[5];
        vStars[0] = (ImageView) findViewById(R.id.ratingBar1);
        vStars[1] = (ImageView) findViewById(R.id.ratingBar2);
        vStars[2] = (ImageView) findViewById(R.id.ratingBar3);
        vStars[3] = (ImageView) findViewById(R.id.ratingBar4);
        vStars[4] = (ImageView) findViewById(R.id.ratingBar5);
        
        
        troubleList = (ListView) findViewById(R.id.trouble);
        // Disabled so the user cannot scroll or tap it; only the handler moves its selection.
        troubleList.setEnabled(false);
        mAdapter = new DetectionAdapter(this);
        troubleList.setAdapter(mAdapter);
        vehicleexam = (ScrollView) findViewById(R.id.vehicleexam);
        power_count = (TextView) findViewById(R.id.power_count);
        chasis_count = (TextView) findViewById(R.id.chasis_count);
        body_count = (TextView) findViewById(R.id.body_count);
        signal_count = (TextView) findViewById(R.id.signal_count);
        others_count = (TextView) findViewById(R.id.others_count);
        shareBtn = (Button) findViewById(R.id.share_btn);
        detect_layout = (RelativeLayout) findViewById(R.id.detect_layout);
        main_backgroud = (RelativeLayout) findViewById(R.id.main_backgroud);
        // Starts a new scan: counters are reset before beginView and detection so the new threads
        // start from zero.
        detect_layout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                progress = 0;
                ratingBarProgress = 0;
                scanning_line.startAnimation(scaleAnimation);
                beginView();
                detection();
            }
        });
        shareBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                DetectionActivity.this.getString(R.string.status_exponent);
                File DrawCacheView = AndroidUtils.DrawCacheView(DetectionActivity.this);
                String string2 = "";
                // Share text tiers: 80 or more uses content1, 61–79 content2, and 60 or less
                // content3, which includes -1 for "--". Example: "72" gives content2 + 72 +
                // scorevalue2.
                int parseScore = parseScore(mScore);
                if (parseScore >= 80) {
                    string2 = DetectionActivity.this.getString(R.string.content1) + parseScore + DetectionActivity.this.getString(R.string.scorevalue1);
                }
                else if (parseScore > 60 && parseScore < 80) {
                    string2 = DetectionActivity.this.getString(R.string.content2) + parseScore + DetectionActivity.this.getString(R.string.scorevalue2);
                }
                else if (parseScore <= 60) {
                    string2 = DetectionActivity.this.getString(R.string.content3) + parseScore + DetectionActivity.this.getString(R.string.scorevalue3);
                }
                shareImage(DetectionActivity.this, string2, DrawCacheView);
            }
        });
        // Without a default car onCreate stops here: objId stays empty, and no score, stars, wave
        // or request is set up.
        if (MyApplication.getDefaultCar() == null) {
            objId = "";
            return;
        }
        objId = MyApplication.getDefaultCar().objId;
        // A "scoreValue" extra that is not an integer string, such as "--", fills no wave.
        mScore = getIntent().getStringExtra("scoreValue");
        setStar(mScore);
        scanning_rl.setVisibility(View.GONE);
        vehicleexam.setVisibility(View.VISIBLE);
        ll_star.setVisibility(View.VISIBLE);
        tv_history.setEnabled(true);
        progress = 0;
        // Lights countStarts stars as set by setStar just above; ratingBarProgress still has its
        // initial 0.
        ratingBar();
        // Wave level is the score clamped at 0, so a non-numeric score shows an empty wave.
        circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
        circle_progressviewHelper.start();
        // Both replies come back through uiSuccess, matched by their thread names.
        getVehicleExamEvent();
        getLastVehicleExam();
    }
    
    
    
    
	/**
	 * Reads the default car again rather than using the objId field, and sends no request when
	 * there is none. The progress HUD is tagged with the same name as the request.
	 */
	public void getVehicleDetail() {
		String objId= "";
        if (MyApplication.getDefaultCar() != null)
            objId = MyApplication.getDefaultCar().objId;
        if (!TextUtils.isEmpty(objId)) {
        	showProgressHUD("", "vehicleProperty");
        	netPost("vehicleProperty", PackagePostData.vehicleProperty(objId),  VehiclePropertyBean.class);
        }
	}


	/**
	 * Any returning screen ends the current star thread, because interrupting its sleep makes run
	 * return. Stars then restart from 0 and the finished result view is shown.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mHandler.removeCallbacks(detectionRunnable);
        ratingBarHandler.removeCallbacks(ratingBarRunnable);
        if (ratingBarThread != null) {
            ratingBarThread.interrupt();
        }
        ratingBarProgress = 0;
        ratingBar();
        finishView();
    }

    /**
     * Clearing mActive and interrupting the detection thread makes its sleep throw so run returns;
     * the wave animation is cancelled as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detectionThread != null) {
            mHandler.removeCallbacks(detectionRunnable);
            mActive = false;
            detectionThread.interrupt();
            detectionThread = null;

        }

        if(circle_progressviewHelper!=null){
            circle_progressviewHelper.cancel();
        }
    }

    /**
     * Starts the detection thread and a Timer. The local handler is built here on the main thread,
     * so the drawable changes run on the UI thread while the Timer ticks on its own thread.
     */
    public void detection() {
        detectionThread = new Thread(detectionRunnable);
        mActive = true;
        detectionThread.start();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0x1233:
					// Each tick adds 526. Nineteen ticks give 9994, just under the 10000 maximum,
					// and with a period of allTime/19 they span about the whole scan: with 15000
					// ms, one tick every 789 ms.
					clipDrawable.setLevel(clipDrawable.getLevel() + 500+26);
                    break;
                }
            }

        };
        
        // Fill the clip drawable step by step over the detection time
        clipDrawabletimer = new Timer();
        clipDrawabletimer.schedule(new TimerTask() {
        	@Override 

        	public void run() { 
        		Message message = new Message();       
        		message.what = 0x1233;       
        		handler.sendMessage(message); 
        		// The level is read on the timer thread before the main thread applies the queued
        		// increment, so the value seen can trail by one tick.
        		if(clipDrawable.getLevel()>=10000){
        			clipDrawabletimer.cancel();
        		}
        	} 
        }, 0, allTime/19);
    }

    /**
     * Each call starts a new star thread that resumes from the current ratingBarProgress; endView
     * and onActivityResult reset that to 0 first.
     */
    public void ratingBar() {
        ratingBarThread = new Thread(ratingBarRunnable);
        ratingBarThread.start();
    }

    /**
     * Uses the objId field set in onCreate, so nothing is requested without a default car.
     */
    private void getVehicleExamEvent()
    {
        if (TextUtils.isEmpty(objId)) {
            return;
        }
        netPost("getVehicleExamEvent", PackagePostData.getVehicleExamEvent(objId), VehicleExamBean.class);
        
    }
	/**
	 * Reads the default car again instead of using the objId field.
	 */
	private void getLastVehicleExam()
	{
		String objId2 = "";
		CarInfo defaultCar = MyApplication.getDefaultCar();
		if (defaultCar != null)
		{
			objId2 = defaultCar.objId;
		}
		if (TextUtils.isEmpty(objId2))
		{
			return;
		}
		netPost("getLastVehicleExamV1", PackagePostData.getLastVehicleExamV1(objId2), GetLastVehicleExamV1Bean.class);
		
	}
    /**
     * One list row: icon resource id, trouble code and description.
     */
    private class Trouble{
        int mTrouble_image;
        String mTrouble_code;
        String mTrouble_desc;
        public Trouble(int image,String code,String desc){
            this.mTrouble_image = image;
            this.mTrouble_code = code;
            this.mTrouble_desc = desc;
        }
    }
    
    /**
     * Caches a row's three views and is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {    
        public ImageView iv_icon;
        public TextView tv_code;
        public TextView tv_desc;
        public void attach(View convertView)
        {
            iv_icon = (ImageView) convertView.findViewById(R.id.trouble_icon);
            tv_code = (TextView) convertView.findViewById(R.id.trouble_code);
            tv_desc = (TextView) convertView.findViewById(R.id.trouble_desc);
        }
        
    }
    /**
     * Passes 0 as the layout because getView inflates rows itself. Every item must be a Trouble,
     * as getView casts to it.
     */
    public class DetectionAdapter extends ArrayAdapter<Object>{

        public DetectionAdapter(Context context)
        {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            ViewHolder holder  = null;
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.detection_row_item, parent, false);
                holder = new ViewHolder();
                holder.attach(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            
            Trouble t = (Trouble) item;
            holder.iv_icon.setBackgroundResource(t.mTrouble_image);
            holder.tv_code.setText(t.mTrouble_code);
            holder.tv_desc.setText(t.mTrouble_desc);
            return convertView;
        }
        
    }
	
    /**
     * Dispatches network replies by the thread name given to netPost.
     */
    @Override
    public void uiSuccess(OFNetMessage msg) {
        if ("getVehicleExamEvent".equals(msg.threadName)) {
            vehicleExamBean = (VehicleExamBean) msg.responsebean;
			// Result 0 means success. Each category list sets its count label, and the "other"
			// entries have paramValue cleared before they can be passed to the detail screen.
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
                if (otherList!=null) {
                	for(VehicleExamBean.VehicleExam exam : otherList){
        				exam.paramValue="";
                	}
				}
				
                // A points task is shown in a popup after allTime ms. Confirming finishes the
                // activity, and UpTaskpointsEvent is posted unless the window is null or was
                // already showing.
                if(vehicleExamBean.pointsTask!=null){
                    new Handler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run()
                        {
                            MoreTaskWindow moreTaskWindow=new MoreTaskWindow(DetectionActivity.this);
                            moreTaskWindow.setValue(vehicleExamBean.pointsTask.name, vehicleExamBean.pointsTask.points+"", vehicleExamBean.pointsTask.key);
                            moreTaskWindow.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {
                                
                                @Override
                                public void onPopWindowSureClick()
                                {
                                    finish();
                                }
                                
                                @Override
                                public void onPopWindowCancelClick()
                                {
                                }
                            });
                            PopupWindow popupWindow=moreTaskWindow.getWindow();
                            if(popupWindow==null){
                                return;
                            }
                            if (popupWindow.isShowing()) {  
                                popupWindow.dismiss();  
                                return;
                            } else {  
                                if(!isFinishing())
                                    popupWindow.showAtLocation(shareBtn, Gravity.CENTER, 0, 0);   
                            }  
                            EventBus.getDefault().post(new UpTaskpointsEvent());
                        }
                    }, allTime);
                }
            }
        }
		else if ("getLastVehicleExamV1".equals(msg.threadName))
		{
			GetLastVehicleExamV1Bean bean = (GetLastVehicleExamV1Bean) msg.responsebean;
            // Only result type "1" carries a score and carbon figure; any other type stores
            // HomePageActivity.NODATA as the score.
            if ("1".equals(bean.detail.examResultType))
			{
				mScore = bean.detail.examScore;
                carbon_discharge.setText(getString(R.string.carbonEmission, bean.detail.carbonEmission));
			}
			else
			{
                mScore = HomePageActivity.NODATA;
			}
            car_score.setText(mScore);
            setStar(String.valueOf(mScore));
            // Sharing is enabled only for a score above 0.
            setScoreText();
		}
        else if ("vehicleProperty".equals(msg.threadName))
        {
            VehiclePropertyBean bean = (VehiclePropertyBean) msg.responsebean;
            if (bean != null) {
                if (bean.detail.basicProperty != null) {
                    // The price screen opens only when registTime is non-empty and displayDistance
                    // is neither empty nor "0.0"; otherwise a toast names what is missing.
                    if (!"".equals(bean.detail.basicProperty.registTime) && !"".equals(bean.detail.basicProperty.displayDistance) && !"0.0".equals(bean.detail.basicProperty.displayDistance)) {
                		MobclickAgent.onEvent(DetectionActivity.this, "eventid_carprice", "GoCarPrice");
                		startActivity(new Intent(this, DailyVehiclePriceActivity.class));
                    }else{
                        if ("".equals(bean.detail.basicProperty.registTime)) {
                            if ("".equals(bean.detail.basicProperty.displayDistance) || "0.0".equals(bean.detail.basicProperty.displayDistance)) {
                                showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));
                                return;
							}
							showToast(getString(R.string.notice_no_vehicle_registertime));
                            return;
						} else if ("".equals(bean.detail.basicProperty.displayDistance) || "0.0".equals(bean.detail.basicProperty.displayDistance)) {
							if ("".equals(bean.detail.basicProperty.registTime)) {
								showToast(getString(R.string.notice_no_vehicle_registertime_displayDistance));
							}else
							showToast(getString(R.string.notice_no_vehicle_displayDistance));
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty list hides the label; otherwise the label shows the list size.
     */
    public void setCount(TextView textView, ArrayList list) {
        if (getSize(list) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(list.size() + "");
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setScoreText() {
        if (parseScore(mScore)<=0) {
            shareBtn.setEnabled(false);
        }else{
            shareBtn.setEnabled(true);
        }
    }

    /**
     * Sizes the buffer from available() and reads the whole resource, then decodes it as UTF-8 and
     * takes its "ROW" array. Any failure is logged and leaves eachArray unchanged.
     */
    private void scanTroublelist() {
        InputStream inputStream = null;
        try {
            int length = 0;
            inputStream = getResources().openRawResource(R.raw.trouble);
            length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String res = EncodingUtils.getString(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(res);
            eachArray = jsonObject.getJSONArray("ROW");

            mItemHeight = AndroidUtils.dip2px(getBaseContext(), 46);

            mItemFast = eachArray.length() / 100;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns -1 for null or any string that is not an integer, such as "--".
     */
    public int parseScore(String mScore) {
        int parseInt = -1;
        try {
            parseInt=Integer.parseInt(mScore);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return parseInt;
    }

    /**
     * Same restart as tapping the detect layout, but without starting the scanning-line animation.
     */
    public void onclickRe(View v) {
        progress = 0;
        ratingBarProgress = 0;
        beginView();
        detection();
    }

    /**
     * Does not interrupt the thread. It only clears mActive, so no more UPDATE or OVER messages
     * are sent.
     */
    public void cancalProgress() {
        if (detectionThread != null) {
            mHandler.removeCallbacks(detectionRunnable);
            mActive = false;
            detectionThread = null;
        }
    }

    public void onClickPower(View v) {
        String title = getString(R.string.clickpower_msg1);
        String content = getString(R.string.clickpower_msg2);
        startIntent(powerList, title, content);
    }

    public void onClickChasis(View v) {
        String title = getString(R.string.clickchasis_msg1);
        String content = getString(R.string.clickchasis_msg2);
        startIntent(chassisList, title, content);
    }
    
    public void onClickBody(View v) {
        String title = getString(R.string.clickbody_msg1);
        String content = getString(R.string.clickbody_msg2);
        startIntent(bodyList, title, content);
    }
    
    public void onClickSignal(View v) {
        String title = getString(R.string.clicksignal_msg1);
        String content = getString(R.string.clicksignal_msg2);
        startIntent(genericNetworkList, title, content);
    }
    
    public void onClickOthers(View v) {
        String title = getString(R.string.clickothers_msg1);
        String content = getString(R.string.clickothers_msg2);
        startIntent(otherList, title, content);
    }

    /**
     * The title string is used only for the toast on an empty or null list; msg is what travels in
     * the "title" extra.
     */
    public void startIntent(ArrayList list, String title, String msg) {
        Intent intent = new Intent();
        if (getSize(list) == 0) {
            Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("title", msg);
        intent.putStringArrayListExtra("list", list);
        intent.setClass(this, VehicleExamDetailActivity.class);
        startActivity(intent);
    }

    public int getSize(ArrayList list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Subscribers receive the current score before the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        EventBus.getDefault().post(new UpdateDetectionEvent(mScore));
        finish();
    }

    /**
     * INVISIBLE rather than GONE keeps the result area's space in the layout while scanning.
     */
    public void beginView() {
        scanning_rl.setVisibility(View.VISIBLE);
        vehicleexam.setVisibility(View.INVISIBLE);
        main_backgroud.setBackgroundResource(R.drawable.vhr1_bg);
    }
    
    /**
     * Switches from scan to results and resets everything for the next scan: counters, timer,
     * list, unlit stars, and a wave rebuilt for the current mScore.
     */
    public void endView() {
		Animation hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scanning_hide);
        scanning_rl.startAnimation(hideAnimation);
       scanning_rl.setVisibility(View.GONE);
       Animation openAnimation = AnimationUtils.loadAnimation(this,
	   R.anim.vehicleexam_open);
       vehicleexam.startAnimation(openAnimation);
       vehicleexam.setVisibility(View.VISIBLE);
       main_backgroud.setBackgroundResource(R.drawable.vhr_bg);
       tv_history.setEnabled(true);
       progress = 0;
       ratingBarProgress = 0;
       mHandler.removeCallbacks(detectionRunnable);
       clipDrawable.setLevel(0);
       scaleAnimation.cancel();
       if(clipDrawabletimer!=null){
           clipDrawabletimer.cancel();
       }
       // Set to null so the next scan loads the list again in scanTroublelist.
       eachArray = null;
       mAdapter.clear();
       for(int i =0;i<5;i++){
           vStars[i].setBackgroundResource(R.drawable.vhr_condition_star);
       }
       if (circle_progressviewHelper != null) {
           circle_progressviewHelper.cancel();
       }
       circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
       circle_progressviewHelper.start();
    }

    /**
     * Like endView but without the hide animation. It also shows the star row and sets progress to
     * 100, which makes any running detection loop exit.
     */
    public void finishView() {
        scanning_rl.setVisibility(View.GONE);
        
        Animation openAnimation = AnimationUtils.loadAnimation(this,
        R.anim.vehicleexam_open);
        vehicleexam.startAnimation(openAnimation);
        main_backgroud.setBackgroundResource(R.drawable.vhr_bg);
        vehicleexam.setVisibility(View.VISIBLE);

        ll_star.setVisibility(View.VISIBLE);

        tv_history.setEnabled(true);
        progress = 100;
        clipDrawable.setLevel(0);

        scaleAnimation.cancel();
        if(clipDrawabletimer!=null){
            clipDrawabletimer.cancel();
        }
        eachArray = null;
        mAdapter.clear();
        for(int i =0;i<5;i++){
            vStars[i].setBackgroundResource(R.drawable.vhr_condition_star);
        }
        if (circle_progressviewHelper != null) {
            circle_progressviewHelper.cancel();
        }
        circle_progressviewHelper = new WaveHelper(circle_progressview, Math.max(parseScore(mScore), 0));
        circle_progressviewHelper.start();
    }

    /**
     * Maps score to stars: 90–100 gives 5, 75–89 gives 4, 60–74 gives 3, below 60 gives 2; for
     * example 82 gives 4. Above 100 or "--" leaves countStarts unchanged, and any other
     * non-integer throws NumberFormatException here.
     */
    private void setStar(String score) {
        if (!"--".equals(score)) {
            int Score = Integer.parseInt(score);
            if (Score >= 90 && Score <= 100) {
                countStarts = 5;
            }
            else if (Score >= 75 && Score < 90) {
                countStarts = 4;
            }
            else if (Score >= 60 && Score < 75) {
                countStarts = 3;
            }
            else if ((Integer.parseInt(score)) < 60) {
                countStarts = 2;
            }
        }
    }

}
