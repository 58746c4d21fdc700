/*
 * Static helpers that each forward one Android platform call: they build a content-change trigger
 * for a job, create a class loader that searches its own path before its parent, and set a
 * window's display-cutout layout mode. Three methods have empty bodies.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.net.Uri
import android.view.WindowManager
import dalvik.system.DelegateLastClassLoader

object `NetworkApi23$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(uri: Uri, flags: Int): JobInfo.TriggerContentUri {
        return JobInfo.TriggerContentUri(uri, flags)
    }

    @JvmStatic
    fun m(searchPath: String, parent: ClassLoader?): DelegateLastClassLoader {
        return DelegateLastClassLoader(searchPath, parent)
    }

    @JvmStatic
    fun m() {}

    @JvmStatic
    fun m(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    fun `m$1`() {}

    @JvmStatic
    fun `m$2`() {}
}
