package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.y0_2;

import savedstate.StateProvider;

/**
 * Kind picks which owner supplies the saved state. Any kind other than 0 or 1 requires target to
 * be a y0_2.
 */
public final class c_2 implements StateProvider {
    public final int kind;
    public final Object target;

    public c_2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.b((ComponentActivity) target);
            case 1:
                return FragmentActivity.d((FragmentActivity) target);
            default:
                return ((y0_2) target).T();
        }
    }
}
