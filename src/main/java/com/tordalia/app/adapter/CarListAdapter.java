package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.VehicleBean;

import java.util.ArrayList;

/**
 * The user's cars, one row each with the display name and the service type.
 */
public class CarListAdapter extends BaseAdapter {

	/**
	 * Keys of the car handed to the car screens (as an extra or through
	 * MyApplication.putToTransfer) and of this adapter itself.
	 */
	public static final String CAR_INFO = "carInfo";
	public static final String CAR_ADAPTER = "carAdapter";

	private LayoutInflater inflater;
	private ArrayList<VehicleBean.Vehicle> dataSource;

	public CarListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the list itself; null empties the adapter. Callers notify afterwards.
	 */
	public void setDataSource(ArrayList<VehicleBean.Vehicle> dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public int getCount() {
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public VehicleBean.Vehicle getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView carName;
		TextView serviceType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_list_item, parent, false);
			holder = new ViewHolder();
			holder.carName = (TextView) convertView.findViewById(R.id.car_list_name);
			holder.serviceType = (TextView) convertView.findViewById(R.id.car_list_service_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VehicleBean.Vehicle vehicle = getItem(position);
		holder.carName.setText(vehicle.getLpnoName());
		holder.serviceType.setText(vehicle.serviceTypeDesc);
		return convertView;
	}
}
