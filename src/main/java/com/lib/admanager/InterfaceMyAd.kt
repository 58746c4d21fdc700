package com.lib.admanager

/**
 * What the house ad tells its host activity.
 */
interface InterfaceMyAd {
    fun setAdReward(adRewardSetting: String)
    fun loadApp(result: Int)
    fun finish(result: Int)
    fun visibleRate(visibleRate: Boolean)
    fun clickAd(result: String, appPackageName: String)
}
