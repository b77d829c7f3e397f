/*
 * Shows an agreement dialog with 拒绝/同意 buttons and sends its clicks to the callbacks: the negative
 * button calls negative, any other button id calls positive, and the open action calls open.
 */
package com.selravo.wjz.agreement

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

fun showAgreementDialog(context: Context, type: AgreementDialogConfig.Type, negative: () -> Unit, positive: () -> Unit, open: () -> Unit) {
    val dialog = AgreementDialog(context, AgreementInfo("拒绝", "同意", AgreementInfo.AgreementType.valueOf(type.name)))
    dialog.show()
    dialog.setListener(object : AgreementDialogOnClicked {
        override fun onOpenClick() {
            open.invoke()
        }

        override fun onClick(clickedDialog: Dialog?, buttonId: Int) {
            if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                negative.invoke()
            } else {
                positive.invoke()
            }
        }


    })
}
