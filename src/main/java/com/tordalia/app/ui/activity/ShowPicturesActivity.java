/*
 * Pages through the picture URLs passed in, one full-screen image per page, starting at the given
 * index; a tap on any image closes the screen. The inner adapter reads the activity's pictures
 * array, so that array is filled before the adapter is attached.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen pictures: extra "show_pictures" (the URLs), opened at extra "show_position".
 */
public class ShowPicturesActivity extends BaseActivtiy {

	private String[] pictures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pictures);
		pictures = getIntent().getStringArrayExtra("show_pictures");
		// A missing extra becomes an empty array, so getCount returns 0 and no page is built.
		if (pictures == null) {
			pictures = new String[0];
		}
		ViewPager pager = findView(R.id.pictures_pager);
		pager.setAdapter(new PicturesAdapter());
		// Set after the adapter so the pager has pages to move to; ViewPager clamps an index
		// outside the page range.
		pager.setCurrentItem(getIntent().getIntExtra("show_position", 0));
	}

	class PicturesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView itself, the value instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ShowPicturesActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(pictures[position], imageView,
					ImageLoaderFactory.getImageOptions(R.drawable.merchant_image_default, R.drawable.merchant_image_default));
			// A tap anywhere closes the viewer.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The page's view has to be added to the container here, as the pager shows only what
			// its adapter adds.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view of a page the pager drops, the counterpart of the add in
			// instantiateItem.
			container.removeView((View) object);
		}
	}
}
