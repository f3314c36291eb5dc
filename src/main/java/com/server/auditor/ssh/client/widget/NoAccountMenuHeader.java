/*
 * Header view that inflates its own layout and exposes setters for a notification bell and for the
 * height of a spacer. Each public method goes through getBinding, which the constructor has
 * already filled, so calls are valid as soon as the view exists.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.NoAccountMenuHeaderBinding;

public final class NoAccountMenuHeader extends ConstraintLayout {

    private NoAccountMenuHeaderBinding binding;

    public NoAccountMenuHeader(Context context) {
        this(context, null);
    }

    public NoAccountMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoAccountMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing true as the last argument adds the inflated layout as children of this view.
        this.binding = NoAccountMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void setOnBellClickListener(OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideBell() {
        // GONE removes the bell from layout; a later setDotType makes it visible again through
        // NotificationBellView.setBellType.
        getBinding().notificationBell.setVisibility(View.GONE);
    }

    public final void showBell() {
        getBinding().notificationBell.setVisibility(View.VISIBLE);
    }

    /**
     * The string is handed to NotificationBellView.setBellType, which picks the icon.
     */
    public final void setDotType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    /**
     * Writes into the spacer's existing layout params; the height takes effect when the spacer is
     * next laid out.
     */
    public final void setContentHeight(int height) {
        getBinding().spacer.getLayoutParams().height = height;
    }

    /**
     * Throws IllegalStateException if the binding is unset.
     */
    private NoAccountMenuHeaderBinding getBinding() {
        NoAccountMenuHeaderBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }
}
