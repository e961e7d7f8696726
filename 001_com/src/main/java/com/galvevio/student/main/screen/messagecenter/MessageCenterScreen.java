/*
 * Displays the user's messages as a list grouped under date or time headers, with a top tips bar,
 * pull-to-refresh and a footer that shows while more items load. User actions (clear, pull, scroll
 * to bottom, tap, long-press, tips bar tap) are not handled here but sent to the observer as
 * numbered messages. Results come back through receiveCommand, which stores the list, updates the
 * tips bar or deletes entries. The screen and its inner views share the messages list and the one
 * content view. MessageAdapter flattens the grouped messages into position maps that the item
 * views are bound from.
 */
package com.galvevio.student.main.screen.messagecenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TimeUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.screen.NotificationTipsBar;
import com.galvevio.student.service.net.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Screen whose content is built by createContentView and whose action bar carries a single clear
 * button; the content view field is set there and read by the command and click handlers that
 * follow.
 */
public class MessageCenterScreen extends Screen {

    //---------------------------- fields -----------------------------------//
    private MessageCenterScreenContentView contentView30;
    /**
     * The list last received with command 171; deleteMessage removes entries from this same list
     * object in place, and the adapter is rebuilt from it on every update.
     */
    private List<MessageBean> messages;

    //---------------------------- constructor -----------------------------//
    public MessageCenterScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    //---------------------------- override method -----------------------------//
    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        // Tags the screen for statistics with the group "user_screen" and the name "message".
        return new ScreenStatisticBean("user_screen", "message");
    }

    @Override
    protected ViewGroup createContentView() {
        // Kept in a field because receiveCommand and several click handlers reach the list, tips
        // bar and delete logic through it.
        contentView30 = new MessageCenterScreenContentView(getContext());
        return contentView30;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);

        // The clear ("清空") button gets action id 7, the value onMainActionButtonClick checks to
        // recognise it; the bar title reads "我的消息" ("My messages").
        ActionButton clearButton = new ActionButton(getContext());
        clearButton.setActionId(7);
        clearButton.setText("清空");
        actionBar.setActionButton(clearButton);

        actionBar.setMainActionBarListener(this);
        actionBar.setTitle("我的消息");
        return actionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        // This screen asks for no bottom bar.
        return null;
    }

    @Override
    public void onMainActionButtonClick(int resId, View source) {
        super.onMainActionButtonClick(resId, source);
        // Only the clear button is handled here; the content view goes with the request under key
        // 33.
        if (resId == 7) {
            // The cargo is released right after handleMessage returns, so the observer must read
            // what it needs during the call.
            Cargo cargo = Cargo.obtain();
            cargo.put(33, contentView30);
            observer.handleMessage(203, cargo, null);
            cargo.release();
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer result) {
        // Returns true for the three commands below and false otherwise, so a command this screen
        // does not know is reported as not handled.
        boolean handled = true;
        switch (command) {
            case 171:
                // Replaces the whole list with the one in the cargo (key 59), then rebinds the
                // adapter, which also stops the refresh spinner and hides the loading footer.
                messages = (List<MessageBean>) cargo.get(59);
                contentView30.updateData();
                break;
            case 187:
                // Asks the tips bar to recheck its own state.
                contentView30.tipsBar.checkSelf();
                break;
            case 228:
                // Key 60 holds the message to delete; key 159 holds the flag that clears the whole
                // list instead.
                contentView30.deleteMessage((MessageBean) cargo.get(60), (Boolean) cargo.get(159));
                break;
            // Any other command falls through as unhandled.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    //---------------------------- inner class -----------------------------//

    private class MessageCenterScreenContentView extends FrameLayout {

        //---------------------------- field -----------------------------//
        private LinearLayout rootLayout;
        /**
         * Holds the tips bar above a pull-to-refresh layout that wraps the recycler view.
         */
        private MySwipeRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private NotificationTipsBar tipsBar;

        /**
         * Also read by the scroll listener to find the last visible position.
         */
        private LinearLayoutManager layoutManager;
        private MessageAdapter adapter;

        //---------------------------- constructor -----------------------------//
        public MessageCenterScreenContentView(Context context) {
            super(context);
            // initViews must run before bindListeners, because the listeners attach to the tips
            // bar, refresh layout and recycler view it creates.
            initViews();
            bindListeners();
        }

        //---------------------------- public methods -----------------------------//
        public void deleteMessage(MessageBean message, boolean delectAll) {
            // With the delete-all flag the shared list is emptied and the adapter shows its single
            // empty item. Otherwise every entry whose id equals the given message's id is removed,
            // so duplicates go too, and a null message or null list leaves everything unchanged
            // with no rebind.
            if (delectAll) {
                messages.clear();
                updateData();
            } else if (message != null && messages != null) {
                for (Iterator<MessageBean> iterator = messages.iterator(); iterator.hasNext(); ) {
                    MessageBean item = iterator.next();
                    if (message.getId() == item.getId()) {
                        iterator.remove();
                    }
                }
                updateData();
            }
        }

        /**
         * Stops the pull-to-refresh spinner, regroups the adapter from the current list, and
         * resets the adapter to idle so the footer is hidden again after a refresh or a load-more.
         */
        public void updateData() {
            refreshLayout.setRefreshing(false);
            adapter.updateData(messages);
            adapter.changeState(MessageAdapter.STATE_IDLE);
        }

        //---------------------------- private methods -----------------------------//
        private void initViews() {
            // Builds a vertical stack: the tips bar first, then the refresh layout filling the
            // rest with the recycler view inside it; the adapter and item decoration are set on
            // the recycler view here.
            Context context = getContext();
            rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            {
                tipsBar = new NotificationTipsBar(getContext());
                rootLayout.addView(tipsBar);
                {
                    refreshLayout = new MySwipeRefreshLayout(context);
                    FrameLayout.LayoutParams refreshLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    refreshLayout.setLayoutParams(refreshLayoutParams);
                    {
                        {
                            recyclerView = new RecyclerView(context);
                            ViewGroup.LayoutParams recyclerViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            recyclerView.setLayoutParams(recyclerViewParams);
                            layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new MessageAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.addItemDecoration(new MyItemDecoration());
                            refreshLayout.addView(recyclerView);
                        }
                    }
                    rootLayout.addView(refreshLayout);
                }
            }
            addView(rootLayout);
        }

        /**
         * Tips bar taps send 160 and pull-to-refresh sends 146, both without a cargo; the scroll
         * listener asks for more items when scrolling stops at the end.
         */
        private void bindListeners() {
            tipsBar.setOnTipsBarClickedListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(160, null, null);
                }
            });
            refreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    observer.handleMessage(146, null, null);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Updated on every scroll event, so when scrolling settles it holds the last
                // position that was on screen.
                private int lastVisiblePosition = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Fires only when scrolling has stopped and the last visible position is the
                    // adapter's last one, which is the footer, or the only item when the list is
                    // empty. For example, with 6 items the request goes out when position 5 is
                    // visible at rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == adapter.getItemCount() - 1) {
                        // A load already under way is not requested twice.
                        if (adapter.getState() == MessageAdapter.STATE_LOADING) {
                            return;
                        }
                        // Idle switches to loading, which shows the footer; in the end state the
                        // state stays as it is but the request below is still sent.
                        if (adapter.getState() == MessageAdapter.STATE_IDLE) {
                            adapter.changeState(MessageAdapter.STATE_LOADING);
                        }
                        // Sends 147 with an empty cargo that is released once the call returns.
                        Cargo cargo = Cargo.obtain();
                        observer.handleMessage(147, cargo, null);
                        cargo.release();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // findLastVisibleItemPosition can return RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out; that value then never equals the last position of a
                    // non-empty adapter.
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }

    /**
     * Spaces rows by their view type; empty and footer rows get no offsets.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Message cards get 12dp above and below and 11.5dp on both sides.
            if (view instanceof MessageItemView) {
                outRect.top = ResourcesManager.instance().dipToPx(12);
                outRect.bottom = ResourcesManager.instance().dipToPx(12);
                outRect.right = ResourcesManager.instance().dipToPx(11.5f);
                outRect.left = ResourcesManager.instance().dipToPx(11.5f);
            } else if (view instanceof TimeItemView) {
                // The first header gets 15dp at the top to separate it from the top of the list,
                // while later headers get 3.5dp on each side.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ResourcesManager.instance().dipToPx(15);
                    outRect.bottom = ResourcesManager.instance().dipToPx(3.5f);
                } else {
                    outRect.top = ResourcesManager.instance().dipToPx(3.5f);
                    outRect.bottom = ResourcesManager.instance().dipToPx(3.5f);
                }
            }
        }
    }

    /**
     * Turns the flat message list into rows: a time header for each group, its messages, and a
     * trailing footer, or a single empty row when there are no groups. Its state field only
     * controls whether the footer is shown.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        //---------------------------- field -----------------------------//
        private static final int TYPE_TIME = 0;
        /**
         * Row view types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int TYPE_MESSAGE = 1;
        private static final int TYPE_FOOTER = 2;
        private static final int TYPE_EMPTY = 3;

        private final static int STATE_IDLE_ALT = 0;
        private final static int STATE_LOADING_ALT = 1;

        /**
         * State values passed to changeState by the content view and the scroll listener, and
         * switched on when binding the footer.
         */
        public final static int STATE_IDLE = STATE_IDLE_ALT;
        public final static int STATE_LOADING = STATE_LOADING_ALT;
        public final static int STATE_END = 2;

        /**
         * Starts idle, so the footer begins hidden.
         */
        private int state = STATE_IDLE;

        /**
         * Set only by rebuildItems: 1 when empty, otherwise headers plus messages plus one footer.
         */
        private int itemCount = 0;
        /**
         * Insertion-ordered, so the groups appear in the order their first message occurs in the
         * list.
         */
        private Map<String, List<MessageBean>> groupedMessages;
        /**
         * Adapter position to header text, filled by rebuildItems.
         */
        private Map<Integer, String> headerPositions;
        /**
         * Adapter position to message, filled by rebuildItems; a position is in at most one of the
         * two maps.
         */
        private Map<Integer, MessageBean> messagePositions;

        /**
         * Compared with each message's date string to choose its group key; refreshed on every
         * updateData so the labels stay right if the date changes while the screen is open.
         */
        private String todayDateString;
        private String yesterdayDateString;

        public MessageAdapter() {
            groupedMessages = new LinkedHashMap<>();
            headerPositions = new HashMap<>();
            messagePositions = new HashMap<>();
            todayDateString = TimeUtil.getCurrentDateString();
            yesterdayDateString = TimeUtil.getYesterdayDateString();
        }

        //---------------------------- public methods -----------------------------//
        public void updateData(List<MessageBean> messages) {
            todayDateString = TimeUtil.getCurrentDateString();
            yesterdayDateString = TimeUtil.getYesterdayDateString();
            // Clears the old groups before regrouping, so the list passed in replaces the shown
            // data instead of being appended to it.
            groupedMessages.clear();
            addData(messages);
        }

        /**
         * Groups each message by a label and then rebuilds the positions; a null list leaves the
         * existing groups as they are but still rebuilds and refreshes.
         */
        public void addData(List<MessageBean> messages) {
            if (messages != null) {
                for (MessageBean item : messages) {
                    String key = item.getDateString();
                    // Today's messages are keyed by their time string alone and yesterday's by
                    // "昨天" ("Yesterday") plus two spaces and the time string; older ones keep the
                    // plain date string. Messages that share a key land in one group, so two of
                    // today's messages with the same time string share a header.
                    if (todayDateString.equals(key)) {
                        key = item.getTimeString();
                    } else if (yesterdayDateString.equals(key)) {
                        key = "昨天" + "  " + item.getTimeString();
                    }
                    // Creates the group list the first time a key is seen, so each key maps to one
                    // list in the order its messages arrive.
                    List<MessageBean> messageArray = groupedMessages.get(key);
                    if (messageArray == null) {
                        messageArray = new ArrayList<>();
                        groupedMessages.put(key, messageArray);
                    }
                    messageArray.add(item);
                }
            }
            // Positions must be rebuilt before notifying, since binding reads headerPositions and
            // messagePositions.
            rebuildItems();
            notifyDataSetChanged();
        }

        /**
         * Notifies a full data change so the footer row is rebound with the new state.
         */
        public void changeState(int state) {
            this.state = state;
            notifyDataSetChanged();
        }

        //-------------------------- override methods -----------------------------//

        @Override
        public int getItemViewType(int position) {
            // Checked first, so position 0 of an empty adapter is the empty row rather than the
            // footer even though it is also the last position.
            if (isEmpty()) {
                return TYPE_EMPTY;
            }
            // The last position is always the footer when there is data.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Positions not found in the header map are message rows, as rebuildItems assigns
            // every remaining position below the footer to a message.
            if (headerPositions.get(position) != null) {
                return TYPE_TIME;
            }
            return TYPE_MESSAGE;
        }

        /**
         * Each type gets a freshly built view with RecyclerView layout params; the empty row fills
         * the list's height while the others wrap their content.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_EMPTY:
                    EmptyView emptyView = new EmptyView(getContext());
                    emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    viewHolder = new EmptyViewHolder(emptyView);
                    break;
                case TYPE_MESSAGE:
                    MessageItemView messageItemView = new MessageItemView(getContext());
                    messageItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new MessageItemViewHolder(messageItemView);
                    break;
                case TYPE_FOOTER:
                    FooterView footerView = new FooterView(getContext());
                    footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new FooterViewHolder(footerView);
                    break;
                case TYPE_TIME:
                    TimeItemView view = new TimeItemView(getContext());
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new TimeItemViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        /**
         * Header rows get their label text and message rows their message, both looked up by
         * position; the empty row needs no binding.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeItemViewHolder) {
                String time = headerPositions.get(position);
                ((TimeItemViewHolder) holder).updateData(time);
            } else if (holder instanceof MessageItemViewHolder) {
                MessageBean message = messagePositions.get(position);
                ((MessageItemViewHolder) holder).updateData(message);
            } else if (holder instanceof FooterViewHolder) {
                // The footer shows only while loading; idle and end both hide it.
                switch (state) {
                    case STATE_IDLE:
                        ((FooterViewHolder) holder).setVisibility(View.GONE);
                        break;
                    case STATE_LOADING:
                        ((FooterViewHolder) holder).setVisibility(View.VISIBLE);
                        break;
                    case STATE_END:
                        ((FooterViewHolder) holder).setVisibility(View.GONE);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public int getState() {
            return state;
        }

        //---------------------------- private method -----------------------------//
        // Each date group takes a header position followed by its messages; one more position is left for the footer.
        private void rebuildItems() {
            headerPositions.clear();
            messagePositions.clear();
            // The empty case still reports one item so that the empty row can be shown.
            if (isEmpty()) {
                itemCount = 1;
            } else {
                // For groups of two and one messages, positions come out as header 0, messages 1
                // and 2, header 3, message 4, so the footer sits at 5 and itemCount is 6.
                int position = 0;
                for (Map.Entry<String, List<MessageBean>> entry : groupedMessages.entrySet()) {
                    headerPositions.put(position++, entry.getKey());
                    List<MessageBean> messages = entry.getValue();
                    // A group with no messages still gets its header but adds no message
                    // positions.
                    if (messages != null && messages.size() != 0) {
                        for (MessageBean item : messages) {
                            messagePositions.put(position++, item);
                        }
                    }

                }
                // One past the last used position leaves room for the footer.
                itemCount = position + 1;
            }
        }

        private boolean isEmpty() {
            // Empty means no groups, not no positions, so a null list passed to updateData also
            // counts as empty.
            return groupedMessages.size() == 0;
        }

    }

    //---------------------------- inner class --------------------------//
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The footer row's view, kept so binding can show or hide it.
         */
        private FooterView footerView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = (FooterView) itemView;
        }

        /**
         * Hides or shows the footer text; the footer still holds its position in the adapter.
         */
        public void setVisibility(int visibility) {
            if (footerView != null) {
                footerView.setVisibility(visibility);
            }
        }
    }

    private class TimeItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The header row's view, set from the holder's own item view.
         */
        private TimeItemView timeView;

        public TimeItemViewHolder(View itemView) {
            super(itemView);
            timeView = (TimeItemView) itemView;
        }

        /**
         * Shows the group key, such as a time or a date, in the header label.
         */
        public void updateData(String time) {
            timeView.updateData(time);
        }
    }

    private class MessageItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The message row's view; binding passes the message straight to it.
         */
        private MessageItemView itemView;

        public MessageItemViewHolder(View view) {
            super(view);
            itemView = (MessageItemView) view;
        }

        public void updateData(MessageBean item) {
            itemView.updateData(item);
        }
    }

    /**
     * Holds the empty row, which is never bound with data.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        //---------------------------- constructor -----------------------------//
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * A header row: the group label centred in the row.
     */
    private class TimeItemView extends FrameLayout {

        //---------------------------- field -----------------------------//
        private TextView label;

        //---------------------------- constructor -----------------------------//
        public TimeItemView(Context context) {
            super(context);
            initViews();
        }

        //---------------------------- public methods -----------------------------//
        public void updateData(String label) {
            this.label.setText(label);
        }

        //---------------------------- private methods -----------------------------//
        private void initViews() {
            Context context = getContext();
            {
                // A wrap-content label centred in the row, with white text on a grey fill and
                // small padding that makes it a small tag.
                label = new TextView(context);
                FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleViewParams.gravity = Gravity.CENTER;
                label.setLayoutParams(titleViewParams);
                label.setPadding(ResourcesManager.instance().dipToPx(8), ResourcesManager.instance().dipToPx(3.5f), ResourcesManager.instance().dipToPx(8), ResourcesManager.instance().dipToPx(3.5f));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                label.setTextColor(0xffffffff);
                label.setBackgroundColor(0xffd8d8d8);
                addView(label);
            }
        }

    }

    /**
     * A message card: a top row of type icon, single-line title, "查看" ("View") text and arrow,
     * with the content summary below. It keeps the bound message so its click handlers can send it
     * on.
     */
    private class MessageItemView extends LinearLayout {

        //---------------------------- field -----------------------------//
        private ImageView typeIcon;
        private TextView titleText;
        private TextView actionText;
        private ImageView arrowIcon;
        private TextView summaryText;

        /**
         * The message last bound to this row; null until the first bind, and the click handlers do
         * nothing while it is null.
         */
        private MessageBean message;
        private LinearLayout contentRow;

        //---------------------------- constructor -----------------------------//
        public MessageItemView(Context context) {
            super(context);
            // Views are created first because applyTheme and bindListeners use them.
            initViews();
            applyTheme();
            bindListeners();
        }

        //---------------------------- public methods -----------------------------//
        public void updateData(MessageBean message) {
            // The reference is kept even when null, so a row rebound with null stops forwarding
            // clicks, yet its texts keep their previous values.
            this.message = message;
            if (message != null) {
                titleText.setText(message.getTitle());

                // An empty or null summary is hidden rather than left blank, so its top margin
                // takes no space.
                if (TextUtils.isEmpty(this.message.getContent())) {
                    summaryText.setText("");
                    summaryText.setVisibility(View.GONE);
                } else {
                    summaryText.setVisibility(View.VISIBLE);
                    summaryText.setText(this.message.getContent());
                }

                // The view action and arrow show only when the message has a route whose type is
                // not "none".
                if (this.message.getRoute() == null || "none".equals(this.message.getRoute().getType())) {
                    actionText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    actionText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }

                // Picks the type icon from the message type; any type not listed gets the
                // undefined icon.
                switch (message.getType()){
                    case 18:
                    case 19:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_good_answer));
                        // For these two types the route's own type is overwritten on the message
                        // object, so the bean later sent on tap carries "read_question_solution".
                        // This runs after the visibility check above, so that check sees the route
                        // type as it was before this bind.
                        if (message.getRoute() != null) {
                            message.getRoute().setType("read_question_solution");
                        }
                        break;
                    case 26:
                    case 30:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_cut_down));
                        break;
                    case 5:
                    case 6:
                    case 12:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_favour));
                        break;
                    case 1:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_homework));
                        break;
                    case 3:
                    case 13:
                    case 14:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_remind));
                        break;
                    case 2:
                    case 27:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_report));
                        break;
                    case 4:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_new_message));
                        break;
                    case 36:
                    case 39:
                    case 44:
                    case 46:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_holiday_ranking));
                        break;
                    case 51:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_share_answer));
                        break;
                    case 52:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_publish_answer));
                        break;
                    case 53:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_small_teacher));
                        break;
                    case 15:
                    case 32:
                    case 33:
                    case 34:
                    case 40:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_heart));
                        break;
                    // Any type not listed above falls back to the undefined-message icon.
                    default:
                        typeIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message_undefined));
                        break;

                }

            }
        }

        //---------------------------- private methods -----------------------------//

        private void bindListeners() {
            // A tap sends the bound message under key 60 with message 137; the cargo is released
            // once the call returns.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message == null) {
                        return;
                    }
                    Cargo cargo = Cargo.obtain();
                    cargo.put(60, message);
                    observer.handleMessage(137, cargo, null);
                    cargo.release();
                }
            });
            // A long-press sends the content view (key 33) and the message (key 60) with message
            // 202, and returns true so the press is consumed.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (message == null) {
                        // Returning false when unbound leaves the long-press unconsumed.
                        return false;
                    }
                    Cargo cargo = Cargo.obtain();
                    cargo.put(33, contentView30);
                    cargo.put(60, message);
                    observer.handleMessage(202, cargo, null);
                    cargo.release();
                    return true;
                }
            });
        }

        /**
         * Lays out a vertical card with 15dp side and 20dp top and bottom padding: a centred
         * horizontal row first, then the summary below it.
         */
        private void initViews() {
            setOrientation(VERTICAL);
            setPadding(ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(20), ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(20));
            Context context = getContext();
            {
                contentRow = new LinearLayout(context);
                contentRow.setOrientation(HORIZONTAL);
                contentRow.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams contentRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentRow.setLayoutParams(contentRowParams);
                {
                    typeIcon = new ImageView(context);
                    LinearLayout.LayoutParams typeIconParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(32), ResourcesManager.instance().dipToPx(32));
                    typeIconParams.rightMargin = ResourcesManager.instance().dipToPx(10);
                    typeIcon.setLayoutParams(typeIconParams);

                    titleText = new TextView(context);
                    titleText.setSingleLine();
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                    // A weight of 1 lets the title take the width left over after the icon, the
                    // action text and the arrow.
                    LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    titleText.setLayoutParams(titleTextParams);

                    actionText = new TextView(context);
                    actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
                    LinearLayout.LayoutParams actionTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    actionText.setLayoutParams(actionTextParams);
                    // This label never changes; only its visibility is set per message.
                    actionText.setText("查看");

                    arrowIcon = new ImageView(context);
                    LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(7.5f), ResourcesManager.instance().dipToPx(13));
                    arrowIconParams.leftMargin = ResourcesManager.instance().dipToPx(6.5f);
                    arrowIcon.setLayoutParams(arrowIconParams);

                    contentRow.addView(typeIcon);
                    contentRow.addView(titleText);
                    contentRow.addView(actionText);
                    contentRow.addView(arrowIcon);
                }
                addView(contentRow);

                // The summary sits 9dp below the top row and may wrap over several lines.
                summaryText = new TextView(context);
                summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                LinearLayout.LayoutParams summaryTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                summaryTextParams.topMargin = ResourcesManager.instance().dipToPx(9);
                summaryText.setLayoutParams(summaryTextParams);
                addView(summaryText);
            }
        }

        /**
         * Sets the ripple background and text colours from resources, and the fixed arrow image
         * that the top row shows next to the action text.
         */
        private void applyTheme() {
            setBackgroundResource(R.drawable.item_ripple);

            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            actionText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            summaryText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            arrowIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));
        }

    }

    /**
     * The footer row: centred dark text reading "加载更多..." ("Load more..."), shown only while the
     * adapter is loading.
     */
    private class FooterView extends TextView {

        //---------------------------- constructor -----------------------------//
        public FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            setTextColor(0xff333333);
            setText("加载更多...");
        }

    }

    /**
     * The single row shown when there are no groups: an icon with a hint text below it, centred in
     * a row that fills the list.
     */
    private class EmptyView extends LinearLayout {

        //--------------------------- field ---------------------------------------//

        private ImageView icon;
        private TextView hintText;

        //--------------------------- constructor ---------------------------------------//

        public EmptyView(Context context) {
            super(context);
            initViews();
            applyStyle();
        }

        //--------------------------- private method ---------------------------------------//

        private void initViews() {
            // Vertical and centred, so the icon and the text sit in the middle of the full-height
            // empty row.
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            Context context = getContext();
            icon = new ImageView(context);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(80.5f), ResourcesManager.instance().dipToPx(129.5f));
            icon.setLayoutParams(iconParams);

            hintText = new TextView(context);
            LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hintTextParams.topMargin = ResourcesManager.instance().dipToPx(19);
            hintText.setLayoutParams(hintTextParams);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

            addView(icon);
            addView(hintText);
        }

        /**
         * Sets the no-message image on the icon and the secondary text colour on the hint.
         */
        private void applyStyle() {
            icon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_no_message));
            hintText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }
    }

}
