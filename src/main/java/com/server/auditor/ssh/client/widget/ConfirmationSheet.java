/*
 * Bottom-sheet confirmation dialog that reports the user's choice to a Listener given at
 * construction. The dialog is built non-draggable and fully expanded. The view binding is inflated
 * in onCreateView and cleared in onDestroyView, and onResume narrows the window on wide landscape
 * screens. The confirm button leads to onConfirm, while the cancel and close buttons both lead to
 * onCancelled with the sheet itself, because the sheet never dismisses itself on a click and
 * leaves that to the listener. Cancelling the dialog as a whole reports onCancel, which carries no
 * argument.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.server.auditor.ssh.client.binding.ConfirmationSheetBinding;
import com.server.auditor.ssh.client.utils.ScreenUtils;

public final class ConfirmationSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Receives every button and cancel event; the handlers below call it directly, so they depend
     * on it being non-null.
     */
    private final Listener callback;
    /**
     * Holds the inflated views only between onCreateView and onDestroyView; getBinding throws
     * outside that span.
     */
    private ConfirmationSheetBinding binding;

    /**
     * There are three outcomes: onConfirm and onCancelled come from buttons and pass the sheet so
     * the listener can dismiss it, and onCancel comes from the dialog being cancelled.
     */
    public interface Listener {
        void onConfirm(ConfirmationSheet sheet);
        void onCancelled(ConfirmationSheet sheet);
        void onCancel();
    }

    /**
     * For the fragment manager, which re-creates a shown sheet after its activity is; the sheet has
     * no listener then and dismisses itself.
     */
    public ConfirmationSheet() {
        this(null);
    }

    public ConfirmationSheet(Listener callback) {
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
    public void onCancel(DialogInterface dialog) {
        // The framework's cancel handling runs first, then the listener is told.
        super.onCancel(dialog);
        this.callback.onCancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The cast is used only when the base class really returned a BottomSheetDialog; any other
        // dialog is returned unchanged.
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        if (bottomSheetDialog != null) {
            // With drag disabled and the state forced to expanded, the sheet opens at full height
            // and cannot be swiped down.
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
        // The binding must be stored before the getBinding calls below, or they would throw.
        binding = ConfirmationSheetBinding.inflate(getLayoutInflater());
        getBinding().confirmButton.setOnClickListener(this::onConfirmClick);
        getBinding().cancelButton.setOnClickListener(this::onCancelClick);
        getBinding().closeButton.setOnClickListener(this::onCloseClick);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree once the view is gone; any later getBinding
        // call throws.
        this.binding = null;
    }

    private void onConfirmClick(View view) {
        this.callback.onConfirm(this);
    }

    private void onCancelClick(View view) {
        this.callback.onCancelled(this);
    }

    /**
     * The close button reports the same outcome as the cancel button.
     */
    private void onCloseClick(View v) {
        this.callback.onCancelled(this);
    }

    /**
     * Fails fast with IllegalStateException when called before onCreateView or after
     * onDestroyView.
     */
    private ConfirmationSheetBinding getBinding() {
        ConfirmationSheetBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    /**
     * The check runs on each resume. In landscape, when the converted screen width exceeds
     * max_width_view_tablet_land, the window is narrowed to that width and set to full height.
     * For example, a converted width of 2000 with a limit of 1200 px
     * gives a window 1200 px wide.
     */
    @Override
    public void onResume() {
        super.onResume();
        Configuration configuration = requireActivity().getResources().getConfiguration();
        int currentMaxWidth = (int) requireActivity().getResources().getDimension(R.dimen.max_width_view_tablet_land);
        int screenWidth = ScreenUtils.dpToPx(configuration.screenWidthDp);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth > currentMaxWidth) {
            Window window = requireDialog().getWindow();
            // Without a window the layout is left as it is.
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
