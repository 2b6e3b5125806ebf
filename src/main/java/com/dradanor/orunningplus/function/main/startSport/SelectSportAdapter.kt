/*
 * Binds sport-type items to grid cells. The item's type, counted from 1, indexes the parallel
 * names and icons tables. Its isSelect flag sets the name colour and the cell's selected state.
 * Items whose type falls outside the tables are left unbound.
 */
package com.dradanor.orunningplus.function.main.startSport

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SportTypeBean

/** One sport type per row: its icon and name, green while selected and gray otherwise. */
class SelectSportAdapter(layoutResId: Int, data: MutableList<SportTypeBean>) :
    BaseQuickAdapter<SportTypeBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Index i holds type i + 1, so a new type needs an entry at the same position in both arrays.
     */
    companion object {
        /** Names and icons of sport types 1–16, in the order of the today card's sport models. */
        val names = intArrayOf(
            R.string.sport_type_walk, R.string.sport_type_run, R.string.sport_type_runindoor, R.string.sport_type_hiking,
            R.string.sport_type_cross_run, R.string.sport_type_cycing, R.string.sport_type_swim, R.string.sport_type_badminton,
            R.string.sport_type_baseball, R.string.sport_type_basketball, R.string.sport_type_football, R.string.sport_type_skipping,
            R.string.sport_type_tabletennis, R.string.sport_type_volleyball, R.string.sport_type_yoga, R.string.sport_type_tennis
        )
        /**
         * Types 2 and 5 share the running icon.
         */
        val icons = intArrayOf(
            R.mipmap.sport_walking, R.mipmap.sport_running, R.mipmap.sport_runindoor, R.mipmap.sport_hiking,
            R.mipmap.sport_running, R.mipmap.sport_cycling, R.mipmap.sport_swimming, R.mipmap.sport_badminton_small,
            R.mipmap.sport_baseball_small, R.mipmap.sport_basketball_small, R.mipmap.sport_football_small, R.mipmap.sport_skipping_small,
            R.mipmap.sport_tabletennis_small, R.mipmap.sport_volleyball_small, R.mipmap.sport_yoga_small, R.mipmap.sport_type_tennis
        )
    }

    override fun convert(helper: BaseViewHolder, item: SportTypeBean?) {
        // Type 1 gives index 0 (walk) and type 16 gives index 15 (tennis). A null item returns at
        // once.
        val i = (item ?: return).type - 1
        // A type of 0 or above 16 falls outside the tables, so the cell is not updated.
        if (i !in names.indices) return
        helper.setText(R.id.tv_sport_name, OSportApplciation.getContext().getString(names[i]))
        helper.getView<android.widget.ImageView>(R.id.iv_sport_icon).setImageResource(icons[i])
        helper.getView<android.widget.TextView>(R.id.tv_sport_name).setTextColor(
            ContextCompat.getColor(
                OSportApplciation.getContext(),
                if (item.isSelect) R.color.icon_green_color else R.color.gray_date_text_color
            )
        )
        // The cell itself is marked selected too, so its drawable state follows the choice as well
        // as the text colour.
        helper.itemView.isSelected = item.isSelect
    }
}
