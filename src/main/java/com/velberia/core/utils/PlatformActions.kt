/*
 * Launches system screens and uses the clipboard for code that holds no activity. Each intent
 * method builds its intent and passes it to start, which adds the flag and starts it from the
 * application context.
 */
package com.velberia.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * System actions started from the application context, so every activity needs NEW_TASK.
 */
@Singleton
class PlatformActions @Inject constructor(@ApplicationContext private val context: Context) {
    fun copyToClipboard(label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI targets email apps only; the address goes in
     * EXTRA_EMAIL rather than in the URI.
     */
    fun sendFeedbackEmail(email: String, subject: String, body: String) = start(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
    )

    fun openUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The number goes into the smsto: URI and the text into sms_body.
     */
    fun sendSmsInvite(phone: String, message: String) = start(
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).putExtra("sms_body", message)
    )

    fun openSoundSettings() = start(Intent(Settings.ACTION_SOUND_SETTINGS))

    private fun start(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
