/*
 * Sends text fields plus files or bitmaps to a URL as one multipart/form-data POST over
 * HttpURLConnection, and returns the response body. uploadForm first sums the size of every file
 * part so it can report progress. It then writes all text parts, streams each FileUploadInfo as a
 * file part, and writes the closing boundary last. After every 1 KB chunk the optional
 * FileUploadListener is asked whether to continue. Returning false drops the connection and makes
 * the call return null.
 */
package com.tordalia.roadlens.util;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FileUploadUtil {

    /**
     * Separator between form parts; it must match the boundary sent in the Content-Type header,
     * and the body ends with it followed by two dashes.
     */
    private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";

    public static byte[] uploadForm(Map<String, String> textFieldParams, String posturl, FileUploadListener listener, FileUploadInfo... infos) throws IOException {
        // The total is known before any bytes are sent. A bitmap is compressed once here only to
        // count its bytes, since available() on the in-memory stream equals its full length, and
        // it is compressed again later when streamed.
        int totalLength = 0;
        for (FileUploadInfo info : infos) {
            if (info.getUploadFile() != null) {
                totalLength += info.getUploadFile().length();
            } else if (info.getUploadBitmap() != null) {
                totalLength += bitmap2InputStream(info.getUploadBitmap(), 100).available();
            }
        }

        StringBuilder textSB = new StringBuilder();
        // Each text part is a boundary line, a disposition header, a blank line and the value; for
        // example, key id with value 7 yields the boundary, name="id", an empty line and 7.
        for (String key : textFieldParams.keySet()) {
            textSB.append("--" + BOUNDARY + "\r\n");
            textSB.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            textSB.append("\r\n");
            textSB.append(textFieldParams.get(key) + "\r\n");
        }

        byte[] textEntityBytes = textSB.toString().getBytes("UTF-8");// 文本实体区域数据
        byte[] endBoundaryBytes = ("--" + BOUNDARY + "--" + "\r\n").getBytes("UTF-8");

        URL url = new URL(posturl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        OutputStream outputStream = conn.getOutputStream();
        outputStream.write(textEntityBytes);
        int numReadSum = 0;
        for (FileUploadInfo info : infos) {
            String formBound = "Content-Disposition: form-data; name=\"" + info.getFileFormName() +"\"; filename=\""+info.getFileNewName()+"\"\r\n";
            String contentType = "Content-Type: " + info.getContentType() + "\r\n";
            String fileEntity = "--" + BOUNDARY + "\r\n" + formBound + contentType + "\r\n";// header
            byte[] fileEntityBytes = fileEntity.getBytes("UTF-8");
            outputStream.write(fileEntityBytes);

            InputStream inputStream = null;
            // A File wins over a Bitmap when both are set. When neither is set, the method returns
            // null without sending the end boundary.
            if (info.getUploadFile() != null) {
                inputStream = new FileInputStream(info.getUploadFile());
            } else if (info.getUploadBitmap() != null){
                inputStream = bitmap2InputStream(info.getUploadBitmap(), 100);
            }

            if (inputStream != null) {
                int numRead = 0;
                byte[] waitWriteBytes = new byte[1024];
                try {
                    while ((numRead = inputStream.read(waitWriteBytes)) != -1) {
                        outputStream.write(waitWriteBytes, 0, numRead);
                        numReadSum += numRead;
                        // The cast to long keeps numReadSum*100 from overflowing int past about 21
                        // MB; for example, 512 of 2048 bytes gives 25.
                        final int progress = (int) ((long) numReadSum * 100 / totalLength);
                        if (listener != null && !listener.onProgressUpdate(progress, numReadSum, totalLength)) {
                            conn.disconnect();
                            return null;
                        }
                    }
                } finally {
                    inputStream.close();
                }
                // CRLF closes this file part before the next boundary or the end boundary.
                outputStream.write("\r\n".getBytes("UTF-8"));
            } else {
                return null;
            }
        }

        outputStream.write(endBoundaryBytes); // 添加结尾数据
        outputStream.close();

        // getResponseCode completes the request and waits for the reply. Any status other than 200
        // disconnects and throws a RuntimeException, not an IOException.
        int responseCode = conn.getResponseCode();
        if (responseCode != 200) {
            conn.disconnect();
        	throw  new RuntimeException("上传失败，服务器响应code="+responseCode);
        }

        InputStream inputStream = conn.getInputStream();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] tmp = new byte[1024];
        int numRead = 0;
        try {
            // Buffers the whole response body in memory; the finally block closes the stream and
            // disconnects whether or not reading succeeds.
            while ((numRead = inputStream.read(tmp)) != -1) {
                baos.write(tmp, 0, numRead);
            }

            return baos.toByteArray();
        } finally {
            inputStream.close();
            conn.disconnect();
        }
    }

    /**
     * Encodes as PNG into memory; the same encoding is used both for counting bytes and for
     * upload.
     */
    private static InputStream bitmap2InputStream(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    /**
     * Returns the bitmap's pixel memory size through the most specific call the running API level
     * offers.
     */
    private static int getBitmapSize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){  //API 19
            return bitmap.getAllocationByteCount();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();                //earlier version
    }

    /**
     * Returning false cancels the upload; progress is a 0–100 percentage of the summed part sizes.
     */
    public static interface FileUploadListener {
        public boolean onProgressUpdate(int progress, int uploadBytes, int totalBytes);
    }

    /**
     * One file part: the form field name, the filename sent to the server, the content type
     * (octet-stream unless set), and the data as either a File or a Bitmap.
     */
    public static class FileUploadInfo {
        private String fileFormName;
        private File uploadFile;
        private String fileNewName;
        private String contentType = "application/octet-stream";
        private Bitmap uploadBitmap;

        public String getFileFormName() {
            return fileFormName;
        }

        public void setFileFormName(String fileFormName) {
            this.fileFormName = fileFormName;
        }

        public File getUploadFile() {
            return uploadFile;
        }

        public void setUploadFile(File uploadFile) {
            this.uploadFile = uploadFile;
        }

        public String getFileNewName() {
            return fileNewName;
        }

        public void setFileNewName(String fileNewName) {
            this.fileNewName = fileNewName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public Bitmap getUploadBitmap() {
            return uploadBitmap;
        }

        public void setUploadBitmap(Bitmap uploadBitmap) {
            this.uploadBitmap = uploadBitmap;
        }
    }
}
