/*
 * Shows a paged list of monthly data-usage records for the vehicle passed in as a serialized
 * CarUnit, loaded by GetMonthFluxRecordLoader under loader id 0. The first successful result
 * builds the list, header, pull-to-refresh and scroll listener once, and later results replace the
 * adapter data. A footer marks that more pages remain, and reaching it while scrolling loads the
 * next page. Failures lead to a toast, a retry footer or a full-page retry. Tapping a month opens
 * the screen chosen by TYPE_FRAGMENT_DAY_FLUX_RECORD and passes it that month's record with the
 * vehicle id filled in.
 */
package com.tordalia.roadlens.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.JazzyHelper;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.MonthFluxRecord;
import com.tordalia.roadlens.entity.MonthFluxRecordEntity;
import com.tordalia.roadlens.loader.GetMonthFluxRecordLoader;
import com.tordalia.roadlens.view.FooterLoadingView;
import com.tordalia.roadlens.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.OnPageScrollListener;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.util.LogManager;

public class RoadLensFluxRecordFragment extends BaseFragment {

	/**
	 * Null until the first successful load, and reset in onDestroyView; its nullness decides
	 * whether onLoadSuccess builds or refreshes the list.
	 */
	private ListView listView = null;
	private SwipeRefreshLayout swiper = null;
	private OnPageScrollListener listener = null;
	/**
	 * Present only while the loader has more pages; the scroll listener requests pages only while
	 * it exists and is not failed.
	 */
	private FooterLoadingView footer = null;
	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_fluxrecord, 1);
		CarUnit carunit = (CarUnit) getSerializable();
		// The whole CarUnit is passed on, because both the loader and the item click handler need
		// its objId.
		initView(loadingView, carunit);
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final CarUnit carunit) {
		// With id 0, an existing loader in this LoaderManager is reused across view recreation
		// instead of starting a new one.
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<MonthFluxRecordEntity>() {

			@Override
			public Loader<LoaderResult<MonthFluxRecordEntity>> onCreateLoader(int id, Bundle args) {
				GetMonthFluxRecordLoader loader = new GetMonthFluxRecordLoader(getActivity(), carunit.objId);
				return loader;
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<MonthFluxRecordEntity>> loader, Exception exception, boolean isForceRefresh) {
				LogManager.logE(RoadLensFluxRecordFragment.class, "get flux buy record error.", exception);
				// Visible content means an earlier load worked, so a refresh or page failure keeps
				// the list and only reports the error locally.
				if (loadingView.isContentShowing()) {
					if (isForceRefresh) {
						swiper.setRefreshing(false);
						ToastManager.showLong(getActivity(), Utilities.getExceptionMessage(exception));

						listener.checkOnPageScrolled(listView);
					} else {
						if (footer != null) {
							final GetMonthFluxRecordLoader getFlowBuyLoader = (GetMonthFluxRecordLoader) loader;
							// Retrying from the failed footer calls forcePageLoad on the same
							// loader; until then onPageScrolled skips page requests.
							footer.toFailure(new Runnable() {

								@Override
								public void run() {
									getFlowBuyLoader.forcePageLoad();
								}
							});
						}
					}
				} else {
					// With nothing shown yet, the full page shows the failure state and its retry
					// calls refresh.
					loadingView.toFailure(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<MonthFluxRecordEntity>> loader, MonthFluxRecordEntity result, boolean isForceRefresh) {
				final GetMonthFluxRecordLoader myLoader = (GetMonthFluxRecordLoader) loader;
				// Runs once per created view: it finds the widgets, adds the header and listeners,
				// and sets the first adapter.
				if (listView == null) {
					loadingView.toSuccess();

					listView = (ListView) loadingView.findViewById(R.id.list_fluxrecord);

					View headView = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_flux_record_head, null);
					// Added before setAdapter, because older ListView versions refuse headers once
					// an adapter is set.
					listView.addHeaderView(headView);

					listView.setHeaderDividersEnabled(true);

					swiper = (SwipeRefreshLayout) loadingView.findViewById(R.id.swiper);
					swiper.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2, R.color.swipe_refresh_3);
					swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							myLoader.forceRefresh();
						}
					});

					final JazzyHelper helper = new JazzyHelper(getActivity(), null);

					// Kept in listener as well so the forced-refresh failure path can call
					// checkOnPageScrolled on it.
					AbsListView.OnScrollListener onScrollListener = listener = new OnPageScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView absListListView, int scrollState) {
							super.onScrollStateChanged(absListListView, scrollState);
							helper.onScrollStateChanged(absListListView, scrollState);
						}

						@Override
						public void onScroll(AbsListView absListListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							super.onScroll(absListListView, firstVisibleItem, visibleItemCount, totalItemCount);
							helper.onScroll(absListListView, firstVisibleItem, visibleItemCount, totalItemCount);
						}

						@Override
						public void onPageScrolled(AbsListView listView) {
							// Guards against overlapping requests, and against paging once all
							// pages are loaded (footer null) or after a page failed.
							if (!myLoader.isLoading()) {
								if (footer != null && !footer.isFailure()) {
									myLoader.forcePageLoad();
								}
							}
						}
					};
					listView.setOnScrollListener(onScrollListener);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							int headerViewCount = listView.getHeaderViewsCount();
							// Taps on the header return early; with one header, position 1 maps to
							// holder index 0.
							if (position < headerViewCount) {
								return;
							}

							// list positions include the header views
							MonthFluxRecord data = (MonthFluxRecord) genericAdapter.queryDataHolder(position - headerViewCount).getData();
							// objId is written into the held record so the opened screen receives
							// the vehicle id together with the month range.
							data.objId = carunit.objId;
							// The title joins the raw startDate and endDate with a dash, unlike
							// the row text, which swaps dashes for slashes.
							BaseFragment.startVerticalActivity(getActivity(), data.startDate + "-" + data.endDate, Constants.TYPE_FRAGMENT_DAY_FLUX_RECORD,
									data);

						}
					});

					// This empty footer is added before setAdapter and removed right after it, so
					// the list uses a header/footer wrapper and later addFooterView calls work.
					View view = new View(getActivity());
					listView.addFooterView(view);

					ArrayList<MonthFluxRecord> list = result.detail.fluxRecordList;
					ArrayList<DataHolder> dt = new ArrayList<DataHolder>();
					for (MonthFluxRecord record : list) {
						MonthfluxrecordDataHolder datahold = new MonthfluxrecordDataHolder(record);
						dt.add(datahold);
					}
					genericAdapter = new GenericAdapter(getActivity(), dt);
					listView.setAdapter(genericAdapter);
					listView.removeFooterView(view);
				} else {
					// Only a forced refresh stops the spinner and returns to the top; a page load
					// keeps the scroll position.
					if (isForceRefresh) {
						// refresh
						swiper.setRefreshing(false);
						listView.smoothScrollToPosition(0);
					}

					List<DataHolder> list = new ArrayList<DataHolder>();
					for (MonthFluxRecord data : result.detail.fluxRecordList) {
						list.add(new MonthfluxrecordDataHolder(data));
					}
					// The adapter's holders are replaced by one per record in fluxRecordList, so
					// this list is what the user sees after the call.
					genericAdapter.setDataHolders(list);
				}

				// The footer is removed once the loader reports all pages loaded and is created at
				// most once while more remain, with isSelectable false so it cannot be tapped.
				if (myLoader.isLoadedAll()) {
					if (footer != null) {
						listView.removeFooterView(footer.getView());
						footer = null;
					}
				} else {
					if (footer == null) {
						footer = new FooterLoadingView(getActivity());
						View fv = footer.getView();
						AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources()
								.getDimensionPixelOffset(R.dimen.footer_loading_height));
						fv.setLayoutParams(params);
						listView.addFooterView(fv, null, false);
					}
				}

				// An empty fluxRecordList switches to the empty state, with a retry that calls
				// refresh.
				if (result.detail.fluxRecordList.size() != 0 && (genericAdapter == null || genericAdapter.getRealCount() != 0)) {
					loadingView.toSuccess();
				} else {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		swiper = null;
		listView = null;
		listener = null;

		genericAdapter = null;

		footer = null;
	}

	/**
	 * Binds one MonthFluxRecord to list_fluxrecord_item, reaching the fragment's getActivity as an
	 * inner class.
	 */
	private class MonthfluxrecordDataHolder extends DataHolder {

		public MonthfluxrecordDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {

			View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_fluxrecord_item, null);
			MonthFluxRecord record = (MonthFluxRecord) data;

			TextView txtusedFlux = (TextView) view.findViewById(R.id.txt_usedflux);
			txtusedFlux.setText(record.usedFlux);
			TextView txtDate = (TextView) view.findViewById(R.id.txt_date);
			// Each dash inside a date becomes a slash and the two dates are joined by a dash, so
			// a-b-c and d-e-f show as a/b/c-d/e/f.
			txtDate.setText(record.startDate.replace('-', '/') + "-" + record.endDate.replace('-', '/'));
			// The holder keeps used flux at index 0 and date at index 1, and onUpdateView reads
			// them in that order.
			view.setTag(new ViewHolder(txtusedFlux, txtDate));
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			MonthFluxRecord record = (MonthFluxRecord) data;
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			Object[] views = viewHolder.getParams();
			// Views come from the tag set in onCreateView, so a recycled row is rebound without
			// another findViewById.
			TextView txtusedFlux = (TextView) views[0];
			txtusedFlux.setText(record.usedFlux);
			TextView txtDate = (TextView) views[1];
			txtDate.setText(record.startDate.replace('-', '/') + "-" + record.endDate.replace('-', '/'));
		}

	}
}
