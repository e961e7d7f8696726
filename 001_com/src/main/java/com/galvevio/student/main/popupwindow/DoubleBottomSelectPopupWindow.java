/*
 * Two-column picker built on the bottom popup: two TimeSelectView columns sit side by side in the
 * base container, each showing the titles of its own SelectBean list. The caller sets both lists
 * and, optionally, starting indexes. On confirm, the index selected in each view is mapped back to
 * the bean at that position in its list, and both index and bean pairs go to the
 * OnConfirmListener.
 */
package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.bean.SelectBean;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.component.TimeSelectView;

import java.util.ArrayList;
import java.util.List;

public class DoubleBottomSelectPopupWindow<T extends SelectBean> extends AbstractBottomSelectPopupWindow {

    public interface OnConfirmListener<T> {
        void onConfirm(int leftIndex, T leftBean, int rightIndex, T rightBean);
    }

    private List<T> leftList;
    private List<T> rightList;

    private OnConfirmListener confirmListener;

    private TimeSelectView leftView;
    private TimeSelectView rightView;

    public DoubleBottomSelectPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initContentViews() {
        leftView = new TimeSelectView(context);
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(150), ViewGroup.LayoutParams.WRAP_CONTENT);

        leftView.setPadding(ResourcesManager.instance().dipToPx(50), 0, 0, 0);
        leftView.setLayoutParams(leftLp);
        rightView = new TimeSelectView(context);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(150), ViewGroup.LayoutParams.WRAP_CONTENT);
        rightView.setPadding(ResourcesManager.instance().dipToPx(50), 0, 0, 0);
        rightView.setLayoutParams(rightLp);

        container.addView(leftView);
        container.addView(rightView);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm2() {
        // Nothing is reported unless a listener and both lists are present. The base class still
        // dismisses the popup after this returns.
        if (confirmListener == null || leftList == null || rightList == null) {
            return;
        }
        int leftSelectIndex = leftView.getSelectedIndex();
        int rightSelectIndex = rightView.getSelectedIndex();
        // The indexes come from the views, so they must fall within the lists. For example, a
        // right index of 3 against a three-item rightList makes List.get throw.
        T leftBean = leftList.get(leftSelectIndex);
        T rightBean = rightList.get(rightSelectIndex);
        confirmListener.onConfirm(leftSelectIndex, leftBean, rightSelectIndex, rightBean);
    }

    public List<T> getLeftList() {
        return leftList;
    }

    public OnConfirmListener getOnConfirmListener() {
        return confirmListener;
    }

    public List<T> getRightList() {
        return rightList;
    }

    public void setLeftIndex(int index) {
        leftView.setSelectedIndex(index);
    }

    /**
     * Titles are added in list order, so view index i maps back to leftList.get(i). A null list
     * throws in the loop.
     */
    public void setLeftList(List<T> leftList) {
        this.leftList = leftList;
        List<String> datas = new ArrayList<>();
        for (T data : leftList) {
            datas.add(data.getTitle());
        }
        leftView.setDatas(datas);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setRightIndex(int index) {
        rightView.setSelectedIndex(index);
    }

    /**
     * Same mapping as setLeftList, applied to the right view.
     */
    public void setRightList(List<T> rightList) {
        this.rightList = rightList;
        List<String> datas = new ArrayList<>();
        for (T data : rightList) {
            datas.add(data.getTitle());
        }
        rightView.setDatas(datas);
    }

}
