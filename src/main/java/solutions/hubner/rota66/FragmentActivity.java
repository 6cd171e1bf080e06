/*
 * Hosts the bottom navigation, swaps the chosen fragment into fragment_layout and drives a
 * web-page player shown in progressLayout. Most state is static, so fragments reach it without
 * holding the activity: EpisodesFragment calls getPlayer and checkVisibility, and ProgramFragment
 * presets selectedFragment and changes the selected tab. The player page reports its state through
 * console messages that set mState, and checkVisibility shows the panel for ready, play or pause
 * and hides it for ended. onCreate must run before any static method, because it assigns the
 * views, context, heights and getterURL they use.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentActivity extends AppCompatActivity {
    /**
     * When not null, navListener shows this fragment instead of creating one and then clears it;
     * ProgramFragment uses this to pass arguments to the episodes tab.
     */
    public static Fragment selectedFragment;

    static boolean dismissPressed;
    public static Bundle arguments;
    public static Context context;
    /**
     * True while the player panel is at full height, and false once it is collapsed or dismissed.
     */
    static boolean aberto = false;
    public static String TAG = "FragmentActivity.java";
    /**
     * Address prefix that getPlayer completes with an episode file number; it is set at the end of
     * onCreate.
     */
    static String getterURL;
    public static boolean noWarning;
    public static Handler mHandler = new Handler();
    /**
     * The panel's full layout height and its collapsed height, copied from onCreate so getPlayer
     * can restore the full size.
     */
    static int globalReducedHeight;
    static int globalActualHeight;

    public static BottomNavigationView bottomNav;
    public static FrameLayout fragment_layout;
    public static ConstraintLayout progressLayout;
    public static ImageButton ibDismiss;
    public static WebView wvPlayer;

    public static State mState = State.ended;
    public static String mTitle = "";
    enum State {
        ready,
        play,
        pause,
        ended,
        timeupdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Assign layout variables, set context, and prepares to create a new fragment
        progressLayout = findViewById(R.id.progressBarLayout);
        fragment_layout = findViewById(R.id.fragment_layout);
        context = FragmentActivity.this;
        // Cleared so the first tab selection below builds a fresh fragment.
        selectedFragment = null;
        final int actualHeight = progressLayout.getLayoutParams().height;
        // Integer division runs before Math.round, so the result is already truncated: a height of
        // 400 gives 36 and 250 gives 22.
        final int reducedHeight = Math.round(actualHeight*9/100);
        globalActualHeight = actualHeight;
        globalReducedHeight = reducedHeight;

        // Assign listeners for 'dismiss' button
        ibDismiss = findViewById(R.id.ibDismiss);
        ibDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ViewGroup.LayoutParams params = progressLayout.getLayoutParams();
                // A tap while the panel is open either ends or collapses the player. pause or
                // ready hides the panel and loads a blank page to stop playback, play shrinks the
                // panel to reducedHeight with a back icon, and in each case the panel then counts
                // as closed.
                if (aberto == true){
                    if ((mState == State.pause)||(mState == State.ready)) {
                        mState = State.ended;
                        checkVisibility();
                        wvPlayer.loadUrl("about:blank");
                    } else if (mState == State.play){
                        ibDismiss.setImageResource(R.drawable.ic_backplayer);
                        params.height = reducedHeight;
                        progressLayout.setLayoutParams(params);
                    }
                    aberto = false;
                } else {
                    // A tap while closed restores the full height and the remove icon, which
                    // brings a collapsed player back.
                    ibDismiss.setImageResource(R.drawable.ic_removeplayer);
                    params.height = actualHeight;
                    progressLayout.setLayoutParams(params);
                    aberto = true;
                }
            }
        });

        // Assign listeners to app's bottomNav
        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        bottomNav.setSelectedItemId(R.id.nav_donate);

        // Assign listeners to the webview that controls the player
        wvPlayer = findViewById(R.id.wvPlayer);
        // JavaScript is on because the player page runs script, and its console messages drive
        // mState.
        wvPlayer.getSettings().setJavaScriptEnabled(true);
        wvPlayer.getSettings().setSupportZoom(false);
        wvPlayer.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Compatibility mode lets the page load some insecure resources alongside secure ones.
            wvPlayer.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Asks the webview to not allow animation when reaching limits of the page
        wvPlayer.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        wvPlayer.setWebChromeClient(new WebChromeClient() {
            // The player reports its state through console messages
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message();
                Log.e("Player: ", message);
                switch (message) {
                    case "play":
                        mState = State.play;
                        break;
                    case "pause":
                        mState = State.pause;
                        break;
                    case "ready":
                        mState = State.ready;
                        break;
                    case "ended":
                        mState = State.ended;
                        break;
                    // Any other message leaves mState unchanged, but checkVisibility still runs.
                    default:
                }
                checkVisibility();
                return true;
            }
        });

        wvPlayer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the webview from following links, so the player page cannot
                // navigate away; the String overload below does the same on older API levels.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if(url.equals("https://omnystudio.com/learn/?utm_source=omnyfm-embed&utm_medium=player")){
                    shouldOverrideUrlLoading(wvPlayer, "");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url){
                // Marks ready without calling checkVisibility. The layout updates on the next
                // console message or onResume. A dismissed player (ended) stays ended when its
                // blank page finishes.
                if (mState != State.ended) {
                    mState = State.ready;
                }
            }
        });

        // Use https only above API level 19
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getterURL = "https://player.example/apps/rota66/port/geturl.php?CODE=";
        } else {
            getterURL = "http://player.example/apps/rota66/port/geturl.php?CODE=";
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Prepares to create a new fragment
            if (selectedFragment == null) {
                switch (item.getItemId()){
                    case R.id.nav_episodes:
                        selectedFragment = new EpisodesFragment();
                        break;
                    case R.id.nav_donate:
                        selectedFragment = new DonateFragment();
                        break;
                    case R.id.nav_biblia:
                        selectedFragment = new BibleFragment();
                        break;
                    case R.id.nav_programs:
                        selectedFragment = new ProgramFragment();
                        break;
                }
            }
            // Show the selected fragment
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.fragment_layout,selectedFragment).commit();
            // Clearing it means the next tap on a tab, including a return to the episodes tab,
            // creates a fresh fragment with no arguments.
            selectedFragment = null;
            return true;
        }
    };

    public static void getPlayer(String filenumber) {
        // A collapsed or hidden panel is opened to full height first, while an open one keeps its
        // size.
        if (aberto == false){
            final ViewGroup.LayoutParams params = progressLayout.getLayoutParams();
            ibDismiss.setImageResource(R.drawable.ic_removeplayer);
            params.height = globalActualHeight;
            progressLayout.setLayoutParams(params);
        }
        aberto = true;
        mState = State.ready;
        String mURLget = getterURL + filenumber;
        wvPlayer.loadUrl(mURLget);
    }

    public static int isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Only Wi-Fi and mobile networks are told apart; no active network, or any other network
        // type, returns 0.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        else return 0;
    }

    public static void checkVisibility(){
        // timeupdate matches neither branch, so it leaves the panel as it is.
        if (mState == State.play || mState == State.pause || mState == State.ready) {
            progressLayout.setVisibility(View.VISIBLE);
        } else if (mState == State.ended){
            progressLayout.setVisibility(View.GONE);
        }
        dismissPressed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the panel's visibility back in line with mState when the activity returns to the
        // front.
        checkVisibility();
    }

    /**
     * Same colours and placement as EpisodesFragment.mostraMsg but with a short duration: pos 1 is
     * green and centred, pos 2 is red at the top, and other values are plain.
     */
    public static void mostraMsg(String text, int pos){
        Toast mostraMsg = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        View toastView = mostraMsg.getView();
        if (pos == 1){
            toastView.setBackgroundColor(0xFF60B214);
            mostraMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL,0,0);
        } else if (pos == 2){
            toastView.setBackgroundColor(0xFFB21212);
            mostraMsg.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,0);
        }
        mostraMsg.show();
    }
}
