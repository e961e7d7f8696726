/*
 * One student cell in a ranking row: it shows avatar, name, experience and like count, and lets
 * the user toggle a like. update binds a data object, or null to hide the cell but keep its slot,
 * and keeps that reference. The upvote tap changes the same object in place, redraws, then tells
 * the listener. Child views and click handlers are set up in onFinishInflate, so the cell must
 * come from a layout. Avatars load through Fresco and are cropped to a circle.
 */
package com.galvevio.student.main.screen.summerwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ScreenHeroesSubitemView extends RelativeLayout {
    /**
     * Set by the adapter on every bind so events carry the cell's current list index.
     */
    interface OnUpvoteClickListener {
        void onAvatarClick(String url);

        void onUpvote(ScreenHeroesSubitemData data);
    }

    public ScreenHeroesSubitemView(Context context) {
        super(context);
    }

    public ScreenHeroesSubitemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenHeroesSubitemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedImageView avatarView;
    public ImageView avatarRoundView;
    public ImageView avatarMaskView;
    public TextView nameView;
    public TextView expView;
    public TextView upvoteView;
    public LinearLayout upvoteButton, unfinishButton;
    private OnUpvoteClickListener listener;
    /**
     * The object last passed to update; it is the same instance held in the adapter's list, so
     * changes made here show up there.
     */
    public ScreenHeroesSubitemData data;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.image_avatar);
        avatarRoundView = findViewById(R.id.image_avatar_round);
        avatarMaskView = findViewById(R.id.image_avatar_mask);
        nameView = findViewById(R.id.text_name);
        expView = findViewById(R.id.text_exp);
        upvoteView = findViewById(R.id.text_upvote);
        upvoteButton = findViewById(R.id.btn_upvote);
        unfinishButton = findViewById(R.id.btn_unfinish);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are forwarded only when the cell has a non-empty avatar URL.
                if (data.avatar != null && !TextUtils.isEmpty(data.avatar)) {
                    if (listener != null) listener.onAvatarClick(data.avatar);
                }
            }
        });

        upvoteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty padding cells and cells whose lightAvatar is false never toggle; the
                // upvote button is hidden in that second state anyway.
                if (data == null) return;
                if (!data.lightAvatar) return;
                // The toggle happens locally before the server answers. With 4 likes and not
                // liked, a tap gives liked with 5. The like result later overwrites both values
                // through updateUpvote.
                data.selfLiked = !data.selfLiked;
                if (data.selfLiked) {
                   data.likeCount++;
                } else {
                    data.likeCount--;
                }
                update(data);
                if (listener!=null) listener.onUpvote(data);
            }
        });
    }

    public void setListener(OnUpvoteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null makes the cell INVISIBLE rather than GONE, so its slot keeps the row at three columns.
     * Every visibility is set in both branches because recycled cells keep the state of their last
     * bind.
     */
    public void update(ScreenHeroesSubitemData subitemData) {
        data = subitemData;
        if (data == null) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // Without lightAvatar the cell shows the unfinished button and mask, and hides the
            // upvote button and ring; with it the reverse.
            if (!data.lightAvatar) {
                unfinishButton.setVisibility(VISIBLE);
                upvoteButton.setVisibility(INVISIBLE);
                avatarRoundView.setVisibility(INVISIBLE);
                avatarMaskView.setVisibility(VISIBLE);
            } else {
                unfinishButton.setVisibility(INVISIBLE);
                upvoteButton.setVisibility(VISIBLE);
                avatarRoundView.setVisibility(VISIBLE);
                avatarMaskView.setVisibility(INVISIBLE);
            }

            // The button background reflects whether the current user has liked this cell.
            if (data.selfLiked) {
                upvoteButton.setBackgroundResource(R.drawable.screen_heroes_item_upvote_shape);
            } else {
                upvoteButton.setBackgroundResource(R.drawable.screen_heroes_item_un_upvote_shape);
            }

            // TextUtils.isEmpty already covers null; without a URL the placeholder image is shown.
            if (data.avatar != null && !TextUtils.isEmpty(data.avatar)) {
                loadAvatar(data.avatar);
            }else{
                avatarView.setImageResource(R.mipmap.ic_message_undefined);
            }

            nameView.setText(data.username);
            expView.setText("经验值：" + data.expTotal);
            // Concatenating with "" turns the int count into text, so 5 shows as "5".
            upvoteView.setText(data.likeCount + "");
        }
    }

    /**
     * Works as in the header view. The result is delivered on the UI thread, and a failed load
     * leaves the current image unchanged.
     */
    private void loadAvatar(String avatar) {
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
     * Crops to a centred square of the shorter edge before making it circular. For 80x120, size is
     * 80 and the offsets are 0 and -20, keeping the middle 80 rows.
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
