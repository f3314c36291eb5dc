/*
 * Republishes a fixed set of view ids from R.id as fields of this class, so screens can name a
 * view through ResourceIds instead of R.id. Each field holds the R.id value of the same name, so a
 * lookup by either gives the same view.
 */
package com.server.auditor.ssh.client;

/** View ids under the names that some screens use for them: the R.id values. */
public final class ResourceIds {

    /**
     * Private, so the class is never instantiated and serves only as a holder of the id fields.
     */
    private ResourceIds() {
    }

    public static final int public_key_text_view = R.id.public_key_text_view;
    public static final int fingerprint_text_view = R.id.fingerprint_text_view;
    public static final int link_text_view = R.id.link_text_view;
    public static final int qr_code_image_view = R.id.qr_code_image_view;
    public static final int toolbar = R.id.toolbar;
    public static final int registration_container = R.id.registration_container;
    public static final int password_input_layout = R.id.password_input_layout;
    public static final int password_requirement_note = R.id.password_requirement_note;
    public static final int login_button = R.id.login_button;
    public static final int sso_buttons_section = R.id.sso_buttons_section;
    public static final int passphrase_strength_section = R.id.passphrase_strength_section;
}
