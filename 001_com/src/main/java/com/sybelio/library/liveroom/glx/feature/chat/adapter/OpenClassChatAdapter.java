/*
 * Shows a live-class chat list in a RecyclerView whose items are only chat ids; each bind looks up
 * the ChatInfo row through CourseInfoDataManager's helper and writes styled text into the item's
 * TextView. Messages with msgType 0 are chat lines, styled by sender: the current user (userId
 * equal to LiveCourseGlxConfig.COURSE_DATA.userId), staff with userType 3 or 2, or any other
 * student. Other message types show their content in a separate tip view instead. Chat lines can
 * carry a leading streak/MVP badge image and, for the four short codes "[1]", "[2]", "[666]" and
 * "[OK]", a trailing emoji image. Every image and colour lookup goes through mCtx, so onDestroy
 * must come after the last bind.
 */
package com.sybelio.library.liveroom.glx.feature.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.support.widget.CourseImageSpan;
import com.sybelio.library.liveroom.support.widget.RadiusBackgroundSpan;
import com.sybelio.library.liveroom.utils.VerticalImageSpanUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OpenClassChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ids of the chat rows to show, in display order; the rows themselves are fetched again on
     * every bind.
     */
    private List<Long> dataList;
    /**
     * Used for all resource and dp lookups while binding; onDestroy sets it to null.
     */
    private Context mCtx;
    private int chatline = 0;
    /**
     * Streak threshold: a continueRightNum of 3 or more, or isMvp, adds the leading badge image to
     * a chat line.
     */
    private final int CONTINU_RIGHT_NUM = 3;

    public OpenClassChatAdapter(Context ctx) {
        dataList = new ArrayList<>();
        mCtx = ctx;
    }

    /**
     * Returns null rather than an empty list when there are no ids, so callers must check for null
     * before iterating.
     */
    public List<Long> getDataList() {
        if (dataList != null && dataList.size() > 0) {
            return dataList;
        }
        return null;
    }

    /**
     * Replaces the ids by copying mDatas into the adapter's own list, so later changes to the
     * caller's list are not seen; a null argument throws in addAll. It does not notify the
     * RecyclerView, so the caller must do that after the call.
     */
    public void setList(List<Long> mDatas) {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(mDatas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row holds both the chat TextView and the tip TextView; onBindViewHolder toggles
        // which one is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveroom_glx_chat_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    /**
     * 设置绿色聊天我说的内容
     *
     * @param contentView 控件
     * @param content     内容
     */
    private void setGreenChatMyContent(TextView contentView, String content) {
        // Expects content to start with a three-character label followed by one separator
        // character, e.g. "我自己 : hi". Spans 0..3 get the rounded background and dark text, 4..end
        // gets white, and index 3 keeps the view's default colour. Content shorter than 4
        // characters makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        RadiusBackgroundSpan span = new RadiusBackgroundSpan(
                Color.parseColor("#FF9933"), 8);
        spannableStringBuilder.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#803B00"));
        spannableStringBuilder.setSpan(foregroundColorSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableStringBuilder.setSpan(foregroundColorSpan2, 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setPadding(25, 8, 30, 8);
        contentView.setTypeface(Typeface.DEFAULT);
        contentView.setText(spannableStringBuilder);
    }

    /**
     * 设置绿色聊天学生内容
     *
     * @param content     内容
     * @param contentView 控件
     * @param chatInfo    消息内容
     */
    private void setGreenChatStudentContent(String content, TextView contentView, ChatInfo chatInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The nickname length marks where the name ends, so content must begin with the nickname
        // exactly; e.g. nickname "Amy" in "Amy: hi" colours 0..3 and then 3..7.
        int indexs = chatInfo.getNickname().length();
        ForegroundColorSpan spans = new ForegroundColorSpan(Color.parseColor("#FFBE7C"));
        spannableStringBuilder.setSpan(spans, 0, indexs,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spans1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableStringBuilder.setSpan(spans1, indexs, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setPadding(25, 8, 30, 8);
        contentView.setTypeface(Typeface.DEFAULT);
        contentView.setText(spannableStringBuilder);
    }

    /**
     * 设置绿色聊天老师内容
     *
     * @param content     内容
     * @param contentView 控件
     * @param chatInfo    消息内容
     */
    private void setGreenChatTeacherContent(String content, TextView contentView, ChatInfo chatInfo) {
        // The joined text is content + " : " + message. The label's width depends on which label
        // content holds: 4 characters for userType 2, otherwise 2, so content must be that role
        // label.
        String mContent = new String(content + " : " + chatInfo.getContent());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContent);

        if (chatInfo.getUserType() == 2) {
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(
                    Color.parseColor("#FF9933"), 8);
            // userType 2 uses the 4-character label, so the badge, its colour and the 13dp size
            // span cover 0..4 and white starts at 4.
            spannableStringBuilder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#803B00"));
            spannableStringBuilder.setSpan(foregroundColorSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan textsize = new AbsoluteSizeSpan(13, true);
            spannableStringBuilder.setSpan(textsize, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
            spannableStringBuilder.setSpan(foregroundColorSpan2, 4, mContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(
                    Color.parseColor("#FF9933"), 8);
            // Any other userType uses a 2-character label, so the styled badge is 0..2.
            spannableStringBuilder.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#803B00"));
            spannableStringBuilder.setSpan(foregroundColorSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan textsize = new AbsoluteSizeSpan(13, true);
            spannableStringBuilder.setSpan(textsize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
            spannableStringBuilder.setSpan(foregroundColorSpan2, 2, mContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setPadding(25, 8, 30, 8);
        contentView.setTypeface(Typeface.DEFAULT);
        contentView.setText(spannableStringBuilder);
    }

    /**
     * 设置我说的内容
     *
     * @param contentView 内容控件
     * @param content     内容
     * @param holder      ViewHolder
     * @param chatInfo    消息内容
     */
    private void setMyContent(TextView contentView, String content, RecyclerViewHolder holder, ChatInfo chatInfo) {
        // A badge needs one placeholder character at index 0 for the image span to cover; a space
        // is prepended here, so e.g. "我自己 : hi" becomes " 我自己 : hi".
        if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM || chatInfo.isMvp) {
            content = " " + content;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Same condition as above, so the builder and content both include the placeholder when
        // the badge is drawn.
        if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM || chatInfo.isMvp) {
            Drawable drawable = getMvpContinueRightDrawable(chatInfo);
            // Badge size uses dimension resources. A streak of 10 or more picks the legendary
            // widths (the MVP height for MVP users). Under 10, an MVP with a streak of 3 to 9 also
            // uses the MVP legendary width, an MVP with a streak under 3 uses the plain width, and
            // a non-MVP with a streak of 3 to 9 uses the numbered width.
            if (chatInfo.continueRightNum >= 10) {
                if (chatInfo.isMvp) {
                    drawable.setBounds(0, 0, (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_mvp_legendary_width),
                            (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_mvp_img_height));
                } else {
                    drawable.setBounds(0, 0, (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_lengdary_width),
                            (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_continue_right_height));
                }
            } else {
                if (chatInfo.isMvp) {
                    if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM) {
                        drawable.setBounds(0, 0, (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_mvp_legendary_width),
                                (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_mvp_img_height));
                    } else {
                        drawable.setBounds(0, 0, (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_continue_right_width),
                                (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_mvp_img_height));
                    }
                } else {
                    drawable.setBounds(0, 0, (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_continue_rightnumber_width),
                            (int) mCtx.getResources().getDimension(R.dimen.liveroom_glx_chat_continue_right_height));
                }
            }
            VerticalImageSpanUtils span = new VerticalImageSpanUtils(drawable);
            // The image span replaces the placeholder character; the orange text span then starts
            // at 1 so it skips the image.
            spannableStringBuilder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#FF9933"));
            spannableStringBuilder.setSpan(foregroundColorSpan3, 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9933"));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentView.setTypeface(Typeface.DEFAULT);
        // Special codes are matched on the raw message, not on the displayed string. In that case
        // setSpeicalStr sets the text through holder.mContentView, which is the same view as
        // contentView in onBindViewHolder.
        if (ifSpecialStr(chatInfo.getContent())) {
            setSpeicalStr(content, chatInfo.getContent(), spannableStringBuilder, holder);
        } else {
            contentView.setText(spannableStringBuilder);
        }
    }

    /**
     * Picks the badge image from the streak count. For MVPs, 0 to 2 give the plain MVP image, 3 to
     * 9 give a numbered image, and anything else (10 or more, or negative) gives the legendary
     * image. For non-MVPs, 3 to 9 are numbered and every other value gives the legendary image.
     * The callers only ask for a non-MVP badge when the count is at least 3.
     */
    public Drawable getMvpContinueRightDrawable(ChatInfo item) {
        Drawable drawable = null;
        if (item.isMvp) {
            switch (item.continueRightNum) {
                case 0:
                case 1:
                case 2:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp);
                    break;

                case 3:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_three);
                    break;
                case 4:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_four);
                    break;
                case 5:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_five);
                    break;
                case 6:

                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_six);
                    break;
                case 7:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_seven);
                    break;
                case 8:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_eight);
                    break;
                case 9:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_continuity_right_nine);
                    break;
                default:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_mvp_legendary);
                    break;
            }
        } else {
            switch (item.continueRightNum) {
                case 3:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_three);
                    break;
                case 4:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_four);

                    break;
                case 5:

                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_five);

                    break;
                case 6:

                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_six);
                    break;
                case 7:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_seven);
                    break;
                case 8:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_eight);
                    break;
                case 9:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_continuity_right_nine);
                    break;
                default:
                    drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_legendary);
                    break;
            }
        }
        return drawable;
    }


    /**
     * Exact, case-sensitive match on the four emoji codes; a null content returns false.
     */
    public boolean ifSpecialStr(String content) {
        return "[1]".equals(content) || "[2]".equals(content) || "[666]".equals(content) || "[OK]".equals(content);
    }

    /**
     * 设置学生内容
     *
     * @param content     内容
     * @param contentView 控件
     * @param chatInfo    消息内容
     */
    private void setStudentContent(String content, TextView contentView, ChatInfo chatInfo, RecyclerViewHolder holder) {
        // Uses "-" as the badge placeholder, so e.g. nickname "Amy" with message "hi" becomes
        // "-Amy: hi". The image covers 0..1, the name gets grey at 1..4, and the rest gets dark
        // text at 4..8.
        String newContent = content;
        if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM || chatInfo.isMvp) {
            newContent = "-" + content;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newContent);
        // Nickname length sets the grey range and must match the prefix the caller built from the
        // same nickname; a null nickname throws here.
        int indexs = chatInfo.getNickname().length();
        if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM || chatInfo.isMvp) {
            Drawable drawable = getMvpContinueRightDrawable(chatInfo);
            // Same size choice as setMyContent, but in fixed dp with a height of 16. An MVP with a
            // streak of 3 or more gets 72 wide, an MVP with a lower streak 48, a non-MVP at 10 or
            // more 44, and a non-MVP from 3 to 9 gets 42.
            if (chatInfo.continueRightNum >= 10) {
                if (chatInfo.isMvp) {

                    drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 72),
                            ScreenUtils.dp2px(mCtx, 16));
                } else {
                    drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 44),
                            ScreenUtils.dp2px(mCtx, 16));
                }
            } else {
                if (chatInfo.isMvp) {
                    if (chatInfo.continueRightNum >= CONTINU_RIGHT_NUM) {
                        drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 72),
                                ScreenUtils.dp2px(mCtx, 16));
                    } else {
                        drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 48),
                                ScreenUtils.dp2px(mCtx, 16));
                    }
                } else {
                    drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 42),
                            ScreenUtils.dp2px(mCtx, 16));
                }
            }
            VerticalImageSpanUtils span = new VerticalImageSpanUtils(drawable);
            spannableStringBuilder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), 1, indexs + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), indexs + 1, newContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), 0, indexs, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), indexs, newContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setTypeface(Typeface.DEFAULT);
        if (ifSpecialStr(chatInfo.getContent())) {
            setSpeicalStr(newContent, chatInfo.getContent(), spannableStringBuilder, holder);
        } else {
            contentView.setText(spannableStringBuilder);
        }

    }

    /**
     * Puts the emoji image over the last character of newContent. onBindViewHolder builds
     * special-code lines ending in two spaces (e.g. "Amy:  "), so the image replaces the final
     * space. A content that matches none of the four codes leaves the view's text unchanged.
     * newContent must be non-empty, or the span start becomes -1 and setSpan throws.
     */
    public void setSpeicalStr(String newContent, String content, SpannableStringBuilder spannableStringBuilder, RecyclerViewHolder holder) {
        if ("[1]".equals(content)) {
            Drawable drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_1);
            // Each code gets its own image width in dp (8, 12, 33 and 28 for the four codes), all
            // at a height of 16.
            drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 8), ScreenUtils.dp2px(mCtx, 16));
            CourseImageSpan courseImageSpan = new CourseImageSpan(drawable);
            spannableStringBuilder.setSpan(courseImageSpan, newContent.length() - 1, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mContentView.setText(spannableStringBuilder);

        } else if ("[2]".equals(content)) {
            Drawable drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_2);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 12), ScreenUtils.dp2px(mCtx, 16));
            CourseImageSpan courseImageSpan = new CourseImageSpan(drawable);
            spannableStringBuilder.setSpan(courseImageSpan, newContent.length() - 1, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mContentView.setText(spannableStringBuilder);
        } else if ("[666]".equals(content)) {
            Drawable drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_666);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 33), ScreenUtils.dp2px(mCtx, 16));
            CourseImageSpan courseImageSpan = new CourseImageSpan(drawable);
            spannableStringBuilder.setSpan(courseImageSpan, newContent.length() - 1, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mContentView.setText(spannableStringBuilder);

        } else if ("[OK]".equals(content)) {
            Drawable drawable = mCtx.getResources().getDrawable(R.drawable.liveroom_glx_emoji_ok);
            drawable.setBounds(0, 0, ScreenUtils.dp2px(mCtx, 28), ScreenUtils.dp2px(mCtx, 16));
            CourseImageSpan courseImageSpan = new CourseImageSpan(drawable);
            spannableStringBuilder.setSpan(courseImageSpan, newContent.length() - 1, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mContentView.setText(spannableStringBuilder);

        }
    }

    /**
     * 设置老师内容
     *
     * @param content     内容
     * @param contentView 控件
     * @param chatInfo    消息内容
     */
    private void setTeacherContent(String content, TextView contentView, ChatInfo chatInfo) {
        // The line is built as role label, space, nickname, ": ", then the message; e.g. "老师 Amy:
        // hi". The badge range below depends on the label length.
        String mContent = new String(content + " " + chatInfo.getNickname() + ": " + chatInfo.getContent());
        String mLoStr = new String(content + " " + chatInfo.getNickname() + ":");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContent);

        // userType 2 carries the 4-character label and any other userType the 2-character label.
        // The label gets the rounded background, white text and 13dp size, and everything after it
        // is orange.
        if (chatInfo.getUserType() == 2) {
            spannableStringBuilder.setSpan(
                    new RadiusBackgroundSpan(
                            Color.parseColor("#FF9933"), 8), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan textsize = new AbsoluteSizeSpan(13, true);
            spannableStringBuilder.setSpan(textsize, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")), 4, mContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new RadiusBackgroundSpan(
                    Color.parseColor("#FF9933"), 8), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan textsize = new AbsoluteSizeSpan(13, true);
            spannableStringBuilder.setSpan(textsize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9933")), 2, mContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Staff lines alone switch to bold; the other setters set Typeface.DEFAULT, so recycled
        // views never keep the bold face.
        contentView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView.setText(spannableStringBuilder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is checked before indexing because position comes from the RecyclerView. If the
        // helper or the row is missing, the view is left as it was last bound.
        if (dataList != null && dataList.size() > 0) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            Long itemId = dataList.get(position);
            CourseInfoDataHelper helper = CourseInfoDataManager.getDataHelper();
            if (helper == null) {
                return;
            }
            ChatInfo bean = helper.findChatById(itemId);
            if (bean != null) {
                // msgType 0 is a chat line. The sender checks run in order, so a staff account
                // that is also the current user is shown as the user's own line.
                if (bean.getMsgType() == 0) {
                    recyclerViewHolder.mContentView.setVisibility(View.VISIBLE);
                    recyclerViewHolder.mTipView.setVisibility(View.GONE);
                    // Size is reset on every bind because views are recycled.
                    recyclerViewHolder.mContentView.setTextSize(13);
                    if (Utils.isStringEquals(bean.getUserId(), LiveCourseGlxConfig.COURSE_DATA.userId)) {
                        // A special code gets two trailing spaces instead of the text, so
                        // setSpeicalStr has a final character to cover with the emoji image.
                        String content = ifSpecialStr(bean.getContent()) ? new String("我自己" + " :  ")
                                : new String("我自己" + " : " + bean.getContent());
                        setMyContent(recyclerViewHolder.mContentView, content, recyclerViewHolder, bean);
                    } else if (bean.getUserType() == 3 || bean.getUserType() == 2) {
                        // userType 3 gets the 2-character label and userType 2 the 4-character
                        // one; the span ranges in setTeacherContent rely on these lengths.
                        String roleType = bean.getUserType() == 3 ? "老师" : "辅导老师";
                        setTeacherContent(roleType, recyclerViewHolder.mContentView, bean);
                    } else {
                        String content = ifSpecialStr(bean.getContent()) ? new String(bean.getNickname() + ":  ")
                                : new String(bean.getNickname() + ": " + bean.getContent());
                        setStudentContent(content, recyclerViewHolder.mContentView, bean, recyclerViewHolder);
                    }
                } else if (StringUtil.isNotEmpty(bean.getContent())) {
                    recyclerViewHolder.mContentView.setVisibility(View.GONE);
                    recyclerViewHolder.mTipView.setVisibility(View.VISIBLE);
                    recyclerViewHolder.mTipView.setText(bean.getContent());
                } else {
                    // A non-chat message with no text only restores visibility; the chat view's
                    // text is not rewritten.
                    recyclerViewHolder.mContentView.setVisibility(View.VISIBLE);
                    recyclerViewHolder.mTipView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // dataList is set in the constructor, so the null check only guards against a later null
        // assignment.
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * Holds the two TextViews that every bind switches between: tv_chat for chat lines and
     * live_notice_tip for tips.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mContentView;
        TextView mTipView;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mContentView = (TextView) itemView.findViewById(R.id.tv_chat);
            mTipView = (TextView) itemView.findViewById(R.id.live_notice_tip);
        }

    }

    /**
     * Drops the Context reference. Any bind after this fails on the first resource lookup, so call
     * it only once the list is no longer shown.
     */
    public void onDestroy() {
        mCtx = null;
        LiveLog.d(OpenClassChatAdapter.class.getSimpleName() + " onDestroy~~~~");
    }

}
