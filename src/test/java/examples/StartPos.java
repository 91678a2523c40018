/*
 * Walks the app through scripted steps and prints the resulting screen; it asserts nothing. Each
 * step is applied, echoed with a "> " prefix, then followed by a fixed two-second wait so
 * background replies land before the next step. Card steps look the card up in BackendStub and
 * build a tag from its id and secret, so the reader sees the same card the backend knows.
 */
package examples;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.nfc.Tag;

import com.zalroria.ptv.MainActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.backend.BackendStub;
import stubs.nfc.ShadowMifareClassic;
import stubs.printer.PrinterProvider;

/**
 * Starts the POS app the way Android would (App, then the launcher MainActivity) with Robolectric
 * as the host and the stand-ins of stubs/ as backend, printer and card reader, optionally does
 * what -Dpos.do says (comma separated: a view id to tap, id=text to type, card=ID to hold the
 * backend's card ID to the reader), and prints the screen: each shown view with an id, and its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMifareClassic.class)
public class StartPos {
    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        Robolectric.setupContentProvider(PrinterProvider.class, PrinterProvider.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        // An unset property splits into one empty step, which is skipped; text to type cannot
        // contain a comma, since commas separate steps.
        for (String step : System.getProperty("pos.do", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // The split limit of 2 keeps any further "=" inside the text to type.
            String[] parts = step.split("=", 2);
            if (parts[0].equals("card")) {
                activity.onTagDiscovered(tagOf(backend.card(parts[1])));
                System.out.println("> " + step);
                waitForReplies();
                continue;
            }
            // The view is found by its resource entry name, and only that name is trimmed; a step
            // with text casts the view to EditText, so it must name an input field.
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0].trim(), "id", activity.getPackageName()));
            if (parts.length == 2) {
                ((EditText) view).setText(parts[1]);
            } else {
                view.performClick();
            }
            System.out.println("> " + step);
            waitForReplies();
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "");
    }

    /** A card whose sector 0 holds the backend card's id and secret block. */
    private static Tag tagOf(JSONObject card) {
        // One loop fills both blocks: its first 6 rounds also fill block 0 from the 12-character
        // id, and all 16 rounds fill block 2 from the 32-character secret.
        byte[][] blocks = new byte[3][16];
        for (int i = 0; i < 16; i++) {
            if (i < 6) {
                blocks[0][i] = (byte) Integer.parseInt(card.optString("id").substring(2 * i, 2 * i + 2), 16);
            }
            blocks[2][i] = (byte) Integer.parseInt(card.optString("secret").substring(2 * i, 2 * i + 2), 16);
        }
        return ShadowMifareClassic.insert(blocks);
    }

    /** Lets replies of background requests reach the main thread. */
    private static void waitForReplies() throws InterruptedException {
        // A fixed 20 rounds of 100 ms, about two seconds, whether or not replies came sooner.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String next = indent;
        // Only ids above 0x7f000000, where the app's own resource ids lie, are printed, leaving
        // out framework and generated ids; an unprinted view passes its indent on unchanged, so
        // its children line up under the nearest printed ancestor.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String line = indent + view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                line += ": \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(line);
            next = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), next);
            }
        }
    }
}
