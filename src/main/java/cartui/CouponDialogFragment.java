/*
 * Shows a dialog listing campaigns and reports the user's choice through CouponListener. The
 * listener must be set before the view is created, because every click handler calls it without a
 * check. The public fields checkout, coupons and discountCount are the state that showCoupons
 * renders. updateCoupons changes that state and renders it again while the view exists; otherwise
 * onViewCreated renders it once the view comes up. Whether a campaign is already applied is read
 * from AppSession at render and tap time and is not stored here.
 */
package cartui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

/** Lists the campaigns the cart can apply; a tap applies one, "remove" drops the applied one. */
public class CouponDialogFragment extends DialogFragment {

  /** What the cart does with the user's choice. */
  public interface CouponListener {
    /** isCoupon: a campaign is applied already and is replaced by the one at listItemPosition. */
    void onCouponSelected(boolean isCoupon, int listItemPosition);

    void onCampaignRemoved();

    void onClose();
  }

  /**
   * True labels the close button SKIP instead of CLOSE.
   */
  public boolean checkout;
  public List<Campaign> coupons = new ArrayList<>();
  public CouponListener listener;
  /**
   * Shown in the count line. Zero or less hides that line, so 3 shows "3 discounts available" and
   * 0 shows nothing.
   */
  public int discountCount;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_coupons, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AppSession session = AppSession.getInstance();
    ((TextView) view.findViewById(R.id.coupons_title)).setText(session.translate("choose_promo", "Choose a promotion"));
    TextView remove = view.findViewById(R.id.coupons_remove);
    remove.setText(session.translate("remove_promotion", "Remove promotion"));
    remove.setOnClickListener(v -> listener.onCampaignRemoved());
    view.findViewById(R.id.coupons_close).setOnClickListener(v -> listener.onClose());
    showCoupons(view);
  }

  /** Shows another list in the open dialog; append adds it to the shown one. */
  public void updateCoupons(boolean checkout, boolean append, int discountCount, List<Campaign> coupons) {
    this.checkout = checkout;
    this.discountCount = discountCount;
    if (append) {
      this.coupons.addAll(coupons);
    } else {
      // Replacing keeps the caller's list object, so a later append writes with addAll into that
      // same list.
      this.coupons = coupons;
    }
    // There is no view before onCreateView. In that case the new data is rendered when
    // onViewCreated calls showCoupons.
    if (getView() != null) {
      showCoupons(getView());
    }
  }

  private void showCoupons(View view) {
    AppSession session = AppSession.getInstance();
    ((TextView) view.findViewById(R.id.coupons_close)).setText(checkout
        ? session.translate("skip_caps", "SKIP") : session.translate("close_caps", "CLOSE"));
    TextView count = view.findViewById(R.id.coupons_count);
    count.setText(discountCount + " " + session.translate("discounts_available", "discounts available"));
    count.setVisibility(discountCount > 0 ? View.VISIBLE : View.GONE);
    // The remove button shows only while the session holds a campaign, and this is checked again
    // on each render.
    view.findViewById(R.id.coupons_remove).setVisibility(session.getCampaign() != null ? View.VISIBLE : View.GONE);
    LinearLayout list = view.findViewById(R.id.coupons_list);
    // Rows are rebuilt from nothing on each render, so repeated updates do not pile up old rows.
    list.removeAllViews();
    for (int i = 0; i < coupons.size(); i++) {
      Campaign campaign = coupons.get(i);
      View row = LayoutInflater.from(view.getContext()).inflate(R.layout.item_coupon, list, false);
      ((TextView) row.findViewById(R.id.coupon_row_name)).setText(campaign.getAttributes().getName());
      ((TextView) row.findViewById(R.id.coupon_row_description)).setText(campaign.getAttributes().getDescription());
      // The index is copied into a final local for the lambda. It indexes the coupons list as
      // rendered, so the third row reports position 2.
      final int position = i;
      // isCoupon is read at tap time, so a campaign applied after this render still counts as
      // already applied.
      row.setOnClickListener(v -> listener.onCouponSelected(AppSession.getInstance().getCampaign() != null, position));
      list.addView(row);
    }
  }
}
