/*
 * Static helpers that each forward one Android or Material component call. They construct
 * notification channel groups, video performance points and priority queues, read a view's root
 * insets or autofill id, set keyboard-navigation clustering, and fill autofill structures. The
 * overloads of m differ only in their parameter types, and two methods have empty bodies.
 */
package com.google.firebase

import android.app.NotificationChannelGroup
import android.media.MediaCodecInfo
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import java.util.Comparator
import java.util.PriorityQueue

object `Timestamp$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(id: String?, name: CharSequence?): NotificationChannelGroup {
        return NotificationChannelGroup(id, name)
    }

    @JvmStatic
    fun m(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun m(layout: android.widget.FrameLayout): WindowInsets? {
        return layout.rootWindowInsets
    }

    @JvmStatic
    fun m(layout: TextInputLayout): AutofillId? {
        return layout.autofillId
    }

    @JvmStatic
    fun <T> m(comparator: Comparator<in T>?): PriorityQueue<T> {
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun m() {}

    @JvmStatic
    fun m(layout: AppBarLayout, cluster: Boolean) {
        layout.setKeyboardNavigationCluster(cluster)
    }

    @JvmStatic
    fun m(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillStructure(structure, flags)
    }

    @JvmStatic
    fun `m$1`() {}

    /**
     * This cannot be another m overload because one with these exact parameter types already
     * exists. This one fills the virtual-view autofill structure instead.
     */
    @JvmStatic
    fun `m$1`(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillVirtualStructure(structure, flags)
    }
}
