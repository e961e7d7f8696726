/*
 * Callback that receives the clicked row's adapter position in a list.
 */
package com.sybelio.library.papercalculaterecognition.manager;

/**
 * 列表条目点击
 */
public interface ListItemClickListener {
    void onItemClick(int position);
}
