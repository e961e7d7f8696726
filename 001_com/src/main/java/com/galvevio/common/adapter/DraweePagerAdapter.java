/*
 * ViewPager adapter that shows one zoomable image per URL, creating a new PhotoDraweeView for each
 * page and loading it through Fresco. When the final image arrives, its size is passed to the view
 * so zoom and fit work on the real dimensions. Optional tap and long-click listeners are attached
 * to each page as it is created. update refills the URL list and notifies, so every page is
 * rebuilt from the new list.
 */
package com.galvevio.common.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galvevio.common.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class DraweePagerAdapter extends PagerAdapter {

  /**
   * The list-taking constructor keeps the caller's list itself, so update clears and refills that
   * same list.
   */
  private List<String> urls;
  private OnViewTapListener onViewTapListener;
  private View.OnLongClickListener onLongClickListener;

  public DraweePagerAdapter() {
    this.urls = new ArrayList<>();
  }

  public DraweePagerAdapter(@NonNull List<String> urls) {
    this.urls = urls;
  }

  @Override
  public int getCount() {
    return urls.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Each page's key object is its own view.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {

    final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());

    GenericDraweeHierarchy hierarchy = photoView.getHierarchy();
    // A spinning loading drawable is shown while the image loads, centred and never enlarged.
    hierarchy.setProgressBarImage(
        new AutoRotateDrawable(
            container.getResources().getDrawable(R.drawable.ic_loading), 1400),
            ScalingUtils.ScaleType.CENTER_INSIDE);

    photoView.setHierarchy(hierarchy);

    final PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
    controller.setUri(Uri.parse(urls.get(position)));
    controller.setAutoPlayAnimations(true);
    controller.setOldController(photoView.getController());
    controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
      @Override
      public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Without image info there is no size to apply, so the view is left as it is.
        if (imageInfo == null) {
          return;
        }
        // Gives the zoom view the decoded width and height so its scaling matches the image.
        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
      }
    });
    photoView.setController(controller.build());
    // The page's URI is stored as its tag, which lets a view be matched back to its image.
    photoView.setTag(Uri.parse(urls.get(position)));

    // Listeners reach only the pages created after they are set; pages that already exist get them
    // once they are rebuilt.
    if (onViewTapListener != null) {
      photoView.setOnViewTapListener(onViewTapListener);
    }

    if (onLongClickListener != null) {
      photoView.setOnLongClickListener(onLongClickListener);
    }

    // A failure to add the view is only logged; the view is still returned as the page key.
    try {
      container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return photoView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The page key is the view, so it can be removed directly.
    container.removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    // Pages are rebuilt after notifyDataSetChanged, so they show the current URLs.
    return POSITION_NONE;
  }

  public void setOnLongClickListener(View.OnLongClickListener listener) {
    this.onLongClickListener = listener;
  }

  public void setOnViewTapListener(OnViewTapListener listener) {
    onViewTapListener = listener;
  }

  public void update(List<String> urls) {
    // Copied before clear runs, so passing the adapter's own list keeps its contents.
    List<String> copy = new ArrayList<>(urls);
    this.urls.clear();
    this.urls.addAll(copy);
    notifyDataSetChanged();
  }
}
