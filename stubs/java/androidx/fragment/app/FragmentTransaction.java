// Stand-in for AndroidX's FragmentTransaction: its adds and removes run when the commit does,
// later on the main thread.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Ignores the name, which AndroidX keeps for popBackStack(name).
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Always 0; AndroidX returns the back-stack entry's id after addToBackStack, else a negative
     * number.
     */
    public int commit() {
        manager.enqueue(this::run);
        return 0;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return add(containerId, fragment, null);
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        ops.add(new Op(true, fragment, containerId, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(false, fragment, fragment.containerId, fragment.tag));
        return this;
    }

    void run() {
        for (Op op : ops) apply(op, op.add());
        if (addToBackStack) manager.backStack.add(this);
    }

    void reverse() {
        for (int n = ops.size() - 1; n >= 0; n--) apply(ops.get(n), !ops.get(n).add());
    }

    void apply(Op op, boolean add) {
        if (add) manager.add(op.fragment(), op.containerId(), op.tag());
        else manager.remove(op.fragment());
    }

    record Op(boolean add, Fragment fragment, int containerId, String tag) {
    }
}
