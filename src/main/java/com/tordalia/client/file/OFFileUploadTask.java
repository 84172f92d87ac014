/*
 * Uploads one file over HTTP and sends its link as a chat message. The constructor inserts a
 * sending row at progress 0 right away and keeps its Uri. doInBackground posts the length-prefixed
 * header and file bytes to the upload URL and returns the body only on status 200. onPostExecute
 * parses fileUrl and type from that body, sends the message through SmackableImp and updates the
 * same row to 100 or -1.
 */
package com.tordalia.client.file;

import android.app.Service;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.client.aidl.MessageWrapper;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.service.SmackableImp;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OFFileUploadTask extends AsyncTask<String, Integer, String> {

    public static final String TAG = "OFFileUploadTask";

    Service mService;

    SmackableImp mSmackableImp;

    String mToJid;

    File mFile;

    Uri mUri;

    int mType;

    /**
     * Runs on the constructing thread, so the database insert happens before execute is called.
     * The last argument is the recipient JID.
     */
    public OFFileUploadTask(Service pService, SmackableImp pSmackableImp, String pToJid, String path) {
        mService = pService;
        mSmackableImp = pSmackableImp;
        mToJid = pToJid;
        mFile = new File(path);
        mType = ChatProvider.ChatConstants.getFileType(mService, mFile);
        String sendingMessage = mService.getResources().getString(R.string.send_offfile, mFile.getName(), "0%");
        mUri = mSmackableImp.addChatFileToDB(mType, 1, mToJid, sendingMessage, 0, path, 1, System.currentTimeMillis(), mToJid);

    }

    @Override
    protected String doInBackground(String... pParams) {
        // The sender's JID must be passed as the first execute argument, because it fills the from
        // field of the upload header.
        String from = pParams[0];
        // If the file is deleted after construction, the upload is skipped and null is returned,
        // which onPostExecute records as failed.
        if (mFile.exists()) {
            String paraS = OFFileUpHttpHelp.uploadfileParam(mFile.getName(), OFFileUpHttpHelp.getFileType(mFile), from, mToJid, mFile.length());

            byte[] filebytes = OFFileUpHttpHelp.filetobyte(mFile);

            byte[] paramData = OFFileUpHttpHelp.postOflineParam(paraS, filebytes);

            HttpResponse hr = OFFileUpHttpHelp.httpPost(MyApplication.UPFILE_URL, paramData);
            if (hr == null) {
                return null;
            }
            // Any status other than 200, or a body that cannot be read, also ends in null.
            if (hr.getStatusLine().getStatusCode() == 200) {
                try {
                    return EntityUtils.toString(hr.getEntity());
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d(TAG, " hr.code=" + result);
        // Any non-empty body is parsed. The row is marked 100 only after the chat message is sent;
        // a body without "fileUrl" or "type" marks the row as failed.
        if (!TextUtils.isEmpty(result)) {
            String mtypestring = ChatProvider.ChatConstants.getFileTypeString(mType);

            String statusString = mService.getString(R.string.send_file, mtypestring, "Sucess");

            try {
                JSONObject json = new JSONObject(result);

                // A body that is not a JSON object also throws here and takes the same failure
                // branch.
                String url = json.getString("fileUrl");
                String mime_type = json.getString("type");
                MessageWrapper m = new MessageWrapper();
                m.setUrl(url);
                m.setMime_type(mime_type);
                m.setMessage(mtypestring);
                mSmackableImp.setFileMessage(mToJid, m);
                mSmackableImp.updateFileSendProgressInDB(mUri, statusString, 100);
            } catch (JSONException e) {
                e.printStackTrace();
                mSmackableImp.updateFileSendProgressInDB(mUri, mService.getString(R.string.send_file, mtypestring, "Fail"), -1);
            }

        } else {
            String mtypestring = ChatProvider.ChatConstants.getFileTypeString(mType);

            // A null or empty result gets the same Fail text and -1 as a parse failure.
            String statusString = mService.getString(R.string.send_file, mtypestring, "Fail");
            mSmackableImp.updateFileSendProgressInDB(mUri, statusString, -1);
        }
    }

}
