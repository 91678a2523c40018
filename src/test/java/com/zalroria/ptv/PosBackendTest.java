package com.zalroria.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.nfc.Tag;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import config.ConfigManager;
import databinding.MainBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;
import stubs.nfc.ShadowMifareClassic;
import stubs.printer.PrinterProvider;
import vn.vsys.pos_machine.R;

/**
 * Replaces Robolectric's MifareClassic handling with ShadowMifareClassic, so tags made by
 * ShadowMifareClassic.insert can be read by the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMifareClassic.class)
public class PosBackendTest {
    /**
     * Started anew before every test; card(id) gives the stub's current record for a card and
     * messages lists what the app sent through it.
     */
    private BackendStub backend;

    @Before
    public void startStandIns() throws Exception {
        backend = BackendStub.start();
        // receipts is static, so it is emptied here or receipts from earlier tests would count in
        // size checks.
        PrinterProvider.receipts.clear();
        // Registers the provider under its authority so the app's content-resolver calls for
        // printing reach it.
        Robolectric.setupContentProvider(PrinterProvider.class, PrinterProvider.AUTHORITY);
        // Gives every media source a 200 ms length and no preparation delay, so sounds the app
        // plays can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Polls done up to 500 times, 20 ms apart (about 10 s), running pending main-looper tasks each
     * round so results posted from background threads reach the views; the final idle and
     * assertion fail the test if done never turned true.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only clicks Login; callers must wait for the reply themselves.
     */
    private static MainActivity login(String user, String password) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding b = activity.bindingLayout;
        b.usernameInput.setText(user);
        b.passwordInput.setText(password);
        b.buttonLogin.performClick();
        return activity;
    }

    private static MainActivity loggedIn() throws InterruptedException {
        MainActivity activity = login("staff1", "secret");
        // Waits for the stub's system key to be stored, which these tests treat as the end of
        // login, instead of sleeping a fixed time.
        waitUntil(() -> activity.configManager.getSystemKey().equals("CAFE01"));
        return activity;
    }

    private static Tag card(String id, String secret, String text) {
        // Uses the real text length as the length byte.
        return card(id, secret, text, text.length());
    }

    /** A card whose block 1 starts with the given length byte. */
    private static Tag card(String id, String secret, String text, int length) {
        // Block 0 starts with 6 bytes parsed from the 12 hex characters of id ("A1B2C3D4E5F6"
        // gives 0xA1, 0xB2, ...), block 1 holds the length byte then one byte per text character,
        // and block 2 takes 16 bytes from the 32-character secret; text over 15 characters would
        // run past block 1.
        byte[][] blocks = new byte[3][16];
        for (int i = 0; i < 6; i++) {
            blocks[0][i] = (byte) Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16);
            blocks[2][i] = 0;
        }
        for (int i = 0; i < 16; i++) {
            blocks[2][i] = (byte) Integer.parseInt(secret.substring(2 * i, 2 * i + 2), 16);
        }
        blocks[1][0] = (byte) length;
        for (int i = 0; i < text.length(); i++) {
            blocks[1][i + 1] = (byte) text.charAt(i);
        }
        return ShadowMifareClassic.insert(blocks);
    }

    /** Keys in 50,000 and arms the card reader. */
    private static void enter50000(MainBinding b) {
        b.button5.performClick();
        b.button0.performClick();
        b.buttonZ.performClick();
        b.buttonEnter.performClick();
    }

    private static final String CARD_A = "A1B2C3D4E5F6";
    private static final String SECRET_A = "5A17CCB54FC25E931E9A84C37A7B0009";

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MainActivity activity = login("staff1", "wrong");
        // A refused login shows a toast, keeps the login layout and stores no token.
        waitUntil(() -> "Unable verify this account. Invalid id or password!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.bindingLayout.layoutLogin.getVisibility());
        assertEquals("", activity.configManager.getToken());
    }

    @Test
    public void loginFetchesTheSystemsAndChangingSystemWorks() throws Exception {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        assertEquals(View.GONE, b.layoutLogin.getVisibility());
        assertEquals("tok-staff1", activity.configManager.getToken());
        assertTrue(b.toolbar.getMenu().findItem(R.id.menu_change_sys).isVisible());

        // performIdentifierAction runs the item as a tap would; the dialog exists only after the
        // main looper has run.
        b.toolbar.getMenu().performIdentifierAction(R.id.menu_change_sys, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second system; a new ConfigManager then reads "SHOP02", so the choice was
        // written to preferences and not only kept in the activity.
        shadowOf(dialog.getListView()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals("SHOP02", new ConfigManager(activity).getSystemKey());
    }

    @Test
    public void oneSystemShowsNoChangeItem() throws Exception {
        MainActivity activity = login("staff2", "pass2");
        waitUntil(() -> activity.configManager.getSystemKey().equals("CAFE01"));
        // For staff2 the change-system item stays hidden after login.
        assertTrue(!activity.bindingLayout.toolbar.getMenu().findItem(R.id.menu_change_sys).isVisible());
    }

    @Test
    public void infoShowsTheUserAndTheSystem() throws Exception {
        MainActivity activity = loggedIn();
        activity.bindingLayout.toolbar.getMenu().performIdentifierAction(R.id.menu_info, 0);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the failure text so a mismatch shows what the dialog said.
        assertTrue(message, message.contains("staff1") && message.contains("CAFE01"));
    }

    @Test
    public void paymentWithEnoughBalanceSucceeds() throws Exception {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        enter50000(b);
        activity.onTagDiscovered(card(CARD_A, SECRET_A, "ABC"));
        waitUntil(() -> b.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("Thanh toán thành công!", b.resultText.getText().toString());
        // Worked numbers: the card starts at 200,000 (see tapIsIgnoredUntilPaymentIsArmed), so the
        // 50,000 payment leaves 150,000, and the single receipt shows the amount as a debit.
        assertEquals(150000, backend.card(CARD_A).optLong("balance"));
        assertEquals(1, PrinterProvider.receipts.size());
        assertTrue(PrinterProvider.receipts.get(0).contains("-50,000 đ"));
        // The two messages may arrive after the result shows, so they get their own wait; joining
        // both receivers keeps the check independent of which came first.
        waitUntil(() -> backend.messages.size() == 2);
        String receivers = backend.messages.get(0).optString("receiver") + "," + backend.messages.get(1).optString("receiver");
        assertTrue(receivers, receivers.contains("0901234567") && receivers.contains("staff1"));

        // Done clears the amount and returns to the keypad.
        b.buttonDone.performClick();
        assertEquals("", activity.inputAmount);
        assertEquals(View.VISIBLE, b.layoutMain.getVisibility());
    }

    @Test
    public void paymentWithTooLittleBalanceIsRefused() throws Exception {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        enter50000(b);
        activity.onTagDiscovered(card("0011223344AA", "00000000111111112222222233333333", "B"));
        waitUntil(() -> "Số dư không đủ để thực hiện.".equals(b.resultText.getText().toString()));
        // 50,000 exceeds this card's 10,000 balance, so the stored balance is unchanged.
        assertEquals(10000, backend.card("0011223344AA").optLong("balance"));
        // The reader stays armed after a refusal, so another tap can retry the same payment.
        assertTrue(activity.readEnabled);
    }

    @Test
    public void successAfterARefusalShowsDone() throws Exception {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        Tag poorCard = card("0011223344AA", "00000000111111112222222233333333", "B");
        enter50000(b);
        activity.onTagDiscovered(poorCard);
        waitUntil(() -> "Số dư không đủ để thực hiện.".equals(b.resultText.getText().toString()));
        b.buttonCancel.performClick();
        b.buttonClear.performClick();
        // After Cancel and Clear, 7 and buttonZ key in 7,000, which this card can cover.
        b.button7.performClick();
        b.buttonZ.performClick();
        b.buttonEnter.performClick();
        activity.onTagDiscovered(poorCard);
        waitUntil(() -> "Thanh toán thành công!".equals(b.resultText.getText().toString()));
        // 10,000 - 7,000 leaves 3,000; the action view with Done must be shown again after the
        // earlier refusal.
        assertEquals(3000, backend.card("0011223344AA").optLong("balance"));
        assertEquals(View.VISIBLE, b.actionView.getVisibility());
        assertTrue(b.buttonDone.isShown());
        b.buttonDone.performClick();
        assertEquals(View.VISIBLE, b.layoutMain.getVisibility());
    }

    @Test
    public void tapIsIgnoredUntilPaymentIsArmed() throws Exception {
        MainActivity activity = loggedIn();
        activity.onTagDiscovered(card(CARD_A, SECRET_A, "ABC"));
        // No amount was entered, so the reader is not armed; the sleep and idle give any work
        // started by the tap time to finish before the balance is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(200000, backend.card(CARD_A).optLong("balance"));
    }

    @Test
    public void cardInfoModeShowsHolderPhoneAndBalance() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding b = activity.bindingLayout;
        b.buttonInfoMode.performClick();
        // A length byte of 0xFF, unlike the text's real length, still yields the holder's details,
        // and info mode needs no login.
        activity.onTagDiscovered(card(CARD_A, SECRET_A, "ABC", 0xFF));
        waitUntil(() -> b.cardInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals("NGUYEN VAN A", b.nameText.getText().toString());
        assertEquals("0901234567", b.phoneText.getText().toString());
        assertEquals("Số dư: 200,000 đ", b.balanceText.getText().toString());

        // Same id with a different secret block: the info layout is hidden, an error message is
        // shown and the name is cleared.
        activity.onTagDiscovered(card(CARD_A, "00000000000000000000000000000000", "ABC"));
        waitUntil(() -> b.cardInfoLayout.getVisibility() == View.GONE);
        assertEquals("Thẻ chưa kích hoạt hoặc không thể truy vấn thông tin", b.messageText.getText().toString());
        assertEquals("", b.nameText.getText().toString());
    }

    @Test
    public void logoutClearsTheStoredLogin() throws Exception {
        MainActivity activity = loggedIn();
        // Logout clears token, user name and system key, read back through a new ConfigManager,
        // and finishes the activity.
        activity.bindingLayout.toolbar.getMenu().performIdentifierAction(R.id.menu_logout, 0);
        ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
        assertEquals("", config.getToken());
        assertEquals("", config.getUserName());
        assertEquals("", config.getSystemKey());
        assertTrue(activity.isFinishing());
    }
}
