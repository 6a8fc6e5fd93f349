package app.play;

/**
 * Stops the refreshing animation of the fragment's
 * swipe-to-refresh layout.
 */
public class RefreshStopper implements Runnable {
    public final FormationsFragment fragment;
    public RefreshStopper(FormationsFragment fragment){
        this.fragment = fragment;
    }
    /**
     * overriding main run method to stop loader
     */
    @Override
    public void run() { fragment.refreshLayout.setRefreshing(false); }
}
