/*
 * Lists watch faces and sends one to the band. initData fills dials with the files in the app's
 * files/dials folder, then puts the server's dials in front of them. A separate horizontal list
 * shows the KCT manager's custom dials. sendDial starts a timeout, fetches a remote dial into the
 * cache and shows a confirm dialog for the file. A send ends with a DIAL_SEND_END event, which
 * clears isSending, stops the timeout and shows a success or failure toast; this class posts one
 * with false on a null path or a failed fetch. Both subscriptions are disposed with the view.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.net.Uri;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.DialBean;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.dradanor.orunningplus.view.ArrowDownloadButton;
import com.dradanor.orunningplus.view.CommonDialog;
import com.kct.bluetooth.KCTBluetoothManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.clockface.dial.ClockDialApi;
import app.clockface.dial.DialItemClickListener;
import app.clockface.dial.DialSendConfirmListener;
import app.clockface.dial.DialSendTimeoutAction;
import app.event.EventMessage;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Watch faces: the server's dials and the local dial files, sent to the band one at a time, and
 * the KCT band's custom dials.
 */
public class ClockFaceFragment extends BaseFragment {
    /** A send ends with DIAL_SEND_END, or with this timeout. */
    public static final long SEND_TIMEOUT_SECONDS = 60;
    /**
     * This class only ever clears it: onGetEvent sets it to false on each DIAL_SEND_END.
     */
    public boolean isSending;
    public int sendPosition;
    public ArrowDownloadButton sendButton;
    /**
     * The running send timeout, disposed on DIAL_SEND_END and when the view is destroyed.
     */
    private Disposable timeout;
    /**
     * The running fetch of a send, disposed only when the view is destroyed.
     */
    private Disposable fetch;
    /**
     * Holds two kinds of item: server DialBean.DataBean entries at the front, then LocalDialBean
     * files after them.
     */
    private final List<Object> dials = new ArrayList<>();
    private BaseQuickAdapter<Object, BaseViewHolder> adapter;

    @Override public int getLayoutId() {
        return R.layout.fragment_clock_face;
    }

    @Override public void initView() {
        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_dial, dials) {
            @Override protected void convert(BaseViewHolder helper, Object item) {
                // Any item that is not a server DataBean is cast to LocalDialBean. The name shown
                // is the last path segment, so ".../dials/sun.bin" shows "sun.bin".
                String path = item instanceof DialBean.DataBean ? ((DialBean.DataBean) item).getFilePath() : ((LocalDialBean) item).getFilePath();
                helper.setText(R.id.tv_dial_name, Uri.parse(path).getLastPathSegment());
            }
        };
        adapter.setOnItemClickListener(new DialItemClickListener(this));
        RecyclerView list = requireView().findViewById(R.id.rv_dials);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        RecyclerView custom = requireView().findViewById(R.id.rv_custom_dials);
        custom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        custom.setAdapter(new KCTDialAdapter(KCTBluetoothManager.getInstance().customClockDials));
        // Registered here and unregistered in onDestroyView, so DIAL_SEND_END events reach
        // onGetEvent only while the view exists.
        registerEventBus(this);
    }

    @Override public void initData() {
        // listFiles gives null when the folder does not exist, so a missing dials folder leaves
        // the list empty until the server answers.
        File[] files = new File(requireContext().getFilesDir(), "dials").listFiles();
        if (files != null) {
            for (File file : files) {
                dials.add(new LocalDialBean(file.getAbsolutePath(), file.getName()));
            }
        }
        // Local files show at once, before the network call below returns.
        adapter.notifyDataSetChanged();
        // The server check runs on an io thread, and its result is handled on the main thread. The
        // query sends the platform, the device model, the time in whole seconds as text (5999 ms
        // gives "5") and the package name; the other parameters are null.
        new Retrofit.Builder().baseUrl(getString(R.string.dial_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ClockDialApi.class)
                .checkClockDial("android", Build.MODEL, null, String.valueOf(System.currentTimeMillis() / 1000), null, requireContext().getPackageName(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null data list adds nothing. Server dials are inserted at index 0, ahead
                    // of the local ones.
                    if (bean.getData() != null) {
                        dials.addAll(0, bean.getData());
                    }
                    adapter.notifyDataSetChanged();
                }, error -> showToast(getString(R.string.dial_load_failed)));
    }

    /**
     * Fetches a server dial into the cache, then asks to send it; a timeout frees the page. Both
     * end with the page's view.
     */
    public static void sendDial(ClockFaceFragment fragment, String path) {
        // The timeout starts before anything else, so it also covers a null path and the download.
        // After SEND_TIMEOUT_SECONDS, DialSendTimeoutAction runs on the main thread, unless
        // onGetEvent or onDestroyView has disposed the timer first.
        fragment.timeout = Completable.timer(SEND_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(DialSendTimeoutAction.INSTANCE);
        if (path == null) {
            // A null path ends the send at once as failed, through the same event other sends end
            // with, so onGetEvent resets the page.
            EventBus.getDefault().post(new EventMessage("DIAL_SEND_END", false));
            return;
        }
        // Every download goes to the same cache/dial folder and is named by the URL's last path
        // segment. Fetching a dial with the same name overwrites the earlier file.
        File cache = new File(fragment.requireContext().getCacheDir(), "dial");
        // Only paths starting with "http" (which includes "https") are downloaded; a local path
        // passes through unchanged. The work runs on an io thread, and a failure posts
        // DIAL_SEND_END with false.
        fragment.fetch = Single.fromCallable(() -> path.startsWith("http") ? download(path, cache) : path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // The dialog shows the local file path, and DialSendConfirmListener receives
                    // both the dialog and that path.
                    CommonDialog dialog = fragment.createCommonDialog(fragment.requireContext(), fragment.getString(R.string.dial_send_title), file);
                    dialog.setOnClickBottomListener(new DialSendConfirmListener(dialog, file)).show();
                }, error -> EventBus.getDefault().post(new EventMessage("DIAL_SEND_END", false)));
    }

    /**
     * Copies the URL's body to a file in folder named by the URL's last path segment, then returns
     * its absolute path. A read or write failure throws, which sendDial turns into a failed send.
     */
    private static String download(String url, File folder) throws Exception {
        // Creates the cache folder if it is missing; an existing folder is left as it is.
        folder.mkdirs();
        File file = new File(folder, Uri.parse(url).getLastPathSegment());
        // Try-with-resources closes both streams, even when the copy throws.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; each pass copies at
            // most 8192 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(EventMessage event) {
        // Every EventMessage reaches this subscriber, but only DIAL_SEND_END is handled.
        if (!"DIAL_SEND_END".equals(event.getType())) {
            return;
        }
        isSending = false;
        if (timeout != null) {
            timeout.dispose();
        }
        // Only data equal to Boolean.TRUE counts as success; false, null or any other value shows
        // the failure toast.
        showToast(getString(Boolean.TRUE.equals(event.getData()) ? R.string.dial_send_success : R.string.dial_send_failed));
    }

    @Override public void onDestroyView() {
        // Unregistering first keeps late events away from a view that is going away. Both
        // subscriptions are then disposed so their main-thread callbacks do not run afterwards.
        unregisterEventBus(this);
        if (timeout != null) {
            timeout.dispose();
        }
        if (fetch != null) {
            fetch.dispose();
        }
        super.onDestroyView();
    }
}
