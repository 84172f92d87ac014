package com.tordalia.app.event;

/**
 * 修改个性签名事件
 */
public class UpdateSignEvent {

}
