package unnamed;

import android.widget.ImageView;

// One animated gift picture of the gift screen.
public class FlipItem {
	public final ImageView view;

	public FlipItem(ImageView view) {
		this.view = view;
	}
}
