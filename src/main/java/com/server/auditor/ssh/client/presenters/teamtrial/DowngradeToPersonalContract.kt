package com.server.auditor.ssh.client.presenters.teamtrial

/** The downgrade to a personal account: its screen and the views it shows in turn. */
interface DowngradeToPersonalContract {

    fun onCreate(view: MainView)
    fun onCloseButtonClicked()
    fun onRetryClicked()
    fun onBackPressed()

    interface MainView {
        fun showProgress()
        fun close()
        fun showOops()
        fun showOffline()
        fun showSuccess()
    }

    interface ProgressView {
        fun initView()
    }

    interface OfflineView {
        fun initView()
    }

    interface OopsView {
        fun initView()
    }
}
