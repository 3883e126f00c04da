/*
 * Displays a money amount as three text views: the formatted number in the middle, with the
 * currency code either before or after it. Construction inflates the layout, checks that each
 * child view exists and applies the size and color attributes. After that, every assignment to
 * amount reformats the number using the session concept's decimal places and the amount's own
 * locale. It then chooses the start or end slot for the currency from the concept's currency
 * format.
 */
package com.ixravel.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.AmountTextViewBinding
import com.ixravel.solosdk.api.models.objects.CurrencyFormat
import com.twelvehungrymen.android.R
import session.AppSession
import session.LanguageManager
import session.PriceFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import model.MoneyValue

class AmountTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * The binding is created first, ahead of concept and amount, so both the views and the styling
     * exist before the amount setter can run.
     */
    val binding = bindAmountView(context, attrs)
    val concept = AppSession.getInstance().getConcept()

    /**
     * The initializer writes the backing field directly and does not run the setter, so the views
     * keep their layout text until amount is first assigned.
     */
    var amount: MoneyValue = MoneyValue(0.0, "SR", Locale(LanguageManager.getInstance().getLanguageCode()))
        set(value) {
            field = value

            val symbols = DecimalFormatSymbols(value.locale)
            // With decimalPlaces 2 the pattern is "#,##0.00", so 1234.5 prints as "1,234.50" with
            // English symbols. With 0 or fewer places, "#" gives no grouping and no decimals, so
            // 1234.6 prints as "1235".
            val pattern = if (concept.decimalPlaces > 0) "#,##0." + "0".repeat(concept.decimalPlaces) else "#"
            val text = DecimalFormat(pattern, symbols).format(value.amount)

            binding.midText.text = PriceFormatter.format(text)

            // A format that matches neither branch leaves both currency slots as they are.
            when (concept.currencyFormat) {
                CurrencyFormat.currencySymbolAmount, CurrencyFormat.currencyCodeAmount -> {
                    binding.endText.visibility = View.GONE
                    binding.endSpace.visibility = View.GONE

                    binding.startText.text = when (concept.currencyFormat) {
                        CurrencyFormat.currencySymbolAmount, CurrencyFormat.currencyCodeAmount -> concept.currencyCode
                        else -> ""
                    }
                }
                CurrencyFormat.amountCurrencySymbol, CurrencyFormat.amountCurrencyCode -> {
                    binding.startText.visibility = View.GONE
                    binding.startSpace.visibility = View.GONE

                    binding.endText.text = when (concept.currencyFormat) {
                        CurrencyFormat.amountCurrencySymbol, CurrencyFormat.amountCurrencyCode -> concept.currencyCode
                        else -> ""
                    }
                }
                else -> {}
            }
        }

    /**
     * Inflates amount_view without attaching it, adds it as this layout's child, then wraps the
     * five required children in the binding. Any missing id throws during construction.
     */
    private fun bindAmountView(context: Context, attrs: AttributeSet? = null): AmountTextViewBinding {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.amount_view, this, false)
        this.addView(root)

        val endSpace = ViewBindings.findChildViewById<View>(root, R.id.endSpace)
            ?: throw missingView(root, R.id.endSpace)
        val endText = ViewBindings.findChildViewById<TextView>(root, R.id.endText)
            ?: throw missingView(root, R.id.endText)
        val midText = ViewBindings.findChildViewById<TextView>(root, R.id.midText)
            ?: throw missingView(root, R.id.midText)
        val startSpace = ViewBindings.findChildViewById<View>(root, R.id.startSpace)
            ?: throw missingView(root, R.id.startSpace)
        val startText = ViewBindings.findChildViewById<TextView>(root, R.id.startText)
            ?: throw missingView(root, R.id.startText)
        val binding = AmountTextViewBinding(root as LinearLayoutCompat, endSpace, endText, midText, startSpace, startText)

        // attribute indexes: 1 main color, 2 main size, 3 secondary color, 4 secondary size
        val customStyle = context.obtainStyledAttributes(attrs, R.styleable.AmountTextView, 0, 0)
        // getDimension returns pixels, so sizes are applied in PX units. The 26 and 18 fallbacks
        // are raw pixels, not scaled units.
        binding.midText.setTextSize(TypedValue.COMPLEX_UNIT_PX, customStyle.getDimension(2, 26f))

        val secondarySize = customStyle.getDimension(4, 18f)
        binding.startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondarySize)
        binding.endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondarySize)

        binding.midText.setTextColor(customStyle.getColor(1, Color.BLACK))
        val secondaryColor = customStyle.getColor(3, Color.BLACK)
        binding.startText.setTextColor(secondaryColor)
        binding.endText.setTextColor(secondaryColor)
        // The TypedArray is recycled only after all four attributes have been read.
        customStyle.recycle()

        return binding
    }

    /**
     * Names the missing id by its resource name so a layout mismatch is reported in readable form.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

}
