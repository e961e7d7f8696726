/*
 * Shows the members of one class as a scrolling list: a header with the school, the class card and
 * a headcount, followed by one row per student with avatar, name and up to three medals. The
 * screen takes two commands from its observer, one carrying the class bean for the title and
 * header and one carrying the student list; they may come in any order, since each updates only
 * its own part. The adapter reuses the single TopView that ContentView builds, so the header keeps
 * what the class command set while the adapter refreshes the count. Tapping a row sends that
 * student back to the observer, and destroying the screen empties the list and the count.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ProfileDraweeView;
import com.galvevio.student.main.screen.medal.MedalIconView;
import com.galvevio.student.main.screen.medal.MedalOmittedView;
import com.galvevio.student.service.net.bean.GetClassesBean;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupStudentsScreen extends Screen {
    /**
     * Built in createContentView and then used by receiveCommand and onDestroy2, so both assume
     * the content view already exists.
     */
    private GroupStudentsScreen.ContentView contentView;

    public GroupStudentsScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen", "user_classmate");
    }

    @Override
    protected ViewGroup createContentView() {
        this.contentView = new GroupStudentsScreen.ContentView(this.getContext());
        return this.contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return new MainActionBar(this.getContext(), this);
    }

    /**
     * Handles two commands, both reading their bean from key 52 of inParams; returns true for them
     * and false for any other command, leaving it unhandled.
     */
    @Override
    public boolean receiveCommand(int command, IContainer inParams, IContainer outParams) {
        switch (command) {
            case 180:
                GetClassesBean.ClassBean classBean = (GetClassesBean.ClassBean) inParams.get(52);
                // A null class bean leaves the title and header as they were.
                if (classBean != null) {
                    this.getMainActionBar().setTitle(classBean.getGroup().getFull_name());
                    this.contentView.update(classBean);
                }
                break;
            case 182:
                // No null check is needed here, because ContentView.update ignores a null bean.
                GetGroupStudentsResultBean.DataBean dataBean = (GetGroupStudentsResultBean.DataBean) inParams.get(52);
                this.contentView.update(dataBean);
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    protected void onDestroy2() {
        // Runs after the base teardown and clears the screen: the headcount goes back to 0, the
        // list scrolls to the top and the student rows are emptied, so a reused screen does not
        // show the previous students.
        super.onDestroy2();
        this.contentView.reset();
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    /**
     * RecyclerView whose first adapter position is the header TopView and whose other positions
     * are student rows; initViews makes the header and the adapter once, and they are kept for the
     * view's lifetime.
     */
    class ContentView extends RecyclerView {
        private ContentView.TopView topView;
        private ContentView.Adapter adapter;

        public ContentView(Context context) {
            super(context);
            this.initViews();
        }

        /**
         * Sets the headcount to 0 on the header right away instead of waiting for the adapter to
         * rebind it; the school name and class card are not cleared.
         */
        public void reset() {
            this.topView.update(0);
            this.scrollToPosition(0);
            this.adapter.clear();
        }

        public void update(GetClassesBean.ClassBean classBean) {
            this.topView.update(classBean);
        }

        private void initViews() {
            this.topView = new ContentView.TopView(this.getContext());
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Orientation 1 is vertical, and the layout is not reversed.
            this.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
            this.addItemDecoration(new ContentView.ItemDecoration());
            this.adapter = new ContentView.Adapter();
            this.setAdapter(this.adapter);
        }

        /**
         * Ignores a null bean or one without a group and keeps the current rows; Adapter.update
         * likewise ignores a null student list.
         */
        public void update(GetGroupStudentsResultBean.DataBean dataBean) {
            if (dataBean != null && dataBean.getGroup() != null) {
                this.adapter.update(dataBean.getGroup().getTeacherStudents());
            }
        }

        /**
         * Position 0 is always the header, so the item count is the number of students plus one
         * and student rows read the list at position minus one: with 3 students there are 4
         * positions, and position 3 binds students.get(2).
         */
        class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private static final int TYPE_TOP = 1;
            private static final int TYPE_ITEM = 2;
            /**
             * The adapter's own list; update copies entries into it instead of keeping the
             * caller's list.
             */
            private List<GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean> students = new ArrayList<>();

            public void clear() {
                this.students.clear();
                this.notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                // The extra position is the header, so an empty list still shows the header with a
                // count of 0.
                return this.students.size() + 1;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binding the header only refreshes the headcount from the list size; the school
                // and class card come from TopView.update(ClassBean).
                if (holder instanceof ContentView.Adapter.TopViewHolder) {
                    ((ContentView.Adapter.TopViewHolder) holder).topView.update(this.students.size());
                } else if (holder instanceof ContentView.Adapter.ItemViewHolder) {
                    ((ContentView.Adapter.ItemViewHolder) holder).item.update(this.students.get(position - 1));
                }

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case TYPE_TOP:
                        // Wraps the one TopView held by ContentView instead of creating a new
                        // view, so the header content set earlier stays across binds.
                        return new ContentView.Adapter.TopViewHolder(ContentView.this.topView);
                    case TYPE_ITEM:
                        return new ContentView.Adapter.ItemViewHolder(ContentView.this.new ItemView(ContentView.this.getContext()));
                    default:
                        // viewType is only TYPE_TOP or TYPE_ITEM, as returned by getItemViewType.
                        return null;
                }
            }

            /**
             * A null list leaves the current rows untouched; otherwise the list is replaced and
             * every position is rebound, including the header's count.
             */
            public void update(List<GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean> students) {
                if (students != null) {
                    this.students.clear();
                    this.students.addAll(students);
                    this.notifyDataSetChanged();
                }

            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? TYPE_TOP : TYPE_ITEM;
            }

            class TopViewHolder extends RecyclerView.ViewHolder {
                ContentView.TopView topView;

                public TopViewHolder(ContentView.TopView view) {
                    super(view);
                    this.topView = view;
                }
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                ContentView.ItemView item;

                public ItemViewHolder(ContentView.ItemView view) {
                    super(view);
                    this.item = view;
                }
            }
        }

        /**
         * One student row, with avatar, name and medal preview from left to right; a click
         * anywhere on the row reports the student bound to it.
         */
        class ItemView extends LinearLayout implements OnClickListener {
            private long studentId;
            private ProfileDraweeView avatarView;
            private TextView nameView;
            private ContentView.PreviewMedalView medalView;
            /**
             * Kept from the last update so onClick can send the full student bean along with its
             * id.
             */
            private GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean student;
            private String label;

            public ItemView(Context context) {
                super(context);
                this.initViews();
                this.setOnClickListener(this);
            }

            private void initViews() {
                this.setBackgroundResource(R.drawable.item_ripple);
                this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(63)));
                // The avatar gets the screen's observer and has its enlarge-on-click mode switched
                // on.
                this.avatarView = new ProfileDraweeView(this.getContext(), observer);
                this.avatarView.setClickToBigProfile(true);
                int avatarSize = ResourcesManager.instance().dipToPx(32);
                LayoutParams lp = new LayoutParams(avatarSize, avatarSize);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = ResourcesManager.instance().dipToPx(15);
                this.avatarView.setLayoutParams(lp);
                this.nameView = new TextView(this.getContext());
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = lp.rightMargin = ResourcesManager.instance().dipToPx(15);
                this.nameView.setLayoutParams(lp);
                // The unit is pixels, since spToPx has already converted the size.
                this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                this.nameView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                this.medalView = new ContentView.PreviewMedalView(this.getContext());
                // With weight 1 below, the medal view takes the rest of the row and holds the
                // medals against its right edge.
                this.medalView.setGravity(Gravity.RIGHT);
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.rightMargin = ResourcesManager.instance().dipToPx(15);
                lp.weight = 1.0F;
                lp.gravity = Gravity.CENTER_VERTICAL;
                this.addView(this.avatarView);
                this.addView(this.nameView);
                this.addView(this.medalView, lp);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sends message 172 to the screen's observer, with the student id under key 97 and
                // the student bean under key 98.
                Cargo out = Cargo.obtain();
                out.put(97, this.studentId);
                out.put(98, this.student);
                observer.handleMessage(172, out, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            /**
             * Expects a non-null bean with a non-null student, because both are dereferenced; the
             * medal count and list go to the preview, which decides how many icons to show.
             */
            public void update(GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean bean) {
                this.student = bean.getStudent();
                this.studentId = bean.getStudentId();
                this.avatarView.setImageURI(bean.getStudent().getAvatar());
                this.nameView.setText(bean.getStudent().getDisplayName());
                this.medalView.update(bean.getMedalCount(), bean.getMedalList());
            }
        }

        /**
         * Shows up to three medal icons, an overflow marker when the student has more than three
         * medals, and a trailing arrow, in that order from left to right.
         */
        class PreviewMedalView extends LinearLayout implements SszViewContract {
            /**
             * Three fixed slots, created in initComponent and reused on each update.
             */
            private MedalIconView[] iconViews = new MedalIconView[3];
            private ImageView arrowView;
            private MedalOmittedView omittedView;

            public PreviewMedalView(Context context) {
                super(context);
                this.initComponent();
                this.initTheme();
                this.initListener();
            }

            /**
             * Hides and blanks all three slots and hides the overflow marker, so a recycled row
             * shows none of the previous student's medal images.
             */
            private void resetIcons() {
                for (int i = 0; i < 3; ++i) {
                    this.iconViews[i].setVisibility(View.GONE);
                    this.iconViews[i].setImageURI("", 3);
                }

                this.omittedView.setVisibility(View.GONE);
            }

            @Override
            public void initComponent() {
                // Each slot is 42 dp square with a 10 dp left margin; its keep-time label uses 5
                // sp text and sits 7.5 dp above the icon's bottom edge.
                int iconSize = ResourcesManager.instance().dipToPx(42);
                int iconMargin = ResourcesManager.instance().dipToPx(10);

                for (int i = 0; i < 3; ++i) {
                    MedalIconView iconView = new MedalIconView(this.getContext());
                    iconView.setVisibility(View.GONE);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    iconView.setIconLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
                    FrameLayout.LayoutParams keepLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Puts the keep-time text at the foot of the icon.
                    keepLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    keepLp.bottomMargin = ResourcesManager.instance().dipToPx(7.5F);
                    iconView.setKeepTimeSize(ResourcesManager.instance().spToPx(5)).setKeetTimeLayoutParams(keepLp);
                    layoutParams.leftMargin = iconMargin;
                    layoutParams.gravity = Gravity.CENTER;
                    this.iconViews[i] = iconView;
                    this.addView(this.iconViews[i], layoutParams);
                }

                this.arrowView = new ImageView(this.getContext());
                this.arrowView.setImageResource(R.mipmap.ic_arrow_right);
                LayoutParams arrowParams = new LayoutParams(ResourcesManager.instance().dipToPx(7.5F), ResourcesManager.instance().dipToPx(13));
                arrowParams.leftMargin = ResourcesManager.instance().dipToPx(12);
                arrowParams.gravity = Gravity.CENTER;
                this.arrowView.setLayoutParams(arrowParams);
                // The overflow marker is added before the arrow, so it sits between the last icon
                // slot and the arrow; both are centred vertically and have 12 dp left margins.
                this.omittedView = new MedalOmittedView(this.getContext());
                LayoutParams omittedParams = new LayoutParams(ResourcesManager.instance().dipToPx(39), ResourcesManager.instance().dipToPx(39));
                omittedParams.gravity = Gravity.CENTER;
                this.omittedView.setVisibility(View.GONE);
                omittedParams.leftMargin = ResourcesManager.instance().dipToPx(12);
                this.addView(this.omittedView, omittedParams);
                this.addView(this.arrowView, arrowParams);
            }

            @Override
            public void initLanguage() {
            }

            @Override
            public void initTheme() {
                this.setOrientation(LinearLayout.HORIZONTAL);
                this.setGravity(Gravity.CENTER);
            }

            @Override
            public void initListener() {
            }

            /**
             * count is the student's total number of medals and medalList holds the medals to
             * display; the total goes to the overflow marker even when the marker stays hidden. A
             * count of 0 returns with every slot empty, so medalList is read only when count is
             * nonzero, and it must then be non-null and hold at most three entries.
             */
            public void update(int count, List<MedalItemBean> medalList) {
                this.omittedView.setCount(count);
                this.resetIcons();
                if (count == 0) {
                    return;
                }

                // Only totals above the three slots show the marker: a count of 5 shows it, and a
                // count of 3 does not.
                if (count > 3) {
                    this.omittedView.setVisibility(View.VISIBLE);
                }

                // Medals fill the last slots so they line up against the arrow
                int index = 3 - medalList.size();

                // i walks medalList from 0 while index walks the slots up to 2; with two medals
                // index starts at 1, slot 1 gets medal 0, slot 2 gets medal 1, and slot 0 stays
                // hidden.
                for (int i = 0; index <= 2; ++index) {
                    MedalItemBean medal = medalList.get(i);
                    this.iconViews[index].setVisibility(View.VISIBLE);
                    this.iconViews[index].setImageURI(medal.getPic_active(), 3);
                    // Type 1 medals also show their progress value as the keep-time text.
                    if (medal.getType() == 1) {
                        this.iconViews[index].setKeepTimeOnText(medal.getProgress() + "");
                    }

                    ++i;
                }

            }
        }

        /**
         * Header built once and reused as adapter position 0: the school title, a divider, the
         * class card without its see-students link, a 12 dp gap in the screen background colour,
         * and then the classmates title.
         */
        class TopView extends LinearLayout {
            private SchoolTitleView schoolTitleView;
            private MeClassItemView classItemView;
            private ContentView.TopView.StudentsTitleView studentsTitleView;

            public TopView(Context context) {
                super(context);
                this.initViews();
            }

            private void initViews() {
                this.setOrientation(LinearLayout.VERTICAL);
                this.schoolTitleView = new SchoolTitleView(this.getContext());
                this.classItemView = new MeClassItemView(this.getContext());
                this.classItemView.showSeeStudentsTextView(false);
                this.studentsTitleView = new ContentView.TopView.StudentsTitleView(this.getContext());
                // Starting title with no headcount; update(int) replaces it with a version that
                // includes the count.
                this.studentsTitleView.setText("全班同学");
                this.addView(this.schoolTitleView);
                this.addView(ViewUtil.getHDivideSpace(this.getContext(), 1));
                this.addView(this.classItemView);
                this.addView(ViewUtil.getHDivideSpace(this.getContext(), ResourcesManager.instance().dipToPx(12),
                        ResourcesManager.instance().getColor(R.color.screen_bg)));
                this.addView(this.studentsTitleView);
            }

            /**
             * Expects a non-null bean; the screen calls this only after its own null check.
             */
            public void update(GetClassesBean.ClassBean bean) {
                this.schoolTitleView.update(bean.getSchoolName());
                this.classItemView.update(bean);
            }

            public void update(int size) {
                // Appends the size in parentheses, so a size of 25 gives 全班同学(25人).
                this.studentsTitleView.setText(String.format("全班同学(%d人)", size));
            }

            class StudentsTitleView extends TextView {
                public StudentsTitleView(Context context) {
                    super(context);
                    this.setBackgroundColor(Color.WHITE);
                    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    int verticalMargin = ResourcesManager.instance().dipToPx(10);
                    int horizontalMargin = ResourcesManager.instance().dipToPx(15);
                    this.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    this.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                }
            }
        }

        /**
         * Gives the header 12 dp of space above it and every position a 1 px gap below, and that
         * gap is what separates the rows.
         */
        class ItemDecoration extends RecyclerView.ItemDecoration {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Uses the adapter position, not the child index, so the header is still
                // recognised after scrolling.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = ResourcesManager.instance().dipToPx(12.0F);
                }

                outRect.bottom = 1;
            }
        }
    }
}
