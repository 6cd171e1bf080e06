package solutions.hubner.rota66;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.ProgressBar;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.Rota66Server;

/** Shared steps of the tests: the stand-in's data imported, and the main looper run. */
class TestSupport {

    static final Path DATA = Path.of("stubs", "data");

    /** Imports the stand-in's data into ROTA.DB through BackgroundTask, as a first start does. */
    static void importData(Context context) throws IOException {
        new BackgroundTask(context, new ProgressBar(context), () -> { }, 0)
                .doInBackground(Rota66Server.payload(DATA));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    static SplashScreen launch(Context context) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    static long rows(Context context, String table) {
        try (Rota66DbHelper helper = new Rota66DbHelper(context)) {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table);
        }
    }

    /** Runs the main looper, letting Ion's and AsyncTask's threads post to it, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
