/*
 * Holds the integer codes for service-side platform types as plain int constants, not an enum, and
 * turns a code into its constant's name for display. The codes 0x0 to 0x7 use the same numbers as
 * RvsOSType.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 服务端类型<br>
 */
public class StreamerType {

	/** 未知服务端类型 **/
	public static final int SER_TYPE_DEFAULT = 0x0;
	/** Windows客户端 **/
	public static final int SER_TYPE_WINDOWS = 0x1;
	/** IOS客户端 **/
	public static final int SER_TYPE_IOS = 0x2;
	/** MAC客户端 **/
	public static final int SER_TYPE_MAC = 0x3;
	/** Android客户端 **/
	public static final int SER_TYPE_ANDROID = 0x4;
	/** IPC客户端 **/
	public static final int SER_TYPE_IPC_LINUX = 0x5;
	/** WEB客户端 **/
	public static final int SER_TYPE_WEB = 0x6;
	/** Android TV客户端 */
	public static final int SER_TYPE_ANDROID_TV = 0x7;

    /**
     * 根据类型返回字符串
     * @param type type
     *
     * @return String
     * */
    public static String convertStreamerTypeToString(int type) {
        String typeStr;
        // Case labels use the constants, so renumbering a constant changes the mapping, and two
        // constants with the same value would fail to compile as duplicate labels.
        switch (type) {
            case SER_TYPE_DEFAULT:
                typeStr = "SER_TYPE_DEFAULT";
                break;
            case SER_TYPE_WINDOWS:
                typeStr = "SER_TYPE_WINDOWS";
                break;
            case SER_TYPE_IOS:
                typeStr = "SER_TYPE_IOS";
                break;
            case SER_TYPE_MAC:
                typeStr = "SER_TYPE_MAC";
                break;
            case SER_TYPE_ANDROID:
                typeStr = "SER_TYPE_ANDROID";
                break;
            case SER_TYPE_IPC_LINUX:
                typeStr = "SER_TYPE_IPC_LINUX";
                break;
            case SER_TYPE_WEB:
                typeStr = "SER_TYPE_WEB";
                break;
            case SER_TYPE_ANDROID_TV:
                typeStr = "SER_TYPE_ANDROID_TV";
                break;
            // Unknown codes, such as 8 or -1, print as SER_TYPE_DEFAULT, the same text as code 0,
            // so the output cannot tell them apart.
            default:
                typeStr = "SER_TYPE_DEFAULT";
                break;
        }
        return typeStr;
    }
}
