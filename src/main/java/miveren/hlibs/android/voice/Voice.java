/*
 * Wraps the platform SpeechRecognizer. start(language) sends a free-form recognition intent, and
 * the recognizer reports back through this object's RecognitionListener methods: result lists go
 * to the success and partialResults callbacks, and error codes go to the error callback. Any
 * error, or a final result handed to a success callback, ends the session through cancelListen.
 * That method mutes the music stream for 800 ms and, when allowCleanup is true, clears all three
 * callbacks and then cancels and destroys the recognizer. Every method shares the speechRecognizer
 * field, so after a destroy Init or init must run before the next start.
 */
package miveren.hlibs.android.voice;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import miveren.hlibs.android.helper.Ui;
import miveren.hlibs.java.A;

import java.util.ArrayList;

public class Voice implements RecognitionListener {
    private SpeechRecognizer speechRecognizer;
    private final Context context;
    /**
     * These stay null when the shorter constructors are used; each listener method checks for null
     * before calling one.
     */
    private A<ArrayList> success;
    private A<ArrayList> partialResults;
    private A<Integer> error;
    /**
     * When false, cancelListen and stopListen only mute and later unmute the music stream, leaving
     * the recognizer and callbacks alive. It is unboxed in their if tests, so it must not be set
     * to null.
     */
    public Boolean allowCleanup = true;

    /**
     * The recognizer is created here, so a new object can call start without Init first.
     */
    public Voice(Context context, A<ArrayList> success, A<ArrayList> partialResults, A<Integer> error) {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        this.context = context;
        this.success = success;
        this.partialResults = partialResults;
        this.error = error;
        // Init and init register it again on each recognizer they create.
        speechRecognizer.setRecognitionListener(this);
    }

    public Voice(Context context) {
        this(context, null, null, null);
    }

    public Voice(Context context, A<ArrayList> success) {
        this(context, success, null, null);
    }


    public Voice(Context context, A<ArrayList> success, A<ArrayList> partialResults) {
        this(context, success, partialResults, null);
    }

    @SuppressLint("MissingPermission")
    public static void kill(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses("com.google.android.googlequicksearchbox");
    }

    /**
     * Lifts the mute set by cancelListen; postCancelUnmute passes it to Ui.r once the 800 ms delay
     * expires.
     */
    private void unmuteAfterCancel() {
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (systemService != null) {
            systemService.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    private void postCancelUnmute() {
        Ui.r(this::unmuteAfterCancel);
    }

    /**
     * Lifts the mute set by stopListen; postStopUnmute passes it to Ui.r after the delay.
     */
    private void unmuteAfterStop() {
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (systemService != null) {
            systemService.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    private void postStopUnmute() {
        Ui.r(this::unmuteAfterStop);
    }

    /**
     * Replaces the recognizer field with a fresh instance that reports to this object.
     */
    public Voice Init() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.context);
        speechRecognizer.setRecognitionListener(this);
        return this;
    }

    public Voice Start() {
        start("vi");
        return this;
    }

    public void cancelListen() {
        // With allowCleanup, the callbacks are nulled before cancel, so any listener call that
        // arrives late finds them empty and returns early. Example: after onResults hands over its
        // list and this runs, a later partial result is ignored.
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (systemService != null) {
            systemService.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
        // Give them some time then unmute
        new Handler().postDelayed(this::postCancelUnmute, 800);

        if (allowCleanup) {
            // An exception from cancel or destroy is printed and swallowed, so the caller still
            // returns normally.
            try {
                success = null;
                partialResults = null;
                error = null;
                speechRecognizer.cancel();
                speechRecognizer.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Same as Init but returns nothing. Callbacks nulled by cancelListen are not restored, so
     * later results would be dropped.
     */
    public void init() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.context);
        speechRecognizer.setRecognitionListener(this);
    }

    @Override
    public void onPartialResults(Bundle results) {
        if (partialResults == null) {
            return;
        }
        // EXTRA_RESULTS holds the candidate strings; start asks for up to 4.
        ArrayList<String> strs = results.getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
        partialResults.a(strs);
    }

    @Override
    public void onError(int errorCode) {
        if (error != null) {
            // The code is handed out before cancelListen, because that call nulls the error field.
            error.a(errorCode);
        }
        cancelListen();
    }


    @Override
    public void onResults(Bundle bundle) {
        // With no success callback the session is not ended here, so the recognizer stays alive
        // until cancelListen or stopListen is called.
        if (success == null) {
            return;
        }
        ArrayList<String> strs = bundle.getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
        success.a(strs);
        cancelListen();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    public void start() {
        start("vi");
    }

    /**
     * Like cancelListen, but the callbacks are kept. The recognizer is still destroyed when
     * allowCleanup is true, so Init or init must run before listening again.
     */
    public void stopListen() {
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (systemService != null) {
            systemService.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        // Give them some time then unmute
        new Handler().postDelayed(this::postStopUnmute, 800);

        if (allowCleanup) {
            try {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every language extra gets the same tag. Partial results are requested so onPartialResults
     * fires, 3000 ms of silence marks the input complete, and up to 4 candidates are asked for.
     * The current recognizer must not already be destroyed.
     */
    public void start(String language) {
        Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        i.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{language});
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, language);
        i.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, language);
        i.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
        i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.context.getPackageName());
        i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 4);
        speechRecognizer.startListening(i);
    }

}
