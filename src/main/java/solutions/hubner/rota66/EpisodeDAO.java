/*
 * The constructor opens the writable database once, and insertLocal, clearTables and fetchLocal
 * all share that connection for the object's lifetime. insertLocal maps each Episode getter to a
 * column, and fetchLocal reads the same columns back in constructor order.
 */
package solutions.hubner.rota66;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Writes Episode objects into, and reads them from, the episode table of the database opened
 * through EpisodeLink.
 */
public class EpisodeDAO {
    private EpisodeLink episodeLink;
    private SQLiteDatabase localDB;

    public EpisodeDAO(Context context){
        episodeLink = new EpisodeLink(context);
        localDB = episodeLink.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails. The autoincrement id column is
     * not set here, so inserting the same episode twice gives two rows.
     */
    public long insertLocal(Episode episode){
        ContentValues contentValues = new ContentValues();

        contentValues.put("id_episode", episode.getId_episode());
        contentValues.put("programa", episode.getPrograma());
        contentValues.put("tipo", episode.getTipo());
        contentValues.put("ordem", episode.getOrdem());
        contentValues.put("titulo", episode.getTitulo());
        contentValues.put("tema", episode.getTema());
        contentValues.put("desc_long", episode.getDesc_long());
        contentValues.put("texto_biblico", episode.getTextobiblico());
        contentValues.put("arquivo", episode.getArquivo());
        contentValues.put("listened", episode.getListened());

        return localDB.insert("episode",null,contentValues);
    }

    public void clearTables(){
        // The where clause "1" matches every row. Only the episode table is emptied.
        localDB.delete("episode","1",null);
    }

    public ArrayList<Episode> fetchLocal() {
        ArrayList<Episode> episodes = new ArrayList<>();
        // With no selection or ordering, every row comes back in the order SQLite returns it. The
        // internal id column is left out, and an empty table gives an empty list.
        Cursor cursor = localDB.query(
                "episode",
                new String[]{"id_episode","programa","tipo","ordem","titulo","tema","desc_long","texto_biblico","arquivo","listened"},
                null,
                null,
                null,
                null,
                null
        );
        while(cursor.moveToNext()) {
            Episode episode = new Episode(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getString(7), cursor.getString(8), cursor.getInt(9));
            episodes.add(episode);
        }
        cursor.close();
        return episodes;
    }
}
