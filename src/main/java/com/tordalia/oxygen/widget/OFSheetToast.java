/*
 * Shows a short toast next to a view, centred horizontally on it, and returns true only when text
 * was shown. It converts an estimated toast height to pixels. When the anchor's top is closer to
 * the screen top than that height, the toast goes below the anchor; otherwise it goes above.
 */
package com.tordalia.oxygen.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class OFSheetToast {

    private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

    /**
     * 
    * @param anchor 锚点view
    * @param text 显示的信息
    * 通过view显示Toast,return true显示
     */
    public static boolean showCheatSheet(View anchor, CharSequence text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int[] screenPos = new int[2];
        Rect displayFrame = new Rect();
        anchor.getLocationOnScreen(screenPos);
        anchor.getWindowVisibleDisplayFrame(displayFrame);

        Context context = anchor.getContext();
        int width = anchor.getWidth();
        int height = anchor.getHeight();
        int anchorCenterX = screenPos[0] + width / 2;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, 48 dips at density 3.0 gives 144 px.
        int estimatedToastHeight = (int) (ESTIMATED_TOAST_HEIGHT_DIPS * context.getResources().getDisplayMetrics().density);
        boolean showBelow = screenPos[1] < estimatedToastHeight;
        Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (showBelow) {
            // The x offset shifts the toast from the screen centre to the anchor centre: screen
            // width 1080 and anchor centre 900 give 360. The y offset is the anchor's bottom
            // measured from the top of the visible frame.
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, anchorCenterX - screenWidth/2, screenPos[1] - displayFrame.top + height);
        } else {
            // The y offset is measured up from the frame bottom to the anchor's top, so the
            // toast's bottom edge meets it.
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, anchorCenterX - screenWidth/2, displayFrame.bottom - screenPos[1]);
        }
        cheatSheet.show();
        return true;
    }

}
