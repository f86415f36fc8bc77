/*
 * Shows a consent prompt built from ConsentSettings, with allow and deny buttons and an HTML
 * message. show inflates the binding, fills it through bindContent and keeps the resulting
 * AlertDialog. Either button goes through deliver, which builds ConsentData with source CMP,
 * stores it through ConsentManager in a coroutine, dismisses the dialog and then invokes callback.
 */
package io.bravovia.consent.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSettings
import io.bravovia.consent.models.ConsentSource
import io.bravovia.core.databinding.ConsentDialogBinding
import io.bravovia.internal.extensions.dismissSafely
import io.bravovia.internal.extensions.showSafely
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class ConsentDialog(
    context: Context,
    private val settings: ConsentSettings
) : ContextWrapper(context) {

    private var dialog: AlertDialog? = null

    private val scope by lazy { MainScope() }

    private val inflater by lazy { LayoutInflater.from(this) }

    var callback: ((ConsentData) -> Unit)? = null

    /**
     * Read only while binding, so it must be set before show to take effect.
     */
    var denyEnabled: Boolean = true

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    private fun bindContent(binding: ConsentDialogBinding): ConsentDialogBinding {
        binding.allowButton.apply {
            setOnClickListener(::onAllowClicked)
            text = settings.allowText
        }

        binding.denyButton.apply {
            setOnClickListener(::onDeniedClicked)
            // Deny is hidden only when consent is not required and denyEnabled is false; required
            // settings always show it.
            visibility = if (!settings.required && !denyEnabled) View.GONE else View.VISIBLE
            text = settings.denyText
        }

        binding.messageText.apply {
            // Makes links in the HTML message clickable.
            movementMethod = LinkMovementMethod()
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(settings.message, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(settings.message)
            }
        }

        return binding
    }

    /**
     * Returns false if the dialog is already showing, because the failed require is caught, or if
     * building or showing it throws.
     */
    fun show() = runCatching {
        require(!isShowing)

        val binding = ConsentDialogBinding.inflate(inflater).let(::bindContent)

        // Not cancelable, so only the two buttons close it.
        dialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setView(binding.root)
            .showSafely()
    }.isSuccess

    private fun onAllowClicked(view: View) = handleAllow(view)

    private fun onDeniedClicked(view: View) = handleDeny(view)

    private fun handleAllow(view: View) = deliver(granted = true)

    private fun handleDeny(view: View) = deliver(granted = false)

    private fun deliver(granted: Boolean) {
        val data = ConsentData(
            consent = granted,
            source = ConsentSource.CMP,
        )

        // Storing runs asynchronously, so the callback may fire before the data is saved.
        scope.launch { ConsentManager.set(baseContext, data, true) }
        // The callback runs whatever dismiss returns.
        dismiss().let { callback?.invoke(data) }
    }

    fun dismiss() = runCatching {
        dialog?.dismissSafely()
        // Clearing the reference makes isShowing false, so show can be called again.
        dialog = null
    }.isSuccess
}
