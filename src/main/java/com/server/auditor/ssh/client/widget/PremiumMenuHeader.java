/*
 * Header view for premium accounts that inflates its own layout and forwards calls to its
 * children: the notification bell, a spacer whose height can be set, and a username text that
 * shows the given email. It matches NoAccountMenuHeader apart from setEmail.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.PremiumMenuHeaderBinding;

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

        // Passing true attaches the inflated layout as children of this view.
        this.binding = PremiumMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void setOnBellClickListener(OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideBell() {
        // GONE removes the bell from layout; a later setDotType shows it again, because
        // NotificationBellView.setBellType sets it visible.
        getBinding().notificationBell.setVisibility(GONE);
    }

    public final void showBell() {
        getBinding().notificationBell.setVisibility(VISIBLE);
    }

    public final void setDotType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    /**
     * Changes the spacer's existing layout params; the height takes effect on the next layout
     * pass.
     */
    public final void setContentHeight(int height) {
        getBinding().spacer.getLayoutParams().height = height;
    }

    public final void setEmail(String email) {
        getBinding().username.setText(email);
    }

    /**
     * Throws IllegalStateException if the binding is unset.
     */
    private PremiumMenuHeaderBinding getBinding() {
        PremiumMenuHeaderBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }
}
