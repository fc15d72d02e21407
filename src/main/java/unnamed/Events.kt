package unnamed

/** The end of a reward video: actionType tells which flow it continues. */
class ContinueEvent(val actionType: Int?)

class DialogDismissEvent(val tag: String?, val data: Any?)

interface DismissCallback {
    fun onDismiss()
}

interface RewardVideoListener
