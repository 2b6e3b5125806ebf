/*
 * Shows a list of Bitmaps in a list view. BaseQuickAdapter calls convert once per item, and each
 * call puts that Bitmap into the row's img_calendar_daysport ImageView.
 */
package com.dradanor.orunningplus.view.CalendarView;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;

import java.util.List;

public class CalendarDayActivityAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    public CalendarDayActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CalendarDayActivityAdapter(int layoutResId, @Nullable List<Bitmap> data) {
        super(layoutResId, data);
    }

    public CalendarDayActivityAdapter(@Nullable List<Bitmap> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, @Nullable Bitmap item) {
        // Rows are recycled, so the image is set on every bind; a null item clears the picture
        // left by the row's previous item.
        ImageView img_calendar_daysport = helper.getView(R.id.img_calendar_daysport);
        img_calendar_daysport.setImageBitmap(item);
    }


}
