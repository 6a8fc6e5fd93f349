/*
 * Shows the bundled privacy page in a web view, with the up button on and the activity's
 * navigation bar hidden while the screen is attached. onDestroy restores both.
 */
package app.play;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

public class PrivacyFragment extends Fragment {

    public PrivacyFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (((MainActivity)getActivity()).getSupportActionBar() != null)
            ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = inflater.inflate(R.layout.fragment_privacy, container, false);

        WebView webView=(WebView)view.findViewById(R.id.privacyTxt);
        // The page is loaded from the app's assets folder, so it needs no network.
        webView.loadUrl("file:///android_asset/privacy.html");


        return view;
    }


    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView; the activity must already have set navigationView, since it is
        // used here without a check.
        super.onAttach(context);

        ((MainActivity)getActivity()).navigationView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Restores the navigation bar that onAttach hid (navigationView is used without a null
        // check here) and hides the up button again, as the list screen shows.
        super.onDestroy();
        ((MainActivity)getActivity()).navigationView.setVisibility(View.VISIBLE);
        if (((MainActivity)getActivity()).getSupportActionBar() != null)
            ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


}
