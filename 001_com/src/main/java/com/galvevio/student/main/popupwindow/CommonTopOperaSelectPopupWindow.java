/*
 * Full-screen dropdown popup that lists SelectBean titles in a vertical RecyclerView over a dimmed
 * backdrop and highlights one of them as selected. update passes a selected bean and a list to the
 * inner SelectAdapter, which copies the list and redraws. Each row is an ItemView that shows its
 * bean's title, plus a check icon when that bean is the selected one. Tapping a row records the
 * new selection, notifies the OnSelectListener and dismisses the popup. Tapping the backdrop
 * around the list only dismisses it.
 */
package com.galvevio.student.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.bean.SelectBean;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTopOperaSelectPopupWindow<T extends SelectBean> extends PopupWindow implements SszViewContract {


    /**
     * Called from a row tap with the bean that row was last bound to.
     */
    public interface OnSelectListener<T> {
        void onSelected(T bean);
    }



    private Context context;

    private FrameLayout root;
    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    private OnSelectListener<T> selectListener;

    public CommonTopOperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        // ColorDrawable(0) is fully transparent, so only root's tint shows. The window fills the
        // screen, which lets root's click handler catch taps below the list.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        initComponent();
        initListener();
    }

    @Override
    public void initComponent() {
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // #4D000000 is black with partial alpha, so it dims whatever lies beneath, outside the
        // list.
        root.setBackgroundColor(Color.parseColor("#4D000000"));
        recyclerView = new RecyclerView(context);
        // WRAP_CONTENT height keeps the list at the top of the FrameLayout and leaves the rest of
        // root exposed to its dismiss click.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectAdapter();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        setContentView(root);
    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void initListener() {
        // Rows have their own click listeners, so this fires only for taps that land on root
        // itself.
        root.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initTheme() {

    }

    /**
     * Empties the rows but keeps selectedBean. A later update with a non-null list fills them
     * again.
     */
    public void reset() {
        adapter.clear();
    }

    /**
     * The adapter's select calls this listener with the tapped bean before the redraw.
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A null datas keeps the current rows but still replaces the selection. For example, update(b,
     * null) just moves the highlight to b among the existing rows.
     */
    public void update(T select, List<T> datas) {
        adapter.update(select, datas);
    }

    /**
     * Keeps its own list of the caller's beans, so adding to or removing from the caller's list
     * shows nothing until the next update.
     */
    class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<T> items = new ArrayList<>();
        private T selectedBean;

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ItemView itemView = itemViewHolder.itemView;
            // Recycled rows are rebound here, and ItemView recomputes its highlight from
            // selectedBean each time.
            itemView.update(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemView itemView = new ItemView(context);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        }

        /**
         * Reached from a row tap. The listener runs before the redraw, and the tap handler
         * dismisses the popup afterwards.
         */
        public void select (T selectedBean) {
            this.selectedBean = selectedBean;
            if (selectListener != null) {
                selectListener.onSelected(this.selectedBean);
            }
            notifyDataSetChanged();
        }

        public void update(T selectedBean, List<T> datas) {
            this.selectedBean = selectedBean;
            if (datas != null) {
                items.clear();
                items.addAll(datas);
            }
            notifyDataSetChanged();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private ItemView itemView;

            public ItemViewHolder(ItemView itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        /**
         * Fixed-height row: the title on the left takes the spare width, the check icon sits on
         * the right, and a divider runs below.
         */
        class ItemView extends LinearLayout implements SszViewContract{

            private TextView textView;
            private ImageView iconView;
            private T bean;

            public ItemView(Context context) {
                super(context);
                // initComponent must come first because initTheme colours the textView and
                // iconView it creates.
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            public ImageView getIcon() {
                return iconView;
            }

            public TextView getText() {
                return textView;
            }

            @Override
            public void initComponent() {
                setOrientation(VERTICAL);
                LinearLayout root = new LinearLayout(getContext());
                root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(49)));
                textView = new TextView(getContext());
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewLp.gravity = Gravity.CENTER_VERTICAL;
                textViewLp.weight = 1;
                textViewLp.setMargins(ResourcesManager.instance().dipToPx(15),0,0,0);
                textView.setLayoutParams(textViewLp);
                textView.setIncludeFontPadding(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                iconView = new ImageView(getContext());
                LinearLayout.LayoutParams iconViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconViewLp.gravity = Gravity.CENTER_VERTICAL;
                iconViewLp.leftMargin = iconViewLp.rightMargin = ResourcesManager.instance().dipToPx(15);
                iconView.setLayoutParams(iconViewLp);

                root.addView(textView);
                root.addView(iconView);
                addView(root);
                addView(createDivider());

            }

            @Override
            public void initLanguage() {

            }

            @Override
            public void initListener() {
                setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // bean is whatever update last bound to this row. select notifies the
                        // listener, then the popup closes.
                        select(bean);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public void initTheme() {
                setBackgroundColor(Color.WHITE);
                textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                iconView.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_choose_hook));
            }

            /**
             * Selection is by reference, not equals, so a bean with the same content held in a
             * different instance stays plain. If selectedBean is the same object as the second
             * item, only that row gets the primary colour and a visible icon; every other row gets
             * the sub colour and a GONE icon.
             */
            public void update(T bean) {
                this.bean = bean;
                if (bean != null) {
                    textView.setText(bean.getTitle());
                }
                if (selectedBean != null && this.bean != null && selectedBean == this.bean) {
                    textView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    iconView.setVisibility(VISIBLE);
                } else {
                    textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    iconView.setVisibility(GONE);
                }
            }

            private View createDivider() {
                View divider = new View(getContext());
                // The height of 1 is in raw pixels.
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
                return divider;
            }
        }
    }
}
