/*
 * Shows a group of colored text chips, wraps them into rows by translating each chip inside the
 * frame, and toggles a checked look when a chip is tapped. Each chip is a ChipItem in the shared
 * chips list, holding its key, view, base color, measured width, checked flag and computed
 * offsets. createChip builds the TextView and its click handler but does not add it to chips, so
 * the handler does nothing until a ChipItem with the same key is in the list. layoutChips runs
 * posted from setVisibility and relies on widths measured by a prior layout and on availableWidth
 * from onLayout.
 */
package com.fenlatec.sound.voicerecorder.utilsview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlatec.sound.voicerecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingOptionView extends FrameLayout {

    public int checkedColor = Color.GREEN;
    public int rippleColor = Color.RED;
    public int strokeWidth;
    public int strokeColor = Color.WHITE;
    public int normalTextColor = Color.WHITE;
    public int selectedTextColor = Color.WHITE;
    public int padding;
    public int drawablePadding;
    public int textSize;
    public int cornerRadius;
    /**
     * 20dp in pixels from the system density, e.g. 40 at density 2; part of rowHeight and of the
     * unchecked horizontal padding.
     */
    public final int minHeight = (int) (20 * Resources.getSystem().getDisplayMetrics().density);

    public int rowCount = 0;
    public float rowHeight;
    public float rowTop = 0;
    public int gap;
    public List<ChipItem> chips;
    /**
     * Starts at 1, so before the first onLayout only chips of width 0 or 1 pass the fit check in
     * layoutChips and nothing is positioned.
     */
    public float availableWidth = 1;

    public boolean sortEnabled = true;
    public boolean multiSelect = true;
    public OnChipCheckListener listener;

    public SettingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are computed in pixels from the system density and are then overridden by any
        // XML values in readAttributes, which must run here because it also creates the chips
        // list.
        float density = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = (int) (8f * density);
        strokeWidth = (int) (2f * density);
        textSize = (int) (12f * density);
        padding = cornerRadius;
        drawablePadding = cornerRadius / 2;
        gap = (int) (6f * density);
        rowHeight = 1;
        readAttributes(attrs, 0);
    }

    /**
     * Rebuilds row positions from scratch on every call: it refreshes widths, optionally sorts,
     * places chips either by packRows or in their list order, applies the offsets as view
     * translations, and finally resizes the view to the row count.
     */
    public static void layoutChips(SettingOptionView self) {
        for (int i = 0; i < self.chips.size(); i++) {
            SettingOptionView.ChipItem chip = self.chips.get(i);
            // getWidth is 0 for a chip that has not been laid out yet, and such a chip then takes
            // only the gap's width.
            chip.width = (int) chip.view.getWidth();
            self.chips.set(i, chip);
        }
        if (self.sortEnabled) {
            // Sorts ascending by width through ChipItem.compareTo, so index 0 is the narrowest
            // chip that packRows checks first.
            Collections.sort(self.chips);
        }
        self.rowCount = 0;
        self.rowTop = 0;
        // Chips are only positioned when at least the first one fits into a row
        if (self.chips.size() > 0 && self.availableWidth >= self.chips.get(0).width) {

            // A separate list because packRows removes placed items from it, while self.chips must
            // keep every item for the translation pass below.
            List<SettingOptionView.ChipItem> deepCopy = new ArrayList<>(self.chips);
            if (self.sortEnabled) {
                self.packRows(deepCopy);
            } else {
                // Unsorted chips keep their order and wrap when the space left is smaller than the
                // next chip. With availableWidth 300, gap 12 and widths 100, 150, 120: x = 0 and
                // 112 on the first row, then 120 > 26 left, so it starts row two at x 0.
                self.rowCount++;
                if (deepCopy.size() > 0) {
                    float left = self.availableWidth;
                    float translationX = 0;
                    for (int i = 0; i < deepCopy.size(); i++) {
                        if (left < deepCopy.get(i).width) {
                            self.rowCount++;
                            self.rowTop += (self.rowHeight) + (float) self.gap;
                            left = self.availableWidth;
                            translationX = 0;
                        }
                        self.chips.get(i).translationX = translationX;
                        self.chips.get(i).translationY = self.rowTop;

                        float final_left = deepCopy.get(i).width + (float) self.gap;
                        translationX = translationX + final_left;
                        left -= final_left;
                    }

                    // Advances past the last row; the height below is computed from rowCount, not
                    // rowTop.
                    self.rowTop += self.rowHeight + (float) self.gap;
                }
            }

            for (int i = 0; i < self.chips.size(); i++) {
                self.chips.get(i).view.setTranslationX(self.chips.get(i).translationX);
                self.chips.get(i).view.setTranslationY(self.chips.get(i).translationY);
            }
        }

        // Requires the view to already have layout params, since they are read and changed in
        // place.
        ViewGroup.LayoutParams params = self.getLayoutParams();
        // Rows plus gaps between them plus vertical padding. With rowCount 2, rowHeight 72 and gap
        // 12: 2 × 84 − 12 = 156; with rowCount 0 the max clamps −12 to 0, leaving only padding.
        float finalHeight = Math.max(0, ((self.rowHeight + (float) self.gap) * (float) self.rowCount) - (float) self.gap) + (float) self.getPaddingTop() + (float) self.getPaddingBottom();
        params.height = (int) finalHeight;
        self.setLayoutParams(params);
    }

    /**
     * Draws the touch ripple as a foreground so it layers over the checked or unchecked background
     * without replacing it; the rounded mask clips it to cornerRadius.
     */
    private void setRipple(View view) {
        int color = rippleColor;
        float cornerRadius = this.cornerRadius;

        // A single empty state set matches every state, so the ripple uses one color.
        ColorStateList rippleColor = new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{color}
        );

        float[] radii = new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        };

        ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(radii, null, null));
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, mask);

        view.setForeground(rippleDrawable);
    }

    /**
     * Each styled value falls back to the current field, so defaults from the constructor survive
     * when an attribute is absent.
     */
    public final void readAttributes(AttributeSet attrs, int defStyle) {
        chips = new ArrayList<>();
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingOptionView, defStyle, 0);
        try {
            sortEnabled = a.getBoolean(10, sortEnabled);
            multiSelect = a.getBoolean(9, multiSelect);

            checkedColor = a.getColor(2, checkedColor);
            rippleColor = a.getColor(11, rippleColor);
            strokeColor = a.getColor(0, strokeColor);
            normalTextColor = a.getColor(6, normalTextColor);
            selectedTextColor = a.getColor(7, selectedTextColor);

            cornerRadius = a.getDimensionPixelSize(5, cornerRadius);
            strokeWidth = a.getDimensionPixelSize(1, strokeWidth);
            textSize = a.getDimensionPixelSize(8, textSize);
            padding = a.getDimensionPixelSize(4, padding);
            // Always half the resolved padding, replacing the constructor's cornerRadius-based
            // value.
            drawablePadding = padding / 2;
            gap = a.getDimensionPixelSize(3, gap);
            // Fixed row height shared by layout and createChip, e.g. padding 16 and minHeight 40
            // give 72.
            rowHeight = (padding * 2) + minHeight;
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    /**
     * Fills one row per call from the ascending list and recurses for the rest. With
     * availableWidth 300, gap 12 and widths [60, 100, 150]: 150 at x 0, 100 at x 162, leaving 26,
     * so 60 moves to the next row.
     */
    public final void packRows(List<SettingOptionView.ChipItem> data) {
        rowCount++;
        if (data.size() > 0) {
            float left = availableWidth;
            float width = 0;
            for (int i = data.size() - 1; i >= 0; i--) {
                // The smallest remaining chip, at index 0 of the ascending list, must still fit,
                // otherwise nothing more goes on this row. Walking from the widest chip down fills
                // the row greedily with the largest chips that fit; a chip wider than the whole
                // row gets a row of its own.
                if (data.get(0).width <= left && (data.get(i).width <= left || width == 0)) {
                    // Offsets are written through a key lookup in chips, because indices in the
                    // shrinking copy no longer match chips.
                    int index = indexOfChip(data.get(i).key);
                    if (index >= 0) {
                        chips.get(index).translationX = width;
                        chips.get(index).translationY = rowTop;
                    }
                    float final_width = (float) data.get(i).width + (float) gap;
                    width = width + final_width;
                    left -= final_width;
                    // Removing at i is safe because the loop moves to lower indices, which the
                    // removal does not shift.
                    data.remove(i);
                }
            }

            rowTop += (float) rowHeight + (float) gap;
            if (data.size() > 0) {
                // Recursion ends because each row places at least one chip: the widest on an
                // empty row, since layoutChips checks the smallest chip against availableWidth
                // before calling.
                packRows(data);
            }
        }
    }

    /**
     * Static entry used by the click handler to find a chip by key.
     */
    public static int findChipIndex(SettingOptionView self, String key) {
        return self.indexOfChip(key);
    }

    public TextView createChip(int id, final String key, Context context, final String text, final int color, boolean defaultState) {
        TextView chip = new TextView(context);
        // Height is fixed to rowHeight, so attributes must be read before chips are created.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) rowHeight);
        chip.setLayoutParams(params);

        if (defaultState) {
            applyCheckedStyle(context, chip, color);
        } else {
            applyUncheckedStyle(chip, color);
        }

        setRipple(chip);
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        chip.setId(id);

        // Keeps the current font family but forces the normal style.
        chip.setTypeface(chip.getTypeface(), Typeface.NORMAL);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the chip up by key at click time, so the chip reacts only once a matching
                // ChipItem is in chips.
                int index = findChipIndex(SettingOptionView.this, key);
                if (index >= 0) {
                    if (chips.get(index).checked) {
                        if (multiSelect) {
                            // Unchecks using the color passed to createChip, not the item's
                            // baseColor.
                            applyUncheckedStyle(chips.get(index).view, color);
                            if (listener != null) {
                                listener.onChipChecked(key, text, false);
                            }
                        }
                    } else {
                        applyCheckedStyle(context, chips.get(index).view, color);
                        if (!multiSelect) {
                            // Single-select mode resets every other chip to its baseColor without
                            // notifying the listener.
                            uncheckOthers(index);
                        }
                        if (listener != null) {
                            listener.onChipChecked(key, text, true);
                        }
                    }
                    // A checked chip stays checked in single-select mode.
                    chips.get(index).checked = !chips.get(index).checked || !multiSelect;
                }
            }
        });
        return chip;
    }

    /**
     * Linear scan returning the first matching key, or -1 when none matches.
     */
    public final int indexOfChip(String key) {
        for (int i = 0; i < chips.size(); ++i) {
            if (chips.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills with the chip's color, adds a border only when strokeWidth is positive and shows the
     * check icon at the start with uniform padding.
     */
    public final void applyCheckedStyle(Context context, TextView textView, int color) {
        int borderColor = strokeColor;
        int borderSize = strokeWidth;           // px
        float radius = cornerRadius;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            drawable.setCornerRadii(new float[]{
                    radius, radius,  // top-left
                    radius, radius,  // top-right
                    radius, radius,  // bottom-right
                    radius, radius   // bottom-left
            });
        }
        drawable.setColor(color); // fill color
        if (borderSize > 0) {
            drawable.setStroke(borderSize, borderColor); // border
        }
        textView.setBackground(drawable);
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_check_circle), null, null, null);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(selectedTextColor);
    }

    public final void applyUncheckedStyle(TextView textView, int uncheckedColor) {
        float radius = cornerRadius;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            drawable.setCornerRadii(new float[]{
                    radius, radius,  // top-left
                    radius, radius,  // top-right
                    radius, radius,  // bottom-right
                    radius, radius   // bottom-left
            });
        }
        drawable.setColor(uncheckedColor);
        textView.setBackground(drawable);
        textView.setTextColor(normalTextColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Widens the horizontal padding by minHeight plus drawablePadding in total to stand in for
        // the missing icon, so the chip width matches the checked look only when the icon's
        // intrinsic width equals minHeight.
        textView.setPadding(padding + (minHeight / 2) + (drawablePadding / 2), padding, padding + (minHeight / 2) + (drawablePadding / 2), padding);
    }

    /**
     * Styles and clears every chip except index; the listener is not called.
     */
    public void uncheckOthers(int index) {
        for (int i = 0; i < chips.size(); i++) {
            if (i != index) {
                applyUncheckedStyle(chips.get(i).view, chips.get(i).baseColor);
                chips.get(i).checked = false;
            }
        }
    }

    /**
     * Per-chip state; width and both translations are written by layoutChips and packRows.
     */
    public static class ChipItem implements Comparable {
        public String key;
        public TextView view;
        public int baseColor;
        public float translationX;
        public float translationY;
        public int width;
        public boolean checked;


        // Constructor
        public ChipItem(String key, TextView view, String text, int color) {
            this.key = key;
            this.view = view;
            this.baseColor = color;
        }

        @Override
        public int compareTo(Object other) {
            // Orders by width only, so equal widths compare as equal.
            return Integer.compare(this.width, ((ChipItem) other).width);
        }
    }

    public interface OnChipCheckListener {
        /**
         * Invoked only from a chip's click handler; setSelected and uncheckOthers change state
         * silently.
         */
        void onChipChecked(String key, String chip, boolean isChecked);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Inner width between start and end padding, read by the next layoutChips.
        availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
    }

    public void setOnChipCheckListener(OnChipCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is looked up as a chip key; the chip is checked even if it already was, and the
     * listener is not notified.
     */
    public void setSelected(String chipId) {
        int id = indexOfChip(chipId);
        if (id >= 0) {
            if (!multiSelect) {
                uncheckOthers(id);
            }
            applyCheckedStyle(getContext(), chips.get(id).view, chips.get(id).baseColor);
            chips.get(id).checked = true;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Posting defers the relayout until after pending layout passes, so chip widths and
        // availableWidth are current; every visibility change, including to gone, triggers it.
        post(new Runnable() {
            @Override
            public void run() {
                layoutChips(SettingOptionView.this);
            }
        });
    }
}
