/*
 * Lists the storage card's file categories with their counts and opens a category's file list when
 * one is tapped. onCreateView starts the loader only when a user with a non-empty token exists;
 * otherwise it shows the empty state and a toast. initView loads a CareyesCycleStorageCard through
 * a loader and builds one row per StorageCard with the inner CategoryDataHolder. Refresh requests
 * of type TYPE_DELETE_SDCARD, registered through getRefreshTypes, call refresh so the list reloads
 * after a deletion.
 */
package com.tordalia.roadlens.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CareyesCycleStorageCard;
import com.tordalia.roadlens.entity.StorageCard;
import com.tordalia.roadlens.loader.CareyesStorageCardLoader;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.util.CodeException;
import evvirel.commons.util.LogManager;

public class StorageCardFragment extends BaseFragment {

    /**
     * Set when data arrives and cleared in onDestroyView. The item click handler looks items up
     * through genericAdapter.
     */
    private ListView listView = null;
    private GenericAdapter genericAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_storagecard,
                1);
        // A null user short-circuits before getToken is called. TextUtils.isEmpty treats a null
        // token and an empty token the same, so both go to the else branch.
        if (UserManager.getUser(getActivity()) != null
                && !TextUtils.isEmpty(UserManager.getUser(getActivity()).getToken())) {
            initView(loadingView);
        } else {
            loadingView.toEmpty(new Runnable() {

                @Override
                public void run() {
                    refresh();
                }
            });
            ToastManager.showShort(getActivity(), R.string.connect_device_tips);
        }
        return loadingView;
    }

    private void initView(final LoadingView loadingView) {
        // Loader id 0. initLoader hands back an existing loader's data if one is still alive.
        getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<CareyesCycleStorageCard>() {

            @Override
            public Loader<LoaderResult<CareyesCycleStorageCard>> onCreateLoader(int arg0, Bundle arg1) {
                return new CareyesStorageCardLoader(getActivity());
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesCycleStorageCard>> loader,
                    CareyesCycleStorageCard result, boolean local) {
                // A null or empty result list shows the empty state with refresh as its retry
                // action. result itself is read without a null check.
                if (result.result != null && result.result.size() > 0) {
                    listView = (ListView) loadingView.findViewById(R.id.lv_storagecard);
                    List<DataHolder> dataholders = new ArrayList<DataHolder>();
                    LogManager.logE(StorageCardFragment.class, "1111111");
                    for (StorageCard storaregard : result.result) {
                        dataholders.add(new CategoryDataHolder(storaregard));
                    }
                    genericAdapter = new GenericAdapter(getActivity(), dataholders);
                    listView.setAdapter(genericAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position maps to its data holder. The tapped card is
                            // passed as the argument to the recorded-files screen, and the screen
                            // title comes from its fileCategory.
                            StorageCard storageCard = (StorageCard) genericAdapter.queryDataHolder(position).getData();
                            startVerticalActivity(getActivity(), getString(Constants.StorageCardEnum.getTypeString(storageCard.fileCategory)), Constants.TYPE_FRAGMENT_RECORDED, storageCard);
                        }
                    });
                    // toSuccess is called only after the adapter and click listener are in place.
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

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesCycleStorageCard>> loader, Exception exception,
                    boolean local) {
                String msg = String.valueOf(exception);
                LogManager.logE(StorageCardFragment.class, msg + "");
                 if (exception instanceof CodeException) {
                 String code = ((CodeException) exception).getCode();
                 if ("2".equals(code)) {
                 }
                 }
                // How a failure is shown depends on the static connection flag in
                // RoadLensHomeFragment. When it is false, the empty state is shown with a fixed
                // message, plus a toast only if there is no user. When it is true, a toast and the
                // failure view are shown. Both paths retry with refresh.
                if (!RoadLensHomeFragment.isConnectRoadlens) {
                    if (UserManager.getUser(getActivity()) == null) {
                        ToastManager.showShort(getActivity(), R.string.connect_device_tips);
                    }
                    loadingView.toEmpty("请先连接车机", new Runnable() {

                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                } else {
                    ToastManager.showShort(getActivity(), R.string.connect_device_tips);
                    loadingView.toFailure(new Runnable() {

                        @Override
                        public void run() {
                            refresh();
                        }
                    });

                }
            }
        });
    }

    /**
     * Builds the row for one StorageCard. onCreateView inflates the category row and stores the
     * logo, name and count views in a ViewHolder tag. onUpdateView reuses those three views and
     * looks up the icon by id on each call, because the icon is not stored in the holder.
     */
    private class CategoryDataHolder extends DataHolder {
        public CategoryDataHolder(Object data) {
            super(data);
        }

        @Override
        public View onCreateView(Context context, int position, Object data) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_downloaded_category, null);
            StorageCard categoryInfo = ((StorageCard) data);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_downloaded_category_logo);

            ImageView downloaded_icon = (ImageView) view.findViewById(R.id.downloaded_icon);
            // The icon and the label are both chosen from fileCategory through StorageCardEnum,
            // and the count is shown as its decimal string.
            downloaded_icon.setBackgroundResource(Constants.StorageCardEnum.getRescString(categoryInfo.fileCategory));

            TextView tv_name = (TextView) view.findViewById(R.id.tv_downloaded_category_name);
            tv_name.setText(getString(Constants.StorageCardEnum.getTypeString(categoryInfo.fileCategory.trim())));
            TextView tv_count = (TextView) view.findViewById(R.id.tv_downloaded_category_count);
            tv_count.setText(String.valueOf(categoryInfo.count));
            view.setTag(new ViewHolder(iv_logo, tv_name, tv_count));
            return view;

        }

        @Override
        public void onUpdateView(Context context, int position, View view, Object data) {
            // Indexes 0, 1 and 2 follow the order of the ViewHolder arguments in onCreateView.
            // Changing one order means changing the other to match.
            View[] childViews = ((ViewHolder) view.getTag()).getParams();
            StorageCard categoryInfo = ((StorageCard) data);
            ImageView iv_logo = (ImageView) childViews[0];
            ImageView downloaded_icon = (ImageView) view.findViewById(R.id.downloaded_icon);
            downloaded_icon.setBackgroundResource(Constants.StorageCardEnum.getRescString(categoryInfo.fileCategory));

            TextView tv_name = (TextView) childViews[1];
            tv_name.setText(getString(Constants.StorageCardEnum.getTypeString(categoryInfo.fileCategory.trim())));
            TextView tv_count = (TextView) childViews[2];
            tv_count.setText(String.valueOf(categoryInfo.count));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the ListView reference lets the old view hierarchy be collected. A new view
        // sets it again when data loads.
        listView = null;
    }

    @Override
    protected void onRefresh(String type, Bundle params) {
        super.onRefresh(type, params);
        if ("TYPE_DELETE_SDCARD".equals(type)) {
            refresh();
        }
    }

    @Override
    protected String[] getRefreshTypes() {
        return new String[] { "TYPE_DELETE_SDCARD" };
    }
}
