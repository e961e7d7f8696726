/*
 * Shows a scanned answer sheet for the user to check before submitting. The controller drives the
 * screen through receiveCommand. Command 1100 sets the first annotated bitmap and the judge
 * outcome, 1102 replaces the bitmap, and 1103 fills in the answer-record row. User actions go back
 * through observer.handleMessage: a photo tap sends scaled coordinates as 1101, the bottom button
 * sends the current judgeState as 1100, and the record row sends 1103. ContentView stacks a hint,
 * the photo and a BottomView, and BottomView keeps judgeState, which update() sets and the button
 * click reads.
 */
package com.galvevio.student.main.screen.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.PhotoView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.jni.TestBookParseResult;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.dialog.base.ContentWithTitleTipDialog;

/**
 * 类描述：扫描结果核对屏幕
 *
 */

public class PhoneScanResultCheckScreen extends Screen {
    /**
     * Assigned in createContentView; receiveCommand and onDestroy2 dereference it, so they rely on
     * that method having run first.
     */
    private ContentView contentView;

    /**
     * 当前屏幕对应服务端埋点页面所需参数。
     */
    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("paper_screen", "paper_submit_scan_result_check");
    }

    public PhoneScanResultCheckScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        // Builds the bar with a title and one text action button tagged with action id 1102; the
        // 14dp padding is applied left and right only.
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("核对答题卡");
        ActionButton actionButton = new ActionButton(getContext());
        actionButton.setActionId(1102);
        int padding = ResourcesManager.instance().dipToPx(14);
        actionButton.setPadding(padding, 0, padding, 0);
        actionButton.setText("我要报错");
        actionBar.setActionButton(actionButton);
        return actionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        // No bottom bar is built here; the confirm and rescan controls sit inside BottomView
        // instead.
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer result) {
        // Each known command reads its inputs from cargo by integer key and hands them to
        // ContentView; known commands return true, anything else returns false.
        switch (command) {
            case 1100:
                // Key 79 carries the parse result and key 86 the judge bean; the casts pass null
                // through, and the ContentView methods ignore a null value.
                TestBookParseResult initDetectResult = (TestBookParseResult) cargo.get(79);
                contentView.initDetectResult(initDetectResult);
                final StatePhoneScanResultCheck.ScanJudgeResultBean initResultBean = (StatePhoneScanResultCheck.ScanJudgeResultBean) cargo.get(86);
                contentView.updateJudgeResult(initResultBean);
                break;
            case 1102:
                final TestBookParseResult updateResult = (TestBookParseResult) cargo.get(79);
                contentView.updateDetectResult(updateResult);
                break;
            // 1101 is acknowledged with true but changes nothing on screen.
            case 1101:
                break;
            case 1103:
                // Both keys must hold Integer values, because unboxing a missing (null) entry
                // throws a NullPointerException.
                final int answerRecordCount = (Integer) cargo.get(115);
                final int solvedCount = (Integer) cargo.get(116);
                contentView.updateAnswerRecords(answerRecordCount, solvedCount);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Runs after the base teardown and clears the photo bitmap and hides the answer-record
        // row.
        contentView.reset();
    }

    class ContentView extends LinearLayout {
        private TextView titleView;
        private PhotoView photoView;
        private BottomView bottomView;

        public ContentView(Context context) {
            super(context);
            // initViews must run before bindListeners, because the listener is attached to the
            // photoView created there.
            initViews();
            bindListeners();
        }

        private void initViews() {
            this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.setWeightSum(1.0f);
            this.setOrientation(LinearLayout.VERTICAL);
            // titleView
            titleView = new TextView(getContext());
            LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleViewLayoutParams.topMargin = ResourcesManager.instance().dipToPx(60);
            titleViewLayoutParams.leftMargin = titleViewLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);

            titleView.setLayoutParams(titleViewLayoutParams);
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            titleView.setText("若涂错答题卡，点击照片中的选项框可以修改");
            // photoView
            photoView = new PhotoView(getContext());
            // The photo is the screen width minus a 20dp margin on each side, and two thirds as
            // tall. For example, a 1080px screen at 3x density gives 1080 - 60*2 = 960px wide and
            // 960*2/3 = 640px high, using integer division.
            int width = ScreenUtil.getScreenW(getContext()) - ResourcesManager.instance().dipToPx(20) * 2;
            LinearLayout.LayoutParams photoViewLayoutParams = new LayoutParams(width, width * 2 / 3);
            photoViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            photoViewLayoutParams.topMargin = ResourcesManager.instance().dipToPx(11);
            photoView.setLayoutParams(photoViewLayoutParams);
            photoView.enable();
            // bottomView
            bottomView = new BottomView(getContext());
            // Zero height plus weight 1, against the weightSum of 1.0 set above, makes BottomView
            // take whatever height remains below the title and the photo.
            LinearLayout.LayoutParams bottomViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            bottomViewLayoutParams.weight = 1;
            bottomView.setLayoutParams(bottomViewLayoutParams);

            this.addView(titleView);
            this.addView(photoView);
            this.addView(bottomView);
        }

        private void bindListeners() {
            photoView.setOnSingleTapListener(new PhotoView.OnSingleTapListener() {
                @Override
                public void onSingleTap(float xRatio, float yRatio) {
                    // The tap arrives as fractions of the photo, which are scaled to a 772 by 477
                    // grid and truncated. For example, xRatio 0.5 and yRatio 0.25 give 386 and
                    // 119, sent under keys 83 and 84 with message 1101. The cargo is released once
                    // handleMessage returns.
                    Cargo command = Cargo.obtain();
                    command.put(83, (int) (xRatio * 772.0F));
                    command.put(84, (int) (yRatio * 477.0F));
                    observer.handleMessage(1101, command, null);
                    command.release();
                }
            });
        }

        public void initDetectResult(TestBookParseResult testBookParseResult) {
            if (testBookParseResult != null) {
                // The first result goes through setImageBitmapAndInitBase, while
                // updateDetectResult later only calls setImageBitmap; a null result leaves the
                // photo as it was.
                photoView.setImageBitmapAndInitBase(testBookParseResult.resultBitmap);
            }
        }

        public void reset() {
            photoView.setImageBitmap(null);
            bottomView.reset();
        }

        public void updateAnswerRecords(int answerRecordCount, int solvedCount) {
            bottomView.updateAnswerRecords(answerRecordCount, solvedCount);
        }

        public void updateDetectResult(TestBookParseResult testBookParseResult) {
            if (testBookParseResult != null) {
                photoView.setImageBitmap(testBookParseResult.resultBitmap);
            }
        }

        public void updateJudgeResult(StatePhoneScanResultCheck.ScanJudgeResultBean scanJudgeResultBean) {
            // A null bean is ignored, so the bottom area keeps its previous text, colour and
            // button label.
            if (scanJudgeResultBean == null) {
                return;
            }
            bottomView.update(scanJudgeResultBean);
        }

        /**
         * Holds the answer-record row on top, then a frame that centres the judge message, the
         * action button and the help link in the remaining space.
         */
        class BottomView extends LinearLayout {
            private TextView answerRecordView;
            private FrameLayout resultContainer;
            private LinearLayout judgeLayout;
            private TextView descriptionText;
            private SoldButton rescanButton;
            private TextView helpText;
            //对应StatePhoneScanResultCheck.ScanJudgeResultBean的结果状态。
            //用于通知控制器的状态控制类知道当前判断状态。
            //0表示成功，1表示失败需重新扫描。
            private int judgeState;

            public BottomView(Context context) {
                super(context);
                initViews();
                bindListeners();
            }

            private void bindListeners() {
                answerRecordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping the record row only notifies the controller with 1103 and
                        // carries no data.
                        observer.handleMessage(1103, null, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                rescanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Cargo command = Cargo.obtain();
                        // Sends judgeState under key 34 with message 1100, so the controller
                        // learns which of the two states the button showed. Before update() has
                        // run, the field is still Java's default of 0.
                        command.put(34, judgeState);
                        observer.handleMessage(1100, command, null);
                        command.release();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                helpText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A new tip dialog is built and shown on every tap.
                        ContentWithTitleTipDialog tipDialog = new ContentWithTitleTipDialog(getContext());
                        tipDialog.setTitle("以下措施可提高识别正确率");
                        tipDialog.setContent("1. 规范填涂手机号或学号；\n2. 保持纸张平整；\n3. 保持光线明亮；\n4. 尽量避免铅笔反光");
                        tipDialog.setButtonText("我知道了");
                        tipDialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void reset() {
                // Only the record row is hidden; the judge text, its colour and the button label
                // stay as update() last set them.
                answerRecordView.setVisibility(View.INVISIBLE);
            }

            public void update(StatePhoneScanResultCheck.ScanJudgeResultBean resultBean) {
                // isSuccess() decides both the state the button will send and its look. On success
                // it uses the main text colour and the confirm-submit label; otherwise it uses the
                // reddish colour and the rescan label. The description text comes from the bean in
                // either case.
                if (resultBean.isSuccess()) {
                    judgeState = 0;
                    descriptionText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    rescanButton.setText("确认提交");
                } else {
                    judgeState = 1;
                    descriptionText.setTextColor(Color.parseColor("#FF8A8A"));
                    rescanButton.setText("重新扫描");
                }
                descriptionText.setText(resultBean.getDescription());
            }

            public void updateAnswerRecords(int answerRecordCount, int solvedCount) {
                // A count of zero hides the row. Otherwise the text shows the total, then total
                // minus solved over total; for example, 3 records with 1 solved ends in (2/3).
                if (answerRecordCount == 0) {
                    answerRecordView.setVisibility(View.INVISIBLE);
                } else {
                    answerRecordView.setVisibility(View.VISIBLE);
                    answerRecordView.setText(String.format("有%s道解答题，必须上传解答过程(%s/%s) >>", answerRecordCount, answerRecordCount - solvedCount, answerRecordCount));
                }
            }

            private void initViews() {
                this.setOrientation(LinearLayout.VERTICAL);
                // answerRecordView
                answerRecordView = new TextView(getContext());
                // Uses a fixed 48dp row height, with a single line truncated in the middle when it
                // is too long.
                LinearLayout.LayoutParams answerRecordViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(48));
                answerRecordView.setLayoutParams(answerRecordViewLayoutParams);
                answerRecordView.setGravity(Gravity.CENTER);
                answerRecordView.setSingleLine();
                answerRecordView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                answerRecordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                answerRecordView.setTextColor(Color.parseColor("#FFA754"));
                answerRecordView.setBackgroundColor(Color.parseColor("#FFF7D9"));
                // The sample text and INVISIBLE (not GONE) keep the row's 48dp reserved, so
                // showing it later does not shift the content below.
                answerRecordView.setText("有2道解答题，必须上传解答过程(0/2) >>");
                answerRecordView.setVisibility(View.INVISIBLE);

                // resultContainer
                resultContainer = new FrameLayout(getContext());
                // Fills the rest of BottomView, and FrameLayout gravity centres judgeLayout inside
                // it.
                LinearLayout.LayoutParams resultContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                resultContainer.setLayoutParams(resultContainerLayoutParams);
                // judgeLayout
                judgeLayout = new LinearLayout(getContext());
                FrameLayout.LayoutParams judgeLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                judgeLayoutParams.gravity = Gravity.CENTER;
                judgeLayout.setLayoutParams(judgeLayoutParams);
                judgeLayout.setOrientation(LinearLayout.VERTICAL);
                // descriptionText
                descriptionText = new TextView(getContext());
                LinearLayout.LayoutParams descriptionTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                descriptionTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                descriptionTextLayoutParams.leftMargin = descriptionTextLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                descriptionText.setLayoutParams(descriptionTextLayoutParams);
                descriptionText.setTextColor(Color.parseColor("#FF8A8A"));
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                descriptionText.setText("答题卡与本人账号不一致");
                descriptionText.setGravity(Gravity.CENTER);
                // rescan button
                rescanButton = new SoldButton(getContext(), 1);
                // Copies the size SoldButton set on itself, then adds horizontal centring and an
                // 18dp top gap.
                LinearLayout.LayoutParams rescanButtonParams = new LinearLayout.LayoutParams(rescanButton.getLayoutParams());
                rescanButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
                rescanButtonParams.topMargin = ResourcesManager.instance().dipToPx(18);
                rescanButton.setLayoutParams(rescanButtonParams);
                rescanButton.setText("重新扫描");
                // helpText
                helpText = new TextView(getContext());
                LinearLayout.LayoutParams helpTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                helpTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                helpTextLayoutParams.topMargin = ResourcesManager.instance().dipToPx(30);
                helpText.setLayoutParams(helpTextLayoutParams);
                helpText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                helpText.setText("如何提高识别正确率");
                Drawable helpIcon = ResourcesManager.instance().getDrawable(R.mipmap.ic_help);
                // Places the help icon to the left of the text, with 5dp of spacing.
                helpText.setCompoundDrawablesWithIntrinsicBounds(helpIcon, null, null, null);
                helpText.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(5));

                judgeLayout.addView(descriptionText);
                judgeLayout.addView(rescanButton);
                judgeLayout.addView(helpText);

                resultContainer.addView(judgeLayout);

                this.addView(answerRecordView);
                this.addView(resultContainer);
            }
        }
    }
}
