/*
 * Opens the rotaDB SQLite database and creates its program table on first use; ProgramDAO gets its
 * connection from this helper.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProgramLink extends SQLiteOpenHelper {
    private static final int version = 1;
    private static final String name = "rotaDB";

    public ProgramLink(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table program (id integer primary key autoincrement, id_prog integer," +
                "nome varchar(50),imagem varchar(50),desc_long varchar(100),desc_short varchar(50)," +
                "autor varchar(50),tipo integer,url varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising version drops the table and all stored programs before creating the table again.
        db.execSQL("DROP TABLE IF EXISTS program");
        onCreate(db);
    }
}
