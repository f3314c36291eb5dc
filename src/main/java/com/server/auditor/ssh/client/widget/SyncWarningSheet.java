/*
 * Bottom sheet that shows a sync warning with a given title and offers cancel or sync; sync opens
 * the pro-plan purchase dialog and then closes the sheet. The sheet is tied to a toolbar MenuItem:
 * whenever the sheet is dismissed, onDismiss sets that item's icon to the red unsynced-attention
 * drawable at full opacity. The binding lives from onCreateView to onDestroyView, and the title
 * and buttons are bound in onViewCreated, after inflation.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.SyncWarningSheetBinding;
import com.server.auditor.ssh.client.fragments.PurchaseProPlanOverviewDialog;
import com.server.auditor.ssh.client.utils.ProFeatureCatalog;

public final class SyncWarningSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Shown in the title view; a null title leaves that view empty.
     */
    private final String title;
    /**
     * Its icon is reset on every dismissal, and onCreate closes the sheet when it is null.
     */
    private final MenuItem menuItem;
    private SyncWarningSheetBinding binding;

    /**
     * For the fragment manager, which re-creates a shown sheet after its activity is; the sheet has
     * no menu item then and dismisses itself.
     */
    public SyncWarningSheet() {
        this(null, null);
    }

    public SyncWarningSheet(String title, MenuItem menuItem) {
        this.title = title;
        this.menuItem = menuItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (menuItem == null) {
            dismiss();
        }
    }

    private void showPurchaseDialog() {
        PurchaseProPlanOverviewDialog purchaseProPlanOverviewDialog = new PurchaseProPlanOverviewDialog(ProFeatureCatalog.Feature.ChoosePlanSource.ENABLE_SYNC_WARNING, null);
        // The dialog is shown through the activity's fragment manager rather than this fragment's
        // child manager, so it can outlive this sheet, which is dismissed right after.
        purchaseProPlanOverviewDialog.show(requireActivity().getSupportFragmentManager(), "PurchaseProPlanOverviewDialogTag");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every way the sheet closes; 255 is the maximum Drawable alpha, meaning
        // fully opaque.
        applyIconAlpha(255);
    }

    private void applyIconAlpha(int value) {
        // The drawable is set first, so the alpha change lands on this red icon whatever the item
        // showed before.
        menuItem.setIcon(R.drawable.ic_unsynced_attention_red);
        menuItem.getIcon().setAlpha(value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title and listeners are bound here, once onCreateView has stored the binding.
        bindContent();
    }

    private void bindContent() {
        getBinding().title.setText(title);
        getBinding().cancelButton.setOnClickListener(this::onCancelClick);
        getBinding().syncButton.setOnClickListener(this::onSyncClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching it, so the container's layout params
        // apply while the dialog adds the root.
        binding = SyncWarningSheetBinding.inflate(getLayoutInflater(), container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view tree; any later getBinding call throws.
        this.binding = null;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSyncClick(View view) {
        // The purchase dialog is shown before this sheet is dismissed; onDismiss then restores the
        // menu icon.
        showPurchaseDialog();
        dismiss();
    }

    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private SyncWarningSheetBinding getBinding() {
        SyncWarningSheetBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
