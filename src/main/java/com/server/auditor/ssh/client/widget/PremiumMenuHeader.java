package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.PremiumMenuHeaderBinding;

/**
 * Menu header for premium accounts. It shows the account email, a notification bell and a spacer
 * whose height the caller sets.
 */
public final class PremiumMenuHeader extends ConstraintLayout {

    private PremiumMenuHeaderBinding binding;

    public PremiumMenuHeader(Context context) {
        this(context, null);
    }

    public PremiumMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        PremiumMenuHeaderBinding binding = PremiumMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;
    }

    public final void setOnBellClickListener(OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideBell() {
        View notification_bell = getBinding().notificationBell;
        notification_bell.setVisibility(GONE);
    }

    public final void showBell() {
        View notification_bell = getBinding().notificationBell;
        notification_bell.setVisibility(VISIBLE);
    }

    /**
     * This shows the bell again even after hideBell, because setBellType always makes the bell
     * visible.
     */
    public final void setDotType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    public final void setContentHeight(int height) {
        getBinding().spacer.getLayoutParams().height = height;
    }

    public final void setEmail(String email) {
        getBinding().username.setText(email);
    }

    /**
     * The binding is assigned once in the constructor and never cleared, so this only throws if
     * the binding is read before inflation completes.
     */
    private PremiumMenuHeaderBinding getBinding() {
        PremiumMenuHeaderBinding current_binding = binding;
        if(current_binding == null) {
            throw new IllegalStateException();
        }
        return current_binding;
    }
}
