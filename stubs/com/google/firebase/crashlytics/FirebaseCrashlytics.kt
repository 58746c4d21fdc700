// Stand-in for Firebase Crashlytics, which is not served here: exceptions only go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics {
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable)
    }
}
