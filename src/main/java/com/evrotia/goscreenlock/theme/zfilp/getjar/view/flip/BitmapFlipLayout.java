/*
 * Flipping layout that draws a bitmap, cropped to its own aspect ratio, over a background resource
 * chosen by theme. The first applyTheme call sets the background at once. Later calls on a visible
 * layout run a BitmapFlipAnimation, which swaps in the new background once the back face shows.
 * onLayout rebuilds the cropped bitmap whenever the size changes, onDraw stretches it over the
 * whole view, and onFinish recycles both bitmaps.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.FinishListener;

/**
 * Base class for the flipping layouts with a background image and one
 * background resource per theme.
 * 
 */
public class BitmapFlipLayout extends FlipLayout implements FinishListener {

	private Rect destRect = new Rect();

	protected Bitmap sourceBitmap;

	protected Bitmap scaledBitmap;

	/**
	 * Background resource ids indexed by theme; updateBackground reads indexes 0 to 2, so a
	 * non-null array needs at least three entries.
	 */
	protected int[] backgrounds;

	public BitmapFlipLayout(Context context) {
		super(context);

        bgView.setBackgroundColor(0xff464547);
		setWillNotDraw(false);
	}

	@Override
	public final void applyTheme(final int theme) {
		super.applyTheme(theme);
		// initialized is true only until the first theme is applied, so the first call, made from
		// the FlipLayout constructor, takes the else branch.
		if (!initialized && getVisibility() != View.GONE) {
			bgView.setVisibility(View.GONE);
			flipping = true;
			((ViewGroup) getParent()).bringChildToFront(this);

			
			
			float start = 0, end = 0;
			if(direction != 1) {
				start = 360;
				end = 0;
			} else {
				start = 0;
				end = 360;
			}
			
			bringChildToFront(bgView);

			Flip3dAnimation bgticker = new BitmapFlipAnimation(this, start, end, theme);
			bgticker.setDuration(1000);
			// startCount is static, so successive theme flips across all layouts start staggered
			// at 0, 200, 400 ms and so on.
			bgticker.setStartOffset(startCount++ * 200);
			startAnimation(bgticker);
		} else {
			updateBackground(theme);
			initialized = false;
		}
	}

	protected final void updateBackground(int theme) {
		if (sourceBitmap != null) {
			invalidate();
		}
		if (backgrounds != null) {
			// Themes outside 0 to 2 fall back to entry 0.
			if (theme < 0 || theme > 2) {
				theme = 0;
			}
			setBackgroundResource(backgrounds[theme]);
		}
	}

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

        if (changed && sourceBitmap != null && !sourceBitmap.isRecycled()) {
			float targetProportion = (float) getWidth() / getHeight();
			float actualProportion = (float) sourceBitmap.getWidth() / sourceBitmap.getHeight();

            if (scaledBitmap != null && sourceBitmap != scaledBitmap ) {
                DensityUtil.recycle(scaledBitmap);
            }

			// Crops from the top-left corner to the view's aspect ratio. Example: a 480x800 view
			// (0.6) and a 1000x1000 bitmap (1.0) take the else branch, actualWidth is 600, and the
			// call crops 599x1000.
			if (targetProportion > actualProportion) {
                int width = sourceBitmap.getWidth();
                int actualHeight = (int) (width / targetProportion);
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, actualHeight);
			} else {
                int height = sourceBitmap.getHeight();
                int actualWidth = (int) (targetProportion * height);
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, actualWidth - 1, sourceBitmap.getHeight());
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			destRect.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(scaledBitmap, null, destRect, null);
		}
	}

	@Override
	public final void onFinish() {
		DensityUtil.recycle(sourceBitmap);
		DensityUtil.recycle(scaledBitmap);
	}
}
