package unnamed;

import android.content.Context;
import android.widget.TextView;

// base of the editor's touchable text stickers
public class TouchableView extends TextView {
	public TouchableView(Context context) {
		super(context);
	}
}
