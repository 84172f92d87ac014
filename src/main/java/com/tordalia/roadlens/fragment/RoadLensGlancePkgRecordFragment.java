/*
 * Shows the user's glance package purchase records in a paged list with pull-to-refresh. One
 * loader, id 0, fetches the records. Its callbacks build the list on the first successful result
 * and afterwards replace the adapter's rows, while a LoadingView switches between failure, empty
 * and content states. Page-scroll events ask the loader for the next page through a footer that
 * also shows paging errors and their retry. onDestroyView clears the view references, so the next
 * first result rebuilds the list from scratch.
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

import com.tordalia.roadlens.JazzyHelper;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.GlanceRecord;
import com.tordalia.roadlens.entity.GlanceRecordEntity;
import com.tordalia.roadlens.loader.GetGlanceRecordLoader;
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

/**
 * 微观购买记录Fragment
 */
public class RoadLensGlancePkgRecordFragment extends BaseFragment {
	/**
	 * Null until the first successful load. onLoadSuccess uses this to choose between building the
	 * list and updating it.
	 */
	private ListView listView = null;
	private SwipeRefreshLayout swiper = null;
	private OnPageScrollListener listener = null;
	/**
	 * Exists only while more pages remain; when it is null, scrolling starts no more page loads.
	 */
	private FooterLoadingView footer = null;
	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final LoadingView loadingView = new LoadingView(getActivity(), R.layout.roadlens_flow_buy, 1);
		// The user id arrives as the fragment's serialized argument.
		final String userId = (String) getSerializable();
		initView(loadingView, userId);
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final String userId) {
		// initLoader reuses a loader with id 0 if one is still held, so its data is delivered
		// again instead of being fetched again.
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<GlanceRecordEntity>() {

			@Override
			public Loader<LoaderResult<GlanceRecordEntity>> onCreateLoader(int id, Bundle args) {
				return new GetGlanceRecordLoader(getActivity(), userId);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<GlanceRecordEntity>> loader, Exception exception,
					boolean isUpdate) {
				LogManager.logE(RoadLensGlancePkgRecordFragment.class, "get glance pkg buy record error.", exception);

				// There are three cases. A failed pull-to-refresh stops the spinner, shows the
				// error and checks paging again. A failed page load turns the footer into a retry.
				// A failed first load replaces the whole screen with a retry state.
				if (loadingView.isContentShowing()) {
					if (isUpdate) {
						swiper.setRefreshing(false);
						ToastManager.showLong(getActivity(), Utilities.getExceptionMessage(exception));
						listener.checkOnPageScrolled(listView);
					} else if (footer != null) {
						final GetGlanceRecordLoader currentLoader = ((GetGlanceRecordLoader) loader);
						footer.toFailure(new Runnable() {

							@Override
							public void run() {
								currentLoader.forcePageLoad();
							}
						});
					}
				} else {
					loadingView.toFailure(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<GlanceRecordEntity>> loader, GlanceRecordEntity data,
					boolean isUpdate) {
				final GetGlanceRecordLoader currentLoader = ((GetGlanceRecordLoader) loader);

				// listView is null on the first success after the view is created, because
				// onDestroyView clears it.
				if (listView == null) {
					loadingView.toSuccess();
					listView = (ListView) loadingView.findViewById(R.id.listview);
					View headView = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_glance_pkg_head, null);
					// The header shifts item positions in list callbacks by one.
					listView.addHeaderView(headView);
					listView.setHeaderDividersEnabled(true);
					swiper = (SwipeRefreshLayout) loadingView.findViewById(R.id.swiper);
					swiper.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2,
							R.color.swipe_refresh_3);
					swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							currentLoader.forceRefresh();
						}
					});

					final JazzyHelper helper = new JazzyHelper(getActivity(), null);
					listView.setOnScrollListener(listener = new OnPageScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							super.onScrollStateChanged(view, scrollState);
							helper.onScrollStateChanged(view, scrollState);
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
							helper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
						}

						@Override
						public void onPageScrolled(AbsListView view) {
							// Pages only when no load is running, more data exists and the footer
							// is not showing a failure. After an error, the next page loads only
							// through the footer's retry.
							if (!currentLoader.isLoading() && footer != null && !footer.isFailure()) {
								currentLoader.forcePageLoad();
							}
						}
					});
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						}
					});

					// A placeholder footer is added before setAdapter and removed afterwards. This
					// makes the list wrap its adapter in one that supports footers, so the loading
					// footer can be added later.
					View holderView = new View(getActivity());
					listView.addFooterView(holderView);

					ArrayList<GlanceRecord> li = data.detail.packageLogList;
					ArrayList<DataHolder> sets = new ArrayList<DataHolder>();
					for (GlanceRecord GlanceRecord : li) {
						sets.add(new GlanceBuyDataHolder(GlanceRecord));
					}
					genericAdapter = new GenericAdapter(getActivity(), sets);
					listView.setAdapter(genericAdapter);

					listView.removeFooterView(holderView);
				} else {
					// On a refresh the spinner stops and the list scrolls back to the top. In
					// every case the adapter's rows are replaced with the loader's whole current
					// list.
					if (isUpdate) {
						swiper.setRefreshing(false);
						listView.smoothScrollToPosition(0);
					}
					List<DataHolder> dataHolders = new ArrayList<DataHolder>();
					ArrayList<GlanceRecord> li = data.detail.packageLogList;
					for (GlanceRecord GlanceRecord : li) {
						dataHolders.add(new GlanceBuyDataHolder(GlanceRecord));
					}
					genericAdapter.setDataHolders(dataHolders);
				}

				// The footer exists only while the loader reports more pages. It is added once,
				// with a fixed height, and cannot be selected.
				if (currentLoader.isLoadedAll()) {
					if (footer != null) {
						listView.removeFooterView(footer.getView());
						footer = null;
					}
				} else if (footer == null) {
					footer = new FooterLoadingView(getActivity());
					final View view = footer.getView();
					view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							getResources().getDimensionPixelOffset(R.dimen.footer_loading_height)));
					listView.addFooterView(view, null, false);
				}

				// An empty result or an adapter with no real rows shows the empty state with a
				// retry. For example, a refresh that returns zero records replaces the list with
				// the empty view.
				if (data.detail.packageLogList.size() == 0
						|| (genericAdapter != null && genericAdapter.getRealCount() == 0)) {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				} else {
					loadingView.toSuccess();
				}
			}
		});
	}

	/**
	 * Binds one GlanceRecord to a row showing its package name, date, formatted price and time.
	 */
	private class GlanceBuyDataHolder extends DataHolder {

		public GlanceBuyDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			final View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_glance_buy, null);
			GlanceRecord item = (GlanceRecord) data;
			TextView tvGlanceBuyName = (TextView) view.findViewById(R.id.tvGlanceBuyName);
			tvGlanceBuyName.setText(item.packageName);
			TextView tvGlanceBuyDate = (TextView) view.findViewById(R.id.tvGlanceBuyDate);
			tvGlanceBuyDate.setText(item.addDate);
			TextView tvGlanceBuyPrice = (TextView) view.findViewById(R.id.tvGlanceBuyPrice);
			// The price is inserted into the roadlens_glance_buy_price format string.
			tvGlanceBuyPrice.setText(String.format(getResources().getString(R.string.roadlens_glance_buy_price),
					item.price));
			TextView tvGlanceBuyTime = (TextView) view.findViewById(R.id.tvGlanceBuyTime);
			tvGlanceBuyTime.setText(item.addTime);

			// The tag keeps the four text views in layout order. onUpdateView reads the name from
			// slot 0 and looks the other three up again by id.
			view.setTag(new ViewHolder(tvGlanceBuyName, tvGlanceBuyDate, tvGlanceBuyPrice, tvGlanceBuyTime));
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			GlanceRecord item = (GlanceRecord) data;
			TextView tvGlanceBuyName = (TextView) ((ViewHolder) view.getTag()).getParams()[0];
			tvGlanceBuyName.setText(item.packageName);
			TextView tvGlanceBuyDate = (TextView) view.findViewById(R.id.tvGlanceBuyDate);
			tvGlanceBuyDate.setText(item.addDate);
			TextView tvGlanceBuyPrice = (TextView) view.findViewById(R.id.tvGlanceBuyPrice);
			tvGlanceBuyPrice.setText(String.format(getResources().getString(R.string.roadlens_glance_buy_price),
					item.price));
			TextView tvGlanceBuyTime = (TextView) view.findViewById(R.id.tvGlanceBuyTime);
			tvGlanceBuyTime.setText(item.addTime);
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Clearing these makes the next onLoadSuccess rebuild the list and add the footer again on
        // the new view.
        swiper = null;
        listView = null;
        listener = null;
        genericAdapter = null;
        footer = null;
    }
}
