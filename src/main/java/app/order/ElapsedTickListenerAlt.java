/*
 * Mirrors a chronometer into the order screen: on each tick, the chronometer's current text is
 * written into the fragment's refundAmountText. OrderCountdownTimer.onFinish installs this
 * listener once the countdown ends. The fragment's binding is fetched on every tick and must
 * already be set.
 */
package app.order;

import android.widget.Chronometer;

import com.ixravel.history.views.OrderFragment;

import app.binding.OrderStatusBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ElapsedTickListenerAlt implements Chronometer.OnChronometerTickListener {
    public final OrderFragment fragment;

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        OrderStatusBinding binding = this.fragment.binding;
        CharSequence text = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // If no chronometer is passed, String.valueOf receives null and writes the text "null".
        binding.refundAmountText.setText(String.valueOf(chronometer != null ? chronometer.getText() : text));
    }

    public ElapsedTickListenerAlt(OrderFragment fragment) {
        this.fragment = fragment;
    }
}
