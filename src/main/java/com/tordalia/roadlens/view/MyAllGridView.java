/*
 * A grid, extending MyGridView, that is fixed to AUTO_FIT columns and measures its own width so
 * every adapter item fits in one row. The width is the padding plus one requested column width per
 * item plus the horizontal spacing between items. When no column width was requested, it defaults
 * to 50 dp. Below Jelly Bean, the requested width and spacing are read from GridView's private
 * fields by reflection, because the public getters exist only from that API level.
 */
package com.tordalia.roadlens.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

import evvirel.commons.telephony.TelephonyMgr;

public class MyAllGridView extends MyGridView {
    public MyAllGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyAllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAllGridView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setNumColumns(AUTO_FIT);
        if (getRequestedColumnWidthImpl() == 0) {
            // 50 dp is converted to pixels and rounded. At density 1.5 that is 75 + 0.5 = 75.5,
            // which truncates to 75 px.
            setColumnWidth((int) ((50 * getResources().getDisplayMetrics().density) + 0.5F));
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Any count other than AUTO_FIT throws.
        if (numColumns != AUTO_FIT) {
            throw new IllegalArgumentException("in MyAllGridView,numColumns can only be set to AUTO_FIT");
        }
        super.setNumColumns(numColumns);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public int getRequestedColumnWidthImpl() {
    	// Uses the SDK level from TelephonyMgr. A missing or inaccessible field is rethrown as a
    	// RuntimeException.
    	if (TelephonyMgr.getSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			return getRequestedColumnWidth();
		} else {
			try {
				Field field = GridView.class.getDeclaredField("mRequestedColumnWidth");
				field.setAccessible(true);
				return field.getInt(this);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public int getRequestedHorizontalSpacingImpl() {
    	// Uses the same version split as getRequestedColumnWidthImpl, but for the requested
    	// horizontal spacing.
    	if (TelephonyMgr.getSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			return getRequestedHorizontalSpacing();
		} else {
			try {
				Field field = GridView.class.getDeclaredField("mRequestedHorizontalSpacing");
				field.setAccessible(true);
				return field.getInt(this);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: padding 10, column width 100, spacing 8 and 4 items give 10 + 400 + 24 = 434
        // px. A null or empty adapter gives the padding alone. The width is passed as EXACTLY, so
        // the parent's width limit is overridden, while the height spec passes through unchanged.
        int width = getPaddingLeft() + getPaddingRight();
        final ListAdapter adapter = getAdapter();
        if (adapter != null) {
            final int count = adapter.getCount();
            if (count > 0) {
                width += (getRequestedColumnWidthImpl() * count) + ((count - 1) * getRequestedHorizontalSpacingImpl());
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
