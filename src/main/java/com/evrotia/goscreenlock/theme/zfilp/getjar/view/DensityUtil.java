package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.evrotia.goscreenlock.theme.zfilp.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;

/**
 * Pixel sizes from dp and drawables, and bitmap loading.
 */
public final class DensityUtil {

	/** dp to whole pixels at the density DisplayMetricsHolder.init read. */
	public static int dp(int dp) {
		// Rounds half up: 3 dp at density 1.5 is 4.5 + 0.5, giving 5 px.
		return (int) (dp * DisplayMetricsHolder.density + 0.5f);
	}

	static SizePair drawableSize(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// A drawable with no intrinsic size, such as a plain color, reports -1.
		return new SizePair(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	public static void recycle(Bitmap bitmap) {
		// Null and already recycled bitmaps are skipped, so calling twice is harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** Decodes the file once and keeps it in the CacheManager; null if it can't be decoded. */
	public static Bitmap decodeBitmap(String path) {
		// A cached bitmap that was recycled reads as null here and is decoded again.
		Bitmap bitmap = CacheManager.getInstance().get(path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			// Files that fail to decode are not cached, so every call tries them again.
			if (bitmap != null) {
				CacheManager.getInstance().put(path, bitmap);
			}
		}
		return bitmap;
	}
}
