package com.tordalia.app.event;

/**
 * 绑定车卡成功.
 */
public class UpdateBandEvent {

}
