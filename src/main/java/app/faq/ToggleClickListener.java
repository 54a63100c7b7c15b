/*
 * Opens or closes a row's detail text when its header is tapped, and keeps the arrow in step: up
 * arrow while the detail shows, drop-down while it is hidden.
 */
package app.faq;

import android.view.View;

import com.fenlatec.sound.voicerecorder.R;

public class ToggleClickListener implements View.OnClickListener {
    public final ExpandableAdapter.HeaderViewHolder holder;

    public ToggleClickListener(ExpandableAdapter adapter, ExpandableAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as closed, so a detail left INVISIBLE is closed by this tap.
        if (holder.detailText.getVisibility() == View.GONE) {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.ic_up_arrow);
        } else {
            holder.detailText.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.icn_drop_down);
        }
    }
}
