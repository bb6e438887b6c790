/*
 * Shrinks a bitmap so its longer side is at most 1024 pixels, and rotates wider-than-tall bitmaps
 * by 90 degrees; null or unchanged input comes back as is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {
	private static final int MAX_SIDE = 1024;

	public static Bitmap prepareBitmap(Bitmap b) {
		if (b == null) return null;
		int max = Math.max(b.getWidth(), b.getHeight());
		if (max <= MAX_SIDE) return b;
		float s = (float) MAX_SIDE / max;
		// e.g. 4000x3000 gives s = 0.256 and 1024x768; each side is kept at least 1 pixel.
		return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * s)), Math.max(1, Math.round(b.getHeight() * s)), true);
	}

	// camera JPEGs come landscape: turn them upright
	public static Bitmap correctOrientation(Bitmap b) {
		if (b == null || b.getWidth() <= b.getHeight()) return b;
		Matrix m = new Matrix();
		m.postRotate(90);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}
}
