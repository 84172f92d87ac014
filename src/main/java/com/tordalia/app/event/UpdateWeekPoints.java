package com.tordalia.app.event;

/**
 * 七日记录/积分...
 */
public class UpdateWeekPoints {

}
