/*
 * Shows one card per program and, on a tap, opens the episodes tab with an EpisodesFragment that
 * carries a progid argument for that card. The fragment is not shown directly. It is handed to
 * FragmentActivity through the static selectedFragment, and changing the bottom navigation
 * selection makes navListener display it.
 */
package solutions.hubner.rota66;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class ProgramFragment extends Fragment implements View.OnClickListener {
    /**
     * onClick compares identities with these. They refer to the cards from this fragment's
     * onCreateView.
     */
    public CardView cardrota;
    public CardView cardcls;
    public CardView cardrute;
    public CardView cardjonas;
    public CardView cardave;
    public CardView cardfes;
    public CardView card180;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_programs, container, false);

        // Assign layout variables
        cardrota = view.findViewById(R.id.cardrota);
        cardcls = view.findViewById(R.id.cardcls);
        cardrute = view.findViewById(R.id.cardrute);
        cardjonas = view.findViewById(R.id.cardjonas);
        cardave = view.findViewById(R.id.cardave);
        card180 = view.findViewById(R.id.card180);
        cardfes = view.findViewById(R.id.cardfes);

        // Assign listeners
        cardrota.setOnClickListener(this);
        cardcls.setOnClickListener(this);
        cardrute.setOnClickListener(this);
        cardjonas.setOnClickListener(this);
        cardave.setOnClickListener(this);
        card180.setOnClickListener(this);
        cardfes.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Prepares to create a new fragment
        Fragment selectedfragment = new EpisodesFragment();

        // Add the program ID to be used by the fragment
        Bundle bundle = new Bundle();
        // cardrota stores progid as the String "Rota 66", while each of the other cards stores an
        // int from 2 to 7.
        if (v == cardrota){
            bundle.putString("progid","Rota 66");
        } else if (v == cardcls){
            bundle.putInt("progid",2);
        } else if (v == card180){
            bundle.putInt("progid",3);
        } else if (v == cardave){
            bundle.putInt("progid",4);
        } else if (v == cardfes){
            bundle.putInt("progid",5);
        } else if (v == cardjonas){
            bundle.putInt("progid",6);
        } else if (v == cardrute){
            bundle.putInt("progid",7);
        }
        selectedfragment.setArguments(bundle);
        // navListener shows the fragment stored in selectedFragment, so the episodes tab opens
        // with these arguments.
        FragmentActivity.selectedFragment = selectedfragment;
        // Changing the selected item triggers navListener, which commits the fragment replacement.
        FragmentActivity.bottomNav.setSelectedItemId(R.id.nav_episodes);
    }

    /**
     * Shows the text in a green toast across the top of the screen.
     */
    public void mostraMsg(String text){
        Toast wrongProgram = Toast.makeText(getContext(),text,Toast.LENGTH_LONG);
        wrongProgram.getView().setBackgroundColor(0xFF60B214);
        wrongProgram.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,0);
        wrongProgram.show();
    }
}
