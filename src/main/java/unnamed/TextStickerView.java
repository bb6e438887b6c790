/*
 * Shows a movable, rotated text sticker whose layout, font, shadow, background and color come from
 * a TextInfo, and writes its current position and rotation back into that same object on request.
 * Color and alpha live in the model and are merged in applyTextColor. A touch-down makes this
 * sticker the only TextStickerView among its siblings with a border, which onDraw paints.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// A movable text shown from a TextInfo (TextAlpha 0..100).
public class TextStickerView extends TouchableView {

	private TextInfo info;
	private boolean borderVisible;
	private final Paint border = new Paint();

	public TextStickerView(Context context) {
		super(context);
		info = new TextInfo();
		setGravity(Gravity.CENTER);
		setTextSize(30);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
		border.setColor(Color.WHITE);
	}

	public void setTextInfo(TextInfo t) {
		info = t;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			setLayoutParams(new ViewGroup.LayoutParams(t.getWidth(), t.getHeight()));
		} else {
			lp.width = t.getWidth();
			lp.height = t.getHeight();
			setLayoutParams(lp);
		}
		setX(t.getX());
		setY(t.getY());
		setRotation(t.getRotation());
		setText(t.getText());
		if (t.getFontName() != null && t.getFontName().length() > 0) {
			try {
				setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfile/" + t.getFontName()));
			} catch (RuntimeException e) {
				// font missing: keep the default
			}
		}
		setShadowLayer(t.getShadowProgress(), 0, 0, t.getShadowColor());
		// An absent name, or one not found among the drawables, gives 0, and then bgColor is used
		// instead.
		int bg = t.getBgDrawable() == null ? 0 : getResources().getIdentifier(t.getBgDrawable(), "drawable", getContext().getPackageName());
		if (bg != 0) setBackgroundResource(bg);
		else setBackgroundColor(t.getBgColor());
		// mutate keeps this alpha change from reaching other users of the same drawable.
		if (getBackground() != null) getBackground().mutate().setAlpha(t.getBgAlpha());
		applyTextColor();
	}

	public TextInfo getTextInfo() {
		// The view may have been moved since setTextInfo, so position and rotation are copied back
		// before the model is returned.
		info.setX(getX());
		info.setY(getY());
		info.setRotation(getRotation());
		return info;
	}

	public void setBorderVisibility(boolean visible) {
		borderVisible = visible;
		invalidate();
	}

	public boolean getBorderVisbilty() {
		return borderVisible;
	}

	public void setTextAlpha(int alpha) {
		info.setTextAlpha(alpha);
		applyTextColor();
	}

	@Override
	public void setTextColor(int color) {
		// info is null only before the constructor assigns it, so a call that early skips the
		// model.
		if (info == null) {
			super.setTextColor(color);
			return;
		}
		info.setTextColor(color);
		applyTextColor();
	}

	private void applyTextColor() {
		// Clamped to 0..100, then scaled with integer division: 50 gives 127, and 150 is clamped
		// to 100 and gives 255.
		int a = Math.max(0, Math.min(100, info.getTextAlpha())) * 255 / 100;
		// The model color's own alpha byte is replaced, so 0xFF00FF00 at alpha 50 becomes
		// 0x7F00FF00.
		super.setTextColor((a << 24) | (info.getTextColor() & 0xffffff));
	}

	// a touched text becomes the selected one (border on, the others off)
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) getParent();
			for (int i = 0; i < p.getChildCount(); i++) {
				View c = p.getChildAt(i);
				if (c instanceof TextStickerView) ((TextStickerView) c).setBorderVisibility(c == this);
			}
		}
		return super.dispatchTouchEvent(e);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (borderVisible) canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, border);
	}
}
