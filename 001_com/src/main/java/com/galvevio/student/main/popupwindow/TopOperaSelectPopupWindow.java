/*
 * Shows a full-screen popup with a vertical single-choice list over a translucent dark backdrop.
 * Callers fill it with setItems, optionally passing the id to mark as selected, and register an
 * OnSelectListener. Tapping a row marks that row's id as selected, reports its id and label to the
 * listener, then dismisses the popup; tapping the exposed backdrop only dismisses it.
 * SelectAdapter owns its own copy of the items plus the selected id, and every change rebinds all
 * rows through notifyDataSetChanged. Each row is an ItemView built in code, with a label and a
 * check icon that is visible only when the row's id equals the selected id.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class TopOperaSelectPopupWindow extends PopupWindow {

    private Context context;

    private RecyclerView recyclerView;
    private SelectAdapter adapter;

    private FrameLayout backgroundFrame;

    private OnSelectListener selectListener;

    /**
     * initViews must run before bindListeners, because bindListeners attaches to the backdrop
     * frame that initViews creates. Being focusable lets the popup take key focus, so the back key
     * can dismiss it.
     */
    public TopOperaSelectPopupWindow(Context context){
        super(context);

        this.context=context;


        // The colour has a zero alpha byte, so this background is fully transparent and the
        // frame's own translucent colour is what shows.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews();
        bindListeners();


    }

    /**
     * Empties the list but keeps the current selected id, so a later setItems(items) still
     * highlights that id if it reappears.
     */
    public void reset(){
        adapter.clear();
    }



    /**
     * Replaces the rows and leaves the selected id unchanged; passing null leaves the list empty.
     */
    public void setItems(List<Model> items){
        adapter.update(items);
    }

    public void setOnSelectListener(OnSelectListener listener){
        selectListener=listener;
    }

    private void initViews(){
        backgroundFrame=new FrameLayout(context);

        backgroundFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // This is black at alpha 0x4D, about 30% opacity, and it dims whatever lies behind the
        // popup.
        backgroundFrame.setBackgroundColor(Color.parseColor("#4D000000"));

        recyclerView=new RecyclerView(context);

        // The list only wraps its content, so the rest of the match-parent frame stays as tappable
        // backdrop below the rows.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        recyclerView.setAdapter(adapter=new SelectAdapter());

        backgroundFrame.addView(recyclerView);

        setContentView(backgroundFrame);
    }

    /**
     * Row clicks are consumed by each ItemView's own listener, so this handler only fires for taps
     * on the backdrop outside the list.
     */
    private void bindListeners() {
        backgroundFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces the rows and the selected id together; a null selectId clears the highlight.
     */
    public void setItems(List<Model> items,String selectId){
        adapter.update(items,selectId);
    }

    class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Model> items=new ArrayList<>();

        /**
         * A null id never matches, because the rows compare using model.id.equals(selectedId), so
         * no row is highlighted.
         */
        private String selectedId=null;

        public SelectAdapter(){
            super();
        }

        public void clear(){
            items.clear();

            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ((ItemViewHolder)holder).item.update(items.get(position),selectedId,position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            ItemView itemView=new ItemView(context);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ItemViewHolder(itemView);
        }

        /**
         * Rebinds every row, so the previously highlighted row loses its colour and icon when the
         * new id is set.
         */
        public void setSelectItem(String id) {
            selectedId=id;
            notifyDataSetChanged();
        }

        /**
         * Each row is a vertical stack of a 49dp horizontal container (label, then icon) and a 1px
         * divider.
         */
        class ItemView extends LinearLayout {

            private TextView textView;

            private ImageView iconView;

            private LinearLayout container;

            private Model model;
            private int position;

            public ItemView(Context context) {
                super(context);
                initLayout();
                applyTheme();
                bindClick();
            }

            private void initLayout() {
                setOrientation(VERTICAL);
                container = new LinearLayout(getContext());
                android.widget.LinearLayout.LayoutParams params = new LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(49));
                container.setLayoutParams(params);

                textView=new TextView(getContext());
                // A zero width with weight 1 lets the label take all the width the icon leaves
                // over, which pushes the icon to the right edge.
                android.widget.LinearLayout.LayoutParams textViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER_VERTICAL;
                textViewParams.weight = 1.0f;
                textViewParams.setMargins(ResourcesManager.instance().dipToPx(15), 0, 0, 0);
                textView.setLayoutParams(textViewParams);
                textView.setIncludeFontPadding(false);
                // The size is converted to pixels first and then applied as PX, so font scaling is
                // not applied a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));



                iconView = new ImageView(getContext());
                android.widget.LinearLayout.LayoutParams iconViewParams = new LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                iconViewParams.gravity = Gravity.CENTER_VERTICAL;
                iconViewParams.rightMargin = iconViewParams.leftMargin = ResourcesManager.instance().dipToPx(15);
                iconView.setLayoutParams(iconViewParams);

                container.addView(textView);
                container.addView(iconView);

                addView(container);
                addView(createDivider());
            }

            /**
             * model is set by update during binding. The selection is recorded before the listener
             * is notified, and the popup is dismissed last.
             */
            private void bindClick() {
                setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSelectItem(model.id);
                    if(selectListener!=null){
                        selectListener.onSelected(model.id,model.label);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            }

            /**
             * These are only the initial colours; update resets the text colour and icon
             * visibility on every bind.
             */
            private void applyTheme() {
                setBackgroundColor(Color.WHITE);
                textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                iconView.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_choose_hook));
            }

            public ImageView getIcon() {
                return iconView;
            }

            public TextView getText() {
                return textView;
            }

            /**
             * model.id must not be null, because equals is called on it. Example: with selectedId
             * "2" and rows "1", "2", "3", only row "2" gets the primary colour and a visible icon,
             * while the other two rows hide the icon with GONE.
             */
            public void update(Model model, String selectedId, int position) {
                this.model = model;
                this.position = position;

                textView.setText(model.label);

                if (model.id.equals(selectedId)) {
                    textView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    iconView.setVisibility(VISIBLE);
                } else {
                    textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    iconView.setVisibility(GONE);
                }
            }

            private View createDivider() {
                View divider = new View(getContext());

                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));

                return divider;

            }

        }

        class ItemViewHolder extends RecyclerView.ViewHolder {


            private ItemView item;

            public ItemViewHolder(ItemView itemView) {
                super(itemView);
                item = itemView;
            }
        }

        /**
         * Copies the caller's list into the adapter's own list, so later changes to the caller's
         * list do not alter the rows. A null argument leaves the list empty.
         */
        public void update(List<Model> items){
            this.items.clear();

            if(items!=null) {
                this.items.clear();
                this.items.addAll(items);
            }


            notifyDataSetChanged();
        }

        public void update(List<Model> items,String selectId){

            selectedId=selectId;

            this.items.clear();

            if(items!=null) {
                this.items.clear();
                this.items.addAll(items);
            }


            notifyDataSetChanged();
        }


    }

    public interface OnSelectListener{
        void onSelected(String id,String label);
    }

    /**
     * The fields are package-private, and ItemView reads id and label directly rather than through
     * the getters.
     */
    public static class Model{
        String id;
        String label;




        public Model(String id,String label){
            this.id=id;
            this.label=label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
