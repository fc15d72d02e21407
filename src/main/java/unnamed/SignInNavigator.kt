/*
 * Runs a sign-in from the screen. It records today's sign-in and shows the consecutive days. When
 * asked, it also adds the daily calendar reminder, requesting the calendar permissions first if
 * they are missing.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.game.sign_in.helper.SignInHelper

/** addReminder: also set the daily sign-in reminder in the calendar; from: where the sign-in started. */
class SignInParams(val addReminder: Boolean, val from: String)

object SignInNavigator {
    private val calendarPermissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    fun start(activity: Activity, signInView: TextView, params: SignInParams) {
        signInView.text = "已连续签到${SignInHelper.getInstance().signIn()}天"
        if (!params.addReminder) return
        // Both read and write must already be granted. If either is missing, both are requested
        // together.
        if (calendarPermissions.all { ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            CalendarPermissionHelper.addReminder(activity, null)
        } else {
            // The outcome returns to the activity's onRequestPermissionsResult under this code,
            // not to this method.
            ActivityCompat.requestPermissions(activity, calendarPermissions, PermissionCodes.Calendar.requestCode)
        }
    }
}
