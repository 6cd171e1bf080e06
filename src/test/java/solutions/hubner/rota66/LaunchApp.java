package solutions.hubner.rota66;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the launcher activity in Robolectric, against the server that
 * -Drota66.hostURL names, and prints what the screens show. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SplashScreen splash = TestSupport.launch(context);
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        System.out.println("Splash: " + SplashScreen.splashText.getText());
        System.out.println("Versão: " + SplashScreen.tvVersionDB.getText());
        System.out.println("Importados: " + TestSupport.rows(context, "episode") + " episódios, "
                + TestSupport.rows(context, "bible") + " capítulos, " + TestSupport.rows(context, "bibepi") + " ligações");

        Intent next = shadowOf(splash).getNextStartedActivity();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class, next).setup().get();
        shadowOf(main.getMainLooper()).idle();
        System.out.println("Tela principal: aba " + FragmentActivity.bottomNav.getMenu()
                .findItem(FragmentActivity.bottomNav.getSelectedItemId()).getTitle() + ": "
                + ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getView()).getText());
    }
}
