/*
 * Shows suit image URLs as a grid of ImageViews 160 dp high, loaded by Picasso. It serves as a
 * picker: tapping a cell sets RESULT_OK with the cell's position in the "position" extra and
 * finishes the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TemplateAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> suitUrls;

    public TemplateAdapter(Activity activity, ArrayList<String> suitUrls) {
        this.activity = activity;
        this.suitUrls = suitUrls;
    }

    public int getCount() { return suitUrls.size(); }

    public Object getItem(int position) { return suitUrls.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * activity.getResources().getDisplayMetrics().density)));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(activity).load(suitUrls.get(position))
                .placeholder(android.R.drawable.ic_menu_gallery).error(android.R.drawable.ic_menu_gallery).into(view);
        // A new listener is attached on every bind, so a recycled view reports its current
        // position and not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
                activity.finish();
            }
        });
        return view;
    }
}
