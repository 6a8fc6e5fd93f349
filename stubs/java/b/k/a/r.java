// Stand-in for AndroidX's FragmentTransaction: c(String) back stack, d() commit,
// e(container, fragment, tag, op) add, f(fragment) remove.
package b.k.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class r {
    static final int OP_ADD = 1, OP_REMOVE = 3;

    final k manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    r(k manager) {
        this.manager = manager;
    }

    /** addToBackStack */
    public r c(String name) {
        addToBackStack = true;
        return this;
    }

    /** commit: runs later on the main thread */
    public int d() {
        manager.enqueue(this::run);
        return 0;
    }

    /** doAddOp */
    public r e(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Op(op, fragment, containerId, tag));
        return this;
    }

    /** remove */
    public r f(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, fragment.containerId, fragment.tag));
        return this;
    }

    void run() {
        for (Op op : ops) apply(op, op.cmd() == OP_ADD);
        if (addToBackStack) manager.backStack.add(this);
    }

    void reverse() {
        for (int n = ops.size() - 1; n >= 0; n--) apply(ops.get(n), ops.get(n).cmd() != OP_ADD);
    }

    void apply(Op op, boolean add) {
        if (add) manager.add(op.fragment(), op.containerId(), op.tag());
        else manager.remove(op.fragment());
    }

    record Op(int cmd, Fragment fragment, int containerId, String tag) {
    }
}
