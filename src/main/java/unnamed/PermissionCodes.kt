/*
 * Holds the request code that matches the calendar permission request to its result.
 */
package unnamed

object PermissionCodes {
    object Calendar {
        const val requestCode = 1001
    }
}
