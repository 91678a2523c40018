/*
 * Shows a server reply on MainActivity's layout. Kind 0 fills in the card holder's details, and
 * any other kind shows a payment outcome. In both, status 1 counts as success, and after either
 * branch the loading view is hidden. A successful payment turns off readEnabled, vibrates, plays a
 * sound, passes a receipt to a content URI and starts two MessageTask threads. A failure clears
 * the name, phone and balance fields.
 */
package app.pos.main

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.util.Log
import android.view.View
import com.zalroria.ptv.MainActivity
import miveren.hlibs.android.helper.Ui
import messaging.MessageTask
import org.json.JSONObject
import vn.vsys.pos_machine.R
import androidx.core.content.ContextCompat

class PaymentResultTask(private val result: JSONObject?, private val activity: MainActivity,
                        private val kind: Int) : Runnable {
    override fun run() {
        // status==1 -> success
        // status==0 -> not enough balance
        // other -> card not registered or activated

        when(kind) {
            0 -> {
                // Starts at 1, so a null result skips the error branch below and only hides the
                // loading view.
                var status = 1
                if (result != null) {
                    status = result.optInt("status")
                    if (status == 1) {
                        activity.bindingLayout.run {
                            cardInfoLayout.visibility = View.VISIBLE
                            messageText.visibility = View.GONE

                            var balance = "0"

                            result.optString("balance")?.let { balance = it }
                            nameText.text = (result.optString("name") ?: "").uppercase()
                            phoneText.text = (result.optString("phone") ?: "").uppercase()
                            // balance must be an integer string; %,d groups the digits, so 1500000
                            // shows as 1,500,000 with the default locale's separator.
                            balanceText.text = "Số dư: " + String.format("%,d", balance.toInt()) + " đ"
                        }
                    }
                }
                activity.bindingLayout.run {
                    loadingView.visibility = View.GONE
                    // Any status but 1, 0 included, gives the same text in both a toast and
                    // messageText.
                    if (status != 1) {
                        val showText = "Thẻ chưa kích hoạt hoặc không thể truy vấn thông tin"
                        cardInfoLayout.visibility = View.GONE
                        Ui.Toast(activity, showText)
                        messageText.text = showText
                        // empty UI WHEN ERROR
                        nameText.text = ""
                        phoneText.text = ""
                        balanceText.text = ""
                    }
                }
            }
            else -> {
                var status = 1
                Log.e("", result.toString())
                if (result != null) {
                    status = result.optInt("status")
                    if (status == 1) {
                        activity.bindingLayout.run {
                            // disable reading ops when finished transaction
                            activity.readEnabled = false

                            paymentLayout.visibility = View.GONE
                            resultLayout.visibility = View.VISIBLE
                            actionView.visibility = View.VISIBLE
                            resultImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.success))
                            resultText.text = "Thanh toán thành công!"
                            val phone = result.optString("phone")
                            val vendor = result.optString("vendor")

                            (activity.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).let {
                                // API 26 and later use the vibrate overload with
                                // AndroidCompat.defaultVibration(); older versions vibrate for 500
                                // ms.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    it.vibrate(AndroidCompat.defaultVibration())
                                } else {
                                    it.vibrate(500)
                                }
                            }

                            MediaPlayer().release()
                            // create() returns a player already prepared for R.raw.done; with
                            // looping off, the completion listener fires once.
                            val mplayer: MediaPlayer = MediaPlayer.create(activity, R.raw.done)
                            mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                            mplayer.setLooping(false)
                            // The player is released once the sound has played.
                            mplayer.setOnCompletionListener { it.release() }
                            mplayer.start()

                            // amountText must parse as a Long for the grouped amount used in the
                            // receipt and both messages.
                            val amount = String.format("%,d", activity.inputAmount.toLong())
                            // For example, an inputAmount of 250000 becomes "250,000", so the
                            // receipt reads "-250,000 đ".
                            var text = "<b>Thanh toán thành công</b><br /><span>-$amount đ</span>" +
                                    "<br /><span>điểm giao dịch $vendor</span><br />"

                            try {
                                // The receipt HTML goes into the URI query unencoded and reaches
                                // the content provider through getType. Any exception is
                                // swallowed, so both messages below are still sent.
                                activity.contentResolver.getType(Uri.parse("content://com.zalroria.sunmi_printer?$text"))
                            } catch (ex: Exception) {
                                // ignore
                            }

                            // send success to user's phone
                            text = "Bạn vừa thanh toán thành công số tiền -" + amount + " đ tại điểm giao dịch " + vendor
                            // Each message runs on its own new thread, and the threads are not
                            // joined, so run() returns before they finish. Both messages pass 6 as
                            // the second argument.
                            val sms_thread = Thread(MessageTask(phone!!, 6, text))
                            sms_thread.start()

                            // send success to the staff account
                            text = "Bạn vừa nhận tiền thanh toán qua thẻ: +" + amount + " đ tại điểm giao dịch " +
                                    vendor
                            // The staff message goes to the stored username rather than to a phone
                            // read from the reply.
                            val account = activity.configManager.getUserName()
                            val staff_sms = Thread(MessageTask(account, 6, text))
                            staff_sms.start()
                        }
                    }
                }

                activity.bindingLayout.run {
                    loadingView.visibility = View.GONE
                    if (status != 1) {

                        resultImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.caution))
                        // Status 0 gets the low-balance text. Any other value but 1, such as 2 or
                        // -1, gets the card-not-activated text.
                        if (status == 0) {  // data.status == 0
                            Ui.Toast(activity, "Số dư không đủ để thực hiện.")

                            resultText.text = "Số dư không đủ để thực hiện."
                        } else {
                            resultText.text = "Thẻ chưa kích hoạt hoặc không thể truy vấn thông tin"
                            Ui.Toast(activity, "Thẻ chưa kích hoạt hoặc không thể truy vấn thông tin")
                        }
                        // These card fields are cleared so that no holder details stay on screen
                        // after a failed payment.
                        nameText.text = ""
                        phoneText.text = ""
                        balanceText.text = ""

                        // Hidden on failure; a successful payment shows it again.
                        actionView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
