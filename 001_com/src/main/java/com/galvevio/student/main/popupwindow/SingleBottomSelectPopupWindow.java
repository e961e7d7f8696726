package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.bean.SelectBean;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.component.TimeSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-column version of DoubleBottomSelectPopupWindow: a wheel of titles with cancel and confirm.
 */
public class SingleBottomSelectPopupWindow<T extends SelectBean> extends AbstractBottomSelectPopupWindow {

    public interface OnConfirmListener<T> {
        void onConfirm(int index, T data);
    }

    private List<T> list;

    private OnConfirmListener<T> confirmListener;

    private TimeSelectView selectView;

    public SingleBottomSelectPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initContentViews() {
        selectView = new TimeSelectView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectView.setLayoutParams(lp);
        container.addView(selectView);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm2() {
        // With no listener or no list, confirm does nothing; the base class still dismisses.
        if (confirmListener == null || list == null) {
            return;
        }
        int selectIndex = selectView.getSelectedIndex();
        confirmListener.onConfirm(selectIndex, list.get(selectIndex));
    }

    public void setSelectIndex(int index) {
        selectView.setSelectedIndex(index);
    }

    /**
     * Titles are copied in list order, so index i in the view matches list.get(i).
     */
    public void setList(List<T> list) {
        this.list = list;
        List<String> datas = new ArrayList<>();
        for (T data : list) {
            datas.add(data.getTitle());
        }
        selectView.setDatas(datas);
    }

    public void setSelectListener(OnConfirmListener<T> confirmListener) {
        this.confirmListener = confirmListener;
    }
}
