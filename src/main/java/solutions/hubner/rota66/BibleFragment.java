/*
 * Lets the user browse Bible books by testament and open the episodes linked to a chapter. Four
 * panels in one layout take turns being visible: the testament options, the Old and New Testament
 * book grids, and the chapter grid. onClick and the grid item listeners switch between them, and
 * seltest remembers which book grid to go back to. Book and chapter cursors from Rota66DbHelper
 * stay open as fields, so a tapped grid position can be turned back into its row. Tapping a
 * chapter gathers its linked episode ids and hands them to an EpisodesFragment through
 * FragmentActivity's static fields.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class BibleFragment extends Fragment implements View.OnClickListener {

    /**
     * Scratch array filled by getBooksNames. It is replaced by a new array for each testament, so
     * the array already given to the Old Testament adapter is never overwritten.
     */
    String[] books;
    ChapterAdapter chapterAdapter;
    BookAdapter bookATAdapter;
    BookAdapter bookNTAdapter;
    /**
     * Replaced each time getChaptersByBook runs, together with rota66DbHelper.
     */
    private SQLiteDatabase readDB;

    private View vw;
    /**
     * Points first at the Old Testament grid and, after a book is tapped, at the chapter grid.
     */
    private GridView gridView;
    private GridView gridView1;
    private Rota66DbHelper rota66DbHelper;
    public Context context;


    // Books
    private CardView gen;
    private CardView exo;
    private CardView lev;
    private CardView num;
    private CardView deu;
    private CardView jos;
    private CardView jud;
    private CardView rut;
    private CardView sal;
    private CardView srs;
    private CardView ssa;
    private CardView ste;
    private CardView pro;
    private CardView ecl;
    private CardView isa;
    private CardView jer;
    private CardView lam;
    private CardView eze;
    private CardView dan;
    private CardView ose;
    private CardView joe;
    private CardView amo;
    private CardView oba;
    private CardView jon;
    private CardView miq;
    private CardView nau;
    private CardView hab;
    private CardView sof;
    private CardView age;
    private CardView zac;
    private CardView mal;
    private CardView mat;
    private CardView mar;
    private CardView luc;
    private CardView joa;
    private CardView ato;
    private CardView rom;
    private CardView pco;
    private CardView pcr;
    private CardView gal;
    private CardView esd;
    private CardView efe;
    private CardView fil;
    private CardView col;
    private CardView pti;
    private CardView pte;
    private CardView prs;
    private CardView jui;
    private CardView apo;
    private CardView can;
    private CardView est;
    private CardView fim;
    private CardView heb;
    private CardView job;
    private CardView nee;
    private CardView pjo;
    private CardView ppe;
    private CardView psa;
    private CardView sco;
    private CardView scr;
    private CardView sjo;
    private CardView spe;
    private CardView sti;
    private CardView tia;
    private CardView tit;
    private CardView tjo;

    // Options
    private CardView cardAT;
    private CardView cardNT;

    /**
     * These stay open after their grids are filled. The item listeners call moveToPosition with
     * the grid position, which works because each array was filled in cursor row order.
     */
    Cursor cursorAT;
    Cursor cursorbibepi;
    Cursor cursorchapter;
    Cursor cursorNT;
    /**
     * Starts at Antigo and changes only when a testament card is tapped. The back arrow on the
     * chapter panel reads it.
     */
    private Testament seltest = Testament.Antigo;

    // AppBar Icons
    private ImageButton back_arrowChap;
    private ImageButton back_arrowAT;
    private ImageButton back_arrowNT;

    // Layouts
    LinearLayout chaptersLayout;
    LinearLayout booksATLayout;
    LinearLayout booksNTLayout;
    LinearLayout options;
    String bookname;
    String[] chapters;
    ScrollView bibliaScrollView;

    private TextView tvBookName;

    enum Testament{
        Antigo,
        Novo
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getBooks below looks its grids up inside vw, so it must run after this inflate.
        vw = inflater.inflate(R.layout.fragment_bible, container, false);

        chaptersLayout = vw.findViewById(R.id.chaptersLayout);
        // Only the chapter panel is hidden here; the other panels start as the layout sets them.
        chaptersLayout.setVisibility(View.GONE);
        booksATLayout = vw.findViewById(R.id.booksATLayout);
        booksNTLayout = vw.findViewById(R.id.booksNTLayout);
        options = vw.findViewById(R.id.options);
        tvBookName = vw.findViewById(R.id.bookName);

        // AppBar Options
        cardAT = vw.findViewById(R.id.cardAT);
        cardAT.setOnClickListener(this);
        cardNT = vw.findViewById(R.id.cardNT);
        cardNT.setOnClickListener(this);

        // Back Arrows
        back_arrowChap = vw.findViewById(R.id.back_arrowChap);
        back_arrowChap.setOnClickListener(this);
        back_arrowAT = vw.findViewById(R.id.back_arrowAT);
        back_arrowAT.setOnClickListener(this);
        back_arrowNT = vw.findViewById(R.id.back_arrowNT);
        back_arrowNT.setOnClickListener(this);

        getBooks();

        return vw;
    }

    // -------------------------------
    // ONCLICK listener
    // -------------------------------

    @Override
    public void onClick(View v) {
        // Back from chapters returns to the book grid of seltest. Back from either book grid
        // returns to the options panel. A testament card hides the options and shows its own grid.
        if (v==back_arrowChap){
            chaptersLayout.setVisibility(View.GONE);
            if(seltest.equals(Testament.Antigo)){
                booksATLayout.setVisibility(View.VISIBLE);
            } else if(seltest.equals(Testament.Novo)) {
                booksNTLayout.setVisibility(View.VISIBLE);
            }
        } else if (v==back_arrowAT){
            booksATLayout.setVisibility(View.GONE);
            options.setVisibility(View.VISIBLE);
        } else if (v==back_arrowNT){
            booksNTLayout.setVisibility(View.GONE);
            options.setVisibility(View.VISIBLE);
        } else if (v==cardAT) {
            seltest = Testament.Antigo;
            options.setVisibility(View.GONE);
            booksATLayout.setVisibility(View.VISIBLE);
        } else if (v==cardNT) {
            seltest = Testament.Novo;
            options.setVisibility(View.GONE);
            booksNTLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fragments are attached before onCreateView, so context is set by the time getBooks opens
        // the database with it.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Runs the same query twice: testament "1" fills the Old Testament grid and "2" the New
     * Testament grid. Each query gets its own cursor, array, adapter and click listener.
     */
    public void getBooks(){
        rota66DbHelper = new Rota66DbHelper(context);
        readDB = rota66DbHelper.getReadableDatabase();
        String[] tparameter = {"1"};
        cursorAT = rota66DbHelper.getBibleInfo(readDB,"testament",tparameter,"book");
        // Sized to the row count, so every cursor position used as an index by getBooksNames is in
        // range. An empty result gives an empty grid.
        this.books = new String[cursorAT.getCount()];
        getBooksNames(cursorAT);
        bookATAdapter = new BookAdapter(context, books);
        gridView = vw.findViewById(R.id.gv_booksAT);
        gridView.setAdapter(bookATAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Column 1 of the tapped row is what getChaptersByBook queries by and shows in
                // tvBookName. The grid itself shows column 2.
                cursorAT.moveToPosition(position);
                String bookParam = cursorAT.getString(1);
                getChaptersByBook(bookParam);
                chaptersLayout.setVisibility(View.VISIBLE);
                booksATLayout.setVisibility(View.GONE);
            }
        });
        String[] tparameter2 = {"2"};
        cursorNT = rota66DbHelper.getBibleInfo(readDB,"testament",tparameter2,"book");
        this.books = new String[cursorNT.getCount()];
        getBooksNames(cursorNT);
        bookNTAdapter = new BookAdapter(context, books);
        gridView1 = vw.findViewById(R.id.gv_booksNT);
        gridView1.setAdapter(bookNTAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cursorNT.moveToPosition(position);
                String bookParam = cursorNT.getString(1);
                getChaptersByBook(bookParam);
                chaptersLayout.setVisibility(View.VISIBLE);
                booksNTLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call opens a new helper and readable database, replacing the fields. It also sets a new
     * adapter and listener on gv_chapters, so only the latest book's chapters respond to taps.
     */
    public void getChaptersByBook(String bookname){
        String[] tparameter = {bookname};
        tvBookName.setText(bookname);
        rota66DbHelper = new Rota66DbHelper(context);
        readDB = rota66DbHelper.getReadableDatabase();
        // Selects the rows whose "book" matches the tapped value, one row per chapter, with null
        // as the last argument where getBooks passes "book".
        cursorchapter = rota66DbHelper.getBibleInfo(readDB,"book",tparameter,null);
        this.chapters = new String[cursorchapter.getCount()];
        getChapters(cursorchapter);
        chapterAdapter = new ChapterAdapter(context, chapters);
        gridView = vw.findViewById(R.id.gv_chapters);
        gridView.setAdapter(chapterAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cursorchapter.moveToPosition(position);
                // Column 0 of the chapter row is the key looked up as id_bible in the link table.
                // Column 1 of each link row is an episode id.
                String chapterParam = cursorchapter.getString(0);
                String[] tparameter = {chapterParam};
                cursorbibepi = rota66DbHelper.getBibEpiInfo(readDB,"id_bible",tparameter);
                Fragment fm = new EpisodesFragment();
                FragmentActivity.arguments = new Bundle();
                // Each id_epi is followed by "%", so episodes 3 and 7 give "3%7%". With no links
                // the string stays empty.
                String episodes = "";
                if (cursorbibepi.moveToNext()) {
                    do {
                        Integer id_epi = cursorbibepi.getInt(1);
                        episodes += id_epi + "%";
                    } while (cursorbibepi.moveToNext());
                }
                // The Bundle is also stored in the static FragmentActivity.arguments, and "progid"
                // is always "Rota 66" from this screen.
                FragmentActivity.arguments.putString("episodes",episodes);
                FragmentActivity.arguments.putString("progid","Rota 66");
                fm.setArguments(FragmentActivity.arguments);
                FragmentActivity.selectedFragment = fm;
                // The arguments and selectedFragment are assigned before the episodes navigation
                // item is selected.
                FragmentActivity.bottomNav.setSelectedItemId(R.id.nav_episodes);
                // The link cursor, the chapter cursor and the helper are closed only after the
                // hand-off, since the loop above still reads from them.
                cursorbibepi.close();
                cursorchapter.close();
                rota66DbHelper.close();
            }
        });
    }

    /**
     * Fills books at each row's cursor position with column 2. The cursor must sit before its
     * first row, as a fresh query leaves it, because moveToNext steps from the current position.
     */
    private void getBooksNames(Cursor cursor){
        if(cursor.moveToNext()) {
            do {
                String abrev = cursor.getString(2);
                books[cursor.getPosition()] = String.valueOf(abrev);
            } while (cursor.moveToNext());
        }
    }
    /**
     * Uses column 3 as the chapter label; a stored 12 is shown as "12". The same position and
     * fresh-cursor rules as getBooksNames apply.
     */
    private void getChapters(Cursor cursor){
        if(cursor.moveToNext()) {
            do {
                Integer chapter = cursor.getInt(3);
                chapters[cursor.getPosition()] = String.valueOf(chapter);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Type 1 and type 2 each set their own background colour and gravity; any other type shows the
     * toast with default styling.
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
