/*
 * Screen with a single button whose click ends the whole app process through System.exit(0), not
 * only this fragment or its activity. It carries no arguments or saved state.
 */
package com.welnora.downloader.fullserstor.rate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welnora.downloader.fullserstor.R;

public class RateFragment extends Fragment {

    Button rateButton;


    public static RateFragment newInstance() {
        return new RateFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate, container, false);
        rateButton = (Button) rootView.findViewById(R.id.btnSubmitRate);
        // System.exit(0) ends the process at once, so no later lifecycle callbacks of this
        // fragment or its activity can be relied on to run.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Escapes from app
                System.exit(0);
            }
        });
        return rootView;
    }

    /**
     * The lifecycle overrides here only call the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
