package com.server.auditor.ssh.client.billing;

/**
 * Supplies the number of pages the paged views display.
 */
public interface PageCountSource {
    int getPageCount();
}
