/*
 * A three-segment selector bar. The two-argument constructor inflates the left, center and right
 * text views and gives each a tap handler. A tap first passes its position (0, 1 or 2) to the
 * optional SelectBar.OnClickListener and then restyles all three segments through showView, so the
 * tapped one is highlighted. Labels come from either overload of setText. The view fields and the
 * listener can be swapped through setters at any time.
 */
package com.dradanor.orunningplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.view.them.ThemeTextView;

public final class SelectBar extends RelativeLayout {
    /**
     * All three colors are resolved once per instance from the application context, not from the
     * context given to the constructor. colorGreen is only exposed through its getter; showView
     * uses colorPrimary and colorWhite.
     */
    private final int colorGreen = ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color);
    private final int colorPrimary = ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorPrimary);
    private final int colorWhite = ContextCompat.getColor(OSportApplciation.getContext(), R.color.white_date_text_color);

    @Nullable
    private ThemeTextView left;
    @Nullable
    private ThemeTextView center;
    @Nullable
    private ThemeTextView right;
    /**
     * May stay null; each tap handler checks it before calling it.
     */
    private OnClickListener onClickListener;

    /**
     * The position is 0 for left, 1 for center and 2 for right, the same indexes showView takes.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Takes string resource ids and resolves them through the application context. An id is only
     * looked up when its view is non-null. A bad id makes getString throw
     * Resources.NotFoundException.
     */
    public final void setText(int id_left, int id_center, int id_right) {
        if (left != null)
            this.left.setText(OSportApplciation.getContext().getResources().getString(id_left));
        if (center != null)
            this.center.setText(OSportApplciation.getContext().getResources().getString(id_center));
        if (right != null)
            this.right.setText(OSportApplciation.getContext().getResources().getString(id_right));
    }

    /**
     * Does not inflate the layout, so there are no child views or click handling until setLeft,
     * setCenter or setRight are called.
     */
    public SelectBar(Context context) {
        super(context);
    }

    public SelectBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // With this as root, the layout is attached as a child and the returned view is the bar
        // itself. findViewById returns null for an id the layout lacks, which is why every later
        // use of the three fields is null-checked.
        View layout = inflate(context, R.layout.view_select_bar, this);
        left = layout.findViewById(R.id.tv_left);
        center = layout.findViewById(R.id.tv_center);
        right = layout.findViewById(R.id.tv_right);

        if (left != null) {
            left.setOnClickListener(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    // The listener is read through the getter on each tap, so one set after
                    // construction still takes effect. It runs before showView, so the highlight
                    // still shows the previous segment while the callback runs.
                    if (getOnClickListener() != null) {
                        SelectBar.OnClickListener listener = getOnClickListener();
                        listener.onClick(0);
                    }

                    showView(0);
                }
            });
        }

        if (center != null) {
            center.setOnClickListener(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    if (getOnClickListener() != null) {
                        SelectBar.OnClickListener listener = getOnClickListener();
                        listener.onClick(1);
                    }

                    showView(1);
                }
            });
        }

        if (right != null) {
            right.setOnClickListener(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    if (getOnClickListener() != null) {
                        SelectBar.OnClickListener listener = getOnClickListener();
                        listener.onClick(2);
                    }

                    showView(2);
                }
            });
        }

    }

    /**
     * Only the click handlers call this, so no segment is highlighted until the first tap. The
     * chosen segment gets a green background and colorPrimary text, and the others get grey with
     * colorWhite. A position outside 0 to 2 changes nothing.
     */
    private final void showView(int position) {
        // For example, tapping center calls showView(1). Left gets the gray left shape, center
        // gets the green line shape with colorPrimary text, and right stays gray. The end shapes
        // differ from the middle one, so each segment keeps its own drawable family.
        switch (position) {
            case 0:
                if (left != null) {
                    left.setBackgroundResource(R.drawable.shape_button_left_green);
                    left.setTextColor2(colorPrimary);
                }
                if (center != null) {
                    center.setBackgroundResource(R.drawable.shape_button_line_gray);
                    center.setTextColor2(colorWhite);
                }
                if (right != null) {
                    right.setBackgroundResource(R.drawable.shape_button_reight_gray);
                    right.setTextColor2(colorWhite);
                }
                break;

            case 1:
                if (left != null) {
                    left.setTextColor2(colorWhite);
                    left.setBackgroundResource(R.drawable.shape_button_left_gray);
                }

                if (center != null) {
                    center.setTextColor2(colorPrimary);
                    center.setBackgroundResource(R.drawable.shape_button_line_green);
                }

                if (right != null) {
                    right.setTextColor2(colorWhite);
                    right.setBackgroundResource(R.drawable.shape_button_reight_gray);
                }
                break;

            case 2:
                if (left != null) {
                    left.setBackgroundResource(R.drawable.shape_button_left_gray);
                    left.setTextColor2(colorWhite);
                }

                if (center != null) {
                    center.setBackgroundResource(R.drawable.shape_button_line_gray);
                    center.setTextColor2(colorWhite);
                }

                if (right != null) {
                    right.setBackgroundResource(R.drawable.shape_button_reight_green);
                    right.setTextColor2(colorPrimary);
                }
                break;
        }

    }

    /**
     * Same per-view null checks as the resource-id overload, but the strings are used as given
     * with no lookup.
     */
    public final void setText(String leftText, String centerText, String rightText) {
        if (this.left != null) {
            this.left.setText(leftText);
        }

        if (this.center != null) {
            this.center.setText(centerText);
        }

        if (this.right != null) {
            this.right.setText(rightText);
        }

    }

    public final int getColorGreen() {
        return colorGreen;
    }

    public final int getColorPrimary() {
        return colorPrimary;
    }

    public final int getColorWhite() {
        return colorWhite;
    }

    @Nullable
    public final ThemeTextView getLeftView() {
        return left;
    }

    /**
     * Only replaces the reference. No tap handler is attached to the new view, and the view it
     * replaces keeps its handler and stays in the layout.
     */
    public final void setLeft(@Nullable ThemeTextView left) {
        this.left = left;
    }

    @Nullable
    public final ThemeTextView getCenter() {
        return center;
    }

    public final void setCenter(@Nullable ThemeTextView center) {
        this.center = center;
    }

    @Nullable
    public final ThemeTextView getRightView() {
        return right;
    }

    public final void setRight(@Nullable ThemeTextView right) {
        this.right = right;
    }

    @Nullable
    public final OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Has the same effect as assignOnClickListener but returns this for chaining. Because the
     * parameter type differs, it overloads View.setOnClickListener rather than overriding it.
     */
    public final RelativeLayout setOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public final void assignOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
