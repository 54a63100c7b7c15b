/*
 * Shows a list of SectionItem entries as rows, each with a title header and a detail text that
 * opens and closes below it. onCreateViewHolder inflates the row layout and wraps it in a
 * HeaderViewHolder, which looks up the four views once. onBindViewHolder fills both texts, resets
 * the row to closed and gives the header a ToggleClickListener bound to that holder, so each tap
 * flips that row's detail and arrow.
 */
package app.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;

import app.license.SectionItem;

import java.util.List;

public class ExpandableAdapter extends RecyclerView.Adapter {

    /**
     * Read by position on every bind, and getItemCount returns its size, so the list must not be
     * null.
     */
    public List<SectionItem> items;

    public ExpandableAdapter(List<SectionItem> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates HeaderViewHolder instances.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.detailText.setText(items.get(position).detail);
        headerViewHolder.title.setText(items.get(position).title);
        // A recycled holder may still show another row's open answer, so each row starts closed.
        headerViewHolder.detailText.setVisibility(View.GONE);
        headerViewHolder.arrow.setImageResource(R.drawable.icn_drop_down);
        headerViewHolder.header.setOnClickListener(new ToggleClickListener(this, headerViewHolder));
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView detailText;
        public ImageView arrow;
        public RelativeLayout header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (itemView).findViewById(R.id.tvTitle);
            detailText = (itemView).findViewById(R.id.tvDetailText);
            arrow = (itemView).findViewById(R.id.arrow);
            header = (itemView).findViewById(R.id.relHeader);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.f_a_q_adepter, parent, false);
        return new HeaderViewHolder(view);
    }
}
