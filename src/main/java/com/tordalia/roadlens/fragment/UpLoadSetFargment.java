/*
 * Shows three upload switches and keeps them in step with a remote setting. On creation it runs a
 * query loader under id 0 behind a progress dialog, and on a usable result it sets the switches
 * and only then attaches click listeners. Each click sends one key and the switch's new state
 * through a set loader that reuses id 0, and the reply either confirms that state or reverts the
 * switch. A failed or empty query swaps the view to an empty state whose retry action calls
 * refresh().
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CareyesSettingEntity;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.loader.CareyesQuerySettingLoader;
import com.tordalia.roadlens.loader.CareyesSetSettingLoader;
import com.tordalia.roadlens.view.LoadingView;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;

public class UpLoadSetFargment extends BaseFragment {

    /**
     * Each button mirrors one upload setting; the fields are filled in onCreateView before
     * initView runs, and the click listeners read them later.
     */
    ToggleButton bluetoothUpload;
    ToggleButton appActionUpload;
    ToggleButton parkingUpload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_upload, 1);
        bluetoothUpload = (ToggleButton) loadingView.findViewById(R.id.bluetoothUpload);
        appActionUpload = (ToggleButton) loadingView.findViewById(R.id.appActionUpload);
        parkingUpload = (ToggleButton) loadingView.findViewById(R.id.tbParkingUpload);
        initView(loadingView);
        return loadingView;
    }

    private void initView(final LoadingView loadingView) {
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // initLoader keeps any existing loader with id 0 and its result; commitUpload later
        // replaces this loader by calling restartLoader with the same id.
        getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<CareyesSettingEntity>() {

            @Override
            public Loader<LoaderResult<CareyesSettingEntity>> onCreateLoader(int id, Bundle args) {
                return new CareyesQuerySettingLoader(getActivity());
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSettingEntity>> loader, Exception e, boolean cacheData) {
                mProgressDialog.dismiss();
                ToastManager.showShort(getActivity(), getString(R.string.loading_failed)).show();
                // The runnable becomes the retry action of the empty state.
                loadingView.toEmpty(getString(R.string.loading_failed), new Runnable() {

                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSettingEntity>> loader, CareyesSettingEntity data, boolean cacheData) {
                mProgressDialog.dismiss();
                // A response without param is treated like a thrown exception, so the switches are
                // never set from a partial result.
                if (data == null || data.param == null) {
                    ToastManager.showShort(getActivity(), getString(R.string.loading_failed)).show();
                    loadingView.toEmpty(getString(R.string.loading_failed), new Runnable() {

                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                }else{
                    loadingView.toSuccess();
                    // Only a true value is applied; a false value leaves the button in whatever
                    // state it already has, such as its layout default.
                    if(data.param.appActionUpload){
                        appActionUpload.setChecked(data.param.appActionUpload);
                    }
                    if(data.param.bluetoothUpload){
                        bluetoothUpload.setChecked(data.param.bluetoothUpload);
                    }
                    if(data.param.parkingUpload){
                        parkingUpload.setChecked(data.param.parkingUpload);
                    }
                    // Listeners are attached only here, so clicks made while the query is still
                    // loading change the button locally without sending anything.
                    initToggleButton();
                }
            }
        });
    }
    
    /**
     * Sends one setting change: value is the state the user just chose, and !value is the state
     * the button had before. For example, a click that turns parkingUpload on sends
     * ("parkingUpload", true) and sets the button back to off if the commit fails.
     */
    private void commitUpload(final ToggleButton toggleButton,final String key,final boolean value){
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.commiting));
        mProgressDialog.show();

        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Both callbacks dismiss the dialog first, so loader 0 is destroyed after each
                // commit and a later initLoader with id 0 builds a new loader instead of returning
                // a cached result.
                getLoaderManager().destroyLoader(0);
            }
        });
        // restartLoader is needed because id 0 may still hold the query loader; it drops that
        // loader and builds a new one with these callbacks.
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {

            @Override
            public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
                return new CareyesSetSettingLoader(getActivity(), key, value);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception e, boolean cacheData) {
                mProgressDialog.dismiss();
                ToastManager.showShort(getActivity(), getString(R.string.commiting_failed)).show();
                // revert the toggle to its state before the click
                toggleButton.setChecked(!value);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean cacheData) {
                mProgressDialog.dismiss();
                // Only code "0" confirms the change. Any other code shows the failure toast and
                // reverts the toggle to its state before the click.
                if(!"0".equals(data.code)){
                    ToastManager.showShort(getActivity(), getString(R.string.commiting_failed)).show();
                    toggleButton.setChecked(!value);
                }else{
                    ToastManager.showShort(getActivity(), getString(R.string.setting_success)).show();
                    // Sets the state again explicitly, so the button matches what the server
                    // accepted.
                    toggleButton.setChecked(value);
                }
            }
        });
    }
    
    private void initToggleButton() {
        appActionUpload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its state before onClick runs, so isChecked() here is
                // already the newly chosen state.
                commitUpload(appActionUpload, "appActionUpload", appActionUpload.isChecked());
            }
        });
        bluetoothUpload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                commitUpload(bluetoothUpload, "bluetoothUpload", bluetoothUpload.isChecked());
            }
        });
        parkingUpload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                commitUpload(parkingUpload, "parkingUpload", parkingUpload.isChecked());
            }
        });
    }

}
