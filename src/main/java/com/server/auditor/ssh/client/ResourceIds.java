package com.server.auditor.ssh.client;

/** View ids under the names that some screens use for them: the R.id values. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int public_key_text_view = R.id.public_key_text_view;
    public static final int fingerprint_text_view = R.id.fingerprint_text_view;
    public static final int link_text_view = R.id.link_text_view;
    public static final int qr_code_image_view = R.id.qr_code_image_view;
    public static final int toolbar = R.id.toolbar;
}
