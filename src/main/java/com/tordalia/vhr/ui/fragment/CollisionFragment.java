/*
 * Shows a device's collision photos and videos, each section as one thumbnail, a grid, or an
 * empty-state text. When the view is built, the section contents come from the last lists cached
 * in the photo and video event singletons. Later lists arrive through EventBus and go through
 * changeDataPhoto or changeDataVideo. photoList and videoList are shared with their
 * PhotoVideoAdapter instances, so they are refilled in place and the adapter is notified. Every
 * resource gets the whole section list copied into its fullFileResources, so a tapped item carries
 * its siblings to VideoActivity.
 */
package com.tordalia.vhr.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.RoadlenDeviceResourceListBean;
import com.tordalia.vhr.event.RoadlenDeviceResourcePhotoEvent;
import com.tordalia.vhr.event.RoadlenDeviceResourceVideoEvent;
import com.tordalia.vhr.ui.adapter.PhotoVideoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollisionFragment extends BaseFragment {

    /**
     * Static, so all instances share one options object; the same default_pic drawable is passed
     * as both arguments to the factory.
     */
    private static DisplayImageOptions    options = ImageLoaderFactory.getImageOptions(R.drawable.default_pic, R.drawable.default_pic);
    private ImageLoader                   imageLoader;
    private CarInfo                       mCurrentCarInfo;
    public GridView                       photo_gridview;
    public GridView                       video_gridview;
    /**
     * Backing lists of photoAdapter and videoAdapter; they are only cleared and refilled, never
     * reassigned, so the adapters keep pointing at the live data.
     */
    List<FileResource>                    photoList       = new ArrayList<>();
    List<FileResource>                    videoList       = new ArrayList<>();
    private PhotoVideoAdapter             photoAdapter;
    private PhotoVideoAdapter             videoAdapter;
    private TextView                      photo_more;
    private TextView                      video_more;
    private ImageView                     photo_image;
    private ImageView                     video_image;
    private TextView                      photo_empty_text;
    private TextView                      video_empty_text;
    /**
     * Read at click time to fill the CarUnit user id.
     */
    SharedPreferences sharedPreferences;
    /**
     * The single-video thumbnail is shown and hidden by toggling this container, while the single
     * photo toggles photo_image itself.
     */
    private   RelativeLayout                video_rl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered for the whole
        // fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        imageLoader = ImageLoader.getInstance();
        // The current car is captured once; the "more" handlers read its tachograph device id and
        // object id later.
        mCurrentCarInfo = ApplicationCallBack.getInstance().mCarInfo;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Stores title and position in the arguments bundle so they survive fragment recreation.
     */
    public static CollisionFragment newInstance(String title, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("position", position);
        CollisionFragment fragment = new CollisionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_for_collision, container, false);
        // initView must run first because setListener attaches handlers to the views it finds.
        initView(rootView);
        setListener();
        return rootView;
    }

    private void initView(View rootView) {
        photo_more = (TextView) rootView.findViewById(R.id.photo_more);
        video_more = (TextView) rootView.findViewById(R.id.video_more);
        photo_image = (ImageView) rootView.findViewById(R.id.photo_image);
        video_image = (ImageView) rootView.findViewById(R.id.video_image);
        photo_empty_text = (TextView) rootView.findViewById(R.id.photo_empty_text);
        video_empty_text = (TextView) rootView.findViewById(R.id.video_empty_text);
        video_rl = (RelativeLayout) rootView.findViewById(R.id.video_rl);
        photo_gridview = (GridView) rootView.findViewById(R.id.photo_gridview);
        video_gridview = (GridView) rootView.findViewById(R.id.video_gridview);
        // Uses the cached last result so data already delivered before this view existed is still
        // shown.
        RoadlenDeviceResourceListBean roadlenDeviceResourcePhotoEvent1 = RoadlenDeviceResourcePhotoEvent.getInstance().getRoadlenDeviceResourcePhotoEvent();
        // All four checks must pass: a bean, a non-null list, at least one resource, and the
        // fragment attached; otherwise only the empty text is visible.
        if (roadlenDeviceResourcePhotoEvent1 != null && roadlenDeviceResourcePhotoEvent1.detail.resources != null && roadlenDeviceResourcePhotoEvent1.detail.resources.size() != 0 && isAdded()){
            // Exactly one resource shows the large thumbnail; two or more show the grid instead.
            if (roadlenDeviceResourcePhotoEvent1.detail.resources.size() == 1){
                photo_image.setVisibility(View.VISIBLE);
                photo_gridview.setVisibility(View.GONE);
                photo_empty_text.setVisibility(View.GONE);
                // Loads the first resource's thumbnail URL into the single-image view with the
                // shared options.
                imageLoader.getInstance().displayImage(roadlenDeviceResourcePhotoEvent1.detail.resources.get(0).thumbImageUrl, photo_image, options);
            } else {
                photo_image.setVisibility(View.GONE);
                photo_gridview.setVisibility(View.VISIBLE);
                photo_empty_text.setVisibility(View.GONE);
            }
            photoList.clear();
            photoList.addAll(roadlenDeviceResourcePhotoEvent1.detail.resources);
            // Each item receives the full list, itself included; with 3 resources, each item's
            // fullFileResources ends up holding those same 3.
            for (FileResource item :photoList
                   ) {
                item.fullFileResources.clear();
                item.fullFileResources.addAll(roadlenDeviceResourcePhotoEvent1.detail.resources);
            }
        } else {
            photo_image.setVisibility(View.GONE);
            photo_gridview.setVisibility(View.GONE);
            photo_empty_text.setVisibility(View.VISIBLE);
        }
        // The adapter is created in every branch, even when empty, so the grid always has one and
        // changeDataPhoto can notify it.
        photoAdapter = new PhotoVideoAdapter(getActivity(), photoList);
        photo_gridview.setAdapter(photoAdapter);

        // Same flow as the photo section, except the single-item case toggles video_rl.
        RoadlenDeviceResourceListBean roadlenDeviceResourceVideoEvent1 = RoadlenDeviceResourceVideoEvent.getInstance().getRoadlenDeviceResourceVideoEvent();
        if (roadlenDeviceResourceVideoEvent1 != null && roadlenDeviceResourceVideoEvent1.detail.resources != null && roadlenDeviceResourceVideoEvent1.detail.resources.size() != 0 && isAdded()){
            if (roadlenDeviceResourceVideoEvent1.detail.resources.size() == 1){
                video_rl.setVisibility(View.VISIBLE);
                video_gridview.setVisibility(View.GONE);
                video_empty_text.setVisibility(View.GONE);
                imageLoader.getInstance().displayImage(roadlenDeviceResourceVideoEvent1.detail.resources.get(0).thumbImageUrl, video_image, options);
            } else {
                video_rl.setVisibility(View.GONE);
                video_gridview.setVisibility(View.VISIBLE);
                video_empty_text.setVisibility(View.GONE);
            }
            videoList.clear();
            videoList.addAll(roadlenDeviceResourceVideoEvent1.detail.resources);
            for (FileResource item :videoList
                    ) {
                item.fullFileResources.clear();
                item.fullFileResources.addAll(roadlenDeviceResourceVideoEvent1.detail.resources);
            }
        } else {
            video_rl.setVisibility(View.GONE);
            video_gridview.setVisibility(View.GONE);
            video_empty_text.setVisibility(View.VISIBLE);
        }
        videoAdapter = new PhotoVideoAdapter(getActivity(), videoList);
        video_gridview.setAdapter(videoAdapter);
    }

    private void setListener() {
        photo_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the target unit from the saved user id (empty string if none was stored)
                // and the current car's ids.
                CarUnit currentUnit = new CarUnit();
                String userId = sharedPreferences.getString("userId","");
                currentUnit.userId = userId;
                currentUnit.deviceId = mCurrentCarInfo.tachographDeviceId;
                currentUnit.objId = mCurrentCarInfo.objId;
                //查看更多图片
                com.tordalia.roadlens.fragment.BaseFragment.startVerticalActivity(getActivity(), getString(R.string.vhr_action_bar_picture_title), Constants.TYPE_FRAGMENT_PHOTO,currentUnit);
            }
        });

        // Builds the same CarUnit as photo_more and makes the same startVerticalActivity call.
        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarUnit currentUnit = new CarUnit();
                String userId = sharedPreferences.getString("userId","");
                currentUnit.userId = userId;
                currentUnit.deviceId = mCurrentCarInfo.tachographDeviceId;
                currentUnit.objId = mCurrentCarInfo.objId;
                //查看更多图片
                com.tordalia.roadlens.fragment.BaseFragment.startVerticalActivity(getActivity(), getString(R.string.vhr_action_bar_picture_title), Constants.TYPE_FRAGMENT_PHOTO,currentUnit);
            }
        });

        // This view is only visible when the list holds exactly one item, so index 0 exists when
        // it can be tapped.
        photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileResource item = photoList.get(0);
                // These flags are written onto the shared list entry itself before it goes into
                // the intent, so the change stays on the item in photoList.
                item.isfake = true;
                item.eventType = "1";
                item.isshot = true;
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("TITLE", item.location);
                if (item != null) {
                    intent.putExtra("DATA", item);
                }
                // NEW_TASK is added before starting VideoActivity from the host activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });

        video_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileResource item = videoList.get(0);
                item.isfake = true;
                item.eventType = "1";
                item.isshot = true;
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("TITLE", item.location);
                if (item != null) {
                    intent.putExtra("DATA", item);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });

        // The grid item is fetched from the adapter by position, so it is the entry of photoList
        // at index i.
        photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileResource item = (FileResource) adapterView.getAdapter().getItem(i);
                item.isfake = true;
                item.eventType = "1";
                item.isshot = true;
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("TITLE", item.location);
                if (item != null) {
                    intent.putExtra("DATA", item);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
        video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileResource item = (FileResource) adapterView.getAdapter().getItem(i);
                item.isfake = true;
                item.eventType = "1";
                item.isshot = true;
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("TITLE", item.location);
                if (item != null) {
                    intent.putExtra("DATA", item);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Only called from the photo event handler with a non-empty list. It picks the layout by size,
     * refills photoList in place, links each item to its siblings, then notifies the adapter.
     */
    private void changeDataPhoto(List<FileResource> list){
        if (photoList != null){
            photoList.clear();
        }
        // Size 1 gives the single thumbnail; any larger size gives the grid.
        if (list.size() == 1){
            photo_image.setVisibility(View.VISIBLE);
            photo_gridview.setVisibility(View.GONE);
            photo_empty_text.setVisibility(View.GONE);
            imageLoader.getInstance().displayImage(list.get(0).thumbImageUrl, photo_image, options);
        } else {
            photo_image.setVisibility(View.GONE);
            photo_gridview.setVisibility(View.VISIBLE);
            photo_empty_text.setVisibility(View.GONE);
        }
        photoList.addAll(list);
        for (FileResource item :photoList
                ) {
            item.fullFileResources.clear();
            item.fullFileResources.addAll(list);
        }
        // Without this the grid would keep drawing the old rows even though photoList has changed.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Video counterpart of changeDataPhoto; it toggles video_rl for the single-item case.
     */
    private void changeDataVideo(List<FileResource> list){
        if (videoList != null){
            videoList.clear();
        }
        if (list.size() == 1){
            video_rl.setVisibility(View.VISIBLE);
            video_gridview.setVisibility(View.GONE);
            video_empty_text.setVisibility(View.GONE);
            imageLoader.getInstance().displayImage(list.get(0).thumbImageUrl, video_image, options);
        } else {
            video_rl.setVisibility(View.GONE);
            video_gridview.setVisibility(View.VISIBLE);
            video_empty_text.setVisibility(View.GONE);
        }
        videoList.addAll(list);
        for (FileResource item :videoList
                ) {
            item.fullFileResources.clear();
            item.fullFileResources.addAll(list);
        }
        // Makes the video grid rebind to the refilled videoList.
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * The onEventMainThread naming makes EventBus deliver this on the main thread, so the views
     * can be touched here. A valid list is handed to changeDataPhoto; anything else switches to
     * the empty text.
     */
    public void onEventMainThread(RoadlenDeviceResourcePhotoEvent event) {
        RoadlenDeviceResourceListBean roadlenDeviceResourcePhotoEvent = event.getRoadlenDeviceResourcePhotoEvent();
        if (roadlenDeviceResourcePhotoEvent != null && roadlenDeviceResourcePhotoEvent.detail.resources != null && roadlenDeviceResourcePhotoEvent.detail.resources.size() != 0 && isAdded()){
            changeDataPhoto(roadlenDeviceResourcePhotoEvent.detail.resources);
        } else {
            photo_image.setVisibility(View.GONE);
            photo_gridview.setVisibility(View.GONE);
            photo_empty_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same checks as the photo handler, routed to changeDataVideo.
     */
    public void onEventMainThread(RoadlenDeviceResourceVideoEvent event) {
        RoadlenDeviceResourceListBean roadlenDeviceResourceVideoEvent = event.getRoadlenDeviceResourceVideoEvent();
        if (roadlenDeviceResourceVideoEvent != null && roadlenDeviceResourceVideoEvent.detail.resources != null && roadlenDeviceResourceVideoEvent.detail.resources.size() != 0 && isAdded()){
            changeDataVideo(roadlenDeviceResourceVideoEvent.detail.resources);
        } else {
            video_rl.setVisibility(View.GONE);
            video_gridview.setVisibility(View.GONE);
            video_empty_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops referencing this fragment.
        EventBus.getDefault().unregister(this);
    }
}
