/*
 * Helpers for posting a file to an HTTP upload endpoint. Callers build a JSON header with
 * uploadfileParam, read the file with filetobyte, join the two with postOflineParam into a
 * length-prefixed body, and send it with httpPost. postResponse is a separate HttpURLConnection
 * path that returns a status label and the body as strings and stores cookies. getFileType derives
 * the subtype placed in the header.
 */
package com.tordalia.client.file;

import android.net.http.AndroidHttpClient;

import com.tordalia.app.utils.HttpCookieUtils;
import com.tordalia.oxygen.util.Logs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class OFFileUpHttpHelp {
    public static final String HTTP_AGENT = "CHAT_AGENT";

    public static final String TAG = "OFFileUpHttpHelp";

    /**
     * Returns the response with its body already buffered, because the client is closed in finally
     * and an unbuffered entity could not be read after that. An IOException yields null.
     */
    public static HttpResponse httpPost(String url, byte[] paramsData) {
        AndroidHttpClient httpClient = AndroidHttpClient.newInstance(HTTP_AGENT);
        try {
            HttpProtocolParams.setContentCharset(httpClient.getParams(), "UTF-8");
            HttpPost httpPost = new HttpPost(url);
            // Post过去的参数
            ByteArrayEntity entity = new ByteArrayEntity(paramsData);
            // 这样就可以用POST的方式传送文件了
            httpPost.setEntity(entity);
            HttpResponse httpResp = httpClient.execute(httpPost);
            if (httpResp.getEntity() != null) {
                httpResp.setEntity(new BufferedHttpEntity(httpResp.getEntity()));
            }
            return httpResp;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.close();
            }
        }
        return null;
    }

    /**
     * Returns two strings. Index 0 is "0" once the body has been written, or a label naming the
     * exception kind. Index 1 is the response text, left null when an exception occurs before it
     * is read. Non-200 responses read the error stream, so callers still get the server's body.
     */
    public static String[] postResponse(String url, byte[] paramsData) {
        URL u;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        String[] result = new String[2];
        try {
            long sendTime = System.currentTimeMillis();
            u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(paramsData);
            dos.flush();
            result[0] = "0";
            int code = connection.getResponseCode();
            InputStream inputStream = null;
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            // getContentEncoding reads the Content-Encoding header, which is used below only to
            // detect gzip. The text itself is always decoded as UTF-8.
            String charset = connection.getContentEncoding();
            result[1] = streamToString(inputStream, charset);
            // cookie
            HttpCookieUtils.getInstance();
            // Stores the Set-Cookie header value keyed by the request URI.
            HttpCookieUtils.storeCookie(new URI(url), connection.getHeaderField("Set-Cookie"));
            connection.disconnect();
            Logs.w(TAG, "network time=" + (System.currentTimeMillis() - sendTime) + "ms");
        } catch (IOException e) {
            e.printStackTrace();
            // Maps the IOException subtype to a fixed label in result[0]. The first matching
            // instanceof check wins.
            if (e instanceof ConnectException) {
                result[0] = "ConnectException";
            } else if (e instanceof ConnectTimeoutException) {
                result[0] = "ConnectTimeoutException";
            } else if (e instanceof SocketTimeoutException) {
                result[0] = "SocketTimeoutException";
            } else if (e instanceof UnknownHostException) {
                result[0] = "UnknownHostException";
            } else {
                result[0] = "OtherIOException";
            }
            Logs.d(TAG, "result=" + result[0] + " " + e);
        } catch (Exception e) {
            e.printStackTrace();
            result[0] = "OtherException";
            Logs.d(TAG, "result=" + result[0] + " " + e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Copies the stream in 1 KB chunks into memory and decodes it as UTF-8. Returns null on any
     * failure, including a stream that cannot be read.
     */
    private static String streamToString(InputStream instream, String charset) {
        String result = null;
        int len;
        byte[] buffer = new byte[1024];

        try {
            // get gzip info
            if (charset != null && charset.contains("gzip")) {
                instream = new GZIPInputStream(instream);
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ((len = instream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.close();
            instream.close();

            result = output.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }

        return result;
    }

    /**
     * Returns the MIME subtype guessed from the file name: a.jpg gives image/jpeg and then jpeg.
     * An unknown extension, or a type without exactly one slash, gives png.
     */
    public static String getFileType(File tmpfile) {
        String type = URLConnection.guessContentTypeFromName(tmpfile.getName());
        if (type == null) {
            return "png";
        }
        String[] s = type.split("/");
        if (s.length == 2) {
            return s[1];
        }
        return "png";
    }

    public static String uploadfileParam(String name, String type, String from, String to, long size) {
        return uploadfileParam(name, type, from, to, size, false);
    }

    /**
     * Builds the JSON upload header with name, type, size, from and to. The isAlbumPhoto key is
     * set to the string "true" on every call. A JSONException is only printed, so the returned
     * string then holds just the keys added before it.
     */
    public static String uploadfileParam(String name, String type, String from, String to, long size, boolean isAlbumPhoto) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("type", type);
            json.put("size", size);
            json.put("from", from);
            json.put("to", to);
            json.put("isAlbumPhoto", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads the whole file into memory, so a large file needs that much heap. Returns null for a
     * null or missing file, or when a read fails.
     */
    public static byte[] filetobyte(File tmpfile) {
        byte[] return_value = null;
        if (tmpfile == null)
            return null;

        if (!tmpfile.exists())
            return null;
        try {
            FileInputStream fis = new FileInputStream(tmpfile);
            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            fis.close();
            return_value = output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return return_value;
    }

    // two-byte big-endian length prefix
    private static byte[] intToByte(int i) {
        // For example, 300 becomes 0x01 0x2C.
        byte[] des = new byte[2];
        des[0] = (byte) ((i >> 8) & 0xff);
        des[1] = (byte) (i & 0xff);
        return des;
    }

    /**
     * Lays out the body as two length bytes, then the UTF-8 parameter string, then the file bytes.
     * A 40-byte header and a 1000-byte file give 1042 bytes that start with 0x00 0x28. data must
     * be non-null, and a header longer than 65535 bytes keeps only the low 16 bits of its length.
     */
    public static byte[] postOflineParam(String paramString, byte[] data) {
        byte[] return_value = null;
        try {
            byte[] tmpbytes = paramString.getBytes("utf-8");
            byte[] paramsLength = intToByte(tmpbytes.length);
            ByteArrayBuffer tmpbab = new ByteArrayBuffer(paramsLength.length + tmpbytes.length + data.length);
            tmpbab.append(paramsLength, 0, paramsLength.length);
            tmpbab.append(tmpbytes, 0, tmpbytes.length);
            tmpbab.append(data, 0, data.length);
            return_value = tmpbab.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return return_value;
    }
}
