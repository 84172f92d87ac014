/*
 * Uploads one file with its metadata as a form and keeps a transfer record in step with the
 * upload. The load first stores a record in state 6 through FileInfoDao, then builds string fields
 * from the FileInfo, sends the optional thumbnail and the main file to NetManager.SERVICE_UP_LOAD,
 * and parses the reply as JSON. Progress callbacks update that record, remove it at 100 and
 * refresh the UI. Each record is keyed by resource id, type 1 and the SPManager device id, so all
 * three must match across these calls.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.entity.FileInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.FileUploadUtil;
import com.tordalia.roadlens.util.FileUploadUtil.FileUploadInfo;
import com.tordalia.roadlens.util.FileUploadUtil.FileUploadListener;
import com.tordalia.roadlens.util.download.FileInfoDao;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import evvirel.commons.net.http.HttpConnectionManager;
import evvirel.commons.ui.BaseTaskLoader;
import evvirel.commons.util.CodeException;
import evvirel.commons.util.LogManager;

public class FileUploadLoader extends BaseTaskLoader<JSONObject> implements FileUploadListener {

    /**
     * This is the source of every form field and of the record key resourceId; it is set once in
     * the constructor.
     */
    private FileInfo file;
    public FileUploadLoader(Context context,FileInfo file) {
        super(context,false);
        this.file=file;
        HttpConnectionManager.bindApplicationContext(context);
    }

    @Override
    protected JSONObject loadInBackgroundImpl(boolean isUpdate) throws Exception {
        addFi();
        HashMap<String, String> params = new HashMap<String, String>();
        List<FileUploadInfo> fllis = new LinkedList<FileUploadInfo>();
        // File.length gives 0 when the file does not exist, so a missing file is measured as size
        // 0 here.
        long fileSize = file.file.length();
        long thumbFileSize = 0 ;
        InputStream inputStream = new FileInputStream(file.file);
        try {
            FileUploadInfo thumbInfo = null;
            // Without a thumbnail, neither the thumbnail part nor thumbFileSize is sent.
            if (file.thumbImageFile!=null) {
                thumbFileSize = file.thumbImageFile.length();
                thumbInfo = new FileUploadUtil.FileUploadInfo();
                thumbInfo.setFileFormName("thumbImageFile");
                thumbInfo.setFileNewName(file.fileName);
                thumbInfo.setUploadFile(file.thumbImageFile);
                params.put("thumbFileSize", "" + thumbFileSize);
            }
            
            params.put("fileSize", "" + fileSize);
            params.put("fileName", file.fileName);//新文件名称
            // Optional fields such as requestId, location, deviceEventId, vehicleSpeed and
            // vehicleAltitude are added only when non-empty. The other fields are put in even when
            // null.
            if (!TextUtils.isEmpty(file.requestId)) {
                params.put("requestId", file.requestId);
            }
            params.put("fileType", file.fileType);
            params.put("bussinessType", file.bussinessType);
            params.put("eventType", file.eventType);
            params.put("deviceId", file.deviceId);
            params.put("fileCreateTime", file.fileCreateTime);
            params.put("memo", file.memo);
            params.put("md5", file.md5);
            FileUploadInfo mainFile = new FileUploadInfo();
            mainFile.setUploadFile(file.file);
            mainFile.setFileFormName("file");
            mainFile.setFileNewName(file.fileName);
            
            params.put("posLongitude", file.posLongitude);
            params.put("posLatitude", file.posLatitude);
            
            if(!TextUtils.isEmpty(file.location)){
            	params.put("location", file.location);
            }
            
            if (!TextUtils.isEmpty(file.deviceEventId)) {
            	params.put("deviceEventId", file.deviceEventId);
            }
            if (!TextUtils.isEmpty(file.vehicleSpeed)) {
            	params.put("vehicleSpeed", file.vehicleSpeed);
            }
            if (!TextUtils.isEmpty(file.vehicleAltitude)) {
            	params.put("vehicleAltitude", file.vehicleAltitude);
            }
            
            FileUploadInfo[] fs = null;
            // In the form, the thumbnail part comes first when present, followed by the main file
            // under the form name "file".
            if (thumbInfo != null) {
                fs = new FileUploadInfo[] { thumbInfo, mainFile };
            } else {
                fs = new FileUploadInfo[] { mainFile };
            }
            String actionUrl = NetManager.SERVICE_UP_LOAD;
            byte[] result = new byte[0];
            // This loader is passed as the FileUploadListener. Any exception is printed and then
            // rethrown, so the load fails with it.
            try {
                result = FileUploadUtil.uploadForm(params, actionUrl, this, fs);
            } catch (Exception e1) {
                e1.printStackTrace();
                throw e1;
            }
            // The reply bytes are decoded as UTF-8 and parsed as JSON. A body that is not JSON, or
            // that lacks "result", throws before the log line below runs.
            String strResult = new String(result, "UTF-8");
            JSONObject json = new JSONObject(strResult);
            String resultcode = json.getString("result");
            LogManager.logE(FileUploadLoader.class,"result="+strResult);
            // Only result "0" returns the JSON. Any other code, for example "1", becomes a
            // CodeException that carries that code and resultNote.
            if ("0".equals(resultcode)) {

            } else {
                throw new CodeException(resultcode,json.getString("resultNote"));
            }
            return json;
        }finally{
            // This closes the stream opened on the main file on both the normal path and the
            // throwing path.
            inputStream.close();
        }
    }
    
    /**
     * It replaces any earlier record for this resource, type and device with a fresh one in state
     * 6, so repeated uploads of one resource leave a single record.
     */
    private void addFi(){
FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
com.tordalia.roadlens.util.download.FileInfo fi=new com.tordalia.roadlens.util.download.FileInfo(file);
fi.setState(6);
FileInfoDao.getInstance().add(fi);
}

    @Override
    public boolean onProgressUpdate(int progress, int uploadBytes, int totalBytes) {
        FileInfoDao.getInstance().updateProgressByResourceidAndTypeAndDeviceId(file.resourceId, 1, progress, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
        if (progress ==100) {
            FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));


            Intent intent=new Intent();
            intent.setAction("ACTION_REFRESH_DOWNLOAD_UPLOAD_COUNT");
            MyApplication.APP_CONTEXT.sendBroadcast(intent);
        }
        PhotoDownloadService.notifyUiUpdate(MyApplication.APP_CONTEXT);
        return true;
    }

    @Override
    protected void onReleaseData(JSONObject data) {
        
    }
}
