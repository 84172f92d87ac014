/*
 * Declares a fixed set of integer identifier constants. The decimal values are not contiguous,
 * with values such as 1, 2, 8 and 9 unused, and each constant has a comment giving its hexadecimal
 * form.
 */
package com.taltavik.cbp;

/**
 * Every field is a public static final int set from a literal, so Java compiles its value directly
 * into any class that reads it. Changing a number therefore requires recompiling those callers.
 */
public class CbpPid {
	/* JPID_BASE等同于0x00000000 */
	public static final int JPID_BASE = 0;

	/* JPID_SA等同于0x00000003 */
	public static final int JPID_SA =3;

	/* JPID_CBRD等同于0x00000004 */
	public static final int JPID_CBRD =4;

	/* JPID_LOGIN等同于0x00000005 */
	public static final int JPID_LOGIN =5;

	/* JPID_CBCD等同于0x00000006 */
	public static final int JPID_CBCD =6;

	/* JPID_CBDT等同于0x00000007 */
	public static final int JPID_CBDT =7;

	/* JPID_MEDT等同于0x0000000A */
	public static final int JPID_MEDT =10;

	/* JPID_CBMD等同于0x0000000B */
	public static final int JPID_CBMD =11;

	/* JPID_CBDC等同于0x0000000C */
	public static final int JPID_CBDC =12;

	/* JPID_CBMT等同于0x0000000D */
	public static final int JPID_CBMT =13;

	/* JPID_CFG等同于0x0000000E */
	public static final int JPID_CFG =14;

	/* JPID_CBAU等同于0x0000000F */
	public static final int JPID_CBAU =15;

	/* JPID_CBPG_PTZ等同于0x00000011 */
	public static final int JPID_CBPG_PTZ =17;

	/* JPID_CBPG_WIFI等同于0x00000012 */
	public static final int JPID_CBPG_WIFI =18;

	/* JPID_CBPG_MOTION等同于0x00000013 */
	public static final int JPID_CBPG_MOTION =19;

	/* JPID_CBCD_VIEWER等同于0x0000001A */
	public static final int JPID_CBCD_VIEWER =26;

	/* JPID_OLD_CMD_CLIENT等同于0x0000001c */
	public static final int JPID_OLD_CMD_CLIENT =28;

	/* EN_PID_CBST_PLAYER等同于0x0000001e */
	public static final int EN_PID_CBST_PLAYER =30;

	/* JPID_CBRR等同于0x00000020 */
	public static final int JPID_CBRR =32;

}
