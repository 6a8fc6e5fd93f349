// Stand-in for the AdMob SDK's AdRequest and its builder (a_2; a(adapter, extras) adds network
// extras such as "npa").
package c.c.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e {
    public final Map<Class<?>, Bundle> networkExtras;

    public e(a_2 builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class a_2 {
        public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a_2 a(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }
    }
}
