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
     * Colours are resolved once, from the application context rather than the constructor's
     * context.
     */
    private final int colorGreen = ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color);
    private final int colorprimary = ContextCompat.getColor(OSportApplciation.getContext(), R.color.colorPrimary);
    private final int colorblack = ContextCompat.getColor(OSportApplciation.getContext(), R.color.white_date_text_color);

    /**
     * These three stay null when the one-argument constructor is used, and every method below
     * skips null views.
     */
    @Nullable
    private ThemeTextView left;
    @Nullable
    private ThemeTextView center;
    @Nullable
    private ThemeTextView reight;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Each argument is a string resource id. Resources.getString throws if an id does not resolve,
     * even for a view that is null.
     */
    public final void setText(int id_left, int id_center, int id_reight) {
        if (left != null)
            this.left.setText(OSportApplciation.getContext().getResources().getString(id_left));
        if (center != null)
            this.center.setText(OSportApplciation.getContext().getResources().getString(id_center));
        if (reight != null)
            this.reight.setText(OSportApplciation.getContext().getResources().getString(id_reight));
    }

    /**
     * Does not inflate the layout, so there are no child views or click handling until setLeft,
     * setCenter or setReight are called.
     */
    public SelectBar(Context context) {
        super(context);
    }

    public SelectBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View layout = inflate(context, R.layout.view_select_bar, this);
        left = layout.findViewById(R.id.tv_left);
        center = layout.findViewById(R.id.tv_center);
        // The layout must define tv_left, tv_center and tv_right; a missing id leaves that field
        // null.
        reight = layout.findViewById(R.id.tv_right);

        if (left != null) {
            left.setOnClickListener(new android.view.View.OnClickListener() {
                // The listener runs before showView, so it fires while the previous highlight is
                // still shown. Positions are 0 for left, 1 for center and 2 for right.
                public final void onClick(View it) {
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

        if (reight != null) {
            reight.setOnClickListener(new android.view.View.OnClickListener() {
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
     * chosen segment gets a green background and colorprimary text, and the others get grey with
     * colorblack. A position outside 0 to 2 changes nothing.
     */
    private final void showView(int position) {
        switch (position) {
            case 0:
                if (left != null) {
                    left.setBackgroundResource(R.drawable.shape_button_left_green);
                    left.setTextColor2(colorprimary);
                }
                if (center != null) {
                    center.setBackgroundResource(R.drawable.shape_button_line_gray);
                    center.setTextColor2(colorblack);
                }
                if (reight != null) {
                    reight.setBackgroundResource(R.drawable.shape_button_reight_gray);
                    reight.setTextColor2(colorblack);
                }
                break;

            case 1:
                if (left != null) {
                    left.setTextColor2(colorblack);
                    left.setBackgroundResource(R.drawable.shape_button_left_gray);
                }

                if (center != null) {
                    center.setTextColor2(colorprimary);
                    center.setBackgroundResource(R.drawable.shape_button_line_green);
                }

                if (reight != null) {
                    reight.setTextColor2(colorblack);
                    reight.setBackgroundResource(R.drawable.shape_button_reight_gray);
                }
                break;

            case 2:
                if (left != null) {
                    left.setBackgroundResource(R.drawable.shape_button_left_gray);
                    left.setTextColor2(colorblack);
                }

                if (center != null) {
                    center.setBackgroundResource(R.drawable.shape_button_line_gray);
                    center.setTextColor2(colorblack);
                }

                if (reight != null) {
                    reight.setBackgroundResource(R.drawable.shape_button_reight_green);
                    reight.setTextColor2(colorprimary);
                }
                break;
        }

    }

    public final void setText(String leftText, String centerText, String reightText) {
        if (this.left != null) {
            this.left.setText(leftText);
        }

        if (this.center != null) {
            this.center.setText(centerText);
        }

        if (this.reight != null) {
            this.reight.setText(reightText);
        }

    }

    public final int getColorGreen() {
        return colorGreen;
    }

    public final int getColorprimary() {
        return colorprimary;
    }

    public final int getColorblack() {
        return colorblack;
    }

    @Nullable
    public final ThemeTextView getLeftView() {
        return left;
    }

    /**
     * A view set here gets no click handler from this class, but setText and showView still style
     * it.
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
    public final ThemeTextView getReight() {
        return reight;
    }

    public final void setReight(@Nullable ThemeTextView reight) {
        this.reight = reight;
    }

    @Nullable
    public final OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * This overloads rather than replaces View.setOnClickListener. It only receives taps on the
     * three child views, and it returns this so calls can be chained.
     */
    public final RelativeLayout setOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public final void assignOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
