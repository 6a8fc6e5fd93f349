/*
 * When a broadcast's networkInfo extra reports CONNECTED, this refreshes whatever the activity's
 * frameLayout currently shows. A PlayFragment reloads its audio, and a FormationsFragment starts
 * the activity's FragmentRefreshTask. Other fragments and other network states are ignored.
 */
package app.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

public class NetworkChangeReceiver extends BroadcastReceiver {

	public final MainActivity activity;

	public NetworkChangeReceiver(MainActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();
		// The intent must carry a NetworkInfo under the key "networkInfo"; its state decides
		// everything below.
		NetworkInfo info = extras.getParcelable("networkInfo");
		NetworkInfo.State state = info.getState();

		if(state == NetworkInfo.State.CONNECTED) {

			Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);

			if (fragment instanceof PlayFragment) {

				((PlayFragment) fragment).loadAudio();

			}

			if (fragment instanceof FormationsFragment) {

				activity.new FragmentRefreshTask().execute();
			}
		}
	}
}
