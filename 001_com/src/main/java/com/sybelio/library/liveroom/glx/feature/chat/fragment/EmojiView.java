/*
 * Quick-reaction board that turns a tap on one of four emoji tiles into chat traffic. The
 * constructor inflates the board layout and registers itself as click listener on four container
 * layouts and four images. onClick maps each container/image pair to an index from 1 to 4 and
 * hands it to sendSpecialMsg. sendSpecialMsg picks a bracketed token for that index and posts two
 * events through the course message dispatcher: a chat message built by the send manager, then an
 * emoji event carrying the raw token.
 */
package com.sybelio.library.liveroom.glx.feature.chat.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.feature.chat.ChatSendManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class EmojiView extends RelativeLayout implements View.OnClickListener {

    /**
     * The containers and images pair up by tile, and onClick gives both members of a pair the same
     * index, so tapping either part of a tile sends the same token.
     */
    private LinearLayout           llEmoji1;
    private LinearLayout           llEmoji2;
    private LinearLayout           llEmoji3;
    private LinearLayout           llEmoji4;
    private ImageView              imageNumber1;
    private ImageView              imageNumber2;
    private ImageView              imageEmojiOK;
    private ImageView              imageNumber666;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as root, so the lookups below search the board's own children;
        // the layout must hold all eight ids, or a null lookup makes setOnClickListener throw.
        LayoutInflater.from(context).inflate(R.layout.liveroom_glx_emoji_chat_board, this, true);
        llEmoji1 = (LinearLayout) findViewById(R.id.ll_emoji1);
        llEmoji2 = (LinearLayout) findViewById(R.id.ll_emoji2);
        llEmoji3 = (LinearLayout) findViewById(R.id.ll_emoji3);
        llEmoji4 = (LinearLayout) findViewById(R.id.ll_emoji4);
        llEmoji1.setOnClickListener(this);
        llEmoji2.setOnClickListener(this);
        llEmoji3.setOnClickListener(this);
        llEmoji4.setOnClickListener(this);
        imageNumber1 = (ImageView) findViewById(R.id.iv_emoji_1);
        imageNumber2 = (ImageView) findViewById(R.id.iv_emoji_2);
        imageEmojiOK = (ImageView) findViewById(R.id.iv_emoji_ok);
        imageNumber666 = (ImageView) findViewById(R.id.iv_emoji_666);

        imageNumber1.setOnClickListener(this);
        imageNumber2.setOnClickListener(this);
        imageEmojiOK.setOnClickListener(this);
        imageNumber666.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Ids are matched in pairs: ll_emoji3 with iv_emoji_ok gives index 3 and ll_emoji4 with
        // iv_emoji_666 gives index 4; an id matching no pair sends nothing.
        if (v.getId() == R.id.iv_emoji_1 || v.getId() == R.id.ll_emoji1) {
            sendSpecialMsg(1);
        } else if (v.getId() == R.id.iv_emoji_2 || v.getId() == R.id.ll_emoji2) {
            sendSpecialMsg(2);
        } else if (v.getId() == R.id.iv_emoji_ok || v.getId() == R.id.ll_emoji3) {
            sendSpecialMsg(3);
        } else if (v.getId() == R.id.iv_emoji_666 || v.getId() == R.id.ll_emoji4) {
            sendSpecialMsg(4);
        }
        // Runs after the dispatch for every click, matched or not, so the analytics record is made
        // even when no message was sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 60000: 发送聊天消息；70007: 聊天添加表情
    public void sendSpecialMsg(int index) {
        // Example: index 3 sends a chat message built from "[OK]", then the emoji event with
        // "[OK]"; an index outside 1 to 4 matches no case and sends nothing.
        switch (index) {
            case 1:
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SEND_CHAT, ChatSendManager.getDEFAULT().buildMsg("[1]"));
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.CHAT_SEND_EMOJI, "[1]");
                break;
            case 2:
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SEND_CHAT, ChatSendManager.getDEFAULT().buildMsg("[2]"));
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.CHAT_SEND_EMOJI, "[2]");
                break;
            case 3:
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SEND_CHAT, ChatSendManager.getDEFAULT().buildMsg("[OK]"));
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.CHAT_SEND_EMOJI, "[OK]");
                break;
            case 4:
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SEND_CHAT, ChatSendManager.getDEFAULT().buildMsg("[666]"));
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.CHAT_SEND_EMOJI, "[666]");
                break;
        }
    }

}
