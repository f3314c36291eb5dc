package com.server.auditor.ssh.client.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /** A snackbar with the string's text in the window of [view]; the caller shows it. */
    fun createSnackbar(context: Context, view: View, @StringRes text: Int, duration: Int): Snackbar =
        Snackbar.make(view, context.getString(text), duration)
}
