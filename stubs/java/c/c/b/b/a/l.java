// Stand-in for the AdMob SDK's InterstitialAd, with no network: b(request) (loadAd) reports no
// fill to its listener later, so a() (isLoaded) stays false and f() (show) shows nothing.
package c.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {
    c_2 listener;
    public e lastRequest;

    public l(Context context) {
    }

    /** setAdUnitId */
    public void d(String adUnitId) {
    }

    /** loadAd */
    public void b(e request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.o(h.ERROR_CODE_NO_FILL);
        });
    }

    /** setAdListener */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show */
    public void f() {
    }
}
