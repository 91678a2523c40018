package androidx.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import contextaware.ContextListener;

/**
 * The constructor takes a FragmentActivity, so the cast in the default branch cannot fail. Kind 0
 * runs the ComponentActivity hook instead.
 */
public final class d_2 implements ContextListener {
    public final int kind;
    public final ComponentActivity owner;

    public d_2(FragmentActivity activity, int i) {
        this.kind = i;
        this.owner = activity;
    }

    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                ComponentActivity.a(this.owner);
                return;
            default:
                FragmentActivity.c((FragmentActivity) this.owner);
                return;
        }
    }
}
