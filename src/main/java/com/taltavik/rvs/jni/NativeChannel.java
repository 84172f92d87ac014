/*
 * Holds a lazily created singleton that declares JNI calls for a custom push channel. Its use is
 * bracketed by init and destroy. Video and audio push are started and stopped per channel id.
 */
package com.taltavik.rvs.jni;

public class NativeChannel {
    private static NativeChannel instance;

    private NativeChannel() {

    }

    public static NativeChannel getInstance() {
        if (instance == null) {
            instance = new NativeChannel();
        }

        return instance;
    }

    public native int init();  //初始化自定义通道

    public native int destroy();   //解初始化自定义通道

    public native long pushVideoStart(long channelId, int channel, int videoCodeccFccID);   //启动视频推流
    public native int pushVideoStop(long channelId);    //停止视频推流

    public native long pushAudioStart(long channelId, int channel); //启动音频推流
    public native int pushAudioStop(long channelId);    //停止音频推流
}
