package com.belveZa.speakSpanish;

import android.view.MenuItem;

import app.play.PrivacyFragment;

import b.k.a.r;

import com.google.android.material.bottomnavigation.BottomNavigationView;

    /**
     * Holds the activity so the navigation handler can reach its members.
     */
    public class NavigationListener implements BottomNavigationView.b_2 {
        public final MainActivity outer;

        public NavigationListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public boolean a(MenuItem item) {
            if (item.getItemId() == R.id.navigation_update) {
                outer.new FragmentRefreshTask().execute();
                return true;
            }
            if (item.getItemId() == R.id.navigation_privacy) {
                r transaction = new b.k.a.a_2(outer.l());
                transaction.e(R.id.frameLayout, new PrivacyFragment(), "PrivacyFragmentTag", 1);
                transaction.c(null);
                transaction.d();
                return true;
            }
            return false;
        }
    }
