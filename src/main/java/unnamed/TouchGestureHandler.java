/*
 * Passes each event to an optional GestureDetector, drags the view with the finger when movable,
 * and reports down and up to an optional callback; returning true keeps the whole gesture coming.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Touch listener for the editor's texts: feeds a GestureDetector, drags the view, reports down/up.
public class TouchGestureHandler implements View.OnTouchListener {

	public interface TouchCallback {
		void onTouchCallback(View v);

		void onTouchUpCallback(View v);
	}

	private boolean movable;
	private TouchCallback callback;
	private GestureDetector detector;
	private float dx, dy;

	public TouchGestureHandler setMovable(boolean movable) {
		this.movable = movable;
		return this;
	}

	public TouchGestureHandler setCallback(TouchCallback callback) {
		this.callback = callback;
		return this;
	}

	public TouchGestureHandler setGestureDetector(GestureDetector detector) {
		this.detector = detector;
		return this;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (detector != null) detector.onTouchEvent(e);
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Keeping the offset from the raw screen point avoids a jump: a view at x 100
				// touched at raw x 150 gives dx -50, so a move to 170 puts it at 120.
				dx = v.getX() - e.getRawX();
				dy = v.getY() - e.getRawY();
				if (callback != null) callback.onTouchCallback(v);
				break;
			case MotionEvent.ACTION_MOVE:
				if (movable) {
					v.setX(e.getRawX() + dx);
					v.setY(e.getRawY() + dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (callback != null) callback.onTouchUpCallback(v);
				break;
		}
		return true;
	}
}
