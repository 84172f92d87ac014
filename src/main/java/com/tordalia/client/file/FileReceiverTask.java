/*
 * Receives one incoming XMPP file transfer in the background and records the outcome as a chat
 * file row. doInBackground takes the first request and resolves the target file under the download
 * directory. It refuses the request if the canonical path leaves that directory; otherwise it
 * accepts and polls until the transfer ends. The sender's JID, the stream ID and the File are kept
 * in fields for the main-thread step. onPostExecute maps the final status to a text and a progress
 * value, inserts the row through SmackableImp and notifies the service callback.
 */
package com.tordalia.client.file;

import android.app.Service;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.service.SmackableImp;
import com.tordalia.client.service.XMPPServiceCallback;
import com.tordalia.oxygen.util.Logs;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

public class FileReceiverTask extends AsyncTask<FileTransferRequest, Integer, FileTransfer.Status> {
    public static final String TAG = "FileReceiverTask";

    Service mService;

    SmackableImp mSmackableImp;

    XMPPServiceCallback mServiceCallBack;
    String mJID;

    String mPID;

    public FileReceiverTask(Service pService, SmackableImp pSmackableImp, XMPPServiceCallback pServiceCallBack) {
        mService = pService;
        mSmackableImp = pSmackableImp;
        mServiceCallBack = pServiceCallBack;
    }

    File mFile;

    @Override
    protected FileTransfer.Status doInBackground(FileTransferRequest... pParams) {
        // Only the first request is used, so execute must be given at least one.
        FileTransferRequest reques = pParams[0];
        mFile = new File(AndroidUtils.getDownLoadDir(mService), reques.getFileName());
        mJID = mSmackableImp.getJabberID(reques.getRequestor());
        mPID = reques.getStreamID();
        // Checked before accept, so a name such as ../x is turned down without opening a stream.
        // The refused status still reaches onPostExecute, which stores a failed row.
        if (!isInDownloadDir(mFile)) {
            Logs.e(TAG, "Receive file name is outside the download directory.");
            reques.reject();
            return FileTransfer.Status.refused;
        }
        IncomingFileTransfer infiletransfer = reques.accept();
        try {
            infiletransfer.recieveFile(mFile);
            Logs.i(TAG, "Start receive file.");
            // Polls once a second until progress, truncated to an int, reaches 100 or the transfer
            // is done; for example, 0.995 gives 99 and keeps looping.
            while (((int) (infiletransfer.getProgress() * 100.0) != 100) && !infiletransfer.isDone()) {
                try {
                    Thread.sleep(1000);
                    publishProgress((int) (infiletransfer.getProgress() * 100.0));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Receiving thread was interrupoted: " + e.getMessage());
                    return FileTransfer.Status.error;
                }
            }
            Logs.i(TAG, "END receive file. -----------------");
            // A finished transfer reports its own final status, such as error or cancelled. If the
            // loop ended because progress reached 100 before isDone, complete is returned.
            if (infiletransfer.isDone() && infiletransfer.getStatus() != FileTransfer.Status.complete) {
                return infiletransfer.getStatus();
            }
            return FileTransfer.Status.complete;
        } catch (XMPPException e1) {
            return FileTransfer.Status.error;
        }
    }

    /**
     * Compares canonical paths so that .. segments and symlinks are resolved first. The trailing
     * separator makes a sibling such as Download2 fail against the base Download, and the
     * directory itself also fails. Any IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(AndroidUtils.getDownLoadDir(mService), ".").getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.i(TAG, "Receiving file: " + values[0] + " %");
    }

    @Override
    protected void onPostExecute(FileTransfer.Status result) {
        super.onPostExecute(result);
        String ss = "";
        // add this file message
        int mType = ChatProvider.ChatConstants.getFileType(mService, mFile);
        String mtypestring = ChatProvider.ChatConstants.getFileTypeString(mType);

        // Starts at 100, so a status other than the four handled below keeps 100 with an empty
        // suffix. The failure branches set -1.
        int progress = 100;
        if (result.equals(FileTransfer.Status.complete)) {
            ss = mService.getString(R.string.hassucess);
            progress = 100;
            Logs.i(TAG, "Receive file Completed.");
        } else if (result.equals(FileTransfer.Status.cancelled)) {
            ss = mService.getString(R.string.haserror);
            progress = -1;
            Logs.e(TAG, "Receive file Cancelled.");
        } else if (result.equals(FileTransfer.Status.error)) {
            ss = mService.getString(R.string.haserror);
            progress = -1;
            Logs.e(TAG, "Receive file Error.");
        } else if (result.equals(FileTransfer.Status.refused)) {
            ss = mService.getString(R.string.haserror);
            progress = -1;
            Logs.e(TAG, "Receive file Refused.");
        }

        String reciverMessage = mService.getString(R.string.reciver_fileing, (mtypestring + ss));

        // Passes 0 where the upload task passes 1 in the second and seventh arguments. The stream
        // ID goes last, and the absolute path lets the row point at the saved file.
        mFileReciveruri = mSmackableImp.addChatFileToDB(mType, 0, mJID, reciverMessage, progress, mFile.getAbsolutePath(), 0, System.currentTimeMillis(),
                mPID);
        mServiceCallBack.newMessage(mJID, mtypestring);
    }

    Uri mFileReciveruri;

}
