/*
 * Shows an uploaded answer picture with its existing marks on a drawing view and lets the user add
 * new strokes, undo them one at a time, and submit them. Command 4002 stores the answer detail,
 * and refreshUI hands it to ContentView.updateUI, which sets the image, fills the bottom panel,
 * rebuilds the stroke lists and rotates the view. markBeans holds the strokes currently shown and
 * savedBeans the ones loaded from the detail; the back button compares the two counts so it only
 * undoes strokes beyond the loaded ones. Finish sends the view's new strokes to the observer as
 * message 3800, and onDestroy2 empties both lists.
 */
package com.galvevio.student.main.screen.smallteacher;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ScrawlDraweeView;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.main.screen.answer.ScrawlBean;
import com.galvevio.student.main.screen.answer.ScrawlView;
import com.galvevio.student.main.screen.smallteacher.components.StickAnswerAndMessageBottomView;
import com.galvevio.student.main.screen.smallteacher.dialog.SolutionProcessInputTextDialog;
import com.galvevio.student.main.screen.smallteacher.utils.PictureUtil;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 各种标注
 */
public class ScreenSmallTeacherMark extends DefaultScreen {


    /**
     * Built by createContentView and reused afterward; refreshUI and the undo path reach the
     * drawing view through it.
     */
    private ContentView contentView;

    /**
     * Strokes currently shown on the drawing view, in drawing order; an undo removes from the
     * tail.
     */
    private LinkedList<ScrawlBean> markBeans = new LinkedList<>();

    /**
     * Strokes loaded from the answer detail; loadMarks adds the same ScrawlBean objects here and
     * to markBeans, and its size is the floor below which the back button removes nothing.
     */
    private LinkedList<ScrawlBean> savedBeans = new LinkedList<>();

    /**
     * Last detail received with command 4002; it stays null until then, so refreshUI does nothing
     * before the first delivery.
     */
    private StudentUploadAnswerDetail answerDetail;


    public ScreenSmallTeacherMark(Context context, IObserver observer) {
        super(context, observer);
        setSwipeBackEnable(false);
    }

    // 移除最后一笔标注并刷新
    private void buildLayout() {
        // Only the shortened list reaches the view, so each call removes exactly one stroke.
        ScrawlBean last = markBeans.pollLast();
        isGuideShown();
    }

    private void isGuideShown() {

        // Pushes the whole current list to the drawing view so it redraws with the last stroke
        // gone.
        contentView.scrawlView.notifyDataChanged(markBeans);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("ScreenSmallTeacherMark");
    }
    @Override
    protected ViewGroup createContentView() {
        // Later calls return the same instance, so its bars, drawing view and listeners are built
        // only once.
        if (contentView == null) {
            contentView = new ContentView(getContext());
        }
        return contentView;
    }

    /**
     * No shared bottom bar, action bar or status bar is used here; ContentView lays its own top
     * and bottom bars over the image.
     */
    @Override
    protected com.galvevio.base.ui.BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected View createStatusBarView() {
        return null;
    }

    @Override
    public boolean receiveCommand(int type, IContainer data, IContainer response) {
        switch (type) {
            case 4002:
                // The detail is taken only when key 52 is present, but refreshUI runs either way,
                // so a 4002 without it redraws the previously stored detail. Every command is also
                // passed on to the superclass.
                if (data != null && data.contains(52)) {
                    this.answerDetail = (StudentUploadAnswerDetail) data.get(52);

                }
                refreshUI();
                break;
            default:
                break;
        }
        return super.receiveCommand(type, data, response);
    }

    private void refreshUI() {
        if (answerDetail != null) contentView.updateUI(answerDetail);

    }

    @Override
    protected void onDestroy2() {
        // Both stroke lists are emptied after the base teardown.
        super.onDestroy2();
        markBeans.clear();
        savedBeans.clear();
    }

    /**
     * The drawing view fills the frame, and the top bar (46dp, pinned to the top) and bottom bar
     * (pinned to the bottom) are added after it, so they are drawn over the picture.
     */
    class ContentView extends FrameLayout implements SszViewContract, SolutionProcessInputTextDialog.OnTextInputFinishListener {


        private BottomBar bottomBar;

        private TopBar topBar;

        private ScrawlDraweeView scrawlView;

        public ContentView(@NonNull Context context) {
            super(context);
            initComponent();
            initListener();
            initTheme();
        }

        public void initComponent() {
            (scrawlView = new ScrawlDraweeView(this.getContext()))
                    .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            topBar = new TopBar(this.getContext());
            LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(46));
            topParams.gravity = Gravity.TOP;
            topBar.setLayoutParams(topParams);

            bottomBar = new BottomBar(this.getContext());
            bottomBar.setOrientation(LinearLayout.VERTICAL);
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.BOTTOM;
            bottomBar.setLayoutParams(llp);

            addView(scrawlView);
            addView(topBar);
            addView(bottomBar);

            // Runs once at construction, so the screen opens in pure-draw mode with the draw
            // button highlighted; this also sends the paint-mode message to the observer.
            bottomBar.clickScrawlButtonStyle();
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initTheme() {

        }

        /**
         * loadMarks must run before notifyDataChanged, or the view would receive the previous
         * answer's strokes.
         */
        public void updateUI(StudentUploadAnswerDetail detail) {

            this.scrawlView.setImageUri(detail.getPic_oss_id());

            bottomBar.updateMarks(detail);

            // 将该套题的标注数据同步下
            loadMarks(detail);

            scrawlView.notifyDataChanged(markBeans);

            // The local rotation and the picture's own orientation are added, and the sum goes
            // through PictureUtil.mappingAngle before the view is rotated.
            int angle = PictureUtil.mappingAngle(detail.getLocalRotatePicAngle() + detail.getPic_orientation());

            scrawlView.rotate(angle);

        }

        /**
         * Each mark in the detail becomes one ScrawlBean, in list order, and the same instance
         * goes into both lists; a detail with no marks leaves both lists empty.
         */
        private void loadMarks(StudentUploadAnswerDetail detail) {
            markBeans.clear();
            savedBeans.clear();
            List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean> studentUploadAnswerMarks =
                    detail.getStudent_upload_answer_marks();
            for (StudentUploadAnswerDetail.StudentUploadAnswerMarksBean answerMarksBean : studentUploadAnswerMarks) {
                ScrawlBean scrawlBean = new ScrawlBean();
                // 已有的标注不能留言
                scrawlBean.setCanLeaveAMessage(false);
                // Audio duration is set only for marks that carry an audio id; the other marks
                // leave it unset.
                if (!TextUtils.isEmpty(answerMarksBean.getAud_oss_id())) {
                    scrawlBean.setAudioDuration(String.valueOf(answerMarksBean.getAud_duration()));
                }
                scrawlBean.setUploadAnswerMarkId(answerMarksBean.getId());
                List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodes =
                        answerMarksBean.getNodes_data().getNodes();
                List<ScrawlBean.TrackPoint> trackPoints = new ArrayList<>();
                // Node coordinates are narrowed to float and kept in node order, so the stroke
                // follows the points as listed; a mark with no nodes gives an empty track.
                for (int i = 0; i < nodes.size(); i++) {
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean nodesBean = nodes.get(i);
                    trackPoints.add(new ScrawlBean.TrackPoint((float) nodesBean.getX(), (float) nodesBean.getY()));
                }

                scrawlBean.setTrackPoints(trackPoints);

                markBeans.add(scrawlBean);
                savedBeans.add(scrawlBean);
            }
        }


        @Override
        public void receiveText(String text, int index, boolean isFinish) {

        }

        /**
         * A vertical column with the stick view on top and, below it, a 48dp dark row holding the
         * single draw button; the two addView calls set that order.
         */
        class BottomBar extends LinearLayout implements SszResetContract {
            private ItemView drawButton;

            private StickAnswerAndMessageBottomView stickView;


            public BottomBar(Context context) {
                super(context);
                initViews();
                setListeners();
                applyTheme();
            }

            private void initViews() {

                LinearLayout buttonRow = new LinearLayout(this.getContext());
                buttonRow.setBackgroundColor(Color.parseColor("#222222"));
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(48)));

                this.drawButton = new ItemView(this.getContext()).initItem(R.drawable.paint_inactivate, "标注");
                stickView = new StickAnswerAndMessageBottomView(this.getContext(), ScreenSmallTeacherMark.this);




                buttonRow.addView(drawButton);


                addView(stickView);
                addView(buttonRow);
            }

            private void setListeners() {
                drawButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickScrawlButtonStyle();
                    }
                });
            }

            /**
             * Notifies the observer, highlights the icon and text, then switches the drawing view
             * to PURE_DRAW; each tap repeats all three, including the message.
             */
            public void clickScrawlButtonStyle() {

                notifyPaintMode();

                drawButton.setItemImageResId(R.drawable.student_mark_painter);

                drawButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                scrawlView.setViewMode(ScrawlView.Mode.PURE_DRAW);
            }


            /**
             * Resets only the stick view, whereas sszReset only restores the button's inactive
             * style, so the two reset paths touch different children.
             */
            public void reset() {

                stickView.sszReset();
            }

            public void resetButtonStyle() {
                this.drawButton.setTextColor(Color.WHITE).setItemImageResId(R.drawable.paint_inactivate);
            }

            @Override
            public void sszReset() {
                resetButtonStyle();
            }

            private void updateMarks(StudentUploadAnswerDetail detail) {
                stickView.updateUI(detail);
            }

            private void notifyPaintMode() {
                // The hint text goes under key -1 as message 30, and the cargo is released once
                // handleMessage returns.
                Cargo cargo = Cargo.obtain();
                cargo.put(-1, "\"绘画\"状态，单指可涂画页面");
                observer.handleMessage(30, cargo, null);
                cargo.release();
            }

            private void applyTheme() {
            }

            /**
             * An equal-share cell (zero width, weight 1 in the row) holding one centered label
             * whose icon is drawn to the left of its text.
             */
            private class ItemView extends FrameLayout {

                private TextView label;

                public ItemView(@NonNull Context context) {
                    super(context);

                    initComponent();
                }


                public void initComponent() {

                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                    llp.weight = 1;

                    setLayoutParams(llp);

                    this.label = new TextView(this.getContext());

                    label.setGravity(Gravity.CENTER);

                    label.setTextColor(Color.WHITE);

                    // 32 + 8.5 + 22 = 62.5dp, with each part converted to pixels separately before
                    // summing.
                    int labelWidth = ResourcesManager.instance().dipToPx(32) + ResourcesManager.instance().dipToPx(8.5f) + ResourcesManager.instance().dipToPx(22);

                    LayoutParams lp = new LayoutParams(labelWidth, LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;

                    label.setLayoutParams(lp);

                    // spToPx already gives pixels, so the size is applied as raw pixels and is not
                    // scaled a second time.
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    addView(label);
                }

                public ItemView initItem(int imageResId, String text) {
                    label.setText("" + text);
                    return setItemImageResId(imageResId);
                }

                public ItemView setItemImageResId(int imageResId) {
                    // setCompoundDrawables draws with the drawable's own bounds, so the 15dp
                    // square must be set first or the icon would not appear at that size;
                    // returning this lets resetButtonStyle chain calls.
                    BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), imageResId));
                    bmpDraw.setBounds(0, 0, ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(15));

                    label.setCompoundDrawables(bmpDraw, null, null, null);

                    return this;
                }

                public ItemView setTextColor(int color) {
                    label.setTextColor(color);

                    return this;
                }
            }

        }

        class TopBar extends FrameLayout {
            private ImageView backButton;

            private TextView finishButton;

            private TextView cancelButton;

            public TopBar(Context context) {
                super(context);
                inflateLayout();
                applyTheme();
                setListeners();
            }

            private void inflateLayout() {
                // Inflated with no parent, so the root's XML layout params are not applied and
                // addView gives it default FrameLayout params.
                FrameLayout topbar =
                        (FrameLayout) LayoutInflater
                                .from(getContext())
                                .inflate(
                                        R.layout.solution_process_mark_top_bar_layout,
                                        null);

                this.backButton = topbar.findViewById(R.id.top_bar_back_button);

                this.finishButton = topbar.findViewById(R.id.top_bar_finish_button);

                this.cancelButton = topbar.findViewById(R.id.top_bar_cancel_button);

                addView(topbar);
            }

            private void applyTheme() {

            }

            private void setListeners() {

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBackMessage();
                    }
                });

                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the strokes the view reports as new are sent, under key 182 as
                        // message 3800, and the cargo is released after the call.
                        List<ScrawlBean> newData = scrawlView.getNewData();
                        Cargo cargo = Cargo.obtain();

                        cargo.put(182, newData);
                        observer.handleMessage(3800, cargo, null);
                        cargo.release();
                    }
                });

                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rebuilds markBeans from what the drawing view now holds, then undoes one
                        // stroke only when there are more than were loaded. For example, 3 loaded
                        // plus 2 drawn gives 5 > 3, so the last stroke goes and 4 remain; once the
                        // count is back to 3, a tap does nothing.
                        markBeans.clear();

                        markBeans.addAll(scrawlView.getTrackPointLists());

                        if (markBeans.size() > savedBeans.size()) {
                            buildLayout();
                        }
                    }
                });


            }
        }

    }
}
