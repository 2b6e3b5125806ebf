package core.common.base.ui.page.main.today

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One row of the today list: the card type and its payload. */
class MultiItemData(private val type: Int, val data: Any?) : MultiItemEntity {
    override fun getItemType() = type
}
