package com.tordalia.app.event;

/**
 * 点击发送验证码，倒计时开始.
 */
public class SendCodeEvent {

}
