/*
 * Picks a save folder once, when the class loads: the external storage root if storage is mounted
 * and a fixed fallback path otherwise, plus a savePic subfolder. Files are named by the current
 * millisecond. One method only returns a new .mp4 path; the other writes a bitmap there as a JPEG
 * and asks the media scanner to index it.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictrueDownloaderUtil {
    private final static String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private final static String SAVE_REAL_PATH = SAVE_PIC_PATH + "/savePic";
    
    public static String createVideoStorePath() {
        File savedir = new File(SAVE_REAL_PATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        
        // Two calls in the same millisecond get the same name, and the file itself is not created
        // here.
        String imagePath = System.currentTimeMillis() + ".mp4";

        File file = new File(savedir, imagePath);

        return file.getAbsolutePath();
    }

    /**
     * 保存图片
     * 
     * @return 是否保存成功
     */
    public static boolean savePicture(Context context, Bitmap bitmap) {
        File savedir = new File(SAVE_REAL_PATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        String imagePath = System.currentTimeMillis() + ".jpg";
        File file = new File(SAVE_REAL_PATH, imagePath);
        BufferedOutputStream bos = null;
        try {
            if (!file.exists()) {
                // If the folder could not be made, createNewFile or the stream throws an
                // IOException and the method returns false.
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 80 is on a 0 to 100 scale, and the broadcast that follows lets gallery apps
            // see the new file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            
            Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }
}
