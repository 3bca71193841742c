/*
 * Supplies a PermissionHelper for the given context, which must be an Activity, or the cast throws
 * ClassCastException.
 */
package ui.view

import android.app.Activity
import android.content.Context
import app.util.PermissionHelper

class ActivityPopupProvider(private val context: Context) : () -> PermissionHelper {

    override fun invoke(): PermissionHelper {
        val permission = PermissionHelper.storagePhonePermissions
        return PermissionHelper(context as Activity, 10002)
    }
}
