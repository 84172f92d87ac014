/*
 * Runs when the shot animation ends: it hides the shot image, and if the shot was in view, the map
 * is at a large zoom, the page type isn't 1 and upload data is pending, it turns that data into a
 * map resource and places it as a marker.
 */
package com.tordalia.myyAggregation.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tordalia.myyAggregation.bean.Resource;

class ShotAnimEndListener extends AnimatorListenerAdapter {
    final com.tordalia.myyAggregation.activity.MyyMapActivity mapActivity;
    final boolean finalIsInScreen;

    ShotAnimEndListener(com.tordalia.myyAggregation.activity.MyyMapActivity mapActivity, boolean finalIsInScreen) {
        this.mapActivity = mapActivity;
        this.finalIsInScreen = finalIsInScreen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mapActivity.vShotImageView.setVisibility(View.GONE);
        if (finalIsInScreen && mapActivity.curIsBigZoomLevel() && mapActivity.mCurPageType != 1) {
            if (mapActivity.uploadtakealookBean != null) {
                Resource resource = mapActivity.createResFromUploadData(mapActivity.uploadtakealookBean);
                // The coordinates are converted before the icon is set and the resource is added
                // and placed, so the list and the marker both hold the converted position.
                mapActivity.castLatLngFromWgs84ToGcj02(resource);
                mapActivity.setMarkerIconView(resource);
                mapActivity.resourceList.add(resource);
                mapActivity.setMarker(resource, true, true);
            }
        }
    }
}
