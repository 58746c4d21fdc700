/*
 * Function object that sets AdManagerMy's minimum fetch interval on a Remote Config settings
 * builder, usable wherever a builder lambda is expected.
 */
package com.lib.admanager

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object AdManagerMyRemoteConfigSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {

    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(AdManagerMy.MINIMUM_FETCH_INTERVAL_IN_SECONDS)
    }
}
