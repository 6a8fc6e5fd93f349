// Stand-in for AndroidX's FragmentManager (b(int) by id, c(String) by tag, e() the added ones,
// d() run pending, P(op, allowStateLoss) enqueue, inner i = pop the back stack). Commits run
// later on the main thread, whatever thread commits.
package b.k.a;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.b.k.h;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class k {
    final h activity;
    final List<Fragment> added = new ArrayList<>();
    final List<r> backStack = new ArrayList<>();
    final List<Runnable> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());

    public k(h activity) {
        this.activity = activity;
    }

    /** findFragmentById: the newest added fragment in that container */
    public Fragment b(int id) {
        return newest(f -> f.containerId == id);
    }

    /** findFragmentByTag */
    public Fragment c(String tag) {
        return newest(f -> tag != null && tag.equals(f.tag));
    }

    Fragment newest(Predicate<Fragment> wanted) {
        for (int n = added.size() - 1; n >= 0; n--) {
            if (wanted.test(added.get(n))) return added.get(n);
        }
        return null;
    }

    /** executePendingTransactions */
    public boolean d() {
        List<Runnable> ops;
        synchronized (pending) {
            ops = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable op : ops) op.run();
        return !ops.isEmpty();
    }

    /** getFragments */
    public synchronized List<Fragment> e() {
        return new ArrayList<>(added);
    }

    /** enqueueAction */
    public void P(i op, boolean allowStateLoss) {
        enqueue(op::pop);
    }

    void enqueue(Runnable op) {
        synchronized (pending) {
            pending.add(op);
        }
        handler.post(this::d);
    }

    synchronized void add(Fragment f, int containerId, String tag) {
        f.r = this;
        f.activity = activity;
        f.containerId = containerId;
        f.tag = tag;
        added.add(f);
        f.onAttach(activity);
        f.z(null);
        ViewGroup container = activity.findViewById(containerId);
        f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
        if (f.view != null && container != null) container.addView(f.view);
    }

    synchronized void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.D();
        f.B();
        if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
    }

    /** PopBackStackState: undoes the newest back-stack entry */
    public class i {
        public i(String name, int id, int flags) {
        }

        void pop() {
            if (!backStack.isEmpty()) backStack.remove(backStack.size() - 1).reverse();
        }
    }
}
