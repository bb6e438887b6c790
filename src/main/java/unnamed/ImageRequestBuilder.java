package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageRequestBuilder {
    public static Picasso with(Context c) {
        return Picasso.with(c);
    }
}
