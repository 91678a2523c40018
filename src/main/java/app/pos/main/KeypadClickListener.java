/*
 * Handles taps on the amount keypad and payment buttons. The kind passed at construction selects
 * one action for the listener's lifetime. Most actions edit the activity's inputAmount string and
 * then call updateAmountDisplay, so the display always follows the string. Kind 8 adds the current
 * amount to the "_saved_pay_text" string set in preferences, and the default kind clears that set;
 * both then reload the chips. Kind 9 moves to the card-reading screen once a non-zero amount
 * exists.
 */
package app.pos.main;

import static app.pos.main.CommonKt.areEqual;
import static app.pos.main.CommonKt.throwUninitialized;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import databinding.MainBinding;

import java.util.Collections;

import com.zalroria.ptv.MainActivity;


import config.ConfigManager;

import androidx.core.content.ContextCompat;

import miveren.hlibs.android.inet.Browser;

import java.util.LinkedHashSet;
import java.util.Set;

import vn.vsys.pos_machine.R;

public final class KeypadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed per instance: 14–18 and 1–5 append the digits 1–9 and 0, 6 appends "000", and any
     * value without its own case clears the saved amounts.
     */
    public final int kind;

    public KeypadClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Serves as the default when no set is stored, and as the value written when clearing.
        Set<String> emptySet = Collections.emptySet();
        // Stays empty when backspace is pressed with no amount, so the amount remains "".
        String trimmed = "";
        MainActivity mainActivity = this.activity;
        switch(this.kind) {
            case 0: {
                Browser.Companion.startTab(mainActivity, "https://vendor.example");
                return;
            }
            case 1: {
                // The length is checked before appending, so a single digit can raise the amount
                // to at most 10 characters; an 11th digit is ignored.
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "6";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 2: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "7";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 3: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "8";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 4: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "9";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 5: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "0";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 6: {
                // Allows "000" only when at most 6 characters exist, e.g. "123456" becomes
                // "123456000", while "1234567" is left as it is.
                if(mainActivity.inputAmount.length() <= 6) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "000";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 7: {
                if(!areEqual(mainActivity.inputAmount, "")) {
                    String amount = mainActivity.inputAmount;
                    // Removes the last character, e.g. "1500" becomes "150".
                    trimmed = amount.substring(0, amount.length() - 1);
                }
                mainActivity.inputAmount = trimmed;
                mainActivity.updateAmountDisplay();
                return;
            }
            case 8: {
                ConfigManager configManager = mainActivity.configManager;
                if(configManager == null) {
                    // throwUninitialized always throws, so the preferences below are never read
                    // through a null manager.
                    throwUninitialized("configManager");
                }
                String amount = mainActivity.inputAmount;
                Set<String> stringSet = configManager.preferences.getStringSet("_saved_pay_text", emptySet);
                Set<String> savedTexts = stringSet != null ? stringSet : emptySet;
                // Builds a new set from the stored one, so the set returned by preferences is not
                // changed in place. Adding an amount that is already saved leaves the set as it
                // was.
                Set<String> updatedTexts = new LinkedHashSet<>(savedTexts);
                updatedTexts.add(amount);
                SharedPreferences.Editor editor = configManager.preferences.edit();
                editor.putStringSet("_saved_pay_text", updatedTexts);
                editor.apply();
                mainActivity.loadSavedChips();
                return;
            }
            case 9: {
                // Needs a non-empty amount that does not parse to zero, so "000" is rejected;
                // readEnabled is set before the screen switches to the card layout.
                if(!areEqual(mainActivity.inputAmount, "") && Long.parseLong(mainActivity.inputAmount) != 0) {
                    mainActivity.readEnabled = true;
                    MainBinding binding = mainActivity.bindingLayout;
                    if(binding == null) {
                        throwUninitialized("bindingLayout");
                    }
                    binding.layoutWriteCard.setVisibility(View.VISIBLE);
                    binding.layoutMain.setVisibility(View.GONE);
                    binding.textWarn.setText("Đặt thẻ vào vị trí quét");
                    Drawable drawable = ContextCompat.getDrawable(mainActivity, R.drawable.card);
                    binding.cardImage.setImageDrawable(drawable);
                    // Groups thousands with the default locale's separator, e.g. 1500000 shows as
                    // "1,500,000 đ" in an English locale.
                    String formatted = String.format("%,d", Long.parseLong(mainActivity.inputAmount));
                    String amountLabel = formatted.concat(" đ");
                    binding.textMoney.setText(amountLabel);
                    binding.paymentLayout.setVisibility(View.VISIBLE);
                    binding.resultLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 10: {
                mainActivity.finish();
                return;
            }
            case 11: {
                mainActivity.resetCardForm();
                return;
            }
            case 12: {
                // Clears the amount and also resets the card form; kind 13 clears only the amount.
                mainActivity.inputAmount = "";
                mainActivity.updateAmountDisplay();
                mainActivity.resetCardForm();
                return;
            }
            case 13: {
                mainActivity.inputAmount = "";
                mainActivity.updateAmountDisplay();
                return;
            }
            case 14: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "1";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 15: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "2";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 16: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "3";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 17: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "4";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 18: {
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = mainActivity.inputAmount + "5";
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            default: {
                ConfigManager configManager = mainActivity.configManager;
                if(configManager == null) {
                    throwUninitialized("configManager");
                }
                SharedPreferences.Editor editor = configManager.preferences.edit();
                // Writes an empty set, removing every saved amount, then reloads the chips so they
                // match.
                editor.putStringSet("_saved_pay_text", emptySet);
                editor.apply();
                mainActivity.loadSavedChips();
            }
        }
    }
}
