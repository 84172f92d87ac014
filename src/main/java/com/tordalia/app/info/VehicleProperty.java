/*
 * Lookup tables and helpers for showing vehicle properties as text. The static key arrays pair by
 * index with value arrays that callers pass to getvalue, which maps a key to its value by
 * position. Service types come instead from a JSON list stored in default shared preferences under
 * serviceTypekeyvalue. The setValue overloads put a value into a widget, or clear the widget and
 * show a no-value hint when the value is blank.
 */
package com.tordalia.app.info;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VehicleProperty  {
	
	public static String UTIL_L = "L";
	
	public static String[] fuelTypekeys = { "0", "90", "93", "97" };
	public static String[] insurancekeys;
	public static String[] insurancevalues;
	

	public static String[] emissionStdkeys = { "-1", "1", "2", "3", "4", "5", "6", "11", "12", "13", "14", "15" };

	public static String[] vehicleTypekeys = { "1", "2", "3", "4", "21", "22", "31", "32", "41" };
	
	
	public static String serviceTypekeyvalue = "serviceTypekeyvalue";//key 是getServiceTypekey(),value是getServiceTypevalue()

    public static String[] payByLoankeys = { "-1", "1", "2" };
    
	public static String[] isCurrentkeys = { "-1", "1", "2" };

	public static String[] licenseStatuskeys = { "-1", "1", "2" };

	public static String[] commTypekeys = { "-1", "21", "22", "23", "24", "25" };

	public static String[] transmissionTypekeys = { "-1", "0", "1", "2", "3", "4" };
	
	public static String[] driveModekeys = { "", "1", "2", "3" };
	
	
	/**
	 * Parses the stored JSON list and returns each entry's serviceTypeId in list order, so index i
	 * lines up with index i of getServiceTypevalue when both read the same stored string.
	 */
	public static String[] getServiceTypekey(Context context){
		String sp = PreferenceManager.getDefaultSharedPreferences(context).getString(serviceTypekeyvalue, "");
		List<VehicleServiceTypeListBean.ServiceType> list = (List<VehicleServiceTypeListBean.ServiceType>) OFJsonUtil.fromJson(sp, new TypeToken<List<VehicleServiceTypeListBean.ServiceType>>() {}.getType());
		String[] key = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			key[i] = list.get(i).serviceTypeId;
		}
		return key;
	}
	
	public static String[] getServiceTypevalue(Context context){
		String sp = PreferenceManager.getDefaultSharedPreferences(context).getString(serviceTypekeyvalue, "");
		List<VehicleServiceTypeListBean.ServiceType> list = (List<VehicleServiceTypeListBean.ServiceType>) OFJsonUtil.fromJson(sp, new TypeToken<List<VehicleServiceTypeListBean.ServiceType>>() {}.getType());
		String[] value = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			value[i] = list.get(i).serviceTypeName;
		}
		return value;
	}

	/**
	 * Linear search that returns values[i] for the first i where keys[i] equals key. For example,
	 * key "2" with keys {"-1","1","2"} returns values[2]. It returns an empty string on null input
	 * or when nothing matches; values must be at least as long as the matching index.
	 */
	public static String getvalue(String key,String[] keys,String[] values) {
		if (key == null || keys == null || values == null) {
			return "";
		}
		for(int i=0;i<keys.length;i++){
			if (key.equals(keys[i]))
				return values[i];
		}
		
		return "";
	}

	/**
	 * value must not be null, since trim is called on it. A blank value, or one the dropdown
	 * cannot select, leaves empty text with the no-value hint.
	 */
	public static void setValue(DropDownBox dropDownBox, String value) {
		if ("".equals(value.trim())) {
			dropDownBox.setText("");
			dropDownBox.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			if (!dropDownBox.select(value)) {
				dropDownBox.setText("");
				dropDownBox.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
			}

		}
	}

	/**
	 * Shows the trimmed value, or empty text with the no-value hint when nothing remains after
	 * trimming.
	 */
	public static void setValue(TextView textView, String value) {
		if ("".equals(value.trim())) {
			textView.setText("");
			textView.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			textView.setText(value.trim());
		}
	}
	public static void setValue(MyEditText editText, String value) {
		if ("".equals(value.trim())) {
			editText.setText("");
			editText.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			editText.setText(value.trim());
		}
	}

}
