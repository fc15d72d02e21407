package unnamed

class AppManager private constructor() {
    /** How often a customer service page was opened. */
    var servicePageOpenCount = 0
        private set

    fun onServicePageOpened() {
        servicePageOpenCount++
    }

    companion object {
        private val instance = AppManager()

        fun getInstance() = instance
    }
}
