package com.jingling.common.model

object UserModel {
    val appConfig = AppConfig()

    var notify_withdraw_status = false

    class AppConfig {
        /** Whether popups show an ad at their bottom. */
        var dialog_bottom_ad_switch = true

        fun isDialog_bottom_ad_switch() = dialog_bottom_ad_switch
    }
}
