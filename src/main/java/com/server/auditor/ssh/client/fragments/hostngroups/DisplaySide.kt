package com.server.auditor.ssh.client.fragments.hostngroups

/** The two faces of a SwivelCheckView, by the index of their child in its ViewFlipper. */
enum class DisplaySide(val viewFlipperChildIndex: Int) {
    FRONT(0),
    BACK(1)
}
