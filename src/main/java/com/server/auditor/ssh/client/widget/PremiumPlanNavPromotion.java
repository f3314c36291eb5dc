/*
 * Frame layout that inflates a promotion layout into itself and shows caller-supplied text in its
 * promotionText view.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.binding.PremiumPlanNavPromotionBinding;

public final class PremiumPlanNavPromotion extends FrameLayout {

    private PremiumPlanNavPromotionBinding binding;

    public PremiumPlanNavPromotion(Context context) {
        this(context, null);
    }

    public PremiumPlanNavPromotion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumPlanNavPromotion(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing true adds the inflated layout as children of this frame.
        this.binding = PremiumPlanNavPromotionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void setText(CharSequence text) {
        // BufferType.SPANNABLE makes the TextView keep the text as a Spannable, so the spans in
        // the given CharSequence are kept and can be changed afterwards.
        getBinding().promotionText.setText(text, TextView.BufferType.SPANNABLE);
    }

    /**
     * Throws IllegalStateException if the binding is unset; the constructor sets it.
     */
    private PremiumPlanNavPromotionBinding getBinding() {
        PremiumPlanNavPromotionBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }
}
