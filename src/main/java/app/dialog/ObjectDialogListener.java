/*
 * Handles a dialog button click for either a camera activity or the cart fragment, picked by a
 * kind code set at construction. For kind 0 the click, dialog and button are passed to a static
 * method on CameraActivity. For any other kind the target must be a CartFragment, and the click
 * removes its applied campaign: the dialog closes, the campaign view is hidden, the session's
 * campaign, code and reward are cleared and the cart reloads.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity;
import com.ixravel.cart.views.CartFragment;

import cartmvp.CartPresenter;

import kotlin.jvm.internal.Intrinsics;

import ui.FragmentCartBinding;

import session.AppSession;

public final class ObjectDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ObjectDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                CameraActivity.l1((CameraActivity) this.target, dialog, which);
                return;
            default:
                {
                    CartFragment fragment = (CartFragment) this.target;
                    int zeroIndex = CartFragment.ZERO_INDEX;
                    // Throws when the target is null, before the dialog is touched.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    dialog.dismiss();
                    fragment.pendingReload = true;
                    FragmentCartBinding binding = fragment.binding;
                    // Throws UninitializedPropertyAccessException when the fragment's view binding
                    // has not been set, so this branch needs the fragment's views to exist.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The campaign view is hidden before the session campaign is cleared and the
                    // cart reloaded.
                    binding.content.promotionalItemLayout.setVisibility(View.GONE);
                    fragment.showCampaign(null);
                    // Clear the campaign state kept in the session
                    AppSession.getInstance().setCampaign(null);
                    AppSession.getInstance().setCampaignCode(null);
                    AppSession.getInstance().setCampaignReward(null);
                    CartPresenter cartPresenter = fragment.cartPresenter;
                    // Same check for the presenter; when it throws, the session campaign has
                    // already been cleared but the cart is not reloaded.
                    if (cartPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cartPresenter");
                        throw null;
                    }
                    cartPresenter.reloadCart();
                    return;
                }
        }
    }
}
