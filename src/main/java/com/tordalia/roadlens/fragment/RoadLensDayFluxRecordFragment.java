/*
 * Loads day-by-day flux usage for one month and shows it as a list under a header row. The object
 * id, device id, year and month come from the MonthFluxRecord passed as the serializable argument
 * and feed loader 0. A failed load shows the failure state with a retry that calls refresh(). The
 * first successful load per view builds the header, adapter and rows. Later deliveries are ignored
 * because listView is set by then.
 */
package com.tordalia.roadlens.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.DayFluxRecord;
import com.tordalia.roadlens.entity.DayFluxRecordEntity;
import com.tordalia.roadlens.entity.MonthFluxRecord;
import com.tordalia.roadlens.loader.GetDayFluxRecordLoader;
import com.tordalia.roadlens.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.util.LogManager;

public class RoadLensDayFluxRecordFragment extends BaseFragment {

	/**
	 * Null means the list has not been built for the current view; onLoadSuccess uses it as a
	 * build-once flag.
	 */
	private ListView listView = null;
	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_dayfluxrecord, 1);
		// Reset on each new view so the next result delivered, including one the loader already
		// holds, rebuilds the list into the new layout.
		listView = null;
		initView(loadingView, (MonthFluxRecord) getSerializable());
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final MonthFluxRecord monthfluxrecord) {
		// initLoader keeps an existing loader with id 0 instead of starting a new request.
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<DayFluxRecordEntity>() {
			@Override
			public Loader<LoaderResult<DayFluxRecordEntity>> onCreateLoader(int id, Bundle args) {
				// Reads the argument's fields directly, so the fragment expects a MonthFluxRecord
				// to have been passed; year and month pick which day records are fetched.
				return new GetDayFluxRecordLoader(getActivity(), monthfluxrecord.objId, monthfluxrecord.deviceId, monthfluxrecord.recYear,
						monthfluxrecord.recMonth);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<DayFluxRecordEntity>> loader, Exception error, boolean isCache) {
				LogManager.logE(RoadLensDayFluxRecordFragment.class, "get flux buy record error.",error);
				loadingView.toFailure(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<DayFluxRecordEntity>> loader, DayFluxRecordEntity data, boolean isCache) {
				// Only the first success per view builds the list; later results, such as a reload
				// after refresh, leave the rows as they are.
				if (listView == null) {
					loadingView.toSuccess();
					listView = (ListView) loadingView.findViewById(R.id.list_dayfluxrecord);
					View header = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_flux_record_head, null);
					// The header takes list position 0, so click positions run one ahead of the
					// record index.
					listView.addHeaderView(header);
					listView.setHeaderDividersEnabled(true);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView adapter, View view, int arg2, long arg3) {
						}
					});
                    // Temporary footer added before setAdapter and removed right after
                    View view = new View(getActivity());
                    listView.addFooterView(view);
                    // Rows follow the order of fluxRecordList, one per day record.
                    List<DayFluxRecord> fluxRecordList = data.detail.fluxRecordList;
                    List<DataHolder> dataHolderList = new ArrayList<DataHolder>();
                    for (DayFluxRecord dayFluxRecord : fluxRecordList) {
                        DataHolder dataHolder = new DayfluxrecordDataHolder(dayFluxRecord);
                        dataHolderList.add(dataHolder);
                    }
                    genericAdapter = new GenericAdapter(getActivity(), dataHolderList);
                    listView.setAdapter(genericAdapter);
                    listView.removeFooterView(view);
				}
			}
		});
	}

	/**
	 * Shows one day's used flux and date; the tagged holder stores the flux view first and the
	 * date view second.
	 */
	private class DayfluxrecordDataHolder extends DataHolder {

		public DayfluxrecordDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_dayfluxrecord_item, null);
			DayFluxRecord dayfluxrecord = (DayFluxRecord) data;
			TextView usedflux = (TextView) view.findViewById(R.id.txt_usedflux);
			usedflux.setText(dayfluxrecord.usedFlux);
			TextView date = (TextView) view.findViewById(R.id.txt_date);
			date.setText(dayfluxrecord.date);
			view.setTag(new ViewHolder(usedflux, date));
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			DayFluxRecord dayfluxrecord = (DayFluxRecord) data;
			// Index 0 is the used-flux view and index 1 the date view, matching the order given to
			// ViewHolder in onCreateView.
			Object[] params = ((ViewHolder) view.getTag()).getParams();
			((TextView) params[0]).setText(dayfluxrecord.usedFlux);
			((TextView) params[1]).setText(dayfluxrecord.date);
		}
	}
	
}
