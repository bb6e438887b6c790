// Stand-in for QuadFlask colorpicker's OnColorSelectedListener.
package unnamed;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
