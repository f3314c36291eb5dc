/*
 * Bell icon view whose image follows a type string: "medium" and "critical" select their own theme
 * icon attributes, and any other value, null included, selects the plain bell icon. The icon is
 * looked up through the current theme, so each theme can supply its own drawable, and every call
 * makes the view visible.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.NotificationBellViewBinding;

public final class NotificationBellView extends ConstraintLayout {

    private NotificationBellViewBinding binding;

    public NotificationBellView(Context context) {
        this(context, null);
    }

    public NotificationBellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationBellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.binding = NotificationBellViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The comparisons put the constant first, so a null type falls through to the default branch
     * instead of throwing. For example, "critical" resolves
     * R.attr.notifications_bell_critical_icon, while "high" or null resolve
     * R.attr.notifications_bell_icon.
     */
    public final void setBellType(String notificationBellType) {

        if ("medium".equals(notificationBellType)) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, resolveAttribute follows the attribute to the drawable
            // reference, and that id lands in typedValue.resourceId.
            getContext().getTheme().resolveAttribute(R.attr.notifications_bell_medium_icon, typedValue, true);

            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            // Setting a type also shows the view, so calling setBellType after a header's hideBell
            // makes the bell visible again.
            setVisibility(View.VISIBLE);
        }
        else if ("critical".equals(notificationBellType)) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.notifications_bell_critical_icon, typedValue, true);

            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            setVisibility(View.VISIBLE);
        } else {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.notifications_bell_icon, typedValue, true);

            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            setVisibility(View.VISIBLE);
        }

    }
    /**
     * Throws IllegalStateException if the binding is unset; the constructor sets it.
     */
    private NotificationBellViewBinding getBinding() {
        NotificationBellViewBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

}
