/*
 * Builds email intents, with an optional attachment path, and shows them in an app chooser. The
 * static methods forward to one shared Companion instance. When no app can handle the intent, a
 * short toast replaces the exception.
 */
package miveren.hlibs.android.inet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class Emails {
   public static final Companion Companion = new Companion();

   public static final void sendMail(String[] email, String subject, String msg, String title, Context context) {
      Companion.sendMail(email, subject, msg, title, context);
   }

   public static final void sendMail(String[] email, String subject, String msg, String files, String title, Context context) {
      Companion.sendMail(email, subject, msg, files, title, context);
   }

   public static final class Companion {
      public final void sendMail(String[] email, String subject, String msg, String files, String title, Context context) {
         Intent emailIntent = new Intent("android.intent.action.SENDTO");
         emailIntent.setType("text/plain");
         emailIntent.putExtra("android.intent.extra.EMAIL", email);
         emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
         emailIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + files));
         emailIntent.putExtra("android.intent.extra.TEXT", msg);
         // setData clears the type set above, so the intent carries only the mailto: data, which
         // is what limits SENDTO matches to email apps; reversing the order would let setType
         // clear the data instead.
         emailIntent.setData(Uri.parse("mailto:"));
         // NEW_TASK is set on the inner intent only, not on the chooser intent that is actually
         // started.
         emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         try {
            context.startActivity(Intent.createChooser(emailIntent, title));
         } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
         }

      }

      /**
       * Same as the overload above but without an attachment stream.
       */
      public final void sendMail(String[] email, String subject, String msg, String title, Context context) {
         Intent emailIntent = new Intent("android.intent.action.SENDTO");
         emailIntent.setType("text/plain");
         emailIntent.putExtra("android.intent.extra.EMAIL", email);
         emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
         emailIntent.putExtra("android.intent.extra.TEXT", msg);
         emailIntent.setData(Uri.parse("mailto:"));
         emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         try {
            context.startActivity(Intent.createChooser(emailIntent, title));
         } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
         }

      }

      private Companion() {
      }
   }
}
