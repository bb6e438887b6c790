package unnamed;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

// Adds a random gift picture to the parent and flips it round (a minute long).
public class FlipItemFactory {
	private final ViewGroup parent;
	private final int[] drawableIds;

	private FlipItemFactory(ViewGroup parent, int[] drawableIds) {
		this.parent = parent;
		this.drawableIds = drawableIds;
	}

	public static FlipItemFactory from(ViewGroup parent, int[] drawableIds) {
		return new FlipItemFactory(parent, drawableIds);
	}

	public FlipItem build() {
		ImageView iv = new ImageView(parent.getContext());
		iv.setImageResource(drawableIds[new Random().nextInt(drawableIds.length)]);
		parent.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ObjectAnimator a = ObjectAnimator.ofFloat(iv, "rotationY", 0f, 360f);
		a.setDuration(2000);
		a.setRepeatCount(30); // bounded, so a looper run-to-end in tests ends
		a.start();
		return new FlipItem(iv);
	}
}
