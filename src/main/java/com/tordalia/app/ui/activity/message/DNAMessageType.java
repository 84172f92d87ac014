package com.tordalia.app.ui.activity.message;

/**
 * 消息类型: the msgType codes the app lists (MsgListPageBean.MsgItem.msgType and the month reports
 * DetectionActivity opens). getNewMsgCount counts of other types are not shown.
 */
public class DNAMessageType {

	/** 普通消息 */
	public static final int NORMAL = 0;
	/** 车辆告警、在线留档 */
	public static final int VEHICLE_ALARM = 1;
	/** 贷款车 */
	public static final int LOAN_VEHICLE = 2;
	/** 月报 (MessageMonthListActivity) */
	public static final int MONTH_REPORT = 55;

	public static Integer[] getTypes() {
		return new Integer[] { NORMAL, VEHICLE_ALARM, LOAN_VEHICLE, MONTH_REPORT };
	}
}
