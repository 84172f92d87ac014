/*
 * Sends a multipart/form-data POST that carries ordered text fields followed by one file part per
 * PictureBean, and reports the outcome as a two-element String array. uploadForm writes the text
 * parts first. For each bean it then streams either a JPEG-compressed Bitmap from
 * bitmap2InputStream or a file stream from getFileInputstream, naming every part with createName.
 * It closes the body with the end boundary before reading the response code, and the NET_*
 * constants are the status tags placed in element 0 of the result.
 */
package com.tordalia.myyAggregation.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.net.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 图片网络上传工具类
 */

public class PictureUpDataUtils {
	public static final String CHARSET_NAME="UTF-8";
	//请求道不到指定的地址 返回数据报错
	public static final String NET_FAIL="netFail";
	//网络请求发生异常
	public static final String NET_EXCEPTION="netException";
	//网络请求成功
	public static final String NET_SUCCESS="netSuccess";
	/**
	 * Fixed multipart separator: each part starts with "--" plus this value, and the body ends
	 * with "--" plus this value plus "--". Part content must not contain this sequence.
	 */
	private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";



	/**
	 * 跟文件一起上传表单数据
	 * @param params 要上传的参数(一般参数),有序的Map 请注意传入的params 是有序的Map，如TreeMap,LingkdHashMap及各种排序的Map
	 * @param imgList 需要上传的图片的实体List
	 * @param path 上传地址
	 * @return 请求后返回的结果，如果返回的状态码是500，或者其它错误code 返回后string[0]为连接失败错误，
	 * string[1]返回错误原因；如果是正常的服务器请求 string[0] 返回正常连接成功 ,string[1]返回服务器的response；
	 * 某个文件无法读取时返回null
	 */
	public static String[] uploadForm(Map<String, String> params,
	                                List<PictureBean> imgList,String path) {
		HttpURLConnection conn = null;
		Log.e("uploadForm","urlStr:"+path);
		String[] result = new String[2];
		try {
			StringBuilder sber = new StringBuilder();
			String prefix =  "--"+ BOUNDARY + "\r\n";
			// Field order in the body follows the map's iteration order. For params {a=1} this
			// emits the boundary line, Content-Disposition: form-data; name="a", a blank line,
			// then 1, each ended by CRLF.
			for (String key : params.keySet()) {
				sber.append(prefix);
				sber.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
				sber.append("\r\n");
				sber.append(params.get(key)+ "\r\n");
			}
			String verifyStr = sber.toString();
			//数据结束时的boundary
			byte[] endData = ("--"+BOUNDARY + "--\r\n").getBytes(CHARSET_NAME);
			//总的数据
			byte[] verifyBytes = verifyStr.getBytes(CHARSET_NAME);
			URL url = new URL(path);

			conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+ BOUNDARY);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			OutputStream out = conn.getOutputStream();
			out.write(verifyBytes);
			// Part name and filename are both "pic" plus the bean's num, so a bean with num 3
			// gives name="pic3"; filename="pic3".
			for (PictureBean b : imgList) {
				StringBuilder sb = new StringBuilder();
				sb.append(prefix);
				sb.append("Content-Disposition: form-data;"+ " name=\""+ createName(b)+"\";"+" filename=\"" + createName(b) +"\""+ "\r\n");
				sb.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(sb.toString().getBytes(CHARSET_NAME));

				InputStream in =null;
				// fileType 1 reads the bean's Bitmap and fileType 2 opens the file at videoPath.
				// Any other type, or a missing file, leaves in null, and the method returns null
				// before the end boundary is written or the response is read.
				if(b.fileType == 1){
					in=bitmap2InputStream(b.bmp, 100);
				}else if(b.fileType ==2){
					in=getFileInputstream(b.videoPath);
				}
				if(in!=null){
					int bytes = 0;
					byte[] bufferOut = new byte[1024];
					try {
						while ((bytes = in.read(bufferOut)) != -1) {
							out.write(bufferOut, 0, bytes);
						}
					} finally {
						in.close();
					}
					// CRLF ends the binary content so the next boundary starts on its own line.
					out.write("\r\n".getBytes(CHARSET_NAME));
				}else{
					return null;
				}

			}
			out.write(endData);
			out.close();
			// getResponseCode sends the request and waits. Only 200 counts as success; any other
			// code is returned as text in element 1, and any exception yields NET_EXCEPTION with
			// the exception's class name.
			int code = conn.getResponseCode();
			if (code == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = in.read(b)) != -1) {
					baos.write(b, 0, len);
				}
				byte[] data = baos.toByteArray();
				result[0]=NET_SUCCESS;
				// The whole response body is buffered in memory and decoded as UTF-8.
				result[1]=new String(data, CHARSET_NAME);
			}else {
				result[0]=NET_FAIL;
				result[1]=""+code;
				L.i("请求失败，code="+code);
			}
		} catch (Exception e) {
			result[0]=NET_EXCEPTION;
			result[1]=e.getClass().getName();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
	//图片转图流
	private static InputStream bitmap2InputStream(Bitmap bm,int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// uploadForm passes quality 100; the JPEG bytes are held fully in memory and wrapped in a
		// ByteArrayInputStream.
		bm.compress(Bitmap.CompressFormat.JPEG, quality,baos);
		InputStream is = new ByteArrayInputStream(baos.toByteArray());
		return is;
	}

	//图片名 create
	private static String createFileName(PictureBean b) {
		if(b.fileType == 0){
			return System.currentTimeMillis()+b.num+".jpeg";
		}else{
			return System.currentTimeMillis()+".mp4";
		}

	}
	private static String createName(PictureBean b) {
		return "pic"+b.num;
	}

	//file文件转流
	private static InputStream getFileInputstream(String filePath){
		File file = new File(filePath);
		// Returns null when the path does not exist or cannot be opened, and uploadForm treats
		// null as a failed upload.
		if(!file.exists()){
			return null;
		}
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			return fileInputStream;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		return null;



	}
}
