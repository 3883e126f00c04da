/*
 * Hosts the country navigation graph under a shared header toolbar, with the toolbar's back and
 * cart controls hidden. A DestinationChangedListener with selector 0 calls back into
 * onNavigationDestinationChanged. That method sets the toolbar title from each destination's
 * translated label.
 */
package com.ixravel.country

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.binding.CountriesActivityBinding
import app.binding.HeaderToolbarBinding
import com.ixravel.base.BaseActivity
import com.twelvehungrymen.android.R
import session.AppSession

class CountriesActivity : BaseActivity() {

    private lateinit var binding: CountriesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_countries, null, false)
        ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_container_view)
            ?: throw missingView(root, R.id.fragment_container_view)
        val toolbarView = ViewBindings.findChildViewById<View>(root, R.id.main_toolbar)
            ?: throw missingView(root, R.id.main_toolbar)
        // The toolbar binding wraps the included main_toolbar view found just above.
        binding = CountriesActivityBinding(root as ConstraintLayout, HeaderToolbarBinding.bind(toolbarView))
        setContentView(root)

        binding.headerToolbar.backButton.visibility= View.GONE
        binding.headerToolbar.cartLayout.visibility= View.GONE


        // destination listener
        val navController = (supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment).navController

        // Selector 0 makes the shared listener cast its host to CountriesActivity, so the selector
        // and this activity must stay paired.
        navController.addOnDestinationChangedListener(DestinationChangedListener(this, 0))
    }

    fun onNavigationDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The destination label, turned into a string, serves as the translation key.
        binding.headerToolbar.titleText.text = AppSession.getInstance().translate("${destination.label}")
    }

    private fun missingView(root: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is routed through the back dispatcher so it acts like the system back
        // action; the result of super is returned afterwards.
        onBackPressedDispatcher.onBackPressed()

        return super.onSupportNavigateUp()
    }

}
