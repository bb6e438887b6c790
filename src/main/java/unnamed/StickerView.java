/*
 * The sticker's placement is its centre (cx, cy) plus a scale factor, and the drawn box is
 * recomputed from these on every draw and touch-down. A cx of -1 means the sticker is unplaced:
 * place() fills it in once both a bitmap and a non-zero width exist, whichever comes last, and
 * until then drawing and touches are ignored. When a listener is set, removal, raising and
 * selection are reported to it; without one, the delete corner removes the view from its parent
 * directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// A bitmap sticker drawn inside a big view: drag with a finger, pinch to scale, delete corner (top-left) when in edit.
public class StickerView extends View {

	public interface StickerOperationListener {
		void onStickerRemoved();

		void onStickerSelected(StickerView v);

		void onStickerRaised(StickerView v);
	}

	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();
	/**
	 * startDist and startScale record the pinch at the moment the second finger lands, so each
	 * move scales relative to that moment.
	 */
	private float cx = -1, cy, scale = 1, lastX, lastY, startDist, startScale;
	private final float cornerRadius;
	private boolean inEdit;
	private StickerOperationListener listener;

	public StickerView(Context context, int index) {
		super(context);
		cornerRadius = DisplayUtil.dpToPx(context, 12);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
	}

	public void setBitmap(Bitmap b) {
		bitmap = b;
		// Resetting cx makes the new bitmap be centred and sized again instead of staying where
		// the old one was.
		cx = -1;
		place();
		invalidate();
	}

	public void setInEdit(boolean edit) {
		inEdit = edit;
		invalidate();
	}

	public void setColor(int color) {
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		invalidate();
	}

	public void setOperationListener(StickerOperationListener l) {
		listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		place();
	}

	// centre the sticker, at most half the view wide
	private void place() {
		// Returns early once the sticker is placed, so a later size change keeps the user's
		// position and scale.
		if (bitmap == null || cx >= 0 || getWidth() == 0) return;
		cx = getWidth() / 2f;
		cy = getHeight() / 2f;
		// For example, a 1080 px wide view and a 96 px bitmap give min(1, 5.625) = 1, so small
		// bitmaps are never enlarged.
		scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
	}

	private void updateBox() {
		float hw = bitmap.getWidth() * scale / 2, hh = bitmap.getHeight() * scale / 2;
		box.set(cx - hw, cy - hh, cx + hw, cy + hh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || cx < 0) return;
		updateBox();
		canvas.drawBitmap(bitmap, null, box, paint);
		if (inEdit) {
			border.setColor(Color.WHITE);
			canvas.drawRect(box, border);
			border.setColor(Color.RED);
			canvas.drawCircle(box.left, box.top, cornerRadius, border);
			float d = cornerRadius / 2;
			canvas.drawLine(box.left - d, box.top - d, box.left + d, box.top + d, border);
			canvas.drawLine(box.left - d, box.top + d, box.left + d, box.top - d, border);
		}
	}

	private static float dist(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (bitmap == null || cx < 0) return false;
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				updateBox();
				// The delete target reaches 1.5 times the drawn circle's radius. It is tested
				// before the box test because the circle around the corner lies partly outside the
				// box.
				if (inEdit && Math.hypot(x - box.left, y - box.top) <= cornerRadius * 1.5f) {
					if (listener != null) listener.onStickerRemoved();
					else if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
					return true;
				}
				if (!box.contains(x, y)) return false;
				if (listener != null) {
					listener.onStickerRaised(this);
					// A touch outside edit mode both raises the sticker and asks for selection; in
					// edit mode only the raise is reported.
					if (!inEdit) listener.onStickerSelected(this);
				}
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (e.getPointerCount() == 2) {
					startDist = dist(e);
					startScale = scale;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// Requiring startDist above 10 px avoids dividing by a tiny start distance, and
				// the 0.1 floor keeps the sticker visible. For example, fingers 200 px apart
				// spreading to 300 px give startScale × 1.5.
				if (e.getPointerCount() >= 2 && startDist > 10) {
					scale = Math.max(0.1f, startScale * dist(e) / startDist);
				} else if (e.getPointerCount() == 1) {
					cx += x - lastX;
					cy += y - lastY;
				}
				lastX = x;
				lastY = y;
				invalidate();
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				startDist = 0;
				// The remaining finger becomes the drag anchor, so the sticker does not jump when
				// a one-finger drag resumes.
				int keep = e.getActionIndex() == 0 ? 1 : 0;
				lastX = e.getX(keep);
				lastY = e.getY(keep);
				return true;
		}
		return true;
	}
}
