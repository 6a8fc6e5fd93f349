// Stand-in for AndroidX's BackStackRecord, the transaction that a fragment manager makes.
package b.k.a;

public class a_2 extends r {
    public a_2(k manager) {
        super(manager);
    }
}
