/*
 * A thumbnail with a count label. The attribute constructor inflates the layout and binds both
 * views; setImage then loads a URL with center crop and rounded corners, and setImageCount sets
 * the text.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;

public class MiddlePicCountView extends LinearLayout {
    /**
     * Set only by the attribute constructor; setImage hands it to ImageLoader.
     */
    private Context context;

    /**
     * Skips inflation and binding, so context, countText and picView stay unset.
     */
    public MiddlePicCountView(Context context) {
        super(context);
    }
    private TextView countText;
    private ImageView picView;
    private void bindViews(View view){
        countText = view.findViewById(R.id.tv_count_count_view);
        picView  = view.findViewById(R.id.middle_pic_count_view);
    }
    public void setImage(String url) {
        // The same drawable is used as the placeholder while loading and as the error image. The
        // rounded corner transform is applied after the center crop.
        ImageLoader.with(context).url(url).transform(new CenterCrop(),new RoundRectTransform(10)).placeHolder(R.drawable.middle_shape_img_def).error(R.drawable.middle_shape_img_def).into(picView);
    }
    public void setImageCount(String count){
        countText.setText(count);
    }
    public MiddlePicCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view  = layoutInflater.inflate(R.layout.middle_pic_count_view_layout,this,true);
        bindViews(view);
    }
}
