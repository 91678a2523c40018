/*
 * Runs a point-of-sale screen that restores login state from ConfigManager, wires the keypad,
 * login and mode buttons, and reads MIFARE Classic cards through NFC reader mode. onResume turns
 * reader mode on, and onTagDiscovered reads blocks 0 to 2 of sector 0. It decodes a
 * length-prefixed text from block 1 only for logging, then sends the card id and block 2 to
 * CardApi as a payment in mode 1 or an info query in mode 2. The state these methods share is
 * mode, the readEnabled gate and inputAmount, the typed amount that updateAmountDisplay formats
 * and the payment request sends. loadSavedChips turns amounts saved in preferences into chips.
 */
package com.zalroria.ptv;

import app.pos.main.CallbackAdapter;
import app.pos.main.CommonKt;
import app.pos.main.KeypadClickListener;
import app.pos.main.LoginClickListener;
import app.pos.main.MainActivityHandler;
import app.pos.main.MainActivityTask;
import app.pos.main.UserListTask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import app.pos.main.CardApi;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.chip.Chip;

import databinding.MainBinding;

import kotlin.text.Charsets;
import kotlin.text.HexFormat;
import text.HexEncoder;

import miveren.hlibs.android.Web;
import miveren.hlibs.android.activity.HActivity;
import miveren.hlibs.android.helper.Ui;
import miveren.hlibs.android.list.LazyCardViewAdapter;
import miveren.hlibs.android.update.GetUpdate;

import callbacks.JsonCallback;
import config.ConfigManager;
import listeners.ViewClickListener;
import java.util.Collections;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.vsys.pos_machine.R;

/**
 * The activity implements ReaderCallback itself, so the same object is passed as both activity and
 * callback to enableReaderMode.
 */
public final class MainActivity extends HActivity implements NfcAdapter.ReaderCallback {
   /**
    * Both this and bindingLayout are set in onCreate, and later methods re-check them for null and
    * call throwUninitialized instead of assuming they are set.
    */
   public ConfigManager configManager;
   public MainBinding bindingLayout;
   /**
    * Refreshed on every onResume and null when the device has no NFC adapter, in which case reader
    * mode is never enabled.
    */
   public NfcAdapter nfcAdapter;
   /**
    * In mode 1 a tap is ignored while this is false, but mode 2 reads regardless; resetCardForm
    * clears it.
    */
   public boolean readEnabled;
   /**
    * Digits typed for the amount, where empty means no amount; a mode-1 read passes it to
    * parseLong, so it must hold digits by then.
    */
   public String inputAmount = "";
   // 1 = card payment, 2 = card info
   public int mode = 1;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.bindingLayout = MainBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.bindingLayout.getRoot());
      this.configManager = new ConfigManager(this);
      // The logged-in view needs both a non-empty user id and a non-empty token.
      if (!CommonKt.areEqual(this.configManager.getUserId(), "")) {
         if (!CommonKt.areEqual(this.configManager.getToken(), "")) {
            this.showLoggedIn();
         }
      }

      MainBinding binding = this.bindingLayout;
      if (binding == null) {
         CommonKt.throwUninitialized("bindingLayout");
      }

      ConfigManager config = this.configManager;
      if (config == null) {
         CommonKt.throwUninitialized("configManager");
      }

      // The system list is fetched on the token alone, even when the user id is empty, and
      // fetchSystemList also reveals the main layout that showLoggedIn leaves alone.
      if (!CommonKt.areEqual(config.getToken(), "")) {
         this.fetchSystemList();
      }

      // Each button gets its own listener instance with a distinct integer code, and the codes do
      // not follow the labels: button1 gets 14 while button6 gets 1.
      binding.buttonSignup.setOnClickListener(new KeypadClickListener(this, 0));
      binding.buttonLogin.setOnClickListener(new LoginClickListener(binding, this));
      binding.buttonCancel.setOnClickListener(new KeypadClickListener(this, 11));
      binding.buttonDone.setOnClickListener(new KeypadClickListener(this, 12));
      binding.buttonClear.setOnClickListener(new KeypadClickListener(this, 13));
      binding.button1.setOnClickListener(new KeypadClickListener(this, 14));
      binding.button2.setOnClickListener(new KeypadClickListener(this, 15));
      binding.button3.setOnClickListener(new KeypadClickListener(this, 16));
      binding.button4.setOnClickListener(new KeypadClickListener(this, 17));
      binding.button5.setOnClickListener(new KeypadClickListener(this, 18));
      binding.button6.setOnClickListener(new KeypadClickListener(this, 1));
      binding.button7.setOnClickListener(new KeypadClickListener(this, 2));
      binding.button8.setOnClickListener(new KeypadClickListener(this, 3));
      binding.button9.setOnClickListener(new KeypadClickListener(this, 4));
      binding.button0.setOnClickListener(new KeypadClickListener(this, 5));
      binding.buttonZ.setOnClickListener(new KeypadClickListener(this, 6));
      binding.buttonDel.setOnClickListener(new KeypadClickListener(this, 7));
      binding.buttonSave.setOnClickListener(new KeypadClickListener(this, 8));
      binding.buttonEnter.setOnClickListener(new KeypadClickListener(this, 9));
      binding.buttonInfoMode.setOnClickListener(new LoginClickListener(this, binding, 0));
      binding.buttonPayMode.setOnClickListener(new LoginClickListener(this, binding, 2));
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(false);
      }

      MainActivityHandler menuHandler = new MainActivityHandler(this, 2);
      Toolbar toolbar = binding.toolbar;
      toolbar.setOnMenuItemClickListener(menuHandler);
      toolbar.setNavigationOnClickListener(new KeypadClickListener(this, 10));
      Thread userListThread = new Thread(new UserListTask(0));
      userListThread.start();
      MainActivityHandler itemHandler = new MainActivityHandler(this, 3);
      new LazyCardViewAdapter<>(R.layout.item_order, itemHandler);
      // Chips are built only after configManager exists, because loadSavedChips reads its
      // preferences.
      this.loadSavedChips();
      GetUpdate update = GetUpdate.Companion.Build();
      // The update callback holds a reference to the same GetUpdate instance that started the
      // check.
      update.updateCheck(this, new CallbackAdapter(this, 0, update));
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }

   @Override
   public final void onPause() {
      // Reader mode is turned off only when the activity is finishing, so an ordinary pause leaves
      // it as it is and onResume enables it again every time.
      if (this.isFinishing()) {
         NfcAdapter adapter = this.nfcAdapter;
         if (adapter != null) {
            adapter.disableReaderMode(this);
         }
      }

      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The adapter is looked up on each resume and kept in nfcAdapter so that onPause disables
      // the same one.
      NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this);
      this.nfcAdapter = defaultAdapter;
      if (defaultAdapter != null) {
         // The flags poll every NFC technology, skip the platform NDEF check so raw MIFARE blocks
         // can be read, and mute the system tap sound; the null argument passes no extras.
         defaultAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
               | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE
               | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
      }

   }

   @Override
   public final void onTagDiscovered(Tag tag) {
      try {
         Log.e("", "Tag found!");
         // Mode 2, or any other mode value, goes on to read, though only modes 1 and 2 send a
         // request afterwards.
         if (!this.readEnabled && this.mode == 1) {
            return;
         }

         MifareClassic classic = MifareClassic.get(tag);
         classic.connect();
         // Blocks 0, 1 and 2 all lie in sector 0, so one key-B authentication with the library's
         // default key constant covers all three reads.
         classic.authenticateSectorWithKeyB(0, MifareClassic.KEY_DEFAULT);
         byte[] block0 = classic.readBlock(0);
         byte[] block1 = classic.readBlock(1);
         byte[] block2 = classic.readBlock(2);
         // A MIFARE Classic block is 16 bytes, so block1 gives 32 hex chars and the substring end
         // below never goes past 32.
         CommonKt.checkNotNull(block1);
         Log.e("", HexEncoder.toHexString(block1));
         CommonKt.checkNotNull(block2);
         Log.e("", HexEncoder.toHexString(block2));
         // Block 1 starts with a length byte followed by the stored text as hex
         byte textLength = block1[0];
         // Takes the hex pairs after the length byte. For example, block1[0] = 3 gives
         // substring(2, 8), which is six hex chars and so three text bytes. A length byte past the
         // block (above 15, or negative as a signed byte) takes the rest of the block.
         String hex = HexEncoder.toHexString(block1).substring(2, Math.min((textLength & 0xFF) * 2 + 2, block1.length * 2));
         HexFormat format = HexFormat.Companion.getDefault();
         int length = hex.length();
         HexEncoder.checkBounds(length, hex.length());
         byte[] textBytes;
         // A length byte of 0 gives substring(2, 2), which is empty, so this branch returns no
         // bytes and no parsing happens.
         if (length == 0) {
            textBytes = new byte[0];
         } else {
            // The rest of this branch parses by the HexFormat layout: a line break after
            // bytesPerLine bytes, a group separator after bytesPerGroup bytes, a byte separator
            // between bytes inside a group, and a prefix and suffix around each two-digit pair.
            HexFormat.BytesHexFormat bytesFormat = format.getBytes();
            int bytesPerLine = bytesFormat.getBytesPerLine();
            int charCount = length;
            String groupSeparator = bytesFormat.getGroupSeparator();
            int groupSeparatorLength = groupSeparator.length();
            String byteSeparator = bytesFormat.getByteSeparator();
            int byteSeparatorLength = byteSeparator.length();
            String bytePrefix = bytesFormat.getBytePrefix();
            int bytePrefixLength = bytePrefix.length();
            String byteSuffix = bytesFormat.getByteSuffix();
            int byteSuffixLength = byteSuffix.length();
            if (!(charCount > 0)) {
               throw new IllegalArgumentException("Failed requirement.");
            }

            // Upper bound of the decoded size for the given layout
            long charsPerByte = bytePrefixLength + 2L + byteSuffixLength;
            int bytesPerGroup = bytesFormat.getBytesPerGroup();
            long charsPerGroup = HexEncoder.charsPerSet(charsPerByte, bytesPerGroup, byteSeparatorLength);
            long charsPerLine;
            if (bytesPerLine <= bytesPerGroup) {
               charsPerLine = HexEncoder.charsPerSet(charsPerByte, bytesPerLine, byteSeparatorLength);
            } else {
               charsPerLine = HexEncoder.charsPerSet(charsPerGroup, bytesPerLine / bytesPerGroup, groupSeparatorLength);
               int remainder = bytesPerLine % bytesPerGroup;
               if (remainder != 0) {
                  charsPerLine = HexEncoder.charsPerSet(charsPerByte, remainder, byteSeparatorLength) + (charsPerLine + groupSeparatorLength);
               }
            }

            // The size bound works down from whole lines, then whole groups in what is left, then
            // whole bytes, and adds one for a trailing partial byte; the buffer is trimmed
            // afterwards if fewer bytes were parsed.
            long totalChars = charCount;
            long wholeLines = HexEncoder.wholeElementsPerSet(1, totalChars, charsPerLine);
            long afterLines = totalChars - (charsPerLine + 1L) * wholeLines;
            long wholeGroups = HexEncoder.wholeElementsPerSet(groupSeparatorLength, afterLines, charsPerGroup);
            long afterGroups = afterLines - (charsPerGroup + groupSeparatorLength) * wholeGroups;
            long wholeBytes = HexEncoder.wholeElementsPerSet(byteSeparatorLength, afterGroups, charsPerByte);
            int maxSize = (int) (wholeGroups * bytesPerGroup + wholeLines * bytesPerLine + wholeBytes + (afterGroups - (charsPerByte + byteSeparatorLength) * wholeBytes > 0L ? 1 : 0));
            textBytes = new byte[maxSize];
            int index = 0;
            int byteIndex = 0;
            int lineBytes = 0;
            int groupBytes = 0;
            // Each pass first consumes what must come before the next byte (a line break at a line
            // boundary, a group separator at a group boundary, otherwise a byte separator except
            // before a group's first byte), then the prefix, two digits and suffix.
            while (index < length) {
               if (lineBytes == bytesPerLine) {
                  int next;
                  // A line break may be \r\n, a lone \r or a lone \n, and any other char at a line
                  // boundary throws NumberFormatException.
                  if (hex.charAt(index) == '\r') {
                     next = index + 1;
                     if (next < length && hex.charAt(next) == '\n') {
                        next = index + 2;
                     }
                  } else {
                     if (hex.charAt(index) != '\n') {
                        String message = "Expected a new line at index " + index + ", but was " + hex.charAt(index);
                        throw new NumberFormatException(message);
                     }
                     next = index + 1;
                  }
                  index = next;
                  lineBytes = 0;
                  groupBytes = 0;
               } else if (groupBytes != bytesPerGroup) {
                  if (groupBytes != 0) {
                     index = HexEncoder.checkContainsAt(hex, byteSeparator, index, length, "byte separator");
                  }
               } else {
                  index = HexEncoder.checkContainsAt(hex, groupSeparator, index, length, "group separator");
                  groupBytes = 0;
               }
               lineBytes++;
               groupBytes++;
               int digitsStart = HexEncoder.checkContainsAt(hex, bytePrefix, index, length, "byte prefix");
               int digitsEnd = digitsStart + 2;
               // Clamping digitsEnd lets the error message show the short tail when fewer than two
               // chars remain.
               if (digitsEnd > length) {
                  digitsEnd = length;
               }
               int digitCount = digitsEnd - digitsStart;
               if (digitCount != 2) {
                  String found = hex.substring(digitsStart, digitsEnd);
                  String message = "Expected exactly 2 hexadecimal digits at index " + digitsStart + ", but was " + found
                          + " of length " + digitCount;
                  throw new NumberFormatException(message);
               }
               int secondDigit = digitsStart + 1;
               // The first digit fills the high nibble, so "4F" gives 0x40 | 0x0F = 0x4F.
               textBytes[byteIndex] = (byte) (HexEncoder.hexDigitAt(digitsStart, hex) << 4 | HexEncoder.hexDigitAt(secondDigit, hex));
               index = HexEncoder.checkContainsAt(hex, byteSuffix, secondDigit + 1, length, "byte suffix");
               byteIndex++;
            }
            // Trims the buffer to the bytes actually written when maxSize was an overestimate.
            if (byteIndex != maxSize) {
               textBytes = Arrays.copyOf(textBytes, byteIndex);
            }
         }

         Charset charset = Charsets.UTF_8;
         // The decoded text is only logged, and neither request below uses it.
         Log.e("", "text is: ".concat(new String(textBytes, charset)));
         if (this.mode == 1) {
            ConfigManager config = this.configManager;
            if (config == null) {
               CommonKt.throwUninitialized("configManager");
            }

            JSONArray params = new JSONArray();
            CommonKt.checkNotNull(block0);
            // The card id is the first six bytes of block 0 as twelve uppercase hex chars, while
            // block 2 is sent whole as 32 uppercase hex chars.
            String cardId = HexEncoder.toHexString(block0).substring(0, 12);
            Locale locale = Locale.ROOT;
            String upperCardId = cardId.toUpperCase(locale);
            params.put(upperCardId);
            String cardData = HexEncoder.toHexString(block2).toUpperCase(locale);
            params.put(cardData);
            params.put(config.getUserId());
            // The parameter order is card id, block 2 hex, user id, amount. inputAmount holds up to
            // ten digits, so it is read as a long.
            params.put(Long.parseLong(this.inputAmount));
            // The payment reply goes to MainActivityHandler code 0, and the info reply to code 1.
            CardApi.call("cardPayment", config, params, new MainActivityHandler(this, 0));
         } else if (this.mode == 2) {
            // Mode 2 first passes a MainActivityTask to Ui.Companion.r, then sends only the card
            // id and block 2, with no user id or amount.
            Ui.Companion.r(new MainActivityTask(this, 0));
            ConfigManager config = this.configManager;
            if (config == null) {
               CommonKt.throwUninitialized("configManager");
            }

            JSONArray params = new JSONArray();
            CommonKt.checkNotNull(block0);
            String cardId = HexEncoder.toHexString(block0).substring(0, 12);
            Locale locale = Locale.ROOT;
            String upperCardId = cardId.toUpperCase(locale);
            params.put(upperCardId);
            String cardData = HexEncoder.toHexString(block2).toUpperCase(locale);
            params.put(cardData);
            CardApi.call("getCardInfo", config, params, new MainActivityHandler(this, 1));
         }

         classic.close();
      } catch (Throwable thrown) {
         // Checked exceptions from connect, authenticate or readBlock, and runtime errors such as
         // a parse failure, leave through sneakyThrow because the callback declares none.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Shows the logout item and the main layout before posting the request, so both are visible
    * whatever the request's outcome.
    */
   public final void fetchSystemList() {
      try {
         MainBinding binding = this.bindingLayout;
         if (binding == null) {
            CommonKt.throwUninitialized("bindingLayout");
         }

         binding.toolbar.getMenu().findItem(R.id.menu_logout).setVisible(true);

         binding.layoutMain.setVisibility(View.VISIBLE);
         ConfigManager config = this.configManager;
         if (config == null) {
            CommonKt.throwUninitialized("configManager");
         }

         String token = config.getToken();
         MainActivityHandler handler = new MainActivityHandler(this, 4);
         Web web = new Web();
         // The request names the getsystemlist API and carries the stored token, and the reply
         // reaches MainActivityHandler code 4 through JsonCallback.
         JSONObject request = new JSONObject();
         request.put("apiName", "getsystemlist");
         request.put("token", token);
         String body = request.toString();
         web.Json("https://backend.example", body, new JsonCallback(handler, 1));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Hides the login form and shows the logout menu item, but leaves the main layout to
    * fetchSystemList.
    */
   public final void showLoggedIn() {
      MainBinding binding = this.bindingLayout;
      if (binding == null) {
         CommonKt.throwUninitialized("bindingLayout");
      }

      binding.layoutLogin.setVisibility(View.GONE);

      binding.toolbar.getMenu().findItem(R.id.menu_logout).setVisible(true);
   }

   /**
    * Goes back from the card-writing view to the main layout and clears readEnabled, so later
    * mode-1 taps are ignored until something sets it again.
    */
   public final void resetCardForm() {
      MainBinding binding = this.bindingLayout;
      if (binding == null) {
         CommonKt.throwUninitialized("bindingLayout");
      }

      binding.layoutWriteCard.setVisibility(View.GONE);
      binding.textWarn.setText("");
      binding.textMoney.setText("");
      binding.layoutMain.setVisibility(View.VISIBLE);
      this.readEnabled = false;
   }

   public final void updateAmountDisplay() {
      // The empty check keeps parseLong from seeing "".
      if (CommonKt.areEqual(this.inputAmount, "")) {
         MainBinding binding = this.bindingLayout;
         if (binding == null) {
            CommonKt.throwUninitialized("bindingLayout");
         }

         binding.textPayMoney.setText("");
      } else {
         MainBinding binding = this.bindingLayout;
         if (binding == null) {
            CommonKt.throwUninitialized("bindingLayout");
         }

         // %,d groups thousands with the default locale's separator, so 1500000 shows as 1,500,000
         // in an English locale.
         String formatted = String.format("%,d", Long.parseLong(this.inputAmount));
         binding.textPayMoney.setText(formatted);
      }

   }

   public final void loadSavedChips() {
      MainBinding binding = this.bindingLayout;
      if (binding == null) {
         CommonKt.throwUninitialized("bindingLayout");
      }

      // Removing every view first lets repeated calls rebuild the group without duplicate chips,
      // with the fixed clear chip always first.
      binding.chipSavedData.removeAllViews();

      Chip clearChip = new Chip(this, null);
      clearChip.setText("Xóa đã lưu");
      clearChip.setOnClickListener(new KeypadClickListener(this, 19));
      binding.chipSavedData.addView(clearChip);
      ConfigManager config = this.configManager;
      if (config == null) {
         CommonKt.throwUninitialized("configManager");
      }

      // Amounts are kept as a string set under the _saved_pay_text key, one raw digit string per
      // entry.
      SharedPreferences preferences = config.preferences;
      Set<String> empty = Collections.emptySet();
      Set<String> saved = preferences.getStringSet("_saved_pay_text", empty);
      // Falls back to the empty set so that the loop below runs with nothing to add.
      if (saved == null) {
         saved = empty;
      }

      // The display order follows the set's iteration order, which a string set does not fix.
      // Every saved entry must parse as a long, or this loop throws.
      for (String amount : saved) {
         Chip amountChip = new Chip(this, null);
         String formatted = String.format("%,d", Long.parseLong(amount));
         amountChip.setText(formatted + " đ");
         // The listener gets the raw digits rather than the shown text, so "50000" and not "50,000
         // đ".
         amountChip.setOnClickListener(new ViewClickListener(this, 1, amount));
         binding.chipSavedData.addView(amountChip);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so any Throwable is thrown unchanged; the RuntimeException return
      // type only lets callers write throw sneakyThrow(...) and never actually returns.
      throw (T) thrown;
   }
}
