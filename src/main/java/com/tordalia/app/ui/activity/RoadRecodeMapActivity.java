/*
 * Shows one recorded trip on an AMap map. onCreate parses the trip summary and point list, taken
 * from the application's transfer store under "json", into labels and a path layer. It then
 * requests driving-behaviour events, and after the map loads it requests road-camera pictures and
 * videos; both are turned into marker layers. Replies come back through uiSuccess, matched on the
 * name passed to netPost. Buttons toggle the behaviour markers, the picture/video markers and a
 * car animated along the path, and a bottom panel slides down or up in step with playback. Sharing
 * fetches a link, then saves a map screenshot with overlay views to a PNG.
 */
package com.tordalia.app.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RoadlenTrackSegmentUserResourceListBean;
import com.tordalia.app.bean.VehicleBehaviorDetailBean;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseAMapActivity;
import com.tordalia.app.ui.widget.CustomLinearLayout;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.SmoothMoveMarker;
import com.tordalia.app.utils.SpatialRelationUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.LocationConvert;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.FileResource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadRecodeMapActivity extends BaseAMapActivity implements  AMap.OnInfoWindowClickListener,AMap.OnMapClickListener{
	/**
	 * Summary labels filled once in onCreate from the parsed trip JSON; the behaviour-count labels
	 * below are filled later from the server reply.
	 */
	TextView txt_oilcount,txt_roadmile,
	txt_ave_time,txt_ave_speed,
	txt_avgoil,txt_referenceoil;
	Button btnShowCar;
	private CustomLinearLayout customLinearLayout;
	/**
	 * First and last point times taken from the parsed point list. They are null until parsing
	 * reaches those points, and vehicleBehaviorDetail sends nothing while either is null or empty.
	 */
	String startTime = null;
	String endTime = null;
	TextView tvFrom,tvEnd;
	/**急加速、急减速、急刹车、急转*/
	TextView brakesText,accelerationText,decelerationText,turningText;
	Marker mMarker ;
	/**
	 * Holds the trip path built in onCreate; getInfoWindow and startMove read its first and last
	 * points, so both expect at least one point.
	 */
	MarkLayer markLayer = new MarkLayer();
	/**
	 * Behaviour-event markers keyed "sosusercar" plus a running index; filled when the event reply
	 * arrives and drawn only while hurryBtn is on.
	 */
	MarkLayer pointMarkLayer = new MarkLayer();
	private SmoothMoveMarker smoothMarker;
	String objId;
	/**
	 * Times passed in the intent; they are used for the resource request and as the share fallback
	 * when the parsed times are missing.
	 */
	private String mStartTime;
	private String mEndTime;
	/**
	 * Kept in the same order as the "video"+i marker keys, because onMarkerClick turns the number
	 * in a marker title back into an index into this list.
	 */
	private List<RoadlenTrackSegmentUserResourceListBean.DetailBean.ResourcesBean> resourceListBean;
	private ImageView leftImageView,sharImageView;
	Button guiji;
	Button hurryBtn,cbPictureShow;
	/**
	 * True while the behaviour markers are drawn.
	 */
	boolean isChick;
	private String totalFuelAge,duration,totalMileAge;
	private RelativeLayout relativeLayout,rlSpeed;
	/**
	 * Picture/video markers keyed "video" plus their position in resourceListBean.
	 */
	MarkLayer mVideoMarkLayer=new MarkLayer();
	/**
	 * Sum of the four behaviour counts; it stays 0 until the event reply arrives, and while it is
	 * 0 hurryBtn only shows a toast.
	 */
	double timeCounts;
	/**
	 * isRoadVideoChick tracks whether resource markers are drawn, isCarCheck whether car playback
	 * is running, and isShow whether the bottom panel is in its raised position.
	 */
	boolean isRoadVideoChick = false;
	boolean isCarCheck = false;
	boolean isShow = true;
	 // 自定义高度
	 private int CustomLinearLayoutHeight;
	 private int txt_roadmileHeight;
	 private boolean isFirstCreate = true;
	 /**
	  * Panel heights are read on the first tap rather than in onCreate, because views that have
	  * not been laid out yet report a height of 0.
	  */
	 private boolean isFirstCalcute= true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadrecodemap);
		initMap();
		getAMap().setOnInfoWindowClickListener(this);
		getAMap().setOnMapClickListener(this);
		getAMap().setOnMarkerClickListener(this);
		objId = getIntent().getStringExtra("objId");
		mStartTime = getIntent().getStringExtra("mStartTime");
		mEndTime = getIntent().getStringExtra("mEndTime");
		
		// The list is created before any request goes out, so the resource reply and marker clicks
		// always find a non-null list.
		if(resourceListBean == null){
			resourceListBean = new ArrayList<>();
		}
		
		
		leftImageView = (ImageView)findViewById(R.id.leftimage);
		leftImageView.setBackgroundResource(R.drawable.recode_back);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		sharImageView = (ImageView)findViewById(R.id.sharImage);
		sharImageView.setBackgroundResource(R.drawable.recode_share);
		sharImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			getTrackShare(MyApplication.getPref().userId, objId);	
			}
		});
		
		txt_oilcount = (TextView) findViewById(R.id.txt_oilcount);
		txt_roadmile = (TextView) findViewById(R.id.txt_roadmile);
		txt_ave_time = (TextView) findViewById(R.id.txt_ave_time);
		txt_ave_speed = (TextView) findViewById(R.id.txt_ave_speed);
		txt_avgoil = (TextView) findViewById(R.id.txt_avgoil);
		txt_referenceoil = (TextView) findViewById(R.id.txt_referenceoil);
		
		accelerationText = (TextView) findViewById(R.id.accelerationText);
		decelerationText = (TextView) findViewById(R.id.decelerationText);
		brakesText = (TextView) findViewById(R.id.brakesText);
		turningText = (TextView) findViewById(R.id.turningText);
		tvFrom =  (TextView) findViewById(R.id.tvFrom);
		tvEnd =  (TextView) findViewById(R.id.tvEnd);
		hurryBtn = (Button) findViewById(R.id.hurryBtn);
		cbPictureShow =  (Button) findViewById(R.id.btn_pitture_show_or_hiden);
		btnShowCar =  (Button) findViewById(R.id.btn_show_car);
		guiji = (Button) findViewById(R.id.guiji);
		guiji.setVisibility(View.GONE);
		hurryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle: a second tap clears the drawn markers, and a tap with no counted events
				// shows a message and leaves the toggle off.
				if(isChick){//点击后 
					clearMarkLayer(pointMarkLayer);
					hurryBtn.setBackgroundResource(R.drawable.cxz_mycar_menu_habit_disable);	
					isChick = false;
				}else{
					if(timeCounts==0){
						hurryBtn.setBackgroundResource(R.drawable.cxz_mycar_menu_habit_disable);
						showToast(getString(R.string.roadrecodemapactivity_hurrybtn_msg));
						isChick = false;
					}else{
						addTimePoi2(pointMarkLayer);
						hurryBtn.setBackgroundResource(R.drawable.cxz_mycar_menu_habit_activated);
						isChick = true;
						}		
				}
					
			}
		});
		cbPictureShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no resource markers loaded (the reply may not have arrived yet), the toggle
				// state and icon stay unchanged.
				if(mVideoMarkLayer==null||mVideoMarkLayer.getMap()==null||mVideoMarkLayer.getMap().size()==0){//没图片或者视频
					Toast.makeText(RoadRecodeMapActivity.this, getString(R.string.no_picture_or_video), Toast.LENGTH_LONG).show();
				}else{//有图片或者视频
					
					if(isRoadVideoChick){
						isRoadVideoChick = false;
						cbPictureShow.setBackgroundResource(R.drawable.ic_picture_hidden);
						clearMarkLayer(mVideoMarkLayer);
					}else{
						isRoadVideoChick = true;
						cbPictureShow.setBackgroundResource(R.drawable.ic_picture_show);
						addVideoPoiMarker(mVideoMarkLayer);
					}
					
				}
				
				
				
			}
		});
		btnShowCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isFirstCalcute){
					// customLinearLayout is looked up further down in onCreate, which finishes
					// before any tap can reach this listener.
					CustomLinearLayoutHeight =customLinearLayout.getHeight();
					txt_roadmileHeight =txt_roadmile.getHeight();
					isFirstCalcute = false;
				}
				
					// Stopping playback destroys the moving marker, refits the camera to the whole
					// path and slides the panel back up.
					if(isCarCheck){
						isCarCheck = false;
						btnShowCar.setBackgroundResource(R.drawable.map_btn_cxz_mycar_menu_move);
						if(smoothMarker!=null){
							smoothMarker.stopMove();
							smoothMarker.destroy();
							adjustMapBy(markLayer);
						}
						
						isShow = true;
						// The panel moves down by its own height less the mileage label's height
						// and 15 dp in pixels; for example a 600 px panel, a 100 px label and a 45
						// px margin give 455 px.
						ObjectAnimator oa = ObjectAnimator.ofFloat(customLinearLayout, "translationY", CustomLinearLayoutHeight - txt_roadmileHeight - AndroidUtils.dip2px(RoadRecodeMapActivity.this, 15), 0);
			             oa.setDuration(500);
			             oa.start();
					}else{
						isCarCheck = true;
						btnShowCar.setBackgroundResource(R.drawable.map_btn_cxz_mycar_menu_move_hl);
						// A new moving marker is built on every start because stopping destroys
						// the previous one; playback starts only when the path has points.
						smoothMarker = new SmoothMoveMarker(aMap);
						if(markLayer.getPathLayer().size()!=0){
							startMove(markLayer, smoothMarker);
						}
						// The panel slides down only if it is raised, so starting playback while
						// it is already lowered does not animate it twice.
						if(isShow){
							isShow = false;
						    ObjectAnimator oa = ObjectAnimator.ofFloat(customLinearLayout, "translationY",0,CustomLinearLayoutHeight - txt_roadmileHeight - AndroidUtils.dip2px(RoadRecodeMapActivity.this, 15));
				             oa.setDuration(500);
				             oa.start();
						}
					}
				
			}
		});
		relativeLayout = (RelativeLayout)findViewById(R.id.rl_road);
		customLinearLayout = (CustomLinearLayout)findViewById(R.id.ll);
		txt_roadmile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isFirstCalcute){
					CustomLinearLayoutHeight =customLinearLayout.getHeight();
					txt_roadmileHeight =txt_roadmile.getHeight();
					isFirstCalcute = false;
				}
				// The mileage label also toggles the panel, and raising it this way also ends any
				// running playback, so the panel and the car state stay consistent.
				if(isShow){
					isShow = false;
				ObjectAnimator oa = ObjectAnimator.ofFloat(customLinearLayout, "translationY",0,CustomLinearLayoutHeight - txt_roadmileHeight - AndroidUtils.dip2px(RoadRecodeMapActivity.this, 15));
	             oa.setDuration(500);
	             oa.start();
				}else{
					isShow = true;
					ObjectAnimator oa = ObjectAnimator.ofFloat(customLinearLayout, "translationY", CustomLinearLayoutHeight - txt_roadmileHeight - AndroidUtils.dip2px(RoadRecodeMapActivity.this, 15), 0);
		             oa.setDuration(500);
		             oa.start();
		             if(isCarCheck){
		            	isCarCheck = false;
 						btnShowCar.setBackgroundResource(R.drawable.map_btn_cxz_mycar_menu_move);
 						if(smoothMarker!=null){
							smoothMarker.stopMove();
							smoothMarker.destroy();
							adjustMapBy(markLayer);
						}
		             }
				}
				
			}
		});
		rlSpeed = (RelativeLayout) findViewById(R.id.rl_speed);
		String str = (String) MyApplication.getFromTransfer("json");
			// Any parse error stops at that point: points added so far stay in the path, and later
			// labels and the start or end time are left unset.
			try {
				JSONObject json = new JSONObject(str);
				json = json.getJSONObject("detail");
				
				
				
				totalFuelAge = json.getString("totalFuelAge");
				txt_oilcount.setText(totalFuelAge);
				
				totalMileAge = json.getString("totalMileAge");
				// "Km" is checked before "m" because a value ending in "Km" also ends in "m";
				// "12.5Km" becomes "12.5" shown over "Km", whereas the "m" branch would leave
				// "12.5K". The stripped number is also what the share text uses.
				if(totalMileAge.endsWith("Km")){
					totalMileAge = totalMileAge.replace("Km","");
					txt_roadmile.setText(totalMileAge+"\nKm");
				}else if(totalMileAge.endsWith("m")){
					totalMileAge = totalMileAge.replace("m","");
					txt_roadmile.setText(totalMileAge+"\nm");
				}else{
					txt_roadmile.setText(totalMileAge);
				}
				 duration = json.getString("duration");
				String averageSpeed = json.getString("averageSpeed");
				txt_ave_speed.setText(averageSpeed);
				
				String averageFuel = json.getString("averageFuel");
				txt_avgoil.setText(averageFuel);
				String fuelCost = json.getString("fuelCost");
				txt_referenceoil.setText(fuelCost);
				JSONArray array = json.getJSONArray("pointdata");
				int len = array.length();
				 
				for (int i = 0; i < len; i++) {
					  
					  // Each point is an array read as longitude, latitude, speed and direction at
					  // indexes 0 to 3, with its time string at index 7.
					  JSONArray pointArray = array.getJSONArray(i);
		                double lng = pointArray.getDouble(0);
		                double lat = pointArray.getDouble(1);
		                double speed = pointArray.getDouble(2);
		                int dir = pointArray.getInt(3);
		                pointArray.getInt(4);
		                String gzTime=(pointArray.getString(7));
		                
		                if(i==0){
		                	startTime = gzTime;
		                	// A time containing a space is split at the space into two parts shown
		                	// on two lines; a time without a space shows "--".
		                	if(startTime!=null&&startTime.contains(" ")){
		                		String[] startTimes = startTime.split(" ");
		                		String startDate = startTimes[0];
		                		String startTimeStr = startTimes[1];
		                		tvFrom.setText(startDate+"\n"+startTimeStr);
		                		
		                	}else{
		                		tvFrom.setText("--");
		                	}
		                	
		                }
		                
		                if(i == len-1){
		                	
		                	endTime = gzTime;
		                	if(endTime!=null&&endTime.contains(" ")){
		                		String[] endTimes = endTime.split(" ");
		                		String endDate = endTimes[0];
		                		String endTimeStr = endTimes[1];
		                		tvEnd.setText(endDate+"\n"+endTimeStr);
		                		
		                	}else{
		                		tvEnd.setText("--");
		                	}
		                	
		                }
		                // PathPoint takes latitude first, the reverse of the JSON order.
		                MarkLayer.PathPoint pathPoint = new MarkLayer.PathPoint(lat, lng, speed);
		                pathPoint.setDir(dir);
		                markLayer.addPath(pathPoint);
		                
				}
				txt_ave_time.setText(duration);
				
				markLayer.setStartTime(startTime);
				markLayer.setEndTime(endTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		// This runs after parsing because the request needs startTime and endTime. It uses the
		// default car's objId, or an empty string when there is no default car, rather than the
		// objId from the intent.
		this.vehicleBehaviorDetail(MyApplication.getDefaultCar() != null ? MyApplication.getDefaultCar().objId : "");
		
	}
	/**
	 * Rebuilds the resource markers from scratch: old markers are removed from the map and the
	 * layer's map is emptied. Then each resource's WGS-84 position is converted to GCJ-02, the
	 * coordinate system AMap draws in, and stored under "video" plus its list index. An empty or
	 * null list leaves the layer empty.
	 */
	private  void setRoadResource(List<RoadlenTrackSegmentUserResourceListBean.DetailBean.ResourcesBean> resourceList) {
	
		if(mVideoMarkLayer!=null&&mVideoMarkLayer.getMap()!=null&&mVideoMarkLayer.getMap().size()>0){
			this.clearMarkLayer(mVideoMarkLayer);
			this.mVideoMarkLayer.getMap().clear();
		}
		if(resourceList==null||resourceList.size()==0){
			return;
		}else{
		for (int i = 0; i < resourceList.size(); i++) {
			LocationConvert.GeoPoint geoPoint = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(resourceList.get(i).posLatitude,resourceList.get(i).posLongitude));
			Mark poi = Mark.create(resourceList.get(i).thumbImageUrl,geoPoint.lat,geoPoint.lng,resourceList.get(i).playUrl,resourceList.get(i).type);
			mVideoMarkLayer.addPoi("video"+i, poi);
		}}
	}
	      
	/**
	 * Splits the millisecond gap into unpadded fields; for example 90061000 ms gives 1 day, 1 h, 1
	 * min, 1 s and returns "1 1:1:1", while a gap under a day drops the day part. If parsing
	 * fails, diff stays 0 and the result is "0:0:0".
	 */
	private String diffTime(String startTime,String endTime){
		DateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff=0;
		try {
			diff = simpleFormatter.parse(endTime).getTime() - simpleFormatter.parse(startTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff / (60 * 60 * 1000) - diffDays * 24;  
        long diffMinutes = diff / (60 * 1000) - diffDays * 24 * 60 - diffHours * 60;  
        long diffSeconds = diff / 1000 - diffDays * 24 * 60 * 60 - diffHours * 60 * 60- diffMinutes * 60;
        if(diffDays==0){
        	return diffHours + ":" + diffMinutes + ":" + diffSeconds;
        }else{
        	return diffDays + " " + diffHours + ":" + diffMinutes + ":" + diffSeconds;
        }
        
	}
	
	@Override
	public void onMapLoaded() {
		// Every map load refits and redraws the path, but the resource request is sent only on the
		// first load.
		adjustMapBy(markLayer);
		printMarkLayer2(markLayer);
		if(isFirstCreate){
			 isFirstCreate = false;
			 getRoadlenTrackSegmentUserResourceList();
		}
		
	}
	
	
	
	public void vehicleBehaviorDetail(String objId){
		if(startTime==null||startTime.equals("")||endTime==null||endTime.equals("")){
			
		}else{
			// The progress indicator is keyed by the same name as the request.
			showProgressHUD("", "vehicleBehaviorDetail");
			netPost("vehicleBehaviorDetail", PackagePostData.vehicleBehaviorDetail(objId, startTime,endTime), VehicleBehaviorDetailBean.class);
		}
		
	}
	/**
	 * The progress indicator shown here is dismissed in share once the reply arrives. The parsed
	 * trip times are used when both exist; otherwise the intent's times are used.
	 */
	public void getTrackShare(String userId,String objId){
		showProgressHUD("", "shareTrack");
		if(startTime!=null&&endTime!=null){
			netPost("shareTrack", PackagePostData.getShareTrack(userId, objId, startTime, endTime),null);
		}else{
			netPost("shareTrack", PackagePostData.getShareTrack(userId, objId, mStartTime, mEndTime),null);
		}
		
	}
		
		

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
	
		// Replies are matched on the name given to netPost. If the share reply has no url, url
		// stays empty and the share still goes ahead.
		if("shareTrack".equals(msg.threadName)){
			String url="";
			try {
					JSONObject obj = new JSONObject(msg.results);
					JSONObject jsonObject = obj.getJSONObject("detail");
					url  = jsonObject.getString("url");
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
	
			share(getString(R.string.roadrecodemapactivity_title),getString(R.string.roadrecodemapactivity_content1)+duration+getString(R.string.roadrecodemapactivity_content2)+totalMileAge+getString(R.string.roadrecodemapactivity_content3)+totalFuelAge+getString(R.string.roadrecodemapactivity_content4)+url);
			
		}else if("vehicleBehaviorDetail".equals(msg.threadName)){
			
			VehicleBehaviorDetailBean result = (VehicleBehaviorDetailBean) msg.responsebean;
			accelerationText.setText(result.detail.hAccelerateTimes);
			decelerationText.setText(result.detail.hDecelerateTimes);
			brakesText.setText(result.detail.hBrakeTimes);
			turningText.setText(result.detail.hSwerveTimes);
			// Each count is parsed with a fallback of 0, so a non-numeric count adds nothing; the
			// sum decides whether hurryBtn can draw markers.
			timeCounts = Utils.parseStrToDouble(result.detail.hAccelerateTimes, 0)+Utils.parseStrToDouble(result.detail.hDecelerateTimes, 0)+Utils.parseStrToDouble(result.detail.hBrakeTimes, 0)+Utils.parseStrToDouble(result.detail.hSwerveTimes, 0);
			int i = 0;
			for (VehicleBehaviorDetailBean.VehicleBehaviorDetail dataList : result.detail.dataList) {
				// Types "1" to "4" pick their own icon; any other type falls back to the speed-up
				// icon.
				int mipmap;
				if (dataList.behaviorType.equals("1")) {//急加速
					mipmap = R.drawable.cxz_mycar_map_icon_speed_up;
				}else if (dataList.behaviorType.equals("2")) {//急减速
					mipmap = R.drawable.cxz_mycar_map_icon_decelerate;
				}else if (dataList.behaviorType.equals("3")) {//急左右转
					mipmap = R.drawable.cxz_mycar_map_icon_turn_around;
				}else if (dataList.behaviorType.equals("4")) {//急刹车
					mipmap = R.drawable.cxz_mycar_map_icon_brake;
				}else {
					mipmap = R.drawable.cxz_mycar_map_icon_speed_up;
				}
				String format = "";
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// "HH" is the 24-hour clock, so 14:05:00 shows as "14:05:00". A start time
					// that does not parse leaves the label empty.
					SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
					java.util.Date date = sdf.parse(dataList.startTime);
					format = sdf2.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The marker carries its HH:mm:ss label, which getInfoContents and getInfoWindow
				// read back through getTime for the matching key.
				Mark mark = Mark.create(
						mipmap ,
						dataList.startLatitude, dataList.startLongitude, format);
				pointMarkLayer.addPoi("sosusercar" + i++, mark);
			}
		}else if("roadlenTrackSegmentUserResourceList".equals(msg.threadName)){
			RoadlenTrackSegmentUserResourceListBean result = (RoadlenTrackSegmentUserResourceListBean) msg.responsebean;
			// The list is refilled in place so that the list and the marker keys built from it
			// share the same order. If the picture toggle is already on, the new markers are drawn
			// right away.
			if(resourceListBean!=null){
				resourceListBean.clear();
			}else{
				resourceListBean = new ArrayList<RoadlenTrackSegmentUserResourceListBean.DetailBean.ResourcesBean>();
			}
			List<RoadlenTrackSegmentUserResourceListBean.DetailBean.ResourcesBean> resources = result.detail.resources;
			resourceListBean.addAll(resources);
			 setRoadResource(resourceListBean);
			 if(isRoadVideoChick){
				 addVideoPoiMarker(mVideoMarkLayer);
			 }
		}
	}
	
	public void share(String title,String content){
		// The screenshot is taken asynchronously. The file name is the current time in the cache
		// directory, formatted with Locale.US so the digits stay ASCII; fname is final so the
		// callback can use it.
		dissmisProgressHUD();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
				Locale.US);
		try {
			final String fname = AndroidUtils.getCacheDirectory(RoadRecodeMapActivity.this) + sdf.format(new Date())
					+ ".png";
			AMap.OnMapScreenShotListener listner = new AMap.OnMapScreenShotListener() {
				@Override
				public void onMapScreenShot(Bitmap bitmap,int status) {
					if (null == bitmap) {return;}
					try {
						// The map image is combined with the overlay views; both bitmaps are
						// recycled after the PNG is written and before the file is shared.
						Bitmap all = getMapAndViewScreenShot(bitmap,relativeLayout,customLinearLayout,leftImageView,sharImageView,rlSpeed,hurryBtn,cbPictureShow);
						FileOutputStream fos = new FileOutputStream(fname);
						all.compress(Bitmap.CompressFormat.PNG, 100, fos);
						all.recycle();
						bitmap.recycle();
						fos.close();
						File file = new File(fname);
							shareImage(RoadRecodeMapActivity.this, content, file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onMapScreenShot(Bitmap bitmap) {
				}
			};
			aMap.getMapScreenShot(listner);
			
		} catch (Exception e) {

		}
	}
	/**
	 * Draws the map bitmap at the map view's offset inside root, then each view at its
	 * getLeft/getTop. Those positions are relative to each view's own parent, so a view lines up
	 * only when its parent shares root's origin. The drawing cache is switched on so each view has
	 * a bitmap to copy.
	 */
	public Bitmap getMapAndViewScreenShot(Bitmap bm,ViewGroup root,MapView mapView,View... views) {
		//当地图上有View装饰时，调用此方法进行截图
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	  
	  
	    canvas.drawBitmap(bm, mapView.getLeft(), mapView.getTop(), null);
	   
		for (View view:views) {
			view.setDrawingCacheEnabled(true);
			canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
		}
		
		return bitmap;
	}
	/**
	 * Same as the overload above, except the map bitmap is placed at root's own left/top offset.
	 */
	public Bitmap getMapAndViewScreenShot(Bitmap bm,ViewGroup root,View... views) {
		//当地图上有View装饰时，调用此方法进行截图
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    canvas.drawBitmap(bm, root.getLeft(), root.getTop(), null);
		for (View view:views) {
			view.setDrawingCacheEnabled(true);
			canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
		}
		
		return bitmap;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {}
	
	 @Override
	    public boolean onMarkerClick(Marker marker){
		 // Any marker click first removes the two extra endpoint overlays held in prthEndOther and
		 // prthStartOther.
		 if(prthEndOther!=null){
			 	prthEndOther.remove();
			 	prthEndOther = null;
			}
		 if(prthStartOther!=null){
			 prthStartOther.remove();
			 prthStartOther = null;
			}
	    	if(marker.getTitle().startsWith("video")){
	    		
	    		
	    		FileResource roadLensResource =new FileResource();
				int index = 0;
				try {
					// The text after the five-letter "video" prefix is the list index; if it
					// cannot be parsed, the index stays 0 and the first resource opens.
					index = Integer.parseInt(marker.getTitle().substring(5, marker.getTitle().length()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				RoadlenTrackSegmentUserResourceListBean.DetailBean.ResourcesBean resourcesBean = resourceListBean.get(index);
				roadLensResource.resourceId = resourcesBean.resourceId;
				roadLensResource.type = resourcesBean.type;//增加一个类型，表明是视频还是图片    判断的时候用
				roadLensResource.playUrl = resourcesBean.playUrl;
				roadLensResource.thumbImageUrl = resourcesBean.thumbImageUrl;
				roadLensResource.fileName = resourcesBean.fileName;
				roadLensResource.bussinessType = resourcesBean.bussinessType;
				roadLensResource.eventType = resourcesBean.eventType;
				roadLensResource.date = resourcesBean.date;
				roadLensResource.time = resourcesBean.time;
				roadLensResource.posLongitude ="" + resourcesBean.posLongitude;
				roadLensResource.posLatitude ="" + resourcesBean.posLatitude;
				
				// Builds the full list for the viewer: the clicked object sits at its own index
				// and fresh copies fill the other positions.
				for (int i = 0; i < resourceListBean.size(); i++) {
					FileResource roadLensResource1 =new FileResource();
					roadLensResource1.resourceId =resourceListBean.get(i).resourceId;
					roadLensResource1.type = resourceListBean.get(i).type;//增加一个类型，表明是视频还是图片    判断的时候用
					roadLensResource1.playUrl = resourceListBean.get(i).playUrl;
					roadLensResource1.thumbImageUrl = resourceListBean.get(i).thumbImageUrl;
					roadLensResource1.fileName = resourceListBean.get(i).fileName;
					roadLensResource1.bussinessType = resourceListBean.get(i).bussinessType;
					roadLensResource1.eventType = resourceListBean.get(i).eventType;
					roadLensResource1.date = resourceListBean.get(i).date;
					roadLensResource1.time = resourceListBean.get(i).time;
					roadLensResource1.posLongitude ="" + resourceListBean.get(i).posLongitude;
					roadLensResource1.posLatitude ="" + resourceListBean.get(i).posLatitude;
					
					if (i==index) {
						roadLensResource.fullFileResources.add(roadLensResource);
					}else {
						roadLensResource.fullFileResources.add(roadLensResource1);
					}
				}
				Intent intent = new Intent(this,VideoActivity.class);
				intent.putExtra("TITLE", "");
				intent.putExtra("DATA", roadLensResource);
				// Request code 0 is matched in onActivityResult. Returning true marks this click
				// as handled; other markers return false so the map's default handling runs.
				startActivityForResult(intent, 0);
	    		return true;
	    	}
	    	
	    	return false;
	    	
	    }

	@Override
	public View getInfoContents(Marker marker) {
		// Start and end markers show the trip time with an icon. Behaviour markers show their
		// HH:mm:ss label with no icon, and any other title leaves the text unset.
		View view = getLayoutInflater().inflate(R.layout.mark_infowindow, null);
		TextView textView = (TextView)view.findViewById(com.tordalia.vhr.R.id.title);
		ImageView  start = (ImageView) view.findViewById(R.id.iconLeft);
		if(marker.getTitle().equals("start")){
			textView.setText(startTime);
			start.setVisibility(View.VISIBLE);
			start.setImageResource(R.drawable.xcgj_starting2);
		}else if(marker.getTitle().equals("end")){
			textView.setText(endTime);
			start.setVisibility(View.VISIBLE);
			start.setImageResource(R.drawable.xcgj_end2);
		}else {
			for (String key : pointMarkLayer.getMap().keySet()) {
				Mark poi = (Mark) pointMarkLayer.getMap().get(key);
				if(marker.getTitle().equals(key)){
					textView.setText(poi.getTime());
					start.setVisibility(View.GONE);
				}
			}
		}
		
		return view;
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		// The marker is remembered so onMapClick can hide its window later.
		mMarker = marker;
		MarkLayer.PathPoint first = (MarkLayer.PathPoint) markLayer.getPathLayer().get(0);
		MarkLayer.PathPoint last = (MarkLayer.PathPoint) markLayer.getPathLayer().get(markLayer.getPathLayer().size()-1);
		// Markers placed exactly on the path's first or last point (exact double equality) get
		// null here, so AMap falls back to getInfoContents inside its default frame. The path must
		// be non-empty, or get(0) throws.
		if((first.getLat()==marker.getPosition().latitude&&first.getLng()==marker.getPosition().longitude)||(last.getLat()==marker.getPosition().latitude&&last.getLng()==marker.getPosition().longitude)){
			return null ;
		}
		View view = getLayoutInflater().inflate(R.layout.mark_infowindow, null);
		TextView textView = (TextView)view.findViewById(com.tordalia.vhr.R.id.title);
		ImageView  start = (ImageView) view.findViewById(R.id.iconLeft);
		if(marker.getTitle().equals("start")){
			textView.setText(startTime);
			start.setVisibility(View.VISIBLE);
			start.setImageResource(R.drawable.xcgj_starting2);
		}else if(marker.getTitle().equals("end")){
			textView.setText(endTime);
			start.setVisibility(View.VISIBLE);
			start.setImageResource(R.drawable.xcgj_end2);
		}else {
			for (String key : pointMarkLayer.getMap().keySet()) {
				Mark poi = (Mark) pointMarkLayer.getMap().get(key);
				if(marker.getTitle().equals(key)){
					
					textView.setText(poi.getTime());
					
					start.setVisibility(View.GONE);
				}
			}
		}
		
		return view;
		
		
	}



	

	/**
	 * Returns the corners counter-clockwise from south-west; for a centre at (30, 120) with dLat
	 * 0.005 and dLng 0.01, the south-west corner is (29.995, 119.99) and the north-east corner is
	 * (30.005, 120.01).
	 */
	private List<LatLng> createRectangle(LatLng center, double dLng, double dLat) {
		LatLng southwest = new LatLng(center.latitude - dLat,center.longitude - dLng);
		LatLng northeast = new LatLng(center.latitude + dLat,center.longitude + dLng);
		LatLng northwest = new LatLng(center.latitude + dLat,center.longitude - dLng);
		LatLng southeast = new LatLng(center.latitude - dLat,center.longitude + dLng);
		return Arrays.asList(southwest, southeast, northeast, northwest);
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if(prthEndOther!=null){
			prthEndOther.remove();
			prthEndOther = null;
		}
		if(prthStartOther!=null){
			prthStartOther.remove();
			prthStartOther = null;
		}
		// Only the last marker whose window was built is hidden.
		if(mMarker!=null&&mMarker.isInfoWindowShown()){
			mMarker.hideInfoWindow();
		}
		
	}
	private void getRoadlenTrackSegmentUserResourceList() {
		// Uses the intent's times rather than those parsed from the points.
		netPost("roadlenTrackSegmentUserResourceList", PackagePostData.getRoadlenTrackSegmentUserResourceList(mStartTime, mEndTime, objId, 20), RoadlenTrackSegmentUserResourceListBean.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 ) {
			// 1000: the viewer reports that the resources changed
			if (resultCode == 1000) {
				getRoadlenTrackSegmentUserResourceList();
			}
		}
	}
	/**
	 * Stops any previous run of the passed marker before reusing it. Points must be non-empty,
	 * because the bounds and the start point read index 0.
	 */
	public void startMove(final MarkLayer markLayer,final SmoothMoveMarker smoothMarker) {
		if(smoothMarker!=null){
			smoothMarker.stopMove();
			smoothMarker.destroy();
		}

		List<LatLng> points = readLatLngs(markLayer);
		// The camera bounds span the first and second-to-last sampled points (or the first alone
		// when only one is sampled), with 50 px padding.
		LatLngBounds bounds = new LatLngBounds.Builder().include(points.get(0)).include(points.get(Math.max(points.size()-2, 0))).build();
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

		smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.cxz_common_map_car_path));
		LatLng drivePoint = points.get(0);
		// The entry at the returned index is replaced by the start point, and playback covers the
		// list from that index to the end.
		Pair<Integer, ?> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
		points.set(pair.first, drivePoint);
		List<LatLng> subList = points.subList(pair.first, points.size());
		smoothMarker.setPoints(subList);
		// Duration grows with the sampled point count and is truncated to an int: 50 points give
		// 20, and 2 points give 0.
		smoothMarker.setTotalDuration((int) (points.size()*0.4));
		smoothMarker.startSmoothMove();
		smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
			@Override
			public void move(double distance) {
				// Each step recentres the camera on the car while keeping the current zoom.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(smoothMarker.getPosition(), aMap.getCameraPosition().zoom));
				// A distance of 0 ends playback. The panel animation and button icon are posted to
				// the UI thread, and the marker is destroyed before the camera refits the whole
				// path.
				if (distance == 0) {
					isCarCheck = true;
					isCarCheck = false;									
					isShow = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ObjectAnimator oa = ObjectAnimator.ofFloat(customLinearLayout, "translationY", CustomLinearLayoutHeight - txt_roadmileHeight - AndroidUtils.dip2px(RoadRecodeMapActivity.this, 15), 0);
				             oa.setDuration(500);
				             oa.start();
							btnShowCar.setBackgroundResource(R.drawable.map_btn_cxz_mycar_menu_move);
						}
					});
					smoothMarker.stopMove();
					smoothMarker.destroy();
	            	adjustMapBy(markLayer);
				}
			}
		});
	}
	/**
	 * Takes every second path point starting at index 0, so 7 points give indexes 0, 2, 4 and 6,
	 * and an empty path gives an empty list.
	 */
	private List<LatLng> readLatLngs(MarkLayer markLayer) {
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i=0;i<markLayer.getPathLayer().size();i+=2) {
			MarkLayer.PathPoint pathPoint = (MarkLayer.PathPoint) markLayer.getPathLayer().get(i);
			points.add(new LatLng(pathPoint.getLat(), pathPoint.getLng()));
		}
		return points;
	}
	
}
