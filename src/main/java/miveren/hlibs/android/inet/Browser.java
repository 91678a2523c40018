/*
 * Opens web links, custom tabs, Play Store pages, share sheets and translated pages through
 * Android intents. The static methods on Browser forward to one shared Companion instance, which
 * holds all the logic. Several Companion methods route through one another: openInChrome wraps
 * openLinkChrome, openLinkChrome falls back to openLink, and contactUs, translateWeb and
 * autoTranslateLink all end in startTab. Failures are handled per method: some show a toast, some
 * print a stack trace, and some let the exception reach the caller.
 */
package miveren.hlibs.android.inet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

import miveren.hlibs.android.helper.Ui;
import miveren.hlibs.android.systems.Systems;

public final class Browser {
   private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
   /**
    * Single shared instance, created once when the class loads; the constructor is private so no
    * other instance exists.
    */
   public static final Companion Companion = new Companion();

   public static final void openLink(Context context, String link) {
      Companion.openLink(context, link);
   }

   public static final void startTab(Context context, String url) {
      Companion.startTab(context, url);
   }

   public static final void translateWeb(Context context, String url) {
      Companion.translateWeb(context, url);
   }

   public static final class Companion {
      /**
       * Any exception from parsing or starting the activity, such as no app handling the link,
       * becomes a toast of its message instead of reaching the caller.
       */
      public final void openLink(Context context, String link) {
         try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            // NEW_TASK lets a non-activity context start the browser, and NO_HISTORY keeps the
            // opened page out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
         } catch (Exception e) {
            Ui.Companion.showUiToast(context, e.getMessage());
         }
      }

      /**
       * Tries the beta package, then the stable package, then the system default through openLink;
       * only that last path catches exceptions, so callers wanting quiet failure use openInChrome.
       */
      public final void openLinkChrome(Context context, String link) {
         if (Systems.Companion.isAppInstalled("com.chrome.beta", context)) {
            Intent intent = new Intent();
            intent.setPackage("com.chrome.beta");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
         } else if (Systems.Companion.isAppInstalled("com.android.chrome", context)) {
            Intent intent = new Intent();
            intent.setPackage("com.android.chrome");
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
         } else {
            this.openLink(context, link);
         }

      }

      public final void startTab(Context context, String url) {
         Intent intent = (new Intent("android.intent.action.VIEW")).setData(Uri.parse(url));
         Bundle bd = new Bundle();
         // Under the Custom Tabs protocol, the presence of the session extra, even with a null
         // binder, asks a supporting browser to show the page as a custom tab.
         bd.putBinder("android.support.customtabs.extra.SESSION", null);
         intent.putExtras(bd);

         try {
            context.startActivity(intent);
         } catch (Exception e) {
            String message = e.getMessage();
            // Started from a non-activity context: retry as a new task
            if (message != null && message.contains("Calling startActivity() from outside of an Activity")) {
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // This retry is not guarded, so a second failure here reaches the caller.
               context.startActivity(intent);
            } else {
               // Any other failure is only logged and nothing opens.
               e.printStackTrace();
            }
         }

      }

      public final void openInChrome(Context context, String link) {
         try {
            this.openLinkChrome(context, link);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      public final void autoTranslateLink(Context context, String url) {
         // On a Vietnamese-language device the page opens as is; otherwise it is wrapped in a
         // Vietnamese-to-English Google Translate URL.
         if (String.valueOf(Locale.getDefault().getLanguage()).equals("vi")) {
            this.startTab(context, url);
         } else {
            String link = "https://translate.google.com/translate?sl=vi&tl=en&hl=vi&u=" + Uri.encode(url) + "&client=webapp";
            this.startTab(context, link);
         }

      }

      public final void openPlayStore(Context context) {
         try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
         } catch (ActivityNotFoundException e) {
            // With no store app to handle market:, the same page opens on the web; a failure here
            // is not caught.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
         }

      }

      public final void shareLink(Context context, String subject) {
         Intent sharingIntent = new Intent("android.intent.action.SEND");
         sharingIntent.setType("text/plain");
         sharingIntent.putExtra("android.intent.extra.SUBJECT", "Share");
         // The subject parameter is sent as the body text, while the subject line is always
         // "Share".
         sharingIntent.putExtra("android.intent.extra.TEXT", subject);
         context.startActivity(Intent.createChooser(sharingIntent, "Share"));
      }

      public final void contactUs(Context context) {
         this.startTab(context, "https://apps.example/p/lien-he.html");
      }

      /**
       * Unlike autoTranslateLink, this always translates, whatever the device language.
       */
      public final void translateWeb(Context context, String url) {
         String link = "https://translate.google.com/translate?sl=vi&tl=en&hl=vi&u=" + Uri.encode(url) + "&client=webapp";
         this.startTab(context, link);
      }

      private Companion() {
      }
   }
}
