package com.sybelio.library.checknetwork;

/**
 * 底部选项弹窗的点击，参数为选中的位置
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
