/*
 * Plain holder for one message row, filled by MessageDBHelper queries.
 */
package com.tordalia.app.db;

public class MessageInfo {
	public String _id;
	public int msgtype;
	public String msgbody;
	public String user;
	public int isread;
	public String localtime;
}
