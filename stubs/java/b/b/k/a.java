// Stand-in for AndroidX's ActionBar, over the platform's action bar.
package b.b.k;

import android.app.ActionBar;

public class a {
    final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled: shows the up button */
    public void h(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** setDisplayShowHomeEnabled */
    public void i(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }
}
