/*
 * Maps a bank name to three Android drawable resource ids for a bank card: a logo, a watermark and
 * a background. BANK_NAMES and the id array built inside each getter are parallel, so position i
 * in every array belongs to the same bank. indexOfBank finds that position, and each getter
 * indexes its own array with it. A name that is not found falls back to a default drawable.
 */
package com.fentenix.ui.bank;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.ui.res.ResourceUtil;

/**
 * 银行卡logo资源
 */
public final class BankResources {

    /**
     * The 21 names here line up one-to-one with the 21 entries of each id array below. Adding,
     * removing or reordering a bank means editing all four arrays at the same position.
     */
    private static final String[] BANK_NAMES = new String[] {
            "爱贝币", "北京银行", "工商银行", "光大银行", "广发银行", "广州商业银行", "华夏银行", "汇丰银行", "建设银行", "交通银行", "民生银行",
            "农业银行", "浦发银行", "上海银行", "深发银行", "兴业银行", "招商银行", "中国人民银行","中国银行","中国邮政","中信银行" };

    /**
     * Returns the logo drawable id for an exact bank name. A null, empty or unlisted name gets the
     * id of "ipay_default_bank_logo".
     */
    public static int getLogoResId(Context context, String bankName) {
        // All 21 ids are resolved by name on every call, before the match is known.
        int[] ids = new int[] {
                ResourceUtil.getDrawableId(context, "ipay_pay_logo"),
                ResourceUtil.getDrawableId(context, "ipay_bj_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_gs_bnak_logo"),
                ResourceUtil.getDrawableId(context, "ipay_gd_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_gf_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_gzsy_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_hx_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_hf_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_js_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_jt_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_ms_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_ny_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_pf_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_sh_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_sf_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_xy_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_zs_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_zgrm_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_zg_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_zgyz_bank_logo"),
                ResourceUtil.getDrawableId(context, "ipay_zx_bnak_logo")
        };
        int index = indexOfBank(bankName);
        // For example, "建设银行" sits at index 8, so ids[8], the "ipay_js_bank_logo" id, is returned.
        return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_default_bank_logo") : ids[index];
    }

    /**
     * Linear scan that returns the position of the first name equal to text, or -1. Matching uses
     * String.equals, so it is exact and sensitive to whitespace and wording, and any variant gets
     * the default.
     */
    private static int indexOfBank(String text) {
        // TextUtils.isEmpty is true for null as well as "", so neither reaches equals and both
        // yield -1.
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < BANK_NAMES.length; i++) {
                String bank = BANK_NAMES[i];
                if (text.equals(bank)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as getLogoResId but for the watermark set, with "ipay_default_bank_watermark" as
     * the default.
     */
    public static int getWatermarkResId(Context context, String bankName) {
        int[] ids = new int[] { ResourceUtil.getDrawableId(context, "ipay_pay_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_bj_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_gs_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_gd_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_gf_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_gzsy_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_hx_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_hf_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_js_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_jt_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_ms_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_ny_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_pf_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_sh_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_sf_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_xy_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_zs_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_zgrm_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_zg_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_zgyz_bank_watermark"),
                ResourceUtil.getDrawableId(context, "ipay_zx_bank_watermark") };

        int index = indexOfBank(bankName);
        return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_default_bank_watermark") : ids[index];
    }

    /**
     * Chooses one of a few shared colour backgrounds rather than one per bank, so several banks
     * map to the same id. For example, index 8 gives "ipay_blue_bg" and index 1 gives
     * "ipay_red_bg".
     */
    public static int getBackgroundResId(Context context, String bankName) {
        int[] ids = new int[] {
                ResourceUtil.getDrawableId(context, "ipay_orange_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_purple_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_green_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg"),
                ResourceUtil.getDrawableId(context, "ipay_green_bg"),
                ResourceUtil.getDrawableId(context, "ipay_red_bg") };

        int index = indexOfBank(bankName);
        // An unmatched name also gets "ipay_blue_bg", the same background many listed banks use.
        return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_blue_bg") : ids[index];
    }
}
