/*
 * Shows a student's uploaded answer picture with the teacher's marks drawn over it. A score or a
 * given title sits in an overlaid top bar, a scrolling list of the teacher's audio and text
 * remarks sits below, and a bar of two feedback buttons starts hidden. Commands arrive through
 * receiveCommand: 1802 stores the answer detail and rebuilds the view through ContentView.update.
 * That rebuild turns each mark into a ScrawlBean for the canvas and, apart from type 1 marks, into
 * a message for the list. The bean list is shared between that rebuild and bubble-click handling,
 * which looks beans up by position; user actions go back to the observer as event codes with
 * values in a Cargo.
 */
package com.galvevio.student.main.screen.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ScrawlDraweeView;
import com.galvevio.student.main.screen.smallteacher.adapter.MessageListAdapter;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen that supplies no bottom bar, action bar or status bar view of its own, so the whole
 * layout is built by ContentView; answerDetail has to be set by command 1802 before update or a
 * bubble click can use it.
 */
public class AnswerDetailScreen extends Screen {

    /**
     * Set only by command 1802 and then read by handleMessage, by the bubble-click listener and by
     * ContentView.update as the latest loaded detail.
     */
    private StudentUploadAnswerDetail answerDetail;
    /**
     * Created once in createContentView; every command handler calls into it, so commands assume
     * the content view already exists.
     */
    private ContentView             contentView4;
    /**
     * Holds one bean per answer mark, in the same order as the detail's mark list, so a bubble
     * position from the canvas indexes both this list and the marks; it is cleared and refilled on
     * each update.
     */
    private final LinkedList<ScrawlBean> scrawlBeans = new LinkedList<>();

    public AnswerDetailScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Delegates to ContentView.reset so that on destroy the title bar is brought back, the message
     * list emptied and the bean sequence reset.
     */
    private void reset() {
        contentView4.reset();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        // Two fixed page tags handed to the base class for statistics; they are passed exactly as
        // written.
        return new ScreenStatisticBean("answer_process", "answer_process_detaill");
    }

    @Override
    protected ViewGroup createContentView() {
        // Keeps a reference to the view it returns so the command handlers can reach it later.
        return this.contentView4 = new ContentView(getContext());
    }

    @Override
    protected BottomBar createBottomBar() {
        // Returning null here and in the next two factories leaves all chrome to ContentView,
        // which draws its own title bar and feedback bar.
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
    public boolean handleMessage(int eventCode, IContainer inputCargo, IContainer outputCargo) {
        // Event 1700 is completed here by attaching the answer's audio id; other codes fall
        // through to the base class, and the method returns true if either side handled the event.
        boolean handled = false;

        switch (eventCode) {

            case 1700:
                if (answerDetail != null) {
                    // The cargo is obtained from Cargo.obtain and released straight after the
                    // observer returns, so its contents are only valid during that call.
                    Cargo cargo = Cargo.obtain();
                    // Key 118 carries the audio id of the whole answer, not of a single mark.
                    cargo.put(118, answerDetail.getAud_oss_id());
                    this.observer.handleMessage(eventCode, cargo, outputCargo);
                    cargo.release();
                }
                // The event counts as handled even when no detail has been loaded, so it never
                // reaches the base class.
                handled = true;

                break;
        }

        if (!handled && !super.handleMessage(eventCode, inputCargo, outputCargo)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean receiveCommand(int commandCode, IContainer inputCargo, IContainer outputCargo) {
        // Starts as handled so each listed case only needs to break; only the default case clears
        // it.
        boolean  handled    = true;
        String   title      = null;

        switch (commandCode) {
            case 1802:
                // Key 52 carries the detail and key 25 an optional title; when a non-empty title
                // is given it replaces the score text in the top bar.
                this.answerDetail = (StudentUploadAnswerDetail) inputCargo.get(52);
                if (inputCargo.contains(25)) {
                    title = (String) inputCargo.get(25);
                }
                // Rebuilds image, marks and message list from the stored detail; if the detail is
                // null the view is left as it was.
                contentView4.update(title);
                break;

            case 1801:
                // Collapses the title bar animation state, empties the message list and shows the
                // panel again, ready for the next 1802.
                contentView4.reset();
                break;

            case 1807:
                // Commands 1807 and 1808 pass the audio playback state on to the adapter.
                contentView4.notifyAudioStateChanged(MessageListAdapter.AudioState.COMPLETED);
                break;

            case 1808:
                contentView4.notifyAudioStateChanged(MessageListAdapter.AudioState.START);
                break;

            // 1809 and 1810 are accepted without any action, so they still return true and are
            // reported as handled.
            case 1809:
                break;

            case 1810:
                break;

            case 248:
                // 248 hides and 247 shows the feedback bar under the message list.
                contentView4.hideBottomBar();
                break;

            case 247:
                contentView4.showBottomBar();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    protected void onDestroy2() {
        // Base teardown runs first, then the content view is reset.
        super.onDestroy2();
        reset();
    }

    /**
     * FrameLayout whose first child is a vertical column of canvas, explain panel and feedback
     * bar, and whose later children, the title bar and the rotate button, are drawn over the top
     * of that column. The panel state and the two lazily built animators decide whether the title
     * bar is slid out of view.
     */
    class ContentView extends FrameLayout implements SszViewContract {

        private ScrawlDraweeView scrawlView;
        private FrameLayout      titleBar;                                      // Title bar container
        private CorrectResultView correctResultView;                            // Test results display
        private ItemView         rotateItem;                                    // Rotate button
        private static final int STATE_EXPANDED  = 1;
        private static final int STATE_COLLAPSED = 0;
        /**
         * Changed only by bubble type -1 and by collapseIfExpanded; it records which slide ran
         * last and is read to choose the next one.
         */
        private int panelState = STATE_COLLAPSED;                   // Explain panel state
        private LinearLayout explainContainer;                       // Explain panel container
        private TextView     teacherTitle;                           // Title TextView
        private RecyclerView messageList;                            // Message list
        private MessageListAdapter messageAdapter;                   // Message list adapter
        private ImageView        backButton;                          // Back button
        private LinearLayout     bottomBar;                               // Bottom bar container
        private AnimatorSet      slideUpAnimator;                     // Slide up animation
        private AnimatorSet      slideDownAnimator;                   // Slide down animation

        public ContentView(Context context) {
            super(context);
            // initComponent must run first because the theme and listener steps use the views it
            // creates.
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        /**
         * Maps one mark to a list message by its type: 2 gives a plain audio message, 4 plain
         * text, 3 numbered audio and 5 numbered text, each tagged with the bean id so the adapter
         * can tie it to a canvas bubble. Any other type yields an empty text message with no id.
         * For example a type 5 mark given sequence 2 becomes a text message with messageType 4
         * numbered 2.
         */
        public MessageListAdapter.MessageBean getAdapterData(StudentUploadAnswerDetail.StudentUploadAnswerMarksBean answerMarksBean, String scrawlBeanId, int sequenceNumber) {
            MessageListAdapter.MessageBean messageBean;
            switch (answerMarksBean.getType()) {
                case 2:
                    MessageListAdapter.AudioMessage audioMessage = new MessageListAdapter.AudioMessage();
                    audioMessage.url = answerMarksBean.getAud_oss_id();
                    audioMessage.duration = answerMarksBean.getAud_duration();
                    // The four kinds get messageType 1 to 4 in the order audio, text, numbered
                    // audio, numbered text; only the numbered kinds receive a sequence number.
                    audioMessage.messageType = 1;
                    audioMessage.messageId = scrawlBeanId;
                    messageBean = audioMessage;
                    break;
                case 4:
                    MessageListAdapter.TextMessage textMessage = new MessageListAdapter.TextMessage();
                    textMessage.content = answerMarksBean.getText();
                    textMessage.messageType = 2;
                    textMessage.messageId = scrawlBeanId;
                    messageBean = textMessage;
                    break;
                case 5:
                    MessageListAdapter.TextMessage selectedTextMessage = new MessageListAdapter.TextMessage();
                    selectedTextMessage.content = answerMarksBean.getText();
                    selectedTextMessage.sequenceNumber = sequenceNumber;
                    selectedTextMessage.messageType = 4;
                    selectedTextMessage.messageId = scrawlBeanId;
                    messageBean = selectedTextMessage;
                    break;
                case 3:
                    MessageListAdapter.AudioMessage selectedAudioMessage = new MessageListAdapter.AudioMessage();
                    selectedAudioMessage.sequenceNumber = sequenceNumber;
                    selectedAudioMessage.url = answerMarksBean.getAud_oss_id();
                    selectedAudioMessage.duration = answerMarksBean.getAud_duration();
                    selectedAudioMessage.messageType = 3;
                    selectedAudioMessage.messageId = scrawlBeanId;
                    messageBean = selectedAudioMessage;
                    break;
                default:
                    // Reached for any type without a case, such as 1, though populateMessages
                    // skips type 1 before calling here.
                    messageBean = new MessageListAdapter.TextMessage();
            }
            return messageBean;
        }

        public void hideBottomBar() {
            // GONE rather than INVISIBLE, so the column gives the bar's height back to the
            // weighted canvas and panel.
            this.bottomBar.setVisibility(GONE);
        }

        @Override
        public void initComponent() {

            // Both values are in pixels; the title bar's top margin uses the status bar height,
            // while the rotate button's top margin adds 6 dp to the action bar height only.
            int    actionBarHeight     = ResourcesManager.instance().getDimension(R.dimen.main_action_bar_height);
            int    statusBarHeight        = SystemBarCompat.getStatusBarHeight(getContext());

            backButton = new ImageView(getContext());
            FrameLayout.LayoutParams backButtonLayoutParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(25), ResourcesManager.instance().dipToPx(25));
            backButtonLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            backButtonLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(10);
            backButton.setLayoutParams(backButtonLayoutParams);
            backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            titleBar = new FrameLayout(getContext());
            FrameLayout.LayoutParams titleBarLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight);
            titleBarLayoutParams.gravity = Gravity.TOP;
            titleBarLayoutParams.topMargin = statusBarHeight;
            // An ARGB colour with partial alpha, so the picture under the overlaid bar shows
            // through slightly.
            titleBar.setBackgroundColor(Color.parseColor("#E6292929"));
            titleBar.setLayoutParams(titleBarLayoutParams);
            // Correct result
            correctResultView = new CorrectResultView(getContext());
            FrameLayout.LayoutParams resultLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            resultLayoutParams.gravity = Gravity.CENTER;
            correctResultView.setLayoutParams(resultLayoutParams);
            // Rotate button
            rotateItem = new ItemView(getContext());
            int itemWidth = ResourcesManager.instance().dipToPx(40);
            FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
            itemLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The button is placed just below the title bar height at the top right, over the
            // canvas.
            itemLayoutParams.topMargin = actionBarHeight + ResourcesManager.instance().dipToPx(6);
            itemLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            // The label is fixed here and initLanguage does not change it.
            rotateItem.setupItem(R.drawable.rotate, "旋转");
            rotateItem.setLayoutParams(itemLayoutParams);
            // Root container
            LinearLayout rootContainer = new LinearLayout(getContext());
            rootContainer.setOrientation(LinearLayout.VERTICAL);
            rootContainer.setBackgroundColor(Color.BLACK);
            LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            rootContainer.setLayoutParams(rootLayoutParams);
            // Canvas
            scrawlView = new ScrawlDraweeView(getContext());
            scrawlView.setViewMode(ScrawlView.Mode.PURE_VIEW);
            LinearLayout.LayoutParams scrawlViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // Zero height plus weights 4 and 2 split the column space left after the wrap-content
            // feedback bar 4:2 between canvas and explain panel; when the panel is GONE the canvas
            // takes all of it.
            scrawlViewLayoutParams.weight = 4.0f;

            // The canvas starts below the status bar, and the overlaid title bar still covers its
            // top part.
            scrawlViewLayoutParams.topMargin = SystemBarCompat.getStatusBarHeight(getContext());
            scrawlView.setLayoutParams(scrawlViewLayoutParams);

            // Explain panel
            explainContainer = new LinearLayout(getContext());
            explainContainer.setOrientation(LinearLayout.VERTICAL);
            explainContainer.setBackgroundColor(Color.BLACK);
            LinearLayout.LayoutParams explainContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            explainContainerLayoutParams.weight = 2.0f;
            explainContainerLayoutParams.gravity = Gravity.BOTTOM;
            explainContainer.setLayoutParams(explainContainerLayoutParams);

            // Title
            teacherTitle = new TextView(getContext());
            teacherTitle.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            teacherTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));
            LinearLayout.LayoutParams teacherTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            teacherTitleLayoutParams.gravity = Gravity.LEFT;
            // One chained assignment gives the title the same left and top margin.
            teacherTitleLayoutParams.leftMargin = teacherTitleLayoutParams.topMargin = ResourcesManager.instance().dipToPx(5);
            teacherTitle.setLayoutParams(teacherTitleLayoutParams);

            // Message list
            messageList = new RecyclerView(getContext());
            LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins only on top, left and right; weight 1 lets the list fill whatever height the
            // title leaves inside the panel.
            listViewLayoutParams.topMargin = listViewLayoutParams.leftMargin = listViewLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            listViewLayoutParams.weight = 1f;
            messageList.setLayoutParams(listViewLayoutParams);
            messageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            messageList.addItemDecoration(new MessageListAdapter.ItemDecoration());
            // The adapter receives this screen as well as the context and is told which
            // RecyclerView it feeds.
            messageAdapter = new MessageListAdapter(AnswerDetailScreen.this, getContext());
            messageAdapter.setRecyclerView(messageList);
            messageList.setAdapter(messageAdapter);

            titleBar.addView(backButton);
            titleBar.addView(correctResultView);
            explainContainer.addView(teacherTitle);
            explainContainer.addView(messageList);

            // Bottom bar
            bottomBar = new LinearLayout(getContext());
            LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomBar.setLayoutParams(bottomBarLayoutParams);
            bottomBar.setOrientation(LinearLayout.HORIZONTAL);
            bottomBar.setPadding(ResourcesManager.instance().dipToPx(25), 0, ResourcesManager.instance().dipToPx(25), ResourcesManager.instance().dipToPx(15));
            // No Help Button
            LinearLayout.LayoutParams buttonNoHelpLayoutParams = new LinearLayout.LayoutParams(0, ResourcesManager.instance().dipToPx(48), 1f);
            TextView buttonNoHelp = new TextView(getContext());
            buttonNoHelp.setLayoutParams(buttonNoHelpLayoutParams);
            buttonNoHelp.setBackgroundResource(R.drawable.shape_radius_button_green);
            buttonNoHelp.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_no_help), null, null, null);
            buttonNoHelp.setPadding(ResourcesManager.instance().dipToPx(10), 0, ResourcesManager.instance().dipToPx(5), 0);
            buttonNoHelp.setText("无帮助");
            buttonNoHelp.setGravity(Gravity.CENTER);
            buttonNoHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Events 228 and 229 report the two feedback choices to the observer with no
                    // cargo.
                    AnswerDetailScreen.this.observer.handleMessage(228, null, null);
                }
            });
            // Helpful Button
            LinearLayout.LayoutParams buttonHelpfulLayoutParams = new LinearLayout.LayoutParams(0, ResourcesManager.instance().dipToPx(48), 1f);
            buttonHelpfulLayoutParams.setMargins(ResourcesManager.instance().dipToPx(20), 0, 0, 0);
            TextView buttonHelpful = new TextView(getContext());
            buttonHelpful.setLayoutParams(buttonHelpfulLayoutParams);
            buttonHelpful.setBackgroundResource(R.drawable.shape_radius_button_green);
            buttonHelpful.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_helpful), null, null, null);
            buttonHelpful.setPadding(ResourcesManager.instance().dipToPx(10), 0, ResourcesManager.instance().dipToPx(5), 0);
            buttonHelpful.setText("有帮助");
            buttonHelpful.setGravity(Gravity.CENTER);
            buttonHelpful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailScreen.this.observer.handleMessage(229, null, null);
                }
            });
            // Starts hidden until command 247 shows it.
            bottomBar.setVisibility(GONE);
            bottomBar.addView(buttonNoHelp);
            bottomBar.addView(buttonHelpful);



            // Children are added in drawing order: the column first, then the title bar and rotate
            // button, so those two are drawn over the canvas.
            rootContainer.addView(scrawlView);
            rootContainer.addView(explainContainer);
            rootContainer.addView(bottomBar);

            addView(rootContainer);
            addView(titleBar);
            addView(rotateItem);

        }

        @Override
        public void initTheme() {
            // Runs after initComponent, which must already have created both views.
            backButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_close));
            messageList.setBackgroundColor(Color.BLACK);
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initListener() {
            rotateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrawlView.rotate();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the screen's back handler, as the close icon replaces an action bar
                    // back button.
                    onMainActionBackButtonClick();
                }
            });
            // The canvas reports a bubble type and position: 1 asks the observer to play that
            // mark's audio, -1 toggles the title bar, 5 highlights the matching message, and other
            // types are ignored.
            scrawlView.setOnMessageBubbleClickedListener(new ScrawlView.OnMessageBubbleClickedListener() {
                @Override
                public void onBubbleClicked(int type, int position, ScrawlView view) {
                    switch (type) {
                        case 1:
                            Cargo cargo = Cargo.obtain();
                            // Position indexes the detail's mark list; key 118 carries that mark's
                            // audio id and key 120 the position, sent as event 1701, and the cargo
                            // is released once the call returns.
                            cargo.put(118, answerDetail.getStudent_upload_answer_marks().get(position).getAud_oss_id());
                            cargo.put(120, position);
                            observer.handleMessage(1701,cargo,null);
                            cargo.release();
                            break;
                        case -1:
                            // Expanding slides the title bar up out of view and collapsing brings
                            // it back; the state flips before the animation starts.
                            if (panelState == STATE_COLLAPSED) {
                                panelState = STATE_EXPANDED;
                                slideUp();
                            } else {
                                panelState = STATE_COLLAPSED;
                                slideDown();
                            }
                            break;
                        case 5:
                            // The position is checked against the bean list size, and out-of-range
                            // positions are ignored.
                            if (position < scrawlBeans.size()) {
                                ScrawlBean bean = scrawlBeans.get(position);
                                // The bean id was stored on the mark as its local id and reused as
                                // the message id, so the adapter can find the message that belongs
                                // to this bubble.
                                messageAdapter.notifyRelativeMessage(bean.getId());
                            }
                            break;
                    }
                }
            });
        }

        ///////////////////////////////////////////////////////////////////////////
        // Component class
        ///////////////////////////////////////////////////////////////////////////

        class ItemView extends LinearLayout {

            private ImageView icon;
            private TextView  label;

            /**
             * Vertical icon-over-label button on a rounded background; setupItem has to be called
             * to give it an icon and text.
             */
            public ItemView(Context context) {
                super(context);
                setOrientation(LinearLayout.VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL);
                setBackgroundResource(R.drawable.circle_rectangle);
                initComponent();
            }

            public void initComponent() {
                icon = new ImageView(getContext());
                // The icon has a fixed 17.5 by 19.5 dp size and is scaled to fit inside it.
                LinearLayout.LayoutParams rotateIconLayoutParams = new LayoutParams(ResourcesManager.instance().dipToPx(17.5f), ResourcesManager.instance().dipToPx(19.5f));
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setLayoutParams(rotateIconLayoutParams);

                label = new TextView(getContext());
                LinearLayout.LayoutParams rotateTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(11));
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.parseColor("#878787"));
                label.setLayoutParams(rotateTitleLayoutParams);

                addView(icon);
                addView(label);
            }

            /**
             * Changes only the label colour; the icon is left as it is.
             */
            public void setTextColor(int color) {
                label.setTextColor(color);
            }

            public void setupItem(int iconResource, String text) {
                this.icon.setImageResource(iconResource);
                this.label.setText(text);
            }
        }

        /**
         * Single-line text in the title bar showing either the score or a title passed in with
         * command 1802.
         */
        class CorrectResultView extends LinearLayout implements SszViewContract {

            private TextView scoreText;

            public CorrectResultView(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            /**
             * Whole values print without a decimal part; others go through DecimalFormat "#.##",
             * which keeps at most two decimals and drops trailing zeros, so 8.0 gives "8", 7.5
             * gives "7.5" and 7.456 gives "7.46".
             */
            private String formatScore(float scoreValue) {
                int integerPart     = (int)scoreValue;
                float flPointPart  = scoreValue - integerPart;

                if (flPointPart == 0.0f) {
                    return String.valueOf(integerPart);
                }
                else {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    return decimalFormat.format(scoreValue);
                }
            }

            @Override
            public void initComponent() {
                setWeightSum(1.0f);

                scoreText = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.rightMargin    = ResourcesManager.instance().dipToPx(15);

                scoreText.setLayoutParams(layoutParams);
                // Single line with an end ellipsis, so a long title is cut instead of wrapping
                // inside the fixed-height bar.
                scoreText.setSingleLine();
                scoreText.setEllipsize(TextUtils.TruncateAt.END);
                scoreText.setTextColor(Color.WHITE);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                addView(scoreText);
            }

            @Override
            public void initTheme() {
                setBackgroundColor(Color.TRANSPARENT);
                scoreText.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void initLanguage() {

            }

            @Override
            public void initListener() {

            }

            public void update(StudentUploadAnswerDetail detailBean) {
                // A null or zero is_correct shows a fixed pending label in place of any score.
                if (detailBean.getIs_correct() == null || detailBean.getIs_correct().floatValue() == 0.0f) {
                    scoreText.setText("待批改");
                }
                else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString        spannableString        = null;
                    // A missing answer score is shown as 0; the text reads as a fixed prefix
                    // followed by score/question score, with only that part coloured, for example
                    // 7.5 out of 10 gives "7.5/10".
                    String                 scoreStr                = this.formatScore(detailBean.getAnswer_score() == null ? 0.0f : detailBean.getAnswer_score());

                    spannableString = new SpannableString(String.format("%s/%d", scoreStr, detailBean.getQuestion_score()));
                    spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append("得分：");
                    spannableStringBuilder.append(spannableString);

                    scoreText.setText(spannableStringBuilder);
                }
            }

            /**
             * Null or empty text is ignored, so an empty title keeps whatever the bar showed
             * before.
             */
            public void updateTitle(String scoreRank) {
                if (!TextUtils.isEmpty(scoreRank) && scoreText != null) {
                    scoreText.setText(scoreRank);
                }
            }
        }

        public void notifyAudioStateChanged(MessageListAdapter.AudioState state) {
            // Passes the playback state to the adapter, which owns the message items.
            messageAdapter.notifyAudioStateChanged(state);
        }

        /**
         * Collapses first so the title bar returns, then empties the adapter and shows the panel
         * again in case populateMessages hid it, then resets the bean sequence.
         */
        public void reset() {
            collapseIfExpanded();
            resetExplainPanel();
            ScrawlBean.resetSequence();
        }

        public void showBottomBar() {
            this.bottomBar.setVisibility(VISIBLE);
        }


        /**
         * Beans are built before the canvas is notified and before messages are populated, because
         * building stores each bean id on its mark and the messages take those ids.
         */
        public void update(String title) {
            if (answerDetail != null) {
                // The image is only replaced when a picture id is present; otherwise the previous
                // image stays.
                if (!TextUtils.isEmpty(answerDetail.getPic_oss_id())) {
                    scrawlView.setImageUri(answerDetail.getPic_oss_id());
                }
                buildScrawlBeans();
                scrawlView.notifyDataChanged(scrawlBeans);
                populateMessages(answerDetail);
                if (TextUtils.isEmpty(title)) {
                    // With no title the score view is filled from the detail; a non-empty title
                    // takes its place instead.
                    correctResultView.update(answerDetail);
                } else {
                    correctResultView.updateTitle(title);
                }
            }
        }

        private void resetExplainPanel() {
            messageAdapter.reset();
            explainContainer.setVisibility(VISIBLE);
        }

        private void collapseIfExpanded() {
            if (panelState == STATE_EXPANDED) {
                panelState = STATE_COLLAPSED;
                slideDown();
            }
        }

        /**
         * Built on first use and reused afterwards; the start offset is read from titleBar's
         * height when the animator is built, so it moves the bar from one bar-height above back to
         * 0. The listener overrides only call super.
         */
        private void slideDown() {
            if (slideDownAnimator == null) {
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(titleBar, "translationY", -titleBar.getHeight(), 0);
                slideDownAnimator = new AnimatorSet();
                slideDownAnimator.play(translationYAnimator);
                slideDownAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
            }
            slideDownAnimator.start();
        }

        private void buildScrawlBeans() {
            // The list and the sequence are cleared before rebuilding so numbering starts fresh on
            // each update; with no marks the list stays empty.
            scrawlBeans.clear();
            ScrawlBean.resetSequence();
            if (answerDetail.getStudent_upload_answer_marks() == null) {
                return;
            }
            for (StudentUploadAnswerDetail.StudentUploadAnswerMarksBean marksBean : answerDetail.getStudent_upload_answer_marks()) {
                ScrawlBean bean = new ScrawlBean();
                // Every bean is set so it cannot take a message.
                bean.setCanLeaveAMessage(false);
                switch (marksBean.getType()) {
                    case 3:
                    case 5:
                        // Only types 3 and 5 take a sequence mark, the same set that
                        // hasSequenceMark numbers in populateMessages.
                        bean.markSequence();
                        break;
                }
                marksBean.setLocalScrawlBeanId(bean.getId());
                // A mark with a non-empty audio id is flagged as having audio, with its duration
                // handed over as text.
                if (!TextUtils.isEmpty(marksBean.getAud_oss_id())) {
                    bean.setHasAudioMessage(true);
                    bean.setAudioDuration(String.valueOf(marksBean.getAud_duration()));
                }
                StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean nodesData = marksBean.getNodes_data();
                List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodesList = new ArrayList<>();
                // Missing node data gives a bean with no track points.
                if (nodesData != null) {
                    nodesList.addAll(nodesData.getNodes());
                }
                List<ScrawlBean.TrackPoint> trackPoints = new ArrayList<>();
                for (int i = 0; i < nodesList.size(); i++) {
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean nodesBean = nodesList.get(i);
                    // Node coordinates are cast to float for the canvas track.
                    trackPoints.add(new ScrawlBean.TrackPoint((float) nodesBean.getX(), (float) nodesBean.getY()));
                }
                bean.setTrackPoints(trackPoints);
                scrawlBeans.add(bean);
            }
        }

        /**
         * Numbered marks of types 3 and 5 get 1, 2 and so on in list order, other listed marks get
         * 0, and type 1 marks are skipped. For marks of types 1, 3, 4, 5 the list holds numbered
         * audio 1, plain text and numbered text 2, and the title counts 3. With no messages the
         * whole panel is hidden.
         */
        private void populateMessages(StudentUploadAnswerDetail detail) {
            int sequenceNumber = 1;
            StudentUploadAnswerDetail.StudentUploadAnswerMarksBean marksBean;
            List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean> answerMarks = detail.getStudent_upload_answer_marks();
            if (answerMarks == null) {
                return;
            }
            List<MessageListAdapter.MessageBean> messages = new ArrayList<>();
            for (int i = 0; i < answerMarks.size(); i++) {
                marksBean = answerMarks.get(i);
                // Type 1 marks are not listed as messages
                if (marksBean.getType() == 1) {
                    continue;
                }
                if (hasSequenceMark(marksBean)) {
                    messages.add(getAdapterData(marksBean, marksBean.getLocalScrawlBeanId(), sequenceNumber));
                    sequenceNumber++;
                } else {
                    // Other marking type
                    messages.add(getAdapterData(marksBean, marksBean.getLocalScrawlBeanId(), 0));
                }
            }
            messageAdapter.notifyDataChanged(messages);
            if (messages.size() > 0) {
                // The panel title shows how many messages were listed, e.g. 3 for three messages.
                String title = String.format("老师讲解(%d条)：", messages.size());
                teacherTitle.setText(title);
            } else {
                explainContainer.setVisibility(GONE);
            }
        }

        /**
         * Must stay in step with the types that call markSequence in buildScrawlBeans so list
         * numbers match the canvas.
         */
        private boolean hasSequenceMark(StudentUploadAnswerDetail.StudentUploadAnswerMarksBean marksBean) {
            return marksBean.getType() == 3
                    || marksBean.getType() == 5;
        }

        /**
         * Mirror of slideDown: built once, moving the title bar from 0 to minus its height as
         * measured when first built, then reused on each expand.
         */
        private void slideUp() {
            if (slideUpAnimator == null) {
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(titleBar, "translationY", 0, -titleBar.getHeight());
                slideUpAnimator = new AnimatorSet();
                slideUpAnimator.play(translationYAnimator);
                slideUpAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
            }
            slideUpAnimator.start();
        }
    }

}
