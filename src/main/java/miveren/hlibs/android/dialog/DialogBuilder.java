package miveren.hlibs.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import miveren.hlibs.java.A;
import miveren.hlibs.java.F1;

public class DialogBuilder {
    public static AlertDialog Build(Context context, A<e2.b_2> builder){
        return Build(context,builder,null,null);
    }
    public static AlertDialog Build(Context context, A<e2.b_2> builder, F1<Boolean, Button> buttonChecker){
        return Build(context, builder,null,buttonChecker);
    }
    public static AlertDialog Build(Context context, A<e2.b_2> builder, A<AlertDialog> onShowListener, F1<Boolean, Button> buttonChecker) {
        e2.b_2 builderx = new e2.b_2(context);
        builder.a(builderx);
        AlertDialog dialog=  builderx.create();
        
        dialog.setOnShowListener(dialogInterface -> {
            if(onShowListener != null) {
                onShowListener.a(dialog);
            }
            if(buttonChecker != null){
                View view = dialog.e_3.o;
                if(view != null) {
                    view.setOnClickListener(v -> dismissIfChecked(buttonChecker, dialogInterface, v));
                }
            }
        });
        dialog.show();
        return dialog;
    }

    private static void dismissIfChecked(F1 buttonChecker, DialogInterface dialogInterface, View view) {
        if ((Boolean) buttonChecker.f((Button) view)) {
            dialogInterface.dismiss();
        }
    }
}
