// Stand-in for the ad service (com.jingling.ad.msdk.presenter), which is not rebuilt: the feed ad is a
// plain placeholder, and the reward video ends at once with its reward posted as ContinueEvent(type).
package com.jingling.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import unnamed.ContinueEvent
import unnamed.RewardVideoListener

class FeedAdPresenter private constructor() {
    private var moduleType = ""

    fun setAdParams(isDialog: Boolean, moduleType: String, did: String) {
        this.moduleType = moduleType
    }

    fun showAd(activity: Activity, container: FrameLayout?) {
        container?.addView(TextView(activity).apply { text = "广告：$moduleType" })
    }

    companion object {
        fun getInstance(activity: Activity) = FeedAdPresenter()
    }
}

class RewardVideoPresenter private constructor() {
    private var type = 0

    fun initParams(type: Int, did: String, moduleType: String) {
        this.type = type
    }

    fun setRewardListener(listener: RewardVideoListener?) {}

    fun loadAd(timeout: Long, activity: Activity) = EventBus.getDefault().post(ContinueEvent(type))

    companion object {
        fun getInstance(activity: Activity) = RewardVideoPresenter()
    }
}
