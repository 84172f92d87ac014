package com.tordalia.app.event;

/**
 * 是否需要同步，车卡状态
 * @see 提示用户是否需要同步此车卡至车机
 */
public class CardNeedSyncEvent {

}
