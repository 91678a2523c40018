package app.pos.main;

import static app.pos.main.CommonKt.areEqual;
import static app.pos.main.CommonKt.checkNotNullWithSuffix;
import static app.pos.main.CommonKt.checkParameterIsNotNull;
import static app.pos.main.CommonKt.throwUninitialized;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import databinding.MainBinding;

import java.util.Collections;

import com.zalroria.ptv.MainActivity;

import concat.DigitAppender;

import config.ConfigManager;

import androidx.core.content.ContextCompat;

import miveren.hlibs.android.inet.Browser;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import vn.vsys.pos_machine.R;

public final class KeypadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public KeypadClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Set emptySet = Collections.emptySet();
        int currentMode = this.mode;
        String trimmed = "";
        MainActivity mainActivity = this.activity;
        switch(currentMode) {
            case 0: {
                checkParameterIsNotNull(mainActivity, "this$0");
                Browser.Companion.startTab(mainActivity, "https://vendor.example");
                return;
            }
            case 1: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "6");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 2: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "7");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 3: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "8");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 4: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "9");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 5: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "0");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 6: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 6) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "000");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 7: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(!areEqual(mainActivity.inputAmount, "")) {
                    String amount = mainActivity.inputAmount;
                    trimmed = amount.substring(0, amount.length() - 1);
                    checkNotNullWithSuffix(trimmed, "substring(...)");
                }
                mainActivity.inputAmount = trimmed;
                mainActivity.updateAmountDisplay();
                return;
            }
            case 8: {
                checkParameterIsNotNull(mainActivity, "this$0");
                ConfigManager configManager = mainActivity.configManager;
                if(configManager == null) {
                    throwUninitialized("configManage");
                    throw null;
                }
                String amount = mainActivity.inputAmount;
                checkParameterIsNotNull(amount, "text");
                Set<String> stringSet = ((SharedPreferences)configManager.preferences).getStringSet("_saved_pay_text", emptySet);
                Set savedTexts = stringSet != null ? stringSet : emptySet;
                Set updatedTexts = new LinkedHashSet<>(savedTexts);
                updatedTexts.add(amount);
                SharedPreferences.Editor editor = ((SharedPreferences)configManager.preferences).edit();
                checkNotNullWithSuffix(editor, "editor");
                editor.putStringSet("_saved_pay_text", updatedTexts);
                editor.apply();
                mainActivity.loadSavedChips();
                return;
            }
            case 9: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(!areEqual(mainActivity.inputAmount, "") && Long.parseLong(mainActivity.inputAmount) != 0) {
                    mainActivity.readEnabled = true;
                    MainBinding binding1 = mainActivity.bindingLayout;
                    if(binding1 == null) {
                        throwUninitialized("bindingLayout");
                        throw null;
                    }
                    binding1.layoutWriteCard.setVisibility(0);
                    MainBinding binding2 = mainActivity.bindingLayout;
                    if(binding2 == null) {
                        throwUninitialized("bindingLayout");
                        throw null;
                    }
                    binding2.layoutMain.setVisibility(8);
                    MainBinding binding3 = mainActivity.bindingLayout;
                    if(binding3 == null) {
                        throwUninitialized("bindingLayout");
                        throw null;
                    }
                    binding3.textWarn.setText("Đặt thẻ vào vị trí quét");
                    Drawable drawable = ContextCompat.getDrawable(mainActivity, R.drawable.card);
                    binding3.cardImage.setImageDrawable(drawable);
                    String formatted = String.format("%,d",
                            Arrays.copyOf(new Object[]{Long.valueOf(Long.parseLong(mainActivity.inputAmount))}, 1));
                    checkNotNullWithSuffix(formatted, "format(...)");
                    String amountLabel = formatted.concat(" đ");
                    binding3.textMoney.setText(amountLabel);
                    binding3.paymentLayout.setVisibility(0);
                    binding3.resultLayout.setVisibility(8);
                }
                return;
            }
            case 10: {
                checkParameterIsNotNull(mainActivity, "this$0");
                mainActivity.finish();
                return;
            }
            case 11: {
                checkParameterIsNotNull(mainActivity, "this$0");
                mainActivity.resetCardForm();
                return;
            }
            case 12: {
                checkParameterIsNotNull(mainActivity, "this$0");
                mainActivity.inputAmount = "";
                mainActivity.updateAmountDisplay();
                mainActivity.resetCardForm();
                return;
            }
            case 13: {
                checkParameterIsNotNull(mainActivity, "this$0");
                mainActivity.inputAmount = "";
                mainActivity.updateAmountDisplay();
                return;
            }
            case 14: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "1");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 15: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "2");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 16: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "3");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 17: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "4");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            case 18: {
                checkParameterIsNotNull(mainActivity, "this$0");
                if(mainActivity.inputAmount.length() <= 9) {
                    mainActivity.inputAmount = DigitAppender.concat(mainActivity.inputAmount, "5");
                    mainActivity.updateAmountDisplay();
                }
                return;
            }
            default: {
                checkParameterIsNotNull(mainActivity, "this$0");
                ConfigManager configManager = mainActivity.configManager;
                if(configManager == null) {
                    throwUninitialized("configManage");
                    throw null;
                }
                SharedPreferences.Editor editor = ((SharedPreferences)configManager.preferences).edit();
                checkNotNullWithSuffix(editor, "editor");
                editor.putStringSet("_saved_pay_text", emptySet);
                editor.apply();
                mainActivity.loadSavedChips();
            }
        }
    }
}
