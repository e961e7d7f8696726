/*
 * Backs a RecyclerView with a flat list of beans: tips rows, question title rows, and item rows
 * that each show up to three student answers. A title row owns the run of ItemsBean rows directly
 * below it, and tapping the title flips their visibility. Hidden rows stay in the list but shrink
 * to zero size, so positions never shift. update replaces the whole list, but first records each
 * title's expanded state by question id and then reapplies it, so a reload keeps what was open.
 * Tapping an answer sends message 3501 with its answer id, and image loads report their details
 * through message 4000.
 */
package com.galvevio.student.main.screen.smallteacher;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SszBaseControllerListener;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TIPS = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEMS = 2;


    /**
     * The order of beans matters: a title's answer rows are the ItemsBean entries that follow it,
     * up to the next bean of another type.
     */
    private List<IBean> beans = new ArrayList<>();
    /**
     * Both lists are filled only by saveExpandState and read only by syncExpandState, during
     * update.
     */
    private List<String> expandedIds = new ArrayList<>();
    private List<String> collapsedIds = new ArrayList<>();
    private Context context;
    /**
     * Receives every outgoing message: 3501 for answer taps and 4000 for image load reports.
     */
    private IObserver observer;

    public TaskDetailAdapter(Context context, IObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any bean that is neither a TipsBean nor a TitleBean gets the items view type, and its
        // binding casts it to ItemsBean.
        IBean bean = beans.get(position);
        if (bean instanceof TipsBean) {
            return VIEW_TYPE_TIPS;
        } else if (bean instanceof TitleBean) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEMS;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final IBean bean = beans.get(position);
        // The holder type decides the cast, so the bean at position must match the view type that
        // created the holder.
        if (viewHolder instanceof TopTipsViewHolder) {
            TopTipsViewHolder topTipsViewHolder = (TopTipsViewHolder) viewHolder;
            TipsBean tipsBean = (TipsBean) bean;
            topTipsViewHolder.tipsView.setText(tipsBean.getTips());
        } else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            final TitleBean titleBean = (TitleBean) bean;
            // The triangle points down (0°) when the title is expanded and is turned -90° when it
            // is collapsed.
            if (titleBean.isExtended()) {
                titleViewHolder.triangleView.setRotation(0.0F);
            } else {
                titleViewHolder.triangleView.setRotation(-90.0F);
            }

            int questionNumber = titleBean.getQuestionNumber();
            int questionScore = titleBean.getQuestionScore();
            // The number and score are ints formatted with %s. For example, question 3 worth 10
            // points gives "第3题（共10分）".
            titleViewHolder.titleView.setText(String.format("第%s题（共%s分）", questionNumber, questionScore));
            titleViewHolder.markNumberView.setText(titleBean.getInformation());

            // Binding re-enables the row, which ends the disabled period started by a tap below.
            titleViewHolder.itemView.setEnabled(true);
            final TitleViewHolder finalTitleViewHolder = titleViewHolder;
            titleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    boolean isNotice = false;
                    // Walks forward from the row after the title while the beans are ItemsBean.
                    // For example, with a title at 2, items at 3 and 4, and another title at 5,
                    // rows 3 and 4 are flipped and the walk stops at 5. A title with no items
                    // after it changes nothing.
                    int j = position + 1;
                    while (j < beans.size()) {
                        IBean iBean = beans.get(j);
                        if (iBean instanceof ItemsBean) {
                            isNotice = true;
                            ItemsBean itemsBean = (ItemsBean) iBean;

                            // The title's expanded flag follows each row it flips, so the last row
                            // in the run decides the final arrow direction.
                            titleBean.setExtended(!itemsBean.isVisible());
                            itemsBean.setVisible(!itemsBean.isVisible());
                            notifyItemChanged(j);
                            j++;
                        } else {
                            break;
                        }
                    }
                    // Once at least one row has been toggled, the title is disabled. It stays
                    // disabled until notifyItemChanged(position) rebinds it and re-enables it,
                    // which blocks repeated taps in between.
                    if (isNotice) {
                        finalTitleViewHolder.itemView.setEnabled(false);
                        notifyItemChanged(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (viewHolder instanceof ItemsViewHolder) {
            ItemsViewHolder itemsViewHolder = (ItemsViewHolder) viewHolder;
            ItemsBean itemsBean = (ItemsBean) bean;
            // Size and visibility are set before the content, so a collapsed row still holds
            // current answer data when it is expanded later.
            itemsViewHolder.setVisibility(itemsBean.isVisible());
            itemsViewHolder.update(itemsBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            // The tips row is a bare TextView built in code, not inflated; TopTipsViewHolder gives
            // it its style and layout params.
            case VIEW_TYPE_TIPS:
                TextView textView = new TextView(context);
                viewHolder = new TopTipsViewHolder(textView);
                break;
            case VIEW_TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.screen_small_teacher_task_detail_title_view, viewGroup, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case VIEW_TYPE_ITEMS:
                view = LayoutInflater.from(context).inflate(R.layout.screen_small_teacher_task_detail_items_view, viewGroup, false);
                viewHolder = new ItemsViewHolder(view);
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 更新列表
     *
     * @param beans 数据列表
     */
    public void update(List<IBean> beans) {
        // Must run before the list is cleared, because it reads the titles of the old beans to
        // record their state.
        saveExpandState();
        /*
         * 更新数据
         */
        this.beans.clear();
        this.beans.addAll(beans);
        // Reapplies the saved state to the new beans before the redraw, so the new titles and rows
        // show it straight away.
        syncExpandState();
        this.notifyDataSetChanged();
    }

    /**
     * 根据展开状态保存的各个 Title id，同步当前数据列表中各 title 的展开状态
     */
    private void syncExpandState() {
        // Carries the most recent title's expanded state down to the ItemsBean rows that follow
        // it. Rows that come before any title are hidden.
        boolean isVisible = false;
        for (IBean iBean : beans) {
            if (iBean instanceof TitleBean) {
                TitleBean titleBean = (TitleBean) iBean;
                // The collapsed check runs second, so if one id appears in both lists (two old
                // titles sharing an id in different states), collapsed wins. A title whose id is
                // in neither list keeps the expanded value it arrived with.
                if (expandedIds.contains(titleBean.getQuestionId())) {
                    titleBean.setExtended(true);
                }
                if (collapsedIds.contains(titleBean.getQuestionId())) {
                    titleBean.setExtended(false);
                }
                isVisible = titleBean.isExtended();
            }
            if (iBean instanceof ItemsBean) {
                ItemsBean itemsBean = (ItemsBean) iBean;
                itemsBean.setVisible(isVisible);
            }
        }

    }

    /**
     * 保存当前的各题目展开情况
     */
    private void saveExpandState() {
        // Both lists are rebuilt from scratch, so only titles from the list shown just before this
        // update affect the next one.
        expandedIds.clear();
        collapsedIds.clear();
        for (IBean iBean : beans) {
            if (iBean instanceof TitleBean) {
                TitleBean titleBean = (TitleBean) iBean;
                if (titleBean.isExtended()) {
                    expandedIds.add(titleBean.getQuestionId());
                } else {
                    collapsedIds.add(titleBean.getQuestionId());
                }
            }
        }
    }

    public static class TipsBean implements IBean {
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * One question header. extended is the state that the tap handler and syncExpandState keep in
     * step with its answer rows.
     */
    public static class TitleBean implements IBean {
        private int questionNumber;
        private int questionScore;
        private String information;
        private boolean extended = false;
        /**
         * The key used to match a title across reloads in saveExpandState and syncExpandState.
         */
        private String questionId = "";

        public String getInformation() {
            return information;
        }

        @NonNull
        public String getQuestionId() {
            return questionId;
        }

        public boolean isExtended() {
            return extended;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public int getQuestionScore() {
            return questionScore;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public void setInformation(String information) {
            this.information = information;
        }

        public void setQuestionId(@NonNull String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }

        public void setQuestionScore(int questionScore) {
            this.questionScore = questionScore;
        }
    }

    /**
     * 每个题目中三小题的数据
     */
    public static class ItemsBean implements IBean {
        /**
         * Three slots, one per answer view (left, mid, right). A null slot leaves that view blank.
         */
        private SubItemsBean[] subItemsBean = new SubItemsBean[3];

        public SubItemsBean[] getSubItemsBean() {
            return subItemsBean;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setSubItemsBean(SubItemsBean[] subItemsBean) {
            this.subItemsBean = subItemsBean;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * New rows start hidden until syncExpandState copies their title's state onto them.
         */
        private boolean visible = false;

        /**
         * Data for one answer cell. The binding code treats status 0 and 1 specially and shows
         * information for any other status.
         */
        public static class SubItemsBean {
            private String pic;
            private boolean hasAnnotate;
            private int status;
            private String information;
            private String answerId;
            private String studentId;

            public String getAnswerId() {
                return answerId;
            }

            public String getInformation() {
                return information;
            }

            public String getPic() {
                return pic;
            }

            public int getStatus() {
                return status;
            }

            public String getStudentId() {
                return studentId;
            }

            public boolean isHasAnnotate() {
                return hasAnnotate;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            public void setHasAnnotate(boolean hasAnnotate) {
                this.hasAnnotate = hasAnnotate;
            }

            public void setInformation(String information) {
                this.information = information;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }
        }
    }

    public interface IBean {

    }

    class ItemsViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout[] subItemViews;

        private ItemsViewHolder(View view) {
            super(view);
            subItemViews = new RelativeLayout[3];
            subItemViews[0] = view.findViewById(R.id.sub_item_left);
            subItemViews[1] = view.findViewById(R.id.sub_item_mid);
            subItemViews[2] = view.findViewById(R.id.sub_item_right);
        }

        public void setVisibility(boolean visibility) {
            // Collapsing sets the view to GONE and its size to 0 by 0, so the row takes no space
            // but keeps its position. Expanding restores WRAP_CONTENT height and MATCH_PARENT
            // width. The params are set back on the view so the change is applied.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * 更新当前三小题视图
         *
         * @param itemsBean 数据
         */
        public void update(ItemsBean itemsBean) {
            // Fills the three answer cells from the bean's array, reading indexes 0 to 2, so a
            // non-null array needs at least three entries.
            if (itemsBean != null && itemsBean.getSubItemsBean() != null) {
                ItemsBean.SubItemsBean[] itemList = itemsBean.getSubItemsBean();
                SimpleDraweeView pictureView;
                TextView infoView;
                ImageView scoreView;
                TextView annotationView;
                for (int i = 0; i < 3; i++) {
                    if (itemList[i] != null) {
                        final ItemsBean.SubItemsBean subItem = itemList[i];
                        pictureView = subItemViews[i].findViewById(R.id.image_task);
                        infoView = subItemViews[i].findViewById(R.id.text_score);
                        scoreView = subItemViews[i].findViewById(R.id.image_score);
                        annotationView = subItemViews[i].findViewById(R.id.text_annotation);

                        /*
                         * 上报 Fresco 加载的图片信息
                         */
                        SszBaseControllerListener.UploadInfoListener uploadInfoListener = new SszBaseControllerListener.UploadInfoListener() {
                            @Override
                            public void uploadInfo(String picUrl, int width, int height, String cornerInfo, String uid) {
                                Cargo mCargo = Cargo.obtain();
                                mCargo.put(191, picUrl);
                                mCargo.put(193, width);
                                mCargo.put(192, height);
                                mCargo.put(194, cornerInfo);
                                mCargo.put(195, uid);
                                if (observer != null) {
                                    observer.handleMessage(4000, mCargo, null);
                                    mCargo.release();
                                }
                            }
                        };
                        SszBaseControllerListener listener = new SszBaseControllerListener<>(uploadInfoListener);

                        if (subItem != null && subItem.getPic() != null) {
                            // Tells the listener whether Fresco's main disk cache already holds
                            // this picture URL before the load starts.
                            boolean isInCache = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(subItem.getPic()));
                            listener.setHasCache(isInCache);
                        }

                        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setControllerListener(listener)
                                .setUri(subItem.getPic())
                                .build();
                        pictureView.setController(draweeController);
                        // The listener is marked as started and given the URL only after the
                        // controller is attached to the view.
                        listener.setStart(true);
                        listener.setPicUrl(subItem.getPic());
                        /*
                         * 设置是否已添加批注的文字显示
                         */
                        if (subItem.isHasAnnotate()) {
                            annotationView.setVisibility(View.VISIBLE);
                        } else {
                            annotationView.setVisibility(View.INVISIBLE);
                        }
                        /*
                         * 设置状态：0 显示错误图标，1 显示正确图标，其余显示分数信息
                         */
                        if (subItem.getStatus() == 0) {
                            scoreView.setVisibility(View.VISIBLE);
                            infoView.setVisibility(View.INVISIBLE);
                            scoreView.setImageResource(R.mipmap.ic_small_teacher_wrong);
                        } else if (subItem.getStatus() == 1) {
                            scoreView.setVisibility(View.VISIBLE);
                            infoView.setVisibility(View.INVISIBLE);
                            scoreView.setImageResource(R.mipmap.ic_small_teacher_correct);
                        } else {
                            scoreView.setVisibility(View.INVISIBLE);
                            infoView.setVisibility(View.VISIBLE);
                            infoView.setText(subItem.getInformation());
                        }
                        //显示子项并设置点击事件
                        subItemViews[i].setVisibility(View.VISIBLE);
                        subItemViews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Cargo cargo = Cargo.obtain();
                                cargo.put(178, subItem.getAnswerId());
                                // Sends the tapped answer's id under key 178 with message 3501.
                                observer.handleMessage(3501, cargo, null);
                                cargo.release();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // An empty slot keeps its space but is hidden, and its click listener is
                        // removed so a reused cell can't report an earlier answer.
                        subItemViews[i].setVisibility(View.INVISIBLE);
                        subItemViews[i].setOnClickListener(null);
                    }
                }
            }
        }

    }

    /**
     * Styles the code-built tips TextView. It needs its own RecyclerView layout params because it
     * was created without a parent.
     */
    class TopTipsViewHolder extends RecyclerView.ViewHolder {

        private TextView tipsView;

        private TopTipsViewHolder(View view) {
            super(view);
            tipsView = (TextView) view;
            tipsView.setTextColor(Color.parseColor("#878787"));
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The padding is 15dp on the left, 12dp on the top and bottom, and none on the right.
            tipsView.setPadding(ResourcesManager.instance().dipToPx(15F), ResourcesManager.instance().dipToPx(12F), 0, ResourcesManager.instance().dipToPx(12F));
            tipsView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the header views that onBindViewHolder fills: the title text, the information text,
     * and the arrow that is rotated on expand and collapse.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView markNumberView;
        private ImageView triangleView;

        private TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_title);
            markNumberView = view.findViewById(R.id.text_mark_number);
            triangleView = view.findViewById(R.id.image_triangle);
        }
    }
}
