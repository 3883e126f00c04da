/*
 * Turns clicks on the cart screen into actions on the fragment and its presenter, with the kind
 * given at construction choosing the action. Kind 0 shows a delete prompt whose yes button goes
 * through ObjectDialogListener. Kind 1 removes the mukafaa redemption at once. Kind 2 collapses
 * the schedule panel and asks for the schedule to be validated, and any other kind returns to the
 * menu. Each click reads the fragment's state when it happens, not when the listener is built.
 */
package cartui;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.twelvehungrymen.android.R;

import app.dialog.ObjectDialogListener;
import session.AppSession;

/**
 * Click listener of the cart screen, one kind per view: 0 the promotional item's delete (asks,
 * then ObjectDialogListener kind 1 removes the promotion), 1 removes the mukafaa redemption, 2 the
 * schedule panel's confirm, 3 "go to menu".
 */
public final class CartClickListener implements View.OnClickListener {
  public final CartFragment fragment;
  public final int kind;

  public CartClickListener(CartFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0:
        // The title is passed as an empty string, and the question and button labels come from the
        // session's translations. Only the no button uses the shared no-op listener.
        AppSession session = AppSession.getInstance();
        ((BaseActivity) fragment.requireActivity()).showDeleteAlertDialog("", session.translate("prompt_remove_promotion",
            "Remove this promotion?"), session.translate("yes_caps"), new ObjectDialogListener(fragment, 1),
            session.translate("no_caps"), CartNoOpListener.INSTANCE);
        return;
      case 1:
        fragment.cartPresenter.removeMukafaa();
        return;
      case 2:
        // The panel is collapsed first. Then the selected date text and earliestDate, which
        // CartTimeListener keeps in step with the time wheel, go to the presenter for checking.
        fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        fragment.cartPresenter.validateSchedule(fragment.selectedDateText, fragment.earliestDate);
        return;
      default:
        NavController navController = NavHostFragment.findNavController(fragment);
        // popBackStack returns false when nav_menu is not on the back stack. Only then is a new
        // menu destination pushed, so a menu already on the stack is reused rather than stacked
        // again.
        if (!navController.popBackStack(R.id.nav_menu, false)) {
          navController.navigate(R.id.nav_menu);
        }
    }
  }
}
