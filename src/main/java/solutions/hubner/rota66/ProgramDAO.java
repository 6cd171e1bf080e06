/*
 * Stores and reads Program records in the program table of the database that ProgramLink opens.
 * The constructor opens one writable connection that is kept for the object's life. insertLocal,
 * fetchLocal, excludeLocal and clearTables all use it, and none of them closes it.
 */
package solutions.hubner.rota66;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ProgramDAO {
    private ProgramLink programLink;
    private SQLiteDatabase localDB;

    public ProgramDAO(Context context){
        programLink = new ProgramLink(context);
        localDB = programLink.getWritableDatabase();
    }

    public long insertLocal(Program program) {
        // insertLocal writes no id_prog, so rows inserted here keep that column null.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",program.getId());
        contentValues.put("nome",program.getNome());
        contentValues.put("imagem",program.getImagem());
        contentValues.put("desc_long",program.getDesc_long());
        contentValues.put("desc_short",program.getDesc_short());
        contentValues.put("autor",program.getAuthor());
        contentValues.put("tipo",program.getTipo());
        contentValues.put("url",program.getUrl());
        // insert returns the new row id, or -1 if the row could not be written, for example when
        // id repeats an existing primary key.
        return localDB.insert("program",null,contentValues);
    }

    public ArrayList<Program> fetchLocal(){
        ArrayList<Program> programas = new ArrayList<>();
        Cursor cursor = localDB.query(
                "program",
                new String[]{"id","id_prog","nome","imagem","desc_long","desc_short","autor","tipo","url"},
                null,
                null,
                null,
                null,
                null
        );
        // Column indexes follow the projection above, so id_prog is index 1 and the remaining
        // columns sit one place later than in insertLocal's order.
        while(cursor.moveToNext()) {
            Program programa = new Program();
            programa.setId(cursor.getInt(0));
            programa.setId_prog(cursor.getInt(1));
            programa.setNome(cursor.getString(2));
            programa.setImagem(cursor.getString(3));
            programa.setDesc_long(cursor.getString(4));
            programa.setDesc_short(cursor.getString(5));
            programa.setAuthor(cursor.getString(6));
            programa.setTipo(cursor.getInt(7));
            programa.setUrl(cursor.getString(8));
            programas.add(programa);
        }
        cursor.close();
        return programas;
    }

    public void excludeLocal(Program obj){
        localDB.delete("program","id = ?",new String[]{obj.getId().toString()});
    }

    public void clearTables(){
        // The where clause "1" is true for every row, so all programs are deleted.
        localDB.delete("program","1",null);
    }

}
