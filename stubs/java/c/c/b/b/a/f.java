// Stand-in for the AdMob SDK's AdSize (l = SMART_BANNER).
package c.c.b.b.a;

public class f {
    public static final f l = new f();
}
