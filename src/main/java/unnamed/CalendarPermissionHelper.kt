/*
 * Adds a daily sign-in reminder to the device calendar and reports the outcome through a toast and
 * an optional listener. onPermissionsRequested takes the grant results of the calendar request and
 * calls addReminder only when every permission was granted. addReminder takes the first calendar
 * row, builds an event at 9:00 today that repeats daily, and inserts it.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.widget.Toast
import java.util.Calendar
import java.util.TimeZone

object CalendarPermissionHelper {
    /** The listener, when given, hears whether the reminder was added. */
    fun onPermissionsRequested(activity: Activity, listener: ((Boolean) -> Unit)?, grantResults: IntArray) {
        // An empty result array, as the platform delivers for an interrupted request, counts as
        // denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            addReminder(activity, listener)
        } else {
            tell(activity, "签到提醒需要日历权限", listener, false)
        }
    }

    /** Adds a daily sign-in reminder at 9:00 to the first calendar found. */
    fun addReminder(activity: Activity, listener: ((Boolean) -> Unit)?) {
        val resolver = activity.contentResolver
        // A null cursor and an empty calendar table both end in the not-found toast and false. use
        // closes the cursor either way.
        val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null }
            ?: return tell(activity, "没有找到日历，无法添加签到提醒", listener, false)
        // Keeps today's date and the current milliseconds; only the hour, minute and second are
        // reset.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val values = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, "签到提醒")
            put(Events.DTSTART, start.timeInMillis)
            put(Events.DURATION, "PT10M")
            put(Events.RRULE, "FREQ=DAILY")
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        resolver.insert(Events.CONTENT_URI, values)
        tell(activity, "已添加每日签到提醒", listener, true)
    }

    /**
     * Every outcome goes through here, so the toast always comes before the listener call.
     */
    private fun tell(activity: Activity, text: String, listener: ((Boolean) -> Unit)?, added: Boolean) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        listener?.invoke(added)
    }
}
