package solutions.hubner.rota66;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Writes Episode objects into the episode table of the database opened through EpisodeLink.
 */
public class EpisodeDAO {
    private EpisodeLink episodeLink;
    private SQLiteDatabase localDB;

    public EpisodeDAO(Context context){
        episodeLink = new EpisodeLink(context);
        // One writable connection is opened here and kept for the life of this object.
        localDB = episodeLink.getWritableDatabase();
    }

    /**
     * Returns the new row's id, or -1 if SQLiteDatabase.insert fails.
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

        long episodeID = localDB.insert("episode",null,contentValues);
        return episodeID;
    }

    public void clearTables(){
        // The where clause "1" is true for every row, so this empties the episode table.
        localDB.delete("episode","1",null);
    }

    public ArrayList<Episode> fetchLocal() {
        return null;
    }
}
