/*
 * Runs an ECG and PPG measurement screen. EventBus messages carrying EcgInfo and PpgInfo are
 * appended as "|"-separated float strings to two builders, and each sample is drawn on a waveform
 * view. A button toggles a measuring flag and starts or cancels a six-second Rx countdown whose
 * tick and completion actions are given this activity and the length. saveEcgData turns the latest
 * EcgInfo and the accumulated strings into an ECGBean and saves it only if none exists for the
 * device address and timestamp. It then opens EcgDetailsActivity and posts the bean as a sticky
 * event.
 */
package com.dradanor.orunningplus.function.details.ecgDeatails

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.function.ecg.EcgDetailsActivity
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.save
import com.zjw.zhbraceletsdk.bean.EcgInfo
import com.zjw.zhbraceletsdk.bean.PpgInfo
import com.zjw.zhbraceletsdk.ui.EcgView
import com.zjw.zhbraceletsdk.ui.PpgView
import app.shared.core.ui.details.ecg.CountDownCompleteAction
import app.shared.core.ui.details.ecg.CountDownTickConsumer
import app.shared.core.ui.details.ecg.DismissDialogListener
import app.shared.core.ui.details.ecg.GradeDialogListener
import app.event.EventMessage
import app.shared.core.database.EcgQueryFilter
import app.util.AppLogger
import app.shared.core.util.AppState
import app.shared.core.util.SoundPlayer
import app.shared.core.util.TimeFormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

class EcgMeasurActivity : BaseActivity() {

    /**
     * Holds every PPG sample received while this activity lives, each followed by "|"; nothing
     * here clears it, so later measurements in the same activity append to earlier ones.
     */
    val ppgDataBuilder = StringBuilder()
    val ecgDataBuilder = StringBuilder()
    /**
     * Created on first use by getCachedView; maps a view id to the view found for it.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * True while a measurement runs; the measure button flips it, and updateMeasureButton reads it
     * to pick the label.
     */
    var measuring = false

    var ppgInfo: PpgInfo? = null
    /**
     * Latest ECG info from an event; saveEcgData saves nothing while this is null.
     */
    var ecgInfo: EcgInfo? = null
    /**
     * Kept so that a new start, a stop click or onDestroy can cancel the running countdown.
     */
    var countDownSubscription: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setupStatusBar(this)
        registerEventBus(this)
        // The tutorial dialog appears only while the teaching flag is unset, and the flag is set
        // straight after, so it is shown once.
        if (!AppState.isECGTeaching()) {
            val alertDialog = AlertDialog.Builder(this).create()
            val layoutView =
                LayoutInflater.from(this).inflate(R.layout.fragment_bloodpressure, null)
            layoutView.findViewById<View>(R.id.btn_dialog_ok)
                .setOnClickListener(DismissDialogListener(alertDialog))
            layoutView.findViewById<View>(R.id.btn_grade).setOnClickListener(GradeDialogListener(alertDialog))
            alertDialog.show()
            // These window calls come after show(), because the dialog's window settings are
            // applied to the shown window.
            alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            alertDialog.window?.setContentView(layoutView)
            alertDialog.window?.setGravity(Gravity.CENTER)
            AppState.setECGTeaching(true)
        }
        initToolbar(getString(R.string.display_night), true)

        (getCachedView(R.id.btn_measuring) as Button).setOnClickListener {
            // Each click flips the state. Starting runs a new six-second countdown; stopping
            // cancels the running one.
            measuring = !measuring
            updateMeasureButton()
            if (measuring) startCountDown(6) else countDownSubscription?.dispose()
        }
        (getCachedView(R.id.tv_count_down) as ThemeTextView).text =
            getString(R.string.connect_searching) + " 30"

    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    /**
     * Disposes any earlier countdown first, so two never tick at once. intervalRange(1, seconds,
     * 0, 1, SECONDS) emits 1 up to seconds, the first value at once and then one per second. With
     * seconds = 6 that is six ticks over about five seconds, then completion. Values arrive on the
     * main thread, so the tick and completion actions may touch views.
     */
    fun startCountDown(seconds: Long) {
        countDownSubscription?.dispose()
        countDownSubscription = Observable.intervalRange(
            1,
            seconds,
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountDownTickConsumer(this, seconds))
            .doOnComplete(CountDownCompleteAction(this, seconds))
            .subscribe()
    }

    /**
     * Without an EcgInfo it only logs and returns. Otherwise it reads heart rate, blood pressure
     * and index values from the latest info and stores them together with both sample strings.
     */
    fun saveEcgData() {
        if (ecgInfo == null) {
            AppLogger.instance.log("心电测量无效  ")
        } else {
            val hr = ecgInfo!!.ecgHR
            val dateStr = TimeFormatUtils.format(
                Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss"
            )
            val dbp = ecgInfo!!.ecgDBP
            val sbp = ecgInfo!!.ecgSBP
            val ecgData = ecgDataBuilder.toString()
            val ppgData = ppgDataBuilder.toString()
            val healthy = ecgInfo!!.healtHeartIndex
            val stress = ecgInfo!!.healthBodyIndex
            val emotion = ecgInfo!!.healthHrvIndex
            val immunity = ecgInfo!!.healthLoadIndex
            val cardiovascular = ecgInfo!!.healthFatigueIndex
            val address = BleService.instance.deviceInfo.bleAddress
            // Formatting and parsing back truncates the current time to whole seconds, so
            // 12:00:05.731 becomes 12:00:05. The same date is used both for the duplicate query
            // and for the saved bean.
            val date = TimeFormatUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss")!!
            val subDate = TimeFormatUtils.format(date, "yyyy-MM-dd")
            var ecgBean: ECGBean? = null
            // Saves only when EcgQueryFilter finds no bean for this address and date. If one
            // exists, ecgBean stays null, so no update event is posted and the details screen is
            // not opened.
            if (ECGBean().query(EcgQueryFilter(address, date)).isEmpty()) {
                ecgBean = ECGBean(
                    address,
                    date,
                    subDate,
                    ecgData,
                    ppgData,
                    hr,
                    sbp,
                    dbp,
                    emotion,
                    cardiovascular,
                    immunity,
                    stress,
                    healthy
                )
                ecgBean.save()
                EventBus.getDefault().post(EventMessage("UPDATE_TYPE_ECG", date))
            }
            if (ecgBean != null) {
                openActivity(EcgDetailsActivity::class.java)
                // A sticky post stays available to subscribers that register later, so
                // EcgDetailsActivity can receive the bean even though it starts after this call.
                EventBus.getDefault().postSticky(
                    EventMessage(
                        "ECG_DETAIL_DATA",
                        ecgBean
                    )
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the button label from the current measuring flag when the screen stops.
        updateMeasureButton()
    }


    fun updateMeasureButton() {
        if (measuring)
            (getCachedView(R.id.btn_measuring) as Button).setText(getResources().getText(R.string.max_speed))
        else
            (getCachedView(R.id.btn_measuring) as Button).setText(getResources().getText(R.string.material_timepicker_text_input_mode_description))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        // Stops the countdown so its tick and completion actions are not delivered after the
        // activity is destroyed.
        countDownSubscription?.dispose()
        // accesses the shared service instance
        BleService.instance
        SoundPlayer.getInstance(this, "music/dd5.mp3").stopPlayback(this)
        releaseActivity(this)
    }

    /**
     * 获取心电测量数据信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(eventMessage: EventMessage) {
        // Other event types are ignored. The casts expect each type to carry the matching class
        // and throw ClassCastException otherwise.
        if (eventMessage.type == "ECG_INFO_DATA") {
            val info = eventMessage.data as EcgInfo
            handleEcgInfo(info)
        } else if (eventMessage.type == "PPG_INFO_DATA") {
            val info = eventMessage.data as PpgInfo
            AppLogger.instance.log("接收到PPG消息")
            handlePpgInfo(info)
        }
    }

    /**
     * Keeps the info as the latest for saveEcgData. If ecgFallOff is true, tv_tuoluo is hidden,
     * and tv_guide is shown only when guideOff is set. If ecgFallOff is false, tv_tuoluo is shown
     * and tv_guide is hidden. The tv_hr text shows healtHeartIndex. Each sample is appended and
     * plotted in order, so samples [0.5, 1.2] add "0.5|1.2|".
     */
    fun handleEcgInfo(ecgInfo: EcgInfo) {
        this.ecgInfo = ecgInfo
        if (ecgInfo.ecgFallOff) {
            (getCachedView(R.id.tv_tuoluo) as ThemeTextView).visibility = View.GONE
            if (ecgInfo.guideOff) {
                (getCachedView(R.id.tv_guide) as ThemeTextView).visibility = View.VISIBLE
            } else {
                (getCachedView(R.id.tv_guide) as ThemeTextView).visibility = View.GONE
            }
        } else {
            (getCachedView(R.id.tv_tuoluo) as ThemeTextView).visibility = View.VISIBLE
            (getCachedView(R.id.tv_guide) as ThemeTextView).visibility = View.GONE
        }
        val ecgData = ecgInfo.ecgData as MutableList<Float>
        (getCachedView(R.id.tv_hr) as ThemeTextView).text = ecgInfo.healtHeartIndex.toString()
        for (f in ecgData) {
            ecgDataBuilder.append(f.toString()).append("|")
            (getCachedView(R.id.ecg_view) as EcgView).setLinePoint(f)
        }
    }

    /**
     * Works like handleEcgInfo for PPG samples, but sets no status views or text.
     */
    fun handlePpgInfo(ppgInfo: PpgInfo) {
        val ppgData = ppgInfo.ppgData as MutableList<Float>
        this.ppgInfo = ppgInfo
        for (f in ppgData) {
            ppgDataBuilder.append(f.toString()).append("|")
            (getCachedView(R.id.ppg_view) as PpgView).setLinePoint(f)
        }
    }

    /**
     * The first request for an id calls findViewById and stores the result, and later requests
     * return the stored view. A null result is stored too, but null counts as a miss, so that id
     * is looked up again on the next call.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var itemView = viewCache!![viewId]
        if (itemView == null) {
            itemView = findViewById(viewId)
            viewCache!![viewId] = itemView
        }
        return itemView
    }
}
