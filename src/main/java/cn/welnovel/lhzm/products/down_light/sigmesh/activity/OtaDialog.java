/*
 * The layout is built in code: one vertical LinearLayout holds the key field, remember box, OTA
 * button, horizontal progress bar, tips text and stopwatch text. The caller drives the dialog: it
 * sets a listener that receives the trimmed key and the remember flag, then pushes progress and
 * tips and starts and stops the stopwatch. The stopwatch is a Runnable that reposts itself each
 * second on a main-thread Handler.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The firmware upgrade dialog: OTA key (optionally remembered), start button, progress, status
 * text and the time since the start.
 */
public class OtaDialog extends AlertDialog {

    public interface OnDialogListener {
        void onBtnOtaClicked(String key, boolean rememberKey);
    }

    private final EditText keyEdit;
    private final CheckBox rememberBox;
    private final ProgressBar progressBar;
    private final TextView tipsText;
    private final TextView stopwatchText;
    private final Button otaButton;
    /**
     * Bound to the main looper, so the tick touches views on the UI thread whichever thread starts
     * the stopwatch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time comes from elapsedRealtime, which ignores wall-clock changes; 125
            // seconds show as 02:05.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            stopwatchText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself, so it keeps running until stopStopwatch removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public OtaDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        keyEdit = new EditText(context);
        keyEdit.setHint("OTA Key");
        rememberBox = new CheckBox(context);
        rememberBox.setText("Remember key");
        otaButton = new Button(context);
        otaButton.setText("OTA");
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is in percent, so 100 is the full bar.
        progressBar.setMax(100);
        tipsText = new TextView(context);
        stopwatchText = new TextView(context);
        layout.addView(keyEdit);
        layout.addView(rememberBox);
        layout.addView(otaButton);
        layout.addView(progressBar);
        layout.addView(tipsText);
        layout.addView(stopwatchText);
        setView(layout);
    }

    /** Fills in a remembered key (and ticks "remember"). */
    public void showOtaKey(String key) {
        // A null key gives an empty field and an unticked box; any other key, even an empty one,
        // ticks it.
        keyEdit.setText(key == null ? "" : key);
        rememberBox.setChecked(key != null);
    }

    public void setBtnOtaClickListener(OnDialogListener listener) {
        // Replaces any earlier listener; the key is trimmed, so surrounding spaces never reach the
        // listener.
        otaButton.setOnClickListener(v -> listener.onBtnOtaClicked(keyEdit.getText().toString().trim(), rememberBox.isChecked()));
    }

    /** Progress in percent. */
    public void showProgress(float percent) {
        // The fraction is cut, not rounded, so 99.9 shows as 99.
        progressBar.setProgress((int) percent);
    }

    public void showTips(String tips) {
        tipsText.setText(tips);
    }

    public void startStopwatch() {
        startTime = SystemClock.elapsedRealtime();
        // Removing the tick first keeps a restart from leaving two tick chains running.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopStopwatch() {
        // Only stops the updates; the last time shown stays on screen.
        handler.removeCallbacks(tick);
    }
}
