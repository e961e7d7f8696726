/*
 * Builds the scrollable list of profile rows for the edit-info screen and turns taps on them into
 * observer messages. The constructor creates the rows, labels them and binds listeners, in that
 * order. Later, updateProfile and updateHeader fill the right-hand values from server data, and
 * the stored profile is read again by hasGroupName and the textbook click handler. A lazily built
 * popup offers three avatar sources and sends one message per choice. Two inner row classes give
 * the avatar row and the text rows their layout and right-arrow handling.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ProfileDraweeView;
import com.galvevio.student.main.dialog.base.SingleContentTipDialog;
import com.galvevio.student.main.popupwindow.OperaSelectPopupWindow;
import com.galvevio.student.service.net.bean.GetProfileBean;

import java.util.ArrayList;
import java.util.List;

public class EditInfoScreenContentView extends ScrollView {

    /**
     * Item indices given to the popup and matched again in onSelect; they must stay distinct, or
     * the switch there no longer compiles because of duplicate case labels.
     */
    private final static int ACTION_TAKE_PHOTO = 1;
    private final static int ACTION_TAKE_PHOTO_BACKUP = 2;
    private final static int ACTION_PICK_ALBUM = 3;

    /**
     * The only child of the ScrollView, which accepts a single direct child, so every row is
     * nested inside it.
     */
    private LinearLayout rootLayout;
    private LinearLayout infoLayout;
    private IconItemView avatarItem;
    private ItemView nameItem;
    private ItemView phoneItem;
    private ItemView passwordItem;
    private ItemView textbookItem;
    private ItemView examNumberItem;
    private ItemView logoutItem;

    private LinearLayout bottomLayout;

    /**
     * The last profile passed to updateProfile, possibly null; hasGroupName and the textbook click
     * handler read it.
     */
    private GetProfileBean.ProfileBean profile;

    /**
     * Created on the first call to getOperaSelectPopupWindow and reused after that.
     */
    private OperaSelectPopupWindow operaPopup;

    private IObserver observer;

    public EditInfoScreenContentView(Context context, IObserver observer) {
        super(context);
        // Assigned before initViews because the IconItemView constructor reads this outer field
        // when it builds the avatar view.
        this.observer = observer;

        // Order matters: initTexts and bindListeners dereference the row fields that initViews
        // creates.
        initViews();
        initTexts();
        bindListeners();
    }

    /**
     * Returns true only when a profile, its group and a non-empty group name are all present;
     * TextUtils.isEmpty treats null and "" alike. A true result locks the textbook row:
     * updateProfile hides its arrow, and a tap shows a tip dialog instead of sending the textbook
     * message.
     */
    private boolean hasGroupName(){

        if(profile == null){
            return false;
        }

        if(profile.getGroup() == null){
            return false;
        }

        return !TextUtils.isEmpty(profile.getGroup().getName());
    }

    /**
     * Builds a new one-pixel divider, inset 15dp from the left, on each call. A View may have only
     * one parent, so the same instance cannot be placed between several rows.
     */
    private View getDivideLine() {
        View view = new View(getContext());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = ResourcesManager.instance().dipToPx(15);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return view;
    }

    /**
     * Creates the popup once, with three items keyed by the ACTION constants, and returns the same
     * instance on later calls. A selection becomes one observer message per item index. An index
     * outside the three constants matches no case and sends nothing, and cancelling does nothing.
     */
    public OperaSelectPopupWindow getOperaSelectPopupWindow(){

        if(operaPopup == null){
            operaPopup = new OperaSelectPopupWindow(getContext());

            List<OperaSelectPopupWindow.SelectItemBean> data = new ArrayList<>();
            data.add(new OperaSelectPopupWindow.SelectItemBean(ACTION_TAKE_PHOTO,"拍照（推荐）"));
            data.add(new OperaSelectPopupWindow.SelectItemBean(ACTION_TAKE_PHOTO_BACKUP,"拍照（备用）"));
            data.add(new OperaSelectPopupWindow.SelectItemBean(ACTION_PICK_ALBUM,"相册"));
            operaPopup.setSelectItems(data);

            operaPopup.setOnOperaListener(new OperaSelectPopupWindow.OnOperaListener(){

                @Override
                public void onSelect(OperaSelectPopupWindow.SelectItemBean item) {

                    switch (item.getIndex()) {

                        case ACTION_TAKE_PHOTO:
                            observer.handleMessage(0x0640, null, null);
                            break;

                        case ACTION_TAKE_PHOTO_BACKUP:
                            observer.handleMessage(0x0641, null, null);
                            break;

                        case ACTION_PICK_ALBUM:
                            observer.handleMessage(0x0642, null, null);
                            break;

                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        return operaPopup;
    }

    /**
     * Replaces only the avatar image with the given URL; the text in the other rows stays as it
     * is.
     */
    public void updateHeader(String avatarUrl){
        avatarItem.getIcon().setImageURI(avatarUrl);
    }

    /**
     * Stores the profile before the null check, so a null argument clears what hasGroupName and
     * the textbook click see while leaving the displayed texts unchanged. Example: a scan number
     * of null or "" shows the placeholder text, and any other value shows the number itself.
     */
    public void updateProfile(GetProfileBean.ProfileBean profile) {
        this.profile = profile;
        if (profile == null) {
            return;
        }
        avatarItem.getIcon().setImageURI(profile.getAvatar());
        examNumberItem.getRightText().setText(TextUtils.isEmpty(profile.getScanNumber()) ? "暂无" : profile.getScanNumber());
        nameItem.getRightText().setText(profile.getUsername());
        // The phone is shown as formatted by TextUtil.starPhone, not as received.
        phoneItem.getRightText().setText(TextUtil.starPhone(profile.getPhone()));
        // Without a teach book, the textbook row keeps its earlier text and clickability.
        if (this.profile.getTeach_book() != null) {
            // Status 0 shows a not-chosen label with the arrow. Statuses 1 and 2 show the book
            // name, with a switching suffix for 2, and hide the arrow when a group name exists.
            // Example: status 1, name "Math" and a group name set give "Math" with no arrow. Any
            // other status leaves the text as it was.
            switch (this.profile.getTeach_book().getStatus()) {
                case 0:
                    textbookItem.getRightText().setText("未选择");
                    textbookItem.setRightArrowVisibilityWithClickable(true);
                    break;

                case 1:
                    textbookItem.getRightText().setText(this.profile.getTeach_book().getName());

                    if(hasGroupName()){
                        textbookItem.setRightArrowVisibilityWithClickable(false);
                    }else{
                        textbookItem.setRightArrowVisibilityWithClickable(true);
                    }
                    break;

                case 2:
                    textbookItem.getRightText().setText(profile.getTeach_book().getName() + "(切换中)");

                    if(hasGroupName()){
                        textbookItem.setRightArrowVisibilityWithClickable(false);
                    }else{
                        textbookItem.setRightArrowVisibilityWithClickable(true);
                    }
                    break;
            }

            // Runs after the switch, so the row stays clickable even where
            // setRightArrowVisibilityWithClickable(false) turned clicking off. A tap then reaches
            // the listener, which shows the contact-teacher tip when a group name exists.
            textbookItem.setClickable(true);
        }

    }

    /**
     * Creates the rows in display order (avatar, name, phone, password, textbook, exam number,
     * logout) with a fresh divider between each pair. It stacks them in infoLayout 12dp below the
     * top, then puts infoLayout and bottomLayout into rootLayout, the ScrollView's only child.
     */
    private void initViews() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        infoLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.topMargin = ResourcesManager.instance().dipToPx(12);
        infoLayout.setLayoutParams(params);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        avatarItem = new IconItemView(getContext());
        nameItem = new ItemView(getContext());
        phoneItem = new ItemView(getContext());
        passwordItem = new ItemView(getContext());
        textbookItem = new ItemView(getContext());
        examNumberItem = new ItemView(getContext());
        logoutItem = new ItemView(getContext());
        infoLayout.addView(avatarItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(nameItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(phoneItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(passwordItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(textbookItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(examNumberItem);
        infoLayout.addView(getDivideLine());
        infoLayout.addView(logoutItem);


        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(infoLayout);
        rootLayout.addView(bottomLayout);

        addView(rootLayout);
    }

    /**
     * Attaches click handlers to five rows; the avatar and name rows get none here. Each handler
     * sends one observer message and then reports the click to Sensors Data tracking. Handlers
     * that send a Cargo obtain it, fill one key and release it after handleMessage returns.
     */
    private void bindListeners() {

        phoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(0x006D, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        passwordItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The cargo carries the title string under key 0x0019 with the password message.
                Cargo cargo = Cargo.obtain();
                cargo.put(0x0019, "修改密码");

                observer.handleMessage(0x006E, cargo, null);

                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        textbookItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // With a group name, a dialog asks the user to contact the teacher about switching
                // textbooks, and no message is sent.
                if(hasGroupName()){
                    SingleContentTipDialog dialog = new SingleContentTipDialog(getContext());
                    dialog.setContent("请联系老师进行教材切换");
                    dialog.setButtonText("知道啦～");
                    dialog.show();
                }else {
                    // Otherwise the current teach book id is sent only when both the profile and
                    // its teach book exist; if not, the tap is only tracked.
                    if (profile != null && profile.getTeach_book() != null) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(0x0035, profile.getTeach_book().getId());
                        observer.handleMessage(0x0086, cargo, null);

                        cargo.release();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        examNumberItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(0x1965, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        logoutItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(0x1964, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Sets the left labels. The avatar arrow is set to GONE and the name row's arrow is removed,
     * so neither looks tappable; the other rows keep the arrow that ItemView shows by default.
     */
    private void initTexts() {
        avatarItem.getLeftText().setText("头像");
        avatarItem.setRightArrowVisibility(GONE);
        nameItem.getLeftText().setText("姓名");
        nameItem.setRightArrowVisibility(false);
        phoneItem.getLeftText().setText("绑定手机号");
        passwordItem.getLeftText().setText("修改密码");
        passwordItem.getRightText().setText("");
        textbookItem.getLeftText().setText("我的教材");
        examNumberItem.getLeftText().setText("考试填涂号");
        logoutItem.getLeftText().setText("退出程序");
    }

    /**
     * Avatar row, 70dp tall. A label with weight 1 takes the free width and pushes a 49dp square
     * ProfileDraweeView and an arrow image to the right edge. The avatar view receives the outer
     * observer and has click-to-enlarge turned on.
     */
    private class IconItemView extends LinearLayout {


        private TextView labelText;
        private ProfileDraweeView avatarView;
        private ImageView arrowView;

        public IconItemView(Context context) {
            super(context);

            initViews();
            initStyle();
        }

        private void initViews() {
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(70)));

            labelText = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = params.rightMargin = ResourcesManager.instance().dipToPx(15);
            labelText.setLayoutParams(params);
            labelText.setIncludeFontPadding(false);
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 16));
            labelText.setGravity(Gravity.CENTER_VERTICAL);

            avatarView = new ProfileDraweeView(getContext(),observer);
            avatarView.setClickToBigProfile(true);

            int sideLength = ResourcesManager.instance().dipToPx(49);
            params = new LayoutParams(sideLength, sideLength);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ResourcesManager.instance().dipToPx(10);
            avatarView.setLayoutParams(params);

            arrowView = new ImageView(getContext());
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ResourcesManager.instance().dipToPx(15);
            arrowView.setLayoutParams(params);

            addView(labelText);
            addView(avatarView);
            addView(arrowView);
        }

        private void initStyle() {
            setBackgroundColor(Color.WHITE);

            labelText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            arrowView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));
        }

        /**
         * Exposes the avatar view so updateHeader and updateProfile can set its image URI.
         */
        public SimpleDraweeView getIcon() {
            return avatarView;
        }

        public TextView getLeftText(){
            return labelText;
        }

        /**
         * Takes a View visibility constant such as GONE, unlike the boolean version in ItemView.
         */
        public void setRightArrowVisibility(int visibility){
            arrowView.setVisibility(visibility);
        }
    }

    /**
     * Text row, 60dp tall. The left label wraps its text with weight 0. The right text matches the
     * parent with weight 1, so it fills the remaining width and right-aligns its content. The
     * right arrow is drawn as a compound drawable of the right text, not as a separate view.
     */
    public class ItemView extends LinearLayout {

        private TextView leftText;
        private TextView rightText;

        public ItemView(Context context) {
            super(context);

            initViews();
            initStyle();
        }

        private void initViews() {
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(60)));

            leftText = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = params.rightMargin = ResourcesManager.instance().dipToPx(15);
            leftText.setLayoutParams(params);
            leftText.setIncludeFontPadding(false);
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 16));
            leftText.setGravity(Gravity.CENTER_VERTICAL);

            rightText = new TextView(getContext());
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ScreenUtil.dp2px(getContext(),15);

            rightText.setLayoutParams(params);
            rightText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 14));

            addView(leftText);
            addView(rightText);
        }

        private void initStyle() {
            setBackgroundResource(R.drawable.item_ripple);

            leftText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            rightText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            // Every ItemView starts with the arrow shown; callers remove it where needed.
            setRightArrowVisibility(true);

        }

        public TextView getLeftText() {
            return leftText;
        }

        public TextView getRightText() {
            return rightText;
        }

        /**
         * setCompoundDrawables draws a drawable using its current bounds, so the bounds are first
         * set to its minimum size. Passing null on the right removes the arrow.
         */
        public void setRightArrowVisibility(boolean visible) {
            if (visible) {
                Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rightText.setCompoundDrawables(null, null, drawable, null);
                rightText.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));
            } else {
                rightText.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * Ties clickability to the arrow: hiding the arrow also makes the row ignore taps until
         * setClickable(true) is called again.
         */
        public void setRightArrowVisibilityWithClickable(boolean visible){
            setClickable(visible);
            setRightArrowVisibility(visible);
        }
    }
}
