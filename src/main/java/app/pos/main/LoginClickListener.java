/*
 * Click handler for the login screen. Its kind chooses one of three actions: switch to card-scan
 * mode, submit the username and password form, or return to the form. A submit hashes the password
 * with MD5, encodes the digest as hex and posts a JSON login request. The response goes to a
 * JsonCallback wrapping a MainActivityHandler of kind 5. Switching modes sets the activity's mode
 * field (2 for card scan, 1 for the form) together with the matching form visibility.
 */
package app.pos.main;

import android.view.View;
import android.widget.TextView;

import databinding.MainBinding;

import callbacks.JsonCallback;

import com.zalroria.ptv.MainActivity;

import miveren.hlibs.android.Web;

import java.security.MessageDigest;

import org.json.JSONObject;

import kotlin.text.Charsets;

import text.HexEncoder;

public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MainBinding binding;
    public final int kind;

    public LoginClickListener(MainActivity activity, MainBinding binding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * This two-argument form always builds the submit listener (kind 1).
     */
    public LoginClickListener(MainBinding binding, MainActivity activity) {
        this.kind = 1;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            switch(this.kind) {
                case 0: {
                    activity.mode = 2;
                    binding.loginForm.setVisibility(View.GONE);
                    binding.cardScanForm.setVisibility(View.VISIBLE);
                    TextView scanPromptText = binding.messageText;
                    scanPromptText.setVisibility(View.VISIBLE);
                    scanPromptText.setText("Đặt thẻ vào vị trí quét!");
                    return;
                }
                case 1: {
                    String username = String.valueOf(binding.usernameInput.getText());
                    String password = String.valueOf(binding.passwordInput.getText());
                    MainActivityHandler mainActivityHandler = new MainActivityHandler(activity, 5);
                    // Only the hex MD5 digest of the password is put in the request body, never
                    // the plain text.
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    byte[] passwordBytes = password.getBytes(Charsets.UTF_8);
                    byte[] digest = messageDigest.digest(passwordBytes);
                    String passwordHash = HexEncoder.encode(digest);
                    Web web = new Web();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apiName", "login");
                    jsonObject.put("username", username);
                    jsonObject.put("password", passwordHash);
                    String body = jsonObject.toString();
                    web.Json("https://store.vendor.example", body, new JsonCallback(mainActivityHandler, 2));
                    return;
                }
                default: {
                    // Any kind other than 0 or 1 returns to the form view and sets mode 1.
                    activity.mode = 1;
                    binding.loginForm.setVisibility(View.VISIBLE);
                    binding.cardScanForm.setVisibility(View.GONE);
                }
            }
        } catch(Throwable thrown) {
            // MessageDigest and JSONObject throw checked exceptions that onClick cannot declare,
            // so they are rethrown unchanged through the unchecked helper.
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
