package solutions.hubner.rota66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private FragmentActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.importData(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirFragments() {
        assertTrue(shown() instanceof DonateFragment);
        assertEquals(R.id.nav_donate, FragmentActivity.bottomNav.getSelectedItemId());
        tap(R.id.nav_episodes);
        assertTrue(shown() instanceof EpisodesFragment);
        tap(R.id.nav_biblia);
        assertTrue(shown() instanceof BibleFragment);
        tap(R.id.nav_programs);
        assertTrue(shown() instanceof ProgramFragment);
        tap(R.id.nav_donate);
        assertTrue(shown() instanceof DonateFragment);
    }

    @Test
    public void bibleChapterOpensItsLinkedEpisodes() {
        tap(R.id.nav_biblia);
        tap(R.id.cardNT);
        assertEquals(View.GONE, view(R.id.options).getVisibility());
        GridView books = (GridView) view(R.id.gv_booksNT);
        assertEquals(Arrays.asList("Mt", "Jo"), labels(books.getAdapter()));
        books.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, view(R.id.chaptersLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.booksNTLayout).getVisibility());
        assertEquals("João", ((TextView) view(R.id.bookName)).getText().toString());
        GridView chapters = (GridView) view(R.id.gv_chapters);
        assertEquals(Arrays.asList("1", "2"), labels(chapters.getAdapter()));

        chapters.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_episodes, FragmentActivity.bottomNav.getSelectedItemId());
        assertEquals(Arrays.asList("João 1 - O Verbo", "João 1 - Os primeiros discípulos"), titles());
    }

    @Test
    public void chapterWithNoLinkedEpisodeListsNone() {
        tap(R.id.nav_biblia);
        tap(R.id.cardAT);
        ((GridView) view(R.id.gv_booksAT)).performItemClick(null, 0, 0);
        GridView chapters = (GridView) view(R.id.gv_chapters);
        assertEquals(Arrays.asList("1", "2", "3"), labels(chapters.getAdapter()));
        chapters.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof EpisodesFragment);
        assertEquals(0, titles().size());
    }

    @Test
    public void backArrowsGoOneStepBack() {
        tap(R.id.nav_biblia);
        tap(R.id.cardAT);
        assertEquals(Arrays.asList("Gn", "Êx"), labels(((GridView) view(R.id.gv_booksAT)).getAdapter()));
        tap(R.id.back_arrowAT);
        assertEquals(View.VISIBLE, view(R.id.options).getVisibility());
        assertEquals(View.GONE, view(R.id.booksATLayout).getVisibility());

        tap(R.id.cardNT);
        ((GridView) view(R.id.gv_booksNT)).performItemClick(null, 0, 0);
        assertEquals("Mateus", ((TextView) view(R.id.bookName)).getText().toString());
        tap(R.id.back_arrowChap);
        assertEquals(View.GONE, view(R.id.chaptersLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.booksNTLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.booksATLayout).getVisibility());
        tap(R.id.back_arrowNT);
        assertEquals(View.VISIBLE, view(R.id.options).getVisibility());
        assertEquals(View.GONE, view(R.id.booksNTLayout).getVisibility());
    }

    @Test
    public void programCardOpensItsEpisodes() {
        tap(R.id.nav_programs);
        tap(R.id.cardrota);
        assertEquals(R.id.nav_episodes, FragmentActivity.bottomNav.getSelectedItemId());
        assertEquals("Rota 66", shown().getArguments().getString("progid"));
        assertEquals(6, titles().size());
    }

    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    private List<String> labels(Adapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        return labels;
    }

    private List<String> titles() {
        Adapter adapter = ((ListView) view(R.id.episode_list)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((Episode) adapter.getItem(i)).getTitulo());
        }
        return titles;
    }
}
