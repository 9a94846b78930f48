/*
 * Callback receiving the clicked item view and its layout position.
 */
package com.library.adapter.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
