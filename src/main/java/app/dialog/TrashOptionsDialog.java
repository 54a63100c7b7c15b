/*
 * Shows a bottom sheet of actions for one recycle-bin entry, with the item's name as the title.
 * Three entries, restore, delete and info, dismiss the sheet and report codes 0, 1 and 2 to
 * MenuActionListener.onRecordAction with the same RecycleBinItem. It has a single layout and no
 * mode flag, unlike the recording options sheet.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;

import app.voice.audio.core.listener.MenuActionListener;
import app.core.recyclebin.RecycleBinItem;

public class TrashOptionsDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Supplies the title and is passed back with each code.
     */
    public RecycleBinItem item;
    /**
     * Invoked without a null check, so it must be non-null before any tap.
     */
    public MenuActionListener listener;

    public TrashOptionsDialog(RecycleBinItem item, MenuActionListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog exists, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup containerView, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.dialog_trash_more_options, containerView, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.textViewRecordingName);
        title.setText(item.name);

        // each menu entry dismisses the dialog and reports its action code
        ((TextView) view.findViewById(R.id.menu_restore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs first, then the listener receives the code and the item.
                dismiss();
                listener.onRecordAction(0, item);
            }
        });

        ((TextView) view.findViewById(R.id.menu_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Codes are local to this sheet: 1 means delete here, while the recording sheet
                // uses 1 for share, so a listener serving both must tell them apart by the item it
                // receives.
                listener.onRecordAction(1, item);
            }
        });

        ((TextView) view.findViewById(R.id.menu_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRecordAction(2, item);
            }
        });
    }
}
