/*
 * Detail screen for one digital coupon. onCreate sets the shared-element enter transition and
 * creates the presenter, onCreateView builds the view binding, and onViewCreated reads the
 * navigation argument, hands it to the presenter and fills the image, name and description from
 * the coupon the presenter returns. Tapping the avail button asks the presenter to apply the
 * coupon; the presenter reports back through the DigitalCouponView callbacks navigateToCart and
 * showError. onCreate and onCreateView must both have run before onViewCreated, since it uses both
 * presenter and binding.
 */
package com.ixravel.digitalcoupons.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.TransitionInflater;

import base.BaseFragment;

import bindings.FragmentDigitalCouponBinding;
import utils.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.twelvehungrymen.android.R;

import session.AppSession;

import coupons.DigitalCouponPresenter;
import coupons.DigitalCouponPresenterImpl;
import coupons.DigitalCouponView;

import couponviews.DigitalCouponArgs;
import couponviews.ErrorDialogListener;
import couponviews.ImageTransform;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DigitalCouponFragment extends BaseFragment implements DigitalCouponView {

    public static final int DEFAULT_VALUE = 0;
    public FragmentDigitalCouponBinding binding;
    public DigitalCouponPresenter presenter;
    @NotNull
    public final NavArgsLazy argumentsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(DigitalCouponArgs.class), new ArgumentsProvider(this));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The platform move transition animates the detail card from the view that shares
                // its transition name; a failure here is only printed, so the screen still opens
                // without the animation.
                setSharedElementEnterTransition(TransitionInflater.from(activity).inflateTransition(android.R.transition.move));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here so it exists before onViewCreated calls start; setPresenter can later
        // replace it.
        presenter = new DigitalCouponPresenterImpl(this);
    }

    @Override
    @NotNull
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital_coupon, container, false);
        // id always holds the last looked-up view, so when a lookup fails the exception below
        // names that view; for example, if card is missing, id is R.id.card and the message gives
        // its resource name.
        int id = R.id.avail;
        MaterialButton avail = (MaterialButton) ViewFinder.findChildViewById(view, R.id.avail);
        if (avail != null) {
            id = R.id.card;
            MaterialCardView card = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.card);
            if (card != null) {
                id = R.id.description;
                TextView description = (TextView) ViewFinder.findChildViewById(view, R.id.description);
                if (description != null) {
                    id = R.id.description_card;
                    MaterialCardView descriptionCard = (MaterialCardView) ViewFinder.findChildViewById(view,
                            R.id.description_card);
                    if (descriptionCard != null) {
                        id = R.id.image;
                        ImageView image = (ImageView) ViewFinder.findChildViewById(view, R.id.image);
                        if (image != null) {
                            id = R.id.name;
                            TextView name = (TextView) ViewFinder.findChildViewById(view, R.id.name);
                            if (name != null) {
                                // The layout root is cast to ConstraintLayout, so the layout's
                                // root element must be one.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new FragmentDigitalCouponBinding(root, avail, card, description,
                                        descriptionCard, image, name);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start();

        // The list screen passes a Gson JSON string of the campaign under "digital_coupon", and
        // the same presenter method receives JSON there, so the presenter owns parsing and
        // getDigitalCoupon returns the parsed coupon.
        presenter.setDigitalCoupon(((DigitalCouponArgs) argumentsLazy.getValue()).campaign);
        // The card's transition name is set to the coupon id so the shared-element transition can
        // pair it with a source view carrying the same name.
        Campaign coupon = presenter.getDigitalCoupon();

        ((MaterialCardView) binding.card).setTransitionName(coupon.getId());
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                String imageUri = coupon.getAttributes().getImageUri();
                // A missing image is null, the literal text "null" in any case, or empty; in all
                // three cases no load is started and the image view keeps its layout content.
                if (imageUri != null && !StringsKt.equals(imageUri, "null", true) && imageUri.length() != 0) {
                    Locale locale = Locale.getDefault();
                    String lowerCaseUri = imageUri.toLowerCase(locale);
                    // The URI is lower-cased first, so "Default-Image.PNG" is also treated as the
                    // placeholder and skipped.
                    if (!StringsKt.contains(lowerCaseUri, "default-image.png", false)) {
                        // Glide is asked to use the memory cache and cache all forms on disk, and
                        // ImageTransform is attached as its request listener.
                        com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                                .with(activity)
                                .load(imageUri)
                                .skipMemoryCache(false))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                .listener(new ImageTransform());
                        request.into((ImageView) binding.image);
                    }
                }

                ((TextView) binding.name).setText(coupon.getAttributes().getName());
                String desc = coupon.getAttributes().getDescription();
                // The description card is hidden rather than shown empty when the text is missing
                // in the same three ways as the image URI.
                if (desc != null && !StringsKt.equals(desc, "null", true) && desc.length() != 0) {
                    ((TextView) binding.description).setText(desc);
                    ((MaterialCardView) binding.descriptionCard).setVisibility(View.VISIBLE);
                } else {
                    ((MaterialCardView) binding.descriptionCard).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining binding steps and is only printed; for example, if
            // getAttributes throws, name and description stay unset.
            e.printStackTrace();
        }
    }

    @Override
    public final void setupViews() {
        // The button only delegates to the presenter, which applies the coupon it stored in
        // onViewCreated.
        binding.avail.setOnClickListener(v -> presenter.applyDigitalCoupon());
    }

    @Override
    public final void setupFonts() {}

    @Override
    public final void setupTranslations() {
        // Label comes from the "avail_now_caps" translation key, with "AVAIL NOW" passed as the
        // default.
        AppSession.setText("avail_now_caps", "AVAIL NOW", binding.avail);
    }

    /**
     * Empty because this screen shows one coupon and never displays a list.
     */
    @Override
    public final void showCoupons(@NotNull ArrayList<Campaign> digitalCoupons) {}

    @Override
    public final void navigateToCart() {
        //Go to cart screen
        NavController navController = NavHostFragment.findNavController(this);
        Bundle bundle = new Bundle();
        // The cart screen is told that no branch was preselected; navigation options are passed as
        // null.
        bundle.putBoolean("isBranchPreselected", false);
        navController.navigate(R.id.action_digital_coupon_to_cart, bundle, null);
    }

    @Override
    public final void showError(@NotNull String error, boolean shouldFinish) {
        try {
            // The cast assumes the host is a BaseActivity; a ClassCastException is caught and
            // printed, and no dialog is shown.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // ErrorDialogListener receives shouldFinish and the activity, so dismissing the
                // dialog can act on the activity.
                activity.showAlertDialog("", error, AppSession.getInstance().getTranslation("ok"),
                        new ErrorDialogListener(shouldFinish, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setPresenter(DigitalCouponPresenter presenter) {
        // Replaces the presenter created in onCreate.
        this.presenter = presenter;
    }
}
