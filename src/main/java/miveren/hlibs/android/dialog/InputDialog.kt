/*
 * Builds and shows Material alert dialogs: plain messages, confirm and ask choices, link dialogs,
 * and input dialogs that read text, a password or a number. InputDialog extends the Material
 * builder, keeps an inflated custom layout in view, and overrides create so its windows accept
 * focus and raise the soft keyboard; the factories that build on a plain
 * MaterialAlertDialogBuilder do not get that step. The input dialogs add a positive button with no
 * listener and replace its click handler in the show listener, so the dialog stays open until the
 * caller's callback returns true. The named companion helpers at the end are the targets those
 * listeners call.
 */
package miveren.hlibs.android.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import miveren.hlibs.R
import miveren.hlibs.android.helper.Ui
import miveren.hlibs.android.inet.Browser
import miveren.hlibs.java.A
import miveren.hlibs.java.F1
import miveren.hlibs.other.Parse

/**
 * Instances are set up through the companion factories, and anything shown through create() or
 * Show() gets the focus settings below.
 */
@Suppress("unused")
open class InputDialog(context: Context) : MaterialAlertDialogBuilder(context) {

    /**
     * Root of the custom layout a factory inflated, or null when none was inflated. The Build
     * positive and dismiss handlers read it after the dialog is shown, so it must be set before
     * create().
     */
    var view: View? = null

    /**
     * Goes through the overridden create(), so the focus and keyboard settings are applied before
     * the window appears.
     */
    fun Show() {
        create().show()
    }

    /**
     * Both window calls act on the window that super.create() attached to the new dialog. They run
     * before show(), so the settings are already in place when the window first gains focus.
     */
    override fun create(): AlertDialog {
        return super.create().apply {
            // let the soft keyboard open for input fields inside the dialog
            window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard as soon as the window gets focus, so
            // an input field can be typed into without a tap.
            window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
    }

    companion object {
        /**
         * A null title or message becomes an empty string instead of being passed through.
         */
        @JvmStatic
        fun Build(context: Context, title: String?, mess: String?) =
            InputDialog(context).apply {
                this.setTitle(title ?: "")
                this.setMessage(mess ?: "")
            }

        /**
         * A resource id of 0 means none. That title or message is left unset rather than looked
         * up.
         */
        fun Build(context: Context, titleId: Int, messId: Int): InputDialog {
            val builder = InputDialog(context)
            if (titleId != 0) {
                builder.setTitle(context.getString(titleId))
            }
            if (messId != 0) {
                builder.setMessage(context.getString(messId))
            }
            return builder
        }

        /**
         * titleId is looked up with no 0 check, so it must name a real string. A non-zero messId
         * is written into the layout's R.id.textView, so the layout must contain a TextView with
         * that id. messId is ignored when layoutId is 0.
         */
        fun Build(context: Context, titleId: Int, messId: Int, layoutId: Int): InputDialog {
            val builder = InputDialog(context)
            builder.setTitle(context.getString(titleId))

            if (layoutId != 0) {
                builder.view = LayoutInflater.from(context).inflate(layoutId, null)
                builder.setView(builder.view)

                if (messId != 0) {
                    builder.view!!.findViewById<TextView>(R.id.textView).setText(messId)
                }
            }

            return builder
        }

        /**
         * Only inflates and attaches the layout. With view 0 the builder comes back with no
         * content, and its view field stays null.
         */
        fun Build(context: Context, view: Int): InputDialog {
            val builder = InputDialog(context)

            if (view != 0) {
                builder.view = LayoutInflater.from(context).inflate(view, null)
                builder.setView(builder.view)
            }

            return builder
        }


        /**
         * Shows a dialog whose positive button closes it only when callbackPositiveButton accepts
         * the inflated layout. The layout is reported to dissmisscallback whenever the dialog
         * closes.
         */
        fun Build(
            context: Context,
            titleId: Int,
            messId: Int,
            layoutId: Int,
            callback: A<InputDialog?>,
            callbackPositiveButton: F1<Boolean, View>,
            dissmisscallback: A<View>,
        ) {
            val builder = InputDialog(context)
            builder.setTitle(context.getString(titleId))

            if (layoutId != 0) {
                builder.view = LayoutInflater.from(context).inflate(layoutId, null)
                builder.setView(builder.view)

                if (messId != 0) {
                    builder.view!!.findViewById<TextView>(R.id.textView).setText(messId)
                }
            }

            // Only Cancel is set here. A positive button has to be added to the builder that is
            // handed to callback before create().
            builder.setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            // The callback runs after the layout and the Cancel button are in place but before
            // create(). That is the last point at which changes to the builder still reach the
            // dialog.
            callback.a(builder)

            builder.create().apply {
                // getButton returns the live button only once the dialog is shown, so the handler
                // swap happens in the show listener. Replacing the button's own click listener
                // also stops AlertDialog from closing the dialog after every click.
                setOnShowListener { dialog -> setupBuildPositive(callbackPositiveButton, builder, dialog) }

                // This also fires after Cancel, a back press or an outside tap, so
                // dissmisscallback gets the layout on every close, not only after an accepted
                // positive click. It gets null when layoutId was 0.
                this.setOnDismissListener { dialog -> onBuildDismissed(dissmisscallback, builder, dialog) }
            }.show()
        }

        /**
         * Same flow as the overload above, but with no title or message and no TextView lookup, so
         * any layout can be used.
         */
        fun Build(
            context: Context,
            custom_view_id: Int,
            callback: A<InputDialog>,
            callbackPositiveButton: F1<Boolean, View>,
            dissmisscallback: A<View>,
        ) {
            val builder = InputDialog(context)

            if (custom_view_id != 0) {
                builder.view = LayoutInflater.from(context).inflate(custom_view_id, null)
                builder.setView(builder.view)
            }

            builder.setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            callback.a(builder)

            builder.create().apply {
                setOnShowListener { dialog -> setupBuildPositiveAlt(callbackPositiveButton, builder, dialog) }
            }.apply {
                setOnDismissListener { dialog -> onBuildDismissedAlt(dissmisscallback, builder, dialog) }
            }.show()
        }


        /**
         * Unlike the two-String overload, nulls go straight to the builder here. The caller shows
         * the returned builder.
         */
        fun Build(
            context: Context,
            title: String?,
            mess: String?,
            custom_view_id: Int,
        ): InputDialog {
            val builder = InputDialog(context)
            builder.setTitle(title)
            builder.setMessage(mess)

            if (custom_view_id != 0) {
                builder.view = LayoutInflater.from(context).inflate(custom_view_id, null)
                builder.setView(builder.view)
            }

            builder.setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            return builder
        }

        /**
         * Every AlertDialog button closes the dialog after running its handler, so the empty "Ok"
         * handler only closes it.
         */
        fun ShowDialog(context: Context, title: String?, mess: String?) {
            val builder = InputDialog(context)

            builder.apply {
                setMessage(mess ?: "")
                setTitle(title ?: "")
                setPositiveButton("Ok") { _, _ -> }
            }.Show()
        }


        /**
         * No button is set, so the user can close the dialog only by a back press or an outside
         * tap. Both are allowed because the dialog stays cancelable.
         */
        fun ShowDialog(context: Context, mess: String?) {
            val builder = InputDialog(context)

            builder.apply {
                setMessage(mess)
            }.Show()
        }

        /**
         * show a message dialog and dismiss it after a delay
         * @param context
         * @param mess
         * @param time delay in milliseconds
         */
        fun ShowDelayDialog(context: Context, mess: String?, time: Int) {
            val builder = InputDialog(context)
            builder.setMessage(mess)
            val alertDialog = builder.create()
            alertDialog.show()
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one. For example, a time of 1500 runs dismissDelayedDialog
            // about 1.5 seconds after show().
            Handler().postDelayed({ dismissDelayedDialog(alertDialog) }, time.toLong())
        }


        /**
         * build and show dialog
         * @param context
         * @param title
         * @param mess
         * @param icon_id
         */
        fun Show(context: Context, title: String, mess: String? = null, icon_id: Int? = null) {
            // Built on the plain Material builder, so InputDialog's focus settings do not apply.
            // The Close handler is empty because the button closes the dialog by itself.
            val builder = MaterialAlertDialogBuilder(context)
                .setNegativeButton(R.string.close) { _, _ -> }

            builder.setTitle(title)

            // When icon_id or mess is null, no icon or message area is set at all.
            if (icon_id != null) {
                builder.setIcon(icon_id)
            }

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }

        fun InfoDialogs(context: Context, title: String, mess: String, helpLink: String) {
            // Three buttons. Close dismisses the dialog. Privacy opens a fixed policy page and
            // help opens helpLink, both through Browser.startTab, and the dialog also closes after
            // either of them.
            val builder = MaterialAlertDialogBuilder(context)
                .setNeutralButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(context.getString(R.string.privacy)) { d, w -> openPrivacyPolicy(context, d, w) }
                .setPositiveButton(context.getString(R.string.help)) { d, w -> openHelpLink(context, helpLink, d, w) }

            builder.setTitle(title)
            builder.setMessage(mess)
            builder.show()
        }

        fun PlayDialog(context: Context, title: String, mess: String, helpLink: String) {
            // Help goes through Browser.translateWeb instead of startTab. The Google Play button
            // opens the store page of the app that owns context.
            val builder = MaterialAlertDialogBuilder(context)
                .setNegativeButton(context.getString(R.string.help)) { d, w -> openPlayDialogHelp(context, helpLink, d, w) }
                .setPositiveButton("Google Play") { d, w -> openPlayStore(context, d, w) }

            builder.setTitle(title)
            builder.setMessage(mess)
            builder.show()
        }

        @JvmOverloads
        fun BuildConfirmDialog(context: Context, title: String?, mess: String?, runnable: Runnable?) {
            // Forwards to the five-argument Build with the platform's info-details icon.
            Build(context, title, mess, runnable, android.R.drawable.ic_menu_info_details)
        }

        @JvmOverloads
        fun Build(context: Context, title: String?, messID: Int, runnable: Runnable?) {
            // A messID of 0 gives an empty message instead of a resource lookup. No icon is shown.
            if (messID != 0) {
                Build(context, title, context.getString(messID), runnable, 0)

            } else {
                Build(context, title, "", runnable, 0)
            }
        }

        @JvmOverloads
        fun Build(context: Context, mess: String?, runnable: Runnable?) {
            // Forwards with an empty title and no icon.
            Build(context, "", mess, runnable, 0)
        }


        @JvmOverloads
        fun Build(context: Context, title: String?, mess: String?, runnable: Runnable?, iconID: Int) {
            // Builds and shows the dialog at once, and nothing is returned.
            val builder = InputDialog(context)
            builder.setTitle(title)
            if (iconID != 0) {
                builder.setIcon(iconID)
            }

            builder.setMessage(mess)

            // A null runnable means no OK button, so only Cancel remains. For example, Build(ctx,
            // "t", "m", null, 0) shows a single button.
            runnable?.let {
                builder.setPositiveButton(R.string.ok) { _, _ -> it.run() }
            }

            builder.setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            builder.create().show()
        }


        /**
         * OK only closes the dialog. callback runs from the neutral Close button.
         */
        fun Cancel(context: Context, title: String, mess: String? = null, callback: Runnable) {
            val builder = MaterialAlertDialogBuilder(context)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .setNeutralButton(R.string.close) { _, _ -> callback.run() }

            builder.setTitle(title)

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }


        /**
         * build and show dialog
         * @param context
         * @param title
         * @param mess
         * @param callback
         */
        fun Confirm(context: Context, title: String, mess: String? = null, callback: Runnable) {
            // OK runs callback and the dialog then closes by itself. Close runs nothing. A null
            // mess leaves out the message area.
            val builder = MaterialAlertDialogBuilder(context)
                .setPositiveButton(R.string.ok) { _, _ -> callback.run() }
                .setNeutralButton(R.string.close) { _, _ -> }

            builder.setTitle(title)

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }


        /**
         * build and show dialog
         * @param context
         * @param title
         * @param mess
         * @param icon_id
         * @param callback
         */
        fun Confirm(context: Context, title: String, mess: String? = null, icon_id: Int, callback: Runnable) {
            // Same as the Confirm above, but the icon is always set from icon_id rather than being
            // checked against 0.
            val builder = MaterialAlertDialogBuilder(context)
                .setIcon(icon_id)
                .setPositiveButton(R.string.ok) { _, _ -> callback.run() }
                .setNeutralButton(R.string.close) { _, _ -> }

            builder.setTitle(title)

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }


        /**
         * build and show dialog
         * @param context
         * @param title
         * @param mess
         * @param callback
         * @param label
         */
        fun Confirm(context: Context, title: String, mess: String? = null, callback: Runnable, label: String) {
            // Same as the first Confirm, but the positive button shows label instead of the OK
            // string.
            val builder = MaterialAlertDialogBuilder(context)

                .setPositiveButton(label) { _, _ -> callback.run() }
                .setNeutralButton(R.string.close) { _, _ -> }

            builder.setTitle(title)

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }


        /**
         * call ask dialog
         * @param context
         * @param title
         * @param mess
         * @param option1
         * @param option2
         * @param optionLabel1
         */
        fun Ask(context: Context, title: String, mess: String? = null, option1: Runnable, option2: Runnable, optionLabel1: String) {
            // Three answers. The negative button, labelled optionLabel1, runs option1; OK runs
            // option2; Close runs nothing. Each click also closes the dialog.
            val builder = MaterialAlertDialogBuilder(context)

                .setNegativeButton(optionLabel1) { _, _ -> option1.run() }
                .setPositiveButton(R.string.ok) { _, _ -> option2.run() }
                .setNeutralButton(R.string.close) { _, _ -> }


            builder.setTitle(title)

            if (mess != null) {
                builder.setMessage(mess)
            }

            builder.show()
        }

        /**
         * Forwards with icon 0, meaning no icon.
         */
        fun Build1(context: Context, title: String?, mess: String?, callback: F1<Boolean, String>) =
            Build1(context, title, mess, callback, 0)

        /**
         * mess becomes the text prefilled in the edit field, not a dialog message.
         */
        fun Build1(context: Context, title: String?, mess: String?, callback: F1<Boolean, String>, iconID: Int) {
            showGetStringInput(context, title, mess, callback, iconID)
        }

        /**
         * Works like showGetStringInput but is built on the plain Material builder, so
         * InputDialog's keyboard settings do not apply. mess again becomes the prefilled text.
         */
        fun Input(context: Context, title: String?, mess: String?, callback: F1<Boolean, String>, iconID: Int = 0) {

            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(title)

            // The layout must contain an EditText with id R.id.editText. Its root is kept only in
            // this local variable, not in a view field.
            val root = LayoutInflater.from(context).inflate(R.layout.hn_item_one_input, null)

            builder.setView(root)

            val editText = root.findViewById<EditText>(R.id.editText)

            if (iconID != 0) {
                builder.setIcon(iconID)
            }

            if (mess != null) {
                editText.setText(mess)
                // Selects the whole prefilled text so the first keystroke replaces it. For mess
                // "abc" the selection runs from 0 to 3.
                editText.setSelection(0, mess.length)
            }

            // The null listener only creates the button. Its real handler is installed once the
            // dialog is shown.
            builder.setPositiveButton(R.string.ok, null)
            builder.setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            val dialog = builder.create()
            // editText is captured here and read when OK is clicked, so the callback gets the text
            // as it is at that moment.
            dialog.setOnShowListener { shownDialog -> setupInputPositiveButton(callback, editText, shownDialog) }

            // With back presses and outside taps disabled, the dialog closes only through Cancel
            // or an OK click that the callback accepts.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Short form with an empty prefill and no icon.
         */
        fun showGetPasswordInput(context: Context, title: String?, callback: F1<Boolean, String>) = showGetPasswordInput(context, title, "", callback, 0)

        fun showGetPasswordInput(context: Context, title: String?, first_text: String?, callback: F1<Boolean, String>, iconID: Int) {

            val builder = InputDialog(context)
            builder.setTitle(title)
            // Same flow as showGetStringInput but with the password layout, which must also
            // contain R.id.editText.
            builder.view = LayoutInflater.from(context).inflate(R.layout.hn_item_one_input_password, null)
            builder.setView(builder.view)

            val editText = builder.view!!.findViewById<EditText>(R.id.editText)

            if (iconID != 0) {
                builder.setIcon(iconID)
            }

            if (first_text != null) {
                editText.setText(first_text)
                editText.setSelection(0, first_text.length)
            }

            builder.apply {
                setPositiveButton(R.string.ok, null)
                setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }

            }

            builder.create().apply {
                // setupPasswordPositive forwards to setupInputPositiveButton, so the password
                // dialog uses the same accept-or-stay-open rule as the text dialogs.
                setOnShowListener { dialog -> setupPasswordPositive(callback, editText, dialog) }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }.show()
        }

        /**
         * Short form with an empty prefill and no icon.
         */
        fun showGetStringInput(context: Context, title: String?, callback: F1<Boolean, String>) =
            showGetStringInput(context, title, "", callback, 0)

        @JvmOverloads
        fun showGetStringInput(context: Context, title: String?, first_text: String?, callback: F1<Boolean, String>, iconID: Int = 0) {

            val builder = InputDialog(context)
            builder.setTitle(title)
            // The layout root is kept in builder.view as well as being set as the dialog content.
            builder.view = LayoutInflater.from(context).inflate(R.layout.hn_item_one_input, null)
            builder.setView(builder.view)

            val editText = builder.view!!.findViewById<EditText>(R.id.editText)

            if (iconID != 0) {
                builder.setIcon(iconID)
            }

            if (first_text != null) {
                editText.setText(first_text)
                editText.setSelection(0, first_text.length)
            }

            builder.apply {
                setPositiveButton(R.string.ok, null)
                setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            }

            // Goes through the overridden create(), so the keyboard opens for the edit field when
            // the dialog appears.
            builder.create().apply {
                setOnShowListener { dialog -> setupStringInputPositive(callback, editText, dialog) }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }.apply {
                this.show()
            }
        }

        /**
         * A null first_value leaves the field empty. Either way, the number handed to callback is
         * parsed from the field when OK is clicked.
         */
        fun showNumberPicker(
            context: Context,
            title: String?,
            first_value: Int?,
            callback: F1<Boolean, Int>,
            iconID: Int = 0,
        ) {

            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(title)

            // The layout must contain a TextInputEditText with id R.id.text_number.
            val root = LayoutInflater.from(context).inflate(R.layout.layout_dialog_number_picker, null)

            builder.setView(root)

            val editText = root.findViewById<TextInputEditText>(R.id.text_number)

            if (iconID != 0) {
                builder.setIcon(iconID)
            }

            if (first_value != null) {
                // For example, first_value 42 shows "42" in the field.
                editText.setText(first_value.toString())
            }

            builder.apply {
                setPositiveButton(R.string.ok, null)
                setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            }

            builder.create().apply {
                setOnShowListener { dialog -> setupNumberPickerPositive(callback, editText, dialog) }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }.apply {
                this.show()
            }
        }

        // Named forms of the dialogs' button, show and dismiss handlers, so that listener objects
        // can call them.

        /** The positive button closes a Build dialog only when its check accepts the view. */
        fun setupBuildPositive(check: F1<Boolean, View>, builder: InputDialog, dialog: DialogInterface) {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onBuildPositiveClick(check, builder, dialog, it) }
        }

        /**
         * Forwards unchanged to setupBuildPositive. It is the show handler of the second Build
         * overload.
         */
        fun setupBuildPositiveAlt(check: F1<Boolean, View>, builder: InputDialog, dialog: DialogInterface) =
            setupBuildPositive(check, builder, dialog)

        /**
         * The view argument, which is the clicked button, is ignored. The check gets builder.view,
         * the inflated layout, which is null when no layout was inflated.
         */
        fun onBuildPositiveClick(check: F1<Boolean, View>, builder: InputDialog, dialog: DialogInterface, view: View?) {
            if (check.f(builder.view)) {
                dialog.dismiss()
            }
        }

        /**
         * Forwards all arguments unchanged.
         */
        fun onBuildSecondPositiveClick(check: F1<Boolean, View>, builder: InputDialog, dialog: DialogInterface, view: View?) =
            onBuildPositiveClick(check, builder, dialog, view)

        /**
         * The dialog argument is not used. Only the layout root is reported.
         */
        fun onBuildDismissed(dismissed: A<View>, builder: InputDialog, dialog: DialogInterface?) {
            dismissed.a(builder.view)
        }

        /**
         * Forwards unchanged. It is the dismiss handler of the second Build overload.
         */
        fun onBuildDismissedAlt(dismissed: A<View>, builder: InputDialog, dialog: DialogInterface?) =
            onBuildDismissed(dismissed, builder, dialog)

        /** The positive button closes a text dialog only when the callback accepts the text. */
        fun setupInputPositiveButton(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface) {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onInputPositiveClick(callback, editText, dialog, it) }
        }

        /**
         * This alias and the next forward unchanged, so the password and text dialogs share one
         * acceptance rule.
         */
        fun setupPasswordPositive(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface) =
            setupInputPositiveButton(callback, editText, dialog)

        fun setupStringInputPositive(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface) =
            setupInputPositiveButton(callback, editText, dialog)

        /**
         * The text is read at click time. When the callback returns false the dialog stays open so
         * the user can correct the input; for example, a callback that rejects "" keeps the dialog
         * up until something is typed.
         */
        fun onInputPositiveClick(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface, view: View?) {
            if (callback.f(editText.text.toString())) {
                dialog.dismiss()
            }
        }

        /**
         * This alias and the next forward unchanged, and view is ignored as in
         * onInputPositiveClick.
         */
        fun onPasswordPositiveClick(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface, view: View?) =
            onInputPositiveClick(callback, editText, dialog, view)

        fun onStringInputPositiveClick(callback: F1<Boolean, String>, editText: EditText, dialog: DialogInterface, view: View?) =
            onInputPositiveClick(callback, editText, dialog, view)

        /** The number picker's positive button hands the typed number (0 for no number) to the callback. */
        fun setupNumberPickerPositive(callback: F1<Boolean, Int>, editText: TextInputEditText, dialog: DialogInterface) {
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // A false result leaves the dialog open with the typed value still in the field.
                if (callback.f(Parse.parseIntZero(editText.text.toString()))) {
                    dialog.dismiss()
                }
            }
        }

        fun dismissDelayedDialog(dialog: AlertDialog) {
            // The dismissal is handed to Ui.r rather than made directly. dismissDelayedDialogInner
            // does the actual dismiss.
            Ui.r { dismissDelayedDialogInner(dialog) }
        }

        fun dismissDelayedDialogInner(dialog: AlertDialog) {
            dialog.dismiss()
        }

        /** A button that only closes its dialog. */
        fun dismissButton(dialog: DialogInterface, which: Int) {
            // which is ignored, so the same dismiss happens whichever button was pressed.
            dialog.dismiss()
        }

        /**
         * This alias and each one down to dismissConfirmButton2 forward both arguments to
         * dismissButton unchanged.
         */
        fun dismissShowButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissAskButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissShowDialog(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissConfirmListener(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissPasswordButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissBuildNegative(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissInputButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissCancelButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissBuildNegativeFinal(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissInfoButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissNumberPicker(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissStringInput(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissConfirmButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissBuildPositive(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissBuildButton(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)
        fun dismissConfirmButton2(dialog: DialogInterface, which: Int) = dismissButton(dialog, which)

        /** A button that runs its task (the dialog closes by itself). */
        fun runTask(task: Runnable, dialog: DialogInterface, which: Int) {
            // The dialog and which arguments are ignored.
            task.run()
        }

        /**
         * Each of these seven aliases forwards all three arguments to runTask unchanged.
         */
        fun runAskOption1(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runAskOption2(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runConfirmCallback(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runConfirmCallback2(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runConfirmCallback3(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runCancelCallback(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)
        fun runBuildCallback(task: Runnable, dialog: DialogInterface, which: Int) = runTask(task, dialog, which)

        /** InfoDialogs' and PlayDialog's link buttons. */
        fun openPrivacyPolicy(context: Context, dialog: DialogInterface, which: Int) {
            // Opens a fixed policy page in a browser tab. The dialog and which arguments are not
            // used.
            Browser.startTab(context, "https://privacy.example/policy.html")
        }

        fun openHelpLink(context: Context, helpLink: String, dialog: DialogInterface, which: Int) {
            // helpLink is opened as given, with no check on its form.
            Browser.startTab(context, helpLink)
        }

        fun openPlayDialogHelp(context: Context, helpLink: String, dialog: DialogInterface, which: Int) {
            // Unlike openHelpLink, this goes through Browser.translateWeb.
            Browser.translateWeb(context, helpLink)
        }

        fun openPlayStore(context: Context, dialog: DialogInterface, which: Int) {
            // The store id comes from context.packageName, so the page shown is the calling app's
            // own listing. For example, a package named com.example.app gives that name as the id
            // value.
            Browser.startTab(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
        }

    }
}
