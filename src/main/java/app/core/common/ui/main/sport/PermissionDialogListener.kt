package app.core.common.ui.main.sport

import com.dradanor.orunningplus.function.main.startSport.StartSportFragment
import com.dradanor.orunningplus.view.CommonDialog

/** Location dialog of the start page: OK asks for the permissions, both buttons dismiss. */
class PermissionDialogListener(
    private val fragment: StartSportFragment,
    private val permissions: Array<String>,
    private val dialog: CommonDialog
) : CommonDialog.OnClickBottomListener {

    override fun onOkClick() {
        fragment.requestPermissions(permissions, 1)
        dialog.dismiss()
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
