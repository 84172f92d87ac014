/*
 * Inflates a footer layout that holds a loading child and a failure child, and switches which one
 * is visible. toFailure makes a tap on the failure child run the given retry action and records
 * the state that isFailure reports. toLoading restores the loading child and clears that flag.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tordalia.roadlens.R;

public class FooterLoadingView {
    private View view;
    private View loading;
    private View failure;

    private boolean isFailure = false;

    public FooterLoadingView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.footer_loading, null);
        loading = view.findViewById(R.id.loading);
        failure = view.findViewById(R.id.failure);
    }

    public View getView() {
        return view;
    }

    public void toLoading() {
        loading.setVisibility(View.VISIBLE);
        failure.setVisibility(View.GONE);
        isFailure = false;
    }

    /**
     * retry must be non-null, but it is only run when the failure view is tapped. Each call
     * replaces the click listener, so the latest runnable wins. toLoading hides the view without
     * removing the listener.
     */
    public void toFailure(final Runnable retry) {
        loading.setVisibility(View.GONE);
        failure.setVisibility(View.VISIBLE);
        failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
        isFailure = true;
    }

    public boolean isFailure() {
        return isFailure;
    }
}
