package solutions.hubner.rota66;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The donate tab, shown at start. It only inflates fragment_donate.
 */
public class DonateFragment extends Fragment {

    public DonateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_donate, container, false);

        return v;
    }
}
