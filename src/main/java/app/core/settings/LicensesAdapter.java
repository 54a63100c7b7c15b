/*
 * Lists open-source library entries in a RecyclerView, one row per UrlPair. Each row shows the
 * label followed by a " (License)" suffix in a second colour, built as HTML and parsed with
 * Html.fromHtml. A tap on a row opens the entry's url with a VIEW intent started from the stored
 * context.
 */
package app.core.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;

import app.license.UrlPair;

import java.util.List;

public class LicensesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference. The item count and the click handlers read it live, so changing it needs
     * an adapter notify call for the rows to match.
     */
    public List<UrlPair> licenses;

    public class LicenseViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView textView;

        public LicenseViewHolder(View view) {
            super(view);
            this.root = view;
            this.textView = (TextView) view.findViewById(R.id.libraryText);
        }
    }

    public LicensesAdapter(List<UrlPair> list, Context context2) {
        this.licenses = list;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.licenses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LicenseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_open_source_library, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        LicenseViewHolder licenseViewHolder = (LicenseViewHolder) holder;
        // Example: a label of Foo yields <font color=#de000000>Foo</font><font color=#e51c23>
        // (License)</font>, so Foo and the suffix get separate colours.
        String label = new StringBuilder("<font color=#de000000>").append(this.licenses.get(i).label).append("</font><font color=#e51c23> (License)</font>").toString();
        // Html.fromHtml(String, int) exists only from API 24; older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            licenseViewHolder.textView.setText(Html.fromHtml(label, Html.FROM_HTML_MODE_COMPACT));
        } else {
            licenseViewHolder.textView.setText(Html.fromHtml(label));
        }
        // The click looks up licenses at position i when tapped, not at bind time, so that index
        // must still exist in the list then.
        licenseViewHolder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LicensesAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(LicensesAdapter.this.licenses.get(i).url)));
            }
        });
    }
}
