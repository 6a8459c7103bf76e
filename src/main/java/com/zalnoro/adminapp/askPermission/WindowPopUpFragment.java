package com.zalnoro.adminapp.askPermission;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalnoro.adminapp.R;

// Asks whether to open the pop-up window permission editor or the auto-start help.
public class WindowPopUpFragment extends DialogFragment {

    public interface WindowPopUpInterface {
        /**
         * true for the permission editor (the positive button), false for the auto-start help (the
         * negative one).
         */
        void onChoose(boolean isGotoEditor);
    }

    /**
     * Held only by this instance and not saved with the fragment's state.
     */
    private WindowPopUpInterface popUpInterface;

    public void setUpInterface(WindowPopUpInterface popUpInterface) {
        this.popUpInterface = popUpInterface;
    }

    // a dialog that the system recreated has no callback: its buttons only close it
    private void choose(boolean isGotoEditor) {
        if (popUpInterface != null) {
            popUpInterface.onChoose(isGotoEditor);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each button calls back and then closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.window_popup_title)
                .setMessage(R.string.window_popup_message)
                .setPositiveButton(R.string.permission_editor, (dialog, which) -> choose(true))
                .setNegativeButton(R.string.auto_start_title, (dialog, which) -> choose(false))
                .create();
    }
}
