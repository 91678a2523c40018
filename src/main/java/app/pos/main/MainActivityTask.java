package app.pos.main;

import static app.pos.main.CommonKt.checkParameterIsNotNull;
import static app.pos.main.CommonKt.throwUninitialized;

import databinding.MainBinding;

import com.zalroria.ptv.MainActivity;

import miveren.hlibs.android.helper.Ui;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public MainActivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        MainActivity activity = this.activity;
        switch(currentMode) {
            case 0: {
                checkParameterIsNotNull(activity, "this$0");
                MainBinding binding = activity.bindingLayout;
                if(binding == null) {
                    throwUninitialized("bindingLayout");
                    throw null;
                }
                binding.balanceText.setText("");
                MainBinding binding1 = activity.bindingLayout;
                if(binding1 == null) {
                    throwUninitialized("bindingLayout");
                    throw null;
                }
                binding1.nameText.setText("");
                MainBinding binding2 = activity.bindingLayout;
                if(binding2 == null) {
                    throwUninitialized("bindingLayout");
                    throw null;
                }
                binding2.phoneText.setText("");
                binding.messageText.setVisibility(0);
                MainBinding binding3 = activity.bindingLayout;
                if(binding3 == null) {
                    throwUninitialized("bindingLayout");
                    throw null;
                }
                binding3.loadingView.setVisibility(0);
                MainBinding binding4 = activity.bindingLayout;
                if(binding4 == null) {
                    throwUninitialized("bindingLayout");
                    throw null;
                }
                binding4.messageText.setText("Đặt thẻ vào vị trí quét!");
                return;
            }
            case 1: {
                checkParameterIsNotNull(activity, "this$0");
                activity.showLoggedIn();
                activity.fetchSystemList();
                return;
            }
            default: {
                checkParameterIsNotNull(activity, "this$0");
                Ui.Companion.Toast(activity, "Unable verify this account. Invalid id or password!");
            }
        }
    }
}
