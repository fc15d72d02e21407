package com.game.sign_in.helper

import android.app.Activity
import unnamed.SpUtils
import java.time.LocalDate

class SignInHelper private constructor() {
    private var activity: Activity? = null
    private var listener: ((Int) -> Unit)? = null

    /** listener, when given, hears the consecutive days after each sign-in. */
    fun initHelper(activity: Activity, listener: ((Int) -> Unit)?) {
        this.activity = activity
        this.listener = listener
    }

    /** Signs in for today and returns the consecutive days; a second sign-in on one day counts nothing. */
    fun signIn(): Int {
        val today = LocalDate.now().toEpochDay().toInt()
        val lastDay = SpUtils.getInt(KEY_LAST_DAY, 0)
        var days = SpUtils.getInt(KEY_DAYS, 0)
        if (lastDay != today) {
            days = if (lastDay == today - 1) days + 1 else 1
            SpUtils.putInt(KEY_LAST_DAY, today)
            SpUtils.putInt(KEY_DAYS, days)
        }
        listener?.invoke(days)
        return days
    }

    companion object {
        const val KEY_LAST_DAY = "sign_in_last_day"
        const val KEY_DAYS = "sign_in_days"
        private val instance = SignInHelper()

        fun getInstance() = instance
    }
}
