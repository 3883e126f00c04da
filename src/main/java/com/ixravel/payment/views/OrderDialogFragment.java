/*
 * Builds a one-button alert whose message depends on whether the order is scheduled. The flag also
 * goes into the arguments bundle, so a fragment recreated through the empty constructor reads it
 * back in onCreateDialog.
 */
package com.ixravel.payment.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import session.AppSession;

/** Tells the customer when the order will be prepared: at the scheduled time, or as soon as possible. */
public class OrderDialogFragment extends DialogFragment {
  private boolean scheduled;

  public OrderDialogFragment() {
  }

  public OrderDialogFragment(boolean scheduled) {
    this.scheduled = scheduled;
    Bundle args = new Bundle();
    args.putBoolean("scheduled", scheduled);
    setArguments(args);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Without arguments, as after the no-argument constructor, scheduled stays false and the
    // as-soon-as-possible message shows.
    if (getArguments() != null) {
      scheduled = getArguments().getBoolean("scheduled");
    }
    AppSession session = AppSession.getInstance();
    String message = scheduled
        ? session.translate("order_scheduled_message", "Your order will be prepared for the time you chose.")
        : session.translate("order_asap_message", "Your order will be prepared as soon as possible.");
    // The OK button has no listener of its own; pressing it just closes the alert.
    return new AlertDialog.Builder(requireContext()).setMessage(message)
        .setPositiveButton(session.translate("ok", "OK"), null).create();
  }
}
