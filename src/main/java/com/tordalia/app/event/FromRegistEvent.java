package com.tordalia.app.event;

/**
 * 注册成功通知界面定时关闭.
 */
@Deprecated
public class FromRegistEvent {

}
