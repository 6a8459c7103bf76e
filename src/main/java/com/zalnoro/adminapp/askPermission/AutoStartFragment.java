/*
 * Builds an alert dialog inside a DialogFragment, so the dialog is recreated along with the
 * fragment after a configuration change. The positive button starts the system's details screen
 * for this package; the negative button only closes the dialog.
 */
package com.zalnoro.adminapp.askPermission;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalnoro.adminapp.R;

// Explains auto-start and opens the app's settings screen, where the admin can allow it.
public class AutoStartFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.auto_start_title)
                .setMessage(R.string.auto_start_message)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().getPackageName()))))
                .setNegativeButton(R.string.close, null)
                .create();
    }
}
