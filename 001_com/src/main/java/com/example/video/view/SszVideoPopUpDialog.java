/*
 * Shows a question card either as a row of tappable option buttons or, for fill-in cards, as an
 * input area drawn by an injected handler. bindCardInfo has to run before the show/hide button is
 * clicked, because that button reads its current state from its own tag, and only
 * setOptionContainerVisible writes that tag. Clicks on the show/hide button toggle the options row
 * here. Clicks on option buttons are passed to the listener set through setListener, which can
 * read the user's earlier answer from the button's tag.
 */
package com.example.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.video.R;
import com.example.video.bean.SszVideoInfoBean;
import com.example.video.contract.IBlankFillingQuestion;
import com.galvevio.common.component.CustomButton;

public class SszVideoPopUpDialog extends FrameLayout implements View.OnClickListener
{
    private LinearLayout optionContainer;
    private FrameLayout keyboardContainer;
    private CustomButton showButton;
    private LayoutInflater inflater;
    private IBlankFillingQuestion blankFillingQuestion;
    private OnClickListener listener;

    public SszVideoPopUpDialog(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SszVideoPopUpDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SszVideoPopUpDialog(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        inflater = LayoutInflater.from(context);

        // The layout is inflated with no parent and then added with addView, so the root gets this
        // FrameLayout's default layout params.
        View rootView = inflater.inflate(R.layout.ssz_question_popup_layout, null);
        optionContainer = (LinearLayout) rootView.findViewById(R.id.option_container);
        keyboardContainer = (FrameLayout) rootView.findViewById(R.id.keyboard_container);
        showButton = (CustomButton) rootView.findViewById(R.id.button_show);
        showButton.setOnClickListener(this);
        addView(rootView);
    }

    public void bindCardInfo(@NonNull SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean bean)
    {
        String userAnswer = "";
        // Clears the buttons from the previous card so that rebinding does not stack a second row
        // of options.
        optionContainer.removeAllViews();

        // Resets the toggle to shown and gives the show button's tag its first value. For type 2
        // the branch below hides the row again.
        setOptionContainerVisible(true);

        if (bean.getType() == 1 &&
            bean.getOptions() != null)
        {
            optionContainer.setVisibility(View.VISIBLE);
            showButton.setVisibility(View.VISIBLE);
            keyboardContainer.setVisibility(View.INVISIBLE);

            // The earlier answer is carried only when the number of options is not exactly one.
            // With a single option, every button gets an empty tag.
            if (bean.getOptions().size() != 1)
            {
                if (bean.getUserAnswers() != null &&
                        !bean.getUserAnswers().isEmpty())
                {
                    if (!TextUtils.isEmpty(bean.getUserAnswers().get(0)))
                    {
                        userAnswer = bean.getUserAnswers().get(0);
                    }
                }
            }

            // Every button gets the same tag, which is the first stored user answer and not the
            // button's own text.
            for (String option : bean.getOptions())
            {
                View questionView = createOptionButton(option, userAnswer);
                optionContainer.addView(questionView);
            }
        }
        else if(bean.getType() == 2)
        {
            optionContainer.setVisibility(View.INVISIBLE);
            showButton.setVisibility(View.INVISIBLE);
            keyboardContainer.setVisibility(View.VISIBLE);
            if (blankFillingQuestion != null)
            {
                // Draws into keyboardContainer. Nothing is drawn if no handler has been set.
                blankFillingQuestion.showBlankFilling(keyboardContainer, bean.getCorrectAnswers(), bean.getCardId());
            }
        }
    }

    public void setIBlankFillingQuestion(IBlankFillingQuestion blankFillingQuestion)
    {
        this.blankFillingQuestion = blankFillingQuestion;
    }

    public void setListener(OnClickListener listener)
    {
        this.listener = listener;
    }

    private View createOptionButton(String option, String userAnswerAnswer)
    {
        int margin = dpToPx(8f);
        int padding = dpToPx(12f);
        // The button has a fixed height of 48dp and wraps its width, with 8dp on each side. The
        // minimum width below keeps short options at least round.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(48f));
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        CustomButton optionBtn = new CustomButton(getContext());
        optionBtn.setLayoutParams(layoutParams);
        optionBtn.setTextColor(Color.BLACK);
        optionBtn.setBackgroundResource(R.drawable.bg_shadow);
        optionBtn.setMinWidth(dpToPx(48f));
        optionBtn.setSingleLine();
        optionBtn.setMaxLines(1);
        optionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        optionBtn.setRadius(24f);
        optionBtn.setSolidColor(Color.WHITE);
        optionBtn.setSolidTouchColor(Color.parseColor("#6DC898"));
        optionBtn.setTextNormalColor(Color.BLACK);
        optionBtn.setTextTouchColor(Color.WHITE);
        optionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        optionBtn.setPadding(padding, 0, padding, 0);
        optionBtn.setText(option);
        // The tag holds the user's earlier answer for the outside listener to read.
        optionBtn.setTag(userAnswerAnswer);
        optionBtn.setGravity(Gravity.CENTER);
        optionBtn.setOnClickListener(this);
        return optionBtn;
    }

    private int dpToPx(float dp)
    {
        float scale = getContext()
                .getResources()
                .getDisplayMetrics()
                .density;
        // Rounds to the nearest pixel. For example, 12dp at density 1.5 gives 18.0 + 0.5 = 18.5,
        // which is cast to 18.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v)
    {
        if (v == showButton)
        {
            // This tag is written only by setOptionContainerVisible, so it stays null until
            // bindCardInfo has run.
            boolean isVisible = (boolean) showButton.getTag();
            setOptionContainerVisible(!isVisible);
        }
        else
        {
            // Option buttons end up here. If no listener has been set, their clicks are ignored.
            if (listener != null)
            {
                listener.onClick(v);
            }
        }
    }

    private void setOptionContainerVisible(boolean isVisible)
    {
        // INVISIBLE is used rather than GONE, so the row keeps its space in the layout while
        // hidden. The button label switches to the other action.
        if (isVisible)
        {
            optionContainer.setVisibility(View.VISIBLE);
            showButton.setText("隐藏选项");
        }
        else
        {
            optionContainer.setVisibility(View.INVISIBLE);
            showButton.setText("显示选项");
        }
        // The show button's tag keeps the current visibility of the options
        showButton.setTag(isVisible);
    }
}
