/*
 * Shows another student's medal wall as a screen with an action bar, no bottom bar and a
 * pull-to-refresh RecyclerView as content. On command 204, receiveCommand takes a medal-list bean
 * and a student bean out of the cargo and passes them to ContentView.update. ContentView.update
 * stops the refresh spinner and hands the student and the active medals to MedalWallAdapter. The
 * adapter turns the medals into a list of RowMedals whose first entry stands for a header, a
 * TopView showing avatar, name and count. The header is followed either by one placeholder row
 * shown as EmptyView or by medal rows of up to three shown as MedalListItemView.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.fresco.ProfileDraweeView;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.ArrayList;
import java.util.List;

public class OthersMedalWallScreen extends Screen {
    /**
     * Created lazily by createContentView and reused on later calls; receiveCommand writes to it,
     * so it must exist before command 204 arrives.
     */
    private ContentView contentView;

    private MainActionBar actionBar;

    public OthersMedalWallScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        // Statistic tags reported for this screen.
        return new ScreenStatisticBean("user_screen","others_medal_wall");
    }

    @Override
    protected BottomBar createBottomBar() {
        // Returns null so this screen supplies no bottom bar.
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        if (contentView == null) {
            contentView = new ContentView(getContext());
        }
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(),this);
        actionBar.setTitle("勋章墙");
        return actionBar;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer response) {
        switch (commandId){

            // Cargo keys 52 and 98 carry the medal data and the student, and the casts assume
            // those types. A null medal bean skips the update, but the command still counts as
            // handled.
            case 204:
                GetStudentMedalListBean.DataBean dataBean = (GetStudentMedalListBean.DataBean) cargo.get(52);
                GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean
                        studentBean = (GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean) cargo.get(98);
                if (dataBean != null) {

                    // studentBean is not checked here; the adapter stores it and reads it when the
                    // header binds.
                    contentView.update(studentBean , dataBean.getActiveMedalList());
                }
                return true;
        }
        // Any other command id is reported as not handled.
        return false;
    }

    /**
     * Vertical layout holding a MySwipeRefreshLayout that wraps the RecyclerView; it also serves
     * as the refresh listener.
     */
    class ContentView extends LinearLayout implements SszViewContract , MySwipeRefreshLayout.OnRefreshListener {

        private RecyclerView recyclerView;

        private MySwipeRefreshLayout refreshLayout;

        private MedalWallAdapter adapter;

        public ContentView(Context context) {
            super(context);

            initComponent();
            initTheme();
        }

        @Override
        public void initComponent() {
            recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            recyclerView.setLayoutParams(params);
            // Fixed size lets RecyclerView skip re-measuring itself when items change, since
            // adapter changes don't alter its own size.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MedalWallAdapter();

            recyclerView.setAdapter(adapter);

            refreshLayout = new MySwipeRefreshLayout(getContext());
            LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            refreshLayout.setLayoutParams(refreshLayoutParams);
            refreshLayout.setOnRefreshListener(this);
            // The RecyclerView is the refresh layout's child, so a pull on the list triggers
            // onRefresh.
            refreshLayout.addView(recyclerView, params);

            addView(refreshLayout, refreshLayoutParams);
        }

        @Override
        public void initTheme() {
            int padding = ResourcesManager.instance().dipToPx(12);
            // Pads 12dp on the left, right and bottom and nothing on top, so the header starts at
            // the top edge.
            setPadding(padding , 0 ,padding ,padding);
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void onRefresh() {
            // Only stops the spinner; a pull reloads nothing, and new data arrives only through
            // update.
            refreshLayout.setRefreshing(false);
        }

        public void update(GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean studentBean ,List<MedalItemBean> medals) {
            // Stops any running refresh indicator before the adapter rebuilds its rows.
            refreshLayout.setRefreshing(false);
            adapter.updateData(studentBean ,medals);
        }

        /**
         * Header card built in a FrameLayout from a glow image, a background strip holding name
         * and medal count, and the avatar, all positioned by top margins.
         */
        class TopView extends FrameLayout implements SszViewContract {

            private ProfileDraweeView avatarView;
            private TextView nameText;
            private TextView countText;

            public TopView(Context context) {
                super(context);
                initComponent();
                initTheme();
            }

            @Override
            public void initComponent() {
                ImageView shiningView = new ImageView(getContext());
                shiningView.setImageResource(R.mipmap.others_medal_wall_shining);
                LayoutParams shiningParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90));
                // Glow image is 90dp tall, 9dp from the top, centered across the width.
                shiningParams.topMargin = ResourcesManager.instance().dipToPx(9);
                shiningParams.gravity = Gravity.CENTER_HORIZONTAL;

                avatarView = new ProfileDraweeView(getContext() , observer);

                // Avatar is built with the screen's observer and has click-to-big-profile turned
                // on.
                avatarView.setClickToBigProfile(true);
                FrameLayout.LayoutParams profileParams = new LayoutParams(ResourcesManager.instance().dipToPx(80),ResourcesManager.instance().dipToPx(80));
                profileParams.gravity = Gravity.CENTER_HORIZONTAL;
                // The avatar spans 35dp to 115dp from the top, while nameWrapper starts at 74.5dp,
                // so the avatar overlaps the upper part of the strip.
                profileParams.topMargin = ResourcesManager.instance().dipToPx(35);

                LinearLayout nameWrapper = new LinearLayout(getContext());
                nameWrapper.setGravity(Gravity.CENTER);
                nameWrapper.setOrientation(LinearLayout.VERTICAL);
                nameWrapper.setBackgroundResource(R.mipmap.others_medal_wall_top_bg);
                LayoutParams nameWrapperParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(130));
                nameWrapperParams.topMargin = ResourcesManager.instance().dipToPx(74.5f);

                nameText = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT
                );
                // Name starts 15dp into the 130dp strip, and the count follows 2dp below; the
                // strip centers both.
                params.topMargin = ResourcesManager.instance().dipToPx(15);
                nameWrapper.addView(nameText, params);

                countText = new TextView(getContext());
                LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                countParams.topMargin = ResourcesManager.instance().dipToPx(2);

                nameWrapper.addView(countText , countParams);

                // Add order sets drawing order: the glow at the back, then the strip, then the
                // avatar on top of the strip.
                addView(shiningView, shiningParams);
                addView(nameWrapper, nameWrapperParams);
                addView(avatarView ,profileParams);

            }

            @Override
            public void initTheme() {
                nameText.setTextColor(Color.parseColor("#444444"));
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(28));

                countText.setTextColor(Color.parseColor("#444444"));
                countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

            }

            @Override
            public void initListener() {

            }

            @Override
            public void initLanguage() {

            }

            public void setMedalCount(int count) {
                countText.setText("获得" + count + "枚勋章");
            }

            /**
             * Sets count, avatar and name together, reading from studentBean, so a student must
             * have reached updateData before the header binds.
             */
            public void updateUI(int count ,GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean studentBean) {
                setMedalCount(count);
                avatarView.setImageURI(studentBean.getAvatar());
                nameText.setText(studentBean.getUsername());
            }
        }

        /**
         * Shown in place of medal rows when the student has none: a centered hint text on the
         * rounded list background.
         */
        class EmptyView extends FrameLayout implements SszViewContract {

            private TextView hintText;

            public EmptyView(Context context) {
                super(context);
                initComponent();
                initTheme();
            }

            @Override
            public void initComponent() {
                hintText = new TextView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;

                hintText.setText("Σ( ￣□￣||)~~空空如也");


                addView(hintText, params);
            }

            @Override
            public void initTheme() {
                setBackgroundResource(R.drawable.others_medal_wall_list_bg);
                // Single-argument setTextSize takes sp, unlike the pixel sizes used by the other
                // text in this file.
                hintText.setTextSize(16);
                hintText.setTextColor(Color.parseColor("#444444"));
            }

            @Override
            public void initListener() {

            }

            @Override
            public void initLanguage() {

            }
        }


        /**
         * One item per RowMedals entry; an item's type comes from its position and medalCount, not
         * from the row's contents.
         */
        class MedalWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private static final int TYPE_TOP = 1;
            private static final int TYPE_MEDAL = 2;
            private static final int TYPE_EMPTY = 3;

            /**
             * Student shown in the header, replaced on every updateData call.
             */
            private GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean studentBean;

            /**
             * 20dp bottom padding that closes the card under the last row.
             */
            private int bottomPadding = ResourcesManager.instance().dipToPx(20);

            /**
             * Size of the last non-null medal list; it drives the header count and the choice
             * between empty and medal items.
             */
            private int medalCount = 0;

            /**
             * After updateData, index 0 is the header placeholder with no medals. When medalCount
             * is 0, index 1 is an empty placeholder for EmptyView. Any further entries hold
             * medals.
             */
            private List<RowMedals> rows = new ArrayList<>();

            @Override
            public int getItemCount() {
                // Before any updateData, rows is empty and the list shows nothing, not even the
                // header.
                return rows.size();
            }

            @Override
            public int getItemViewType(int position) {
                // For 5 medals rows is [header, 3, 2]: position 0 is TYPE_TOP, and 1 and 2 are
                // TYPE_MEDAL. For 0 medals rows is [header, empty], giving TYPE_TOP then
                // TYPE_EMPTY.
                if (position == 0) {
                    return TYPE_TOP;
                } else {

                    if (medalCount == 0) {
                        return TYPE_EMPTY;
                    } else {
                        return TYPE_MEDAL;
                    }
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // EmptyViewHolder needs no binding, so only medal and header holders are handled.
                if (viewHolder instanceof MedalViewHolder) {

                    MedalViewHolder holder = (MedalViewHolder) viewHolder;
                    // Position 1 is the first medal row, because position 0 holds the header.
                    holder.medalItem.setupData(position == 1, rows.get(position).medals);

                    // The last row gets the rounded list background and the bottom padding so the
                    // card ends there; other rows get a plain white background.
                    if (position == rows.size() - 1) {
                        holder.medalItem.setBackgroundResource(R.drawable.others_medal_wall_list_bg);
                        holder.medalItem.setPadding(0,0,0,bottomPadding);
                    } else {
                        holder.medalItem.setBackgroundColor(Color.WHITE);
                    }
                } else if (viewHolder instanceof TopViewHolder) {

                    ((TopViewHolder) viewHolder).updateUI(medalCount ,studentBean);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // holder stays null only for a type other than the three this adapter returns.
                RecyclerView.ViewHolder holder = null;
                if (viewType == TYPE_TOP) {

                    TopView topView = new TopView(getContext());
                    topView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    holder = new TopViewHolder(topView);
                } else if (viewType == TYPE_MEDAL){
                    MedalListItemView medalListItemView = new MedalListItemView(getContext() , observer, false);
                    medalListItemView.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT)
                    );
                    holder = new MedalViewHolder(medalListItemView);
                } else if (viewType == TYPE_EMPTY){
                    EmptyView emptyView = new EmptyView(getContext());
                    // Empty view is half the screen height, so the hint stays centered in a large
                    // area.
                    int height = ScreenUtil.getScreenH(getContext()) / 2;
                    emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,height));
                    holder = new EmptyViewHolder(emptyView);
                }
                return holder;
            }

            public void updateData(GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean
            studentBean , List<MedalItemBean> medalItemBeans) {

                // studentBean is replaced even for a null list; in that case rows and medalCount
                // stay as they were and no refresh is triggered.
                this.studentBean = studentBean;
                if (medalItemBeans != null) {

                    int perRow = 3;
                    medalCount = medalItemBeans.size();
                    // Rebuilds from scratch: clears rows, then adds the header placeholder and,
                    // for zero medals, the empty placeholder.
                    rows.clear();
                    rows.add(new RowMedals());
                    if (medalCount == 0) {
                        rows.add(new RowMedals());
                    }
                    // Same split into rows of three as the share card: after the header, 7 medals
                    // give rows of 3, 3 and 1, and 2 medals give one row of 2.
                    if (medalItemBeans.size() <= 3) {
                        perRow = medalItemBeans.size();
                    }

                    int index = 0;

                    while (index < medalItemBeans.size()) {

                        RowMedals rowMedals = new RowMedals();
                        int countInRow = 0;
                        while (countInRow < perRow && index < medalItemBeans.size()) {
                            rowMedals.medals.add(medalItemBeans.get(index));
                            countInRow++;
                            index++;
                        }

                        rows.add(rowMedals);
                    }

                    // Full refresh, because both the row count and the item types can change.
                    notifyDataSetChanged();
                }
            }

            class MedalViewHolder extends RecyclerView.ViewHolder {

                MedalListItemView medalItem;

                public MedalViewHolder(MedalListItemView itemView) {
                    super(itemView);
                    this.medalItem = itemView;
                }
            }

            /**
             * Wraps TopView so onBindViewHolder can pass the count and student through it.
             */
            class TopViewHolder extends RecyclerView.ViewHolder {

                TopView topView;

                public TopViewHolder(TopView topView) {
                    super(topView);
                    this.topView = topView;
                }

                public void updateUI(int count , GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean studentBean) {
                    topView.updateUI(count ,studentBean);
                }
            }

            class EmptyViewHolder extends RecyclerView.ViewHolder{

                EmptyView emptyView;

                public EmptyViewHolder(EmptyView emptyView) {
                    super(emptyView);
                    this.emptyView = emptyView;
                }
            }
        }
    }
}
