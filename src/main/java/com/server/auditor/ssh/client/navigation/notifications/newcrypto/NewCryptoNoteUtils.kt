package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan

/** Helpers for the notes that carry links. */
object NewCryptoNoteUtils {

    /** Makes the first occurrence of linkText in the note clickable; a note without it stays as it is. */
    fun addLinkSpan(note: SpannableStringBuilder, linkText: String, span: ClickableSpan) {
        val start = note.indexOf(linkText)
        if (start >= 0) {
            note.setSpan(span, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
