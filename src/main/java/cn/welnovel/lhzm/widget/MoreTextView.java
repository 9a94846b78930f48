/*
 * Shortens a text view's content to its line limit after each measure pass and replaces the
 * overflow with a white tail marker. onMeasure first lets the normal layout run. It then keeps the
 * text before the last visible line, ellipsizes that line to leave room for the tail, and sets the
 * rebuilt text.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.welnovel.lhzm.R;

public class MoreTextView extends AppCompatTextView {

    private static final String LINE_BREAKER = "\n";
    private String tailText = "… >>";

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTextView(Context context) {
        super(context);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int thislineCount = getLineCount(); // 获取当前行数

        Layout layout = getLayout(); // 获取布局

        int maxLines = getMaxLines();
        // Nothing is cut when maxLines is zero, when the text takes fewer lines than the limit, or
        // when there is no text.
        if (maxLines == 0 || thislineCount < maxLines || TextUtils.isEmpty(getText())) {
            return;
        }

        lexer:
        {
            int lineEnd = layout.getLineEnd(maxLines - 1); // 计算最大行数在text中的结束位置
            int lineStart = layout.getLineStart(maxLines - 1); // 计算最大行数在text中的开始位置

            // If the last allowed line already ends at the text's end, nothing is hidden and the
            // tail is skipped.
            if (lineEnd >= getText().length()) {
                break lexer;
            }

            CharSequence middleBak = getText().subSequence(0, lineStart); //截取前面的内容


            float textWidth = getPaint().measureText(tailText);

            CharSequence middle;

            // A trailing newline is dropped so ellipsize does not measure it as part of the line.
            if (LINE_BREAKER.equals(String.valueOf(getText().charAt(lineEnd - 1)))) {
                middle = getText().subSequence(lineStart, lineEnd - 1);
            } else {
                middle = getText().subSequence(lineStart, lineEnd);
            }

            int inputWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            CharSequence addText = TextUtils.ellipsize(middle, getPaint(), inputWidth - textWidth, TextUtils.TruncateAt.END);

            // A shortened result ends in an ellipsis character, which is removed because the tail
            // brings its own: a line cut to "abcde…" becomes "abcde" and then "abcde… >>". Results
            // of two characters or fewer, and the unchanged line, fall back to the whole line.
            if (addText.length() > 2 && addText != middle) {
                addText = addText.subSequence(0, addText.length() - 1);

            } else {
                addText = middle;
            }
            SpannableStringBuilder middle2 = new SpannableStringBuilder(middleBak);

            middle2.append(addText).append(tailText);
            middle2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), middle2.length() - tailText.length(), middle2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // setText starts a new layout, so the next measure pass runs this check again on the
            // rebuilt text.
            setText(middle2);
        }


    }

}
