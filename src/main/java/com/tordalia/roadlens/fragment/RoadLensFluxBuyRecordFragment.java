/*
 * Shows a paged list of purchase records for the vehicle passed in as a serialized CarUnit, loaded
 * by GetFlowBuyLoader under loader id 0. The first successful result builds the list, header,
 * pull-to-refresh and scroll listener once, and later results replace the adapter's data. A footer
 * stays attached while the loader reports more pages, and scrolling to the end asks the loader for
 * the next page. A failure leads to a toast, a retry footer or a full-page retry, depending on
 * whether content is already shown and whether the load was a forced refresh. onDestroyView clears
 * the view fields so the next successful load rebuilds them.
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
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FlowBuy;
import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.loader.GetFlowBuyLoader;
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

public class RoadLensFluxBuyRecordFragment extends BaseFragment {

	/**
	 * Null until the first successful load; onLoadSuccess checks whether it is null to choose
	 * between building the list and refreshing its data.
	 */
	private ListView listView = null;
	private SwipeRefreshLayout swiper = null;
	private OnPageScrollListener listener = null;
	/**
	 * Non-null only while more pages remain, so it also acts as the flag that lets the scroll
	 * listener request pages.
	 */
	private FooterLoadingView footer = null;

	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The LoadingView wraps the content layout and is switched between content, failure and
		// empty states with toSuccess, toFailure and toEmpty.
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.roadlens_flow_buy, 1);
		// The serialized argument must be a CarUnit; only its objId is used, to select whose
		// records are loaded.
		CarUnit carunit = (CarUnit) getSerializable();
		initView(loadingView, carunit.objId);
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final String vehicleId) {
		// initLoader with id 0 reuses this LoaderManager's existing loader if there is one, so a
		// recreated view can receive an already loaded result without a new request.
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<FlowBuyEntity>() {

			@Override
			public Loader<LoaderResult<FlowBuyEntity>> onCreateLoader(int id, Bundle args) {
				GetFlowBuyLoader loader = new GetFlowBuyLoader(getActivity(), vehicleId);
				return loader;
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FlowBuyEntity>> loader, Exception exception, boolean isForceRefresh) {
				LogManager.logE(RoadLensFluxBuyRecordFragment.class, "get flux buy record error.", exception);
				// If content is already showing, an earlier load succeeded, so this failure came
				// from a pull-to-refresh or a next-page load and the existing list is kept.
				if (loadingView.isContentShowing()) {
					if (isForceRefresh) {
						swiper.setRefreshing(false);
						ToastManager.showLong(getActivity(), Utilities.getExceptionMessage(exception));

						listener.checkOnPageScrolled(listView);
					} else {
						if (footer != null) {
							final GetFlowBuyLoader getFlowBuyLoader = (GetFlowBuyLoader) loader;
							// The footer shows a failure state whose retry runs forcePageLoad on
							// the same loader; while it stays failed, onPageScrolled requests no
							// pages.
							footer.toFailure(new Runnable() {

								@Override
								public void run() {
									getFlowBuyLoader.forcePageLoad();
								}
							});
						}
					}
				} else {
					// Nothing has been shown yet, so the whole page switches to the failure state
					// with a retry that calls refresh.
					loadingView.toFailure(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FlowBuyEntity>> loader, FlowBuyEntity result, boolean isForceRefresh) {
				final GetFlowBuyLoader myLoader = (GetFlowBuyLoader) loader;
				// A null listView means this is the first success since the view was created, so
				// the widgets are looked up and wired here only once.
				if (listView == null) {
					loadingView.toSuccess();

					listView = (ListView) loadingView.findViewById(R.id.listview);
					View headView = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_flow_buy_head, null);
					// The header is added before setAdapter; on older Android versions ListView
					// rejects header and footer additions after an adapter is set.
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

					// The same object is stored in listener for the failure path and installed on
					// the list; each scroll event goes to both the paging base class and
					// JazzyHelper.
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
							// A page is requested only when no load is running and a footer exists
							// and is not failed, so a fully loaded list or a failed page does not
							// send repeated requests.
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
						public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						}
					});

					// This empty footer is added before setAdapter and removed right after it, so
					// ListView wraps the adapter for headers and footers and the real footer can
					// be added later.
					View view = new View(getActivity());
					listView.addFooterView(view);

					ArrayList<FlowBuy> list = result.detail.packageLogList;
					ArrayList<DataHolder> dt = new ArrayList<DataHolder>();
					for (FlowBuy flowbuy : list) {
						FlowBuyDataHolder dataHolder = new FlowBuyDataHolder(flowbuy);
						dt.add(dataHolder);
					}
					genericAdapter = new GenericAdapter(getActivity(), dt);
					listView.setAdapter(genericAdapter);
					listView.removeFooterView(view);
				} else {
					// A forced refresh stops the spinner and scrolls to the top; a page load keeps
					// the current position.
					if (isForceRefresh) {
						// refresh
						swiper.setRefreshing(false);
						listView.smoothScrollToPosition(0);
					}

					List<DataHolder> list = new ArrayList<DataHolder>();
					for (FlowBuy data : result.detail.packageLogList) {
						list.add(new FlowBuyDataHolder(data));
					}
					// Replaces all of the adapter's holders with one per record in this result,
					// instead of appending to them.
					genericAdapter.setDataHolders(list);
				}

				// When the loader reports everything loaded, the footer is removed and nulled,
				// which also stops page requests; otherwise a single footer is added if none
				// exists, marked not selectable so taps on it are ignored.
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

				// A result with zero records shows the empty state with a retry that calls
				// refresh; a first result with zero records still builds the list before switching
				// to empty.
				if (result.detail.packageLogList.size() != 0 && (genericAdapter == null || genericAdapter.getRealCount() != 0)) {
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
	 * An inner class so it can reach getActivity and getResources; each holder wraps one FlowBuy
	 * and binds it to list_item_flow_buy.
	 */
	private class FlowBuyDataHolder extends DataHolder {

		public FlowBuyDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_flow_buy, null);
			FlowBuy flowBuy = (FlowBuy) data;
			TextView tv1 = (TextView) view.findViewById(R.id.tvFlowBuyName);
			tv1.setText(flowBuy.packageName);
			TextView tv2 = (TextView) view.findViewById(R.id.tvFlowBuyDate);
			tv2.setText(flowBuy.addDate);
			TextView tv3 = (TextView) view.findViewById(R.id.tvFlowBuyPrice);
			// The roadlens_flow_buy_price string resource is the format pattern for the price.
			tv3.setText(String.format(getResources().getString(R.string.roadlens_flow_buy_price), flowBuy.price));
			TextView tv4 = (TextView) view.findViewById(R.id.tvFlowBuyTime);
			tv4.setText(flowBuy.addTime);
			// The four TextViews are stored in the order name, date, price, time; onUpdateView
			// reads the name from index 0.
			view.setTag(new ViewHolder(tv1, tv2, tv3, tv4));
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View convertView, Object data) {
			FlowBuy flowBuy = (FlowBuy) data;
			// convertView was made by onCreateView, so its tag is the ViewHolder set there.
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			Object[] params = viewHolder.getParams();
			TextView textView1 = (TextView) params[0];
			textView1.setText(flowBuy.packageName);
			TextView textView2 = (TextView) convertView.findViewById(R.id.tvFlowBuyDate);
			textView2.setText(flowBuy.addDate);
			TextView textView3 = (TextView) convertView.findViewById(R.id.tvFlowBuyPrice);
			textView3.setText(String.format(getResources().getString(R.string.roadlens_flow_buy_price), flowBuy.price));
			TextView textView4 = (TextView) convertView.findViewById(R.id.tvFlowBuyTime);
			textView4.setText(flowBuy.addTime);
		}

	}
}
