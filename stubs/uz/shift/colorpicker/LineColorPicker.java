// Stand-in for uz.shift's LineColorPicker: a line of colour segments; touching one selects it.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private int[] colors = {};
    private int selected;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint();

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selected = color;
        invalidate();
    }

    public int getColor() {
        return selected;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) Math.max(1, colors.length);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * w, colors[i] == selected ? 0 : getHeight() / 4f, (i + 1) * w, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (colors.length == 0 || getWidth() == 0) return false;
        int i = Math.max(0, Math.min(colors.length - 1, (int) (e.getX() * colors.length / getWidth())));
        if (e.getAction() == MotionEvent.ACTION_DOWN || colors[i] != selected) {
            setSelectedColor(colors[i]);
            if (listener != null) listener.onColorChanged(colors[i]);
        }
        return true;
    }
}
