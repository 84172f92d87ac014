package com.tordalia.app.event;

/**
 * 倒计时事件.
 */
public class CountDownTimeEvent {

}
