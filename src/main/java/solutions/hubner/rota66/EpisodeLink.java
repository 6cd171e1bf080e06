/*
 * Opens the SQLite database "rotaDB" for EpisodeDAO. onCreate builds the episode table, and
 * onUpgrade drops and rebuilds it.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EpisodeLink extends SQLiteOpenHelper {

    private static final String name = "rotaDB";
    /**
     * Raising this number makes existing databases go through onUpgrade, which drops the table.
     */
    private static final int version = 1;

    public EpisodeLink(Context context) {
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String cEpisode;
        cEpisode = "create table episode " +
                "(id integer primary key autoincrement, " +
                "id_episode integer," +
                "programa varchar(100)," +
                "tipo integer," +
                "ordem integer," +
                "titulo varchar(100)," +
                "tema varchar(50)," +
                "desc_long varchar(100)," +
                "texto_biblico varchar(100)," +
                "arquivo varchar(50)," +
                "listened integer default 0" +
                ")";

        db.execSQL(cEpisode);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored episode, listened values included, and onCreate
        // recreates the table empty.
        String episodetbl = "DROP TABLE IF EXISTS episode";
        db.execSQL(episodetbl);
        onCreate(db);
    }
}
