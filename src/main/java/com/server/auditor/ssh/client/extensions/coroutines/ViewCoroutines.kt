package com.server.auditor.ssh.client.extensions.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the block on the main thread in the scope of the fragment's view, which cancels it with the view. */
fun Fragment.doOnLaunchInView(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch(block = block)
}
