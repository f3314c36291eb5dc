package com.server.auditor.ssh.client.billing;

/**
 * Supplies the string resource of the screen's title.
 */
public interface ScreenTitleSource {
    int getTitleRes();
}
