/*
 * Static helpers that build a JobInfo.TriggerContentUri from a Uri and flags, and write the
 * outConfig, inPreferredColorSpace and outColorSpace fields of a BitmapFactory.Options; each
 * helper only forwards its arguments, so calls share no state and need no order.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.net.Uri

object NetworkApi23ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createTriggerContentUri(uri: Uri, flags: Int): JobInfo.TriggerContentUri {
        return JobInfo.TriggerContentUri(uri, flags)
    }

    // Intentionally empty.
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun setOutConfig(options: BitmapFactory.Options, config: Bitmap.Config?) {
        options.outConfig = config
    }

    @JvmStatic
    fun setInPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.inPreferredColorSpace = colorSpace
    }

    @JvmStatic
    fun setOutColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.outColorSpace = colorSpace
    }
}
