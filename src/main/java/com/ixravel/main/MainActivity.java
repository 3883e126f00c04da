package com.ixravel.main;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.ixravel.base.BaseActivity;
import com.twelvehungrymen.android.R;

import app.binding.HeaderToolbarBinding;

/** The app's start: a drawer around the toolbar and the main navigation graph. */
public class MainActivity extends BaseActivity {

    /** The views of activity_main that the screens reach. */
    public static final class Binding {
        public final AppBarLayout appBarLayout;
        public final DrawerLayout drawerLayout;
        public final HeaderToolbarBinding mainToolbar;

        Binding(MainActivity activity) {
            appBarLayout = activity.findViewById(R.id.app_bar_layout);
            drawerLayout = activity.findViewById(R.id.drawer_layout);
            mainToolbar = HeaderToolbarBinding.bind(activity.findViewById(R.id.main_toolbar));
            mainToolbar.searchButton = activity.findViewById(R.id.search);
            mainToolbar.filterButton = activity.findViewById(R.id.filter);
            mainToolbar.sortButton = activity.findViewById(R.id.sort);
        }
    }

    public Binding binding;
    public NavController navController;
    public int currentDestinationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new Binding(this);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
    }
}
