/*
 * Shows a bottom sheet of actions for one recording and turns each tap into a numeric code sent to
 * MenuActionListener.onRecordAction together with the same CategoryItem. The constructor stores
 * the recording, the listener and the expanded flag. onCreateView uses the flag to pick one of two
 * layouts, and onViewCreated uses it again to decide which entries get click handlers. Every wired
 * entry follows the same pattern of dismissing and then reporting its code, so the meaning of each
 * code lives entirely in the listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;

import app.voice.audio.core.listener.MenuActionListener;
import app.audio.core.model.CategoryItem;

/**
 * Bottom sheet with the actions for one recording. Each entry reports a fixed action code (0 to 9)
 * to the listener, together with the recording.
 */
public class RecordingOptionsDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Supplies the title text and is passed back unchanged with every action code.
     */
    public CategoryItem recording;
    /**
     * Called without a null check on every tap, so it must be set before the sheet is shown.
     */
    public MenuActionListener listener;
    /**
     * When true, the entries for codes 1 to 4 (share, rename, edit, delete) are never given click
     * handlers.
     */
    public boolean expanded;

    public RecordingOptionsDialog(CategoryItem recording, boolean expanded, MenuActionListener listener) {
        this.expanded = expanded;
        this.recording = recording;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate because DialogFragment applies setStyle only before its
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup containerView, Bundle savedInstanceState) {
        // The expanded layout is picked once, when the view is created. onViewCreated() must use the same
        // expanded flag to know which entries to wire.
        return expanded? layoutInflater.inflate(R.layout.dialog_more_option_expand, containerView, false):
                layoutInflater.inflate(R.layout.dialog_more_option, containerView, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both layouts must contain this id, because the result of findViewById is used without a
        // null check.
        TextView title = view.findViewById(R.id.textViewRecordingName);
        title.setText(recording.name);

        // each menu entry dismisses the dialog and reports its action code
        ((TextView) view.findViewById(R.id.menu_listen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the listener is called, so a listener that opens another dialog
                // does so after this one has handled the click.
                dismiss();
                // Code 0 is the listen entry, which is wired in both layouts.
                listener.onRecordAction(0, recording);
            }
        });

        // In expanded mode these four ids are not looked up at all, so the expanded layout does
        // not need to contain them and can report only codes 0 and 5 to 9.
        if (!expanded) {
            ((TextView) view.findViewById(R.id.menu_share)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onRecordAction(1, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_rename)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onRecordAction(2, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_edit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onRecordAction(3, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onRecordAction(4, recording);
                }
            });
        }

        ((TextView) view.findViewById(R.id.menu_info)).setOnClickListener(new View.OnClickListener() {
            // Codes 5 to 9 are wired in both layouts, so both layouts need these ids; a missing
            // one would fail on the cast result being null.
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRecordAction(5, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_open_with)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRecordAction(6, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_move_category)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRecordAction(7, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_make_ringtone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Code 8 is the ringtone entry; like the others it passes the same recording
                // object that the sheet was built with.
                listener.onRecordAction(8, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_export)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRecordAction(9, recording);
            }
        });
    }
}
