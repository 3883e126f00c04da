/*
 * Feeds the phone-prefix spinner with the allowed countries, showing each one's dial code in both
 * the closed spinner and its drop-down list.
 */
package signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixravel.solosdk.api.models.objects.AllowedCountries;

import java.util.ArrayList;

/** The dial codes of the allowed countries, for the phone prefix spinner. */
public class CountryAdapter extends ArrayAdapter<AllowedCountries> {

    public CountryAdapter(Context context, ArrayList<AllowedCountries> countries) {
        super(context, android.R.layout.simple_spinner_item, countries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses a TextView from the layout given to the constructor.
        // This text then replaces its default label, which ArrayAdapter builds from the item's
        // toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDialCode());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Does the same for the open list, which uses the drop-down layout set in the constructor.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getDialCode());
        return view;
    }
}
