/*
 * Callback that receives the adapter position of a clicked row.
 */
package cn.welnovel.lhzm.products.inductor_lamp.view;

public interface OnRecyclerItemClickListener {
    void onItemClick(int position);
}
