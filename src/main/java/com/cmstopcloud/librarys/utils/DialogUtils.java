/*
 * Builds the app's dialogs on the Context given to getInstance, and each call gets a new helper
 * that keeps only that Context. Progress and alert dialogs are returned unshown, so the caller
 * decides when to show them. The option chooser and the text input are shown at once. Button
 * presses go to the listener interfaces declared here. The input dialog's confirm button doesn't
 * dismiss it, so that listener must close the dialog itself.
 */
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linker.hbyt.R;

/**
 * The app's dialogs: progress, alerts with two buttons, a two-option chooser and a one-line input.
 */
public class DialogUtils {

    /**
     * Receives the buttons of createAlertDialog, with the created dialog and the pressed button as
     * its view.
     */
    public interface OnAlertDialogListener {
        void onNegativeClick(Dialog dialog, View view);

        void onPositiveClick(Dialog dialog, View view);
    }

    /**
     * which is the chosen option's index: 0 for the first option, 1 for the second.
     */
    public interface OnAlertDialogOptionListener {
        void onClickOption(int which);
    }

    /**
     * The positive call receives the input's current text, possibly empty; the negative call runs
     * before the dialog is dismissed.
     */
    public interface OnEditAlertDialogListener {
        void onPositiveClick(Dialog dialog, String text);

        void onNegativeClick(Dialog dialog, View v);
    }

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: each call builds a new helper bound to the given Context, so nothing is
     * shared between callers.
     */
    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /** A progress dialog with the message (none when null), not shown yet. */
    public Dialog createProgressDialog(String message) {
        LinearLayout layout = new LinearLayout(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Touching outside won't close it, but the back key still can, since cancelable stays at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** An alert with the title and message; the buttons default to OK and Cancel and report to the listener. */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    OnAlertDialogListener listener) {
        // A one-element array lets the button lambdas reach the dialog built after them; create()
        // fills it before any click can happen.
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(R.string.dialog_ok), (d, w) -> {
                    if (listener != null) {
                        // w is the button's id (BUTTON_POSITIVE), so getButton returns the pressed
                        // button as the listener's view.
                        listener.onPositiveClick(dialog[0], dialog[0].getButton(w));
                    }
                })
                .setNegativeButton(negativeText != null ? negativeText : context.getString(R.string.dialog_cancel), (d, w) -> {
                    if (listener != null) {
                        listener.onNegativeClick(dialog[0], dialog[0].getButton(w));
                    }
                }).create();
        return dialog[0];
    }

    public Dialog createFilletAlertDialog(String message, String positiveText, String negativeText,
                                          OnAlertDialogListener listener) {
        // The same alert with a null title.
        return createAlertDialog(null, message, positiveText, negativeText, listener);
    }

    /** Shows a chooser of the two options (0 or 1), with a cancel button when asked. */
    public void showAlertDialogOption(String option0, String option1, boolean showCancel,
                                      OnAlertDialogOptionListener listener) {
        // Items keep their order, so which is 0 for option0 and 1 for option1; the listener is
        // called without a null check, so it must be given.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{option0, option1}, (d, which) -> listener.onClickOption(which));
        if (showCancel) {
            // A null click listener just closes the chooser, with no callback.
            builder.setNegativeButton(R.string.dialog_cancel, null);
        }
        builder.show();
    }

    /** Shows a one-line input titled titleRes; the confirm button hands its text over and leaves closing to the listener. */
    public void createEditTextDialog(Context context, int titleRes, OnEditAlertDialogListener listener) {
        EditText input = new EditText(context);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titleRes).setView(input)
                .setPositiveButton(R.string.dialog_ok, null).setNegativeButton(R.string.dialog_cancel, null).show();
        // getButton only returns buttons once the dialog is shown, hence after show(); this
        // listener doesn't dismiss, so the dialog stays open until the listener closes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onPositiveClick(dialog, input.getText().toString()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            // The listener runs first, then the dialog closes.
            listener.onNegativeClick(dialog, v);
            dialog.dismiss();
        });
    }
}
