// Stand-in for QuadFlask colorpicker's ColorPickerView.WHEEL_TYPE (the wheel's drawing style).
package unnamed;

public class ColorShape {
    public enum Shape { FLOWER, CIRCLE }
}
