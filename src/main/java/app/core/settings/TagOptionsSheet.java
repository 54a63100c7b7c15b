/*
 * Bottom sheet offering delete and rename for one tag. Each tap dismisses the sheet and then
 * reports an action code with the tag to the listener: 0 for delete, 1 for rename.
 */
package app.core.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;

import app.core.contract.MenuActionListener;
import app.license.TagsModel;

public class TagOptionsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public MenuActionListener listener;
    public TagsModel tag;

    public TagOptionsSheet(TagsModel tagsModel, MenuActionListener menuActionListener) {
        this.tag = tagsModel;
        this.listener = menuActionListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the custom bottom-sheet theme in onCreate, so it is in place before the dialog
        // is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.layout_more_option_tags, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((TextView) view.findViewById(R.id.menu_delete)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // dismiss() is called before the listener is notified.
                TagOptionsSheet.this.dismiss();
                TagOptionsSheet tagOptionsSheet = TagOptionsSheet.this;
                // Code 0 is sent with the tag this sheet was built for.
                tagOptionsSheet.listener.onTagMenuAction(0, tagOptionsSheet.tag);
            }
        });
        ((TextView) view.findViewById(R.id.menu_rename)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same order as delete: dismiss first, then report code 1.
                TagOptionsSheet.this.dismiss();
                TagOptionsSheet tagOptionsSheet = TagOptionsSheet.this;
                tagOptionsSheet.listener.onTagMenuAction(1, tagOptionsSheet.tag);
            }
        });
    }
}
