/*
 * Maps the requested stream kind, audio, video or both, to codes 0 to 2 and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 音视频码流获取类型<br>
 */
public enum RevStreamType {
	/**获取音频码流**/
	AUDIO(0),
	/**获取视频码流**/
	VIDEO(1),
	/**获取音视频码流**/
	AV(2);
	private int value;

	private RevStreamType(int value) {
		this.value = value;
	}
	
	/**
	 * Unknown codes default to AUDIO, the same as 0.
	 */
	public static RevStreamType valueOfInt(int nvlaue){
		switch (nvlaue) {
		case 0:
			return AUDIO;
		case 1:
			return VIDEO;
		case 2:
			return AV;
		default:
			return AUDIO;
		}
	}
	public int intValue() {
		return value;
	}

}
