// Stand-in for LineColorPicker's OnColorChangedListener.
package unnamed;

public interface ColorChangedListener {
    void onColorChanged(int color);
}
