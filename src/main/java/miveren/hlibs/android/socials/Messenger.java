/*
 * Opens a Telegram t.me link for the given id. It first aims the intent at the Telegram app
 * package and, if launching that throws, sends the same link to whatever app handles it. The
 * static method and the Companion instance share one implementation, so either call path behaves
 * the same.
 */
package miveren.hlibs.android.socials;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Messenger {
    public static final class Companion {
        public final void startTelegramID(Context context,
                                          String uid) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/".concat(uid)));
                intent.setPackage("org.telegram.messenger");
                // NEW_TASK is needed when the context is not an Activity, such as an application
                // or service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Telegram app not available: open the link in any handler
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/".concat(uid)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        private Companion() {
        }

    }

    public static final Messenger.Companion Companion = new Messenger.Companion();

    public static final void startTelegramID(Context context, String id) {
        Companion.startTelegramID(context, id);
    }
}
