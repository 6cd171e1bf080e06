package solutions.hubner.rota66;

import android.content.Context;

/**
 * Grid adapter for the book grids, which show each book's abrev. It is ChapterAdapter under the
 * name BibleFragment gives them: one grid_item label per string.
 */
public class BookAdapter extends ChapterAdapter {

    public BookAdapter (Context context, String[] books) {
        super(context, books);
    }
}
