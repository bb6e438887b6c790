// Stand-in for QuadFlask colorpicker's ColorPickerClickListener.
package unnamed;

import android.content.DialogInterface;

public interface OnColorPickedListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
