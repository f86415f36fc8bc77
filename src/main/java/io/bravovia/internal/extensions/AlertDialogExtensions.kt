/*
 * Wraps showing and dismissing an AlertDialog so that any thrown Throwable is swallowed. A failure
 * is reported as a null dialog or as false instead of an exception.
 */
package io.bravovia.internal.extensions

import android.app.AlertDialog

internal fun AlertDialog.Builder.showSafely(block: (() -> Unit)? = null): AlertDialog? {
    val dialog = try {
        show()
    } catch (e: Throwable) {
        null
    }

    // The optional block runs only after show() has returned a dialog; it never runs when showing
    // failed.
    if (dialog != null) {
        block?.invoke()
    }

    return dialog
}

internal fun AlertDialog.dismissSafely() = try {
    dismiss()
    true
} catch (e: Throwable) {
    false
}
