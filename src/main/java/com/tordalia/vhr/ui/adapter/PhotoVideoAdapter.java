/*
 * Shows a grid of file resource thumbnails, each cell a third of the parent's width and half its
 * height, with an overlay view for entries of type "2". Thumbnails load asynchronously through the
 * shared image loader with display options built once from the default picture. setData replaces
 * the list. getView rebinds the image and the overlay on every call so reused cells do not keep
 * content from an earlier item.
 */
package com.tordalia.vhr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.vhr.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoVideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileResource> datas;

    private LayoutInflater inflater;
    private int mHeight;
    private int mWidth;
    protected ImageLoader imageLoader;
    /**
     * Static, so the options are built once on class load and shared by every adapter.
     */
    protected static DisplayImageOptions options =ImageLoaderFactory.getImageOptions(R.drawable.default_pic, R.drawable.default_pic);

    public PhotoVideoAdapter(Context mContext, List< FileResource > datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    
    /**
     * Replaces only the reference; the grid shows the new list after it rebinds, for example after
     * notifyDataSetChanged.
     */
    public void setData( List< FileResource > datas) {
        this.datas = datas;
    }
    
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public FileResource getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_for_photo_video, parent, false);
            // A 900×600 parent yields 300×300 cells; the size is recomputed on reuse to track the
            // parent.
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 2;
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
            mHolder.item_for_image = (ImageView) convertView.findViewById(R.id.item_for_image);
            mHolder.iamge_video = ( ImageView) convertView.findViewById(R.id.iamge_video);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 2;
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
        }
        final FileResource fileResouces = datas.get(position);
        // With no thumbnail URL no load starts, so the cell is reset to the default picture.
        if  (fileResouces.thumbImageUrl != null) {
            imageLoader.getInstance().displayImage(fileResouces.thumbImageUrl, mHolder.item_for_image,options);
        } else {
            // A reused view may still have a load running for its previous item, which would later
            // overwrite the default picture if not cancelled.
            imageLoader.cancelDisplayTask(mHolder.item_for_image);
            mHolder.item_for_image.setImageResource(R.drawable.default_pic);
        }
        // Type "2" shows the overlay; every other type, including null, hides it, which also
        // clears an overlay left on a reused cell.
        if ("2".equals(fileResouces.type)) {
            mHolder.iamge_video.setVisibility(View.VISIBLE);
        } else {
            mHolder.iamge_video.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView item_for_image;
        ImageView iamge_video;
    }

}
