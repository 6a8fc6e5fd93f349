/*
 * Handles bottom-navigation selections for MainActivity. The update item starts a new
 * FragmentRefreshTask, and the privacy item adds a PrivacyFragment over R.id.frameLayout with a
 * tag that onBackPressed looks for.
 */
package com.belveZa.speakSpanish;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.play.PrivacyFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

    public class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        public final MainActivity activity;

        public NavigationListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.navigation_update) {
                // A new task is made on every tap because an AsyncTask instance can run only once.
                activity.new FragmentRefreshTask().execute();
                return true;
            }
            if (item.getItemId() == R.id.navigation_privacy) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frameLayout, new PrivacyFragment(), "PrivacyFragmentTag");
                // Pushed under a null entry name; onBackPressed finds the fragment by its
                // PrivacyFragmentTag tag.
                transaction.addToBackStack(null);
                transaction.commit();
                return true;
            }
            // Any other item returns false and is not shown as selected.
            return false;
        }
    }
