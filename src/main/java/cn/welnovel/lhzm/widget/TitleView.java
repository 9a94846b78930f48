/*
 * A white title bar that inflates its own layout and reads its title, right-side text and
 * right-side icon from XML attributes. The constructor chain inflates the layout, finds the four
 * child views, applies the attributes and installs the click handlers, in that order. Later steps
 * need the child views found first. The back icon finishes the hosting Activity. The right text
 * and right icon forward clicks to optional listeners that callers register through the setters.
 */
package cn.welnovel.lhzm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class TitleView extends RelativeLayout {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvRight;

    private String mTitleText;
    private boolean mIs_right_img;
    private boolean mIs_right_text;
    private String mRight_text;
    /**
     * mContext is used both to read styled attributes and, on back click, is cast to Activity.
     */
    Context mContext;
    OnTvRightClickListener mOnTvRightClickListener;
    OnIvRightClickListener mOnIvRightClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. initView must run after inflate so findViewById can see the children,
     * and initData and initListener dereference those children, so they must follow initView.
     */
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.widget_title_bar, this);
        initView();
        initData(attrs);
        initListener();
        // This runs after super() has applied any XML background, so the bar always ends up white
        // whatever the layout file sets.
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initListener() {
        // Finishing through a cast means the view must sit in an Activity context; any other
        // Context makes the back click throw ClassCastException.
        mImgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        // Both right-side handlers check for null, so a click before any listener is registered
        // simply does nothing.
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTvRightClickListener != null) {
                    mOnTvRightClickListener.onClick();
                }
            }
        });

        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnIvRightClickListener != null) {
                    mOnIvRightClickListener.onClick();
                }
            }
        });
    }

    public void setOnTvRightClickListener(OnTvRightClickListener l) {
        mOnTvRightClickListener = l;
    }

    public void setOnIvRightClickListener(OnIvRightClickListener l) {
        mOnIvRightClickListener = l;
    }


    public interface OnTvRightClickListener {
        void onClick();
    }

    public interface OnIvRightClickListener {
        void onClick();
    }

    private void initData(AttributeSet attrs) {
        // From the one-argument constructor attrs is null. Every lookup then falls back to its
        // default: null strings, false flags and -1 for the icon.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleView);
        if(typedArray != null) {
            // Reads by position in the TitleView styleable array. Position 4 is the title, 1 and 0
            // are the right-text and right-icon visibility flags, 3 is the right text, and 2 is
            // the icon resource.
            mTitleText = typedArray.getString(4);
            mTvTitle.setText(mTitleText);

            mIs_right_text = typedArray.getBoolean(1, false);
            // Only a true flag changes visibility. When it is false the view keeps whatever
            // visibility the inflated layout gave it.
            if (mIs_right_text) {
                mTvRight.setVisibility(VISIBLE);
            }

            mIs_right_img = typedArray.getBoolean(0, false);
            if (mIs_right_img) {
                mIvRight.setVisibility(VISIBLE);
            }

            mRight_text = typedArray.getString(3);
            mTvRight.setText(mRight_text);

            // -1 marks "no icon given", so the layout's own image is left in place unless a real
            // resource id was supplied.
            int resourceId = typedArray.getResourceId(2, -1);
            if (resourceId != -1) {
                mIvRight.setImageResource(resourceId);
            }

            // Recycling returns the array to the framework pool; it must not be read after this
            // line.
            typedArray.recycle();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mImgBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);

    }

    public void setTitle(String text) {
        mTvTitle.setText(text);
    }

    /**
     * Unlike setTitle, this setter rejects null with IllegalArgumentException instead of clearing
     * the text.
     */
    public void setTvRight(String right_text) {
        if (right_text == null) {
            throw new IllegalArgumentException("参数不能为null");
        } else {
            mTvRight.setText(right_text);
        }
    }

    public void setIvRight(int resourceId) {
        mIvRight.setImageResource(resourceId);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the hidden view takes no space in the bar's
     * layout.
     */
    public void setRightTextVisible(boolean visible) {
        if (visible) {
            mTvRight.setVisibility(VISIBLE);
        } else {
            mTvRight.setVisibility(GONE);
        }
    }

    public void setRightImageVisible(boolean visible) {
        if (visible) {
            mIvRight.setVisibility(VISIBLE);
        } else {
            mIvRight.setVisibility(GONE);
        }
    }

}
