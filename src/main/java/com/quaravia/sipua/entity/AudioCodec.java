/*
 * Holds one audio codec description as public mutable fields, with no behavior or validation.
 */
package com.quaravia.sipua.entity;

public class AudioCodec {

    public String encodingName;
    public int payload;
    public int channel_cnt;
    public int clock_rate;
    public int priority;
    public int index;
    public int b_used;
}
