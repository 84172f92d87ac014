/*
 * Launches the system gallery picker or camera on behalf of an Activity through
 * startActivityForResult, and records in actionCode which request was sent. For the camera it
 * first creates an empty JPEG in the album directory and keeps its path in mCurrentPhotoPath.
 * IntentResultCamera later reads that path, so it must follow a call to IntentCameraPhoto on the
 * same instance. A successful capture is displayed; on any other result the file is deleted. The
 * static getGalleryOrientation turns a picked content Uri into a file path.
 */
package com.tordalia.app.countdown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.tordalia.oxygen.util.ImageLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CapturePhoto {


	public static final String FLAG_MY_IMAGE_GRID = "MY_IMG_";
	public static final String FLAG_COUNTDOWN_IMAGE_GRID = "CD_IMG_";
	/**
	 * Request codes the calling Activity compares against in onActivityResult; getAction returns
	 * whichever one was last sent.
	 */
	public static final int ABLUM_RESUTL = 1111;//返回图片库
	public static final int CAMER_RESUTL = 1112;//返回相机拍摄
	private int actionCode;
	private  String mCurrentPhotoPath;// 添加全局变量记录当前拍摄的照片
	private static final String JPEG_FILE_SUFFIX = ".jpg";//照片扩展名
	private Activity mActivity;
	
	/**
	 * 构造方法中传递调用的activity
	 * @param activity
	 */
	public CapturePhoto(Activity activity){
		this.mActivity = activity;
	}
	
	/**
	 * 获取当前拍摄照片的路径
	 * @return
	 */
	public String getCurrentPhotoPath() {
		return mCurrentPhotoPath;
	}
	
	/**
	 * 获取数据返回码
	 * @return
	 */
	public int getAction(){
		return actionCode;
	}
	
	/**
	 * 给文件命名，并返回路径
	 * @param photoType
	 * @return
	 * @throws IOException
	 */
	private File setUpPhotoFile(String photoType) throws IOException {
		File f = createImageFile(photoType);
		mCurrentPhotoPath = f.getAbsolutePath();
		return f;
	}

	/**
	 * 拍照生成文件
	 *
	 * @param photoType
	 * @return
	 * @throws IOException
	 */
	private File createImageFile(String photoType) throws IOException {
		// The timestamp has only second resolution. File.createTempFile inserts random characters
		// between prefix and suffix, so two photos taken in the same second still get distinct
		// names such as "CD_IMG_" + stamp + "_" + random + ".jpg".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = photoType + timeStamp + "_";
		File albumF = ImageManageFileUtils.getAlbumDir(mActivity);
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
		return imageF;
	}

	/**
	 * 调用图库
	 */
	public void IntentGalley(){
		actionCode = ABLUM_RESUTL;
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mActivity.startActivityForResult(galleryIntent, actionCode);
	}
	/**
	 * 调用相机
	 * @param photoType
	 */
	public void IntentCameraPhoto(String photoType) {
		actionCode = CAMER_RESUTL;
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f;
		try {
			f = setUpPhotoFile(photoType);
			mCurrentPhotoPath = f.getAbsolutePath();
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			}else{
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.MediaColumns.DATA, mCurrentPhotoPath);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
			}

		} catch (IOException e) {
			// With the path cleared, the camera still starts but without EXTRA_OUTPUT, and a later
			// cancel finds no file to delete.
			e.printStackTrace();
			mCurrentPhotoPath = null;
		}
		mActivity.startActivityForResult(cameraIntent, actionCode);
	}
	
	/**
	 * 相机拍照的结果处理
	 * @param resultCode
	 * @param imageview
	 */
	public void IntentResultCamera(int resultCode,ImageView imageview){
		// On success the image is loaded from the stored path; a null imageview skips display but
		// keeps the file.
		if(resultCode == Activity.RESULT_OK){
			if (imageview!=null) {
				ImageLoaderFactory.display(getCurrentPhotoPath(), imageview);
			}
		}else if (mCurrentPhotoPath != null) {// 为了防用户新拍照点了取消而没有更新显示，把刚才的照片文件删除。
			File f = new File(mCurrentPhotoPath);
			f.delete();
		}
	}
	/**
	 * 获取图库图片的位置
	 * @param context
	 * @param uriImage
	 * @return
	 */
	public static String getGalleryOrientation(Context context, Uri uriImage){
	    // Despite the name, this returns the file path from the DATA column. If the query gives no
	    // cursor or no row, it falls back to the Uri's own path.
	    String[] projection = {MediaStore.Images.Media.DATA};
	    // The resolver may return a null cursor, for example when the Uri cannot be queried; the
	    // finally block closes a non-null cursor even when the path is returned from inside the
	    // try.
	    Cursor cursor = context.getContentResolver().query(uriImage,projection,null, null,null);
	    if (cursor != null) {
		    try {
			    if (cursor.moveToFirst()) {
	    int orientationColumnIndex = cursor.getColumnIndex(projection[0]);
	    String imagePathLoation = cursor.getString(orientationColumnIndex);
	    return imagePathLoation;
			    }
		    } finally {
			    cursor.close();
		    }
		}
		return uriImage.getPath();

	}
}
