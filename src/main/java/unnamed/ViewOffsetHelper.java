package unnamed;

import android.view.View;

/**
 * Keeps a view shifted by fixed offsets from the position its last layout gave it.
 */
class ViewOffsetHelper {

    private final View view;
    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call after every layout pass. It saves the position the layout chose, then reapplies the
     * stored offsets from there.
     */
    public void recordLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    private void applyOffsets() {
        // Moves only by the difference between the wanted and current offset. Example: layoutTop
        // 100, view now at 110, wanted offset 30: it moves 30 - 10 = 20, ending at 130.
        ViewUtils.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewUtils.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * @param offset the number of pixels to offset the view by from it's original position.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        // Setting the same offset again returns false and does not move the view.
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * @param offset the number of pixels to offset the view by from it's original position.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (leftAndRightOffset != offset) {
            leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }
}
