/*
 * Lets the user choose how an order is fulfilled (delivery, curbside, pickup or dine-in) and which
 * address or store it uses, then returns to checkout through a fragment result and navigateUp. The
 * fragment is the OrderTypeView of the OrderPresenterImpl made in onCreate, and the presenter
 * answers through callbacks such as onOrderTypesLoaded, showAddresses, showStores and selectStore.
 * onOrderTypesLoaded fills the has* flags that selectOrderType uses for fallbacks. The is*Mode
 * flags set there decide which adapter, store list and markers later callbacks use; curbside
 * shares the pickup side. Choices are written into AppSession before returnToCheckout runs.
 */
package com.ixravel.order.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.button.MaterialButton
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartDialogFragment
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar

import actions.ConfirmClickListener
import adapters.OrderAddressAdapter
import adapters.StoreAdapter
import base.BaseFragment
import callbacks.BookmarkCallback
import app.listeners.SwitchingClickListener
import config.Constants
import databinding.FragmentOrderTypeBinding
import extensions.scrollToItem
import session.AppSession
import helpers.DisplayUtils
import helpers.LocationUtils
import listeners.OrderTypeItemClickListener
import location.LocationRequestHelper
import locationsettings.LocationSettingsRequestHelper
import locationsettings.SettingsClientHelper
import mapcamera.MapCameraUpdates
import mapicons.BitmapHelper
import mapmarkers.MapMarker
import mapmarkers.MapMarkerOptions
import mapview.MapWrapper
import ordertype.LocationPermissionCallback
import ordertype.LocationSettingsCallback
import ordertype.MapReadyCallback
import ordertype.NavigateUpCallback
import ordertype.OrderTypeActionListener
import ordertype.OrderTypeClickListener
import ordertype.OrderTypeViewModel
import presenters.OrderPresenter
import presenters.OrderPresenterImpl
import presenters.OrderTypeView
import runnables.SwitchingRunnable
import visibility.ViewVisibilityHelper

import com.twelvehungrymen.android.R

import java.util.Locale

/**
 * Many callbacks cast the host to BaseActivity or MainActivity inside try/catch. A missing or
 * differently typed host is then printed as a stack trace rather than thrown.
 */
class OrderTypeFragment : BaseFragment(), OrderTypeView {
    /**
     * Assigned in onCreateView. Because it is lateinit, any presenter callback that touches the
     * views before that point throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOrderTypeBinding

    /**
     * Created in onCreate as OrderPresenterImpl(this). setPresenter can replace it later.
     */
    lateinit var orderPresenter: OrderPresenter
    /**
     * Both address adapters are created in setupViews, and only when the host is a non-null
     * BaseActivity. The delivery branch of selectOrderType, showAddresses and
     * onAddressSavedMessage dereference them with !!, so setupViews must have built them before
     * those paths run.
     */
    var orderBookmarkedAdapter: OrderAddressAdapter? = null
    var otherAddressesAdapter: OrderAddressAdapter? = null
    /**
     * selectOrderType and selectStoreAt pick the dine-in adapter whenever isPickupMode is false,
     * delivery mode included. The pickup adapter serves both PICKUP and CURBSIDE, because
     * showPickupMode sets isPickupMode for both.
     */
    var dineInStoresAdapter: StoreAdapter? = null
    var pickupStoresAdapter: StoreAdapter? = null

    /**
     * Replaces the presenter created in onCreate. Every later call on orderPresenter in this
     * fragment goes to the new instance.
     */
    override fun setPresenter(presenter: OrderPresenter) {
        orderPresenter = presenter
    }

    /**
     * Holds the type that selectOrderType actually applied after its fallbacks. It can differ from
     * the type stored in AppSession.
     */
    var orderType: OrderType? = null
    /**
     * The user's own position on the map. onLocationPicked removes the previous marker before
     * adding a new one, so at most one location marker is kept here.
     */
    var locationMarker: MapMarker? = null

    /**
     * Kept so that onBookmarkRequested, onAddressSavedMessage and onError can dismiss the open
     * bookmark dialog.
     */
    var bookmarkAddressDialog: BookmarkAddressDialogFragment? = null
    var dineInTableNumberDialog: DineInTableNumberDialogFragment? = null

    /**
     * selectOrderType and showPickupMode always set all three together, so exactly one is true
     * after a type has been applied. All three are false before the first selection.
     */
    var isDeliveryMode: Boolean = false
    var isPickupMode: Boolean = false
    var isDineInMode: Boolean = false

    var hasStoreName: Boolean = false

    /**
     * True only when the tab row is hidden because at most one order type is offered. In that case
     * selectOrderType writes the chosen type's label into the MainActivity subtitle instead.
     */
    var shouldUpdateMainTitle: Boolean = false

    /**
     * Set only by onOrderTypesLoaded and never cleared in this class. selectOrderType reads them
     * to swap a requested type for an offered one.
     */
    var hasDelivery: Boolean = false
    var hasCurbside: Boolean = false
    var hasPickup: Boolean = false
    var hasDineIn: Boolean = false

    /**
     * May be null. showStores skips marker building while it is null. selectStoreAt uses it with
     * !! only after finding a marker, and such markers exist only once a map was present.
     * onLocationPicked catches the failure in its outer try.
     */
    var googleMap: MapWrapper? = null

    /**
     * The navigation arguments. returnToCheckout passes their checkout value back to the previous
     * screen.
     */
    val viewModel: OrderTypeViewModel by navArgs()
    /**
     * Holds one marker per store in the list that showStores drew. Each marker's tag is its list
     * index as a string, so tag "2" matches adapter position 2 in the current mode.
     */
    val storeMarkers: ArrayList<MapMarker> = ArrayList()

    /**
     * The activity result launchers are registered while the fragment is being constructed. The
     * Activity Result API requires registration before the fragment reaches STARTED, so this
     * cannot move into a later lifecycle method. Each callback receives this fragment.
     */
    val initializeLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LocationSettingsCallback(this))

    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), LocationPermissionCallback(this))

    /**
     * Its result goes to NavigateUpCallback with this fragment.
     */
    var addressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NavigateUpCallback(this))


    /**
     * Carries the store position handed back by the curbside screen until showStores can re-select
     * it. The value -1 means nothing is pending.
     */
    var pendingStorePosition: Int = -1
    /**
     * Set by the result listener in openCurbsideCar. While it is true, onLocationPicked does not
     * move the camera, and showStores restores pendingStorePosition instead of the session store.
     * It is cleared by the first showStores call that finds nothing pending.
     */
    var restoringCurbside: Boolean = false

    companion object {
        /**
         * The position auto-selected when a store list holds exactly one store.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Below API 23 the permission is granted at install time, so location is requested right away.
     * On newer versions a missing permission triggers a runtime request, and
     * LocationPermissionCallback handles the answer.
     */
    fun checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Fixed latitude and longitude strings are stored in the session before the
                // permission prompt appears. Until a real fix arrives, code that reads AppSession
                // coordinates sees these values, such as the origin of the directions link in
                // selectStoreAt.
                AppSession.getInstance()
                    .setLatitude("24.7193534")
                AppSession.getInstance()
                    .setLongitude("46.4861749")
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                // With permission already held, a LocationRequestHelper for this context is handed
                // to the presenter.
                val locationRequestHelper = LocationRequestHelper(requireContext())
                orderPresenter.requestLocation(locationRequestHelper)
            }
        } else {
            val locationRequestHelper = LocationRequestHelper(requireContext())
            orderPresenter.requestLocation(locationRequestHelper)
        }
    }

    /**
     * Builds one high-accuracy request that repeats every 60000 ms (one minute) at both the normal
     * and fastest interval. Its smallestDisplacement of 0 applies no distance filter. It then asks
     * the settings client to check the device's location settings, and LocationSettingsCallback
     * receives the outcome.
     */
    fun startLocationUpdates() {
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 60000L
            fastestInterval = 60000L
            smallestDisplacement = 0f
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val locationList = arrayListOf(locationRequest)
        val settingsRequest = LocationSettingsRequestHelper(locationList, true, false)
        SettingsClientHelper(requireContext())
            .checkLocationSettings(settingsRequest).addOnCompleteListener(LocationSettingsCallback(this))
    }

    /**
     * The result is set before navigateUp so that the previous destination's listener gets it once
     * that destination is started again. MainActivity hosts also have forceLocation reset to false
     * first.
     */
    fun returnToCheckout() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.forceLocation = false
        }
        setFragmentResult(Constants.FRAGMENT_RESULT_KEY, bundleOf("checkout" to viewModel.checkout))
        findNavController().navigateUp()
    }

    /**
     * Registers a one-shot result listener and then navigates to the curbside screen, passing the
     * current pickup selection along. When that screen posts a result under the shared key, the
     * listener removes itself and switches to CURBSIDE. It then keeps the handed-back store
     * position for showStores to restore and redraws the car summary.
     */
    fun openCurbsideCar() {
        setFragmentResultListener(Constants.FRAGMENT_RESULT_KEY) { _: String, bundle: Bundle ->
            clearFragmentResultListener(Constants.FRAGMENT_RESULT_KEY)
            selectOrderType(OrderType.CURBSIDE)
            restoringCurbside = true
            // A missing key yields -1, which showStores treats as having nothing to restore.
            pendingStorePosition = bundle.getInt(
                "curbside_store_position",
                -1
            )
            showCurbsideCar()
        }

        val navController = findNavController()
        // When there is no pickup adapter this is -1. The value travels as curbside_store_position
        // and can come back through the listener above.
        val selectedPosition = pickupStoresAdapter?.selectedPosition ?: -1

        val currentDestination = navController.currentDestination ?: return
        val action = currentDestination.getAction(R.id.action_order_type_to_curbside) ?: return
        // The method returns without navigating when there is no current destination or the action
        // is not defined on it. A destination id of 0 is treated as having no target.
        val destinationId = action.destinationId ?: 0
        // A destination that is itself a graph is searched directly; otherwise its parent graph is
        // searched, and findNode also searches further up.
        val graph = (currentDestination as? NavGraph)
            ?: currentDestination.parent
        // Only navigate when the action's destination exists in the graph
        if (destinationId != 0 && graph?.findNode(destinationId) != null) {
            // The destination receives curbside=true and the pickup position selected at the time
            // of the tap.
            val updatedBundle = Bundle().apply {
                putBoolean("curbside", true)
                putInt("curbside_store_position", selectedPosition)
            }
            navController.navigate(R.id.action_order_type_to_curbside, updatedBundle, null)
        }
    }

    /**
     * Draws the curbside car summary from the session's car. Without a car, the label falls back
     * to "pickup from" and the summary is hidden. The plate number is shown when present,
     * otherwise the maker name. A maker id selects the image path, and without one the maker name
     * is shown as text.
     */
    fun showCurbsideCar() {
        val customerCar: CustomerCar? = AppSession.getInstance().curbsideCar
        if (customerCar != null) {
            binding.curbsideOrderType.plateNumber.text = if (!customerCar.attributes.plateNumber.isNullOrEmpty()) {
                customerCar.attributes.plateNumber
            } else {
                customerCar.attributes.carMakerName
            }
            if (customerCar.attributes.carMakerId.isNullOrEmpty()) {
                binding.curbsideOrderType.makerImage.visibility = View.GONE
                binding.curbsideOrderType.makerOtherText.visibility = View.VISIBLE
                binding.curbsideOrderType.makerOtherText.text = customerCar.attributes.carMakerName
            } else {
                binding.curbsideOrderType.makerImage.visibility = View.VISIBLE
                binding.curbsideOrderType.makerOtherText.visibility = View.GONE
                var uri = customerCar.attributes.carMakerImageUri
                // Null, an empty value, the literal text "null" in any case, or any URI containing
                // default-image.png are all replaced by the fixed default image URL. The lowercase
                // check uses the default locale.
                if (uri.isNullOrEmpty() || uri.equals("null", ignoreCase = true) || uri.lowercase(Locale.getDefault()).contains("default-image.png")) {
                    uri = "https://cdn.ordering-platform.example/system/default-image.png"
                }
                try {
                    // Glide is bound to the activity, so nothing loads while detached. The image
                    // is fetched at 80×80 pixels, cached on disk and in memory, and shown without
                    // animation. Any exception is printed.
                    activity?.let {
                        val request = Glide.with(it)
                            .load(uri)
                            .apply(RequestOptions().override(80, 80))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.noAnimation())
                            .listener(
                                CarImageRequestListener()
                            )

                        request.into(binding.curbsideOrderType.makerImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Strips every '#' and then prepends one, so "#1A2B3C" and "1A2B3C" both become
            // "#1A2B3C" before the drawable is built.
            binding.curbsideOrderType.colorImageSelected.setImageDrawable(DisplayUtils.createColorDrawable("#" + customerCar.attributes.color.replace("#", "")))
            binding.orderTypeLabel.text = AppSession.getInstance().translate("curbside_pickup_from_caps")
            binding.curbsideLayout.visibility = View.VISIBLE
        } else {
            binding.orderTypeLabel.text = AppSession.getInstance().translate("pickup_from_caps")
            binding.curbsideLayout.visibility = View.GONE
        }
    }

    /**
     * Resolves the requested type against the offered types, repaints the tab row, and configures
     * the panels, label and confirm button for that type. It then updates the subtitle when needed
     * and stores the resolved type in the field. The local orderType shadows the field, which is
     * why the last line uses this.
     */
    fun selectOrderType(passedOrderType: OrderType) {
        var orderType: OrderType = passedOrderType

        // Fall back to an offered order type when the requested one is not available
        if (orderType == OrderType.NONE) {
            // NONE becomes the first offered type in the order delivery, curbside, pickup,
            // dine-in. It stays NONE when nothing is offered, and NONE matches no branch below, so
            // no panel changes.
            orderType = if (hasDelivery) {
                OrderType.DELIVERY
            } else {
                if (hasCurbside) {
                    OrderType.CURBSIDE
                } else {
                    if (hasPickup) {
                        OrderType.PICKUP
                    } else {
                        if (hasDineIn) {
                            OrderType.DINE_IN
                        } else {
                            orderType
                        }
                    }
                }
            }
        } else if (orderType == OrderType.DELIVERY) {
            // An unavailable DELIVERY tries curbside, then pickup, and otherwise becomes DINE_IN
            // without checking hasDineIn. For example, if only PICKUP and DINE_IN are offered,
            // DELIVERY resolves to PICKUP.
            orderType = if (hasDelivery) {
                orderType
            } else {
                if (hasCurbside) {
                    OrderType.CURBSIDE
                } else {
                    if (hasPickup) {
                        OrderType.PICKUP
                    } else {
                        OrderType.DINE_IN
                    }
                }
            }
        } else if (orderType == OrderType.PICKUP) {

            // An unavailable PICKUP tries delivery, then curbside, and otherwise becomes DINE_IN.
            // A CURBSIDE request has no branch in this chain and is kept as given.
            orderType = if (hasPickup) {
                orderType
            } else {
                if (hasDelivery) {
                    OrderType.DELIVERY
                } else {
                    if (hasCurbside) {
                        OrderType.CURBSIDE
                    } else {
                        OrderType.DINE_IN
                    }
                }
            }
        } else if (orderType == OrderType.DINE_IN) {
            // An unavailable DINE_IN tries delivery, then curbside, and otherwise becomes PICKUP.
            orderType = if (hasDineIn) {
                orderType
            } else {
                if (hasDelivery) {
                    OrderType.DELIVERY
                } else {
                    if (hasCurbside) {
                        OrderType.CURBSIDE
                    } else {
                        OrderType.PICKUP
                    }
                }
            }
        }



        // Each tab's container carries its OrderType as a tag, set in onOrderTypesLoaded. The tab
        // matching the resolved type gets the selected background and the theme colour on its icon
        // and label, and the rest are drawn white. If no tag matches, as with NONE, every tab is
        // drawn unselected.
        for (j in 0 until binding.typesContainer.childCount) {
            val borderedOrderType = binding.typesContainer.getChildAt(j)
            val cardView = borderedOrderType.findViewById<FrameLayout>(R.id.card)
            val orderTypeView =
                borderedOrderType.findViewById<ConstraintLayout>(R.id.container)
            val orderTypeIcon =
                borderedOrderType.findViewById<AppCompatImageView>(R.id.icon)
            val orderTypeLabel = borderedOrderType.findViewById<TextView>(R.id.label)
            val color: String
            if (orderTypeView.tag == orderType) {
                cardView.setBackgroundResource(R.drawable.background_order_type_selected)
                ImageViewCompat.setImageTintList(
                    orderTypeIcon,
                    ColorStateList.valueOf(Color.parseColor(AppSession.getInstance().themeColor))
                )

                // themeColor goes through Color.parseColor, which throws IllegalArgumentException
                // on a string it cannot parse, such as one without a leading '#'.
                color = AppSession.getInstance().themeColor
            } else {
                cardView.setBackgroundResource(R.drawable.background_order_type_unselected)
                color = "#FFFFFF"
                ImageViewCompat.setImageTintList(
                    orderTypeIcon,
                    ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                )

            }
            orderTypeLabel.setTextColor(Color.parseColor(color))
        }
        var orderTypeLabel = ""

        // Delivery mode hides the curbside views and the confirm button, shows the address lists,
        // and refreshes both address adapters.
        if (orderType == OrderType.DELIVERY) {
            isDeliveryMode = true
            isPickupMode = false
            isDineInMode = false

            binding.curbsideLayout.visibility = View.GONE
            binding.curbsideContainer.visibility = View.GONE
            binding.nonCurbsideLayout.visibility = View.VISIBLE
            orderBookmarkedAdapter!!.notifyDataSetChanged()
            otherAddressesAdapter!!.notifyDataSetChanged()

            binding.confirm.visibility = View.GONE
            // Posting queues the runnable behind work already pending on the panel's message
            // queue, so it runs after the current layout instead of immediately.
            binding.slidingPanel.post(
                SwitchingRunnable(
                    this,
                    19
                )
            )
            try {
                activity?.let { binding.orderTypeContainer.setBackgroundColor(ContextCompat.getColor(it, R.color.page_background_white)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.deliveryContainer.visibility = View.VISIBLE
            binding.orderTypeLabel.text =
                AppSession.getInstance().translate("deliver_to_caps")

            // The location line prefers the saved orderAddress with its own instructions, then the
            // free-text deliveryAddressText with orderDeliveryInstructions, and otherwise shows
            // "No address selected". showAddresses repeats this order, so the two must be changed
            // together.
            if (AppSession.getInstance().orderAddress != null) {
                binding.orderTypeLocation.text = AppSession.getInstance().orderAddress.attributes.line1
                if (AppSession.getInstance().orderAddress.attributes.instructions.isEmpty()) {
                    binding.orderTypeNoteContainer.visibility = View.GONE
                } else {
                    binding.orderTypeNote.text = AppSession.getInstance().orderAddress.attributes.instructions
                    binding.orderTypeNoteContainer.visibility = View.VISIBLE
                }
            } else if (AppSession.getInstance().deliveryAddressText == null) {
                binding.orderTypeLocation.text =
                    AppSession.getInstance().translate("no_address_selected", "No address selected")
                binding.orderTypeNoteContainer.visibility = View.GONE
            } else {
                binding.orderTypeLocation.text = AppSession.getInstance().deliveryAddressText
                if (AppSession.getInstance().orderDeliveryInstructions.isEmpty()) {
                    binding.orderTypeNoteContainer.visibility = View.GONE
                } else {
                    binding.orderTypeNote.text = AppSession.getInstance().orderDeliveryInstructions
                    binding.orderTypeNoteContainer.visibility = View.VISIBLE
                }
            }
            // The address list is hidden while the empty-state view is showing. Otherwise
            // logged-in users see it only when the presenter reports at least one address, and
            // guests always see it. For example, a logged-in user with count 0 and the empty view
            // already gone still gets GONE.
            binding.nestedScrollView.visibility =
                if (binding.emptyAddresses.visibility == View.GONE) {
                    if (AppSession.getInstance().isLoggedIn()) {
                        if (orderPresenter.getAddressCount() > 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.VISIBLE
                    }
                } else View.GONE
            binding.location.visibility = View.GONE

            orderTypeLabel = AppSession.getInstance().translate("delivery")
            try {
                // A host that is not a BaseActivity throws ClassCastException on this cast, and
                // the catch below prints it.
                val activity = activity as BaseActivity?
                if (activity != null) {
                    activity.dismissDialogs()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (orderType == OrderType.PICKUP) {
            showPickupMode()
            orderTypeLabel = AppSession.getInstance().translate("pickup")
        } else if (orderType == OrderType.DINE_IN) {
            isDeliveryMode = false
            isPickupMode = false
            isDineInMode = true

            binding.curbsideLayout.visibility = View.GONE
            binding.curbsideContainer.visibility = View.GONE
            binding.nonCurbsideLayout.visibility = View.VISIBLE
            binding.storesRecyclerView.adapter = dineInStoresAdapter
            if (orderPresenter.dineInStores.size == 1) {

                dineInStoresAdapter?.select(DEFAULT_INDEX)
                selectStoreAt(fromTap = false, position = DEFAULT_INDEX)
            } else {

                dineInStoresAdapter?.notifyDataSetChanged()
            }
            // Scrolls to whatever store is already selected, whether it came from the auto-select
            // above or an earlier choice.
            if (dineInStoresAdapter != null && dineInStoresAdapter!!.selectedPosition != -1) {
                binding.storesRecyclerView.scrollToItem(dineInStoresAdapter!!.selectedPosition)
            }
            binding.slidingPanel.post(
                SwitchingRunnable(
                    this,
                    16
                )
            )
            try {
                val activity = activity as BaseActivity?
                if (activity != null) {
                    binding.orderTypeContainer.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.deliveryContainer.visibility = View.GONE
            binding.orderTypeLabel.text =
                AppSession.getInstance().translate("dine_in_at_caps")
            // The session's orderStore takes precedence even if it came from another mode. Next
            // comes the only dine-in store, and otherwise "No branch picked".
            if (AppSession.getInstance().orderStore != null) {
                binding.orderTypeLocation.text =
                    AppSession.getInstance().orderStore.attributes.name
            } else if (orderPresenter.dineInStores.size == 1) {
                binding.orderTypeLocation.text =
                    orderPresenter.dineInStores.get(DEFAULT_INDEX).attributes.name
            } else {
                binding.orderTypeLocation.text =
                    AppSession.getInstance().translate("no_branch_picked", "No branch picked")
            }
            binding.orderTypeNoteContainer.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.location.visibility = View.VISIBLE

            // Confirm stays visible in every case. It uses the theme colour and accepts clicks
            // only while a dine-in store is selected; with position -1 it turns grey (#B5B5B5) and
            // is neither focusable nor clickable.
            binding.confirm.setBackgroundColor(Color.parseColor(if (dineInStoresAdapter!!.selectedPosition != -1) AppSession.getInstance().themeColor else "#B5B5B5"))
            binding.confirm.isFocusable = dineInStoresAdapter!!.selectedPosition != -1
            binding.confirm.isClickable = dineInStoresAdapter!!.selectedPosition != -1
            binding.confirm.visibility = View.VISIBLE

            orderTypeLabel = AppSession.getInstance().translate("dine_in")
            try {
                val activity = activity as BaseActivity?
                if (activity != null) {
                    activity.dismissDialogs()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (orderType == OrderType.CURBSIDE) {
            showPickupMode()
            showCurbsideCar()

            orderTypeLabel = AppSession.getInstance()
                .translate("curbside_pickup_caps", "CURBSIDE")
                .uppercase(Locale.getDefault())
        }

        // Only when the tab row is hidden does the chosen type's label go into the subtitle. An
        // empty label, as happens when the type stays NONE, or a host other than MainActivity
        // leaves the subtitle unchanged.
        if (shouldUpdateMainTitle) {
            try {
                if (!orderTypeLabel.isNullOrEmpty()) {
                    activity?.let {
                        (it as? MainActivity)?.setSubtitleUpper(orderTypeLabel)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Written last, so the field always holds the resolved type and not the one passed in.
        this.orderType = orderType
    }

    /**
     * When fromTap is true the call comes from a tap on a store card. Otherwise it selects position
     * in the adapter for the current mode and refreshes the markers.
     */
    fun selectStoreAt(fromTap: Boolean, position: Int) {
        // Rendering the marker view needs the activity, so the method does nothing while detached.
        val activity = activity ?: return
        // Tapping the already selected store opens driving directions in Google Maps
        if (fromTap && ((!isPickupMode && dineInStoresAdapter!!.selectedPosition == position) || (isPickupMode && pickupStoresAdapter!!.selectedPosition == position))) {
            // The first argument is true for the dine-in list and false for the pickup list. This
            // matches the adapter chosen below, so outside pickup mode the dine-in list is used.
            val store = orderPresenter.getStoreAt(!isPickupMode, position)
            if (store != null) {
                // An empty path segment is appended after "dir", and the driving destination is
                // taken from the store's coordinates.
                val builder = Uri.Builder().scheme("https").authority("www.google.com")
                    .appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                    .appendQueryParameter(
                        "destination",
                        "${store.attributes.lat.toDouble()},${store.attributes.lng}"
                    )
                // The origin uses the session's stored latitude and longitude strings. These can
                // be the fixed values written in checkLocationPermission.
                if (LocationUtils.isLocationAvailable()) {
                    builder.appendQueryParameter(
                        "origin",
                        "${AppSession.getInstance().latitude},${AppSession.getInstance().longitude}"
                    )
                }
                startActivity(Intent(Intent.ACTION_VIEW, builder.build()))
            }
            // Re-tapping the selected store only opens directions; selection and markers stay as
            // they were.
            return
        }
        // Outside pickup mode the dine-in adapter is used, the same choice as the getStoreAt flag.
        // The !! requires setupViews to have created the adapter.
        val adapter = if (!isPickupMode) {
            dineInStoresAdapter
        } else {
            pickupStoresAdapter
        }
        adapter!!.select(position)
        binding.storesRecyclerView.scrollToItem(position)
        // Redraws every marker. The one tagged with the chosen position gets the rendered store
        // card at full opacity and the camera zooms to it at level 11. All others get the
        // unselected drawable at half opacity. Tags are rewritten to the loop index, so tag and
        // list index stay equal. For example, position 1 with tags "0","1","2" selects the second
        // marker and dims the other two.
        for (j in storeMarkers.indices) {
            val marker: MapMarker = storeMarkers.get(j)
            if (marker.getTag() != null && marker.getTag() == position.toString()) {
                try {
                    // A non-numeric tag throws NumberFormatException, which is caught and leaves
                    // that marker as it was.
                    val store = orderPresenter.getStoreAt(!isPickupMode, marker.getTag()!!.toInt())
                    if (store != null) {
                        // Inflated without a parent because the view is only drawn into a bitmap
                        // for the marker icon and is never attached to the hierarchy.
                        val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.marker_store, null)
                        val open = view.findViewById<MaterialButton>(R.id.open)
                        open.text = AppSession.getInstance().translate("open_in_google_maps", "Open in Google Maps")
                        open.setOnClickListener(MarkerInfoClickListener(store, this))
                        marker.setIcon(BitmapHelper.fromBitmap(DisplayUtils.createBitmapFromView(activity, view)))
                        marker.setAlpha(1.0f)
                        marker.setTag(j.toString())
                        googleMap!!.moveCamera(
                            MapCameraUpdates.newLatLngZoom(
                                marker.getPosition(), 11f
                            )
                        )
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else {
                marker.setIcon(DisplayUtils.bitmapDescriptorFromDrawable(activity, R.drawable.marker_store_unselected))
                marker.setAlpha(0.5f)
                marker.setTag(j.toString())
            }
        }
    }

    /**
     * Used for both PICKUP and CURBSIDE. It switches to the pickup adapter, auto-selects index 0
     * when exactly one pickup store exists, and hides the address scroll area, which dine-in
     * shows. It also fills the location line in the same order as dine-in: session store, then the
     * single store, then "No branch picked".
     */
    fun showPickupMode() {
        // Update UI
        isDeliveryMode = false
        isPickupMode = true
        isDineInMode = false
        binding.curbsideLayout.visibility = View.GONE
        binding.nonCurbsideLayout.visibility = View.VISIBLE
        binding.storesRecyclerView.adapter = pickupStoresAdapter
        if (orderPresenter.pickupStores.size == 1) {

            pickupStoresAdapter?.select(DEFAULT_INDEX)
            selectStoreAt(false, DEFAULT_INDEX)
        } else {

            pickupStoresAdapter?.notifyDataSetChanged()
        }

        // Scrolls to the existing pickup selection when there is one.
        if (pickupStoresAdapter != null && pickupStoresAdapter?.selectedPosition != -1) {
            pickupStoresAdapter?.selectedPosition?.let {
                binding.storesRecyclerView.scrollToItem(it)
            }
        }
        binding.slidingPanel.post(
            SwitchingRunnable(
                this,
                24
            )
        )
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                binding.orderTypeContainer.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.deliveryContainer.visibility = View.GONE
        binding.orderTypeLabel.text = AppSession.getInstance().translate("pickup_from_caps")
        if (AppSession.getInstance().orderStore != null) {
            binding.orderTypeLocation.text =
                AppSession.getInstance().orderStore.attributes.name
        } else if (orderPresenter.pickupStores.size == 1) {
            binding.orderTypeLocation.text =
                orderPresenter.pickupStores.get(DEFAULT_INDEX).attributes.name
        } else {
            binding.orderTypeLocation.text =
                AppSession.getInstance().translate("no_branch_picked", "No branch picked")
        }

        binding.orderTypeNoteContainer.visibility = View.GONE
        binding.nestedScrollView.visibility = View.GONE
        binding.location.visibility = View.VISIBLE

        // Confirm is grey (#B5B5B5) and inert only when the pickup adapter exists and has no
        // selection (-1). In every other case it takes the theme colour and accepts clicks.
        binding.confirm.setBackgroundColor(Color.parseColor(if (pickupStoresAdapter != null && pickupStoresAdapter?.selectedPosition == -1) "#B5B5B5" else AppSession.getInstance().themeColor))
        binding.confirm.isFocusable = if (pickupStoresAdapter != null && pickupStoresAdapter?.selectedPosition == -1) false else true
        binding.confirm.isClickable = if (pickupStoresAdapter != null && pickupStoresAdapter?.selectedPosition == -1) false else true
        binding.confirm.visibility = View.VISIBLE
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the loading dialog and the address's first line right away, then passes the address to
     * the presenter. Several callbacks below, such as showMessage and onDeliveryAddressSelected,
     * dismiss the host dialogs.
     */
    override fun onAddressChosen(address: Address) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.showLoadingDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.orderTypeLocation.text = address.attributes.line1
        orderPresenter.selectAddress(address)
    }

    /**
     * Does the same as onAddressChosen: shows the loading dialog and first line, then passes the
     * address to selectAddress.
     */
    override fun onAddressPicked(address: Address) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.showLoadingDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.orderTypeLocation.text = address.attributes.line1
        orderPresenter.selectAddress(address)
    }

    override fun onMapLocationSelected(latLng: LatLng) {
        // Does nothing
    }

    /**
     * Outside curbside, the saved orderAddress is cleared. That lets the address-line order in
     * selectOrderType fall through to deliveryAddressText. Logging, the dialog dismissal and the
     * return to checkout happen only when the host is a BaseActivity.
     */
    override fun onDeliveryAddressSelected(formattedAddress: String) {
        if (AppSession.getInstance().orderType != OrderType.CURBSIDE) {
            AppSession.getInstance().orderAddress = null
        }
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                val params = HashMap<String, String>()
                var formattedAddressEdited = formattedAddress
                // The logged value is cut to 100 characters, so a 130-character address keeps only
                // its first 100.
                if (formattedAddress.length > 100) {
                    formattedAddressEdited = formattedAddress.substring(0, 100)
                }
                params["Delivery"] = formattedAddressEdited
                logEvent("OrderTypeSelection", params, "", 0.0)
                returnToCheckout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onLocationError(error: String) {
        // DO NOTHING
    }

    /**
     * Switches the location button to its enabled icon in the theme colour and replaces the
     * previous location marker. The new marker is centred on the point. The camera zooms to it at
     * level 11 unless a curbside restore is underway, which keeps the camera on the restored
     * store.
     */
    override fun onLocationPicked(latLng: LatLng, formattedAddress: String) {
        try {
            binding.location.setImageResource(R.drawable.ic_location_enabled)
            binding.location.setColorFilter(Color.parseColor(AppSession.getInstance().themeColor))
            if (locationMarker != null) {
                locationMarker!!.remove()
            }
            val markerOptions = MapMarkerOptions()
            markerOptions.setPosition(latLng)
            try {
                val activity = activity
                if (activity != null) {
                    // If the drawable is not a BitmapDrawable, this cast throws, the inner catch
                    // prints it, and the marker keeps the map's default icon.
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.marker_location) as BitmapDrawable?
                    if (drawable != null) {
                        // The icon is scaled to 110×110 pixels and drawn onto itself through a
                        // SRC_IN filter in the theme colour. Opaque pixels take the theme colour
                        // and transparent ones stay transparent.
                        val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 110, 110, true)
                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        paint.colorFilter =
                            PorterDuffColorFilter(Color.parseColor(AppSession.getInstance().themeColor), PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(bitmap, 0f, 0f, paint)
                        val bitmapDescriptor = BitmapHelper.fromBitmap(bitmap)
                        markerOptions.setIcon(bitmapDescriptor)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            markerOptions.setAnchor(0.5f, 0.5f)
            locationMarker = googleMap!!.addMarker(markerOptions)
            if (!restoringCurbside) {
                googleMap!!.moveCamera(
                    MapCameraUpdates.newLatLngZoom(
                        latLng, 11f
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * At most one bookmark dialog is kept. Any open one is dismissed before a new one is created
     * with the presenter, the address (which may be null) and a BookmarkCallback. The reference is
     * then stored for onAddressSavedMessage and onError.
     */
    override fun onBookmarkRequested(address: Address?) {
        if (bookmarkAddressDialog != null) {
            bookmarkAddressDialog!!.dismiss()
        }
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                val presenter = orderPresenter
                val callback = BookmarkCallback(activity, address, this, 5)
                val fragment = BookmarkAddressDialogFragment()
                fragment.presenter = presenter
                fragment.address = address
                fragment.listener = callback
                bookmarkAddressDialog = fragment
                fragment.show(
                    activity.supportFragmentManager,
                    "BookmarkAddressDialogFragment"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the bookmark dialog and host dialogs, then refreshes both address lists. The adapters
     * are used with !!, so they must already exist.
     */
    override fun onAddressSavedMessage(message: String) {
        if (bookmarkAddressDialog != null) {
            bookmarkAddressDialog!!.dismiss()
        }
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        orderBookmarkedAdapter!!.notifyDataSetChanged()
        otherAddressesAdapter!!.notifyDataSetChanged()
    }

    /**
     * Hides the loading shimmer and shows the empty state based on the presenter's address count,
     * not on the sizes of the lists passed in. In delivery mode it repeats the location-line order
     * of selectOrderType. Unlike selectOrderType, it shows the scroll area only when the count is
     * above zero, without checking login.
     */
    override fun showAddresses(bookmarkedAddresses: ArrayList<Address>, otherAddresses: ArrayList<Address>) {
        binding.addressesShimmer.visibility = View.GONE

        binding.emptyAddresses.visibility = if (orderPresenter.getAddressCount() > 0) View.GONE else View.VISIBLE

        if (isDeliveryMode) {
            if (AppSession.getInstance().orderAddress != null) {
                binding.orderTypeLocation.text = AppSession.getInstance().orderAddress.attributes.line1
                val isEmptyInstructions = AppSession.getInstance().orderAddress.attributes.instructions.isEmpty()
                if (isEmptyInstructions) {
                    binding.orderTypeNoteContainer.visibility = View.GONE
                } else {
                    binding.orderTypeNote.text = AppSession.getInstance().orderAddress.attributes.instructions
                    binding.orderTypeNoteContainer.visibility = View.VISIBLE
                }
            } else if (AppSession.getInstance().deliveryAddressText == null) {
                binding.orderTypeLocation.text =
                    AppSession.getInstance().translate("no_address_selected", "No address selected")
                binding.orderTypeNoteContainer.visibility = View.GONE
            } else {
                binding.orderTypeLocation.text = AppSession.getInstance().deliveryAddressText
                if (AppSession.getInstance().orderDeliveryInstructions.isEmpty()) {
                    binding.orderTypeNoteContainer.visibility = View.GONE
                } else {
                    binding.orderTypeNote.text = AppSession.getInstance().orderDeliveryInstructions
                    binding.orderTypeNoteContainer.visibility = View.VISIBLE
                }
            }
            binding.nestedScrollView.visibility = if (binding.emptyAddresses.visibility == View.GONE) {
                if (orderPresenter.getAddressCount() > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
        }
        orderBookmarkedAdapter!!.notifyDataSetChanged()
        // Each section's label and list are shown only when the list passed in for that section is
        // non-empty.
        binding.bookmarkedAddressesLabel.visibility = if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE
        binding.bookmarkedAddressesRecyclerView.visibility = if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE
        otherAddressesAdapter!!.notifyDataSetChanged()
        binding.otherAddressesLabel.visibility = if (otherAddresses.size > 0) View.VISIBLE else View.GONE
        binding.otherAddressesRecyclerView.visibility = if (otherAddresses.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * Outside pickup mode the dine-in adapter is shown and markers come from the first list. In
     * pickup mode the pickup adapter is shown and markers come from the second list. Markers are
     * rebuilt from scratch, and then a store is re-selected either from a pending curbside restore
     * or from the session's store.
     */
    override fun showStores(pickupStores: ArrayList<Store>, curbsideStores: ArrayList<Store>) {
        var stores: ArrayList<out Any> = pickupStores
        if (!isPickupMode) {
            dineInStoresAdapter!!.notifyDataSetChanged()
            binding.storesRecyclerView.adapter = dineInStoresAdapter
        } else {
            pickupStoresAdapter!!.notifyDataSetChanged()
            binding.storesRecyclerView.adapter = pickupStoresAdapter
            stores = curbsideStores
        }
        if (googleMap != null) {
            // Old markers are removed from the map and the list emptied before adding new ones, so
            // each store has exactly one marker.
            if (storeMarkers.isNotEmpty()) {
                for (marker in storeMarkers) {
                    marker.remove()
                }
                storeMarkers.clear()
            }
            for ((i, obj) in stores.withIndex()) {
                val store = obj as Store
                val markerOptions = MapMarkerOptions()
                // The tag is the store's index in the list, matching the adapter position that
                // selectStoreAt compares against.
                markerOptions.setTag(i.toString())
                markerOptions.setPosition(LatLng(store.attributes.lat.toDouble(), store.attributes.lng.toDouble()))
                try {
                    val activity = activity
                    if (activity != null) {
                        val bitmapDescriptor = DisplayUtils.bitmapDescriptorFromDrawable(activity, R.drawable.marker_store_unselected)
                        bitmapDescriptor?.let { markerOptions.setIcon(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Anchored at the bottom centre, so the tip of the pin sits on the store's
                // coordinates.
                markerOptions.setAnchor(0.5f, 1.0f)
                val marker = googleMap!!.addMarker(markerOptions)!!
                // Markers accept taps only when the session order type is not DELIVERY.
                marker.setEnabled(AppSession.getInstance().orderType != OrderType.DELIVERY)
                marker.setTag(i.toString())
                storeMarkers.add(marker)
            }
        }

        // A curbside restore takes two calls. The first call selects the pending store from the
        // pickup list without the table prompt and sets the position to -1. The next call finds -1
        // and ends the restore. For example, position 3 is selected on the first call and
        // restoringCurbside becomes false on the second.
        if (restoringCurbside) {
            if (pendingStorePosition != -1) {
                orderPresenter.getStoreAt(
                    false,
                    pendingStorePosition,
                )?.let {
                    selectStore(
                        pendingStorePosition,
                        it,
                        true,
                    )
                }
                pendingStorePosition = -1
            } else {
                restoringCurbside = false
            }
        } else {
            // Re-selects the session's store when the session type is pickup (outside delivery
            // mode), dine-in or curbside. A store id missing from the current list gives index -1,
            // and nothing is selected.
            if (((!isDeliveryMode && AppSession.getInstance().orderType == OrderType.PICKUP) || AppSession.getInstance().orderType == OrderType.DINE_IN || AppSession.getInstance().orderType == OrderType.CURBSIDE) && AppSession.getInstance().orderStore != null) {
                val index = orderPresenter.indexOfStore(!isPickupMode, AppSession.getInstance().orderStore.id)
                val store: Store? = when {
                    index != -1 -> {
                        orderPresenter.getStoreAt(!isPickupMode, index)
                    }

                    else -> null
                }
                store?.let { selectStore(index, it, true) }
            }
        }
    }

    /**
     * Shows the store name and selects the position in the adapter for the current mode, which
     * also sets the confirm state. It ends with selectStoreAt with fromTap false, so markers and
     * camera follow without triggering directions.
     */
    override fun selectStore(
        position: Int,
        store: Store,
        shouldNotCreateTable: Boolean,
    ) {
        binding.orderTypeLocation.text = store.attributes.name
        if (!isPickupMode) {
            dineInStoresAdapter!!.select(position)
            binding.confirm.setBackgroundColor(Color.parseColor(if (dineInStoresAdapter!!.selectedPosition != -1) AppSession.getInstance().themeColor else "#B5B5B5"))
            binding.confirm.isFocusable = dineInStoresAdapter!!.selectedPosition != -1
            binding.confirm.isClickable = dineInStoresAdapter!!.selectedPosition != -1
            // The table-number dialog is built only when shouldNotCreateTable is false, dine-in
            // mode is on and the store's prompt flag is 1. It is not cancelable. It is shown only
            // while MainActivity has nav_order_type selected, and a different host type fails the
            // cast and is caught.
            if (!shouldNotCreateTable && isDineInMode && store.attributes.hasPromptForTableNumber == 1 && !shouldNotCreateTable) {
                try {
                    if (isDineInMode && store.attributes.hasPromptForTableNumber == 1) {
                        val presenter = orderPresenter
                        val storeId = store.id
                        val fragment = DineInTableNumberDialogFragment()
                        fragment.presenter = presenter
                        fragment.storeId = storeId
                        dineInTableNumberDialog = fragment
                        fragment.isCancelable = false
                        if (dineInTableNumberDialog != null
                            && !dineInTableNumberDialog!!.isVisible
                        ) {
                            val activity = activity
                            if (activity != null && (activity as MainActivity).selectedNavId == R.id.nav_order_type) {
                                dineInTableNumberDialog?.show(
                                    activity.supportFragmentManager,
                                    "DineInTableNumberDialogFragment"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            pickupStoresAdapter!!.select(position)
            binding.confirm.setBackgroundColor(if (pickupStoresAdapter!!.selectedPosition != -1) Color.parseColor(AppSession.getInstance().themeColor) else Color.parseColor("#B5B5B5"))
            binding.confirm.isFocusable = pickupStoresAdapter!!.selectedPosition != -1
            binding.confirm.isClickable = pickupStoresAdapter!!.selectedPosition != -1
            // The curbside choice needs both the session store's order types to include CURBSIDE
            // and this store's curbsideEnabled to be 1. With no car saved, the curbside prompt
            // with cancel and proceed buttons replaces the normal layout. With a car saved, the
            // car summary is shown.
            if (AppSession.getInstance().store.attributes.orderTypes.contains(OrderType.CURBSIDE) && store.attributes.curbsideEnabled == 1) {
                if(AppSession.getInstance().curbsideCar == null) {
                    ViewVisibilityHelper.hide(binding.nonCurbsideLayout)
                    ViewVisibilityHelper.show(binding.curbsideContainer)
                    ViewVisibilityHelper.hide(binding.curbsideLayout)
                    binding.curbsideCancel.setOnClickListener(OrderTypeClickListener(this, 1))
                    binding.curbsideProceed.setOnClickListener(OrderTypeActionListener(this, 2))
                } else {
                    ViewVisibilityHelper.show(binding.nonCurbsideLayout)
                    ViewVisibilityHelper.hide(binding.curbsideContainer)
                    ViewVisibilityHelper.show(binding.curbsideLayout)
                    showCurbsideCar()
                }

            } else {
                // Without curbside, the plain pickup label and layout come back and both curbside
                // views are hidden.
                binding.orderTypeLabel.text = AppSession.getInstance().translate("pickup_from_caps")
                ViewVisibilityHelper.show(binding.nonCurbsideLayout)
                ViewVisibilityHelper.hide(binding.curbsideContainer)
                ViewVisibilityHelper.hide(binding.curbsideLayout)
            }
        }
        selectStoreAt(fromTap = false, position = position)
    }

    /**
     * Commits the selected store and returns to checkout. Outside dine-in the session type becomes
     * CURBSIDE only if the car summary is visible and a car exists; otherwise it becomes PICKUP
     * and the saved address is cleared. In dine-in only the address is cleared, and the session
     * type stays as it was.
     */
    override fun onStoreSelected(store: Store, error: String) {
        if(!isDineInMode) {
            if(binding.curbsideLayout.visibility == View.VISIBLE && AppSession.getInstance().curbsideCar != null) {
                AppSession.getInstance().orderType = OrderType.CURBSIDE
            } else {
                AppSession.getInstance().orderType = OrderType.PICKUP
                AppSession.getInstance().orderAddress = null
            }
        } else {
            AppSession.getInstance().orderAddress = null
        }
        val params = HashMap<String, String>()
        // Only PICKUP and DINE_IN add a parameter. A curbside selection leaves the map empty, so
        // no event is logged.
        if (AppSession.getInstance().orderType == OrderType.PICKUP) {
            params["Pickup"] = store.attributes.name
        } else if (AppSession.getInstance().orderType == OrderType.DINE_IN) {
            params["DineIn"] = store.attributes.name
        }
        if (params.isNotEmpty()) {
            logEvent("OrderTypeSelection", params, "", 0.0)
        }
        // The store is written before returnToCheckout so the checkout screen reads the new
        // choice.
        AppSession.getInstance().orderStore = store
        returnToCheckout()
    }

    override fun onStoreDetails(store: Store) {
        // DO NOTHING
    }

    /**
     * Shows a toast, refreshes the cart, and updates the cart count on MainActivity.
     */
    override fun onCartItemRemoved() {
        showMessage(AppSession.getInstance().translate("removed_item_cart_successfully", "Item removed from cart"))
        orderPresenter.refreshCart()
        try {
            // A BaseActivity that is not a MainActivity fails this cast, and the outer catch
            // prints it.
            val activity = activity as MainActivity?
            if (activity != null) {
                try {
                    val mainPresenter = activity.mainPresenter
                    mainPresenter.updateCartCount()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOrderDetails(order: OrderDetails) {
        // DOES NOTHING
    }

    override fun onAddressDetails(address: Address) {
        // DOES NOTHING
    }

    /**
     * Dismisses host dialogs before showing a short toast. Nothing is shown while detached.
     */
    override fun showMessage(message: String) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes presenter state and the empty-address view, then re-applies the session's order
     * type through selectOrderType. All of it is inside one try, so a failure in any step is
     * printed and the rest is skipped.
     */
    override fun update() {
        try {
            orderPresenter.refreshOrderState()
            if (AppSession.getInstance().isLoggedIn()) {
                // Logged-in users get the empty state from the address count. Guests with delivery
                // text have it hidden, and other guests keep the current visibility.
                binding.emptyAddresses.visibility = if (orderPresenter.getAddressCount() > 0) View.GONE else View.VISIBLE
            } else if (AppSession.getInstance().deliveryAddressText != null) {
                binding.emptyAddresses.visibility = View.GONE
            }
            val orderType = AppSession.getInstance().orderType
            selectOrderType(orderType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showCartDialog() {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.dismissDialogs()
                CartDialogFragment.newInstance(orderPresenter)
                    .show(activity.supportFragmentManager, "CartDialogFragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupViews() {
        // The map fragment must exist in the layout, because the !! on the next line is outside
        // the try. The map arrives asynchronously through MapReadyCallback.
        val mapFragment = childFragmentManager.findFragmentById(R.id.order_type_map) as SupportMapFragment?
        mapFragment!!.getMapAsync(MapReadyCallback(this))
        binding.location.setOnClickListener(OrderTypeClickListener(this, 0))
        binding.emptyAdd.setOnClickListener(OrderTypeActionListener(this, 0))
        binding.add.setOnClickListener(SwitchingClickListener(this, 16))
        // Adapters and the confirm listener are created only when the host is a BaseActivity. The
        // curbside remove listener is set regardless.
        val activity = activity as BaseActivity?
        try {
            if (activity != null) {
                binding.bookmarkedAddressesRecyclerView.layoutManager = LinearLayoutManager(activity)
                orderBookmarkedAdapter = OrderAddressAdapter(activity, orderPresenter, true, false)
                binding.bookmarkedAddressesRecyclerView.adapter = orderBookmarkedAdapter
                binding.otherAddressesRecyclerView.layoutManager = LinearLayoutManager(activity)
                otherAddressesAdapter = OrderAddressAdapter(activity, orderPresenter, false, false)
                binding.otherAddressesRecyclerView.adapter = otherAddressesAdapter
                binding.storesRecyclerView.layoutManager = LinearLayoutManager(activity)
                dineInStoresAdapter =
                    StoreAdapter(orderPresenter, true)
                pickupStoresAdapter =
                    StoreAdapter(orderPresenter, false)
                binding.confirm.setOnClickListener(
                    ConfirmClickListener(
                        activity,
                        this,
                        6
                    )
                )
            }
            binding.curbsideOrderType.remove.setOnClickListener(OrderTypeActionListener(this, 1))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each label comes from the session's translations, with the shown fallback text. The remove
     * label is uppercased with the default locale.
     */
    override fun setupTranslations() {
        binding.curbsideOrderType.noCarLabel.text =
            AppSession.getInstance().translate("no_car_chosen_yet", "No car chosen yet, please tap here to choose a car")
        binding.curbsideOrderType.remove.setText(
            AppSession.getInstance().translate("remove", "REMOVE").uppercase(Locale.getDefault())
        )
        binding.orderTypeNoteLabel.text = AppSession.getInstance().translate("note_to_driver_caps", "NOTE TO DRIVER")
        binding.emptyAddressesTitle.text =
            AppSession.getInstance().translate("no_previous_address_found", "No previous address found")
        binding.emptyAddressesSubtitle.text =
            AppSession.getInstance().translate("you_dont_have_any_addresses_saved_yet", "You don’t have any address saved yet.")
        binding.emptyAddressesMessage.text =
            AppSession.getInstance().translate("press_on_the_button_to_add_one", "Press on the button to add one")
        binding.emptyAdd.text = AppSession.getInstance().translate("add_new_address_caps", "ADD NEW ADDRESS")
        binding.add.text = AppSession.getInstance().translate("add_a_new_address_plus", "ADD A NEW ADDRESS")
        binding.bookmarkedAddressesLabel.text =
            AppSession.getInstance().translate("bookmarked_addresses_caps", "BOOKMARKED ADDRESSES")
        binding.otherAddressesLabel.text = AppSession.getInstance().translate("previously_used_caps", "PREVIOUSLY USED")
        binding.curbsideLabel.text =
            AppSession.getInstance().translate("would_you_like_to_try_curbside_pickup", "Would you like to try Curbside Pickup?")
        binding.curbsideCancel.text = AppSession.getInstance().translate("curbside_no_thanks_caps", "NO, THANKS")
        binding.curbsideProceed.text = AppSession.getInstance().translate("curbside_yes_please_caps", "YES, PLEASE")
        binding.confirm.text = AppSession.getInstance().translate("confirm_caps", "CONFIRM")
    }

    /**
     * With more than one type, the tab row is rebuilt with one tagged tab per type and the main
     * title is not updated. With one type or none, the matching flag is set, the subtitle takes
     * over, and the row is hidden. An empty set sets no flag, so selectOrderType keeps NONE. Host
     * dialogs are dismissed at the end.
     */
    override fun onOrderTypesLoaded(orderTypes: Set<OrderType>) {
        if (orderTypes.size > 1) {
            shouldUpdateMainTitle = false
            binding.typesContainer.visibility = View.VISIBLE
            binding.typesContainer.removeAllViews()
            activity?.let { activity ->
                when (orderTypes.size) {
                    // The side padding shrinks as tabs are added: 90 dp for two tabs, 32 dp for
                    // three, and 16 dp otherwise. Top padding is always 16 dp and bottom padding
                    // 22 dp.
                    2 ->
                        binding.typesContainer.setPadding(
                            DisplayUtils.dpToPx(activity, 90),
                            DisplayUtils.dpToPx(activity, 16), DisplayUtils.dpToPx(activity, 90),
                            DisplayUtils.dpToPx(activity, 22)
                        )

                    3 ->
                        binding.typesContainer.setPadding(
                            DisplayUtils.dpToPx(activity, 32),
                            DisplayUtils.dpToPx(activity, 16), DisplayUtils.dpToPx(activity, 32),
                            DisplayUtils.dpToPx(activity, 22)
                        )

                    else ->
                        binding.typesContainer.setPadding(
                            DisplayUtils.dpToPx(activity, 16),
                            DisplayUtils.dpToPx(activity, 16), DisplayUtils.dpToPx(activity, 16),
                            DisplayUtils.dpToPx(activity, 22)
                        )
                }
            }
            // Flags are set only while attached, inside this block, so a detached activity leaves
            // both the tab and its flag out.
            for (orderType in orderTypes) {
                try {
                    val activity = activity
                    if (activity != null) {
                        val inflater = LayoutInflater.from(activity)
                        val orderTypeItem = inflater.inflate(R.layout.item_order_type, binding.typesContainer, false)
                        val orderTypeView = orderTypeItem.findViewById<ConstraintLayout>(R.id.container)
                        // selectOrderType compares against this tag to decide which tab to
                        // highlight.
                        orderTypeView.tag = orderType
                        orderTypeView.setOnClickListener(OrderTypeItemClickListener(this, orderType, 1))
                        val orderTypeIcon =
                            orderTypeItem.findViewById<AppCompatImageView>(R.id.icon)
                        val orderTypeLabel = orderTypeItem.findViewById<TextView>(R.id.label)
                        // Every icon is 23 dp high. Its width is 31 dp for delivery, 26 for
                        // curbside, 33 for dine-in and 23 otherwise, and it is centred
                        // horizontally.
                        val layoutParams: LinearLayout.LayoutParams = if (orderType == OrderType.DELIVERY) {
                            LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(activity, 31),
                                DisplayUtils.dpToPx(activity, 23)
                            )
                        } else if (orderType == OrderType.CURBSIDE) {
                            LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(activity, 26),
                                DisplayUtils.dpToPx(activity, 23)
                            )
                        } else if (orderType == OrderType.DINE_IN) {
                            LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(activity, 33),
                                DisplayUtils.dpToPx(activity, 23)
                            )
                        } else {
                            LinearLayout.LayoutParams(
                                DisplayUtils.dpToPx(activity, 23),
                                DisplayUtils.dpToPx(activity, 23)
                            )
                        }
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        orderTypeIcon.layoutParams = layoutParams
                        if (orderType == OrderType.DELIVERY) {
                            orderTypeIcon.setImageResource(R.drawable.ic_order_type_delivery)
                            orderTypeLabel.text = AppSession.getInstance().translate("delivery")
                            hasDelivery = true
                        } else if (orderType == OrderType.CURBSIDE) {
                            orderTypeIcon.setImageResource(R.drawable.ic_order_type_curbside)
                            orderTypeLabel.text = AppSession.getInstance().translate("curbside_pickup_caps", "CURBSIDE")
                            hasCurbside = true
                        } else if (orderType == OrderType.PICKUP) {
                            orderTypeIcon.setImageResource(R.drawable.ic_order_type_pickup)
                            orderTypeLabel.text = AppSession.getInstance().translate("pickup")
                            hasPickup = true
                        } else if (orderType == OrderType.DINE_IN) {
                            orderTypeIcon.setImageResource(R.drawable.ic_order_type_dinein)
                            orderTypeLabel.text = AppSession.getInstance().translate("dine_in_tab_label", "Dine In")
                            hasDineIn = true
                        }

                        // Every tab starts white, and selectOrderType later highlights the active
                        // one.
                        ImageViewCompat.setImageTintList(
                            orderTypeIcon,
                            ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                        )

                        orderTypeLabel.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.typesContainer.addView(orderTypeItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // === on enum constants matches ==, since each constant is a single instance.
            if (orderTypes.size == 1) {
                for (orderType in orderTypes) {
                    if (orderType === OrderType.DELIVERY) {
                        hasDelivery = true
                    } else if (orderType === OrderType.CURBSIDE) {
                        hasCurbside = true
                    } else if (orderType === OrderType.PICKUP) {
                        hasPickup = true
                    } else if (orderType === OrderType.DINE_IN) {
                        hasDineIn = true
                    }
                }
            }
            shouldUpdateMainTitle = true
            binding.typesContainer.visibility = View.GONE
        }
        val activity = activity as BaseActivity?
        activity!!.dismissDialogs()
    }

    override fun setupFonts() {
        // Does nothing
    }

    /**
     * The presenter is created here, before onCreateView, so it exists by the time onViewCreated
     * starts it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderPresenter = OrderPresenterImpl(this)
    }

    /**
     * The binding is attached to the container without being added, as the Fragment host adds the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Shows the loading dialog, starts the presenter and sets its flags and step, then applies the
     * session's order type. selectOrderType runs outside a try here, so an exception in it is not
     * caught.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                activity.showLoadingDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        orderPresenter.start()
        orderPresenter.refreshOrderState()
        orderPresenter.setLoadingEnabled(false)
        orderPresenter.setOrderStep(1)
        val orderType = AppSession.getInstance().orderType
        selectOrderType(orderType)
    }

    override fun onMapIdle(latLng: LatLng) {
        // Does nothing
    }

    override fun onOrderStatusesLoaded(orderStatuses: ArrayList<OrderStatus>) {
        // DOES NOTHING
    }

    override fun onOrderStatus(orderStatus: OrderStatus) {
        // DOES NOTHING
    }

    override fun onOrderRatings(orderStatus: OrderStatus, ratings: List<Rating>) {
        // DOES NOTHING
    }

    /**
     * Enables confirm with the theme colour whatever the adapters hold, and shows the store name
     * as the location.
     */
    override fun onStoreNameShown(storeName: String) {
        hasStoreName = true
        binding.confirm.setBackgroundColor(Color.parseColor(AppSession.getInstance().themeColor))
        binding.confirm.isFocusable = true
        binding.confirm.isClickable = true
        binding.confirm.visibility = View.VISIBLE
        binding.orderTypeLocation.text = storeName
    }

    override fun onRouteReady(
        orderType: OrderType,
        startLocation: LatLng,
        endLocation: LatLng,
        bounds: LatLngBounds,
    ) {
        // Does nothing
    }

    override fun onNoOp() {
        // Does nothing
    }

    /**
     * Closes any open bookmark dialog and shows the error in an alert with an empty title.
     */
    override fun onError(error: String) {
        try {
            val activity = activity as BaseActivity?
            if (activity != null) {
                if (bookmarkAddressDialog != null) {
                    bookmarkAddressDialog!!.dismiss()
                }
                activity.showAlertDialog("", error)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the parameters to the host's metric logger. Nothing is logged while detached.
     */
    override fun logEvent(
        event: String?,
        params: HashMap<String, String>?,
        pageLabel: String?,
        moneyValue: Double,
    ) {
        val activity = activity
        if (activity != null) {
            (activity as BaseActivity).logEventAttributesMetric("OrderTypeSelection", params, "", 0.0)
        }
    }
}
