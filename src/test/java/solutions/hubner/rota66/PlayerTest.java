package solutions.hubner.rota66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private ListView list;

    @Before
    public void openEpisodes() throws Exception {
        // The player's state is static, as in one run of the app: each test starts it closed.
        FragmentActivity.aberto = false;
        FragmentActivity.mState = FragmentActivity.State.ended;
        FragmentActivity.noWarning = false;
        TestSupport.importData(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.nav_episodes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.episode_list);
    }

    @Test
    public void episodesAreListedInOrdemOrder() {
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(String.valueOf(i + 1), text(row, R.id.numberList));
            assertEquals("Rota 66", text(row, R.id.programaList));
        }
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Gênesis 1 - No princípio", text(first, R.id.tituloList));
        assertEquals("Gênesis 1", text(first, R.id.textoList));
    }

    @Test
    public void tapOnWifiPlaysAtOnce() {
        network(ConnectivityManager.TYPE_WIFI);
        tapRow(2);
        assertPlaying("3");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapOnMobileDataAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        tapRow(0);
        answer(DialogInterface.BUTTON_NEGATIVE, "Não");
        assertEquals(View.GONE, panel().getVisibility());
        assertNull(shadowOf(FragmentActivity.wvPlayer).getLastLoadedUrl());

        tapRow(0);
        answer(DialogInterface.BUTTON_POSITIVE, "Sim");
        assertPlaying("1");

        // Once accepted, the question is not asked again in this run.
        ShadowDialog.reset();
        tapRow(1);
        assertNull(ShadowDialog.getLatestDialog());
        assertPlaying("2");
    }

    @Test
    public void tapWithoutNetworkShowsRedToast() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        tapRow(0);
        assertEquals("Atenção: Sem conexão com a Internet", ShadowToast.getTextOfLatestToast());
        ColorDrawable background = (ColorDrawable) ShadowToast.getLatestToast().getView().getBackground();
        assertEquals(0xFFB21212, background.getColor());
        assertEquals(View.GONE, panel().getVisibility());
        assertNull(shadowOf(FragmentActivity.wvPlayer).getLastLoadedUrl());
    }

    @Test
    public void playerStateFollowsConsoleMessages() {
        network(ConnectivityManager.TYPE_WIFI);
        tapRow(0);
        for (String state : new String[]{"play", "pause", "ready"}) {
            console(state);
            assertEquals(FragmentActivity.State.valueOf(state), FragmentActivity.mState);
            assertEquals(View.VISIBLE, panel().getVisibility());
        }
        console("ended");
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void dismissClosesWhenPausedOrReadyAndShrinksWhilePlaying() {
        network(ConnectivityManager.TYPE_WIFI);
        int fullHeight = panel().getLayoutParams().height;
        for (String state : new String[]{"ready", "pause"}) {
            tapRow(0);
            console(state);
            dismiss();
            assertEquals(View.GONE, panel().getVisibility());
            assertEquals("about:blank", shadowOf(FragmentActivity.wvPlayer).getLastLoadedUrl());
            // The blank page finishing, then a return to the app, keeps the player closed.
            shadowOf(FragmentActivity.wvPlayer).getWebViewClient().onPageFinished(FragmentActivity.wvPlayer, "about:blank");
            controller.pause().resume();
            assertEquals(View.GONE, panel().getVisibility());
        }

        tapRow(0);
        console("play");
        dismiss();
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertEquals(fullHeight * 9 / 100, panel().getLayoutParams().height);
        assertEquals(R.drawable.ic_backplayer, shadowOf(FragmentActivity.ibDismiss.getDrawable()).getCreatedFromResId());
        dismiss();
        assertEquals(fullHeight, panel().getLayoutParams().height);
        assertEquals(R.drawable.ic_removeplayer, shadowOf(FragmentActivity.ibDismiss.getDrawable()).getCreatedFromResId());
    }

    private void assertPlaying(String code) {
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertTrue(FragmentActivity.aberto);
        assertEquals(FragmentActivity.getterURL + code, shadowOf(FragmentActivity.wvPlayer).getLastLoadedUrl());
    }

    private void answer(int button, String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(label, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private void tapRow(int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void console(String message) {
        shadowOf(FragmentActivity.wvPlayer).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(message, "", 0, ConsoleMessage.MessageLevel.LOG));
    }

    private void dismiss() {
        FragmentActivity.ibDismiss.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panel() {
        return activity.findViewById(R.id.progressBarLayout);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void network(int type) {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
