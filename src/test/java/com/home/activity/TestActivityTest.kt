/*
 * Tests the launcher screen: its first texts, the sign-in button and the handling of the calendar
 * permission result. The sign-in test moves the stored last day through SpUtils to continue a
 * streak. The calendar test passes grant results straight to onRequestPermissionsResult, then
 * checks the toasts and the insert the shadow resolver records.
 */
package com.home.activity

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.ViewGroup
import com.game.home.activity.TestActivity
import com.game.sign_in.helper.SignInHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast
import unnamed.PermissionCodes
import unnamed.SpUtils
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    private lateinit var activity: TestActivity
    /**
     * The binding root that BaseDbActivity set as content. Its children are the sign-in text and
     * the two buttons.
     */
    private val page get() = activity.mDatabind.root as ViewGroup

    @Before
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails early if the manifest names a different launcher.
        assertEquals(TestActivity::class.java.name, launcher.component!!.className)
        activity = Robolectric.buildActivity(TestActivity::class.java, launcher).setup().get()
    }

    @Test
    fun startsWithSignInViewAndButtons() {
        assertEquals(listOf("未签到", "签到", "提现"), texts(page))
    }

    @Test
    fun signInCountsConsecutiveDaysAndAsksForCalendar() {
        // Child 1 is the sign-in button, which follows the sign-in text.
        val signIn = page.getChildAt(1)
        signIn.performClick()
        // A second tap on the same day leaves the count at 1.
        signIn.performClick()
        assertEquals("已连续签到1天", activity.mDatabind.signInView.text)
        // The calendar permissions start ungranted, so the tap sends a request with the shared
        // code.
        assertEquals(PermissionCodes.Calendar.requestCode, shadowOf(activity).lastRequestedPermission.requestCode)
        // Moving the stored last day back to yesterday makes the next tap extend the streak from 1
        // to 2.
        SpUtils.putInt(SignInHelper.KEY_LAST_DAY, LocalDate.now().toEpochDay().toInt() - 1)
        signIn.performClick()
        assertEquals("已连续签到2天", activity.mDatabind.signInView.text)
    }

    @Test
    fun calendarResultAddsReminderOrTellsUser() {
        val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        val resolver = shadowOf(activity.contentResolver)
        // One denied entry is enough for the refusal toast; no calendar is queried.
        activity.onRequestPermissionsResult(PermissionCodes.Calendar.requestCode, permissions, intArrayOf(PackageManager.PERMISSION_DENIED, 0))
        assertEquals("签到提醒需要日历权限", ShadowToast.getTextOfLatestToast())
        // A fake cursor whose first row has calendar id 3.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, object : BaseCursor() {
            override fun moveToFirst() = true

            override fun getLong(columnIndex: Int) = 3L

            override fun close() {}
        })
        activity.onRequestPermissionsResult(PermissionCodes.Calendar.requestCode, permissions, granted)
        // single also fails unless exactly one insert happened.
        val insert = resolver.insertStatements.single()
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.uri)
        assertEquals(3L, insert.contentValues.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("已添加每日签到提醒", ShadowToast.getTextOfLatestToast())
    }
}
