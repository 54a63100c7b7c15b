package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;

import app.voice.audio.core.listener.MenuActionListener;
import app.voice.audio.core.model.RecordingItem;

/**
 * Bottom sheet with the actions for one recording. Each entry reports a fixed action code (0 to 8)
 * to the listener, together with the recording.
 */
public class RecordingOptionsDialog extends e.h.b.c.o.c_2 {
    public RecordingItem recording;
    public MenuActionListener listener;
    public boolean expanded;

    public RecordingOptionsDialog(RecordingItem recording, boolean expanded, MenuActionListener listener) {
        this.expanded = expanded;
        this.recording = recording;
        this.listener = listener;
    }

    /**
     * Applies the theme style once the superclass has run with the saved state.
     */
    @Override
    public void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
        e0(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View E(LayoutInflater layoutInflater, ViewGroup containerView, Bundle savedInstanceState) {
        // The expanded layout is picked once, when the view is created. O() must use the same
        // expanded flag to know which entries to wire.
        return expanded? layoutInflater.inflate(R.layout.dialog_more_option_expand, containerView, false):
                layoutInflater.inflate(R.layout.dialog_more_option, containerView, false);
    }

    @Override
    public void O(View view, Bundle savedInstanceState) {
        // Entries wired outside the !expanded block must exist in both layouts, or findViewById
        // returns null and the cast call throws.
        TextView title = view.findViewById(R.id.textViewRecordingName);
        title.setText(recording.name);

        // each menu entry dismisses the dialog and reports its action code
        ((TextView) view.findViewById(R.id.menu_listen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // h0() runs before the listener is called, so a listener that opens another dialog
                // does so after this one has handled the click.
                h0();
                listener.onMenuAction(0, recording);
            }
        });

        // Share, rename, edit and delete (codes 1 to 4) are wired only in the compact layout. In
        // the expanded layout these codes are never sent.
        if (!expanded) {
            ((TextView) view.findViewById(R.id.menu_share)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h0();
                    listener.onMenuAction(1, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_rename)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h0();
                    listener.onMenuAction(2, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_edit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h0();
                    listener.onMenuAction(3, recording);
                }
            });

            ((TextView) view.findViewById(R.id.menu_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    h0();
                    listener.onMenuAction(4, recording);
                }
            });
        }

        ((TextView) view.findViewById(R.id.menu_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h0();
                listener.onMenuAction(5, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_open_with)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h0();
                listener.onMenuAction(6, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_move_category)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h0();
                listener.onMenuAction(7, recording);
            }
        });

        ((TextView) view.findViewById(R.id.menu_make_ringtone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h0();
                listener.onMenuAction(8, recording);
            }
        });
    }
}
