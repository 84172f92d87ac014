/*
 * Declares one native method that takes a file path and a channel count and returns a byte array.
 */
package com.taltavik.rvs.viewer.util;

public class VoiceEncoder {

	public static native byte[] getEncodeVoiceData(String voicePath, int channelCount);

}
