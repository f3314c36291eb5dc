package com.server.auditor.ssh.client.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Styles parts of a text. */
object SpannableHelper {

    /** Applies [spans] to the first occurrence of [target] in [builder]; without one, nothing. */
    fun applySpans(builder: SpannableStringBuilder, target: String, vararg spans: Any): SpannableStringBuilder {
        val start = builder.indexOf(target)
        if (start >= 0) {
            spans.forEach { builder.setSpan(it, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        return builder
    }
}
