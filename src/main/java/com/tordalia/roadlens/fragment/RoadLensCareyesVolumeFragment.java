/*
 * Shows a checkable list of every Careyes volume level and sends the chosen level to the device.
 * Tapping a row that is not already marked opens a progress dialog and restarts loader 0 with that
 * level. On success the stored setting is updated, a refresh carrying it is broadcast under
 * "TYPE_CHANGE_CAREYES_VOLUME", and the list is redrawn. The row binders and the loader callbacks
 * share mposition and mCareyesSettingVolume to decide which row shows the mark. Dismissing the
 * dialog, or onDestroyView, tears down the loaders listed in mTaskIds.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.loader.SetRoadlensVolumeLoader;
import com.tordalia.roadlens.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.util.LogManager;

public class RoadLensCareyesVolumeFragment extends BaseFragment {

	/**
	 * Built in initView; onLoadSuccess checks it for null before redrawing, and the click listener
	 * reads each row's volume type from it.
	 */
	private GenericAdapter mGenericAdapter;

	/**
	 * Index of the marked row, -1 until a row is bound against a matching setting or a submit
	 * succeeds; clicks on this index send nothing.
	 */
	private int mposition = -1;
	/**
	 * Current device setting, taken from the serializable argument when one was passed, or created
	 * on the first successful submit; its volume decides the mark in both row binders.
	 */
	private CareyesSettingVolume mCareyesSettingVolume;

	/**
	 * Loader ids to destroy when the dialog is dismissed or the view is torn down; submit adds 0
	 * on every call.
	 */
	private List<Integer> mTaskIds = new ArrayList<Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.roadlens_careyes_setting_volume, 1);
		// Without an argument the setting stays null, so no row is marked until a submit succeeds.
		if (getSerializable() != null) {
			mCareyesSettingVolume = (CareyesSettingVolume) getSerializable();
		}
		initView(loadingView);
		return loadingView;
	}

	private void initView(LoadingView loadingView) {
		ListView listView = (ListView) loadingView.findViewById(R.id.lv_careyes_volume);
		// The list needs no remote data, so the loading state is left at once.
		loadingView.toSuccess();
		List<DataHolder> dataHolders = new ArrayList<DataHolder>();
		// One row per enum constant in declaration order, so row position n holds values()[n].
		for (Constants.CareyeVolumeType settingVolume : Constants.CareyeVolumeType.values()) {
			dataHolders.add(new VolumeDataHolder(settingVolume));
		}
		mGenericAdapter = new GenericAdapter(getActivity(), dataHolders);
		listView.setAdapter(mGenericAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mposition == position) {
					return;
				}
				Constants.CareyeVolumeType data = (Constants.CareyeVolumeType) mGenericAdapter.queryDataHolder(position).getData();
				submit(data, position);
			}
		});
	}

	private void submit(final Constants.CareyeVolumeType careyeVolumeType, final int position) {
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.progressDialog_content));
		// Whether the callbacks or the user dismiss the dialog, the loaders are destroyed, so a
		// pending request stops reporting back.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				for (Integer mtaskId : mTaskIds) {
					getLoaderManager().destroyLoader(mtaskId);
				}
			}
		});
		progressDialog.show();
		int taskId = 0;
		mTaskIds.add(Integer.valueOf(taskId));
		// restartLoader discards any earlier loader with id 0, so only the latest tap's request
		// delivers a result.
		getLoaderManager().restartLoader(taskId, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {

			@Override
			public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
				return new SetRoadlensVolumeLoader(getActivity(), careyeVolumeType.getType());
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception e, boolean cache) {
				LogManager.logE(RoadLensCareyesVolumeFragment.class, "set careyes volume failed" + String.valueOf(e));
				ToastManager.showShort(getActivity(), R.string.setting_failture);
				progressDialog.dismiss();
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean cache) {
				// Dismissing first also destroys the loader through the dismiss listener.
				progressDialog.dismiss();
				if (null == mGenericAdapter) {
					return;
				}
				ToastManager.showShort(getActivity(), R.string.setting_success);
				// With no setting passed in, one is created here so the broadcast always carries a
				// value.
				if (mCareyesSettingVolume == null) {
					mCareyesSettingVolume = new CareyesSettingVolume();
				}
				// Stored as getType(), which the row binders compare against the lowercased
				// volume.
				mCareyesSettingVolume.volume = careyeVolumeType.getType();

				mCareyesSettingVolume.content = careyeVolumeType.getContent();

				Bundle bundle = new Bundle();
				bundle.putSerializable("TYPE_CHANGE_CAREYES_VOLUME", mCareyesSettingVolume);
				GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_CAREYES_VOLUME", bundle);
				// Set before notifyDataSetChanged so the redraw moves the mark to the tapped row.
				mposition = position;
				mGenericAdapter.notifyDataSetChanged();

			}

		});
	}

	/**
	 * Binds one volume level to a row with its label and a check icon; onCreateView and
	 * onUpdateView apply the same marking rule.
	 */
	private class VolumeDataHolder extends DataHolder {

		public VolumeDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int postion, Object data) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_volume, null);
			Constants.CareyeVolumeType careyeVolumeType = (Constants.CareyeVolumeType) data;
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name.setText(careyeVolumeType.getContent());
			ImageView iv_sign = (ImageView) view.findViewById(R.id.iv_sign);
			// Mark the row matching the current device volume as selected
			if (null != mCareyesSettingVolume && careyeVolumeType.getType().equals(mCareyesSettingVolume.volume.toLowerCase())) {
				// Binding writes mposition as a side effect: a row whose type equals the
				// lowercased stored volume becomes the marked index, e.g. a stored "Abc" matches a
				// type "abc", but a type "Abc" never matches.
				mposition = postion;
			}
			// A row shows the icon only when its index equals mposition; every other row hides it
			// with GONE.
			if (mposition == postion) {
				iv_sign.setVisibility(View.VISIBLE);
			} else {
				iv_sign.setVisibility(View.GONE);
			}
			// The holder keeps the label first and the icon second, and onUpdateView reads them in
			// that order.
			view.setTag(new ViewHolder(tv_name, iv_sign));
			return view;
		}

		@Override
		public void onUpdateView(Context context, int postion, View view, Object data) {
			// Recycled rows reuse the views tagged in onCreateView instead of inflating again.
			ViewHolder tag = (ViewHolder) view.getTag();
			View[] views = tag.getParams();

			Constants.CareyeVolumeType careyeVolumeType = (Constants.CareyeVolumeType) data;
			((TextView) views[0]).setText(careyeVolumeType.getContent());
			ImageView iv_sign = (ImageView) views[1];
			if (null != mCareyesSettingVolume && careyeVolumeType.getType().equals(mCareyesSettingVolume.volume.toLowerCase())) {
				mposition = postion;
			}
			if (mposition == postion) {
				iv_sign.setVisibility(View.VISIBLE);
			} else {
				iv_sign.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Loaders started by submit are destroyed with the view so their callbacks stop reaching
		// the dialog and adapter.
		for (Integer mtaskId : mTaskIds) {
			getLoaderManager().destroyLoader(mtaskId);
		}
	}
}
