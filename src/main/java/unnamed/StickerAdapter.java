/*
 * Shows named image files from one assets folder as 64dp square grid cells, fitted inside without
 * cropping. Each getView opens and decodes its asset anew, and the position doubles as the item
 * id.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;
    private final String folder;

    public StickerAdapter(Context context, ArrayList<String> names, String folder) {
        this.context = context;
        this.names = names;
        this.folder = folder;
    }

    public int getCount() { return names.size(); }

    public Object getItem(int position) { return names.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 64dp in pixels, e.g. 192 at density 3.0.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            // e.g. folder "stickers" and name "a.png" open the asset "stickers/a.png".
            InputStream in = context.getAssets().open(folder + "/" + names.get(position));
            view.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            // A missing or unreadable asset leaves the cell empty, which also clears any picture
            // left on a recycled view.
            view.setImageDrawable(null);
        }
        return view;
    }
}
