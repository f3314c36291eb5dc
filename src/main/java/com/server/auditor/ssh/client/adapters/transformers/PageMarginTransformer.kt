package com.server.auditor.ssh.client.adapters.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Moves each page by [marginPx] per page of distance, so neighbouring pages keep a gap. */
class PageMarginTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = marginPx * position
    }
}
