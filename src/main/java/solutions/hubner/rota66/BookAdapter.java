package solutions.hubner.rota66;

import android.content.Context;

/**
 * Grid adapter for book names. It is ChapterAdapter under the name BibleFragment gives its book
 * grids: one grid_item label per string.
 */
public class BookAdapter extends ChapterAdapter {

    public BookAdapter (Context context, String[] books) {
        super(context, books);
    }
}
