package app.sport.core.function.main.listener

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sport.core.function.main.today.circle.TodayCirclePresenterImpl
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment
import com.dradanor.orunningplus.service.BleService
import kotlinx.android.synthetic.main.fragment_today_circle.*

/**
 * Pull-to-refresh: asks a connected band to sync the shown day (its data comes back through the
 * UPDATE_TYPE_* events), reloads the page from the store and ends the refresh.
 */
class RefreshListener(private val fragment: TodayCircleFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val date = TodayCirclePresenterImpl.day
        if (BleService.instance.isConnected()) BleService.currentDevice?.syncData(date)
        fragment.mPresenter.refresh(date)
        fragment.srl_main.isRefreshing = false
    }
}
