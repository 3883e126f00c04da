/*
 * Gathers the views of an order screen into one object of typed fields. bind takes the inflated
 * root, looks each view up by ID with View.findViewById, and hands all the results to the
 * constructor in parameter order. The constructor stores them and also sets contentContainer to
 * the same view as scrollView. Nothing checks the lookups, so an ID missing from the layout yields
 * a null field rather than an error at bind time; the failure surfaces later, when code first
 * calls a method on that field.
 */
package app.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.twelvehungrymen.android.R;

public final class OrderStatusBinding {
   public final LinearLayout summaryLayout;

   public final TextView orderIdText;

   public final TextView orderDateText;

   public final MaterialButton primaryButton;

   public final MaterialButton secondaryButton;

   public final TextView totalAmountText;

   /**
    * firstCard, secondCard and thirdCard are all MaterialCardView and are told apart only by their
    * position in the constructor and in bind.
    */
   public final MaterialCardView firstCard;

   public final TextView itemCountText;

   public final TextView addressText;

   public final TextView phoneText;

   public final MaterialCardView secondCard;

   public final TextView paymentText;

   public final TextView deliveryFeeText;

   public final MaterialCardView thirdCard;

   public final TextView discountText;

   public final TextView taxText;

   public final TextView serviceFeeText;

   public final MaterialButton cancelButton;

   public final TextView etaText;

   public final MaterialButton reorderButton;

   public final RecyclerView itemsList;

   public final TextView notesText;

   public final LinearLayout notesLayout;

   public final TextView statusText;

   /**
    * Also reachable as contentContainer, which the constructor sets to this same object.
    */
   public final NestedScrollView scrollView;

   public final RecyclerView timelineList;

   public final MaterialCardView timelineCard;

   /**
    * stepOneText through stepFourText are four adjacent TextView parameters, so a swapped argument
    * compiles and puts text on the wrong step.
    */
   public final TextView stepOneText;

   public final TextView stepTwoText;

   public final TextView stepThreeText;

   public final TextView stepFourText;

   public final MaterialCardView refundCard;

   public final TextView refundText;

   public final TextView refundDateText;

   public final TextView refundAmountText;

   public final MaterialCardView supportCard;

   public final TextView supportText;

   public final TextView supportPhoneText;

   public final TextView supportEmailText;

   public final LinearLayout actionsLayout;

   public final MaterialButton supportButton;

   public final RecyclerView relatedList;

   public final LinearLayout footerLayout;

   public final MaterialCardView footerCard;

   public final TextView footerTitleText;

   public final TextView footerSubtitleText;

   public final TextView footerNoteText;

   public final SwipeRefreshLayout refreshLayout;

   public final TextView lastUpdatedText;

   public final MaterialCardView timerCard;

   public final TextView timerLabelText;

   /**
    * The only Chronometer field. bind's lookup for R.id.timer is cast to this class, so a
    * different view under that ID throws ClassCastException.
    */
   public final Chronometer timer;

   public final TextView bottomText;

   public final TextView bottomNoteText;

   public final MaterialCardView bottomCard;

   public final TextView bottomTitleText;

   public final TextView bottomActionText;

   public final TextView bottomInfoText;

   public final TextView bottomDateText;

   /**
    * bind's last argument fills this last parameter, so the two lists must stay aligned one to
    * one.
    */
   public final MaterialCardView bottomActionCard;

   /**
    * rootLayout is accepted first to match bind's call, but the holder has no field for it, so
    * callers get no root view from this object. Every other parameter is stored by position
    * without null checks.
    */
   public OrderStatusBinding(ConstraintLayout rootLayout, LinearLayout summaryLayout, TextView orderIdText,
       TextView orderDateText, MaterialButton primaryButton, MaterialButton secondaryButton,
       TextView totalAmountText, MaterialCardView firstCard, TextView itemCountText, TextView addressText,
       TextView phoneText, MaterialCardView secondCard, TextView paymentText, TextView deliveryFeeText,
       MaterialCardView thirdCard, TextView discountText, TextView taxText, TextView serviceFeeText,
       MaterialButton cancelButton, TextView etaText, MaterialButton reorderButton, RecyclerView itemsList,
       TextView notesText, LinearLayout notesLayout, TextView statusText, NestedScrollView scrollView,
       RecyclerView timelineList, MaterialCardView timelineCard, TextView stepOneText,
       TextView stepTwoText, TextView stepThreeText, TextView stepFourText,
       MaterialCardView refundCard, TextView refundText, TextView refundDateText,
       TextView refundAmountText, MaterialCardView supportCard, TextView supportText,
       TextView supportPhoneText, TextView supportEmailText, LinearLayout actionsLayout,
       MaterialButton supportButton, RecyclerView relatedList, LinearLayout footerLayout,
       MaterialCardView footerCard, TextView footerTitleText, TextView footerSubtitleText,
       TextView footerNoteText, SwipeRefreshLayout refreshLayout, TextView lastUpdatedText,
       MaterialCardView timerCard, TextView timerLabelText, Chronometer timer, TextView bottomText,
       TextView bottomNoteText, MaterialCardView bottomCard, TextView bottomTitleText,
       TextView bottomActionText, TextView bottomInfoText, TextView bottomDateText,
       MaterialCardView bottomActionCard) {
    // Assignments follow the parameter order. Each final field must be set exactly once in this
    // constructor.
    this.summaryLayout = summaryLayout;
    this.orderIdText = orderIdText;
    this.orderDateText = orderDateText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.totalAmountText = totalAmountText;
    this.firstCard = firstCard;
    this.itemCountText = itemCountText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.secondCard = secondCard;
    this.paymentText = paymentText;
    this.deliveryFeeText = deliveryFeeText;
    this.thirdCard = thirdCard;
    this.discountText = discountText;
    this.taxText = taxText;
    this.serviceFeeText = serviceFeeText;
    this.cancelButton = cancelButton;
    this.etaText = etaText;
    this.reorderButton = reorderButton;
    this.itemsList = itemsList;
    this.notesText = notesText;
    this.notesLayout = notesLayout;
    this.statusText = statusText;
    this.scrollView = scrollView;
    this.timelineList = timelineList;
    this.timelineCard = timelineCard;
    this.stepOneText = stepOneText;
    this.stepTwoText = stepTwoText;
    this.stepThreeText = stepThreeText;
    this.stepFourText = stepFourText;
    this.refundCard = refundCard;
    this.refundText = refundText;
    this.refundDateText = refundDateText;
    this.refundAmountText = refundAmountText;
    this.supportCard = supportCard;
    this.supportText = supportText;
    this.supportPhoneText = supportPhoneText;
    this.supportEmailText = supportEmailText;
    this.actionsLayout = actionsLayout;
    this.supportButton = supportButton;
    this.relatedList = relatedList;
    this.footerLayout = footerLayout;
    this.footerCard = footerCard;
    this.footerTitleText = footerTitleText;
    this.footerSubtitleText = footerSubtitleText;
    this.footerNoteText = footerNoteText;
    this.refreshLayout = refreshLayout;
    this.lastUpdatedText = lastUpdatedText;
    this.timerCard = timerCard;
    this.timerLabelText = timerLabelText;
    this.timer = timer;
    this.bottomText = bottomText;
    this.bottomNoteText = bottomNoteText;
    this.bottomCard = bottomCard;
    this.bottomTitleText = bottomTitleText;
    this.bottomActionText = bottomActionText;
    this.bottomInfoText = bottomInfoText;
    this.bottomDateText = bottomDateText;
    this.bottomActionCard = bottomActionCard;
    // contentContainer is declared below the constructor, but as a final instance field it is
    // still assigned here. It and scrollView name one NestedScrollView, so changing one assignment
    // without the other splits them.
    this.contentContainer = scrollView;
  }

   /** The scrolling content: the container that hides while the order reloads and yields touches to the map. */
   public final NestedScrollView contentContainer;

   /** Binds the views of R.layout.fragment_order under root. */
   public static OrderStatusBinding bind(View root) {
    // root must be a ConstraintLayout, or the cast throws ClassCastException before any lookup
    // runs. findViewById searches root and its descendants and returns null for an absent ID. Its
    // generic return type is inferred from each constructor parameter, so a view of the wrong
    // class under an ID throws ClassCastException at that argument. Example: if R.id.timer is
    // missing, timer is null and the binding still builds.
    return new OrderStatusBinding((ConstraintLayout) root, root.findViewById(R.id.summary_layout),
        root.findViewById(R.id.order_id_text), root.findViewById(R.id.order_date_text),
        root.findViewById(R.id.primary_button), root.findViewById(R.id.secondary_button),
        root.findViewById(R.id.total_amount_text), root.findViewById(R.id.first_card),
        root.findViewById(R.id.item_count_text), root.findViewById(R.id.address_text),
        root.findViewById(R.id.phone_text), root.findViewById(R.id.second_card),
        root.findViewById(R.id.payment_text), root.findViewById(R.id.delivery_fee_text),
        root.findViewById(R.id.third_card), root.findViewById(R.id.discount_text),
        root.findViewById(R.id.tax_text), root.findViewById(R.id.service_fee_text),
        root.findViewById(R.id.cancel_button), root.findViewById(R.id.eta_text),
        root.findViewById(R.id.reorder_button), root.findViewById(R.id.items_list),
        root.findViewById(R.id.notes_text), root.findViewById(R.id.notes_layout),
        root.findViewById(R.id.status_text), root.findViewById(R.id.scroll_view),
        root.findViewById(R.id.timeline_list), root.findViewById(R.id.timeline_card),
        root.findViewById(R.id.step_one_text), root.findViewById(R.id.step_two_text),
        root.findViewById(R.id.step_three_text), root.findViewById(R.id.step_four_text),
        root.findViewById(R.id.refund_card), root.findViewById(R.id.refund_text),
        root.findViewById(R.id.refund_date_text), root.findViewById(R.id.refund_amount_text),
        root.findViewById(R.id.support_card), root.findViewById(R.id.support_text),
        root.findViewById(R.id.support_phone_text), root.findViewById(R.id.support_email_text),
        root.findViewById(R.id.actions_layout), root.findViewById(R.id.support_button),
        root.findViewById(R.id.related_list), root.findViewById(R.id.footer_layout),
        root.findViewById(R.id.footer_card), root.findViewById(R.id.footer_title_text),
        root.findViewById(R.id.footer_subtitle_text), root.findViewById(R.id.footer_note_text),
        root.findViewById(R.id.refresh_layout), root.findViewById(R.id.last_updated_text),
        root.findViewById(R.id.timer_card), root.findViewById(R.id.timer_label_text),
        root.findViewById(R.id.timer), root.findViewById(R.id.bottom_text),
        root.findViewById(R.id.bottom_note_text), root.findViewById(R.id.bottom_card),
        root.findViewById(R.id.bottom_title_text), root.findViewById(R.id.bottom_action_text),
        root.findViewById(R.id.bottom_info_text), root.findViewById(R.id.bottom_date_text),
        root.findViewById(R.id.bottom_action_card));
   }
}
