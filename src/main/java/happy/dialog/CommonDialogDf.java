/*
 * Builds an AlertDialog inside a DialogFragment from four string arguments kept in its Bundle, so
 * those texts survive re-creation of the fragment. Button clicks and cancellation go to an
 * ActionCallback held in a plain field, which is set with setActionCallback and is not part of the
 * arguments.
 */
package happy.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huankuai.live.R;

import ui.dialog.ActionCallback;

/**
 * A message dialog. With only a message it has a single OK button; with button texts, confirm
 * and cancel go to the ActionCallback (back or an outside touch counts as cancel).
 */
public class CommonDialogDf extends DialogFragment {
    /**
     * Not saved in the arguments, so after the framework re-creates the fragment this is null and
     * the buttons only close the dialog.
     */
    private ActionCallback actionCallback;

    public static CommonDialogDf newInstance(String message) {
        return newInstance(null, message, null, null);
    }

    public static CommonDialogDf newInstance(String title, String message, String confirm, String cancel) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        CommonDialogDf dialog = new CommonDialogDf();
        dialog.setArguments(args);
        return dialog;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /** Adds the dialog unless one with the same tag is already there. */
    public void showDialog(FragmentManager manager) {
        // The tag is the class name, so a second showDialog call while any CommonDialogDf is
        // attached to this manager is ignored.
        String tag = getClass().getSimpleName();
        if (manager == null || manager.findFragmentByTag(tag) != null) {
            return;
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws once the host has
        // saved its state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String confirm = args.getString("confirm");
        String cancel = args.getString("cancel");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(confirm != null ? confirm : getString(R.string.ok), (d, which) -> {
                    if (actionCallback != null) {
                        actionCallback.onConfirm();
                    }
                });
        if (cancel != null) {
            // The negative button dismisses rather than cancels, so onCancel is called by hand to
            // reach the callback's onCancel as well.
            builder.setNegativeButton(cancel, (d, which) -> onCancel(d));
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (actionCallback != null) {
            actionCallback.onCancel();
        }
    }
}
