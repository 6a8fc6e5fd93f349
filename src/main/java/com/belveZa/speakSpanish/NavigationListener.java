package com.belveZa.speakSpanish;

import com.google.android.material.bottomnavigation.BottomNavigationView;

    /**
     * Holds the activity so the navigation handler can reach its members.
     */
    public class NavigationListener implements BottomNavigationView.b_2 {
        public final MainActivity outer;

        public NavigationListener(MainActivity outer) {
            this.outer = outer;
        }

    }
