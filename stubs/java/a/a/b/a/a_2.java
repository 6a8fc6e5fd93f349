// Stand-in for AndroidX's ResourcesCompat: I(context, id) is getFont.
package a.a.b.a;

import android.content.Context;
import android.graphics.Typeface;

public class a_2 {
    public static Typeface I(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
