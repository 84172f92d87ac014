package com.tordalia.app.event;

/**
 * 密码认证成功.
 */
public class MobileApproveEvent {

}
