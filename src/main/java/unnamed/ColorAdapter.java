/*
 * Adapts a list of colour strings to square 40dp swatch views, each filled with its parsed colour;
 * the position doubles as the item id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> colours;

    public ColorAdapter(Context context, ArrayList<String> hexColours) {
        this.context = context;
        this.colours = hexColours;
    }

    public int getCount() { return colours.size(); }

    public Object getItem(int position) { return colours.get(position); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        // 40dp converted to pixels: at density 2.0 the swatch is 80 pixels a side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so every
        // entry must be a valid colour such as "#F44336".
        view.setBackgroundColor(Color.parseColor(colours.get(position)));
        return view;
    }
}
