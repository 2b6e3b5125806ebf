/*
 * Lists the today cards in a RecyclerView and lets TodayCirclePresenterImpl fill it. The presenter
 * is created in initPresenter and answers refresh through showSportHistory. The shared
 * TodayCirclePresenterImpl.day decides which day is loaded, both on refreshData and on live
 * events. EventBus is subscribed only between onStart and onStop. The presenter is detached with
 * the view.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.EventMessage
import app.sport.core.function.main.today.circle.TodayCirclePresenter
import app.sport.core.function.main.today.circle.TodayCirclePresenterImpl
import app.sport.core.function.main.today.circle.TodayCircleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.function.details.ecgDeatails.EcgMeasurActivity
import com.dradanor.orunningplus.function.details.sleepDetails.SleepDetailsActivity
import com.dradanor.orunningplus.function.ecg.HrvActivity
import com.dradanor.orunningplus.function.main.startSport.SportHistoryActivity
import core.common.base.ui.page.main.today.MultiItemData
import kotlinx.android.synthetic.main.fragment_today.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The card list page: the second view of the today presenter, showing the rows of
 * showSportHistory for the day the circle page last loaded, reloaded on each resume. Live
 * UPDATE_TYPE_* events reload it while that day is today. A tap opens the card's screen: sleep details, sport history, the ECG
 * measurement, or the HRV analysis of the shown ECG.
 */
class TodayFragment : BaseFragment(), TodayCircleView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created empty and filled by showSportHistory, so clicks before the first load find no rows.
     */
    private val adapter = TodayAdapter(ArrayList())
    private lateinit var presenter: TodayCirclePresenter

    override fun getLayoutId() = R.layout.fragment_today

    override fun initView() {
        rv_today.layoutManager = LinearLayoutManager(context)
        rv_today.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    override fun initPresenter() {
        // Attached to this fragment, which receives the presenter's results as its
        // TodayCircleView.
        presenter = TodayCirclePresenterImpl().apply { attachView(this@TodayFragment) }
    }

    override fun refreshData() {
        presenter.refresh(TodayCirclePresenterImpl.day)
    }

    override fun showSportHistory(sportHistory: List<MultiItemData>) {
        // Wrapped in a fresh ArrayList, so the adapter holds a list separate from the one passed
        // in.
        adapter.setNewData(ArrayList(sportHistory))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the fragment's own adapter field, not the same-named parameter. Types 2, 3,
        // 10 and 11 open a screen; any other type does nothing.
        val item = this.adapter.data[position]
        when (item.itemType) {
            2 -> openActivity(SleepDetailsActivity::class.java)
            3 -> openActivity(SportHistoryActivity::class.java)
            10 -> openActivity(EcgMeasurActivity::class.java)
            11 -> {
                // Posted sticky so HrvActivity still receives the ECG once it starts and
                // registers. A plain post would be gone before then.
                EventBus.getDefault().postSticky(EventMessage("ECG_DETAIL_DATA", item.data as ECGBean))
                openActivity(HrvActivity::class.java)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: EventMessage) {
        // Formatting both dates as yyyyMMdd compares calendar days and ignores the time. For
        // example, a loaded day at 08:00 and a current time of 21:30 on the same date match.
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Events for a past day are ignored, since live band data belongs to today only.
        if (event.type in LIVE && day.format(TodayCirclePresenterImpl.day) == day.format(Date())) presenter.refresh(TodayCirclePresenterImpl.day)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted in the background are missed; the reload
        // on resume covers them.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached after the view goes, matching the attach in initPresenter.
        presenter.detach()
    }

    companion object {
        /**
         * Only these update types trigger a reload. Battery and connection messages do not.
         */
        private val LIVE = setOf("UPDATE_TYPE_STEP", "UPDATE_TYPE_HR", "UPDATE_TYPE_SLEEP", "UPDATE_TYPE_TEMP",
            "UPDATE_TYPE_BP", "UPDATE_TYPE_BO", "UPDATE_TYPE_ECG")
    }
}
