/*
 * Checks the dialog helpers, bottom sheets and small screens of the library on a plain HActivity
 * that is rebuilt before each test. Most dialogs are shown through posted work, so a helper idles
 * the main looper before taking the latest dialog. The tests then click its buttons and check
 * whether it is still showing and which callbacks ran. Several tests check that a validating
 * dialog stays open while its check fails and closes only once the check passes. The last test
 * inflates every generated view binding class and checks that none of its view fields is null.
 */
package miveren.hlibs.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.HActivity;
import miveren.hlibs.android.bottomsheets.ChangeIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    private HActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(HActivity.class).setup().get();
    }

    /**
     * Idles the main looper first so that a posted show() has run, then returns the latest dialog
     * cast to AlertDialog.
     */
    private static AlertDialog latest() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showHasTitleMessageAndClose() {
        // The last argument is null here. The negative button must read R.string.close, and
        // clicking it dismisses the dialog.
        InputDialog.Companion.Show(activity, "Thông tin", "Hệ thống: CAFE01", null);
        AlertDialog dialog = latest();
        assertEquals("Hệ thống: CAFE01", text(dialog, android.R.id.message));
        assertEquals(activity.getString(R.string.close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoDialogLinksOpenTheirPages() {
        InputDialog.Companion.InfoDialogs(activity, "Trợ giúp", "Máy POS", "https://vendor.example/help");
        AlertDialog dialog = latest();
        assertEquals("Máy POS", text(dialog, android.R.id.message));
        // The positive button must open the passed URL as a started view intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://vendor.example/help",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void delayDialogClosesItselfAfterItsTime() {
        InputDialog.Companion.ShowDelayDialog(activity, "Đã lưu", 1500);
        AlertDialog dialog = latest();
        assertEquals("Đã lưu", text(dialog, android.R.id.message));
        // The dialog is given 1500 ms, and idling 1600 ms moves the looper past that delay, so its
        // self-dismiss must already have run.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customViewDialogValidatesBeforeItCloses() {
        List<String> dismissed = new ArrayList<>();
        // Arguments in order: the layout, a builder setup with a null positive listener, a check
        // on the inflated view, and a callback run on dismiss with that view. The first click
        // fails the check because the text is empty, so the dialog stays open. After "giao sau" is
        // typed it closes, and the dismiss callback receives that text once.
        InputDialog.Companion.Build(activity, R.layout.hn_item_one_input,
                builder -> builder.setTitle("Ghi chú").setPositiveButton("OK", null),
                view -> ((EditText) view.findViewById(R.id.editText)).length() > 0,
                view -> dismissed.add(((EditText) view.findViewById(R.id.editText)).getText().toString()));
        AlertDialog dialog = latest();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText("giao sau");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("giao sau"), dismissed);
    }

    @Test
    public void confirmRunsItsTaskOnOkOnly() {
        int[] runs = {0};
        InputDialog.Companion.Confirm(activity, "Xóa?", "Xóa đơn", () -> runs[0]++);
        // The neutral button must not run the task. A second Confirm builds a new dialog, which
        // latest() returns, and only its positive button runs the task once.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, runs[0]);
        InputDialog.Companion.Confirm(activity, "Xóa?", "Xóa đơn", () -> runs[0]++);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }

    @Test
    public void askRunsTheChosenOption() {
        List<String> chosen = new ArrayList<>();
        // The last argument labels the negative button, and the positive button runs the second of
        // the two tasks, so only "two" is recorded.
        InputDialog.Companion.Ask(activity, "In?", null, () -> chosen.add("one"), () -> chosen.add("two"), "Một");
        AlertDialog dialog = latest();
        assertEquals("Một", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("two"), chosen);
    }

    @Test
    public void inputStaysOpenUntilItsCheckAcceptsTheText() {
        List<String> seen = new ArrayList<>();
        // The check sees every submitted text, first "" and then "Lan". Only a true result lets
        // the dialog close.
        InputDialog.Companion.Input(activity, "Tên", "", text -> {
            seen.add(text);
            return !text.isEmpty();
        }, 0);
        AlertDialog dialog = latest();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Lan");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("", "Lan"), seen);
    }

    @Test
    public void numberPickerGivesTheNumberOrZero() {
        List<Integer> seen = new ArrayList<>();
        InputDialog.Companion.showNumberPicker(activity, "Số lượng", null, n -> seen.add(n), 0);
        AlertDialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.text_number)).setText("abc");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) dialog.findViewById(R.id.text_number)).setText("42");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of(0, 42), seen);
    }

    @Test
    public void dialogBuilderKeepsItsDialogOpenWhileTheCheckFails() {
        boolean[] allow = {false};
        // The check is read again on every click, so flipping allow between clicks changes the
        // result: the first click keeps the dialog open, and the second closes it.
        AlertDialog dialog = DialogBuilder.Build(activity, b -> b.setTitle("Kiểm tra").setPositiveButton("OK", null),
                button -> allow[0]);
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        allow[0] = true;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeIconEnablesTheChosenAliasOnly() {
        String light = "com.zalroria.ptv.IconLight";
        String dark = "com.zalroria.ptv.IconDark";
        // Each row holds a component alias, a drawable id as text and a label. The first alias is
        // passed as the current one, so its chip starts checked.
        String[][] icons = {{light, String.valueOf(R.drawable.card), "Sáng"}, {dark, String.valueOf(R.drawable.caution), "Tối"}};
        List<String> picked = new ArrayList<>();
        ChangeIcon sheet = new ChangeIcon(light, icons, icon -> picked.add(icon[0]));
        sheet.show(activity.getSupportFragmentManager(), ChangeIcon.TAG);
        ShadowLooper.idleMainLooper();
        ChipGroup chips = sheet.requireView().findViewById(R.id.chipGroup);
        assertTrue(((Chip) chips.getChildAt(0)).isChecked());
        // Clicking the second chip must enable that alias, disable the other one and pass the
        // chosen row to the callback.
        chips.getChildAt(1).performClick();
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity.getPackageName(), dark)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity.getPackageName(), light)));
        assertEquals(List.of(dark), picked);
    }

    @Test
    public void databaseFailedShowsItsSheetOncePerProcess() {
        // shown is static and lives for the whole process, so it is reset here. Two show calls
        // must then start the sheet only once, which leaves no second started intent.
        DatabaseFailed.shown = false;
        DatabaseFailed.show(activity);
        DatabaseFailed.show(activity);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DatabaseFailed.class.getName(), started.getComponent().getClassName());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
        DatabaseFailed sheet = Robolectric.buildActivity(DatabaseFailed.class, started).setup().get();
        // The close button must finish the sheet.
        sheet.findViewById(R.id.btnClose).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void charactorPickerShowsItsLayout() {
        CharactorPicker picker = Robolectric.buildActivity(CharactorPicker.class).setup().get();
        View content = ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof android.widget.RelativeLayout);
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsAllItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Reads the compiled binding classes as a directory on the test classpath. This only works
        // when those classes are plain files and not inside a jar.
        File dir = new File(InputDialogTest.class.getResource("/miveren/hlibs/databinding").toURI());
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> cls = Class.forName("miveren.hlibs.databinding." + name.replace(".class", ""));
            Method inflate = cls.getMethod("inflate", LayoutInflater.class);
            Object binding = inflate.invoke(null, inflater);
            for (Field field : cls.getFields()) {
                // Only instance fields of a View type are checked. A null field means the binding
                // did not find that view id in its inflated layout.
                if (!Modifier.isStatic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(cls.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
            count++;
        }
        // The fixed count also guards the loop: an empty or wrong directory would otherwise pass
        // without checking any binding.
        assertEquals(39, count);
    }
}
