/*
 * Opens the system dialer for a given number.
 */
package com.selmeza.didilibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用于执行相同的系统操作
 */
public class SystemOperation {

    /**
     * 拨打电话 performing a call
     */
    public static void doCall(Context context, String number){
        // The string goes straight to Uri.parse, so it must already carry the "tel:" scheme;
        // ACTION_DIAL only pre-fills the dialer and places no call.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(number));
        // NEW_TASK lets this start from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
