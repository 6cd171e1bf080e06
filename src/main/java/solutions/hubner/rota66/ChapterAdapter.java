/*
 * Feeds an array of chapter labels to a grid. There is one cell per array element, each inflated
 * from grid_item and showing its label in the tvBookName text view.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ChapterAdapter extends BaseAdapter {

    private LayoutInflater thisInflater;
    private String[] chapters;

    public ChapterAdapter (Context context, String[] chapters) {
        this.thisInflater = LayoutInflater.from(context);
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return this.chapters.length;
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the label.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is replaced, so a new inflate happens only
        // when the grid has no view to recycle.
        if(convertView==null)
        {
            convertView = thisInflater.inflate(R.layout.grid_item,parent,false);
        }
        TextView chapter = convertView.findViewById(R.id.tvBookName);
        chapter.setText(chapters[position]);

        return convertView;
    }
}
