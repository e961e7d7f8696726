/*
 * Lets a user step through uploaded answer photos one at a time and grade each one. The photo is
 * drawn with its saved marks as view-only strokes and rotated by a local angle plus a stored
 * angle, under an action bar showing the question number and progress. Command 3904 supplies the
 * answer ids, the starting id and the mode, then asks the observer for the current detail with
 * message 3706. Commands 3902 and 3903 deliver details and counters, and each ends in buildLayout.
 * The bottom bar and the rotate button send messages 3700–3705 back through handleMessage, and
 * onExit clears the session state.
 */
package com.galvevio.student.main.screen.smallteacher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ScrawlDraweeView;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.main.screen.answer.ScrawlBean;
import com.galvevio.student.main.screen.answer.ScrawlView;
import com.galvevio.student.main.screen.smallteacher.components.SmallTeacherCorrectActionBar;
import com.galvevio.student.main.screen.smallteacher.components.SolutionProcessMarkBottomOperaView;
import com.galvevio.student.main.screen.smallteacher.utils.PictureUtil;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

import java.util.ArrayList;
import java.util.List;

public class ScreenSmallTeacherCorrect extends DefaultScreen {

    private ContentView    contentView;
    /**
     * In mode 0 the schedule label reads current/total, in mode 1 it shows the pending count, and
     * any other value leaves the label untouched.
     */
    private int            correctMode;
    /**
     * Zero-based position in answerIds, displayed one-based in mode 0.
     */
    private int currentIndex = 0;
    private int totalCount = 0;
    /**
     * Written only by command 3902 and displayed only in mode 1.
     */
    private int            pendingCount;
    private List<String>                        answerIds;
    private StudentUploadAnswerDetail           answerDetail;
    private SmallTeacherCorrectActionBar        actionBar;
    private ActionButton                        shareButton;
    /**
     * One list reused for every detail: loadScrawlBeans clears and refills it, then drawView
     * receives it.
     */
    private ArrayList<ScrawlBean> scrawlBeans = new ArrayList<>();

    public ScreenSmallTeacherCorrect(Context context, IObserver parent) {
        super(context, parent);
        setSwipeBackEnable(false);
    }

    /**
     * Sends message 3706 with the current id, parsed from its string form to an int, under key
     * 178. It does nothing when currentIndex is past the list, e.g. index 3 in a 3-item list. The
     * reply is not read here; answerDetail is set only by commands 3902 and 3903.
     */
    private void getUploadAnswerDetail() {
        if (answerIds.size() > currentIndex) {
            int id = Integer.valueOf(answerIds.get(currentIndex));
            Cargo out = Cargo.obtain();
            out.put(178, id);
            observer.handleMessage(3706, out, null);
            out.release();
        }
    }

    /**
     * Pushes answerDetail into the view, then writes the progress label. For example, mode 0 with
     * currentIndex 2 and totalCount 5 shows "3/5张", and mode 1 with pendingCount 4 shows "4张待批改".
     * updateUI skips a null detail, so before a detail arrives only the label changes.
     */
    private void buildLayout() {
        contentView.updateUI(answerDetail);
        if (correctMode == 1) {
            actionBar.setCorrectSchedule(pendingCount + "张待批改");
        } else if (correctMode == 0) {
            actionBar.setCorrectSchedule((currentIndex + 1) + "/" + totalCount + "张");
        }
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("ScreenSmallTeacherCorrect");
    }

    @Override
    protected ViewGroup createContentView() {
        // Built once and returned on every later call, so the views the handlers refer to stay the
        // same objects.
        if (contentView == null) {
            contentView = new ContentView(getContext());
        }
        return contentView;
    }

    @Override
    protected View createStatusBarView() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean handleMessage(int command, IContainer in, IContainer out) {
        boolean result = false;

        switch (command) {
            // In mode 0, moves to the next answer when one remains and adds its id under key 178,
            // creating a container when none was passed (onNextClick passes none). On the last
            // answer, e.g. currentIndex 4 of totalCount 5, it calls sendBackMessage instead. In
            // every mode the message still goes to the superclass.
            case 3700:
                if (correctMode == 0) {
                    if (currentIndex + 1 < totalCount) {
                        if (in == null) {
                            in = Cargo.obtain();
                        }
                        currentIndex++;
                        in.put(178, answerIds.get(currentIndex));
                    } else {
                        sendBackMessage();
                    }
                }
                result = super.handleMessage(command, in, out);
                break;
            // Rotation is handled here: the detail's local angle is increased and the layout
            // rebuilt. The message counts as handled even when no detail is loaded yet.
            case 3701:
                result = true;
                if (answerDetail != null) {
                    answerDetail.addLocalRotatePicAngle();
                    buildLayout();
                }
                break;
            default:
                result = super.handleMessage(command, in, out);
                break;
        }

        return result;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        // The share button gets action id 9 and is attached hidden; nothing in this class makes it
        // visible again.
        actionBar = new SmallTeacherCorrectActionBar(getContext(), this);
        shareButton = new ActionButton(getContext());
        shareButton.setActionId(9);
        Drawable shareIcon = ResourcesManager.instance().getDrawable(R.drawable.share_answer);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null);
        actionBar.setActionButton(shareButton);
        shareButton.setVisibility(View.GONE);
        return actionBar;
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        boolean result = false;
        switch (command) {
            // Starts a session from key 180 (id list), key 178 (id to open) and key 181 (mode). An
            // id not in the list falls back to index 0. buildLayout runs right after the request,
            // so at that point it can refresh only the counters unless a detail is already held.
            case 3904:
                result = true;
                answerIds = (List<String>) in.get(180);
                currentIndex = findIndex((String) in.get(178));
                totalCount = answerIds.size();
                correctMode = (int) in.get(181);
                getUploadAnswerDetail();
                buildLayout();
                break;

            // Detail, total and index are optional and keep their old values when absent, while
            // the mode and the pending count are read every time. A null container goes to the
            // superclass.
            case 3902:
                if (in != null) {
                    result = true;
                    if (in.contains(52)) {
                        answerDetail = (StudentUploadAnswerDetail) in.get(52);
                    }
                    if (in.contains(168)) {
                        totalCount = (int) in.get(168);
                    }
                    if (in.contains(173)) {
                        currentIndex = (int) in.get(173);
                    }
                    correctMode = (int) in.get(181);
                    pendingCount = (int) in.get(186);
                    buildLayout();
                } else {
                    result = super.receiveCommand(command, in, out);
                }
                break;

            // Replaces only the detail and leaves every counter as it was.
            case 3903:
                if (in != null) {
                    result = true;
                    if(in.contains(52)) {
                        answerDetail = (StudentUploadAnswerDetail) in.get(52);
                    }
                    buildLayout();
                } else {
                    result = super.receiveCommand(command, in, out);
                }
                break;

            default:
                result = super.receiveCommand(command, in, out);
                break;
        }
        return result;
    }

    /**
     * Linear search for the first equal id. It returns 0 both for a match at the start and for no
     * match, e.g. "b" in [a, b, c] gives 1 while "x" gives 0.
     */
    private int findIndex(String uploadAnswerId) {
        int index = 0;
        for(int i=0;i<answerIds.size();i++) {
            if(answerIds.get(i).equals(uploadAnswerId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Drops the detail, ids, counters and strokes so the next 3904 starts fresh; correctMode and
     * pendingCount keep their values. The view is reset last.
     */
    @Override
    protected void onExit() {
        super.onExit();
        answerDetail = null;
        if (answerIds != null) {
            answerIds.clear();
            answerIds = null;
        }
        totalCount = 0;
        currentIndex = 0;
        if (scrawlBeans != null) {
            scrawlBeans.clear();
        }
        contentView.sszReset();
    }

    /**
     * Stacks three children in add order, so later ones draw on top: the photo with its marks,
     * then the rotate control at top right, then the grading bar at the bottom. It also receives
     * the bar's clicks and turns each one into a message on the outer screen.
     */
    class ContentView extends FrameLayout implements SszViewContract, SszResetContract, SolutionProcessMarkBottomOperaView.OnBottomItemClickListener {

        private SolutionProcessMarkBottomOperaView bottomOperaView;
        private ScrawlDraweeView drawView;
        private RightActionViewGroup rightActionGroup;

        public ContentView(@NonNull Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            drawView = new ScrawlDraweeView(getContext());
            drawView.setViewMode(ScrawlView.Mode.PURE_VIEW);
            drawView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // The outer screen is passed in as the bar's observer.
            bottomOperaView = new SolutionProcessMarkBottomOperaView(getContext(), ScreenSmallTeacherCorrect.this);
            LayoutParams bottomOperaParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomOperaParam.gravity = Gravity.BOTTOM;
            bottomOperaView.setLayoutParams(bottomOperaParam);
            bottomOperaView.setOnBottomItemClickListener(this);

            rightActionGroup = new RightActionViewGroup(getContext());
            LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightParams.gravity = Gravity.TOP|Gravity.RIGHT;
            rightParams.topMargin = ResourcesManager.instance().dipToPx(15);
            rightParams.rightMargin = ResourcesManager.instance().dipToPx(10);
            rightActionGroup.setLayoutParams(rightParams);

            addView(drawView);
            addView(rightActionGroup);
            addView(bottomOperaView);
        }

        @Override
        public void initTheme() {
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void sszReset() {
            bottomOperaView.sszReset();
            rightActionGroup.sszReset();
        }

        /**
         * Order matters here: the marks are rebuilt into scrawlBeans before notifyDataChanged
         * hands them to drawView, and the rotation is applied last. The angle passed to
         * PictureUtil.mappingAngle is the local rotation plus the stored picture orientation.
         */
        public void updateUI(StudentUploadAnswerDetail detail) {
            if (null != detail) {

//            1.显示原题图片
//            2.显示对应批改结果
                drawView.setImageUri(detail.getPic_oss_id());
                actionBar.setTitle("第" + detail.getQuestion_no() + "题");
                bottomOperaView.update(detail);
                loadScrawlBeans(detail);
                drawView.notifyDataChanged(scrawlBeans);
                int degrees = PictureUtil.mappingAngle(detail.getLocalRotatePicAngle() + detail.getPic_orientation());
                drawView.rotate(degrees);
            }
        }


        /**
         * Turns each saved mark into one stroke that takes no messages: its node coordinates
         * become track points in order, and an audio duration is set only when the mark has an
         * audio id. An empty mark list leaves no strokes.
         */
        private void loadScrawlBeans(StudentUploadAnswerDetail detail) {
            scrawlBeans.clear();
            for (StudentUploadAnswerDetail.StudentUploadAnswerMarksBean annswerMarkBean : detail.getStudent_upload_answer_marks()) {
                ScrawlBean scrawlBean = new ScrawlBean();
                scrawlBean.setCanLeaveAMessage(false);
                if (!TextUtils.isEmpty(annswerMarkBean.getAud_oss_id())) {
                    scrawlBean.setAudioDuration(String.valueOf(annswerMarkBean.getAud_duration()));
                }

                List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodesBeans =
                        annswerMarkBean.getNodes_data().getNodes();

                List<ScrawlBean.TrackPoint> pointList = new ArrayList<>();
                for (int i = 0; i < nodesBeans.size(); i++) {
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean nodesBean = nodesBeans.get(i);
                    pointList.add(new ScrawlBean.TrackPoint((float) nodesBean.getX(), (float) nodesBean.getY()));
                }
                scrawlBean.setTrackPoints(pointList);
                scrawlBeans.add(scrawlBean);
            }

        }

        /**
         * Sends the whole detail and its id as message 3702. Like the other grading handlers, it
         * does nothing until a detail is loaded.
         */
        @Override
        public void onMarkButtonClick() {
            if (answerDetail != null) {
                Cargo cargo = Cargo.obtain();
                cargo.put(176, answerDetail.getId());
                cargo.put(187, answerDetail);
                handleMessage(3702, cargo, null);
                cargo.release();
            }
        }

        /**
         * All-right, part-right and all-wrong send the same question, student and redo keys and
         * differ only in message number: 3703, 3705 and 3704. Part-right also adds the chosen
         * percent index under key 174.
         */
        @Override
        public void onAllRightButtonClick() {
            if (answerDetail != null) {
                Cargo cargo = Cargo.obtain();
                cargo.put(163, answerDetail.getQuestion_id());
                cargo.put(164, answerDetail.getStudent_id());
                cargo.put(175, answerDetail.getIs_redo_answer());
                handleMessage(3703, cargo, null);
                cargo.release();
            }
        }

        @Override
        public void onPartRightButtonClick(int percentIndex) {
            if (answerDetail != null) {
                Cargo cargo = Cargo.obtain();
                cargo.put(163, answerDetail.getQuestion_id());
                cargo.put(164, answerDetail.getStudent_id());
                cargo.put(175, answerDetail.getIs_redo_answer());
                cargo.put(174, percentIndex);
                handleMessage(3705, cargo, null);
                cargo.release();
            }
        }

        @Override
        public void onAllWrongButtonClick() {
            if (answerDetail != null) {
                Cargo cargo = Cargo.obtain();
                cargo.put(163, answerDetail.getQuestion_id());
                cargo.put(164, answerDetail.getStudent_id());
                cargo.put(175, answerDetail.getIs_redo_answer());
                handleMessage(3704, cargo, null);
                cargo.release();
            }
        }

        /**
         * Passes no container; the 3700 branch creates one when it has a next id to add.
         */
        @Override
        public void onNextClick() {
            handleMessage(3700, null, null);
        }
    }

    /**
     * A vertical column holding a single 70×35 dp item; a click on it sends message 3701 to the
     * outer screen, which rotates the photo.
     */
    class RightActionViewGroup extends LinearLayout implements SszResetContract {

        private ItemView itemView;

        public RightActionViewGroup(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
        }

        public void initComponent() {
            int itemWidth = ResourcesManager.instance().dipToPx(70);
            int itemHeight = ResourcesManager.instance().dipToPx(35);
            itemView = new ItemView(getContext());
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            itemView.setLayoutParams(layoutParams);
            itemView.setupItem(R.drawable.small_teacher_correct_rotate_icon, "旋转");
            addView(itemView);
        }

        public void initTheme() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
        }

        public void initListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Cargo cargo = Cargo.obtain();
                    handleMessage(3701, cargo, null);
                    cargo.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void sszReset() {

        }

        class ItemView extends LinearLayout {

            private TextView label;
            private ImageView icon;

            public ItemView(Context context) {
                super(context);
                setOrientation(HORIZONTAL);
                setGravity(Gravity.CENTER);
                setBackgroundResource(R.drawable.small_teacher_correct_right_action_item_bg);
                // An alpha of 153 out of 255 leaves the background about 60% opaque.
                getBackground().setAlpha(153);
                initComponent();
            }

            public void disable() {
                setEnabled(false);
                label.setEnabled(false);
            }

            public void enable() {
                setEnabled(true);
                label.setEnabled(true);
            }

            public void initComponent() {
                icon = new ImageView(getContext());
                LayoutParams imgViewParams = new LayoutParams(ResourcesManager.instance().dipToPx(17.5f), ResourcesManager.instance().dipToPx(19.5f));
                imgViewParams.gravity = Gravity.CENTER_VERTICAL;
                imgViewParams.rightMargin = ResourcesManager.instance().dipToPx(7);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setLayoutParams(imgViewParams);
                // An alpha of 204 out of 255 is 80%; the label text below uses the same value.
                icon.setAlpha(204);

                label = new TextView(getContext());
                LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(12));
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.getPaint().setAlpha(204);
                label.setLayoutParams(textViewParams);

                addView(icon);
                addView(label);
            }

            public void setTextColor(int color) {
                label.setTextColor(color);
            }

            /**
             * An icon resource of -1 hides the icon so only the label shows.
             */
            public void setupItem(int iconRes, String labelName) {
                if (iconRes == -1) {
                    icon.setVisibility(GONE);
                } else {
                    icon.setImageResource(iconRes);
                }

                label.setText(labelName);
            }

            /**
             * The label's colour follows its enabled state, which disable() and enable() switch.
             */
            public void setTextColor(int enable, int disable) {
                int[][] colors = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
                int[] ctaColorList = new int[]{enable, disable};
                ColorStateList colorStateList = new ColorStateList(colors, ctaColorList);
                label.setTextColor(colorStateList);
            }

            public void setupItem(@DrawableRes int enable, @DrawableRes int disable, String labelName) {
                //Create a new StateListDrawable
                StateListDrawable stateListDrawable = new StateListDrawable();
                //Add the disable state and it drawable
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                        ResourcesManager.instance().getDrawable(disable));
                //Add the enable state and it drawable
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                        ResourcesManager.instance().getDrawable(enable));
                icon.setImageDrawable(stateListDrawable);
                label.setText(labelName);
            }
        }
    }
}
