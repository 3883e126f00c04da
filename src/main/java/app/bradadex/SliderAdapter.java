/*
 * Shows one page per slide from the given list, each inflated from item_menu_slide with its title
 * set from the slide's attributes. A tap on a page hands that slide to
 * SliderPresenter.onSlideClicked. The activity only supplies the inflater. The list is used as
 * passed, so its size is the page count.
 */
package app.bradadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.Slide;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;

import slider.SliderPresenter;

/** The slider's pages, one per slide; a tap goes to the presenter. */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SlideHolder> {
    public final FragmentActivity activity;
    public final SliderPresenter presenter;
    public final ArrayList<Slide> slides;

    public SliderAdapter(FragmentActivity activity, SliderPresenter presenter, ArrayList<Slide> slides) {
        this.activity = activity;
        this.presenter = presenter;
        this.slides = slides;
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    @NonNull
    @Override
    public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the pager's layout params apply, but attachToRoot is false
        // because the RecyclerView attaches the view itself.
        return new SlideHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
        Slide slide = slides.get(position);
        holder.title.setText(slide.getAttributes().getTitle());
        // The listener is replaced on every bind, so a recycled page reports the slide it now
        // shows, not the one it was created for.
        holder.itemView.setOnClickListener(v -> presenter.onSlideClicked(slide));
    }

    static class SlideHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SlideHolder(View view) {
            super(view);
            // The title view is looked up once per holder, not on every bind.
            title = view.findViewById(R.id.menu_slide_title);
        }
    }
}
