/*
 * Builds a shareable medal-wall card by stacking views top to bottom: the current user's avatar
 * over a glow image, their name, a medal count line, a divider, rows of medals and a download bar.
 * The constructor runs initComponent and then initTheme, because the theme step styles the avatar
 * and text views that the component step creates. update splits a medal list into rows of up to
 * three and stores them in rows. It then hands them to addMedalRows, which turns each row into a
 * MedalListItemView inside rowContainer. removeItemViews is the only place that empties rows and
 * rowContainer.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SszDownloadBar;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.ArrayList;
import java.util.List;

public class MedalWallShareView extends LinearLayout implements SszViewContract {

    /**
     * Vertical holder for the per-row medal views; created in initComponent, filled by
     * addMedalRows and emptied by removeItemViews.
     */
    private LinearLayout rowContainer;

    /**
     * Row groups built by update; they stay until removeItemViews clears them, so a second update
     * without it adds to the earlier rows.
     */
    private List<RowMedals> rows = new ArrayList<>();

    private SimpleDraweeView avatarView ;//头像
    private TextView nameText ;
    private TextView countText ;
    /**
     * Glow image behind the avatar, 80dp tall across the top of the 150dp header.
     */
    private ImageView shiningImage ;

    public MedalWallShareView(Context context) {
        super(context);
        // Fills the parent in both directions and stacks children top to bottom, centered
        // horizontally.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        initComponent();
        initTheme();
    }

    /**
     * Creates one transparent, full-width MedalListItemView per row and appends it to
     * rowContainer. The first row is set up with true and every later row with false. Views
     * already in rowContainer stay, so this adds to whatever is there.
     */
    private void addMedalRows(List<RowMedals> rows) {

        for (int i = 0; i < rows.size(); i++) {

            List<MedalItemBean> medals = rows.get(i).medals;

            MedalListItemView medalListItemView = new MedalListItemView(getContext() , null , false);
            medalListItemView.setBackgroundColor(Color.TRANSPARENT);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            medalListItemView.setupData(i == 0, medals);

            rowContainer.addView(medalListItemView, params);

        }


    }

    @Override
    public void initComponent() {
        // Reads the profile held by PersonManager once; avatar and name are set from it here and
        // are not refreshed by update.
        GetProfileBean.ProfileBean profile = PersonManager.getInstance().getProfile();

        // Header frame 150dp tall whose children overlap: the glow image across the top and the
        // avatar over it.
        FrameLayout profileLayout = new FrameLayout(getContext()); // 包含头像和一个背景

        LinearLayout.LayoutParams profileParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT ,ResourcesManager.instance().dipToPx(150)
        );

        shiningImage = new ImageView(getContext()); // 发光
        shiningImage.setImageResource(R.mipmap.share_profile_shining);

        FrameLayout.LayoutParams shiningParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(80)
        );
        profileLayout.addView(shiningImage , shiningParams);


        avatarView = new SimpleDraweeView(getContext());
        int width = ResourcesManager.instance().dipToPx(80);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,width);
        layoutParams.gravity = Gravity.CENTER;
        // CENTER gravity plus a 20dp top margin puts the 80dp avatar's top at (150 - 80) / 2 + 20
        // = 55dp, so it ends 15dp above the header's bottom.
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(20);
        avatarView.setImageURI(profile.getAvatar());
        profileLayout.addView(avatarView, layoutParams);

        nameText = new TextView(getContext());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        // Name sits 12dp above the count line, which adds its own 2dp top margin.
        nameParams.bottomMargin = ResourcesManager.instance().dipToPx(12);
        nameText.setText(profile.getUsername());

        countText = new TextView(getContext());
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        countParams.topMargin = ResourcesManager.instance().dipToPx(2);

        ImageView divider = new ImageView(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ResourcesManager.instance().dipToPx(70),
                ResourcesManager.instance().dipToPx(9)
        );
        // Divider is 70 by 9dp, placed 24dp below the count line.
        dividerParams.topMargin = ResourcesManager.instance().dipToPx(24);
        divider.setImageResource(R.mipmap.medal_wall_divider);

        rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(VERTICAL);
        // Rows are centered, so a short last row such as one of a single medal sits in the middle.
        rowContainer.setGravity(Gravity.CENTER);
        LayoutParams containerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = ResourcesManager.instance().dipToPx(20);

        // Download bar fills the width, 90dp tall, 40dp below the medal rows.
        SszDownloadBar downloadBar = new SszDownloadBar(getContext());

        LayoutParams downloadParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90)
        );
        downloadParams.topMargin = ResourcesManager.instance().dipToPx(40);

        // Add order is the on-screen order: header, name, count, divider, medal rows, download
        // bar.
        addView(profileLayout , profileParams);
        addView(nameText, nameParams);
        addView(countText, countParams);
        addView(divider , dividerParams);
        addView(rowContainer, containerParams);
        addView(downloadBar , downloadParams);
    }

    @Override
    public void initTheme() {
        setBackgroundResource(R.mipmap.share_medal_bg);

        // The avatar is clipped to a circle with a light grey border. The ic_me_header image
        // stands in both while loading and after a failure, centered without being scaled up. A
        // loaded image is cropped around its focus point to fill the circle.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(Color.parseColor("#E9E9E9"));
        roundingParams.setBorderWidth(4);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRoundingParams(roundingParams)
                .build();
        avatarView.setHierarchy(hierarchy);

        nameText.setTextColor(Color.parseColor("#444444"));
        // spToPx converts first and the size is then given in pixels, so the value is not scaled a
        // second time; the name uses 28sp and the count 16sp.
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

    /**
     * Clears the stored rows and their views together, so the next update starts from an empty
     * card; does nothing before initComponent has made rowContainer.
     */
    public void removeItemViews() {
        if (rowContainer != null) {
            rows.clear();
            rowContainer.removeAllViews();
        }
    }

    /**
     * Splits medals into rows of three: 7 medals give rows of 3, 3 and 1. Two medals set perRow to
     * 2 and give one row of 2, and an empty list adds no rows. A null list leaves countText
     * unchanged and only re-adds the rows already stored.
     */
    public void update(List<MedalItemBean> medals) {

        int perRow = 3;
        if (medals != null) {

            if (medals.size() <= 3) {
                perRow = medals.size();
            }

            int index = 0;

            while (index < medals.size()) {

                RowMedals rowMedals = new RowMedals();
                int countInRow = 0;
                while (countInRow < perRow && index < medals.size()) {
                    rowMedals.medals.add(medals.get(index));
                    countInRow++;
                    index++;
                }

                rows.add(rowMedals);
            }

            // Count line shows the full list size, not the number of rows.
            countText.setText("获得" + medals.size() + "枚勋章");
        }

        // Runs even when medals is null, adding views for every entry in rows, including rows kept
        // from earlier calls.
        addMedalRows(rows);
    }
}
