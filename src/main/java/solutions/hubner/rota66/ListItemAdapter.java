/*
 * Row adapter for the episode list: add stores each Episode both in ArrayAdapter's own storage and
 * in the local list, and getCount and getItem read only the local list. getView reuses recycled
 * rows through a LayoutHandler kept in the view tag and fills four text fields from the Episode at
 * that position.
 */
package solutions.hubner.rota66;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends ArrayAdapter {
    // Lista dos episódios exibidos
    List list = new ArrayList();

    public ListItemAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    static class LayoutHandler {
        TextView numero,titulo,programa,textobiblico;
    }

    @Override
    public void add(Object object) {
        super.add(object);
        list.add(object);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        LayoutHandler mHandler;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates linha_listview, whatever resource id the constructor received.
            rowView = layoutInflater.inflate(R.layout.linha_listview, parent, false);
            mHandler = new LayoutHandler();
            mHandler.numero = rowView.findViewById(R.id.numberList);
            mHandler.titulo = rowView.findViewById(R.id.tituloList);
            mHandler.programa = rowView.findViewById(R.id.programaList);
            mHandler.textobiblico = rowView.findViewById(R.id.textoList);
            rowView.setTag(mHandler);
        } else {
            rowView = convertView;
            // The tag was set when the row was first inflated, so the cast holds for rows this
            // adapter created.
            mHandler = (LayoutHandler)rowView.getTag();
        }
        Episode episodio = (Episode)this.getItem(position);
        // The number column shows the episode's ordem as text.
        mHandler.numero.setText(String.valueOf(episodio.getOrdem()));
        mHandler.titulo.setText(episodio.getTitulo());
        mHandler.programa.setText(episodio.getPrograma());
        mHandler.textobiblico.setText(episodio.getTextobiblico());
        return rowView;
    }
}
