/*
 * Stand-in of the Tencent IM SDK (not served): a sign-in service, so only the members the app
 * calls, kept in memory in this process.
 */
package com.tencent.qcloud.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A dialog with one message and an OK button.
 */
public class NotifyDialog extends DialogFragment {

    private String message;
    private DialogInterface.OnClickListener listener;

    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.message = message;
        this.listener = listener;
        show(manager, "NotifyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }
}
