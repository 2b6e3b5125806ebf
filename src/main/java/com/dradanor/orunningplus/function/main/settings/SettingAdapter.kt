package com.dradanor.orunningplus.function.main.settings

import android.widget.ImageView
import app.event.EventMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.service.BleService
import com.suke.widget.SwitchButton
import org.greenrobot.eventbus.EventBus

/**
 * Settings rows: icon, title and, on switch rows, a SwitchButton whose change goes to the row's onSwitch.
 * A tap runs the row's action; the "FIND_DEVICE" row rings the band; a switch row's tap goes to switchClick.
 */
class SettingAdapter(data: List<SettingItem>, switchClick: BaseQuickAdapter.OnItemClickListener) :
    BaseQuickAdapter<SettingItem, BaseViewHolder>(R.layout.item_setting, data.toMutableList()) {

    init {
        setOnItemClickListener { adapter, view, position ->
            val item = getData()[position]
            when {
                item.isSwitch -> switchClick.onItemClick(adapter, view, position)
                item.tag == "FIND_DEVICE" -> BleService.currentDevice.takeIf { BleService.instance.isConnected }
                    ?.findDevice() ?: EventBus.getDefault().post(EventMessage("BLUETOOTH_NOT_CONNECT"))
                else -> item.action?.invoke()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SettingItem) {
        helper.getView<ImageView>(R.id.iv_item_icon).setImageResource(item.icon)
        helper.setText(R.id.tv_item_title, item.title)
        val sb = helper.getView<SwitchButton>(R.id.sb_item)
        sb.visibility = if (item.isSwitch) android.view.View.VISIBLE else android.view.View.GONE
        sb.isChecked = item.checked
        sb.setOnCheckedChangeListener { _, checked ->
            item.checked = checked
            item.onSwitch?.invoke(checked)
        }
    }
}
