/*
 * Fragment that only inflates the fragment_theme layout, without attaching it to the container,
 * and adds no behaviour of its own.
 */
package solutions.hubner.rota66;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ThemeFragment extends Fragment {

    public ThemeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_theme, container, false);

        return v;
    }
}
