package app.pos.main;

import static app.pos.main.CommonKt.checkNotNull;
import static app.pos.main.CommonKt.checkNotNullWithSuffix;
import static app.pos.main.CommonKt.checkParameterIsNotNull;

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
    public final int mode;

    public LoginClickListener(MainActivity activity, MainBinding binding, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
    }

    public LoginClickListener(MainBinding binding, MainActivity activity) {
        this.mode = 1;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            switch(this.mode) {
                case 0: {
                    MainActivity activity = this.activity;
                    MainBinding binding = this.binding;
                    checkParameterIsNotNull(activity, "this$0");
                    checkParameterIsNotNull(binding, "$this_apply");
                    activity.mode = 2;
                    binding.loginForm.setVisibility(8);
                    binding.cardScanForm.setVisibility(0);
                    TextView scanPromptText = binding.messageText;
                    scanPromptText.setVisibility(0);
                    scanPromptText.setText("Đặt thẻ vào vị trí quét!");
                    return;
                }
                case 1: {
                    MainActivity activity = this.activity;
                    MainBinding binding = this.binding;
                    checkParameterIsNotNull(binding, "$this_apply");
                    checkParameterIsNotNull(activity, "this$0");
                    String username = String.valueOf(binding.usernameInput.getText());
                    String password = String.valueOf(binding.passwordInput.getText());
                    MainActivityHandler mainActivityHandler = new MainActivityHandler(activity, 5);
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    byte[] passwordBytes = password.getBytes(Charsets.UTF_8);
                    checkNotNullWithSuffix(passwordBytes, "getBytes(...)");
                    byte[] digest = messageDigest.digest(passwordBytes);
                    checkNotNull(digest);
                    String passwordHash = HexEncoder.encode(digest);
                    Web web = new Web();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apiName", "login");
                    jsonObject.put("username", username);
                    jsonObject.put("password", passwordHash);
                    String body = jsonObject.toString();
                    checkNotNullWithSuffix(body, "toString(...)");
                    web.Json("https://store.vendor.example", body, new JsonCallback(mainActivityHandler, 2));
                    return;
                }
                default: {
                    MainActivity activity = this.activity;
                    MainBinding binding = this.binding;
                    checkParameterIsNotNull(activity, "this$0");
                    checkParameterIsNotNull(binding, "$this_apply");
                    activity.mode = 1;
                    binding.loginForm.setVisibility(0);
                    binding.cardScanForm.setVisibility(8);
                }
            }
        } catch(Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
