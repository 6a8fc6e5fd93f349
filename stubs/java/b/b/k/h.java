// Stand-in for AndroidX's AppCompatActivity: l() its fragment manager, q() its action bar,
// t() the up button (onSupportNavigateUp).
package b.b.k;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;

import b.k.a.k;

public class h extends Activity {
    private k fragmentManager;

    /** getSupportFragmentManager */
    public k l() {
        if (fragmentManager == null) fragmentManager = new k(this);
        return fragmentManager;
    }

    /** getSupportActionBar */
    public a q() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    /** onSupportNavigateUp */
    public boolean t() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) return t();
        return super.onOptionsItemSelected(item);
    }
}
