/*
 * Gives every RecyclerView item left, right and bottom offsets of space, and adds top space only
 * to the item at layout position 0, so the other items in the first row get no top offset.
 */
package cn.welnovel.lhzm.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends  RecyclerView.ItemDecoration{

    private int spaceCount ; //这是一行有几列
    private int space;

    public GridSpacingItemDecoration(int space, int spaceCount){
        this.space = space;
        this.spaceCount = spaceCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Layout position rather than adapter position decides which item gets the top space.
        if(parent.getChildLayoutPosition(view) == 0)
            outRect.top = space;
        else
            outRect.top = 0;
    }
}
