/*
 * Shows an ECG report screen driven by a sticky EventBus event that carries an ECGBean, which
 * feeds both the waveform and a one-line profile summary. For the waveform, EcgLineSource splits
 * the bean's data on a computation thread, FloatMapper parses each piece, and the values are
 * appended one by one to the report view on the main thread, with ErrorLogger logging a failed
 * parse. The summary joins resource labels with the user's name, gender, computed age, height,
 * weight and the bean's heart index. Views are looked up once and cached, and both share buttons
 * pass through a one-second guard against repeated taps.
 */
package com.dradanor.orunningplus.function.ecg

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.zjw.zhbraceletsdk.ui.EcgReportView
import app.event.EventMessage
import app.common.core.util.ResourceText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EcgReportActivity : BaseActivity() {

    /**
     * Set while a share is guarded; sharePdf checks it and clears it one second later, so rapid
     * taps start only one share.
     */
    private var shareStarted: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_gesture
    }

    override fun initData() {
    }


    override fun initView() {
        // Registering here is what lets the sticky ECG_DETAIL_DATA event reach onGetEvent;
        // onDestroy undoes it.
        registerEventBus(this)
        (getCachedView(R.id.iv_share) as ImageView).setOnClickListener { sharePdf(this) }
        (getCachedView(R.id.btn_shareinpdf) as ThemeTextView).setOnClickListener { sharePdf(this) }
        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener { finish() }
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    /**
     * With sticky = true, an event posted as sticky before this activity registered is still
     * delivered on registration; POSTING runs the handler on the delivering thread without
     * switching.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)

    @SuppressLint("SetTextI18n")
    fun onGetEvent(event: EventMessage) {
        if (event.type == "ECG_DETAIL_DATA") {
            // The cast expects every ECG_DETAIL_DATA event to carry an ECGBean; any other payload
            // throws ClassCastException here.
            val ecgBean = event.data as ECGBean
            val userInfo = BleService.instance.userInfo
            //曲线图
            Observable.create(EcgLineSource(ecgBean))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(FloatMapper.instance)
                .doOnError(ErrorLogger.instance)
                .subscribe(object : Consumer<Float> {
                    // Runs on the main thread, as does the parsing, because observeOn comes before
                    // map; only the splitting in EcgLineSource runs on the computation scheduler.
                    override fun accept(y: Float) {
                        val reportView = getCachedView(R.id.ecg_peport_view) as EcgReportView
                        reportView.setLinePoint(y)
                    }
                    // The error is logged by doOnError above; here it only ends the curve.
                }, Consumer<Throwable> { })

            //上详
            (getCachedView(R.id.tv_top) as ThemeTextView).let { tvTop ->
                val gender = userInfo.gender
                // Only a non-null gender equal to 1 selects the first label; null or any other
                // value gets the second.
                val genderStr = if (gender != null && gender == 1) {
                    OSportApplciation.getContext().resources.getString(R.string.profile_date_pick)
                } else {
                    OSportApplciation.getContext().resources.getString(R.string.profile_gender)
                }
                val profileName = userInfo.name

                val sb = StringBuilder()
                    .append(getString(R.string.update_isnew))
                    .append(": ")
                    .append(profileName)
                    .append("  ")
                    .append(getString(R.string.profile_feedback))
                    .append(": ")
                    .append(genderStr)
                    .append("  ")
                    .append(getString(R.string.age))
                    .append(": ")
                //年龄
                val birthDay = userInfo.birthday
                // A missing birthday is shown as age 0.
                if (birthDay == null) {
                    sb.append("0")
                } else {
                    val cal = Calendar.getInstance();
                    // When the birthday lies after the current time this throws, so tvTop.text
                    // below is never set for this event.
                    if (cal.time.before(birthDay)) {
                        throw IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
                    } else {
                        val yearNow = cal.get(Calendar.YEAR);
                        val monthNow = cal.get(Calendar.MONTH);
                        val dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
                        // The same Calendar is reused, which is why the current year, month and
                        // day are read out before it is moved to the birthday.
                        cal.time = birthDay;

                        val yearBirth = cal.get(Calendar.YEAR);
                        val monthBirth = cal.get(Calendar.MONTH);
                        val dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

                        var age = yearNow - yearBirth;

                        // Takes one year off when this year's birthday has not yet come. For
                        // example, with a birthday on the 15th of the current month and today the
                        // 10th, a year difference of 24 becomes 23. An earlier birth month, or the
                        // same day, keeps the difference.
                        if (monthNow <= monthBirth) {
                            if (monthNow == monthBirth) {
                                if (dayOfMonthNow < dayOfMonthBirth) {
                                    age--
                                }
                            } else {
                                //monthNow < monthBirth
                                age--
                            }
                        }


                        sb.append(age)
                    }

                }
                // Height and weight are appended as they stand, with no unit added.
                sb.append("  ")
                    .append(getString(R.string.suggestion_tip))
                    .append(": ")
                    .append(userInfo.height)
                    .append("  ")
                    .append(getString(R.string.profile_name))
                    .append(": ")
                    .append(userInfo.weight)
                    .append("  ")
                    .append(getString(R.string.main_settings))
                    .append(": ")
                    .append(ecgBean.healtHeartIndex)
                    .append(" ")
                tvTop.text = sb.toString()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so the bus stops delivering to this destroyed
        // activity.
        unregisterEventBus(this)
    }

    private var viewCache: HashMap<Int, View>? = null

    // 缓存 findViewById 的结果
    override fun getCachedView(id: Int): View? {
        // Filled lazily: the map is created on first use, the first lookup of an id calls
        // findViewById and stores the result, and later lookups return the stored view.
        if (viewCache == null) viewCache = HashMap()
        return viewCache!![id] ?: run {
            findViewById<View>(id).apply {
                viewCache!![id] = this
            }
        }
    }

    companion object {
        /**
         * 同时只能生成一个
         */
        fun sharePdf(aty: EcgReportActivity) {
            // Returns at once while a share started within the last second is still guarded.
            if(aty.shareStarted) return
            aty.shareStarted = true
            // The flag is cleared by a main-looper Handler after 1000 ms rather than when the
            // share finishes, so a tap 1.2 s after the first starts another share whatever the
            // state of the first.
            ResourceText.instance.shareFile(aty, aty)

            //延迟1秒后允许用户重新点击
            Handler(Looper.getMainLooper()).postDelayed({ aty.shareStarted = false }, 1000)
        }
    }

}
