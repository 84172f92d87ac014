/*
 * Builds a full-screen, focusable popup that shows one task: its text, its points through the
 * complete_integral string, and a background chosen from the task key. A caller creates it with an
 * activity, fills it with setValue and optionally setCancel, then shows the PopupWindow returned
 * by getWindow. The confirm button notifies the optional listener, opens the task activity by
 * class name with tag 0, then dismisses. The close button notifies the listener and dismisses.
 */
package com.tordalia.vhr.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordalia.vhr.R;

public class MoreTaskWindow {

    private Activity activity;
    private final PopupWindow popupWindow;
    private TextView task_text_tv;
    private TextView task_point_tv;
    private Button more_task_sure;
    private LinearLayout background_ll;
    private Button more_task_close;
    private MoreTaskWindowOnclickListenter listenter;

    /**
     * initView must run before the PopupWindow is created, because the popup wraps the inflated
     * view; the click handlers only reach popupWindow when clicked, after construction.
     */
    public MoreTaskWindow(Activity activity) {
        this.activity = activity;
        View inflaterView = initView();
        popupWindow = new PopupWindow(inflaterView);
        popupWindow.setFocusable(true);
        //设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//设置动画
    }

    public void setMoreTaskWindowOnclickListenter(MoreTaskWindowOnclickListenter listenter) {
        this.listenter = listenter;
    }

    public View initView() {
        // Inflated with a null parent, so the root's layout params are not applied; the popup's
        // MATCH_PARENT width and height set its bounds instead.
        View inflaterView = activity.getLayoutInflater().inflate(R.layout.vhr_more_task_window, null);
        task_text_tv = (TextView) inflaterView.findViewById(R.id.task_text_tv);
        task_point_tv = (TextView) inflaterView.findViewById(R.id.task_point_tv);
        more_task_sure = (Button) inflaterView.findViewById(R.id.more_task_sure);
        background_ll = (LinearLayout) inflaterView.findViewById(R.id.background_ll);
        more_task_close = (Button) inflaterView.findViewById(R.id.more_task_close);
        more_task_sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener is optional and is told of the click before navigation; the popup
                // is dismissed even when the task activity class cannot be found.
                if (listenter != null) {
                    listenter.onPopWindowSureClick();
                }
                Intent intent = null;
                try {
                    intent = new Intent(activity, Class.forName("com.tordalia.app.ui.activity.MyTaskActivity"));
                    intent.putExtra("tag", 0);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        more_task_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listenter != null) {
                    listenter.onPopWindowCancelClick();
                }
                popupWindow.dismiss();
            }
        });
        return inflaterView;
    }

    public PopupWindow getWindow() {
        //PopupWindow的showAtLocation或showAsDropDown才能真正的显示界面
        return popupWindow;
    }

    /**
     * Should be called before the popup is shown; taskKey must not be null, since getImage calls
     * equals on it.
     */
    public void setValue(String taskTextStr, String taskPointStr, String taskKey) {
        task_text_tv.setText(taskTextStr);
        // taskPointStr is the format argument substituted into the complete_integral string.
        task_point_tv.setText(activity.getString(R.string.complete_integral, taskPointStr));
        background_ll.setBackgroundResource(getImage(taskKey));
    }

    /**
     * Replaces the close button's label and background, letting a caller restyle the dismiss
     * button.
     */
    public void setCancel(int image,String taskTextStr) {
        more_task_close.setText(taskTextStr);
        more_task_close.setBackgroundResource(image);
    }

    /**
     * Maps a task key to a background drawable by exact, case-sensitive match; unknown keys fall
     * back to information_background, which modVehicleProperty also uses. For example, "vehiclePK"
     * gives vehicle_pk while "VehiclePK" gets the fallback.
     */
    public int getImage(String taskKey) {
        if (taskKey.equals("getVehicleExamEvent")) {
            return R.drawable.query_condition;
        } else if (taskKey.equals("dailyPrice")) {
        	//估价
            return R.drawable.the_price_inquiry;
        } else if (taskKey.equals("vehicleInfo4Day")) {
        	//日报 
            return R.drawable.data_view;
        } else if (taskKey.equals("vehiclePK")) {
            return R.drawable.vehicle_pk;
        } else if (taskKey.equals("modVehicleProperty")) {
            return R.drawable.information_background;
        } else if (taskKey.equals("bindDeviceVehicleV1")) {
            return R.drawable.bound_vehicle;
        } else if (taskKey.equals("transformVehiclePublicState")) {
            return R.drawable.vehicle_sharing;
        } else if (taskKey.equals("addVehicle")) {
            return R.drawable.add_vehicle;
        } else if (taskKey.equals("startVehicleNavigateTask")) {
            return R.drawable.shake_navigation;
        } else if (taskKey.equals("gidAppSuggest")) {
            return R.drawable.suggestion;
        } else if (taskKey.equals("vehiclePeccQueryFor4S")) {
        	//违章查询
            return R.drawable.lllegal_query;
        } else if (taskKey.equals("vehicleInfo4Week")) {
        	//周报
            return R.drawable.weekly_data_view;
        } else {
            return R.drawable.information_background;
        }
    }


    /**
     * Callbacks for the two buttons, each invoked before the popup is dismissed.
     */
    public interface MoreTaskWindowOnclickListenter {

        void onPopWindowSureClick();
        void onPopWindowCancelClick();
    }
 
}
