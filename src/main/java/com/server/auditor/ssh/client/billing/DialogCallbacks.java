/*
 * Declares the dismiss, back, page, refresh and message calls that dialog content can make.
 */
package com.server.auditor.ssh.client.billing;

public interface DialogCallbacks {

    void dismiss();

    void onBackPressed();

    void showPage(int position);

    void refresh();

    void showMessage(String message);
}
