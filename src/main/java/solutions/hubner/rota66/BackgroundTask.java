/*
 * Imports app data in the background from one delimited string and moves a progress bar as it
 * goes. doInBackground splits the string into three record lists and a version number. When that
 * number differs from the version given to the constructor, it replaces the local tables through
 * Rota66DbHelper and publishes a running count after each record. onProgressUpdate moves the bar.
 * onPostExecute then stores the total in SplashScreen.finalcount and tells the listener, whether
 * or not an import ran.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ProgressBar;

public class BackgroundTask extends AsyncTask<String, Integer, Integer> {

    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }

    Context context;
    private ProgressBar progressBar;
    private BackgroundTask.LoadingTaskFinishedListener finishedListener;
    /**
     * Version already held locally. Any difference from the downloaded one, higher or lower,
     * triggers a full replace.
     */
    private int version;

    BackgroundTask(Context context, ProgressBar progressBar,BackgroundTask.LoadingTaskFinishedListener finishedListener,int version){
        this.context = context;
        this.progressBar = progressBar;
        this.finishedListener = finishedListener;
        this.version = version;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the running count, from 1 up to finalCount, since doInBackground
        // publishes one value per record.
        progressBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        SplashScreen.finalcount = integer;
        finishedListener.onTaskFinished(); // tell whoever was listening we have finished
    }

    @Override
    protected Integer doInBackground(String... strings) {
        String str_bigone = strings[0];
        // The split on "&@&" must come before the splits on "@", because that separator itself
        // contains "@". Fewer than four sections throws before anything is written.
        String[] str_datasets = str_bigone.split("&@&");

        String str_episodesList = str_datasets[0];
        String str_bibliaList = str_datasets[1];
        String str_bibepiList = str_datasets[2];
        String str_version = str_datasets[3];

        // An empty list still splits into one empty record. It therefore counts as 1 in
        // finalCount, and during an import Integer.parseInt fails on it.
        String[] str_episodes = str_episodesList.split("@");
        String[] str_biblia = str_bibliaList.split("@");
        String[] str_bibepi = str_bibepiList.split("@");

        int online_version = Integer.parseInt(str_version);
        // Example: 120 episode, 66 bible and 300 link records give finalCount 486, which is both
        // the bar's maximum and the count reached after the last insert.
        int finalCount = str_episodes.length+str_biblia.length+str_bibepi.length;
        progressBar.setMax(finalCount);
        SplashScreen.finalcount = finalCount;

        if (version != online_version) {
            Rota66DbHelper rota66DbHelper = new Rota66DbHelper(context);
            SQLiteDatabase writeDB = rota66DbHelper.getWritableDatabase();
            // Tables are cleared first, then the new version is recorded, then rows are inserted,
            // all in one transaction: a record that fails to parse rolls everything back, so the
            // old rows and version stay and the next start imports again.
            writeDB.beginTransaction();
            try {
                rota66DbHelper.clearTables(writeDB);
                rota66DbHelper.addVersionInfo(1,online_version,writeDB);
                // count carries on through all three loops without restarting, so the bar fills
                // once across the whole import.
                int count = 0;

                for(int i = 0; i< str_episodes.length;i++) {
                    String[] data = str_episodes[i].split("#");
                    // Fields 7 to 9 are not read, and field 11 is passed before field 10. A record
                    // needs at least 12 fields, and split drops trailing empty ones, so a shorter
                    // record throws.
                    rota66DbHelper.addEpiInfo(Integer.parseInt(data[0]), data[1], Integer.parseInt(data[2]), Integer.parseInt(data[3]),
                            data[4], data[5], data[6], data[11], data[10], 0, writeDB);
                    count = count+1;
                    publishProgress(count);
                }

                for(int i=0;i<str_biblia.length;i++){
                    String[] data = str_biblia[i].split("#");
                    rota66DbHelper.addBibleInfo(Integer.parseInt(data[0]),data[1],data[2], Integer.parseInt(data[3]), Integer.parseInt(data[4]), writeDB);
                    count = count+1;
                    publishProgress(count);
                }

                for(int i=0;i<str_bibepi.length;i++){
                    String[] data = str_bibepi[i].split("#");
                    rota66DbHelper.addBibEpiInfo(Integer.parseInt(data[0]),Integer.parseInt(data[1]),Integer.parseInt(data[2]),writeDB);
                    count = count+1;
                    publishProgress(count);
                }
                writeDB.setTransactionSuccessful();
            } finally {
                writeDB.endTransaction();
            }
            rota66DbHelper.close();
        }
        return finalCount;
    }
}
