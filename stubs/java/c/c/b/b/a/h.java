// Stand-in for the AdMob SDK's banner AdView, with no network: after a(request) (loadAd) it
// reports no fill to its listener, later, as the SDK does.
package c.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h extends FrameLayout {
    public static final int ERROR_CODE_NO_FILL = 3;
    c_2 listener;

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f size) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.o(ERROR_CODE_NO_FILL);
        });
    }
}
