// Stand-in for AndroidX's FragmentManager. Commits and pops run later on the main thread,
// whatever thread asks for them.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class FragmentManager {
    final AppCompatActivity activity;
    final List<Fragment> added = new ArrayList<>();
    final List<FragmentTransaction> backStack = new ArrayList<>();
    final List<Runnable> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The newest added fragment in that container. */
    public Fragment findFragmentById(int id) {
        return newest(f -> f.containerId == id);
    }

    public Fragment findFragmentByTag(String tag) {
        return newest(f -> tag != null && tag.equals(f.tag));
    }

    Fragment newest(Predicate<Fragment> wanted) {
        for (int n = added.size() - 1; n >= 0; n--) {
            if (wanted.test(added.get(n))) return added.get(n);
        }
        return null;
    }

    /**
     * Runs queued work on whatever thread calls it; AndroidX throws IllegalStateException when
     * this is called off the main thread.
     */
    public boolean executePendingTransactions() {
        List<Runnable> ops;
        synchronized (pending) {
            ops = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable op : ops) op.run();
        return !ops.isEmpty();
    }

    public synchronized List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Undoes the newest back-stack entry. */
    public void popBackStack() {
        enqueue(() -> {
            if (!backStack.isEmpty()) backStack.remove(backStack.size() - 1).reverse();
        });
    }

    void enqueue(Runnable op) {
        synchronized (pending) {
            pending.add(op);
        }
        handler.post(this::executePendingTransactions);
    }

    synchronized void add(Fragment f, int containerId, String tag) {
        f.fragmentManager = this;
        f.activity = activity;
        f.containerId = containerId;
        f.tag = tag;
        added.add(f);
        f.onAttach(activity);
        f.onCreate(null);
        ViewGroup container = activity.findViewById(containerId);
        f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
        if (f.view != null && container != null) container.addView(f.view);
    }

    /**
     * Only onPause and onDestroy run here; AndroidX also calls onStop, onDestroyView and onDetach.
     */
    synchronized void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.onPause();
        f.onDestroy();
        if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
    }
}
