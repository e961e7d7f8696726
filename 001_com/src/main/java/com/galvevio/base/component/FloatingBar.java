/*
 * A dark card showing an icon, a stretching message and a tappable text button in one row. The
 * constructor runs initComponent first to create the views, then initTheme, initListener and
 * initLanguage, which all use those views, so that order must stay. A button click goes to the
 * FloatingBarListener set later. The setters can change the icon, message and button text at any
 * time.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;

public class FloatingBar
    extends CardView
    implements SszViewContract
{
    /**
     * Receives taps on the button text; the bar does not hide itself, so the listener decides what
     * happens.
     */
    public interface FloatingBarListener
    {
        void onButtonClick ();
    }

    private LinearLayout container = null;

    private ImageView iconView = null;

    private TextView infoView = null;

    private TextView buttonView = null;

    /**
     * May stay null; taps are then only tracked for analytics.
     */
    private FloatingBarListener listener = null;

    public FloatingBar(Context context){
        super(context);

        initComponent();

        initTheme();
        initListener();
        initLanguage();
    }

    @Override
    public void initComponent() {

        final Context context = getContext();

        // Opaque dark gray with square corners and an 8dp shadow.
        setCardBackgroundColor(0xff323232);
        setRadius(0);
        setCardElevation(ResourcesManager.instance().dipToPx(8));

        container = new LinearLayout(context);
        container.setPadding(
                ResourcesManager.instance().dipToPx(20),
                ResourcesManager.instance().dipToPx(15),
                ResourcesManager.instance().dipToPx(20),
                ResourcesManager.instance().dipToPx(15)
        );
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        iconView = new ImageView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ResourcesManager.instance().dipToPx(15),
                ResourcesManager.instance().dipToPx(15));
        params.rightMargin = ResourcesManager.instance().dipToPx(10);
        iconView.setLayoutParams(params);

        infoView = new TextView(context);
        // The size is already converted from 14sp to pixels, so the unit must be COMPLEX_UNIT_PX
        // to avoid scaling it twice.
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        // Width MATCH_PARENT with weight 1 lets the message take all the space left by the icon
        // and button, so long text wraps instead of pushing the button out.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        infoView.setLayoutParams(params);

        buttonView = new TextView(context);
        final int buttonPadding = ResourcesManager.instance().dipToPx(5);
        buttonView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonView.setLayoutParams(params);

        container.addView(iconView);
        container.addView(infoView);
        container.addView(buttonView);

        addView(container);
    }

    @Override
    public void initLanguage() {
        // Starts with empty texts; callers fill them through setInfo and setButtonText.
        infoView.setText("");
        buttonView.setText("");
    }

    @Override
    public void initListener() {

        buttonView.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if(listener != null){
                    listener.onButtonClick();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initTheme() {

        // White text on the dark card; setButtonColor can later override the button's color only.
        infoView.setTextColor(0xffffffff);
        buttonView.setTextColor(0xffffffff);
    }

    public void setButtonColor(int color){
        buttonView.setTextColor(color);
    }

    public void setButtonText(String text){
        buttonView.setText(text);
    }

    public void setFloatingBarListener(FloatingBarListener listener){
        this.listener = listener;
    }

    public void setIcon(Drawable drawable){
        // The drawable is set as the background, so it is stretched to the 15dp square icon
        // bounds.
        iconView.setBackgroundDrawable(drawable);
    }

    public void setInfo(String text){
        infoView.setText(text);
    }

}
