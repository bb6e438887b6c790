// Stand-in for AndroidImageSlider's BaseSliderView: a slide's picture Url, description and click listener.
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class SlideView {
    public interface OnSlideClickListener {
        void onSlideClick(SlideView slider);
    }

    protected final Context context;
    protected String url;
    protected String description;
    private OnSlideClickListener listener;

    protected SlideView(Context context) {
        this.context = context;
    }

    public SlideView image(String url) {
        this.url = url;
        return this;
    }

    public SlideView description(String description) {
        this.description = description;
        return this;
    }

    public SlideView setOnSlideClickListener(OnSlideClickListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract View getView();

    // clicking the slide's view calls the listener
    protected View clickable(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onSlideClick(SlideView.this);
            }
        });
        return v;
    }
}
