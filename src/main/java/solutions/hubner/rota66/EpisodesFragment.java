/*
 * Lists episodes from the local episode database and starts playback of a tapped one in the host
 * activity's player. onCreateView builds a SQL selection from the fragment arguments, queries
 * through Rota66DbHelper.getEpiInfo, and copies each row into ListItemAdapter as an Episode. A
 * click reads the same still-open cursor at the tapped position and checks the connection type
 * with FragmentActivity.isOnline. It then plays at once, asks about mobile data first, or shows an
 * error toast. Playback goes through static members of FragmentActivity, which must already be set
 * up.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class EpisodesFragment extends Fragment {
    private static String TAG = "EpisodesFragment.java";
    private View vw;
    private Cursor cursor;
    /**
     * Assigned in onAttach, which runs before onCreateView, so the helper, adapter and click
     * handlers created there can use it.
     */
    public Context context;
    private ListView listView;
    private Rota66DbHelper rota66DbHelper;
    private SQLiteDatabase readDB;
    /**
     * Filled once in onCreateView, so its item order matches the cursor row order; this is what
     * lets the click handler use the list position as a cursor position.
     */
    ListItemAdapter listItemAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vw = inflater.inflate(R.layout.fragment_episodes, container, false);

        // Default selection: all episodes of Rota 66
        String selection = Rota66.Episodes.programa + " = ?";
        String[] selectionArgs = {"Rota 66"};

        // Check if a program id and a list of episode ids were sent
        FragmentActivity.arguments = getArguments();
        if(FragmentActivity.arguments != null){
            String progid = FragmentActivity.arguments.getString("progid",null);
            String episodes = FragmentActivity.arguments.getString("episodes", null);

            if (episodes != null) {
                // episodes holds ids separated by "%". For example, "12%15" gives selectionArgs
                // {progid, "12", "15"} and the selection "programa = ? AND (id_episode = ? OR
                // id_episode = ?)". The parentheses tie every id to progid.
                String[] campos = episodes.split("%");
                // One extra slot at index 0 holds progid, so with "12%15" the array has three
                // entries and each id goes in at i + 1.
                selectionArgs = new String[campos.length + 1];
                // progid is used only when episodes is present; otherwise the default selection
                // and selectionArgs stay in place.
                selectionArgs[0] = progid;
                for (int i = 0; i < campos.length; i++) {
                    // The first id opens the parenthesis with AND, later ids join with OR, and the
                    // parenthesis is closed after the loop.
                    if (i == 0) {
                        selection = selection + " AND ("
                                + Rota66.Episodes.id_episode + " = ?";
                    } else {
                        selection = selection + " OR "
                                + Rota66.Episodes.id_episode + " = ?";
                    }
                    selectionArgs[i + 1] = campos[i];
                }
                selection = selection + ")";
            }
        }
        // Each call to onCreateView opens a new helper and database; onDestroyView closes them
        // together with the cursor.
        rota66DbHelper = new Rota66DbHelper(context);
        readDB = rota66DbHelper.getReadableDatabase();
        listItemAdapter = new ListItemAdapter(context, R.layout.linha_listview);
        // The cursor stays open after populating, because the click listener reads it again by
        // list position. onDestroyView closes it with the helper.
        cursor = rota66DbHelper.getEpiInfo(readDB, selection, selectionArgs);
        populateListView(cursor);
        listView = vw.findViewById(R.id.episode_list);
        listView.setAdapter(listItemAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isOnline returns 1 for Wi-Fi, 2 for mobile data and 0 otherwise, and each code
                // picks one branch below.
                int online = FragmentActivity.isOnline();

                // In the column order populateListView expects, column 3 is ordem, whose text is
                // the number getPlayer appends to the player address, and column 4 is the title.
                cursor.moveToPosition(position);
                String filenumber = cursor.getString(3);
                String title = cursor.getString(4);

                if (online == 1) {
                    setFieldsandStart(filenumber,title);
                } else if (online == 2){
                    // noWarning becomes true once the user accepts the mobile-data dialog, and it
                    // is static, so later taps in the same process skip the dialog.
                    if (FragmentActivity.noWarning){
                        setFieldsandStart(filenumber,title);
                    } else {
                        mostraDialog(filenumber,title);
                    }
                } else if (online == 0){
                    mostraError(1);
                }
            }
        });

        return vw;
    }

    /**
     * The title is stored before the player starts; checkVisibility then shows the panel because
     * getPlayer has just set the state to ready.
     */
    private void setFieldsandStart(String filenumber, String title) {
        FragmentActivity.mTitle = title;
        FragmentActivity.getPlayer(filenumber);
        FragmentActivity.checkVisibility();
    }

    // Adds every episode of the cursor to the list adapter
    private void populateListView(Cursor cursor) {
        // Populate listItemAdapter
        if (cursor.moveToNext()) {
            // Columns are read by index, so getEpiInfo must return id_episode, programa, tipo,
            // ordem, titulo, tema, desc_long, textobiblico, arquivo and listened in this order. An
            // empty cursor adds nothing.
            do {
                Integer id = cursor.getInt(0);
                String programa = cursor.getString(1);
                Integer tipo = cursor.getInt(2);
                Integer ordem = cursor.getInt(3);
                String titulo = cursor.getString(4);
                String tema = cursor.getString(5);
                String descLong = cursor.getString(6);
                String textobiblico = cursor.getString(7);
                String arquivo = cursor.getString(8);
                Integer listened = cursor.getInt(9);

                Episode epi = new Episode(id,programa,tipo,ordem,titulo,tema,
                        descLong,textobiblico,arquivo,listened);

                listItemAdapter.add(epi);

            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs when the tab is replaced; returning to the episodes tab builds a new fragment, which
     * opens a new cursor and helper.
     */
    @Override
    public void onDestroyView() {
        cursor.close();
        rota66DbHelper.close();
        super.onDestroyView();
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * pos 1 gives a green toast centred vertically, pos 2 a red one at the top, and any other
     * value a plain toast in the default position.
     */
    public void mostraMsg (String text, int pos){
        Toast mostraMsg = Toast.makeText(context,text,Toast.LENGTH_LONG);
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

    /**
     * what 1 shows the no-connection warning centred and what 2 the nothing-selected warning at
     * the top; any other value shows nothing.
     */
    public void mostraError(int what){
        if(what == 1){
            Toast noHorizon = Toast.makeText(context,"Atenção: Sem conexão com a Internet",Toast.LENGTH_LONG);
            View toastView = noHorizon.getView();
            toastView.setBackgroundColor(0xFFB21212);
            noHorizon.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL,0,0);
            noHorizon.show();
        } else if (what == 2){
            Toast nadaMarcado = Toast.makeText(context,"Nenhuma mensagem selecionada",Toast.LENGTH_LONG);
            View toastView = nadaMarcado.getView();
            toastView.setBackgroundColor(0xFFB21212);
            nadaMarcado.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,0);
            nadaMarcado.show();
        }
    }

    public void mostraDialog(String filenumber, String title){
        // Both buttons share this listener, but only the positive button acts, so "Não" just
        // closes the dialog without playing.
        DialogInterface.OnClickListener oCListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    FragmentActivity.noWarning = true;
                    setFieldsandStart(filenumber,title);
                }
            }
        };
        AlertDialog.Builder warning = new AlertDialog.Builder(context);
        // A plain TextView serves as the dialog body so the message can be centred.
        TextView tv = new TextView(context);
        tv.setText("Você não está conectado à uma rede Wi-Fi. Isto pode incorrer em cobrança de dados. Deseja continuar?");
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        warning.setTitle("Uso de Dados");
        warning.setView(tv);
        warning.setPositiveButton("Sim",oCListener);
        warning.setNegativeButton("Não",oCListener);
        warning.show();
    }
}
