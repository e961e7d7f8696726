/*
 * Full-screen two-column picker over a dimmed backdrop: the left (class) column and the right
 * (semester) column each have their own adapter over ItemBean rows. Selection state lives in each
 * bean's clicked flag and in the adapter's clickedIndex, which updateData rebuilds from those
 * flags. A left tap moves the left highlight and reports both indexes. A right tap moves its
 * highlight and reports both indexes, and when a listener is set it also closes the popup.
 * Backdrop taps dismiss the popup, and reset clears both selections.
 */
package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.component.drawable.Divider;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelSelectPopupWindow extends PopupWindow {


    public interface OnItemClickListener {
        /**
         * Either index is -1 while its column has nothing selected.
         */
        void onItemClicked(int classIndex, int semesterIndex);
    }


    /**
     * Row model. clicked is the selection flag that the adapters read on bind and on updateData,
     * and that they change on taps.
     */
    public static class ItemBean {

        private String content;
        private int itemId;
        private boolean clicked;

        public ItemBean() {
        }

        public ItemBean(String content) {
            this.content = content;
        }

        /**
         * Equal when content and itemId both match. clicked is ignored. The other bean's content
         * must be non-null, or getContent().equals throws.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof ItemBean) {
                ItemBean bean = (ItemBean) object;
                if (bean.getContent().equals(this.content) && bean.getItemId() == this.itemId) {
                    return true;
                }
            }
            return false;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }

    /**
     * Row view: text that fills the row height and is vertically centered, optionally followed by
     * a 1dp divider indented like the text.
     */
    private class InnerView extends LinearLayout {

        TextView textView;
        boolean showDivider;

        public InnerView(Context context, boolean showDivider) {
            super(context);
            this.showDivider = showDivider;
            initView();
        }

        private void initView() {
            setOrientation(VERTICAL);
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Zero height with weight 1 lets the text take whatever height the row has left after
            // the divider.
            LayoutParams textViewLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            textViewLp.weight = 1.0f;
            textViewLp.leftMargin = ResourcesManager.instance().dipToPx(15);
            textViewLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(textViewLp);
            // The size is given in pixels computed by dipToPx(14).
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));
            addView(textView);
            if (showDivider) {
                Divider divider = new Divider(context);
                LayoutParams dividerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(1));
                dividerLp.leftMargin = ResourcesManager.instance().dipToPx(15);
                divider.setLayoutParams(dividerLp);
                divider.setColor(Color.parseColor("#F4F4F4"));
                addView(divider);
            }
        }
    }

    private class InnerViewHolder extends RecyclerView.ViewHolder {

        InnerView innerView;

        public InnerViewHolder(InnerView itemView) {
            super(itemView);
            this.innerView = itemView;
        }
    }

    private Context context;
    /**
     * Both colours stay 0, fully transparent, until their setters run. A change made after rows
     * are bound shows only on the next rebind.
     */
    private int levelNormalTextColor;
    private int levelSelectedTextColor;
    private LinearLayout rootLayout;
    private RecyclerView classRecyclerView;
    private ClassAdapter classAdapter;
    private RecyclerView semesterRecyclerView;
    private SemesterAdapter semesterAdapter;
    private OnItemClickListener itemClickListener;
    private IObserver observer;

    public MultiLevelSelectPopupWindow(Context context, IObserver observer) {
        super(context);
        this.context = context;
        this.observer = observer;
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    /**
     * Clears the selection in both columns. The cleared flags are on the beans themselves, so a
     * later update with the same bean objects shows no selection.
     */
    public void reset() {
        classAdapter.resetIndex();
        semesterAdapter.resetIndex();
    }

    public void setLevelNormalTextColor(int color) {
        this.levelNormalTextColor = color;
    }

    public void setLevelSelectedTextColor(int color) {
        this.levelSelectedTextColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null list leaves its column as it was, so one column can be refreshed alone, for example
     * update(null, semesters) after a left tap.
     */
    public void update(List<ItemBean> classBeans, List<ItemBean> semesterBeans) {
        if (classBeans != null) {
            classAdapter.updateData(classBeans);
        }
        if (semesterBeans != null) {
            semesterAdapter.updateData(semesterBeans);
        }
    }

    private void initView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.parseColor("#4D000000"));
        // Rows have their own click listeners, so this handles taps that reach rootLayout itself.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        classRecyclerView = new RecyclerView(context);
        classRecyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        classRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Zero width with weight 1 splits the row evenly between the two columns.
        LinearLayout.LayoutParams classRecyclerViewLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        classRecyclerViewLp.weight = 1.0f;
        classRecyclerView.setLayoutParams(classRecyclerViewLp);
        classAdapter = new ClassAdapter();
        classRecyclerView.setAdapter(classAdapter);
        semesterRecyclerView = new RecyclerView(context);
        semesterRecyclerView.setBackgroundColor(Color.WHITE);
        semesterRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        LinearLayout.LayoutParams semesterRecyclerViewLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        semesterRecyclerViewLp.weight = 1.0f;
        // both lists share the class list's layout params
        semesterRecyclerView.setLayoutParams(classRecyclerViewLp);
        semesterAdapter = new SemesterAdapter();
        semesterRecyclerView.setAdapter(semesterAdapter);
        rootLayout.addView(classRecyclerView);
        rootLayout.addView(semesterRecyclerView);
        setContentView(rootLayout);
    }

    private class ClassAdapter extends RecyclerView.Adapter<InnerViewHolder> implements View.OnClickListener {

        private List<ItemBean> items = new ArrayList<>();
        private int clickedIndex = -1;

        public int getClickedItem() {
            return clickedIndex;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder carries the row position. The new row is flagged
            // before the old one is cleared, so tapping the selected row keeps it selected.
            // Example: with clickedIndex 2, a tap on row 4 flags row 4, clears row 2 and reports 4
            // with the current semester index. The popup stays open, unlike after a right tap.
            int index = (int) v.getTag();
            items.get(index).setClicked(true);
            if (clickedIndex != -1 && clickedIndex != index) {
                items.get(clickedIndex).setClicked(false);
            }
            clickedIndex = index;


            if (itemClickListener != null) {
                // The semester index is whatever the right column holds now, or -1 if nothing is
                // selected there.
                itemClickListener.onItemClicked(classAdapter.getClickedItem(), semesterAdapter.getClickedItem());
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Does nothing when nothing is selected. Otherwise clickedIndex must still lie within
         * items.
         */
        public void resetIndex() {
            if (clickedIndex != -1) {
                items.get(clickedIndex).setClicked(false);
                clickedIndex = -1;
                notifyDataSetChanged();
            }
        }

        /**
         * Bean references are shared with the caller, so the clicked flags that taps set also show
         * on the caller's beans.
         */
        public void updateData(List<ItemBean> datas) {
            if (datas != null) {
                items.clear();
                items.addAll(datas);
                // Rebuilds clickedIndex from the incoming flags. Flags of [false, true, true] give
                // 1.
                findClickedIndex(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            ItemBean bean = items.get(position);
            // onClick reads this position tag back to find the bean.
            holder.innerView.setTag(position);
            holder.innerView.textView.setText(bean.getContent());
            // A selected left row turns white, like the right column. Other rows are transparent
            // over the grey list.
            if (bean.isClicked()) {
                holder.innerView.setBackgroundColor(Color.WHITE);
                holder.innerView.textView.setTextColor(levelSelectedTextColor);
            } else {
                holder.innerView.setBackgroundColor(Color.TRANSPARENT);
                holder.innerView.textView.setTextColor(levelNormalTextColor);
            }
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Left rows are built without a divider.
            InnerView classView = new InnerView(parent.getContext(), false);
            classView.setOnClickListener(this);
            // Fixed row height of dipToPx(44.5f), the same in both columns.
            classView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44.5f)));
            InnerViewHolder classViewHolder = new InnerViewHolder(classView);
            return classViewHolder;
        }

        /**
         * Takes the first clicked bean. If none is marked, clickedIndex becomes -1.
         */
        private void findClickedIndex(List<ItemBean> items) {
            clickedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isClicked()) {
                    clickedIndex = i;
                    break;
                }
            }
        }
    }

    private class SemesterAdapter extends RecyclerView.Adapter<InnerViewHolder> implements View.OnClickListener {

        private List<ItemBean> items = new ArrayList<>();
        private int clickedIndex = -1;

        public int getClickedItem() {
            return clickedIndex;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Unlike the left column, both indexes are checked against items.size() before use. A
            // tag beyond the list only records the click for analytics.
            int index = (int) v.getTag();
            if (items.size() > index) {
                items.get(index).setClicked(true);
                if (clickedIndex != -1 && clickedIndex != index && items.size() > clickedIndex) {
                    items.get(clickedIndex).setClicked(false);
                }
                clickedIndex = index;

                // The popup closes only when a listener is set. Without one, the highlight moves
                // and the popup stays open.
                if (itemClickListener != null) {

                    itemClickListener.onItemClicked(classAdapter.getClickedItem(), semesterAdapter.getClickedItem());
                    dismiss();
                }
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Same behaviour and precondition as the left column's resetIndex.
         */
        public void resetIndex() {
            if (clickedIndex != -1) {
                items.get(clickedIndex).setClicked(false);
                clickedIndex = -1;
                notifyDataSetChanged();
            }
        }

        public void updateData(List<ItemBean> datas) {
            if (datas != null) {
                items.clear();
                items.addAll(datas);
                findClickedIndex(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            ItemBean bean = items.get(position);
            holder.innerView.setTag(position);
            holder.innerView.textView.setText(bean.getContent());
            // Right rows show selection through text colour only. Their background stays
            // transparent.
            if (bean.isClicked()) {
                holder.innerView.textView.setTextColor(levelSelectedTextColor);
            } else {
                holder.innerView.textView.setTextColor(levelNormalTextColor);
            }
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // true adds the divider under each right-column row.
            InnerView classView = new InnerView(parent.getContext(), true);
            classView.setBackgroundColor(Color.TRANSPARENT);
            classView.setOnClickListener(this);
            classView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44.5f)));
            InnerViewHolder classViewHolder = new InnerViewHolder(classView);
            return classViewHolder;
        }

        /**
         * Same first-flagged rule as the left column: flags of [true, false, true] give 0, and no
         * flag gives -1.
         */
        private void findClickedIndex(List<ItemBean> items) {
            clickedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isClicked()) {
                    clickedIndex = i;
                    break;
                }
            }
        }
    }
}
