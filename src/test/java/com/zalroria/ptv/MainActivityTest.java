/*
 * Drives MainActivity under Robolectric with no backend: each test builds the activity, clicks
 * views through its MainBinding and checks visibility, shown text and the inputAmount, readEnabled
 * and mode fields. A stored login is faked by writing the user name and token into ConfigManager's
 * preferences before the activity is built. Robolectric gives each test a fresh application, so
 * tests that write nothing start from empty preferences and see the login form.
 */
package com.zalroria.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.chip.Chip;

import config.ConfigManager;
import databinding.MainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two values must be stored before buildActivity(...).setup() runs the lifecycle, so
     * commit(), which writes synchronously, is used; the activity comes back already resumed.
     */
    private static MainActivity loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        new ConfigManager(context).preferences.edit()
                .putString("_saved_user_name", "staff1").putString("_user_token", "t0k3n").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void freshInstallShowsTheLoginForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding b = activity.bindingLayout;
        assertEquals(View.VISIBLE, b.layoutLogin.getVisibility());
        assertEquals(View.VISIBLE, b.loginForm.getVisibility());
        assertEquals(View.GONE, b.layoutMain.getVisibility());
        assertFalse(b.toolbar.getMenu().findItem(vn.vsys.pos_machine.R.id.menu_logout).isVisible());
    }

    @Test
    public void storedLoginShowsTheKeypad() {
        MainBinding b = loggedIn().bindingLayout;
        assertEquals(View.GONE, b.layoutLogin.getVisibility());
        assertEquals(View.VISIBLE, b.layoutMain.getVisibility());
        assertTrue(b.toolbar.getMenu().findItem(vn.vsys.pos_machine.R.id.menu_logout).isVisible());
    }

    @Test
    public void keypadEntersDeletesAndClearsTheAmount() {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        // Trace: 1 and 2 give "12", buttonZ appends three zeros to make "12000", and textPayMoney
        // shows it grouped as "12,000".
        b.button1.performClick();
        b.button2.performClick();
        b.buttonZ.performClick();
        assertEquals("12,000", b.textPayMoney.getText().toString());
        // Delete drops only the last character, and the display is regrouped from what is left.
        b.buttonDel.performClick();
        assertEquals("1200", activity.inputAmount);
        assertEquals("1,200", b.textPayMoney.getText().toString());
        b.buttonClear.performClick();
        assertEquals("", activity.inputAmount);
        assertEquals("", b.textPayMoney.getText().toString());
    }

    @Test
    public void keypadLimitsTheLength() {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        // Leading zeros are kept as characters, so three buttonZ clicks give nine of them rather
        // than an amount of 0.
        for (int i = 0; i < 3; i++) {
            b.buttonZ.performClick();
        }
        assertEquals("000000000", activity.inputAmount);
        // A fourth buttonZ would reach 12 characters, past the 10-character limit shown below, and
        // it is refused whole rather than cut short.
        b.buttonZ.performClick();
        assertEquals("000000000", activity.inputAmount);

        b.buttonClear.performClick();
        b.button9.performClick();
        b.buttonZ.performClick();
        b.buttonZ.performClick();
        // Trace: 9 and two buttonZ clicks give "9000000" (7 characters); three 0 clicks reach 10
        // characters and the fourth is ignored.
        for (int i = 0; i < 4; i++) {
            b.button0.performClick();
        }
        assertEquals("9000000000", activity.inputAmount);
        assertEquals("9,000,000,000", b.textPayMoney.getText().toString());
        // This amount exceeds the int range, and textMoney still shows it grouped with the " đ"
        // suffix.
        b.buttonEnter.performClick();
        assertEquals("9,000,000,000 đ", b.textMoney.getText().toString());
    }

    @Test
    public void savedAmountBecomesAChipThatFillsTheKeypad() {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        b.button5.performClick();
        b.button0.performClick();
        b.buttonZ.performClick();
        // Saving "50000" adds a chip at index 1, labelled with the grouped amount and the suffix.
        b.buttonSave.performClick();
        assertEquals(2, b.chipSavedData.getChildCount());
        Chip chip = (Chip) b.chipSavedData.getChildAt(1);
        assertEquals("50,000 đ", chip.getText().toString());
        b.buttonClear.performClick();
        // After Clear, tapping the chip refills inputAmount with the raw digits and the display
        // with the grouped form.
        chip.performClick();
        assertEquals("50000", activity.inputAmount);
        assertEquals("50,000", b.textPayMoney.getText().toString());

        // Clicking child 0 leaves one child, and an activity built afterwards from the same
        // preferences also has one, so the effect of the click is stored and not held only in
        // these views.
        b.chipSavedData.getChildAt(0).performClick();
        assertEquals(1, b.chipSavedData.getChildCount());
        assertEquals(1, loggedIn().bindingLayout.chipSavedData.getChildCount());
    }

    @Test
    public void enterShowsTheCardPanelAndCancelReturns() {
        MainActivity activity = loggedIn();
        MainBinding b = activity.bindingLayout;
        // With an empty amount, Enter leaves the card panel hidden.
        b.buttonEnter.performClick();
        assertEquals(View.GONE, b.layoutWriteCard.getVisibility());
        b.button2.performClick();
        b.buttonZ.performClick();
        // With "2000" keyed in, Enter arms the reader and swaps the keypad for the card panel
        // showing the amount and a prompt.
        b.buttonEnter.performClick();
        assertTrue(activity.readEnabled);
        assertEquals(View.VISIBLE, b.layoutWriteCard.getVisibility());
        assertEquals(View.GONE, b.layoutMain.getVisibility());
        assertEquals("2,000 đ", b.textMoney.getText().toString());
        assertEquals("Đặt thẻ vào vị trí quét", b.textWarn.getText().toString());
        // Cancel disarms the reader and returns to the keypad without clearing inputAmount.
        b.buttonCancel.performClick();
        assertFalse(activity.readEnabled);
        assertEquals(View.GONE, b.layoutWriteCard.getVisibility());
        assertEquals(View.VISIBLE, b.layoutMain.getVisibility());
        assertEquals("2000", activity.inputAmount);
    }

    @Test
    public void infoModeSwapsTheLoginFormForTheCardPrompt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding b = activity.bindingLayout;
        // Info mode is reachable without login and sets mode to 2; pay mode later sets it back to
        // 1.
        b.buttonInfoMode.performClick();
        assertEquals(2, activity.mode);
        assertEquals(View.GONE, b.loginForm.getVisibility());
        assertEquals(View.VISIBLE, b.cardScanForm.getVisibility());
        assertEquals("Đặt thẻ vào vị trí quét!", b.messageText.getText().toString());
        b.buttonPayMode.performClick();
        assertEquals(1, activity.mode);
        assertEquals(View.VISIBLE, b.loginForm.getVisibility());
        ShadowLooper.idleMainLooper();
    }
}
