/*
 * A title bar LinearLayout inflated from a layout with a left button, a center title, a subtitle
 * and a row of right-hand buttons, plus setters that restyle those views. Clicks on the left
 * button, the center title and the default right label or image reach one OnClickBackListener as
 * codes 0, 2 and 1. setRightBtnsByJson replaces the right row with buttons described by a JSON
 * array. Each button's click goes to showPopupMenu, which passes an action string to an
 * OnListItemClickListener directly or through a popup. onClick, setRightBtnsByJson and
 * setLeftIconColor run their bodies as static methods through SafeAspectJ around advice, using the
 * closure classes.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的header
 */
public class MiddleCommonWebViewHeader extends LinearLayout implements View.OnClickListener {

    public final static int STYLE_ZERO = 0;
    public final static int STYLE_ONE = 1;
    public final static int STYLE_TWO = 2;
    public final static int STYLE_THREE = 3;
    public final static int STYLE_FOUR = 4;

    /**
     * One static part for each of the three wrapped methods. Each is passed to Factory.makeJP on
     * every call to describe that call.
     */
    private static JoinPoint.StaticPart setRightBtnsByJsonPoint = null;
    private static JoinPoint.StaticPart clickPoint = null;
    private static JoinPoint.StaticPart leftIconColorPoint = null;

    private TextView leftButton;

    private TextView centerTitle;

    private TextView subTitle;

    private RelativeLayout titleLayout;

    private LinearLayout contentLayout;

    private LinearLayout rightBtnLayout;

    private TextView rightText;

    private AutoDownloadImgView rightImage;

    static {
        // This block comes after the three null field initializers. Static initializers run in
        // text order, so moving it above them would let the nulls overwrite the built parts.
        initJoinPoints();
    }

    /**
     * Both constructors call initViews, so every view field exists before any setter or click
     * handler uses it.
     */
    public MiddleCommonWebViewHeader(Context context) {
        super(context, null);
        initViews(context);
    }

    public MiddleCommonWebViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Each method signature lists the declaring class, the parameter types and the parameter names
     * as strings. These must keep matching the real method if its parameters change, since they
     * are what the aspect sees.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java", MiddleCommonWebViewHeader.class);
        setRightBtnsByJsonPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRightBtnsByJson", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader", "java.lang.String:com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$OnListItemClickListener", "json:listener", "", "void"), 130);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader", "android.view.View", "view", "", "void"), 311);
        leftIconColorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLeftIconColor", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader", "int", "color", "", "void"), 471);
    }

    /**
     * Inflating with this as the root attaches the layout's children to the header itself. Most
     * setters then use these fields without null checks. The left button and the center title
     * share this class as their listener, while the right-hand views get their own listeners in
     * initRightViews.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.middle_common_webview_header_layout, this);
        titleLayout = (RelativeLayout) view.findViewById(R.id.middle_common_webview_title_layout);
        leftButton = (TextView) view.findViewById(R.id.middle_common_webview_left_button);
        centerTitle = (TextView) view.findViewById(R.id.middle_common_webview_center_title);
        subTitle = (TextView) view.findViewById(R.id.middle_common_webview_sub_title);
        contentLayout = (LinearLayout) view.findViewById(R.id.middle_common_webview_view);
        rightBtnLayout = (LinearLayout) view.findViewById(R.id.rl_right_btn_layout);
        leftButton.setOnClickListener(this);
        centerTitle.setOnClickListener(this);
        initRightViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Packs this, the clicked view and the JoinPoint in the order AjcClosure3.run reads them.
        // handleBackClick runs inside the advice, tracking follows on a normal return, and any
        // Throwable is rethrown unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$AjcClosure3(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Maps the clicked view's id to a code: left button 0, center title 2. A null listener or any
     * other id does nothing. Code 1 comes from the right-side listeners $1 and $2 instead.
     */
    static final void handleBackClick(MiddleCommonWebViewHeader header, View view, JoinPoint joinPoint) {
        if (null != header.clickBackListener) {
            int id = view.getId();
            if (id == R.id.middle_common_webview_left_button) {
                header.clickBackListener.onClickBackListener(0);
            } else if (id == R.id.middle_common_webview_center_title) {
                header.clickBackListener.onClickBackListener(2);
            }
        }
    }

    /**
     * Clears the right row and rebuilds its default contents: a 14sp text label with a fixed
     * default text, 20 and 5 px padding and a 12dp right margin, then a 24 by 24 dp image kept
     * GONE until setRightImageUrl shows it. Both send code 1 to clickBackListener.
     */
    private void initRightViews() {
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.rightMargin = Utils.dip2px(this.getContext(), 12);
        rightBtnLayout.removeAllViews();
        rightText = new TextView(this.getContext());
        rightText.setLayoutParams(btnParams);
        rightText.setGravity(Gravity.CENTER);
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightText.setTextSize(14);
        rightText.setText("帮助");
        rightText.setTextColor(getResources().getColor(R.color.middle_black_text_color));
        rightText.setPadding(20, 5, 20, 5);
        rightText.setOnClickListener(new MiddleCommonWebViewHeader$1(this));

        rightImage = new AutoDownloadImgView(this.getContext());
        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(Utils.dip2px(24), Utils.dip2px(24));
        imgparams.setMargins(Utils.dip2px(4), 0, Utils.dip2px(4), 0);
        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImage.setLayoutParams(imgparams);
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(new MiddleCommonWebViewHeader$2(this));

        rightBtnLayout.addView(rightText);
        rightBtnLayout.addView(rightImage);
    }

    /**
     * Removes every child of the right row, including rightImage, and re-adds only rightText with
     * the given background, text and color value. The image does not come back unless
     * initRightViews runs again.
     */
    public void setRightBackGroundResource(int resourceBg, String text, int textColor) {
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.rightMargin = Utils.dip2px(this.getContext(), 12);
        btnParams.alignWithParent = true;
        rightBtnLayout.removeAllViews();
        if (rightText != null) {
            rightText.setLayoutParams(btnParams);
            rightText.setGravity(Gravity.CENTER);
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rightText.setBackgroundResource(resourceBg);
            rightText.setText(text);
            rightText.setTextColor(textColor);
            rightText.setPadding(20, 5, 20, 5);
            rightBtnLayout.addView(rightText);
        }
    }

    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image starts GONE from initRightViews, so setting a URL is also what makes it visible.
     */
    public void setRightImageUrl(String url) {
        if (rightImage != null) {
            rightImage.setUrl(url);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors contentLayout. The next two methods color titleLayout, a different view from the same
     * layout.
     */
    public void setTitleBarBackgroundColor(int color) {
        if (null != contentLayout) {
            contentLayout.setBackgroundColor(color);
        }
    }

    public void setTitleBackgroundResourceLayout(int resource) {
        titleLayout.setBackgroundResource(resource);
    }

    public void setTitleBackgroundColorLayout(int color) {
        // Takes a color resource id and resolves it, unlike setTitleBarBackgroundColor, which
        // takes a color value directly.
        titleLayout.setBackgroundColor(getResources().getColor(color));
    }

    public void setIsCloud(boolean isCloud) {
        leftButton.setPadding(0, 0, 0, 0);
    }

    public void setSubTitle(String subTitleTxt) {
        subTitle.setText(subTitleTxt);
        subTitle.setVisibility(View.VISIBLE);
    }

    public void setLeftImageResource(int resId) {
        // A resId of 0 clears the icon. The drawable goes in the left slot, which tintLeftIcon
        // later reads at index 0.
        Drawable dw = resId == 0 ? null : getResources().getDrawable(resId);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
    }

    /**
     * Replaces the left button's layout params: aligned to the parent's left, vertically centered,
     * with a 12dp left margin. It also removes the compound drawable, so an icon set by
     * setLeftImageResource and any tint on it are dropped.
     */
    public void setLeftBackGroundResource(int resId, String text, int textColor) {
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.leftMargin = Utils.dip2px(this.getContext(), 12);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnParams.alignWithParent = true;
        leftButton.setLayoutParams(btnParams);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setBackgroundResource(resId);
        leftButton.setText(text);
        leftButton.setTextColor(textColor);
        leftButton.setTextSize(17);
        leftButton.setPadding(20, 5, 20, 5);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setLeftTextColor(int colorViewResId) {
        // The value goes straight to setTextColor(int), so it must be a color value, not a
        // resource id.
        leftButton.setTextColor(colorViewResId);
    }

    public void setRightImageResource(int resId) {
        // Puts the drawable in rightText's left slot. A resId of 0 clears it.
        Drawable dw = resId == 0 ? null : getResources().getDrawable(resId);
        if (rightText != null) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
        }
    }

    public String getCenterText() {
        return centerTitle.getText().toString();
    }

    public String getRightText() {
        if (rightText != null) {
            return rightText.getText().toString();
        }
        return null;
    }

    public void setCenterImageResource(int resId) {
        // The center icon sits in the right slot, after the title text.
        Drawable dw = resId == 0 ? null : getResources().getDrawable(resId);
        centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
    }

    public void setCenterText(String text) {
        centerTitle.setText(text);
    }

    public void setCenterText(CharSequence text) {
        centerTitle.setText(text);
    }

    public void setCenterSingleLines(int singleInt) {
        centerTitle.setLines(singleInt);
    }

    public void setCenterTextColor(int colorViewResId) {
        centerTitle.setTextColor(colorViewResId);
    }

    public void setCenterTextColor(ColorStateList colorStateList) {
        centerTitle.setTextColor(colorStateList);
    }

    public void setLeftTextEnable(boolean isEnabled) {
        leftButton.setEnabled(isEnabled);
    }

    public void setRightImageViewVisibility(int visibility) {
        if (rightImage != null) {
            rightImage.setVisibility(visibility);
        }
    }

    public void setCenterTextBold() {
        centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setImageVisible(int leftVisible, int rightVisible) {
        // Affects only the left button and rightText. rightImage keeps its own visibility.
        leftButton.setVisibility(leftVisible);
        if (rightText != null) {
            rightText.setVisibility(rightVisible);
        }
    }

    public void setCenterViewVisible(int centerVisible) {
        centerTitle.setVisibility(centerVisible);
    }

    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    public void setRightTextEnable(boolean isEnabled) {
        rightText.setEnabled(isEnabled);
    }

    public void setLeftIconColor(int color) {
        // Boxes the color with Conversions.intObject because the JoinPoint arguments and the
        // closure state are Object arrays. AjcClosure5 unboxes slot 1 again.
        try {
            JoinPoint joinPoint = Factory.makeJP(leftIconColorPoint, this, this, Conversions.intObject(color));
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, Conversions.intObject(color), joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$AjcClosure5(context).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Takes the left compound drawable and tints it with SRC_ATOP, which keeps the icon's alpha
     * shape and replaces its color. mutate gives this button its own drawable state, so other
     * views sharing the resource keep their color. With no left drawable, the exception is caught
     * and nothing changes, so setLeftImageResource must come first.
     */
    static final void tintLeftIcon(MiddleCommonWebViewHeader header, int color, JoinPoint joinPoint) {
        try {
            Drawable dw = header.leftButton.getCompoundDrawables()[0];
            dw.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
        }
    }

    public void setRightTextVisibility(int visibility) {
        if (rightText != null) {
            rightText.setVisibility(visibility);
        }
    }

    public View getHeaderLinlayoutView() {
        return titleLayout;
    }

    public View getHeaderCenterView() {
        return centerTitle;
    }

    /**
     * Package-private so the $1 and $2 listeners can read it at click time. A null value makes all
     * header clicks do nothing.
     */
    OnClickBackListener clickBackListener;

    public void setOnClickBackListener(OnClickBackListener backListener) {
        this.clickBackListener = backListener;
    }

    public interface OnClickBackListener {

        /**
         * The codes are 0 for the left button, 1 for the default right label or image, and 2 for
         * the center title.
         */
        void onClickBackListener(int clickCode);
    }

    public interface OnListItemClickListener {

        /**
         * Receives the "action" value of the chosen entry in a button's actions array.
         */
        void onListItemClick(String action);
    }

    public void setRightBtnsByJson(String jsonArray, OnListItemClickListener onListItemClickListener) {
        try {
            // The JoinPoint carries both arguments. The context order this, JSON, listener,
            // joinPoint matches the four slots AjcClosure1.run casts.
            JoinPoint joinPoint = Factory.makeJP(setRightBtnsByJsonPoint, this, this, jsonArray, onListItemClickListener);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, jsonArray, onListItemClickListener, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$AjcClosure1(context).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Parses the string as a JSON array and rebuilds the right row. An empty array yields one
     * default text label. Otherwise each element becomes a text button, or an image button when
     * its "image" is non-empty, in array order. Each element reads "title", "titleColor", "image"
     * and "actions". Element 0 gets the $4 or $6 listener (index 0), later ones get $5 or $7
     * (index 1).
     */
    static final void setRightBtnsByJsonImpl(MiddleCommonWebViewHeader header, String jsonArray, OnListItemClickListener onListItemClickListener, JoinPoint joinPoint) {
        try {
            JSONArray array = new JSONArray(jsonArray);
            int length = array.length();
            if (null != header.rightBtnLayout) {
                // The removed children include the rightText and rightImage made in
                // initRightViews. Those fields keep pointing at the removed views.
                header.rightBtnLayout.removeAllViews();
            }
            if (length == 0) {
                // A null context leaves the row empty, since the old children were already removed
                // above.
                if (header.getContext() == null) {
                    return;
                }
                TextView txt = new TextView(header.getContext());
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                btnParams.rightMargin = Utils.dip2px(header.getContext(), 12);
                txt.setLayoutParams(btnParams);
                txt.setTextColor(header.getResources().getColor(R.color.middle_black_text_color));
                txt.setText("帮助");
                txt.setTextSize(14);
                txt.setOnClickListener(new MiddleCommonWebViewHeader$3(header, txt, onListItemClickListener));
                header.rightBtnLayout.addView(txt);
            } else {
                for (int i = 0; i < length; i++) {
                    JSONObject jsonButton = array.getJSONObject(i);
                    String title = jsonButton.optString("title");
                    String titleColor = jsonButton.optString("titleColor");
                    String image = jsonButton.optString("image");
                    // optJSONArray returns null for a missing or non-array value, and
                    // showPopupMenu then returns without a callback.
                    JSONArray actions = jsonButton.optJSONArray("actions");
                    if (TextUtils.isEmpty(image)) {
                        int realColor = 0;
                        // Skips parsing when the color is empty or the literal "undefined". For
                        // "#1e90ff", the hex "1e90ff" parses to 0x1E90FF, and the OR gives
                        // 0xFF1E90FF, which is opaque.
                        if (!Utils.isStringEmpty(titleColor) && !Utils.isStringEquals(titleColor, "undefined")) {
                            String hex = titleColor.startsWith("#") ? titleColor.substring(1) : titleColor;
                            // Any alpha in an eight-digit value is replaced by the OR below:
                            // "80ff0000" becomes 0xFFFF0000. A non-hex value throws
                            // NumberFormatException, which the JSONException catch below does not
                            // handle.
                            realColor = (int) Long.parseLong(hex, 16);
                            realColor = realColor | 0xff000000;
                        }
                        TextView txt = new TextView(header.getContext());
                        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        btnParams.rightMargin = Utils.dip2px(header.getContext(), 12);
                        txt.setLayoutParams(btnParams);
                        // After the OR, realColor is non-zero whenever a color was parsed, so 0
                        // means no color was given and the default text color stays.
                        if (realColor != 0) {
                            txt.setTextColor(realColor);
                        }
                        txt.setText(title);
                        txt.setTextSize(14);
                        if (i == 0) {
                            txt.setOnClickListener(new MiddleCommonWebViewHeader$4(header, actions, txt, onListItemClickListener));
                        } else {
                            txt.setOnClickListener(new MiddleCommonWebViewHeader$5(header, actions, txt, onListItemClickListener));
                        }
                        header.rightBtnLayout.addView(txt);
                    } else {
                        // An image button is a 24 by 24 dp AutoDownloadImgView with 4dp side
                        // margins, loading the element's image URL.
                        AutoDownloadImgView imgView = new AutoDownloadImgView(header.getContext());
                        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(Utils.dip2px(24), Utils.dip2px(24));
                        imgView.setUrl(image);
                        imgparams.setMargins(Utils.dip2px(4), 0, Utils.dip2px(4), 0);
                        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgView.setLayoutParams(imgparams);
                        if (i == 0) {
                            imgView.setOnClickListener(new MiddleCommonWebViewHeader$6(header, actions, imgView, onListItemClickListener));
                        } else {
                            imgView.setOnClickListener(new MiddleCommonWebViewHeader$7(header, actions, imgView, onListItemClickListener));
                        }
                        header.rightBtnLayout.addView(imgView);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-object element stops here. Buttons added before the failing
            // element stay in the row.
            e.printStackTrace();
        }
    }

    /**
     * 只有一个动作时直接回调，多个动作时弹出菜单
     */
    void showPopupMenu(int index, JSONArray actions, View view, OnListItemClickListener onListItemClickListener) {
        // Nothing happens without an anchor view or an actions array, or when the array is empty.
        if (view == null || actions == null) {
            return;
        }
        if (actions.length() == 0) {
            return;
        }
        if (actions.length() == 1) {
            // Uses only element 0's "action", an empty string if absent. No popup is built.
            JSONObject jsonObject = actions.optJSONObject(0);
            String action = jsonObject.optString("action");
            onListItemClickListener.onListItemClick(action);
            return;
        }
        try {
            // The popup is 126dp wide. The transparent background drawable together with
            // setOutsideTouchable lets a tap outside close it.
            LinearLayout container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.middle_common_popup_layout, null);
            PopupWindow popupWindow = new PopupWindow(container, Utils.dip2px(126), LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT). It
            // aligns the popup to the anchor's end, 2 px below it. Older versions use the plain
            // drop-down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindow.showAsDropDown(view, 0, 2, Gravity.END | Gravity.BOTTOM);
            } else {
                popupWindow.showAsDropDown(view, 0, 2);
            }
            // The popup is already showing here. Rows added to its content container afterwards
            // appear in it.
            container.removeAllViews();
            // Each row shows the entry's title and image and carries its action to a $8 listener,
            // which also closes this popup. Only the last row hides its divider: with 3 actions, i
            // == 2.
            for (int i = 0; i < actions.length(); i++) {
                JSONObject jsonObject = actions.getJSONObject(i);
                String imageUrl = jsonObject.optString("image");
                String title = jsonObject.optString("title");
                String action = jsonObject.optString("action");
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.middle_common_popup_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_item_text);
                View line = itemView.findViewById(R.id.v_last_line);
                AutoDownloadImgView imView = (AutoDownloadImgView) itemView.findViewById(R.id.tv_item_img);
                textView.setText(title);
                textView.setTextSize(14);
                imView.setUrl(imageUrl);
                itemView.setOnClickListener(new MiddleCommonWebViewHeader$8(this, onListItemClickListener, action, popupWindow));
                if (i == actions.length() - 1) {
                    line.setVisibility(GONE);
                }
                container.addView(itemView);
            }
        } catch (Exception e) {
            // An exception while building rows is logged. The popup may already be showing with
            // only the rows added before it.
            e.printStackTrace();
        }

    }

    /**
     * Throws any Throwable without wrapping by casting to an unchecked type parameter. The
     * RuntimeException return type only lets callers write "throw rethrow(throwable)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
