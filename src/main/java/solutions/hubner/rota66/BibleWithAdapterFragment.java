/*
 * Shows the fragment_bible layout without wiring any of its views or listeners. It keeps the
 * context from onAttach and has two helpers: one copies column 2 of a cursor's rows into
 * thesebooks by row position, and one shows a styled toast.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BibleWithAdapterFragment extends Fragment {
    String[] thesebooks;
    ChapterAdapter chapterAdapter;
    private View vw;
    private GridView gridView;
    private Rota66DbHelper rota66DbHelper;
    public Context context;
    Cursor cursor;
    private SQLiteDatabase readDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates. None of the grids or panels in the layout get adapters or listeners here.
        vw = inflater.inflate(R.layout.fragment_bible, container, false);
       return vw;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * thesebooks must already have at least cursor.getCount() slots, and the cursor must sit
     * before its first row, since indexes come from getPosition after each moveToNext.
     */
    private void getBooks(Cursor cursor){
        if(cursor.moveToNext()) {
            do {
                String abrev = cursor.getString(2);
                thesebooks[cursor.getPosition()] = abrev;
            } while (cursor.moveToNext());
        }
    }

    /**
     * Type 1 and type 2 set their own background colour and gravity; other types show a plain
     * toast.
     */
    public void mostraMsg(String msg, int type){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        if(type==1){
            toastView.setBackgroundColor(0xFF60B214);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        } else if (type==2){
            toastView.setBackgroundColor(0xFFB21212);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        }
        toast.show();
    }
}
