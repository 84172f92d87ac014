/*
 * Holds one video codec description as public fields, including bitrate and frame-rate limits and
 * a short-typed frame size, with no validation.
 */
package com.quaravia.sipua.entity;

public class VideoCodec {

    public String encodingName;
    public int payload;
    public int clock_rate;
    public int priority;
    public int index;
    public int b_used;
    public int maxBitrate;
    public int minBitrate;
    public int startBitrate;
    public int maxFramerate;
    public int codec_type;
    public short width;
    public short height;
}
