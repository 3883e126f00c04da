/*
 * Binds a list of ServiceCharge entries to RecyclerView rows, one row per charge, each showing the
 * charge's name and its formatted amount. The adapter keeps the list reference it is given, so
 * changes the owner makes to that list appear only after the adapter is notified.
 */
package charges;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

import java.util.ArrayList;

import session.PriceFormatter;

/** Rows of the cart's service charges: name and amount. */
public final class ServiceChargeAdapter extends RecyclerView.Adapter<ServiceChargeAdapter.Holder> {
  private final ArrayList<ServiceCharge> charges;

  public ServiceChargeAdapter(ArrayList<ServiceCharge> charges) {
    this.charges = charges;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_charge, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    // Position comes from RecyclerView and lies within getItemCount, which is the size of the same
    // list.
    ServiceCharge charge = charges.get(position);
    holder.name.setText(charge.name);
    // The name is shown as stored, while the amount passes through
    // PriceFormatter.getFormattedPrice instead of showing the raw double.
    holder.amount.setText(PriceFormatter.getFormattedPrice(charge.amount));
  }

  @Override
  public int getItemCount() {
    return charges.size();
  }

  static final class Holder extends RecyclerView.ViewHolder {
    final TextView name;
    final TextView amount;

    Holder(View itemView) {
      super(itemView);
      // Each view is looked up once per holder, so each bind only sets text.
      name = itemView.findViewById(R.id.service_charge_name);
      amount = itemView.findViewById(R.id.service_charge_amount);
    }
  }
}
