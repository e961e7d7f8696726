/*
 * A header row that shows one user's name, four experience counts and a circular avatar. Child
 * views are looked up in onFinishInflate, so update works only on an instance inflated from a
 * layout. The avatar is fetched and decoded through Fresco's image pipeline, then cropped to a
 * centred square and shown as a circle on the UI thread.
 */
package com.galvevio.student.main.screen.summerwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.galvevio.common.component.roundedimageview.RoundedImageView;
import com.galvevio.student.R;

public class ScreenHeroesHeaderView extends LinearLayout {

    public RoundedImageView avatarView;
    public TextView nameView;
    public TextView totalView;
    public TextView additionView;
    public TextView finishView;
    public TextView answerView;

    public ScreenHeroesHeaderView(Context context) {
        super(context);
    }

    public ScreenHeroesHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenHeroesHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.text_name);
        totalView = findViewById(R.id.text_exp_total);
        answerView = findViewById(R.id.text_exp_answer);
        additionView = findViewById(R.id.text_exp_append);
        finishView = findViewById(R.id.text_exp_finish);
        avatarView = findViewById(R.id.user_avatar);
    }

    /**
     * Counts are shown as plain decimal strings, for example 120 shows as "120".
     */
    public void update(ScreenHeroesHeaderData headerData) {
        nameView.setText(headerData.username);
        totalView.setText(String.valueOf(headerData.expTotal));
        answerView.setText(String.valueOf(headerData.expAnswer));
        additionView.setText(String.valueOf(headerData.expAddition));
        finishView.setText(String.valueOf(headerData.expFinish));
        // TextUtils.isEmpty already covers null; a missing or empty URL shows the placeholder
        // image.
        if (headerData.avatar != null && !TextUtils.isEmpty(headerData.avatar)) {
            setAvatar(headerData.avatar);
        }else{
            avatarView.setImageResource(R.mipmap.ic_message_undefined);
        }
        setAvatar(headerData.avatar);
    }

    /**
     * The subscriber runs on the UI-thread immediate executor, so the result can be set straight
     * on the view. The failure callback is empty, so on a failed load the view keeps its current
     * image.
     */
    private void setAvatar(String avatar) {
        ImageRequest imageRequest = ImageRequest.fromUri(avatar);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                avatarView.setImageDrawable(toCircleDrawable(bitmap));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The square's side is the shorter edge, and the bitmap is drawn with a negative offset to
     * centre it. For 200x100, size is 100 and the offsets are -50 and 0, keeping the middle 100
     * columns. The square is then wrapped as a circular drawable.
     */
    private Drawable toCircleDrawable(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap bitmapNew = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawBitmap(bitmap, (size - width) / 2, (size - height) / 2, null);
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmapNew);
        circularBitmapDrawable.setGravity(Gravity.CENTER);
        circularBitmapDrawable.setCircular(true);
        return circularBitmapDrawable;
    }
}
