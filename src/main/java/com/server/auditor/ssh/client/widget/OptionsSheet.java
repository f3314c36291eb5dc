/*
 * Bottom sheet offering three options and two actions, each reported to a Listener as a fixed
 * number: options are 1 to 3 and actions are 4 and 5. Like ConfirmationSheet, it is built
 * non-draggable and fully expanded, and it narrows its window on wide landscape screens in
 * onResume. Unlike that sheet, it dismisses itself before every callback, and its close button
 * only dismisses without telling the listener. The binding stays a local in onCreateView, so no
 * view reference is kept after it returns.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.OptionsSheetBinding;
import com.server.auditor.ssh.client.utils.ScreenUtils;

public final class OptionsSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Receives the numbered choices; the click handlers call it directly, so they depend on it
     * being set.
     */
    private final Listener callback;

    public interface Listener {
        void onOptionSelected(int option);
        /**
         * Actions also receive the sheet, though dismiss has already been requested when the call
         * arrives.
         */
        void onActionSelected(int action, OptionsSheet sheet);
    }

    /**
     * For the fragment manager, which re-creates a shown sheet after its activity is; the sheet has
     * no listener then and dismisses itself.
     */
    public OptionsSheet() {
        this(null);
    }

    public OptionsSheet(Listener callback) {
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only a BottomSheetDialog gets the non-draggable, expanded setup; any other dialog is
        // returned as built.
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        OptionsSheetBinding binding = OptionsSheetBinding.inflate(getLayoutInflater());
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // These numbers are what the listener sees: tapping the second option calls
        // onOptionSelected(2), and tapping the first action calls onActionSelected(4, sheet).
        binding.firstOption.setOnClickListener(optionListener(1));
        binding.secondOption.setOnClickListener(optionListener(2));
        binding.thirdOption.setOnClickListener(optionListener(3));
        binding.firstAction.setOnClickListener(actionListener(4));
        binding.secondAction.setOnClickListener(actionListener(5));
        // The actions group is made visible each time the view is created, whatever the layout
        // specifies.
        binding.actionsGroup.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    /**
     * Builds a click listener that captures the option number, so one handler serves all three
     * rows.
     */
    private View.OnClickListener optionListener(int option) {
        return v -> onOptionClick(option, v);
    }

    private void onOptionClick(int option, View v) {
        // Dismiss is requested before the listener runs, so the listener never has to close the
        // sheet itself.
        this.dismiss();
        callback.onOptionSelected(option);
    }

    private View.OnClickListener actionListener(int action) {
        return v -> onActionClick(action, v);
    }

    private void onActionClick(int action, View v) {
        this.dismiss();
        callback.onActionSelected(action, this);
    }

    /**
     * Closing sends nothing to the listener.
     */
    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The width limit is checked again on each resume. Only in landscape, with a converted screen
     * width above max_width_view_tablet_land, is the window capped at that width and made full
     * height. For example, a converted width of 2400 against a limit of 1200 px gives a window
     * 1200 px wide, while a width of 1000 leaves the window as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        Configuration configuration = requireActivity().getResources().getConfiguration();
        int currentMaxWidth = (int) requireActivity().getResources().getDimension(R.dimen.max_width_view_tablet_land);
        int screenWidth = ScreenUtils.dpToPx(configuration.screenWidthDp);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth > currentMaxWidth) {
            Window window = requireDialog().getWindow();
            // Without a window the layout is left unchanged.
            if (window != null) {
                window.setLayout(currentMaxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
    /**
     * Empty holder with a private constructor and no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
