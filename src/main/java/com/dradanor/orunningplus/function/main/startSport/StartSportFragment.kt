/*
 * A sport-start screen that shows a horizontal row of sport types built from a colon-separated
 * preference, the total distance for the selected type, the heart-rate and connect state from
 * BleService, and a GPS signal icon. GNSS status callbacks registered in onStart post satellite
 * counts over EventBus, and onGetEvent, subscribed in the same onStart, turns each count into an
 * icon; onStop undoes both registrations. Picking a type stores SPORT_CURR_MODEL and recomputes
 * the distance. Returning from ManagerSportActivity with result 1 rebuilds the row from
 * SPORT_MODEL.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.location.GnssStatusCompat
import androidx.core.location.LocationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.SportTypeBean
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import app.core.common.ui.main.sport.PermissionDialogListener
import app.event.EventMessage
import app.util.AppLogger
import app.util.PreferenceUtils
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_start_sport.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class StartSportFragment : BaseFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private var sportAdapter: SelectSportAdapter? = null
    /**
     * Read once when the fragment is constructed, with type 1 as the default; the item click
     * handler keeps this field and the stored preference in step.
     */
    private var currentSportType = PreferenceUtils.getInt("SPORT_CURR_MODEL", 1)
    /**
     * The adapter is handed this same list instance, so rebuilds clear and refill it in place and
     * then notify; assigning a new list would leave the adapter showing the old one.
     */
    private val sportTypes: MutableList<SportTypeBean> = mutableListOf()
    override fun getLayoutId() = R.layout.fragment_start_sport

    /** Posts each GNSS status's satellite count while the page is started. */
    private val gpsCallback = object : GnssStatusCompat.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatusCompat) {
            EventBus.getDefault().post(EventMessage("UPDATE_TYPE_GPS_COUNT", status.satelliteCount))
        }
    }
    /**
     * A getter, so each access calls requireContext() and throws if the fragment is not attached;
     * onStop relies on it too.
     */
    private val locationManager get() = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Listens to the GNSS status only once location is granted. */
    private fun listenGps() {
        // Without fine location the callback is not registered and the GPS icon keeps its last
        // state until a granted permission result calls this again.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationManagerCompat.registerGnssStatusCallback(locationManager, gpsCallback, Handler(Looper.getMainLooper()))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, so this assumes request code 1 asks for a single
        // permission.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) listenGps()
    }

    override fun initView() {
        iv_add_sport.setOnClickListener {
            // Request code 1 is the one onActivityResult checks before rebuilding the sport row.
            startActivityForResult(
                Intent(activity, ManagerSportActivity::class.java),
                1
            )
        }
        cd_go.setOnClickListener {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            val dialog = createCommonDialog(
                context!!,
                OSportApplciation.getContext().resources.getString(R.string.use_location),
                OSportApplciation.getContext().resources.getString(R.string.location_tip)
            )
            dialog.setOnClickBottomListener(PermissionDialogListener(this, permissions, dialog)).show()
        }
        ttv_total.setOnClickListener {
            openActivity(SportHistoryActivity::class.java)
        }
        iv_goal.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    MotionSettingsActivity::class.java
                ).putExtra("SETTINGS_TYPE", 1)
            )
        }
        iv_settings.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    MotionSettingsActivity::class.java
                ).putExtra("SETTINGS_TYPE", 0)
            )

        }
        ttv_conn.setOnClickListener {
            startActivitySafely(Intent(activity, ConnectActivity::class.java))
        }
        // Worked example: with the default "1:2:6:4" and current type 1, the beans are 1
        // (selected), 2, 6 and 4. A stored "1:3:2" gives 1 and 2, since type 3 is skipped. Any
        // piece that is not a number makes toInt throw.
        val typeStr = PreferenceUtils.getString("SPORT_MODEL", "1:2:6:4")
        val data = typeStr.split(":").map { type -> type.toInt() }
        for (i in data.indices) {
            if (data[i]==3){
                continue
            }
            sportTypes.add(SportTypeBean(data[i], data[i] == currentSportType))
        }
        AppLogger.log("dateList  ${sportTypes.size}")
        sportAdapter = SelectSportAdapter(R.layout.item_layout_sport, sportTypes)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        // Selection is radio-style: every bean whose type equals the clicked type is marked
        // selected and all others are cleared. The new choice is then persisted and the distance
        // is recomputed for it.
        sportAdapter?.setOnItemClickListener { adapter, _, position ->
            val sportModelBean = adapter.data[position] as SportTypeBean
            currentSportType = sportModelBean.type
            sportTypes.forEach {
                it.isSelect = it.type == currentSportType
            }
            PreferenceUtils.putInt("SPORT_CURR_MODEL", currentSportType)
            adapter.notifyDataSetChanged()
            updateTotalDistance(currentSportType)
        }
        rv_sport_model.layoutManager = linearLayoutManager
        rv_sport_model.adapter = sportAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun updateHeartRate() {
        // The address is read before the connection check because both queries below filter
        // heart-rate rows by this device.
        val address = BleService.instance.deviceInfo.bleAddress
        if (BleService.instance.isConnected) {
            val historyHeartRateList = HeartRateBean().query { equalTo("deviceAddress", address) }
            val isSupportHr = PreferenceUtils.getBoolean("device_support_hr",true)
            // `and` evaluates both sides. In the connected branch the badge is only ever made
            // visible, never hidden; it shows only when stored readings exist and the support flag
            // is set, which defaults to true.
            if (historyHeartRateList.isNotEmpty() and isSupportHr) {
                ttv_bpm.visibility = View.VISIBLE
            }
            ttv_conn.visibility = View.GONE
        } else {
            ttv_bpm.visibility = View.GONE
            ttv_conn.visibility = View.VISIBLE
        }
        //更新心率
        val heartRateList = HeartRateBean().querySorted("date", Sort.DESCENDING) {
            equalTo("deviceAddress", address)
        }
        if (PreferenceUtils.getBoolean("device_support_hr",true) and heartRateList.isNotEmpty()) {
            ttv_bpm.text = StringBuilder().apply {
                append(heartRateList.first().heartrate)
                append(' ')
                append(getString(R.string.today_bpm_oneup))
            }.toString()
        }
    }


    override fun initData() {

    }

    override fun refreshData() {
        updateTotalDistance(currentSportType)
    }

    /**
     * The parameter shadows the field of the same name. The sum covers every stored SportBean of
     * that type, with no date filter.
     */
    fun updateTotalDistance(currentSportType: Int) {
        val sportBeanList = SportBean().query { equalTo("type", currentSportType) }
        var distance = 0.0
        sportBeanList.forEach {
            distance += it.distance
        }
        with(ttv_center_text) {
            // The pattern "00.00" pads to at least two integer digits and rounds to two decimals,
            // and the separator is forced to '.' whatever the locale. For example, rows of 3.456
            // and 1.2 sum to 4.656 and show "04.66", while 123.4 shows "123.40".
            val formart = DecimalFormat("00.00")
            with(DecimalFormatSymbols()) {
                decimalSeparator = '.'
                formart.decimalFormatSymbols = this
            }
            text = formart.format(distance.toFloat())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("requestCode $requestCode   resultCode $resultCode  data $data")
        // The rebuild happens only for request 1 with result 1 and a non-null Intent; any other
        // return leaves the row as it was.
        if (requestCode == 1) {
            if (1 == resultCode) {
                if (data != null) {
                    val typeStr = PreferenceUtils.getString(
                        "SPORT_MODEL",
                        "1:2:6:4"
                    )
                    val types = typeStr.split(":").map { type -> type.toInt() }
                    sportTypes.clear()
                    // Like the first build, this rebuild leaves type 3 out, and it rereads
                    // SPORT_MODEL rather than the returned extra.
                    for (i in types.indices) {
                        if (types[i] == 3) {
                            continue
                        }
                        sportTypes.add(
                            SportTypeBean(
                                types[i],
                                types[i] == currentSportType
                            )
                        )
                    }
                    // Only the adapter is refreshed. The distance is not recomputed, and if the
                    // current type was removed from SPORT_MODEL, no bean stays selected.
                    sportAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
        listenGps()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
        // This pairs with the registration made in onStart, so satellite updates stop while the
        // page is not started.
        LocationManagerCompat.unregisterGnssStatusCallback(locationManager, gpsCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: EventMessage) {
        when (event.type) {
            "UPDATE_TYPE_GPS_COUNT" -> {
                // The cast throws if the data is not an Int; in this file the GNSS callback is the
                // only poster and it sends satelliteCount.
                val level = event.data as Int
                AppLogger.log("接收卫星数量 $level ")
                // The thresholds are strict: 31 or more is strong, 21–30 medium, 11–20 weak, and
                // 0–10 none. For example, 25 satellites selects gps_medium.
                val drawable = when {
                    level > 30 -> ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_strong)!!
                    level > 20 -> ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_medium)!!
                    level > 10 -> ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_weak)!!
                    else -> ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.gps_no)!!
                }
                ttv_gps_count.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
        }
    }
}
