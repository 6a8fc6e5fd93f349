// Stand-in for AndroidX's FragmentTransaction: c(String) back stack, d() commit,
// e(container, fragment, tag, op) add, f(fragment) remove.
package b.k.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class r {
    static final int OP_ADD = 1, OP_REMOVE = 3;

    final k manager;
    final List<Object[]> ops = new ArrayList<>();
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
        ops.add(new Object[]{op, fragment, containerId, tag});
        return this;
    }

    /** remove */
    public r f(Fragment fragment) {
        ops.add(new Object[]{OP_REMOVE, fragment, fragment.containerId, fragment.tag});
        return this;
    }

    void run() {
        for (Object[] op : ops) apply(op, (Integer) op[0] == OP_ADD);
        if (addToBackStack) manager.backStack.add(this);
    }

    void reverse() {
        for (int n = ops.size() - 1; n >= 0; n--) apply(ops.get(n), (Integer) ops.get(n)[0] != OP_ADD);
    }

    void apply(Object[] op, boolean add) {
        if (add) manager.add((Fragment) op[1], (Integer) op[2], (String) op[3]);
        else manager.remove((Fragment) op[1]);
    }
}
