package com.fenlatec.sound.voicerecorder.Tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;

import app.license.TagsModel;
import app.tags.TagSelectionCallback;
import app.tags.cloud.TagGravity;

import e.h.b.c.u.v;

import java.util.List;

/**
 * A cloud of tag chips: one chip per tag, laid out in rows that wrap. Tapping a chip checks or
 * unchecks it and tells the Builder's listener. The chips are made by TagCloud.Builder.build().
 */
public class TagCloud extends ViewGroup {

    public enum Mode {
        /** Any number of chips may be checked. */
        MULTI
    }

    /** Space between chips, in pixels. */
    public final int spacing = (int) v.R(8);

    public TagCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            measureChild(chip, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + chip.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += chip.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, chip.getMeasuredHeight());
        }
        int width = Math.max(widest + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(y + rowHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            if (x > 0 && x + chip.getMeasuredWidth() > maxWidth) {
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

    /**
     * Fills a TagCloud: set the fields, then build(). width and height are the cloud's least size
     * in dp; items are the tags, one chip each, labelled with the tag's name.
     */
    public static class Builder {
        public TagCloud view;
        public int width;
        public int height;
        public List<TagsModel> items;
        public Mode mode;
        public TagGravity gravity;
        public TagSelectionCallback listener;
        /** When set, the chips of items whose selected flag is set start checked. */
        public boolean selectable;

        public Builder selectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public void build() {
            view.removeAllViews();
            view.setMinimumWidth((int) v.R(width));
            view.setMinimumHeight((int) v.R(height));
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                final TextView chip = new TextView(view.getContext());
                chip.setText(items.get(i).name);
                int padding = (int) v.R(8);
                chip.setPadding(2 * padding, padding, 2 * padding, padding);
                chip.setSelected(selectable && items.get(i).selected);
                showChecked(chip);
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        chip.setSelected(!chip.isSelected());
                        showChecked(chip);
                        if (listener != null) {
                            if (chip.isSelected()) {
                                listener.onTagSelected(index);
                            } else {
                                listener.onTagDeselected(index);
                            }
                        }
                    }
                });
                view.addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private void showChecked(TextView chip) {
            chip.setBackgroundColor(chip.getResources().getColor(chip.isSelected() ? R.color.colorPrimary : R.color.select_item_bg_color));
            chip.setTextColor(chip.getResources().getColor(chip.isSelected() ? R.color.white : R.color.text_primary_dark));
        }
    }
}
