/*
 * Displays a list of text and audio messages, each in a left or right variant, and manages audio
 * playback and one highlighted message. Tapping an audio item stops the previously tapped one and
 * asks the observer to play the new item's URL. The host then reports START, COMPLETED or FAILED
 * through notifyAudioStateChanged, which updates the flags of the item at activePosition.
 * notifyRelativeMessage moves the focus highlight to a message found by id and scrolls to it. Long
 * presses go to the listener with a point offset by bottomSpacing, and ItemDecoration adds the
 * same spacing under each item.
 */
package com.galvevio.student.main.screen.smallteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.adapter.BaseMultiTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.common.adapter.bean.IMultiTypeBean;
import com.galvevio.student.R;

import java.util.List;

public class MessageListAdapter extends BaseMultiTypeRecyclerAdapter<MessageListAdapter.MessageBean> {
    private static final int NO_POSITION = -1;

    private IObserver observer;
    private OnItemClickListener longPressListener;                   // 点击事件代理
    private BaseMultiTypeRecyclerAdapter.OnListItemClickListener itemClickListener3;      // 多类型单击事件监听器
    /**
     * Index of the audio item currently loading or playing, or NO_POSITION when there is none.
     * updateAudioState writes only to this item.
     */
    private int activePosition = NO_POSITION;                // 点击项的索引
    /**
     * Index of the last audio item tapped, used to send a stop before a different item starts. It
     * survives a user stop, so that item is stopped again on the next tap elsewhere.
     */
    private int lastActivePosition = NO_POSITION;
    /**
     * Index of the message currently highlighted by notifyRelativeMessage.
     */
    private int relativePosition = NO_POSITION;

    /**
     * Static so ItemDecoration can read it. It stays 0 until the first adapter is constructed and
     * then holds 15dp in pixels.
     */
    private static int bottomSpacing = 0;

    public MessageListAdapter(IObserver observer, Context context) {
        super(context);
        this.observer = observer;
        this.context = context;

        bottomSpacing = ResourcesManager.instance().dipToPx(15.0F);

        initItemClickListener();
    }

    private void startAudio(int position) {
        activePosition = position;
        lastActivePosition = position;

        ((AudioMessage) data.get(position)).loading = true;
        notifyItemChanged(position);

        sendAudioPlay(position);
    }

    private void stopAudio(int position) {
        // The -1 passed when nothing was tapped before makes this a no-op.
        if (position != -1) {
            dispatchAudioStop(position);

            ((AudioMessage) data.get(position)).playing = false;
            ((AudioMessage) data.get(position)).loading = false;
            notifyDataSetChanged();

            // Keeps the index that was active as the last one, then marks none active, so a later
            // START report no longer updates any item.
            lastActivePosition = activePosition;
            activePosition = -1;
        }
    }

    public GradientDrawable getSequenceHolderBg() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Builds a new white drawable with a 90dp corner radius on every call, so each bound badge
        // gets its own instance.
        gradientDrawable.setCornerRadius(ResourcesManager.instance().dipToPx(90.0F));
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        return gradientDrawable;
    }

    /**
     * Chooses the binder by layout id and then by message type. Right types show the sequence
     * badge and can show the focus background, while left types hide the badge. An item whose type
     * does not match its layout is left unbound.
     */
    public void handleMultiType(RecyclerViewHolder holder, IMultiTypeBean item, int position, int layoutId) {
        if (layoutId == R.layout.message_item_type_audio) {
            AudioMessage audioBean = (AudioMessage) item;

            if (audioBean.messageType == MessageBean.TYPE_AUDIO_RIGHT) {
                bindAudioSequence(holder, audioBean, position);
            } else if (audioBean.messageType == MessageBean.TYPE_AUDIO_LEFT) {
                bindAudioHidden(holder, audioBean, position);
            }
        } else if (layoutId == R.layout.message_item_type_text) {
            TextMessage textBean = (TextMessage) item;

            if (textBean.messageType == MessageBean.TYPE_TEXT_RIGHT) {
                bindTextItem(holder, textBean, position);
            } else if (textBean.messageType == MessageBean.TYPE_TEXT_LEFT) {
                bindTextNormal(holder, textBean, position);
            }
        }
    }

    /**
     * START marks the active item as playing and clears loading and error. COMPLETED clears all
     * three flags, and FAILED shows the error icon. After COMPLETED or FAILED both play markers
     * are reset, so the next tap sends no stop.
     */
    public void notifyAudioStateChanged(AudioState state) {
        if (state == AudioState.START) {
            updateAudioState(false, false, true);
        } else if (state == AudioState.COMPLETED) {
            updateAudioState(false, false, false);

            activePosition = NO_POSITION;
            lastActivePosition = NO_POSITION;
        } else if (state == AudioState.FAILED) {
            updateAudioState(true, false, false);

            activePosition = NO_POSITION;
            lastActivePosition = NO_POSITION;
        }
    }

    public void notifyDataChanged(List<MessageBean> data) {
        // A null list leaves everything unchanged. The play markers are cleared, since their
        // indexes belonged to the old list; the focus marker is kept.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            activePosition = NO_POSITION;
            lastActivePosition = NO_POSITION;
            notifyDataSetChanged();
        }
    }

    public void notifyRelativeMessage(String messageId) {
        int index = indexOfMessage(messageId);

        // indexOfMessage returns the first match, or NO_POSITION for a null, empty or unknown id;
        // in that case nothing changes.
        if (index > NO_POSITION) {
            if (relativePosition != index) {

                // The old index is range-checked because the list may have been replaced or
                // shortened since it was stored.
                if (relativePosition > NO_POSITION && relativePosition < data.size()) {
                    data.get(relativePosition).focused = false;
                    notifyItemChanged(relativePosition);
                }
                relativePosition = index;
            }

            // Focus is set and the list scrolled even when the index is unchanged, so a repeated
            // call scrolls to the same message again.
            if (index < data.size()) {
                data.get(index).focused = true;
                notifyItemChanged(index);

                // Scrolling is skipped when no RecyclerView is held.
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(index);
                }
            }
        }
    }

    public void reset() {
        // All three markers are reset because their indexes referred to the emptied list.
        clear();

        activePosition = NO_POSITION;
        lastActivePosition = NO_POSITION;
        relativePosition = NO_POSITION;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        longPressListener = listener;
    }

    private int indexOfMessage(String messageId) {
        int index = NO_POSITION;

        if (!TextUtils.isEmpty(messageId)) {
            for (int i = 0; i < data.size(); i++) {
                if (messageId.equals(data.get(i).messageId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void bindTextNormal(RecyclerViewHolder holder, TextMessage textBean, int position) {
        holder.itemView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.message_plane_item_bg));
        TextView index = (TextView) holder.getView(R.id.text_sequence_holder);
        index.setVisibility(View.GONE);

        TextView contentText = (TextView) holder.getView(R.id.content_text);
        contentText.setText(textBean.content);
    }

    private void bindTextItem(RecyclerViewHolder holder, TextMessage textBean, int position) {
        if (textBean.focused) {
            holder.itemView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.message_plane_item_focus_bg));
        } else {
            holder.itemView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.message_plane_item_bg));
        }

        TextView index = (TextView) holder.getView(R.id.text_sequence_holder);
        index.setVisibility(View.VISIBLE);
        index.setBackgroundDrawable(getSequenceHolderBg());
        index.setText(textBean.sequenceNumber + "");

        TextView contentText = (TextView) holder.getView(R.id.content_text);
        contentText.setText("      " + textBean.content);
    }

    private void bindAudioSequence(RecyclerViewHolder holder, AudioMessage audioBean, int position) {
        TextView index = (TextView) holder.getView(R.id.audio_sequence_holder);
        index.setVisibility(View.VISIBLE);
        index.setBackgroundDrawable(getSequenceHolderBg());
        index.setText(audioBean.sequenceNumber + "");

        bindAudioItem(holder, audioBean, position);
    }

    private void bindAudioHidden(RecyclerViewHolder holder, AudioMessage audioBean, int position) {
        TextView index = (TextView) holder.getView(R.id.audio_sequence_holder);
        index.setVisibility(View.GONE);

        bindAudioItem(holder, audioBean, position);
    }

    private void bindAudioItem(RecyclerViewHolder holder, AudioMessage audioBean, int position) {
        TextView duration = (TextView) holder.getView(R.id.audio_duration);
        duration.setText(TextUtil.formatAudioDuration(audioBean.duration.intValue(), 1));

        // Only right audio items show the focus background; left ones always use the normal one.
        if (audioBean.messageType == MessageBean.TYPE_AUDIO_RIGHT && audioBean.focused) {
            holder.itemView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.message_plane_item_focus_bg));
        } else {
            holder.itemView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.message_plane_item_bg));
        }

        ProgressBar loadingIndicator = (ProgressBar) holder.getView(R.id.audio_loading_holder);
        ImageView invalid = (ImageView) holder.getView(R.id.audio_error_holder);
        // Both visibility states are set explicitly because holders are reused for other items.
        if (audioBean.loading) {
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }

        if (audioBean.error) {
            invalid.setVisibility(View.VISIBLE);
        } else {
            invalid.setVisibility(View.GONE);
        }

        ImageView icon = (ImageView) holder.getView(R.id.audio_icon);

        // While playing, the animated drawable is reloaded and started on every bind; otherwise
        // the static icon replaces it.
        if (audioBean.playing) {
            icon.setBackgroundResource(R.drawable.audio_play_ani_drawable);
            AnimationDrawable anim = (AnimationDrawable) icon.getBackground();
            anim.start();
        } else {
            icon.setBackgroundResource(R.drawable.audio_play);
        }
    }

    @Override
    public void connect(RecyclerViewHolder holder, MessageBean item, int position, int layoutId) {
        handleMultiType(holder, item, position, layoutId);
    }

    private void initItemClickListener() {
        itemClickListener3 = new BaseMultiTypeRecyclerAdapter.OnListItemClickListener<MessageBean>() {

            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, MessageBean bean, int position) {
                // Only audio items react to taps. Example: with nothing playing, tapping item 3
                // runs stopAudio(-1), a no-op, then plays 3 (active=3, last=3). Tapping item 5
                // next stops 3 and plays 5. Tapping 5 again stops it, leaving active=-1 and
                // last=5.
                if (bean.getLayoutId() == R.layout.message_item_type_audio) {
                    // 上次点击的与当前点击的是同一项，则停止播放
                    if (position == MessageListAdapter.this.activePosition) {
                        stopAudio(position);
                    } else {
                        // 停止上次点击的语音
                        stopAudio(lastActivePosition);

                        // 开始语音播放
                        startAudio(position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(RecyclerViewHolder holder, View view, MessageBean bean, int position) {
                // x is half of the view's right edge, and y is the view's top plus bottomSpacing.
                int x = view.getRight() / 2;

                if (longPressListener != null) {
                    longPressListener.onLongPress(bean, bean.messageType, bean.messageId, x, view.getY() + bottomSpacing);
                }
                return true;
            }
        };
        this.setItemClickListener(itemClickListener3);
    }

    private void sendAudioPlay(int position) {
        Cargo cargo = Cargo.obtain();
        // The audio URL goes to the observer under a fixed key, and the Cargo is released once
        // handleMessage returns.
        cargo.put(185, ((AudioMessage) data.get(position)).url);
        observer.handleMessage(209, cargo, null);
        cargo.release();
    }

    private void dispatchAudioStop(int position){
        // The position is not used; the stop message carries no data.
        observer.handleMessage(210, null, null);
    }

    private void updateAudioState(boolean error, boolean loading, boolean playing) {
        // This is a no-op when no item is active, for example when the user stopped playback
        // before the report arrived.
        if (activePosition != -1) {
            ((AudioMessage) data.get(activePosition)).error = error;
            ((AudioMessage) data.get(activePosition)).loading = loading;
            ((AudioMessage) data.get(activePosition)).playing = playing;

            notifyItemChanged(activePosition);
        }
    }

    public enum AudioState {
        START,
        FAILED,
        COMPLETED
    }

    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set; the other sides stay 0.
            outRect.bottom = bottomSpacing;
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int pos, String messageId);
    }

    public interface OnItemClickListener {
        void onLongPress(MessageBean feed, int messageType, String messageId, float x, float y);
    }

    /**
     * messageType picks the left or right binding, sequenceNumber fills the badge on right items,
     * and focused is set by notifyRelativeMessage.
     */
    public static abstract class MessageBean implements IMultiTypeBean {

        public static final int TYPE_AUDIO_LEFT = 1;
        public static final int TYPE_TEXT_LEFT = 2;
        public static final int TYPE_AUDIO_RIGHT = 3;
        public static final int TYPE_TEXT_RIGHT = 4;

        public String messageId;
        public int messageType;
        public int sequenceNumber;
        public boolean focused;
    }

    public static class AudioMessage extends MessageBean {

        public String url = "";
        public Integer duration = 0;
        /**
         * These playback flags are written by the adapter and read back on each bind to choose the
         * spinner, error icon and play icon.
         */
        boolean loading = false;
        boolean error = false;
        boolean playing = false;

        @Override
        public int getLayoutId() {
            return R.layout.message_item_type_audio;
        }

        @Override
        public String toString() {
            return "isLoading " + loading + " isError " + error + " startPlay " + playing + "\n duration is " + duration + " url is " + url;
        }

        @Override
        public List<Integer> getClickableViewIds() {
            return null;
        }

        @Override
        public List<Integer> getLongClickableViewIds() {
            return null;
        }
    }

    public static class TextMessage extends MessageBean {

        public String content = "";

        @Override
        public int getLayoutId() {
            return R.layout.message_item_type_text;
        }

        @Override
        public List<Integer> getClickableViewIds() {
            return null;
        }

        @Override
        public List<Integer> getLongClickableViewIds() {
            return null;
        }
    }
}
