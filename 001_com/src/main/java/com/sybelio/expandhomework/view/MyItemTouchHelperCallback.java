/*
 * Drag-to-reorder behavior for a RecyclerView whose adapter is an EPHMediaAdapter. Items drag in
 * four directions in a grid and only vertically otherwise, and swiping is disabled. onMove
 * reorders the adapter's backing list and reports the move. The selected item is scaled up while
 * dragged and back to normal in clearView.
 */
package com.sybelio.expandhomework.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.expandhomework.adapter.EPHMediaAdapter;
import com.sybelio.expandhomework.bean.MediaItem;

import java.util.ArrayList;
import java.util.Collections;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restores the 1.1 scale applied in onSelectedChanged once the drag or interaction ends.
        viewHolder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        super.clearView(recyclerView, viewHolder);
    }

    // 该方法用来设置拖拽方向和侧滑方向，拖拽对应onMove回调方法，侧滑对应onSwiped回调方法
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) { // GridLayoutManger只支持上下左右拖拽
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are 0, so onSwiped is never triggered.
            return makeMovementFlags(dragFlag, 0);
        } else { //其他只支持上下拖拽，不支持侧滑
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlag, 0);
        }
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition(); //起始位置
        int toPosition = target.getAdapterPosition(); //拖拽结束的位置
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any other adapter type throws ClassCastException; the swaps are applied to the list
        // getListData returns.
        ArrayList<MediaItem> mediaList = ((EPHMediaAdapter)adapter).getListData();
        // Adjacent swaps shift the items in between, like a remove and insert. For example, moving
        // from 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mediaList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mediaList, i, i - 1);
            }
        }
        // A position-only notification matching the swaps, so the adapter animates the move
        // without rebinding.
        adapter.notifyItemMoved(fromPosition, toPosition);//通知数据位置变化
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    /**
     * Empty because getMovementFlags grants no swipe direction.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag start scales the item; the idle state passes a null holder and skips this
        // branch.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
