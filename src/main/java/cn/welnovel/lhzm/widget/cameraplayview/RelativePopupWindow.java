/*
 * PopupWindow that places its content relative to an anchor view using one vertical and one
 * horizontal position constant. showOnAnchor measures the content and turns the two constants into
 * x/y offsets from the anchor's bottom-left corner. It then passes those offsets to
 * showAsDropDown. A stored title height, set by either setTitleHeight overload, only affects the
 * ALIGN_TOP case.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.core.widget.PopupWindowCompat;

import com.orhanobut.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativePopupWindow extends PopupWindow {

	/**
	 * Defaults to 0, which turns off the ALIGN_TOP shift.
	 */
	private int titleHeight;

	public RelativePopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public RelativePopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativePopupWindow(Context context) {
		super(context);
	}


	public RelativePopupWindow() {
		super();
	}

	public RelativePopupWindow(View contentView) {
		super(contentView);
	}

	public RelativePopupWindow(int width, int height) {
		super(width, height);
	}

	public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public RelativePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	@IntDef({VerticalPosition.CENTER, VerticalPosition.ABOVE, VerticalPosition.BELOW, VerticalPosition.ALIGN_TOP, VerticalPosition.ALIGN_BOTTOM})
	@Retention(RetentionPolicy.SOURCE)
	public @interface VerticalPosition {

		/**
		 * 居中对于锚点
		 */
		int CENTER = 0;
		/**
		 * 显示在锚点上方
		 */
		int ABOVE = 1;
		/**
		 * 显示在下面
		 */
		int BELOW = 2;
		/**
		 * 视图顶部与锚点顶部对齐
		 */
		int ALIGN_TOP = 3;

		/**
		 * 视图底部与锚点底部对齐
		 */
		int ALIGN_BOTTOM = 4;
	}

	@IntDef({HorizontalPosition.CENTER, HorizontalPosition.LEFT, HorizontalPosition.RIGHT, HorizontalPosition.ALIGN_LEFT, HorizontalPosition.ALIGN_RIGHT})
	@Retention(RetentionPolicy.SOURCE)
	public @interface HorizontalPosition {
		/**
		 * 中央锚定的位置
		 */
		int CENTER = 0;
		/**
		 * 出现在左边
		 */
		int LEFT = 1;
		/**
		 * 右边出现
		 */
		int RIGHT = 2;
		/**
		 * 与锚点左边对齐
		 */
		int ALIGN_LEFT = 3;
		/**
		 * 与锚点右边对齐
		 */
		int ALIGN_RIGHT = 4;
	}

	public void showOnAnchor(View anchor, @VerticalPosition int vertPos, @HorizontalPosition int horizPos) {
		showOnAnchor(anchor, vertPos, horizPos, 0, 0);
	}

	/**
	 * x and y are extra pixel offsets added to the computed position. The anchor's measured size
	 * is read, so the anchor must already have been measured. The content is measured without
	 * constraints to get its natural size.
	 */
	public void showOnAnchor(View anchor, @VerticalPosition int vertPos, @HorizontalPosition int horizPos, int x, int y) {
		View contentView = getContentView();
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		int anchorHeight = anchor.getMeasuredHeight();
		int anchorWidth = anchor.getMeasuredWidth();

		// Y在上方或下面对齐:
		switch (vertPos) {
			// Offsets start from the anchor's bottom edge, where showAsDropDown puts the popup's
			// top. With content height 100 and anchor height 40, ABOVE gives y -= 140, which puts
			// the popup's bottom at the anchor's top. CENTER gives y -= 20 + 50 = 70, so both
			// centers line up.
			case VerticalPosition.ABOVE:
				y -= height + anchorHeight;
				break;
			case VerticalPosition.ALIGN_BOTTOM:
				y -= height;
				break;
			case VerticalPosition.ALIGN_TOP:
				// With anchor height 40 and title height 30, the net offset is -40 + 15 = -25.
				y -= anchorHeight;
				// 有标题时向下偏移标题高度的一半
				if (getTitleHeight() > 0) {
					y += getTitleHeight() / 2;
				}

				break;
			case VerticalPosition.CENTER:
				y -= anchorHeight / 2 + height / 2;
				break;
			case VerticalPosition.BELOW:
			default:
				break;
		}
		// Horizontal offsets start from the anchor's left edge. With anchor width 200 and content
		// width 80, CENTER adds 100 - 40 = 60, and ALIGN_RIGHT subtracts 80 - 200, which moves it
		// 120 right. Integer division truncates odd sizes.
		switch (horizPos) {
			case HorizontalPosition.ALIGN_LEFT:
				break;
			case HorizontalPosition.ALIGN_RIGHT:
				x -= width - anchorWidth;
				break;
			case HorizontalPosition.LEFT:
				x -= width;
				break;
			case HorizontalPosition.RIGHT:
				x += anchorWidth;
				break;
			case HorizontalPosition.CENTER:
				x += anchorWidth / 2 - width / 2;
				break;
			default:
				break;
		}

		Logger.d("RelativePopupWindow" + "--" + "showOnAnchor x=" + x + ",y=" + y + ",anchorWidth=" + anchorWidth + ",anchorHeight=" + anchorHeight);
		PopupWindowCompat.showAsDropDown(this, anchor, x, y, 0);
	}

	/**
	 * Measures the title view without constraints, then stores and returns its natural height.
	 */
	public int setTitleHeight(View mTitleView) {
		mTitleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		titleHeight = mTitleView.getMeasuredHeight();
		return titleHeight;
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}

	public int getTitleHeight() {
		return titleHeight;
	}

}
