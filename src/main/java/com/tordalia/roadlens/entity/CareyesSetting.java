/*
 * Three boolean upload switches, each false unless set.
 */
package com.tordalia.roadlens.entity;

public class CareyesSetting {

	public boolean bluetoothUpload;  //蓝牙自动上传
	public boolean appActionUpload;//自动上传视频
	public boolean parkingUpload;//停车视频数据

}
