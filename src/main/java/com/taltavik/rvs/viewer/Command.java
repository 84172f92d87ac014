/*
 * Sends control requests to a remote streamer identified by a cid and routes the replies back.
 * Most requests forward directly to NativeCommand and return its result unchanged. Custom commands
 * and chunked custom data are framed as a 512-byte header block followed by the payload. Replies
 * arrive by two routes: CbpSys messages from sources 26 and 28 go through onRecvMsg to the command
 * or query callback. Chunked data goes through internalDataReceiverListener, which buffers parts
 * per cid and description in fileDataList until the last part arrives. init must succeed before
 * CbpSys replies are routed; destroy undoes it so init can run again.
 */
package com.taltavik.rvs.viewer;

import com.taltavik.cbp.CbpMessage;
import com.taltavik.cbp.CbpSys;
import com.taltavik.cbp.CbpSysCb;
import com.taltavik.rvs.internal.AvsLog;
import com.taltavik.rvs.jni.NativeCommand;
import com.taltavik.rvs.viewer.callback.CommandCallback;
import com.taltavik.rvs.viewer.callback.CustomCommandListener;
import com.taltavik.rvs.viewer.callback.CustomDataReceiveListener;
import com.taltavik.rvs.viewer.callback.CustomDataRecvCallback;
import com.taltavik.rvs.viewer.callback.QueryCommandCallback;
import com.taltavik.rvs.viewer.constant.CameraRotateType;
import com.taltavik.rvs.viewer.constant.RvsWifiEncryptType;
import com.taltavik.rvs.viewer.exception.IllegalCommandIDException;
import com.taltavik.rvs.viewer.exception.IllegalParamException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements CbpSysCb so that CbpSys can deliver reply messages to onRecvMsg once init has
 * registered this instance.
 */
public final class Command implements CbpSysCb{
	private static final String TAG = "Command";
	/**
	 * Keeps init from initialising the native layer and registering with CbpSys a second time;
	 * destroy clears it.
	 */
	private boolean isInit = false;
	private NativeCommand nativeCommand;
	private CommandCallback cmdCallback;						// 之前的老命令回调
	private QueryCommandCallback queryCallback;				// 之前的老命令回调
	
	/**
	 * Holds one entry for each (cid, description) pair whose chunked transfer is still in
	 * progress. Entries are added by addFileData and removed when the final part is handled or
	 * when too many parts arrive.
	 */
	private ArrayList<ReceiveFileDataInfo> fileDataList = new ArrayList<ReceiveFileDataInfo>();
	/**
	 * Chunk size used by the chunked sendCustomData. For example, 5000 bytes are sent as 3 parts
	 * of 2048, 2048 and 904 bytes.
	 */
	public static final int PART_FILE_LENGTH = 2 * 1024;
	
	public static final int PTZMOVECTRL_PTZ = 0;
	public static final int PTZMOVECTRL_MOVE = 1;
	
	
	/**
	 * The receiver listener is attached here and again in init, because destroy sets it to null;
	 * attaching it again in init lets a destroyed instance be reused.
	 */
	Command(){
		nativeCommand = NativeCommand.getInstance();
		// 设置用于接收内部回调的回调接口
		nativeCommand.setInternalDataReceiverListener(internalDataReceiverListener);
	}
	
	
	/**
	 * Returns true at once if already initialised. If the native init returns non-zero, it returns
	 * false and leaves isInit false, so a later call tries again.
	 */
	boolean init() {
		if (isInit) { return true;}
		int res = nativeCommand.init();
		if (res != 0) {return false;}
		else {
			// Subscribes to the two message sources that onRecvMsg dispatches on; without this, no
			// status or query replies reach the callbacks.
			CbpSys.registerCallBack(26, this);
			CbpSys.registerCallBack(28, this);
			nativeCommand.setInternalDataReceiverListener(internalDataReceiverListener);
			isInit = true;
			return true;
		}
	}
	
	
	/**
	 * Unregisters from both sources before tearing down the native side, so no replies are
	 * dispatched into a destroyed instance.
	 */
	void destroy() {
		CbpSys.unregisterCallBack(26, this);
		CbpSys.unregisterCallBack(28, this);
		nativeCommand.setInternalDataReceiverListener(null);
		nativeCommand.destroy();
		isInit = false;
	}
	
	
	/**
	 * A null callback is allowed; the message handlers then drop status replies.
	 */
	public void setCmdCallback(CommandCallback cb) {
		cmdCallback = cb;
	}
	
	
	/**
	 * A null callback is allowed; time-zone, SD-card and Wi-Fi replies are then dropped.
	 */
	public void setQueryCmdCallback(QueryCommandCallback cb) {
		queryCallback = cb;
	}
	
	
	/**
	 * @deprecated Use {@link #setOnCustomDataReceiveListener(CustomDataReceiveListener)} instead.
	 */
	@Deprecated
	public void setCustomDataRecvCallback(CustomDataRecvCallback callback) {
		nativeCommand.setCustomDataRecvCallback(callback);
	}
	
	
	public long changeStreamerLoginUserPwd(final long cid, final String newUser, final String newPassword) {
		return nativeCommand.setRmtLoginInfo(cid, newUser, newPassword);
	}
	
	
	public long changeStreamerEncoderQulity(final long cid, final int streamType, final int newWidth, final int newHeight, 
			final int newBitrate, final int newFPS, final int keyframeInterval) {
		return nativeCommand.setRmtStreamQuality(cid, streamType, newWidth, newHeight, newBitrate, newFPS, keyframeInterval);
	}
	
	
	public long forceIFrame(final long cid, int groupID, int camID) {
		return nativeCommand.requestRmtIframe(cid, groupID, camID);
	}
	
	
	/**
	 * rotateType must be non-null, because its intValue is read to build the native argument.
	 */
	public long cameraRotate(final long cid, int camID, final CameraRotateType rotateType) {
		return nativeCommand.rotateRmtCamera(cid, camID, rotateType.intValue());
	}
	
	
	public long switchTorch(final long cid, int camID) {
		return nativeCommand.switchRmtCamTorch(cid, camID);
	}
	
	
	public long switchFrontRearCamemar(final long cid) {
		return nativeCommand.switchRmtFrontRearCam(cid);
	}
	
	
	public long setStreamerTimeZone(final long cid, final String timeZone, int gmtOffset, boolean useDST) {
		return nativeCommand.setStreamerTimeZone(cid, timeZone, gmtOffset, useDST);
	}
	
	
	public long formatStreamerSDCard(final long cid) {
		return nativeCommand.formatStreamerSDCard(cid);
	}
	
	
	/**
	 * wifiType must be non-null, because its intValue is passed to the native call.
	 */
	public long setStreamerWifi(final long cid, String ssid, final RvsWifiEncryptType wifiType, final String password) {
		return nativeCommand.setStreamerWifi(cid, ssid, wifiType.intValue(), password);
	}
	
	
	public long ctrlPTZorMove(final long cid, int moveMode, int action, int cameraID, int speed, int duration){
		return nativeCommand.ptzMoveCtrl(cid, moveMode, action, cameraID, speed, duration);
	}
	
	
	public long reqStreamerTimeZone(final long cid) {
		return nativeCommand.requestStreamerTimeZone(cid);
	}
	
	
	public long reqStreamerSDCardInfo(final long cid) {
		return nativeCommand.requestStreamerSDCardInfo(cid);
	}
	
	
	public long reqStreamerWifiStatus(final long cid) {
		return nativeCommand.requestStreamerWifiStatus(cid);
	}
	
	
	public long switchCamColorMode(final long cid) {
		return nativeCommand.switchCamColorMode(cid);
	}
	
	
	/**
	 * 使用内部高速传输通道，发送自定义数据.
	 * @param data 发送的数据
	 * @deprecated
	 */
	@Deprecated
	public boolean sendQuickCustomData(final long remoteCid, final byte[] data){
		// Converts the native status code to a boolean: only 0 counts as success.
		return nativeCommand.quickSendCustomData(remoteCid, data)==0;
	}
	
	
	/**
	 * @deprecated 
	 */
	@Deprecated
	public boolean sendCustomData(final long remoteCid, final byte[] data) {
		return nativeCommand.sendCustomData(remoteCid, data)==0;
	}
	
	
	/**
	 * 将数据分块发送，适用于较大的自定义数据.
	 * @return 所有分块都发送成功返回true
	 */
	public boolean sendCustomData(final long remoteCid, final String dataDescription, final byte[] data) {
		// Rejects a null description, a description longer than 128 characters, or null data by
		// throwing IllegalParamException before anything is sent.
		if (dataDescription == null) {
			throw new IllegalParamException("dataDescription should not be null!");
		}
		if (dataDescription.length() > 128) {
			throw new IllegalParamException("dataDescription's length should <= 128");
		}
		
		if (data == null) {
			throw new IllegalParamException("data should not be null!");
		}
		
		int totalLength = data.length;
		// Ceiling division of the length by the chunk size. Empty data gives 0 parts, so the loop
		// is skipped and true is returned with nothing sent.
		int totalPartCount = totalLength / PART_FILE_LENGTH;
		if (totalLength % PART_FILE_LENGTH != 0) totalPartCount++;
		
		AvsLog.i(Command.class, "sendCustomData()", "file length=" + totalLength + ", totalPart=" + totalPartCount);
		int start = 0;
		int end = 0;
		byte[] partData;
		boolean result = true;
		for(int i=0; i<totalPartCount; i++){
			// The last part ends at totalLength to include the shorter tail. Earlier parts advance
			// end by one full chunk. With 5000 bytes the ranges are 0–2048, 2048–4096 and
			// 4096–5000.
			if (i == totalPartCount-1){
				// 最后一块
				end = totalLength;
			}
			else{
				end += PART_FILE_LENGTH;
			}
			
			partData = Arrays.copyOfRange(data, start, end);
			start += PART_FILE_LENGTH;
			
			// 3 为文件分块数据的命令类型
			boolean r = sendInternalCustomData(remoteCid, 3, i, totalPartCount, dataDescription, partData, null);
			// A failed part does not stop the loop; the remaining parts are still sent, and the
			// method returns false at the end.
			if (r == false){
				// 有一个错误，即认为错误
				result = false;
			}
		}
		return result;
	}
	
	
	public void setOnCustomDataReceiveListener(CustomDataReceiveListener listener) {
		onCustomDataReceiveListener = listener;
	}
	
	
	public void setOnCustomCommandListener(CustomCommandListener listener){
		nativeCommand.setOnUserCustomCommandListener(listener);
	}
	
	
	/**
	 * Finds the entry for this cid and description by linear search and appends the part, or
	 * creates a new entry. Parts are kept in arrival order, not by index. The assembler reads
	 * parts.get(i) as part i, so correct reassembly depends on parts arriving in order. Never
	 * returns null.
	 */
	private ReceiveFileDataInfo addFileData(long cid, InternalCommand.StreamerFileCommand.PartFileInfo part){
		ReceiveFileDataInfo info = null;
		boolean isNewInfo = true;
		for(int i=0; i<fileDataList.size(); i++){
			info = fileDataList.get(i);
			if (info.remoteCid == cid && info.fileDiscription.equals(part.fileDiscription)){
				info.parts.add(part);
				isNewInfo = false;
				break;
			}
		}
		
		if (isNewInfo){
			info = new ReceiveFileDataInfo(cid, part.fileDiscription, part);
			fileDataList.add(info);
		}
		return info;
	}
	
	
	/**
	 * Removes the first entry matching cid and description; does nothing if there is none.
	 */
	private void removeFileData(long cid, InternalCommand.StreamerFileCommand.PartFileInfo part){
		ReceiveFileDataInfo info = null;
		for(int i=0; i<fileDataList.size(); i++){
			info = fileDataList.get(i);
			if (info.remoteCid == cid && info.fileDiscription.equals(part.fileDiscription)){
				fileDataList.remove(info);
				break;
			}
		}
	}
	
	
	/**
	 * 发送自定义命令
	 * @param remoteCid
	 * @param commandID 命令ID
	 * @param commandContent 命令内容（长度和格式由客户自己定义）
	 * @return 发送请求成功，返回true；否则返回false.
	 */
	public boolean sendCustomCommand(final long remoteCid, int commandID, String commandContent){
		// 1. 校验命令ID
		if (commandID <= 1000){
			throw new IllegalCommandIDException("commandID must > 1000.");
		}
		// 2. 将命令头处理成唯一的命令头字符串
		String head = InternalCommand.CommonCommand.getCommandHeadString(commandID, 0);
		if (head==null){
			AvsLog.i(Command.class, "sendCustomCommand()", "getCommandHeadString() : can not cust command head to json.");
			return false;
		}
		else{
			// 命令头固定占 512 字节
			byte[] headBuffer = new byte[512];
			byte[] temp = head.getBytes();
			System.arraycopy(temp, 0, headBuffer, 0, temp.length);
			
			// A null commandContent throws NullPointerException here.
			byte[] contentTemp = commandContent.getBytes();
			// The frame is the 512-byte head followed by the content; content "abc" gives a
			// 515-byte buffer.
			byte[] contentBuffer = new byte[512 + contentTemp.length];
			System.arraycopy(headBuffer, 0, contentBuffer, 0, headBuffer.length);
			System.arraycopy(contentTemp, 0, contentBuffer, 512, contentTemp.length);
			// 3. 发送用户数据
			return nativeCommand.sendCustomData(remoteCid, contentBuffer)==0;
		}
	}
	
	
	/**
	 * Same framing and ID check as the three-argument form, but it passes commandID and the
	 * listener to the native send, which that form does not.
	 */
	public boolean sendCustomCommand(final long remoteCid, int commandID, String commandContent, final CustomCommandListener customCommandlistener){
		// 1. 校验命令ID
		if (commandID <= 1000){
			throw new IllegalCommandIDException("commandID must > 1000.");
		}
		// 2. 将命令头处理成唯一的命令头字符串
		String head = InternalCommand.CommonCommand.getCommandHeadString(commandID, 0);
		if (head==null){
			AvsLog.i(Command.class, "sendCustomCommand()", "getCommandHeadString() : can not cust command head to json.");
			return false;
		}
		else{
			byte[] headBuffer = new byte[512];
			byte[] temp = head.getBytes();
			System.arraycopy(temp, 0, headBuffer, 0, temp.length);
			
			byte[] contentTemp = commandContent.getBytes();
			byte[] contentBuffer = new byte[512 + contentTemp.length];
			System.arraycopy(headBuffer, 0, contentBuffer, 0, headBuffer.length);
			System.arraycopy(contentTemp, 0, contentBuffer, 512, contentTemp.length);
			// 3. 发送用户数据
			return nativeCommand.sendCustomData(remoteCid, contentBuffer, commandID, customCommandlistener)==0;
		}
	}
	
	
	/**
	 * Package-private variant with no ID range check. It takes a sub-command ID and raw bytes;
	 * content must be non-null.
	 */
	boolean sendInternalCommand(final long remoteCid, int commandID, int subCommandID, byte[] content, final CustomCommandListener customCommandlistener){
		// 将命令头处理成唯一的命令头字符串
		String head = InternalCommand.CommonCommand.getCommandHeadString(commandID, subCommandID);
		if (head==null){
			AvsLog.i(Command.class, "sendInternalCommand()", "getCommandHeadString() : can not cust command head to json.");
			return false;
		}
		else{
			byte[] headBuffer = new byte[512];
			byte[] temp = head.getBytes();
			System.arraycopy(temp, 0, headBuffer, 0, temp.length);
			
			byte[] contentBuffer = new byte[512 + content.length];
			System.arraycopy(headBuffer, 0, contentBuffer, 0, headBuffer.length);
			System.arraycopy(content, 0, contentBuffer, 512, content.length);
			// 发送用户数据
			return nativeCommand.sendCustomData(remoteCid, contentBuffer, commandID, customCommandlistener)==0;
		}
	}
	
	
	/**
	 * Builds the header from the part count, part index and description instead of a command head;
	 * the framing is otherwise the same 512-byte layout.
	 */
	boolean sendInternalCustomData(final long remoteCid, int commandID, int partIndex, int totalPartCount, String fileDiscription, byte[] content, final CustomCommandListener customCommandlistener){
		// 将命令头处理成唯一的命令头字符串
		String head = InternalCommand.StreamerFileCommand.Send.getSendCommandHeader(totalPartCount, partIndex, fileDiscription);
		if (head==null){
			AvsLog.i(Command.class, "sendInternalCustomData()", "getCommandHeadString() : can not cust command head to json.");
			return false;
		}
		else{
			byte[] headBuffer = new byte[512];
			byte[] temp = head.getBytes();
			System.arraycopy(temp, 0, headBuffer, 0, temp.length);
			
			byte[] contentBuffer = new byte[512 + content.length];
			System.arraycopy(headBuffer, 0, contentBuffer, 0, headBuffer.length);
			System.arraycopy(content, 0, contentBuffer, 512, content.length);
			// 发送用户数据
			return nativeCommand.sendCustomData(remoteCid, contentBuffer, commandID, customCommandlistener)==0;
		}
	}


	/**
	 * Reassembles chunked data sent by the chunked sendCustomData. Only command type 3 is handled;
	 * other command IDs are ignored.
	 */
	private NativeCommand.InternalDataReceiverListener internalDataReceiverListener = new NativeCommand.InternalDataReceiverListener() {
		@Override
		public void onReceiveCustomData(long callID, long commandID, String header, byte[] data){
			// 3 为文件分块数据的命令类型
			if (3L == commandID){
				AvsLog.i(Command.class, "internalDataReceiverListener : onReceiveCustomData()", "get part file, header= :" + header);
				InternalCommand.StreamerFileCommand.PartFileInfo part = InternalCommand.StreamerFileCommand.Get.getFile(header, data);
				// Drops parts whose header cannot be parsed, that lack a description, or whose
				// index falls outside 0 to totalPart−1, before anything is buffered.
				if (part == null || part.fileDiscription == null
						|| part.totalPart <= 0 || part.index < 0 || part.index >= part.totalPart) {
					AvsLog.i(Command.class, "internalDataReceiverListener : onReceiveCustomData()", "invalid part header.");
					return;
				}
				ReceiveFileDataInfo info = addFileData(callID, part);
				if (info == null) return;
				// More buffered parts than declared (for example, a fourth part when totalPart is
				// 3) discards the whole entry, so a later transfer starts fresh.
				if (info.parts.size() > part.totalPart) {
					// 分块数量超过声明的总数，丢弃缓存数据
					removeFileData(callID, part);
					AvsLog.i(Command.class, "internalDataReceiverListener : onReceiveCustomData()", "too many file parts.");
					return;
				}
				
				// 判断是否已经接收完成
				if (part.index == part.totalPart - 1){
					// 收到最后一块
					boolean allRecv = true;
					byte[] result = null;
					for(int i=0; i<part.totalPart; i++){
						// Any missing slot or a part with null data marks the transfer as
						// incomplete.
						if (i >= info.parts.size() || info.parts.get(i) == null || info.parts.get(i).fileData == null){
							// 有一块文件下载失败
							allRecv = false;
							break;
						}
						else {
							// Concatenates the parts in list order. Parts of 2048, 2048 and 904
							// bytes yield a 5000-byte result.
							if (result == null){
								result = info.parts.get(i).fileData;
							}
							else{
								byte[] arr = info.parts.get(i).fileData;
			                    byte[] arr_result = new byte[result.length + arr.length];
			                    System.arraycopy(result, 0, arr_result, 0, result.length);
			                    System.arraycopy(arr, 0, arr_result, result.length, arr.length);
			                    result = arr_result;
							}
						}
					}
					
					// The listener receives the assembled bytes on success or null on failure;
					// with no listener the outcome is only logged.
					if (allRecv){
						// 所有分文件都收到了，回调出去
						if (onCustomDataReceiveListener != null){
							onCustomDataReceiveListener.onReceiveCustomData(callID, part.fileDiscription, result);
						}
						AvsLog.i(Command.class, "internalDataReceiverListener : onReceiveCustomData()", "get all file parts.");
					}
					else {
						// 下载失败
						if (onCustomDataReceiveListener != null){
							onCustomDataReceiveListener.onReceiveCustomData(callID, part.fileDiscription, null);
						}
						AvsLog.i(Command.class, "internalDataReceiverListener : onReceiveCustomData()", "get file error.");
					}
					
					// 最后，从缓存数组中删除相关数据
					removeFileData(callID, part);
				}
			}
		}
	};
	
	
	/**
	 * Buffer for one in-progress transfer, keyed by remote cid and description and created with
	 * its first received part.
	 */
	private class ReceiveFileDataInfo{
		public long remoteCid;
		public String fileDiscription;
		public ArrayList<InternalCommand.StreamerFileCommand.PartFileInfo> parts;
		
		public ReceiveFileDataInfo(long cid, String description, InternalCommand.StreamerFileCommand.PartFileInfo first){
			parts = new ArrayList<InternalCommand.StreamerFileCommand.PartFileInfo>();
			remoteCid = cid;
			fileDiscription = description;
			parts.add(first);
		}
	}
	
	
	/**
	 * Set by setOnCustomDataReceiveListener. When it is null, completed transfers are still
	 * removed from the buffer but their data is dropped.
	 */
	private CustomDataReceiveListener onCustomDataReceiveListener;
	private CustomCommandListener customCommandListener;
	
	/**
	 * Keeps the listener and hands it to the native layer.
	 */
	void setInternalCommandListener(CustomCommandListener listener){
		customCommandListener = listener;
		nativeCommand.setInternalCommandListener(customCommandListener);
	}
	
	
	/**
	 * 请求老的IPC设置报警录像功能
	 * @param cid  远程服务端连接id
	 */
	 public int setOldIPCAlarm( long cid,  boolean camctlconfigProperty, String alaramConfigAlarm,
	            boolean alarmMotion,  boolean alarmAudio, int audioAlarmLvlEx, int alarmTime, 
	            int endAlarmtime, int subCommand) {
	     // Boolean flags are passed to the native call as 1 or 0.
	     return nativeCommand.setOldIPCAlarm(cid,(camctlconfigProperty?1:0),alaramConfigAlarm,
	             (alarmMotion?1:0),(alarmAudio?1:0),audioAlarmLvlEx,alarmTime,endAlarmtime,subCommand);
	   }
	 
	
	@Override
	public int onRecvMsg(CbpMessage msg) {
		switch (msg.getSrcPid()){
		case 28:
			handleOldCmdMsg(msg);
			break;
		case 26:
			handleCmdMsg(msg);
			break;
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * Status IDs report the cid from field 0 (default 0) and the status from field 1 (default −1).
	 * ID 50 reads the time zone from fields 100–102, ID 90 reads SD-card byte counts from fields
	 * 300 and 301, and ID 120 reads Wi-Fi status from field 400. Other IDs are ignored.
	 */
	private void handleOldCmdMsg(CbpMessage msg){
		switch (msg.getMsgID()) {
		case 0:
		case 10:
		case 40:
		case 60:
		case 70:
		case 80:
		case 100:
		case 110:
		case 130:
		case 140:
			if (cmdCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				int status = msg.getUI(1, -1);
				cmdCallback.onCmdRequestStatus(cid, status);
			}
			break;
		case 50:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				String timeZone = msg.getStr(100);
				int offset = msg.getUI(101, -1);
				int dst = msg.getUI(102, -1);
				queryCallback.onReqStreamerTimeZone(cid, timeZone, offset, dst);
			}
			break;
		case 90:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				long totalBytes = msg.getXXLSIZE(300, 0);
				long freeBytes = msg.getXXLSIZE(301, 0);
				queryCallback.onReqStreamerSDCardInfo(cid, totalBytes, freeBytes);
			}
			break;
		case 120:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				int status = msg.getUI(400, -1);
				queryCallback.onReqStreamerWifiStatus(cid, status);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Decodes the same message IDs and fields as handleOldCmdMsg and calls the same callbacks;
	 * only the source that delivers the message differs.
	 */
	private void handleCmdMsg(CbpMessage msg) {
		switch (msg.getMsgID()) {
		case 0:
		case 10:
		case 40:
		case 60:
		case 70:
		case 80:
		case 100:
		case 110:
		case 130:
		case 140:
			if (cmdCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				int status = msg.getUI(1, -1);
				cmdCallback.onCmdRequestStatus(cid, status);
			}
			break;
		case 50:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				String timeZone = msg.getStr(100);
				int offset = msg.getUI(101, -1);
				int dst = msg.getUI(102, -1);
				queryCallback.onReqStreamerTimeZone(cid, timeZone, offset, dst);
			}
			break;
		case 90:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				long totalBytes = msg.getXXLSIZE(300, 0);
				long freeBytes = msg.getXXLSIZE(301, 0);
				queryCallback.onReqStreamerSDCardInfo(cid, totalBytes, freeBytes);
			}
			break;
		case 120:
			if (queryCallback != null){
				long cid = msg.getXXLSIZE(0, 0);
				int status = msg.getUI(400, -1);
				queryCallback.onReqStreamerWifiStatus(cid, status);
			}
			break;
		default:
			break;
		}
	}
	
}
