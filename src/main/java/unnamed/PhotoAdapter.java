/*
 * Shows image files, given by path, as full-width grid cells 120dp tall, decoding each file
 * downsampled near the cell size on every getView call.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private final String[] paths;

    public PhotoAdapter(Context context, String[] paths, String[] names) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() { return paths.length; }

    public Object getItem(int position) { return paths[position]; }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first decode reads only the image size, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[position], o);
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= size && o.outHeight / (o.inSampleSize * 2) >= size) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(paths[position], o));
        return view;
    }
}
