/*
 * Lets the user tap color channel tiles one at a time to record the order in which they were
 * chosen. switchPageCode picks the tiles shown: 1 shows R, G and B, 2 adds W, and 3 adds C and W.
 * clickedIndices holds one order slot per channel, with 100 meaning not yet tapped. Each tap hides
 * its tile, fills its slot with the current click count and reports the channel with a 1-based
 * position. When one channel remains, it is filled in automatically, the whole array goes to
 * onAllTextsClicked and the dialog closes.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCenterDialog13 extends CenterDialogBase {
    /**
     * Number of tiles tapped so far; it is the value written into a slot and, plus one, the
     * position reported to the callback.
     */
    private int clickNum = 0;
    private RelativeLayout rl_r;
    private TextView tv_r;

    private RelativeLayout rl_g;
    private TextView tv_g;

    private RelativeLayout rl_b;
    private TextView tv_b;

    private RelativeLayout rl_c;
    private TextView tv_c;

    private RelativeLayout rl_w;
    private TextView tv_w;
    private List<RelativeLayout> textViews;
    private TextView tvTitle;
    /**
     * Names of channels not yet tapped; after the second-to-last tap, its first entry is the
     * channel that is filled in automatically.
     */
    private ArrayList<String> rgbcw;
    private int switchPageCode;


    /**
     * Indexed by channel: R 0, G 1, B 2, C 3, and W always the last index, so with four slots W
     * takes index 3.
     */
    private byte[] clickedIndices;


    private DialogCallback callback;

    public interface DialogCallback {
        void onTextViewClicked(String textViewName, int clickNum);

        void onAllTextsClicked(byte[] clickedIndices);
    }

    /**
     * pageCode sets the number of order slots, and with it how many taps finish the dialog.
     */
    public CommonCenterDialog13(Context context, int switchPageCode, DialogCallback callback, int pageCode) {
        super(context);
        this.switchPageCode = switchPageCode;
        this.callback = callback;
        this.clickedIndices = new byte[pageCode];
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center12);

        textViews = new ArrayList<>();
        tvTitle = findViewById(R.id.title);
        rl_r = findViewById(R.id.rl_r);
        tv_r = findViewById(R.id.tv_r);
        rl_g = findViewById(R.id.rl_g);
        tv_g = findViewById(R.id.tv_g);
        rl_b = findViewById(R.id.rl_b);
        tv_b = findViewById(R.id.tv_b);
        rl_c = findViewById(R.id.rl_c);
        tv_c = findViewById(R.id.tv_c);
        rl_w = findViewById(R.id.rl_w);
        tv_w = findViewById(R.id.tv_w);

        rgbcw = new ArrayList<>();
        // Only the tiles added to textViews get a click listener; any other switchPageCode value
        // leaves every tile without one and rgbcw empty.
        if (switchPageCode == 1) {
            rgbcw.add("R");
            rgbcw.add("G");
            rgbcw.add("B");
            rl_c.setVisibility(View.GONE);
            rl_w.setVisibility(View.GONE);
            textViews.add(findViewById(R.id.rl_r));
            textViews.add(findViewById(R.id.rl_g));
            textViews.add(findViewById(R.id.rl_b));

        } else if (switchPageCode == 2) {
            rgbcw.add("R");
            rgbcw.add("G");
            rgbcw.add("B");
            rgbcw.add("W");

            rl_c.setVisibility(View.GONE);
            rl_w.setVisibility(View.VISIBLE);

            textViews.add(findViewById(R.id.rl_r));
            textViews.add(findViewById(R.id.rl_g));
            textViews.add(findViewById(R.id.rl_b));
            textViews.add(findViewById(R.id.rl_w));
        } else if (switchPageCode == 3) {
            rgbcw.add("R");
            rgbcw.add("G");
            rgbcw.add("B");
            rgbcw.add("C");
            rgbcw.add("W");

            rl_c.setVisibility(View.VISIBLE);
            rl_w.setVisibility(View.VISIBLE);
            textViews.add(findViewById(R.id.rl_r));
            textViews.add(findViewById(R.id.rl_g));
            textViews.add(findViewById(R.id.rl_b));
            textViews.add(findViewById(R.id.rl_c));
            textViews.add(findViewById(R.id.rl_w));

        }
        setClickListeners();

    }

    /**
     * Slots are marked unclicked here, after the layout is set up, so the array is ready before
     * any tile can be tapped.
     */
    private void setClickListeners() {
        // 100 marks a channel that has not been clicked yet
        for (int i = 0; i < clickedIndices.length; i++) {
            clickedIndices[i] = 100;
        }

        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(onClickListener);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding the tapped tile stops it from being tapped a second time.
            v.setVisibility(View.GONE);
            tvTitle.setText(R.string.multicolor172);
            switch (v.getId()) {
                case R.id.rl_r:
                    rgbcw.remove("R");
                    clickedIndices[0] = (byte) clickNum;
                    callback.onTextViewClicked("R", clickNum + 1);
                    break;
                case R.id.rl_g:
                    rgbcw.remove("G");
                    clickedIndices[1] = (byte) clickNum;
                    callback.onTextViewClicked("G", clickNum + 1);
                    break;
                case R.id.rl_b:
                    rgbcw.remove("B");
                    clickedIndices[2] = (byte) clickNum;
                    callback.onTextViewClicked("B", clickNum + 1);
                    break;
                case R.id.rl_c:
                    rgbcw.remove("C");
                    clickedIndices[3] = (byte) clickNum;
                    callback.onTextViewClicked("C", clickNum + 1);
                    break;
                case R.id.rl_w:
                    rgbcw.remove("W");
                    // W writes to the last slot, so its index follows the array length rather than
                    // a fixed number.
                    clickedIndices[clickedIndices.length - 1] = (byte) clickNum;
                    callback.onTextViewClicked("W", clickNum + 1);
                    break;
            }
            clickNum++;

            // only one channel left: assign it the last position and finish
            if (clickNum == clickedIndices.length - 1) {
                for (int i = 0; i < clickedIndices.length; i++) {
                    if (clickedIndices[i] == 100) {
                        clickedIndices[i] = (byte) clickNum;
                        break;
                    }
                }


                callback.onTextViewClicked(rgbcw.get(0), clickNum + 1);
                callback.onAllTextsClicked(clickedIndices);
                cancel();
            }
        }
    };

    /**
     * Resets the counter and marks every slot unclicked again; tiles hidden by earlier taps and
     * names already removed from rgbcw stay as they are.
     */
    public void clearLastSelection() {
        clickNum = 0;
        clickedIndices = new byte[clickedIndices.length];
        for (int i = 0; i < clickedIndices.length; i++) {
            clickedIndices[i] = 100;
        }
    }

    /**
     * True once at least one tile has been tapped and the counter has not passed the slot count;
     * for example, with three slots a count of 0 gives false and 1 or 2 gives true.
     */
    public boolean isSelectionComplete() {
        return clickNum > 0 && clickNum <= clickedIndices.length;
    }


}
