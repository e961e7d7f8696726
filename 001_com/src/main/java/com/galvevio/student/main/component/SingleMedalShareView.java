/*
 * Builds a vertical share card for one medal. It has a user row with avatar and an "achieved"
 * line, a medal block with a shining image behind the medal icon plus name, description and holder
 * count, and a download bar at the bottom. The constructor reads the profile before initComponent
 * because the avatar comes from it, and initTheme must follow initComponent because it styles text
 * views made in initMedalLayout. updateUI then fills the views from a MedalItemBean.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.medal.MedalIconView;
import com.galvevio.student.main.screen.medal.ShowAlreadyHasPeople;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.util.TimeUtil;

public class SingleMedalShareView extends LinearLayout implements SszViewContract {

    private ImageView shiningImage;
    private MedalIconView medalIconView;
    private TextView nameText;
    private TextView descText;
    private TextView achieveText;
    private ShowAlreadyHasPeople studentCountView;

    /**
     * The last medal given to updateUI.
     */
    private MedalItemBean medal;
    /**
     * Read once in the constructor. Both the avatar here and the user name in updateUI use this
     * reference.
     */
    private GetProfileBean.ProfileBean profile;

    public SingleMedalShareView(Context context) {
        super(context);
        // initTheme later replaces this colour with an image background.
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.screen_bg));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        profile = PersonManager.getInstance().getProfile();

        initComponent();
        initTheme();
    }

    /**
     * Builds the middle block: a FrameLayout that stacks the medal icon over the shining image,
     * followed by name, description and holder count in a vertical column 64dp below the user row.
     */
    private void initMedalLayout() {
        LinearLayout.LayoutParams containerLayoutParams;

        LinearLayout medalLayout = new LinearLayout(getContext());
        medalLayout.setOrientation(LinearLayout.VERTICAL);
        medalLayout.setGravity(Gravity.CENTER);

        containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.topMargin = ResourcesManager.instance().dipToPx(64);


        FrameLayout frameLayout = new FrameLayout(getContext());

        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(10);

        //初始化背景图
        shiningImage = new ImageView(getContext());
        // The shining image fills the frame's width at 150dp tall and is added first, so it is
        // drawn behind the icon.
        FrameLayout.LayoutParams shiningParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(150));
        shiningImage.setImageResource(R.mipmap.share_medal_shining);
        frameLayout.addView(shiningImage, shiningParams);

        //勋章
        medalIconView = new MedalIconView(getContext());
        // These params go to setKeetTimeLayoutParams: bottom-centred and 44dp up from the bottom.
        FrameLayout.LayoutParams keepTimeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keepTimeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        keepTimeParams.bottomMargin = ResourcesManager.instance().dipToPx(44);
        // The icon is 240dp square; the size is converted to pixels here.
        medalIconView.setIconLayoutParams(new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(240),
                ResourcesManager.instance().dipToPx(240))).setKeepTimeSize(ResourcesManager.instance().spToPx(27))
                .setKeetTimeLayoutParams(keepTimeParams);
        FrameLayout.LayoutParams muGenLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With centre gravity, the 93dp top margin pushes the icon down so it overlaps the lower
        // part of the 150dp shining image.
        muGenLayoutParams.topMargin = ResourcesManager.instance().dipToPx(93);
        muGenLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(medalIconView, muGenLayoutParams);

        //勋章名称
        nameText = new TextView(getContext());
        // Size and colour for nameText and descText are set later in initTheme, not here.
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTextParams.topMargin = ResourcesManager.instance().dipToPx(12);
        nameTextParams.gravity = Gravity.CENTER;

        //勋章描述
        descText = new TextView(getContext());
        descText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descTextParams.topMargin = ResourcesManager.instance().dipToPx(10);
        descTextParams.gravity = Gravity.CENTER;

        //获取人数
        studentCountView = new ShowAlreadyHasPeople(getContext());
        // The starting count is replaced by the medal's student count in updateUI.
        studentCountView.setTextColor(Color.parseColor("#444444")).setLineColor(Color.parseColor("#B3AAAAAA")).setCount(2224);

        LinearLayout.LayoutParams studentCountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        studentCountParams.gravity = Gravity.CENTER;
        studentCountParams.topMargin = ResourcesManager.instance().dipToPx(20);


        // The order of addView sets the top-to-bottom order of the block.
        medalLayout.addView(frameLayout, frameLayoutParams);
        medalLayout.addView(nameText, nameTextParams);
        medalLayout.addView(descText, descTextParams);
        medalLayout.addView(studentCountView, studentCountParams);

        addView(medalLayout, containerLayoutParams);
    }

    @Override
    public void initComponent() {
        LinearLayout.LayoutParams layoutParams;

        // Centred horizontal row holding the round avatar and the achieved text, 20dp from the
        // top.
        LinearLayout userLayout = new LinearLayout(getContext());
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(20);
        userLayout.setGravity(Gravity.CENTER);
        userLayout.setOrientation(HORIZONTAL);

        SimpleDraweeView headImage = new SimpleDraweeView(getContext());
        int headImageSize = ResourcesManager.instance().dipToPx(30);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(Color.parseColor("#E9E9E9"));
        roundingParams.setBorderWidth(2);
        // The placeholder and failure images both use the default header icon, centred inside. A
        // loaded avatar is focus-cropped into a circle with a 2px light border.
        headImage.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRoundingParams(roundingParams)
                .build());
        headImage.setImageURI(profile.getAvatar());

        userLayout.addView(headImage, new LinearLayout.LayoutParams(headImageSize, headImageSize));

        LinearLayout.LayoutParams achieveTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        achieveTextParams.leftMargin = ResourcesManager.instance().dipToPx(8);

        achieveText = new TextView(getContext());
        achieveText.setTextColor(Color.parseColor("#444444"));
        // spToPx already returns pixels, so the size is passed as COMPLEX_UNIT_PX to avoid scaling
        // it twice.
        achieveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        userLayout.addView(achieveText, achieveTextParams);


        addView(userLayout, layoutParams);

        initMedalLayout();

        // The download bar is 90dp tall and sits 60dp below the medal block, the last child of the
        // card.
        SszDownloadBar downloadBar = new SszDownloadBar(getContext());
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90));
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(60);
        addView(downloadBar, layoutParams);
    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTheme() {
        setBackgroundResource(R.mipmap.share_medal_bg);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(30));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        nameText.setTextColor(Color.parseColor("#444444"));
        descText.setTextColor(Color.parseColor("#AAAAAA"));
    }

    /**
     * A null item leaves the card unchanged. resetView runs first so the icon carries nothing over
     * from a previously shown medal.
     */
    public void updateUI(MedalItemBean item) {
        if (item != null) {
            medalIconView.resetView();
            medal = item;
            medalIconView.setImageURI(medal.getPic_active(), 1);
            // The keep-time text is set only for type-1 medals with positive progress; otherwise
            // the icon stays as resetView left it.
            if (item.getProgress() > 0 && item.getType() == 1) {
                medalIconView.setKeepTimeOnText(item.getProgress() + "");
            }
            String time = TimeUtil.getYYYY_MM_DD(medal.getAchieve_time());
            // The line is "user name + 于 + date + 获得了". If the date formats to empty, the previous
            // text stays.
            if (!TextUtils.isEmpty(time)) {
                String text = profile.getUsername() + "于" + time + "获得了";
                achieveText.setText(text);
            }
            nameText.setText(item.getName());
            descText.setText(item.getDesc());

            studentCountView.setCount(item.getStudent_count());
        }
    }
}
