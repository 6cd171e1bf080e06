/*
 * Keeps a local SQLite copy of the app's content in four tables: episode, bible, bibepi (rows that
 * pair an id_epi with an id_bible) and version (the content number). Each add method inserts one
 * row and each get method returns a cursor. All of them work on the SQLiteDatabase the caller
 * passes in, so the caller opens it and can reuse one handle for many calls. clearTables empties
 * every table so a new download can be inserted from scratch.
 */
package solutions.hubner.rota66;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Rota66DbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper runs onCreate only when the file does not exist yet, and onUpgrade only
     * when this number goes up, so changing a table in onCreate leaves existing installs untouched
     * unless this number rises.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ROTA.DB";

    public Rota66DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.e("DATABASE OPERATIONS", "Database created or opened");
    }

    /**
     * Builds all four tables on first open. Each table has its own autoincrement id besides an
     * id_* column that holds the id from the downloaded data. Links between tables use those id_*
     * values, not id. listened starts at 0 whenever an insert leaves it out.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable;
        createTable = "create table episode (id integer primary key autoincrement, " +
                "id_episode integer," +
                "programa varchar(100)," +
                "tipo integer," +
                "ordem integer," +
                "titulo varchar(100)," +
                "tema varchar(50)," +
                "desc_long varchar(100)," +
                "textobiblico varchar(100)," +
                "arquivo varchar(500)," +
                "listened integer default 0)";
        db.execSQL(createTable);
        Log.e("DATABASE OPERATIONS", "Table episode created");
        createTable = "create table bible (id integer primary key autoincrement, " +
                "id_bible integer," +
                "book varchar(100)," +
                "abrev varchar(20)," +
                "chapter integer," +
                "testament integer)";
        db.execSQL(createTable);
        Log.e("DATABASE OPERATIONS", "Table bible created");
        createTable = "create table bibepi (id integer primary key autoincrement, " +
                "id_bibepi integer," +
                "id_epi integer," +
                "id_bible integer)";

        db.execSQL(createTable);
        createTable = "create table version (id integer primary key autoincrement, " +
                "id_version integer," +
                "number integer)";
        db.execSQL(createTable);
        Log.e("DATABASE OPERATIONS", "Table bibepi created");
    }

    /**
     * SQLite assigns the row id. The rowid that insert returns is not kept, so episode rows are
     * found later through id_episode.
     */
    public void addEpiInfo(int id_episode, String programa, int tipo, int ordem, String titulo, String tema, String desc_long, String textoBiblico, String arquivo, int listened, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_episode", id_episode);
        contentValues.put("programa", programa);
        contentValues.put("tipo", tipo);
        contentValues.put("ordem", ordem);
        contentValues.put("titulo", titulo);
        contentValues.put("tema", tema);
        contentValues.put("desc_long", desc_long);
        contentValues.put("textobiblico", textoBiblico);
        contentValues.put("arquivo", arquivo);
        contentValues.put("listened", listened);
        db.insert("episode", null, contentValues);
        Log.e("DATABASE OPERATIONS", "Value inserted in episodes: " + textoBiblico);
    }

    public void addBibleInfo(int id_bible, String book, String abrev, int chapter, int testament, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_bible", id_bible);
        contentValues.put("book", book);
        contentValues.put("abrev", abrev);
        contentValues.put("chapter", chapter);
        contentValues.put("testament", testament);
        db.insert("bible", null, contentValues);
        Log.e("DATABASE OPERATIONS", "Value inserted in bible: " + abrev + " " + chapter);
    }

    /**
     * Nothing here stops several rows for one episode or a repeated pair, so an episode can be
     * linked to any number of bible rows.
     */
    public void addBibEpiInfo(int id_bibepi, int id_epi, int id_bible, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_bibepi", id_bibepi);
        contentValues.put("id_epi", id_epi);
        contentValues.put("id_bible", id_bible);
        db.insert("bibepi", null, contentValues);
        Log.e("DATABASE OPERATIONS", "Value inserted in bibepi");
    }

    /**
     * SplashScreen takes the number of the first row this table returns as the local content
     * version, so with several rows only that one counts.
     */
    public void addVersionInfo(int id_version, int number, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_version", id_version);
        contentValues.put("number", number);
        db.insert("version", null, contentValues);
        Log.e("DATABASE OPERATIONS", "Value inserted in version: " + number);
    }

    /**
     * Unlike the other getters, where is used as a full selection. For example, "tipo = ? AND
     * listened = ?" with {"1", "0"} returns type 1 episodes with listened 0, sorted by ordem. A
     * null where returns every row.
     */
    public Cursor getEpiInfo(SQLiteDatabase db, String where, String[] strargs) {
        String[] projections = {"id_episode", "programa", "tipo", "ordem", "titulo", "tema", "desc_long", "textobiblico", "arquivo", "listened"};

        return db.query("episode", projections, where, strargs, null, null, "ordem");
    }

    public Cursor getBibleInfo(SQLiteDatabase db, String where, String[] strargs, String groupBy) {
        String[] projections = {"id_bible", "book", "abrev", "chapter", "testament"};

        // "where" holds a column name; it is turned into a single-argument selection
        if (where != null)
            where = where + " = ?";
        // groupBy must be a column name. For example, "book" returns one row per book.
        return db.query("bible", projections, where, strargs, groupBy, null, "id_bible");
    }

    /**
     * As in getBibleInfo, where names one column. getBibEpiInfo(db, "id_epi", {"7"}) runs "id_epi
     * = ?" and returns the links of episode 7, so strargs must then hold exactly one value.
     */
    public Cursor getBibEpiInfo(SQLiteDatabase db, String where, String[] strargs) {
        String[] projections = {"id_bibepi", "id_epi", "id_bible"};

        if (where != null)
            where = where + " = ?";
        return db.query("bibepi", projections, where, strargs, null, null, "id_epi");
    }

    /**
     * The query has no ordering, so with more than one row it does not fix which row comes first.
     */
    public Cursor getVersionInfo(SQLiteDatabase db) {
        String[] projections = {"id_version", "number"};

        return db.query("version", projections, null, null, null, null, null);
    }

    /**
     * A where clause of "1" matches every row and makes delete return the count. SQLite keeps
     * AUTOINCREMENT counters in sqlite_sequence, so after a clear the new ids keep rising from the
     * old highest value.
     */
    public void clearTables(SQLiteDatabase db) {
        db.delete("episode", "1", null);
        db.delete("bible", "1", null);
        db.delete("bibepi", "1", null);
        db.delete("version", "1", null);
        Log.e("DATABASE OPERATIONS", "Tables cleared");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
