/*
 * Runnable posted to run an activity UI step chosen by kind. Kind 0 clears the customer's balance,
 * name and phone and shows the loading view and scan prompt; kind 1 shows the logged-in state and
 * then fetches the system list; any other kind shows a toast saying the account could not be
 * verified.
 */
package app.pos.main;

import static app.pos.main.CommonKt.throwUninitialized;

import android.view.View;

import databinding.MainBinding;

import com.zalroria.ptv.MainActivity;

import miveren.hlibs.android.helper.Ui;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                MainBinding binding = activity.bindingLayout;
                if(binding == null) {
                    // throwUninitialized always throws, so the binding is never used while null.
                    throwUninitialized("bindingLayout");
                }
                binding.balanceText.setText("");
                binding.nameText.setText("");
                binding.phoneText.setText("");
                binding.messageText.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.messageText.setText("Đặt thẻ vào vị trí quét!");
                return;
            }
            case 1: {
                // Shows the logged-in state before the system list is fetched.
                activity.showLoggedIn();
                activity.fetchSystemList();
                return;
            }
            default: {
                Ui.Companion.Toast(activity, "Unable verify this account. Invalid id or password!");
            }
        }
    }
}
