/*
 * Shows one selectable package option. init inflates the layout into this RelativeLayout and keeps
 * its price, discount, two label and check views; callers then fill the texts through the setters
 * and switch the look with setCheckStatus. Each setter only touches a view that was found, so
 * after the one-argument constructor, which does not call init, every setter does nothing.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

public class CloudSetmealItemView extends RelativeLayout {

    private TextView price;
    private TextView discount;
    private TextView labelLeft;
    private TextView labelRight;
    private ImageView check;
    private RelativeLayout packageBg;
    /**
     * Kept for the color lookups in setCheckStatus.
     */
    private Context context;


    public CloudSetmealItemView(Context context) {
        super(context);
    }

    public CloudSetmealItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudSetmealItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With attachToRoot set to true, the layout is added as a child of this view, and the
        // lookups below search from there.
        View v = LayoutInflater.from(context).inflate(R.layout.view_cloud_package, this, true);
        packageBg = (RelativeLayout) v.findViewById(R.id.package_bg);
        price = (TextView) v.findViewById(R.id.price);
        discount = (TextView) v.findViewById(R.id.discount);
        labelLeft = (TextView) v.findViewById(R.id.label_left);
        labelRight = (TextView) v.findViewById(R.id.label_right);
        check = (ImageView) v.findViewById(R.id.check);
    }

    /**
     * The SPANNABLE buffer type keeps any spans on the text, so differently styled parts of the
     * price stay styled.
     */
    public void setPrice(SpannableString price){
        if(this.price != null){
            this.price.setText(price, TextView.BufferType.SPANNABLE);
        }
    }

    public void setPrice(String price){
        if(this.price != null){
            this.price.setText(price);
        }
    }

    /**
     * Selected shows the filled background, white price and discount text and the check icon;
     * unselected goes back to the black background with black and grey text and hides the check.
     */
    public void setCheckStatus(boolean isCheck){
        if(packageBg != null){
            packageBg.setBackgroundResource(isCheck ? R.drawable.shape_dbaf61_r6_bg : R.drawable.shape_black_r6_bg);
        }
        if(price != null){
            price.setTextColor(context.getResources().getColor(isCheck ?
                    R.color.white : R.color.black));
        }
        if(discount != null){
            discount.setTextColor(context.getResources().getColor(isCheck ?
                    R.color.white : R.color.color_999999));
        }
        if(check != null){
            check.setVisibility(isCheck ? VISIBLE : GONE);
        }
    }

    /**
     * An empty discount hides the view with INVISIBLE, which keeps its space in the row, while the
     * two labels below use GONE, which gives their space up.
     */
    public void setDiscount(String content){
        if(discount != null && StringUtil.unEmpty(content)){
            discount.setText(content);
            discount.setVisibility(VISIBLE);
        }else if(discount != null){
            discount.setVisibility(INVISIBLE);
        }
    }

    public void setLabelLeft(String content){
        if(labelLeft != null && StringUtil.unEmpty(content)){
            labelLeft.setText(content);
            labelLeft.setVisibility(VISIBLE);
        }else if(labelLeft != null){
            labelLeft.setVisibility(GONE);
        }
    }

    public void setLabelRight(String content){
        if(labelRight != null && StringUtil.unEmpty(content)){
            labelRight.setText(content);
            labelRight.setVisibility(VISIBLE);
        }else if(labelRight != null){
            labelRight.setVisibility(GONE);
        }
    }

}
