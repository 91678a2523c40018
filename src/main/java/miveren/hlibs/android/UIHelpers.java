/*
 * Static helpers that put a drawable resource at the left of a Button or EditText; each one
 * forwards to the matching method on the shared Companion instance.
 */
package miveren.hlibs.android;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

public final class UIHelpers {
    public static final Companion Companion = new Companion();

    public static final void setButtonIconLeft(Context c, Button btn, int idIcon) {
        Companion.setButtonIconLeft(c, btn, idIcon);
    }

    public static final void setEditTextIconLeft(Context c, EditText btn, int idIcon) {
        Companion.setEditTextIconLeft(c, btn, idIcon);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Passing null for top, right and bottom clears any drawables already in those positions.
         * The drawable is placed at its intrinsic size.
         */
        public final void setButtonIconLeft(Context c, Button btn, int idIcon) {
            btn.setCompoundDrawablesWithIntrinsicBounds(c.getResources().getDrawable(idIcon), null, null, null);
        }

        public final void setEditTextIconLeft(Context c, EditText txt, int idIcon) {
            txt.setCompoundDrawablesWithIntrinsicBounds(c.getResources().getDrawable(idIcon), null, null, null);
        }
    }
}
