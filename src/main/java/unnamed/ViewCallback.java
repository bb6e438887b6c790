/*
 * Callback receiving a view together with its integer position.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void handleView(View view, int position);
}
