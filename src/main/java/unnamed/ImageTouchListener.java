/*
 * Keeps its own Matrix and sets it on the view after every event; each gesture restarts from a
 * saved copy, so moves translate or scale from where the gesture began instead of piling up. The
 * first touch switches the view to MATRIX, seeding the matrix from the current image matrix so the
 * picture does not jump.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Drag (one finger) and pinch-zoom (two) the ImageView it is set on.
public class ImageTouchListener implements View.OnTouchListener {

	private final Matrix matrix = new Matrix(), saved = new Matrix();
	private final PointF start = new PointF(), mid = new PointF();
	private float oldDist;
	private int mode; // 0 none, 1 drag, 2 zoom

	private static float dist(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		ImageView view = (ImageView) v;
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
					matrix.set(view.getImageMatrix());
					view.setScaleType(ImageView.ScaleType.MATRIX);
				}
				saved.set(matrix);
				start.set(e.getX(), e.getY());
				mode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = dist(e);
				// A tiny starting distance would turn small finger moves into huge scale ratios,
				// so zoom needs more than 10 pixels.
				if (oldDist > 10f) {
					saved.set(matrix);
					mid.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
					mode = 2;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) {
					matrix.set(saved);
					matrix.postTranslate(e.getX() - start.x, e.getY() - start.y);
				} else if (mode == 2 && e.getPointerCount() >= 2) {
					// e.g. fingers 100 pixels apart spreading to 150 give s = 1.5 about the first
					// midpoint.
					float s = dist(e) / oldDist;
					matrix.set(saved);
					matrix.postScale(s, s, mid.x, mid.y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				break;
		}
		view.setImageMatrix(matrix);
		return true;
	}
}
