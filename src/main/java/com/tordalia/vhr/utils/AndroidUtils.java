package com.tordalia.vhr.utils;

/**
 * The vhr module's name for the app's AndroidUtils; DrawCacheView and dip2px come from there.
 */
public class AndroidUtils extends com.tordalia.app.utils.AndroidUtils {
}
