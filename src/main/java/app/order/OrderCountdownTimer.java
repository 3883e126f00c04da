/*
 * Counts down an order's remaining time and writes it as mm:ss into the fragment's
 * refundAmountText, switching that view to amber styling in the last three minutes. When the
 * countdown ends, onFinish turns the view red and starts the binding's timer chronometer from the
 * current moment with a minus sign. An ElapsedTickListenerAlt then copies each chronometer tick
 * into the same text view, so the display goes on as elapsed overdue time. Both callbacks read the
 * fragment's binding on each use and throw if it was never assigned.
 */
package app.order;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixravel.history.views.OrderFragment;
import com.twelvehungrymen.android.R;

import androidx.core.content.ContextCompat;

import app.binding.OrderStatusBinding;

import kotlin.jvm.internal.Intrinsics;

import session.LanguageManager;
import session.PriceFormatter;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class OrderCountdownTimer extends CountDownTimer {
    public final OrderFragment fragment;

    public OrderCountdownTimer(long millisInFuture, OrderFragment fragment) {
        // The 1000 ms interval makes onTick fire about once a second, which matches the seconds
        // shown.
        super(millisInFuture, 1000);
        this.fragment = fragment;
    }

    // Once the countdown ends, the view turns red and counts the overdue time upwards.
    @Override
    public final void onFinish() {
        // Skipped when the fragment has no activity, because requireActivity and requireContext
        // below would throw.
        if (this.fragment.getActivity() != null) {
            OrderStatusBinding orderStatusBinding = this.fragment.binding;
            if (orderStatusBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            orderStatusBinding.refundAmountText.setTextColor(this.fragment.requireActivity().getResources().getColor(R.color.red));
            OrderFragment orderFragment = this.fragment;
            OrderStatusBinding orderStatusBinding2 = orderFragment.binding;
            if (orderStatusBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = orderStatusBinding2.refundAmountText;
            Context requireContext = orderFragment.requireContext();
            view.setBackground(ContextCompat.getDrawable(requireContext, R.drawable.bg_countdown_timer_red));
            OrderStatusBinding orderStatusBinding3 = this.fragment.binding;
            if (orderStatusBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The minus sign goes before the time in left-to-right layouts and after it otherwise,
            // giving for example "-01:30" or "01:30-".
            orderStatusBinding3.timer.setFormat(LanguageManager.getInstance().isLeftToRight() ? "-%s" : "%s-");
            OrderStatusBinding orderStatusBinding4 = this.fragment.binding;
            if (orderStatusBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Setting the base to now makes the chronometer count from zero, so the time it shows
            // is how long the order has been overdue.
            orderStatusBinding4.timer.setBase(SystemClock.elapsedRealtime());
            OrderStatusBinding orderStatusBinding5 = this.fragment.binding;
            if (orderStatusBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            orderStatusBinding5.timer.start();
            OrderFragment orderFragment2 = this.fragment;
            OrderStatusBinding orderStatusBinding6 = orderFragment2.binding;
            if (orderStatusBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // This listener copies each tick's text into refundAmountText, the same view the
            // countdown used, so the overdue time replaces the countdown in place.
            orderStatusBinding6.timer.setOnChronometerTickListener(new ElapsedTickListenerAlt(orderFragment2));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        OrderStatusBinding orderStatusBinding = this.fragment.binding;
        if (orderStatusBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = orderStatusBinding.refundAmountText;
        // Placeholder once no time is left, so the text never shows a negative or empty time.
        String time = PriceFormatter.localizeNumber("00") + ":" + PriceFormatter.localizeNumber("00");
        if (millisUntilFinished > 0) {
            // Whole minutes left. Only single digits get padded below, so 65 minutes shows as "65"
            // and 125 minutes as "125".
            String minutes = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))}, 1));
            // Seconds within the minute. For example, 125000 ms gives 2 minutes and 125 - 120
            // = 5 seconds, which shows as "02:05".
            String seconds = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))}, 1));
            // A leading zero is added before localizeNumber runs, so 5 seconds becomes "05" and
            // the added zero is localized along with the digit.
            if (seconds.length() == 1) {
                seconds = "0".concat(seconds);
            }
            if (minutes.length() == 1) {
                minutes = "0" + minutes;
            }
            // Minutes and seconds are localized separately, and the colon between them is left as
            // it is.
            time = PriceFormatter.localizeNumber(minutes) + ":" + PriceFormatter.localizeNumber(seconds);
        }
        textView.setText(time);
        // Warn in amber during the last three minutes.
        if (millisUntilFinished <= 180000 && this.fragment.getActivity() != null) {
            // 180000 ms is 3 × 60 × 1000. The check runs on every tick, so inside that window the
            // amber colour and background are applied again each second, and the activity check
            // keeps the resource lookups from throwing.
            OrderStatusBinding orderStatusBinding2 = this.fragment.binding;
            if (orderStatusBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            orderStatusBinding2.refundAmountText.setTextColor(this.fragment.requireActivity().getResources().getColor(R.color.amber));
            OrderFragment orderFragment = this.fragment;
            OrderStatusBinding orderStatusBinding3 = orderFragment.binding;
            if (orderStatusBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = orderStatusBinding3.refundAmountText;
            Context requireContext = orderFragment.requireContext();
            view.setBackground(ContextCompat.getDrawable(requireContext, R.drawable.bg_countdown_timer_amber));
        }
    }
}
