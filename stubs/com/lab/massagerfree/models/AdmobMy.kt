// Stand-in for the AdMob wrapper (Google Mobile Ads is not served here): it loads and shows no ads.
package com.lab.massagerfree.models

import android.app.Activity
import androidx.appcompat.widget.LinearLayoutCompat

class AdmobMy(
    activity: Activity,
    layoutBaner: LinearLayoutCompat,
    interstitialADid: String,
    rewardedAD: String,
    banerAdMobId: String,
) {
    fun показатьМежстраничнуюРекламу() {
    }
}
