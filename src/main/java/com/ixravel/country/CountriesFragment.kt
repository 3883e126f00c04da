/*
 * Lists the config's allowed countries and switches the session to the chosen country's store.
 * Picking the store that is already in the session just closes the screen. Any other pick is kept
 * in chosen while ConfirmConceptSelectionDialog is shown as a child, and its onBack or onYes lands
 * here. onYes clears the cart, sets the country and store, and returns to MainActivity.
 */
package com.ixravel.country

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.AllowedCountries
import session.AppSession

/**
 * The countries of the app config, by name. Choosing the country of another store asks first, since the cart is
 * emptied; on yes the app goes back to the menu of that store.
 */
class CountriesFragment : Fragment(), ConfirmConceptSelectionDialog.OnDialogAction {

    private var chosen: AllowedCountries? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val countries = AppSession.getInstance().appConfig.allowedCountries
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, countries.map { it.name })
        // position indexes countries directly, because the adapter's names were mapped from the
        // same list in the same order.
        list.setOnItemClickListener { _, _, position, _ -> choose(countries[position]) }
        return list
    }

    private fun choose(country: AllowedCountries) {
        // Compares store ids. With no store in the session, ?. gives null, so any country counts
        // as a change.
        if (country.store.id == AppSession.getInstance().store?.id) {
            requireActivity().finish()
            return
        }
        chosen = country
        ConfirmConceptSelectionDialog.newInstance().show(childFragmentManager, "confirm_concept_selection")
    }

    override fun onBack() {
        chosen = null
    }

    override fun onYes() {
        val session = AppSession.getInstance()
        session.cart.clear()
        // chosen was set in choose before the dialog opened; onBack clears it again.
        session.country = chosen!!.country
        session.store = chosen!!.store
        // CLEAR_TOP removes the activities above a MainActivity already in the task, so back does
        // not lead to screens built for the old store.
        startActivity(Intent(requireContext(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        requireActivity().finish()
    }
}
