/*
 * Startup screen that reads the locally stored content version, waits for a network connection,
 * downloads the content payload and hands it to BackgroundTask. Control runs from onCreate to
 * seeOnlineandFetch, which polls every SPLASH_TIME_OUT ms while offline. From there it goes to
 * fetchDB, which loops back on failure, then to sendLocal. BackgroundTask's finish callback
 * onTaskFinished then leads to goFoward, which opens FragmentActivity. splashText, tvVersionDB,
 * hostURL, checkDB and finalcount are static, so other code can reach them through the class.
 */
package solutions.hubner.rota66;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class SplashScreen extends AppCompatActivity implements BackgroundTask.LoadingTaskFinishedListener{
    /**
     * Delay in milliseconds between connection checks and between download retries.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * Set to true when the server accepts a download. This class only writes it.
     */
    public static boolean checkDB;
    /**
     * goFoward uses it as the final progress value. This class never assigns it, so it stays 0
     * unless something else does.
     */
    public static int finalcount;


    private ImageView imgLogo;

    public static TextView splashText;
    private ProgressBar progressBar;
    private SQLiteDatabase localDB;

    public static TextView tvVersionDB; //serve somente para exibir a versao correta ao usuario

    public static String hostURL;

    private Rota66DbHelper rota66DbHelper;
    private Cursor cursor;
    public static String TAG = "Splash";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        splashText = findViewById(R.id.splashText);
        splashText.setText("Carregando elementos...");
        progressBar = findViewById(R.id.progressUpdate);
        tvVersionDB = findViewById(R.id.tvVersionDB);

        // 0 means no stored version, which is what a first run with an empty version table gives.
        int currentVersion = 0;
        rota66DbHelper = new Rota66DbHelper(getApplicationContext());
        localDB = rota66DbHelper.getWritableDatabase();
        cursor = rota66DbHelper.getVersionInfo(localDB);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Index 1 is number in getVersionInfo's projection {id_version, number}.
            currentVersion = cursor.getInt(1);
        }
        cursor.close();
        progressBar.setScaleY(3f);
        progressBar.setMax(100);


        // Devices above API 19 (KitKat) use the https address, and older ones use plain http.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            hostURL = "https://app.example/apps/rota66/port/";
        }
        else{
            hostURL = "http://app.example/apps/rota66/port/";
        }
        // The system property rota66.hostURL, when set, points the app at another server.
        hostURL = System.getProperty("rota66.hostURL", hostURL);
        seeOnlineandFetch(currentVersion);
    }

    /**
     * version is carried through every retry, so the value read in onCreate reaches fetchDB
     * unchanged.
     */
    public void seeOnlineandFetch(final int version){
        if(isOnline()){
            fetchDB(1, version);
        }
        else{
            // retry until a connection is available
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    seeOnlineandFetch(version);
                }
            },SPLASH_TIME_OUT);
        }
    }


    /**
     * Returns true only when there is an active network that reports itself connected. It says
     * nothing about whether the server answers.
     */
    public boolean isOnline(){
        ConnectivityManager cm = (ConnectivityManager)getBaseContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if(netInfo != null && netInfo.isConnected()){
            return true;
        }
        else{
            return false;
        }

    }



    @Override
    public void onTaskFinished(){
        goFoward();
    }

    /**
     * code goes out as the POST body field "code". Its only caller passes 1.
     */
    private void fetchDB(int code, final int versionDB){
        splashText.setText("Carregando base de dados...");
        String urlSer = hostURL+"rota66db.php";
        Ion.getDefault(getApplicationContext()).getConscryptMiddleware().enable(false);
        Ion.with(this).load(urlSer).setBodyParameter("code", Integer.toString(code)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Only a SUCCESS value of "YES" continues. A network error or any other answer
                // shows a red toast and tries again after SPLASH_TIME_OUT.
                if(result != null && result.has("SUCCESS") && result.get("SUCCESS").getAsString().equals("YES")){

                    // The payload is one string with fields split by &@&. The fourth piece is
                    // shown after the local version, e.g. version 4 and piece "X" give "4 - X", so
                    // the payload needs at least four pieces.
                    String episodes = result.get("rota66db").getAsString();

                    String[] dbInfo = episodes.split("&@&");
                    String database_info = Integer.toString(versionDB) + " - "+dbInfo[3];
                    tvVersionDB.setText(database_info);

                    checkDB = true;
                    sendLocal(episodes, versionDB);

                }
                else{
                    mostraMsg("Falha ao carregar a base de dados. Tentando novamente...", 2);
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            seeOnlineandFetch(versionDB);
                        }
                    },SPLASH_TIME_OUT);
                }
            }
        });
    }

    /**
     * Runs after the background load. finish() removes the splash from the back stack, so Back
     * from FragmentActivity does not return here.
     */
    private void goFoward(){
        progressBar.setProgress(finalcount);
        splashText.setText("Finalizando...");
        Intent splashIntent = new Intent(SplashScreen.this, FragmentActivity.class);
        startActivity(splashIntent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * option 1 gives a full-width toast centred vertically and option 2 a red one at the top. Any
     * other value shows the plain toast.
     */
    public void mostraMsg(String message, int option){

        Toast myToast = Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG);
        View myToastview = myToast.getView();
        if(option == 1){
            myToastview.setBackgroundColor(0xff60b214);
            myToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.CENTER_VERTICAL, 0,0);
        }
        else if(option == 2){
            myToastview.setBackgroundColor(0xffb21212);
            myToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP, 0,0);
        }

        myToast.show();
    }

    /**
     * The activity is passed both as context and as the LoadingTaskFinishedListener whose
     * onTaskFinished leads to goFoward. The whole payload string is the task's single argument.
     */
    private void sendLocal(String episodes, int versionDB) {
        BackgroundTask backgroundTask = new BackgroundTask(this, progressBar, this, versionDB);
        backgroundTask.execute(episodes);
    }
}
