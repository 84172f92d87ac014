package evvirel.commons.ui.textstyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 图片在文本行中居中显示
 *
 */
public class CenteredImageSpan extends ImageSpan {
	
	public CenteredImageSpan(Bitmap b) {
		super(b);
	}

	public CenteredImageSpan(Context context, Bitmap b) {
		super(context, b);
	}

	public CenteredImageSpan(Drawable b) {
		super(b);
	}

	public CenteredImageSpan(Drawable b, String source) {
		super(b, source);
	}

	public CenteredImageSpan(Context context, Uri uri) {
		super(context, uri);
	}

	public CenteredImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	
	/**
	 * Draws the drawable vertically centered between the line top and bottom.
	 *@param canvas the canvas into which the span should be rendered.
	 *@param text the text to render. This should be treated as read-only except for the span range.
	 *@param start the start of the range in the text whose span should be rendered.
	 *@param end the end of the range in the text whose span should be rendered.
	 *@param x the location within canvas where the leading margin of the paragraph containing this span begins. 
	 *@param top the unscaled line top position.
	 *@param y the unscaled line baseline position.
	 *@param bottom the unscaled line bottom position.
	 *@param paint the paint parameters to use for rendering.
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getCachedDrawable();
		canvas.save();
		// Treats bounds.bottom as the drawable height, assuming bounds.top is 0. Example: top 0,
		// bottom 60, height 40 gives transY 10, leaving 10 px above and below.
		final int transY = top + (bottom - top - b.getBounds().bottom) /  2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
	}
	
	/**
	 * Reports the horizontal space of the span and adjusts the line metrics so the drawable is centered.
	 * @return the width 
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getCachedDrawable();
		
		// fm is null when only the width is asked for, and the line metrics are then left
		// untouched.
		if (fm != null) {
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
			int drHeight = d.getBounds().bottom - d.getBounds().top;
			// Example: drHeight 40, fontHeight 32 gives centerY 20 and a quarter-height of 8. That
			// yields ascent -28 and descent 12, so the line is exactly 40 px tall and the baseline
			// sits 8 px below the drawable's center.
			int centerY = drHeight / 2;
			int halfFontHeight = fontHeight / 4;
			int drawableTop = centerY - halfFontHeight;
			int tmpAscent = -(centerY + halfFontHeight);
			int drawableBottom = drawableTop;
			fm.ascent = tmpAscent;
			fm.top = fm.ascent;
			fm.descent = drawableBottom;
			fm.bottom = fm.descent;
		}

        // The width is bounds.right, which equals the drawable width only when bounds.left is 0.
        return d.getBounds().right;
	}
	
	private WeakReference<Drawable> mDrawableRef;
	/**
	 * Returns the cached drawable, loading it again if it has been recycled by the VM (can happen under memory load)
	 * @return the cached drawable
	 */
	private Drawable getCachedDrawable() {
		// The strong reference d holds the drawable for this call. Once it has been collected, it
		// is rebuilt with getDrawable and cached again weakly.
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();
		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}
	
	
	
}
