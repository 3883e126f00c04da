/*
 * Adjusts the toolbar, app bar and drawer each time the navigation destination changes. With
 * selector 0 it only forwards the change to CountriesActivity. Any other selector treats the host
 * as MainActivity: it closes its dialogs, reports leaving the auth or guest screen and records the
 * new destination. It then sets the drawer lock, button visibility, title and cart for that
 * destination. Modes are reset before the per-destination rules, and the search, filter and sort
 * buttons are hidden at the end.
 */
package com.ixravel.country

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.twelvehungrymen.android.R
import session.AppSession

// shared destination listener, the selector tells which activity it serves
class DestinationChangedListener(private val host: BaseActivity, private val selector: Int) : NavController.OnDestinationChangedListener {

    /**
     * The host cast throws ClassCastException if the selector does not match the activity type.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (selector) {
            0 -> (host as CountriesActivity).onNavigationDestinationChanged(controller, destination, arguments)
            else -> {
                val activity = host as MainActivity
                activity.dismissDialogs()
                // The previous id has to be read before currentDestinationId is overwritten below;
                // otherwise leaving auth or guest could not be detected.
                val previousId = activity.currentDestinationId
                if (previousId == R.id.nav_auth || previousId == R.id.nav_guest) {
                    activity.onAuthFlowLeft()
                }
                activity.currentDestinationId = destination.id

                // the app bar is collapsed on the auth and guest screens
                val appBarParams = activity.binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                if (destination.id != R.id.nav_auth && destination.id != R.id.nav_guest) {
                    appBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // A height of 0 hides the app bar while keeping it in the layout.
                    appBarParams.height = 0
                }
                activity.binding.appBarLayout.layoutParams = appBarParams
                // All four modes are switched off on every destination change, before the toolbar
                // is adjusted.
                activity.setSearchMode(false)
                activity.setFilterMode(false)
                activity.setSortMode(false)
                activity.setEditMode(false)

                val toolbar = activity.binding.mainToolbar
                when (destination.id) {
                    // The popup only locks the drawer; the menu, back and logo buttons keep
                    // whatever state the previous screen left.
                    R.id.nav_dialog_popup -> {
                        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    }
                    R.id.nav_home, R.id.nav_subscriptions -> {
                        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                        toolbar.menuButton.visibility = View.VISIBLE
                        toolbar.backButton.visibility = View.GONE
                        activity.refreshDrawer()
                    }
                    // On the menu screen, the drawer and menu button are available only at the
                    // menu root; on deeper screens the back button shows instead.
                    R.id.nav_menu -> {
                        activity.binding.drawerLayout.setDrawerLockMode(
                            if (!activity.isMenuRoot) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
                        )
                        toolbar.menuButton.visibility = if (activity.isMenuRoot) View.VISIBLE else View.GONE
                        toolbar.backButton.visibility = if (activity.isMenuRoot) View.GONE else View.VISIBLE
                        activity.refreshDrawer()
                    }
                    else -> {
                        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        toolbar.menuButton.visibility = View.GONE
                        val id = destination.id
                        // The order type dialog leaves the back button as it was. For example,
                        // nav_order_type with orderTypeAsRoot false shows back, while with it true
                        // back is hidden, as it is for orders, favorites and countries.
                        if (id != R.id.nav_dialog_order_type) {
                            if (id == R.id.nav_order_type && activity.orderTypeAsRoot || id == R.id.nav_orders
                                || id == R.id.nav_favorites || id == R.id.nav_fragment_countries) {
                                toolbar.backButton.visibility = View.GONE
                            } else {
                                toolbar.backButton.visibility = View.VISIBLE
                            }
                        }
                        toolbar.logoImage.visibility = View.GONE
                    }
                }

                // the close button replaces the back button on the list screens
                val id = destination.id
                // Example: nav_favorites ends with the drawer locked, back and logo hidden, close
                // shown, and the cart visible with its badge refreshed.
                toolbar.closeButton.visibility =
                    if (id != R.id.nav_orders && id != R.id.nav_favorites && id != R.id.nav_fragment_countries) View.GONE
                    else View.VISIBLE
                // Only the notifications list keeps its title in its original case.
                toolbar.titleText.setAllCaps(destination.id != R.id.nav_notifications)
                // The popup keeps the title of the screen beneath it.
                if (destination.id != R.id.nav_dialog_popup) {
                    toolbar.titleText.text = AppSession.getInstance().translate("${destination.label}")
                }

                when (destination.id) {
                    R.id.nav_cart,
                    R.id.nav_curbside,
                    R.id.nav_dialog_order_type,
                    R.id.nav_dialog_popup,
                    R.id.nav_fragment_countries,
                    R.id.nav_home,
                    R.id.nav_menu,
                    R.id.nav_notification,
                    R.id.nav_notifications,
                    R.id.nav_order,
                    R.id.nav_order_type,
                    R.id.nav_orders -> {
                        // These destinations hide the cart; all others show it and refresh its
                        // badge.
                        toolbar.cartLayout.visibility = View.GONE
                    }
                    else -> {
                        toolbar.cartLayout.visibility = View.VISIBLE
                        activity.updateCartBadge()
                    }
                }

                // These three buttons are hidden on every MainActivity destination change,
                // whatever the destination.
                toolbar.searchButton.visibility = View.GONE
                toolbar.filterButton.visibility = View.GONE
                toolbar.sortButton.visibility = View.GONE
            }
        }
    }

}
