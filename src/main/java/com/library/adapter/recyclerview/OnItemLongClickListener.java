package com.library.adapter.recyclerview;

import android.view.View;

/**
 * Receives the long-pressed item view and its layout position from BaseViewHolder.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
