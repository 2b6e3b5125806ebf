/*
 * Shows the KCT band's custom dials in a list; each row shows the dial's dialId as its name and a
 * preview image. Each bind starts a new subscription. DialPreviewObservable produces the preview
 * on an io thread, and DialPreviewConsumer receives it on the main thread. An error clears the
 * image.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.kct.bluetooth.bean.CustomClockDialItem;

import java.util.List;

import app.clockface.dial.DialPreviewConsumer;
import app.clockface.dial.DialPreviewObservable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The KCT band's custom dials; each preview is read from the band off the main thread.
 */
public class KCTDialAdapter extends BaseQuickAdapter<CustomClockDialItem, BaseViewHolder> {
    public KCTDialAdapter(List<CustomClockDialItem> data) {
        super(R.layout.item_custom_dial, data);
    }

    @Override protected void convert(BaseViewHolder helper, CustomClockDialItem item) {
        // This image view is passed to both the producer and the consumer, and each of them also
        // gets this adapter.
        ImageView imageView = helper.getView(R.id.iv_dial_preview);
        helper.setText(R.id.tv_dial_name, item.dialId);
        Observable.create(new DialPreviewObservable(item, this, imageView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialPreviewConsumer(this, imageView), error -> imageView.setImageBitmap(null));
    }
}
