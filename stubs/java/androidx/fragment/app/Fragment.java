// Stand-in for AndroidX's Fragment, under the short member names the app calls. Its manager
// runs the lifecycle: attach, create, view, pause D(), destroy B().
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    /** The fragment manager that added this fragment. */
    FragmentManager fragmentManager;
    /** Set by the lifecycle methods that the manager calls. */
    public boolean D;
    public AppCompatActivity activity;
    public int containerId;
    public String tag;
    public View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onAttach(Context context) {
    }

    /** onCreate */
    public void z(Bundle savedInstanceState) {
    }

    /** onPause */
    public void D() {
        D = true;
    }

    /** onDestroy */
    public void B() {
        D = true;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** getActivity */
    public final AppCompatActivity g() {
        return activity;
    }

    /** getContext */
    public final Context l() {
        return activity;
    }

    /** getResources */
    public final Resources r() {
        return activity.getResources();
    }

    /** startActivity */
    public void R(Intent intent) {
        activity.startActivity(intent);
    }
}
