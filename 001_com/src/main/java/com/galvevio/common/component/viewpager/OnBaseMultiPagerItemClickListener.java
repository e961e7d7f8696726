/*
 * Callback that receives the position of a clicked pager item.
 */
package com.galvevio.common.component.viewpager;

public interface OnBaseMultiPagerItemClickListener {

    void onClick(int position);

}
