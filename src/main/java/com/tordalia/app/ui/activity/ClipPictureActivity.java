package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.Constants;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: shows the picture at extra "path" and cuts from its centre the largest part with the
 * ratio Constants.clipViewWeight : Constants.clipViewHeight. Confirming saves it and returns
 * RESULT_CLIP with "path", the saved file's URI.
 */
public class ClipPictureActivity extends BaseActivtiy {

	public static final int RESULT_CLIP = 10000;

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		setTitles(R.string.local_upload);
		mBitmap = clip(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
		ImageView image = findView(R.id.clip_image);
		image.setImageBitmap(mBitmap);
		findView(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBitmap == null) {
					finish();
					return;
				}
				File file = new File(getFilesDir(), "clip_" + System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream os = new FileOutputStream(file);
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
					finish();
					return;
				}
				Intent data = new Intent();
				data.putExtra("path", Uri.fromFile(file).toString());
				setResult(RESULT_CLIP, data);
				finish();
			}
		});
	}

	/** The centre of the bitmap in the clip ratio, or null for no bitmap. */
	private Bitmap clip(Bitmap source) {
		if (source == null) {
			return null;
		}
		int w = source.getWidth();
		int h = w * Constants.clipViewHeight / Constants.clipViewWeight;
		if (h > source.getHeight()) {
			h = source.getHeight();
			w = h * Constants.clipViewWeight / Constants.clipViewHeight;
		}
		return Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
	}
}
