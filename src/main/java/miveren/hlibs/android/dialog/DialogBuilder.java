/*
 * Builds, shows and returns a Material alert dialog configured by a caller-supplied callback. Once
 * shown, it optionally runs an on-show callback. It can also take over the positive button so the
 * dialog closes only when buttonChecker returns true, which lets a form stay open on invalid
 * input.
 */
package miveren.hlibs.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import miveren.hlibs.java.A;
import miveren.hlibs.java.F1;

public class DialogBuilder {
    public static AlertDialog Build(Context context, A<MaterialAlertDialogBuilder> builder){
        return Build(context,builder,null,null);
    }
    public static AlertDialog Build(Context context, A<MaterialAlertDialogBuilder> builder, F1<Boolean, Button> buttonChecker){
        return Build(context, builder,null,buttonChecker);
    }
    public static AlertDialog Build(Context context, A<MaterialAlertDialogBuilder> builder, A<AlertDialog> onShowListener, F1<Boolean, Button> buttonChecker) {
        MaterialAlertDialogBuilder builderx = new MaterialAlertDialogBuilder(context);
        builder.a(builderx);
        AlertDialog dialog=  builderx.create();
        
        // The buttons exist only after the dialog is shown, so the positive button is rewired from
        // the show listener. Its new click listener replaces the builder's, so a positive listener
        // given to the builder no longer runs.
        dialog.setOnShowListener(dialogInterface -> {
            if(onShowListener != null) {
                onShowListener.a(dialog);
            }
            if(buttonChecker != null){
                View view = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if(view != null) {
                    view.setOnClickListener(v -> dismissIfChecked(buttonChecker, dialogInterface, v));
                }
            }
        });
        dialog.show();
        return dialog;
    }

    private static void dismissIfChecked(F1 buttonChecker, DialogInterface dialogInterface, View view) {
        // The checker must return a non-null Boolean, because its result is cast and unboxed.
        // Returning false keeps the dialog open.
        if ((Boolean) buttonChecker.f((Button) view)) {
            dialogInterface.dismiss();
        }
    }
}
