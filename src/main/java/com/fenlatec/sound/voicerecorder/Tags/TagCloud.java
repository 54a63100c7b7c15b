/*
 * Shows a list of tag items as tappable pill-shaped chips that wrap into rows. The Builder copies
 * its settings into the view, clears old children and adds one chip per item. onMeasure adds chips
 * for any items appended since then, measures each chip and wraps the rows. onLayout repeats the
 * same wrap test to place each chip. Child i stands for items.get(i), because chips are appended
 * from the current child count and build() clears them first.
 */
package com.fenlatec.sound.voicerecorder.Tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlatec.sound.voicerecorder.R;

import java.util.ArrayList;
import java.util.List;

import app.license.TagsModel;
import app.tags.TagSelectionCallback;
import app.tags.cloud.TagGravity;

/**
 * A cloud of tag chips, one per item, laid out in rows that wrap within the built width. Tapping a
 * chip selects or deselects it; in MULTI mode each chip does so on its own, and the listener is
 * told the item's index. Items added to the list after build() get their chips when the cloud is
 * next measured.
 */
public class TagCloud extends ViewGroup {

    public enum Mode {
        MULTI
    }

    public List<TagsModel> items = new ArrayList<>();
    public Mode mode = Mode.MULTI;
    public TagGravity gravity = TagGravity.LEFT;
    public TagSelectionCallback listener;
    /** Largest size of the cloud in pixels. */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    /** Chips start as their items' selected flags say (true) or all unselected (false). */
    public boolean preselect;

    /**
     * Gap in pixels between chips in a row and between rows; it is added after every chip, so the
     * trailing gap is subtracted when tracking the widest row.
     */
    private final int spacing;

    public TagCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    /**
     * Sets up a TagCloud: the view, its largest width and height in dp, the tag items, the mode, the
     * gravity and the listener; build() puts the chips in the view.
     */
    public static class Builder {
        public TagCloud view;
        public int width;
        public int height;
        public List<TagsModel> items;
        public Mode mode;
        public TagGravity gravity;
        public TagSelectionCallback listener;
        private boolean preselect;

        public Builder selectable(boolean preselect) {
            this.preselect = preselect;
            return this;
        }

        /**
         * view and items must be set first, since dp() needs the view's resources and addChips
         * reads items.size(). A width or height left at 0 gives a limit of 0 pixels, not an
         * unlimited one.
         */
        public TagCloud build() {
            view.items = items;
            view.mode = mode;
            view.gravity = gravity;
            view.listener = listener;
            view.maxWidth = view.dp(width);
            view.maxHeight = view.dp(height);
            view.preselect = preselect;
            // Clearing the children makes chip indices restart at 0, in line with the new items
            // list.
            view.removeAllViews();
            view.addChips(false);
            return view;
        }
    }

    /** Adds a chip for each item that has none yet. */
    private void addChips(boolean inLayout) {
        // Existing chips keep their text and state; only items past the last chip get a new one.
        for (int i = getChildCount(); i < items.size(); i++) {
            TextView chip = new TextView(getContext());
            chip.setText(items.get(i).name);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            // The index is fixed when the chip is made, so the listener gets the item's position
            // at that time.
            final int index = i;
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the chip itself; the item's selected flag is left
                    // unchanged.
                    boolean selected = !v.isSelected();
                    show((TextView) v, selected);
                    if (listener != null) {
                        if (selected) {
                            listener.onTagSelected(index);
                        } else {
                            listener.onTagDeselected(index);
                        }
                    }
                }
            });
            show(chip, preselect && items.get(i).selected);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // During measure, addViewInLayout with preventRequestLayout true adds the chip without
            // requesting another layout pass.
            if (inLayout) {
                addViewInLayout(chip, -1, params, true);
            } else {
                addView(chip, params);
            }
        }
    }

    private void show(TextView chip, boolean selected) {
        int accent = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        // A fresh drawable per call means no two chips share background state.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setStroke(dp(1), accent);
        background.setColor(selected ? accent : Color.TRANSPARENT);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : accent);
        chip.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        addChips(true);
        int limit = maxWidth;
        // With an UNSPECIFIED width the parent gives no bound, so only maxWidth limits the rows.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            limit = Math.min(limit, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            chip.measure(MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps the first chip of a row in place, so no row is empty. With
            // limit 200, spacing 6 and widths 90, 90, 50, the second chip fits (96+90=186) and x
            // becomes 192. Then 192+50 exceeds 200, so the third chip wraps and widest ends at
            // 186.
            if (x > 0 && x + chip.getMeasuredWidth() > limit) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += chip.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, chip.getMeasuredHeight());
            widest = Math.max(widest, x - spacing);
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        // maxHeight caps only the content height before padding; onLayout still places every row.
        int height = Math.min(y + rowHeight, maxHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the actual bounds with the sizes from onMeasure, so rows match the measured ones
        // when both limits agree.
        int limit = Math.min(maxWidth, r - l - getPaddingLeft() - getPaddingRight());
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            if (x > 0 && x + chip.getMeasuredWidth() > limit) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            chip.layout(left, top, left + chip.getMeasuredWidth(), top + chip.getMeasuredHeight());
            x += chip.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, chip.getMeasuredHeight());
        }
    }

    int dp(int value) {
        // The float result is truncated, so 6 dp at density 2.625 is 15.75 and becomes 15 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
