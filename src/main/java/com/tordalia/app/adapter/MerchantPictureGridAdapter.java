/*
 * Drives a grid of at most five square picture cells, sized from the screen width. Each URL gets a
 * cell, followed by one add cell while fewer than five URLs are held. Image cells load their URL
 * through ImageLoader and show a delete area that passes the cell position to the registered
 * DeleteListner; the add cell shows only the add image. The constructor and setDataSourece set the
 * URL list together with its cached size, which getCount and getView read.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MerchantPictureGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	public List<String> urlList;
	private Context mContext;
	private int w_item, h_item;
	/**
	 * Cached size of urlList read in place of urlList.size(), so the list has to change through
	 * setDataSourece for the count to follow.
	 */
	private int urlListSize;

	class Holder {
		RelativeLayout rl;
		LinearLayout llDelete;
		ImageView imageView, imageViewAdd;
	}

	public MerchantPictureGridAdapter(List<String> urlList, Context context) {
		this.urlList = urlList;
		if (this.urlList != null) {
			this.urlListSize = this.urlList.size();
		} else {
			this.urlListSize = 0;
		}
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imagedefault)
				.showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Splits screenWidth minus 80 into five equal square cells, e.g. a screenWidth of 1080
		// gives (1080 - 80) / 5 = 200 per side.
		this.w_item = (MyApplication.screenWidth - 16 * 5) / 5;
		this.h_item = w_item;
	}

	/**
	 * Below five URLs there is one extra add cell, e.g. 3 URLs give 4 cells and none or a null
	 * list give 1; from five on the count stays 5, so URLs past the fifth are not shown.
	 */
	public int getCount() {
		if (this.urlListSize < 5) {
			return this.urlListSize + 1;
		}
		return 5;
	}

	/**
	 * Cells carry no item object; getView reads urlList by position directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("VINCENT:" + position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.merchant_icon_grid, null);
			holder = new Holder();
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.imageView = (ImageView) convertView.findViewById(R.id.user_icon_item_image);
			holder.imageViewAdd = (ImageView) convertView.findViewById(R.id.user_icon_item_add_image);
			holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
			// The cell size is set only at inflation, and recycled cells keep it.
			holder.rl.setLayoutParams(new RelativeLayout.LayoutParams(w_item, h_item));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A position at or past the URL count is the add cell; with five or more URLs every
		// position is below the count, so all cells are images.
		if (position >= this.urlListSize && this.urlListSize != 5) {
			holder.imageView.setVisibility(View.GONE);
			holder.llDelete.setVisibility(View.GONE);
			holder.imageViewAdd.setVisibility(View.VISIBLE);
			holder.imageViewAdd.setImageResource(R.drawable.btn_add_picture);
		} else {
			// A null URL returns the cell as it was, so a recycled cell keeps what it last showed.
			if (urlList.get(position) == null) {
				return convertView;
			}
			holder.imageView.setVisibility(View.VISIBLE);
			holder.llDelete.setVisibility(View.VISIBLE);
			holder.imageViewAdd.setVisibility(View.GONE);

			// All four callbacks are empty, so only options governs the stub, empty-URL image and
			// caching.
			imageLoader.displayImage(urlList.get(position), holder.imageView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
			holder.llDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Receives the position captured for this bind, i.e. the index in urlList;
					// with no listener set a tap does nothing.
					if (listner != null) {
						listner.delete(position);
					}

				}
			});
		}
		return convertView;
	}

	public DeleteListner listner;

	public void setDeleteListener(DeleteListner listner) {
		this.listner = listner;
	}

	public interface DeleteListner {
		public void delete(int position);
	}

	/**
	 * A null list is ignored and keeps the old data and count.
	 */
	public void setDataSourece(List<String> urlList) {
		if (urlList != null) {
			this.urlList = urlList;
			this.urlListSize = this.urlList.size();
			notifyDataSetChanged();
		}

	}
}
