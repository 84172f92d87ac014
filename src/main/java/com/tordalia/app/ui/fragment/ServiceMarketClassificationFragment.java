package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.POIGridViewAdapter;
import com.tordalia.app.bean.POIGridViewBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.ServiceListActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;

/**
 * 服务分类: the service categories of the user's carrier (carrierPoiTypeList); a category opens its
 * merchants in ServiceListActivity. Opened with the arg from="main" it is a tab of MainTabActivity;
 * otherwise its back arrow closes the host screen.
 */
public class ServiceMarketClassificationFragment extends BaseFragment {

	private GridView gridView;
	private POIGridViewAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service_classification, container, false);
		gridView = (GridView) view.findViewById(R.id.grid_service_type);
		adapter = new POIGridViewAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				POIGridViewBean.PoiGridData data = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), ServiceListActivity.class);
				intent.putExtra("titleName", data.name);
				intent.putExtra("category", Integer.parseInt(data.categoryId));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitles(R.string.service_classification);
		if (getArguments() == null || !"main".equals(getArguments().getString("from"))) {
			mActionBar.setLeftBtn(R.drawable.common_nav_back_white, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		// The carrier is the default car's vspId, or the user's operator corp without one.
		String vspId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().vspId;
		if (vspId == null || "".equals(vspId)) {
			vspId = MyApplication.getPref().operatorCorpId;
		}
		netPost("carrierPoiTypeList", PackagePostData.carrierPoiTypeList(vspId), POIGridViewBean.class);
	}

	/** Scrolls the categories back to the first. */
	public void setTop() {
		if (gridView != null) {
			gridView.setSelection(0);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("carrierPoiTypeList".equals(netMessage.threadName)) {
			adapter.getData().clear();
			adapter.getData().addAll(((POIGridViewBean) netMessage.responsebean).detail.dataList);
			adapter.notifyDataSetChanged();
		}
	}
}
