package com.belveZa.speakSpanish;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.play.PrivacyFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

    /**
     * Holds the activity so the navigation handler can reach its members.
     */
    public class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        public final MainActivity outer;

        public NavigationListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.navigation_update) {
                outer.new FragmentRefreshTask().execute();
                return true;
            }
            if (item.getItemId() == R.id.navigation_privacy) {
                FragmentTransaction transaction = outer.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frameLayout, new PrivacyFragment(), "PrivacyFragmentTag");
                transaction.addToBackStack(null);
                transaction.commit();
                return true;
            }
            return false;
        }
    }
