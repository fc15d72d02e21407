package unnamed

import android.os.SystemClock

/** Guards a submit against a repeated tap within MIN_INTERVAL ms. */
object InputValidator {
    private const val MIN_INTERVAL = 1000L
    private var lastTime = -MIN_INTERVAL

    fun isValid(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime < MIN_INTERVAL) return false
        lastTime = now
        return true
    }
}
