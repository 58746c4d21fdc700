package com.lab.pingnet.lib0

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Process-wide state of the activity side: set in MainActivity.onCreate and by the house ad's
 * visibleRate callback.
 */
object Lib0 {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var visibleRate = false
}
