package solutions.hubner.rota66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import stubs.Rota66Server;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Rota66Server.start(TestSupport.DATA, 0);
        System.setProperty("rota66.hostURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("rota66.hostURL");
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartImportsEveryRowAndOpensMain() throws Exception {
        SplashScreen splash = launch();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("0 - 3", SplashScreen.tvVersionDB.getText().toString());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(6, TestSupport.rows(context, "episode"));
        assertEquals(10, TestSupport.rows(context, "bible"));
        assertEquals(6, TestSupport.rows(context, "bibepi"));
        assertEquals(3, version());
    }

    @Test
    public void secondStartAtSameVersionImportsNothing() throws Exception {
        SplashScreen first = launch();
        TestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        SQLiteDatabase db = new Rota66DbHelper(context).getWritableDatabase();
        db.execSQL("update episode set listened = 1 where id_episode = ?", new Object[]{11});

        SplashScreen second = launch();
        TestSupport.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("3 - 3", SplashScreen.tvVersionDB.getText().toString());
        assertEquals(6, TestSupport.rows(context, "episode"));
        Cursor listened = db.rawQuery("select listened from episode where id_episode = ?", new String[]{"11"});
        listened.moveToFirst();
        assertEquals(1, listened.getInt(0));
    }

    @Test
    public void offlineStartFetchesOnceTheNetworkComes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carregando elementos...", SplashScreen.splashText.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("0 - 3", SplashScreen.tvVersionDB.getText().toString());
        assertEquals(6, TestSupport.rows(context, "episode"));
    }

    @Test
    public void failedDownloadShowsToastAndTriesAgain() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("rota66.hostURL", "http://127.0.0.1:" + port + "/");
        SplashScreen splash = launch();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Falha ao carregar a base de dados. Tentando novamente...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        HttpServer late = Rota66Server.start(TestSupport.DATA, port);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        } finally {
            late.stop(0);
            System.setProperty("rota66.hostURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        assertEquals(6, TestSupport.rows(context, "episode"));
    }

    @Test
    public void backgroundTaskCountsAndRebuildsTablesOnlyForANewVersion() throws Exception {
        String payload = Rota66Server.payload(TestSupport.DATA);
        SQLiteDatabase db = new Rota66DbHelper(context).getWritableDatabase();
        new Rota66DbHelper(context).addEpiInfo(99, "Rota 66", 1, 9, "Antigo", "", "", "", "", 0, db);

        assertEquals(22, (int) task(3).doInBackground(payload));
        assertEquals(1, TestSupport.rows(context, "episode"));
        assertEquals(0, TestSupport.rows(context, "version"));

        assertEquals(22, (int) task(2).doInBackground(payload));
        assertEquals(6, TestSupport.rows(context, "episode"));
        assertEquals(0, db.rawQuery("select 1 from episode where id_episode = ?", new String[]{"99"}).getCount());
        assertEquals(10, TestSupport.rows(context, "bible"));
        assertEquals(6, TestSupport.rows(context, "bibepi"));
        assertEquals(3, version());

        // A bad record in a new version rolls the whole import back, so the next start tries again.
        String broken = "x" + payload.substring(0, payload.lastIndexOf("&@&")) + "&@&4";
        assertThrows(NumberFormatException.class, () -> task(3).doInBackground(broken));
        assertEquals(6, TestSupport.rows(context, "episode"));
        assertEquals(3, version());
    }

    private BackgroundTask task(int localVersion) {
        return new BackgroundTask(context, new ProgressBar(context), () -> { }, localVersion);
    }

    private SplashScreen launch() {
        return TestSupport.launch(context);
    }

    private int version() {
        Rota66DbHelper helper = new Rota66DbHelper(context);
        Cursor cursor = helper.getVersionInfo(helper.getReadableDatabase());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getInt(1);
    }
}
