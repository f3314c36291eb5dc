/*
 * Bottom sheet with a primary and a secondary button that both report the same onAction event to a
 * Listener given at construction. It keeps the default bottom-sheet dialog and window sizing,
 * holds its binding only as a local in onCreateView, and leaves dismissing to the listener.
 */
package com.server.auditor.ssh.client.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.binding.SingleActionSheetBinding;

public final class SingleActionSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * The click handlers call this directly, so they depend on it being set.
     */
    private final Listener callback;

    public interface Listener {
        /**
         * One callback carries both buttons, so the listener cannot tell which one was tapped.
         */
        void onAction(SingleActionSheet sheet);
    }

    /**
     * For the fragment manager, which re-creates a shown sheet after its activity is; the sheet has
     * no listener then and dismisses itself.
     */
    public SingleActionSheet() {
        this(null);
    }

    public SingleActionSheet(Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated as a local, so the sheet keeps no reference to the views after returning.
        SingleActionSheetBinding binding = SingleActionSheetBinding.inflate(getLayoutInflater());
        binding.primaryButton.setOnClickListener(this::onPrimaryClick);
        binding.secondaryButton.setOnClickListener(this::onSecondaryClick);
        return binding.getRoot();
    }

    private void onPrimaryClick(View v) {
        this.callback.onAction(this);
    }

    private void onSecondaryClick(View v) {
        // The secondary button sends the same event as the primary one.
        this.callback.onAction(this);
    }

    /**
     * Empty holder with a private constructor and no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
