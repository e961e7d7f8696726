/*
 * Drives a RecyclerView of section-detail cards. setModels replaces the list of IModel items, and
 * getItemViewType maps each model's concrete class to a code from 0 to 4. buildViewHolder wraps a
 * new BaseItemView in the matching holder, and bindViewHolder fills it and sets its bottom margin.
 * The video and no-history holders add their child views to the card's layout container once, in
 * initViews; the three history holders rebuild theirs on every bind. Clicks on cards, star icons,
 * buttons and history rows all go to one SectionDetailListener, which may be null.
 */
package com.galvevio.student.learn.section.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.base.ModelViewHolder;
import com.galvevio.student.learn.section.model.BaseButtonModel;
import com.galvevio.student.learn.section.model.BaseHistoryModel;
import com.galvevio.student.learn.section.model.BaseModel;
import com.galvevio.student.learn.section.model.FinishedHistoryModel;
import com.galvevio.student.learn.section.model.NoHistoryModel;
import com.galvevio.student.learn.section.model.ProcessingHistoryModel;
import com.galvevio.student.learn.section.model.VideoModel;
import com.galvevio.student.learn.section.model.WaitingCorrectHistoryModel;
import com.galvevio.student.learn.section.view.BaseItemView;

import java.util.ArrayList;
import java.util.List;

public class SectionDetailAdapter extends RecyclerView.Adapter {
  private static class TYPE {}
  private Context context;
  /**
   * The adapter's own list: setModels clears it and copies the new items in, so later changes to
   * the caller's list have no effect until setModels runs again.
   */
  private List<IModel> models = new ArrayList<>();
  /**
   * Optional. Every dispatch checks it for null, so clicks are dropped until setListener is
   * called.
   */
  private SectionDetailListener listener;

  /**
   * Base for all five holders. The itemView must be a BaseItemView, and the holder itself listens
   * for clicks on the card, its container and its star icon.
   */
  private abstract class BaseViewHolder<T extends BaseModel> extends ModelViewHolder implements View.OnClickListener {
    protected BaseItemView<T> baseItemView;

    public BaseViewHolder(View view) {
      super(view);
      baseItemView = (BaseItemView<T>) view;
      // These listeners are registered before initViews runs, so subclasses can remove them again;
      // the history holders clear the two card listeners but keep the star's.
      baseItemView.setOnClickListener(this);
      baseItemView.getCardContainer().setOnClickListener(this);
      baseItemView.getImageStar().setOnClickListener(this);
      // initViews runs inside this constructor, before any subclass field initializers. A subclass
      // field assigned there must have no initializer of its own, or that initializer would
      // overwrite the value afterwards.
      initViews();
    }

    protected abstract void initViews();

    /**
     * Tags the root, the card container and the star with the model, so onClick can recover the
     * model from whichever view was tapped. BaseItemView fills the shared parts first, and then
     * the subclass binds its own views.
     */
    @Override public void bind(IModel model) {
      BaseModel baseModel = (BaseModel) model;
      baseItemView.setTag(baseModel);
      baseItemView.bindModel((T) baseModel);
      baseItemView.getCardContainer().setTag(baseModel);
      baseItemView.getImageStar().setTag(baseModel);
      bindModel((T)baseModel);
    }

    /**
     * The star is recognised by being an ImageView; a star tap passes no model and is ignored for
     * video items. Any other tagged view reports its model.
     */
    @Override public void onClick(View v) {
      BaseModel model = (BaseModel) v.getTag();
      if (v instanceof ImageView) {
        if (listener != null && !(model instanceof VideoModel)) {
          listener.onStarClick();
        }
      } else {
        // A button model with clickable false swallows taps on the card as well as on its button.
        if (model instanceof BaseButtonModel && !((BaseButtonModel)model).isClickable()) {
          return;
        }
        // model is null when the tapped view carries no tag.
        if (listener != null && model != null) {
          listener.onModelClick(model);
        }
      }
    }

    protected abstract void bindModel(T model);
  }

  private class VideoViewHolder extends BaseViewHolder<VideoModel> {
    SimpleDraweeView coverView;
    ImageView playIcon;
    TextView captionView;
    LinearLayout progressBar;
    RelativeLayout container;

    public VideoViewHolder(View view) {
      super(view);
    }

    @Override protected void initViews() {
      // The cast assumes the card container's parent is a FrameLayout. The video card gets a 15dp
      // margin above and below.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)baseItemView.getCardContainer().getLayoutParams();
      params.topMargin = params.bottomMargin = ResourcesManager.instance().dipToPx(15.0f);
      baseItemView.getCardContainer().setLayoutParams(params);
      // A 165×93dp box, placed 15dp below the container's existing content, stacks the full-size
      // cover, a centred 20dp play icon, a bottom-right caption and the progress strip.
      container = new RelativeLayout(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(165.0f), ResourcesManager.instance().dipToPx(93.0f));
      layoutParams.topMargin = ResourcesManager.instance().dipToPx(15.0f);
      container.setLayoutParams(layoutParams);
      baseItemView.getLayoutContainer().addView(container);

      coverView = new SimpleDraweeView(context);
      RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      coverView.setLayoutParams(coverParams);
      container.addView(coverView);

      playIcon = new ImageView(context);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ResourcesManager.instance().dipToPx(20.0f), ResourcesManager.instance().dipToPx(20.0f));
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      playIcon.setLayoutParams(iconParams);
      playIcon.setImageResource(R.drawable.ic_button_play);
      container.addView(playIcon);

      captionView = new TextView(context);
      captionView.setTextColor(Color.WHITE);
      captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      titleParams.rightMargin = ResourcesManager.instance().dipToPx(6.0f);
      titleParams.bottomMargin = ResourcesManager.instance().dipToPx(4.0f);
      titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      captionView.setLayoutParams(titleParams);
      container.addView(captionView);
      progressBar = new LinearLayout(context);
      progressBar.setOrientation(LinearLayout.HORIZONTAL);
      // A height of 3 is raw pixels; it is not converted through dipToPx like the other sizes.
      RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
      progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      progressBar.setLayoutParams(progressLayoutParams);
      container.addView(progressBar);
    }

    @Override protected void bindModel(VideoModel model) {
      // A null cover URL or caption leaves whatever the view already shows.
      if (model.getCoverUrl() != null && coverView != null) {
        coverView.setImageURI(model.getCoverUrl());
      }
      if (model.getCaption() != null && captionView != null) {
        captionView.setText(model.getCaption());
      }
      // The strip is rebuilt on every bind, so the segments left from a previous model on a
      // recycled holder are removed first.
      progressBar.removeAllViews();
      // Three cases. If watched is at or above total, the strip is filled with colorPrimary; this
      // also covers total 0 with watched 0. If watched is 0 or below, only the translucent track
      // shows. Otherwise the strip is split: with watched 30 and total 120 the weights are 30 and
      // 90, so the primary part spans a quarter of the width.
      if (model.getWatchedProgress() >= model.getTotalProgress()) {
        progressBar.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
      } else if (model.getWatchedProgress() <= 0) {
        progressBar.setBackgroundColor(Color.parseColor("#33000000"));
      } else {
        // partial progress: split the bar by weights into watched and remaining parts
        progressBar.setBackgroundColor(Color.parseColor("#33000000"));
        View watchedView = new View(context);
        watchedView.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        // A width of 0 lets the weights alone divide the strip.
        LinearLayout.LayoutParams watchParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        watchParams.weight = model.getWatchedProgress();
        watchedView.setLayoutParams(watchParams);
        // The remaining part has no background, so the strip's translucent track shows through it.
        View unWatchView = new View(context);
        LinearLayout.LayoutParams unWatchParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        unWatchParams.weight = model.getTotalProgress() - model.getWatchedProgress();
        unWatchView.setLayoutParams(unWatchParams);
        progressBar.addView(watchedView);
        progressBar.addView(unWatchView);
      }
    }
  }

  /**
   * Builds its rounded 44dp button once in initViews, with 40dp side margins. bindModel only
   * updates the button's text, colour, tag and visibility.
   */
  private class NoHistoryViewHolder extends BaseViewHolder<NoHistoryModel> {
    CustomButton button;

    public NoHistoryViewHolder(View view) {
      super(view);
    }

    @Override protected void initViews() {
      button = new CustomButton(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44.0f));
      layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(40.0f);
      layoutParams.topMargin = ResourcesManager.instance().dipToPx(20.0f);
      button.setLayoutParams(layoutParams);
      button.setGravity(Gravity.CENTER);
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      button.setTextColor(Color.WHITE);
      button.setRadius(22.0f);
      // The button uses the same onClick as the card. Its tag, set in bindModel, supplies the
      // model that is reported.
      button.setOnClickListener(this);
      baseItemView.getLayoutContainer().addView(button);
    }

    @Override protected void bindModel(NoHistoryModel model) {
      button.setText(model.getLabel());
      // status is used as the button's fill colour.
      button.setSolidColor(model.getStatus());
      button.setTag(model);
      // A button that is not clickable is removed from layout rather than just disabled.
      button.setVisibility(model.isClickable() ?  View.VISIBLE : View.GONE);
    }
  }

  /**
   * Only the history rows, the star and the button react to taps on this card.
   */
  private class ProcessingHistoryViewHolder extends BaseViewHolder<ProcessingHistoryModel> {

    public ProcessingHistoryViewHolder(View view) {
      super(view);
    }

    /**
     * Removes the card listeners set in the base constructor, so tapping the card body does
     * nothing.
     */
    @Override protected void initViews() {
      baseItemView.setOnClickListener(null);
      baseItemView.getCardContainer().setOnClickListener(null);
    }

    @Override protected void bindModel(ProcessingHistoryModel model) {
      // Empties the whole layout container on every bind and rebuilds it: a dashed divider, one
      // row per history, then the button.
      baseItemView.getLayoutContainer().removeAllViews();
      View divideView = new View(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(1.0f));
      layoutParams.setMargins(0, ResourcesManager.instance().dipToPx(20.0f), 0, ResourcesManager.instance().dipToPx(10.0f));
      divideView.setLayoutParams(layoutParams);
      divideView.setBackgroundResource(R.drawable.dash_line_divider);
      baseItemView.getLayoutContainer().addView(divideView);

      // getHistories must not be null here. An empty list yields only the divider and the button.
      for (BaseHistoryModel.History history : model.getHistories()) {
        baseItemView.getLayoutContainer().addView(createHistoryItem(history));
      }

      CustomButton button = new CustomButton(context);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44.0f));
      buttonParams.leftMargin = buttonParams.rightMargin = ResourcesManager.instance().dipToPx(40.0f);
      buttonParams.topMargin = ResourcesManager.instance().dipToPx(20.0f);
      button.setLayoutParams(buttonParams);
      button.setGravity(Gravity.CENTER);
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      button.setTextColor(Color.WHITE);
      // The button keeps this holder as its listener, so a tap reaches onModelClick when the model
      // is clickable.
      button.setOnClickListener(this);
      button.setText(model.getLabel());
      button.setVisibility(model.isClickable() ?  View.VISIBLE : View.GONE);
      button.setTag(model);
      button.setSolidColor(model.getStatus());
      button.setRadius(22.0f);
      baseItemView.getLayoutContainer().addView(button);
    }
  }

  /**
   * Like the processing card, but the card has no bottom margin and ends with a full-width text
   * action instead of a button.
   */
  private class FinishedHistoryViewHolder extends BaseViewHolder<FinishedHistoryModel> {

    public FinishedHistoryViewHolder(View view) {
      super(view);
    }

    @Override protected void initViews() {
      baseItemView.setOnClickListener(null);
      baseItemView.getCardContainer().setOnClickListener(null);
      // The cast assumes the card container's parent is a FrameLayout. Only its bottom margin is
      // changed.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)baseItemView.getCardContainer().getLayoutParams();
      layoutParams.bottomMargin = 0;
      baseItemView.getCardContainer().setLayoutParams(layoutParams);
    }

    @Override protected void bindModel(FinishedHistoryModel model) {
      // Rebuilds the container on every bind: a divider, the history rows, a second divider 10dp
      // below them, then the action text.
      baseItemView.getLayoutContainer().removeAllViews();
      View divideView = new View(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(1.0f));
      layoutParams.setMargins(0, ResourcesManager.instance().dipToPx(20.0f), 0, ResourcesManager.instance().dipToPx(10.0f));
      divideView.setLayoutParams(layoutParams);
      divideView.setBackgroundResource(R.drawable.dash_line_divider);
      baseItemView.getLayoutContainer().addView(divideView);

      for (BaseHistoryModel.History history : model.getHistories()) {
        baseItemView.getLayoutContainer().addView(createHistoryItem(history));
      }

      View divideView2 = new View(context);
      LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(1.0f));
      layoutParams2.setMargins(0, ResourcesManager.instance().dipToPx(10.0f), 0, 0);
      divideView2.setLayoutParams(layoutParams2);
      divideView2.setBackgroundResource(R.drawable.dash_line_divider);
      baseItemView.getLayoutContainer().addView(divideView2);

      TextView textView = new TextView(context);
      textView.setBackgroundResource(R.drawable.item_ripple);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      textView.setPadding(0, ResourcesManager.instance().dipToPx(20.0f), 0, ResourcesManager.instance().dipToPx(20.0f));
      // Here status sets the text colour, whereas the button holders use it as a fill.
      textView.setTextColor(model.getStatus());
      textView.setText(model.getLabel());
      textView.setVisibility(model.isClickable() ?  View.VISIBLE : View.GONE);
      textView.setGravity(Gravity.CENTER);
      textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
      textView.setTag(model);
      // The text routes through onClick with the model as its tag. When not clickable it is
      // hidden, so the card ends at the second divider.
      textView.setOnClickListener(this);
      baseItemView.getLayoutContainer().addView(textView);
    }
  }

  /**
   * Shows the history rows followed by an inert button; the model's clickable flag is not read.
   */
  private class WaitingCorrectHistoryViewHolder extends BaseViewHolder<WaitingCorrectHistoryModel> {

    public WaitingCorrectHistoryViewHolder(View view) {
      super(view);
    }

    @Override protected void initViews() {
      baseItemView.setOnClickListener(null);
      baseItemView.getCardContainer().setOnClickListener(null);
    }

    @Override protected void bindModel(WaitingCorrectHistoryModel model) {
      baseItemView.getLayoutContainer().removeAllViews();
      View view1 = new View(context);
      LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(1.0f));
      layoutParams1.setMargins(0, ResourcesManager.instance().dipToPx(20.0f), 0, ResourcesManager.instance().dipToPx(10.0f));
      view1.setLayoutParams(layoutParams1);
      view1.setBackgroundResource(R.drawable.dash_line_divider);
      baseItemView.getLayoutContainer().addView(view1);
      for (BaseHistoryModel.History history : model.getHistories()) {
        baseItemView.getLayoutContainer().addView(createHistoryItem(history));
      }

      // The button always shows and never responds to taps: it has no listener, is neither
      // clickable nor enabled, and has grey text.
      CustomButton button = new CustomButton(context);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44.0f));
      buttonParams.leftMargin = buttonParams.rightMargin = ResourcesManager.instance().dipToPx(40.0f);
      buttonParams.topMargin = ResourcesManager.instance().dipToPx(20.0f);
      button.setLayoutParams(buttonParams);
      button.setGravity(Gravity.CENTER);
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      button.setTextColor(Color.parseColor("#AAAAAA"));
      button.setOnClickListener(null);
      button.setText(model.getLabel());
      button.setTag(model);
      button.setSolidColor(model.getStatus());
      // The touch colour is set to the same status colour as the fill, so pressing shows no
      // change.
      button.setSolidTouchColor(model.getStatus());
      button.setRadius(22.0f);
      button.setClickable(false);
      button.setEnabled(false);
      baseItemView.getLayoutContainer().addView(button);
    }
  }

  public SectionDetailAdapter(@NonNull Context context) {
    this.context = context;
  }

  /**
   * None of the five checked classes extends another, so each model maps to exactly one code. Any
   * other IModel falls through to super, which returns 0, the video code.
   */
  @Override
  public int getItemViewType(int position) {
    IModel model = models.get(position);
    if (model instanceof VideoModel) return 0;
    if (model instanceof NoHistoryModel) return 1;
    if (model instanceof ProcessingHistoryModel) return 2;
    if (model instanceof FinishedHistoryModel) return 3;
    if (model instanceof WaitingCorrectHistoryModel) return 4;
    return super.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return buildViewHolder(parent,viewType);
  }

  /**
   * Every holder that buildViewHolder creates is a ModelViewHolder, so this cast holds for the
   * types 0 to 4.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ModelViewHolder)holder,position);
  }

  /**
   * Full refresh: notifyDataSetChanged rebinds every visible item, which also moves the last-item
   * margin to the new end of the list.
   */
  public void setModels(@NonNull List<IModel> newModels) {
    models.clear();
    models.addAll(newModels);
    notifyDataSetChanged();
  }

  /**
   * Each holder gets its own new BaseItemView, and its initViews runs at once. Any code outside 0
   * to 4 returns null.
   */
  public ModelViewHolder buildViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder viewHolder = null;
    switch (viewType) {
      case 0:
        viewHolder = new VideoViewHolder(new BaseItemView<VideoModel>(context));
        break;
      case 1:
        viewHolder = new NoHistoryViewHolder(new BaseItemView<NoHistoryModel>(context));
        break;
      case 2:
        viewHolder = new ProcessingHistoryViewHolder(new BaseItemView<ProcessingHistoryModel>(context));
        break;
      case 3:
        viewHolder = new FinishedHistoryViewHolder(new BaseItemView<FinishedHistoryModel>(context));
        break;
      case 4:
        viewHolder = new WaitingCorrectHistoryViewHolder(new BaseItemView<WaitingCorrectHistoryModel>(context));
        break;
      default:
        break;
    }
    return viewHolder;
  }

  public void bindViewHolder(ModelViewHolder holder, int position) {
    holder.bind(models.get(position));

    // New layout params are created on every bind instead of editing the old ones, so a recycled
    // view that was last has its 30dp margin reset to 0. With 4 models, only position 3 gets 30dp.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    if (position == getItemCount() - 1) {
      params.bottomMargin = ResourcesManager.instance().dipToPx(30.0f);
    } else {
      params.bottomMargin = 0;
    }
    holder.itemView.setLayoutParams(params);
  }

  @Override
  public int getItemCount() {
    return models.size();
  }

  /**
   * The listener is read at the moment of each click, so replacing it or passing null takes effect
   * immediately.
   */
  public void setListener(SectionDetailListener listener) {
    this.listener = listener;
  }

  /**
   * Builds one history row: the label on the left, stopping 10dp short of a 50dp badge on the
   * right, over a ripple background. Tapping the row reports this History.
   */
  private RelativeLayout createHistoryItem(@NonNull final BaseHistoryModel.History history) {
    RelativeLayout itemView = new RelativeLayout(context);
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int padding = ResourcesManager.instance().dipToPx(10.0f);
    itemView.setPadding(0, padding, 0, padding);
    itemView.setLayoutParams(itemParams);
    itemView.setBackgroundResource(R.drawable.item_ripple);
    // The anonymous listener captures this row's own History, so each row reports its own entry.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (null != listener){
          listener.onHistoryClick(history);
        }
      }
    });
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    textParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // LEFT_OF is resolved among this RelativeLayout's children at layout time, so the badge may be
    // added later, and rows that reuse the same id do not clash.
    textParams.addRule(RelativeLayout.LEFT_OF, R.id.text_tips_right);
    textParams.rightMargin = ResourcesManager.instance().dipToPx(10.0f);
    textView.setLayoutParams(textParams);
    textView.setTextColor(Color.parseColor("#444444"));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    textView.setText(history.getLabel());
    itemView.addView(textView);

    TextView tipsView = new TextView(context);
    tipsView.setId(R.id.text_tips_right);
    tipsView.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResourcesManager.instance().dipToPx(50.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    tipsView.setLayoutParams(layoutParams);
    tipsView.setTextColor(Color.WHITE);
    tipsView.setBackgroundColor(history.getVisibility());
    tipsView.setText(history.getColor());
    itemView.addView(tipsView);
    return itemView;
  }

  /**
   * Click callbacks from the list. onStarClick carries no model, onModelClick receives the tapped
   * card's or button's model, and onHistoryClick receives the tapped row's History.
   */
  public interface SectionDetailListener {
    void onHistoryClick(BaseHistoryModel.History history);
    void onModelClick(BaseModel model);
    void onStarClick();
  }
}
