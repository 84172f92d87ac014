/*
 * Shows a debug list of seventeen actions that call RoadLensManager requests, play video, or open
 * other screens, each using fixed sample ids. Each row's label and action number come from strs,
 * and a click parses that number and switches on it. A background task, started once in
 * onCreateView, posts a status request for resourceId every POLLINGTIME milliseconds. resourceId
 * is filled in when the camera command in case 1 succeeds. The loop runs until onDestroy clears
 * mFlat and cancels the task.
 */
package com.tordalia.roadlens.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.RoadLensActivity;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileList;
import com.tordalia.roadlens.entity.HitEvents;
import com.tordalia.roadlens.entity.PlayUrl;
import com.tordalia.roadlens.entity.TaskStatus;
import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.video.VideoViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.util.LogManager;
import evvirel.commons.util.OptionalExecutorTask;

public class TestFragment extends BaseFragment {

    /**
     * Request id from the last successful camera command. It stays null until then, so polls sent
     * before that put a null requestId in the map.
     */
    private String resourceId;
    /**
     * Fetched in onCreateView with getInstance, then used by every request case in the click
     * handler.
     */
    RoadLensManager roadLensManager;

    /**
     * Each pair is {label, action number}. The click handler parses the second element and
     * switches on it, so a new row needs a matching case below.
     */
    String[][] strs = {{"拍照命令", "1"}, {"检查任务", "2"}, {"获取网络地址", "3"}, {"获取文件列表", "4"}, {"视频播放", "5"}, {"视频界面", "6"}, {"共享路眼", "7"}, {"SurfaceView", "8"}, {"设备车辆信息", "9"}, {"碰撞事件获取列表", "10"}, {"跳转路眼界面", "11"}, {"删除文件", "12"}, {"购买记录", "13"},
            {"流量列表", "14"}, {"瞄一眼次数套餐列表", "15"},{"可配路眼Id","16"},{"更换车辆绑定路眼设备","17"}};
    /**
     * Sample stream URL used by the dialog player in case 5 and passed on by cases 6 and 8.
     */
    String playUrl = "http://203.0.113.40/v.cctv.com/flash/mp4video6/TMS/2011/01/05/cf752b1c12ce452b3040cab2f90bc265_h264818000nero_aac32-1.mp4?wshc_tag=0&wsts_tag=56936b7a&wsid_tag=b46ffc04&wsiphost=ipdbm";
    /**
     * Sample device and user ids shared by several request cases below.
     */
    String deviceId = "61087654305";
    String userId = "f45fca3367f04e1fae87809b0f9e56db";
    /**
     * Loop condition for the background task, cleared on the main thread in onDestroy. It is
     * volatile so the polling thread sees the change.
     */
    private volatile boolean mFlat = true;
    /**
     * Delay in milliseconds between the end of one poll and the start of the next.
     */
    private final int POLLINGTIME = 1000;
    /**
     * Kept so that onCreateView starts the poller only while none exists for this fragment, and so
     * that onDestroy can cancel it.
     */
    private BackgroundThread mBackground = null;

    /** Polls the status of the last resource request while mFlat is set. */
    private class BackgroundThread extends OptionalExecutorTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... arg0) {
            // Each pass posts one request and then sleeps. A failed request or an interrupted
            // sleep is only logged and the loop goes on, so only mFlat ends it.
            while (mFlat) {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("requestId", resourceId);
                    // Sends requestId as the only parameter and asks for the response to be parsed
                    // as TaskStatusEntity.
                    NetManager.doPost("roadlenDeviceResourceRequestTaskStatus", map, TaskStatusEntity.class);
                } catch (Exception e) {
                    LogManager.logE(TestFragment.class, "check status load failed");
                }

                try {
                    Thread.sleep(POLLINGTIME);
                } catch (InterruptedException e) {
                    LogManager.logE(TestFragment.class, "sleep failed", e);
                }
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        roadLensManager = RoadLensManager.getInstance(getActivity());
        // A recreated view reuses the task already running instead of starting a second poller.
        if (mBackground == null) {
            mBackground = new BackgroundThread();
            mBackground.execute();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_test, null);
        List<DataHolder> dataHolders = new ArrayList<DataHolder>();
        for (int i = 0; i < strs.length; i++) {
            // Each DataHolder wraps its whole String pair, which the click handler later reads
            // back through getData.
            dataHolders.add(new DataHolder(strs[i]) {

                // onUpdateView relabels a recycled button for its new position, while onCreateView
                // builds the button the first time a row is needed.
                @Override
                public void onUpdateView(Context context, int position, View itemView, Object item) {
                    Button button = (Button) itemView;
                    // Buttons inside list rows are made neither focusable nor clickable so that
                    // touches reach the ListView's item click listener instead of the button.
                    button.setFocusable(false);
                    button.setClickable(false);
                    button.setText(strs[position][0]);
                }

                @Override
                public View onCreateView(Context context, int position, Object item) {
                    Button button = new Button(context);
                    button.setFocusable(false);
                    button.setClickable(false);
                    button.setText(strs[position][0]);
                    return button;
                }
            });
        }

        final GenericAdapter genericAdapter = new GenericAdapter(getActivity(), dataHolders);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(genericAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: the fourth row wraps a pair whose second element is "4", so type is 4
                // and the file-list request in case 4 runs.
                int type = Integer.parseInt(((String[]) genericAdapter.queryDataHolder(position).getData())[1]);
                switch (type) {
                    case 1:
                        // Sends a camera command with the sample user and device ids. On success
                        // its requestId becomes resourceId, which the background poller sends from
                        // its next pass.
                        roadLensManager.sendCameraCmd(userId, deviceId, "2", new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                                CameraCmd cameraCmd = (CameraCmd) obj;
                                ToastManager.showShort(getActivity(), cameraCmd.status);
                                resourceId = cameraCmd.requestId;
                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 2:


                        // Checks the status of a fixed sample request id rather than resourceId.
                        roadLensManager.checkTaskStatus("1", new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                                TaskStatus taskStatus = (TaskStatus) obj;
                                ToastManager.showShort(getActivity(), taskStatus.status);
                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 3:
                        // Asks for an image URL for a fixed sample id and shows only the returned
                        // status.
                        roadLensManager.getRoadlensPlayUrl("1", Constants.UrlCategory.TYPE_IMAGE_URL, new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                                PlayUrl taskStatus = (PlayUrl) obj;
                                ToastManager.showShort(getActivity(), taskStatus.status);
                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 4:
                        // On success the result is cast to FileList; failures are shown as a
                        // toast.
                        roadLensManager.getRoadlensFilesList(deviceId, userId, "0", "2", "", new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                                FileList filelList = (FileList) obj;

                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 5:
                        final FragmentActivity activity = getActivity();
                        // Builds a borderless dialog holding a video player that is as wide as the
                        // screen and two thirds of its height.
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog is shown before its window is changed. The layout params set
                        // next make the window match the parent in both directions, with a
                        // transparent background.
                        dialog.show();
                        Window w = dialog.getWindow();
                        w.setBackgroundDrawableResource(android.R.color.transparent);

                        WindowManager.LayoutParams lp = w.getAttributes();
                        w.setGravity(Gravity.CENTER);
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        // The display size in pixels is used for the player area inside the
                        // dialog, not for the window itself.
                        display.getSize(size);
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        w.setAttributes(lp);

                        FragmentActivity content = getActivity();

                        LinearLayout rootView = new LinearLayout(content);
                        rootView.setBackgroundColor(Color.BLACK);

                        // Example: a 1080 by 1920 display gives a 1080 by 1280 player area,
                        // because 1920 / 1.5 = 1280.
                        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(size.x, (int) ((double) size.y / 1.5));
                        rootLp.gravity = Gravity.CENTER;

                        LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_test_video_view, null);

                        VideoView videoView = (VideoView) ll.findViewById(R.id.video1);
                        MediaController controller = new MediaController(getActivity());
                        videoView.setMediaController(controller);
                        // The media controller is attached to the VideoView and shown at once,
                        // before playback starts.
                        controller.show();

                        final VideoViewManager viewManager = new VideoViewManager(videoView, playUrl);
                        // This Handler is created on the main thread, so playVideo runs only after
                        // this click handler returns and the dialog has its content view.
                        Handler h = new Handler();
                        h.post(new Runnable() {

                            @Override
                            public void run() {
                                viewManager.playVideo();
                            }
                        });

                        Button buttonFirst = (Button) ll.findViewById(R.id.buttonfirst);
                        Button buttonSecond = (Button) ll.findViewById(R.id.buttonsecound);
                        Button buttonThird = (Button) ll.findViewById(R.id.buttonthird);
                        final SeekBar seekBar = (SeekBar) ll.findViewById(R.id.seekBar);

                        // The first button starts playback. The second and third buttons both call
                        // pauseVideo.
                        buttonFirst.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                viewManager.playVideo();
                            }
                        });

                        buttonSecond.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                viewManager.pauseVideo();
                            }
                        });

                        buttonThird.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                viewManager.pauseVideo();
                            }
                        });

                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Once the media is prepared, the seek bar's range is set to the
                                // duration in milliseconds; before that the length is not known.
                                seekBar.setMax(mp.getDuration());
                                seekBar.setProgress(0);
                            }
                        });

                        rootView.addView(ll, rootLp);
                        dialog.setContentView(rootView);
                        // Any dismissal, including a touch outside allowed below, releases the
                        // player through destoryVideo and shows a toast.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                viewManager.destoryVideo();
                                ToastManager.showShort(getActivity(), "cancel");
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        break;
                    case 6:
                        // Opens the video fragment type with the sample URL, using BaseFragment's
                        // helper rather than the dialog above.
                        startActivity("视频", Constants.TYPE_FRAGMENT_VIDEO, playUrl);
                        break;
                    case 7:
                        // Sends a share setting for the sample device; a success is ignored and
                        // only a failure is shown.
                        roadLensManager.setRoadlensShare(deviceId, "1", new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {

                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 8:
                        // Same as case 6, but opens the SurfaceView fragment type.
                        startActivity("视频", Constants.TYPE_FRAGMENT_SURFACEVIEW, playUrl);
                        break;
                    case 9:
                        // Requests car information for the sample device; only a failure is shown.
                        roadLensManager.getCarInfo(deviceId, new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {

                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 10:
                        // On success the result is cast to HitEvents; failures are shown as a
                        // toast.
                        roadLensManager.getRoadlensCollisionFilesList(deviceId, "", new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {

                                HitEvents filelList = (HitEvents) obj;
                            }

                            @Override
                            public void sendFailture(String failString) {
                                ToastManager.showShort(getActivity(), failString);
                            }
                        }, getActivity());
                        break;
                    case 11:
                        // Opens RoadLensActivity with no "carunit" extra, unlike the config
                        // screen, which always puts one in.
                        Intent intent = new Intent(getActivity(), RoadLensActivity.class);
                        startActivity(intent);
                        break;
                    case 12:
                        // Asks to delete three sample file ids from the sample device. Both
                        // callbacks are empty, so the user sees nothing either way.
                        roadLensManager.deleteRoadlensFiles(deviceId, new String[]{"1", "3333", "0988d"}, new RoadlensCmdCallBack() {

                            @Override
                            public void sendSuccess(Object obj) {
                            }

                            @Override
                            public void sendFailture(String failString) {
                            }
                        }, getActivity());
                        break;
                    case 13:
                        // Only objId is set; every other CarUnit field keeps its default value.
                        CarUnit carUnit = new CarUnit();
                        carUnit.objId = "0c1369292b04452a816e835ce64964ac";

                        // Cases 13 and 14 open different fragment types with the same kind of
                        // CarUnit argument.
                        BaseFragment.startVerticalActivity(getActivity(), "购买记录", Constants.TYPE_FRAGMENT_FLUX_BUY_RECORD, carUnit);

                        break;
                    case 14:
                        CarUnit car = new CarUnit();
                        car.objId = "0c1369292b04452a816e835ce64964ac";

                        BaseFragment.startVerticalActivity(getActivity(), "流量列表", Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, car);

                        break;
                    case 15:

                        // Passes a fixed string as the argument instead of a CarUnit.
                        BaseFragment.startVerticalActivity(getActivity(), "购买瞄一眼次数", Constants.TYPE_FRAGMENT_GLANCE_PKG,"16060109420540077");
                        break;
                    case 16:
                        // Opens the config screen with a null argument.
                        BaseFragment.startVerticalActivity(getActivity(), "路眼配置信息", Constants.TYPE_FRAGMENT_TEST_CONFIG,null);
                        break;
                    case 17:
                        // Sends a sample car object id and device id. Both callbacks are empty, so
                        // the result is not shown.
                        roadLensManager.getUpdateTachographLoader("0c1369292b04452a816e835ce64964ac", "81040000001", new RoadlensCmdCallBack() {
                            @Override
                            public void sendSuccess(Object obj) {

                            }

                            @Override
                            public void sendFailture(String failString) {

                            }
                        }, getActivity());
                        break;
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the poller leave its loop at its next check. cancel(true) also
        // asks the task to stop, and the reference is cleared afterwards.
        mFlat = false;
        if (mBackground != null) {
            mBackground.cancel(true);
            mBackground = null;
        }
    }
}
