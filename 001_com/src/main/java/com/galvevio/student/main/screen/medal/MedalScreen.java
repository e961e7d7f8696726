/*
 * Builds the medal screen: a scrolling list with a header card, an action bar laid over it, and a
 * share view kept behind the list. Data arrives through receiveCommand: command 190 passes a
 * medal-list bean to ContentView.update, which fills the header, the adapter and the share view,
 * and command 205 enables the header's share button. Pulling down to refresh sends message 166 to
 * the observer, and the next 190 reply stops the spinner. The share button rebuilds the share view
 * from activeMedalList and hands it to the observer with message 165. Scrolling fades the action
 * bar from transparent to green over the header's 180dp height.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalScreen extends DefaultScreen{
    /**
     * Root view built in createContentView; receiveCommand forwards data through it, and
     * TopView.onClick puts it in the share cargo under key 33.
     */
    private ContentView contentView28;
    /**
     * Built by ContentView.initViews; refilled on every update that carries an active list, and
     * cleared and refilled again before each share.
     */
    private MedalWallShareView medalWallShareView;
    /**
     * Active medals from the latest update, or null when that update had none; TopView.onClick
     * passes this to the share view.
     */
    private List<MedalItemBean> activeMedalList;


    public MedalScreen(Context context, IObserver observer) {
        super(context,observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("user_screen", "my_medal");
    }

    @Override
    public boolean receiveCommand(int what, IContainer object, IContainer outObject)
    {
        boolean acceptFlag = true;
        switch (what)
        {
            case 190://勋章列表数据返回

                // The bean is read under key 52 and the flag under key 153; the (boolean) cast
                // unboxes, so the container must hold a Boolean under 153.
                GetStudentMedalListBean.DataBean dataBean = (GetStudentMedalListBean.DataBean) object
                        .get(52);
                boolean updateAfterFiveMedals=(boolean)object.get(153);
                contentView28.update(dataBean,updateAfterFiveMedals);

                acceptFlag = true;
                break;
            case 205://启用分享按钮
                // Only enables the button and restores the 28sp count size; the count text itself
                // comes from command 190.
                contentView28.showMedalView.topView.setAbleStyle();
                break;
            default:
                acceptFlag = false;
                break;
        }

        // Commands not handled here fall back to DefaultScreen, whose result is returned.
        if (!acceptFlag)
        {
            acceptFlag = super.receiveCommand(what, object, outObject);
        }

        return acceptFlag;
    }

    @Override
    protected ViewGroup createContentView()
    {
        // receiveCommand dereferences contentView28, so commands 190 and 205 rely on this having
        // run first.
        contentView28 = new ContentView(getContext());
        return contentView28;
    }


    @Override
    public String fillTitle()
    {
        return "勋章";
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar(){
        // ContentView creates and overlays its own MainActionBar rather than using one from the
        // base screen.
        return null;
    }



    /**
     * Root FrameLayout that stacks the share view, the medal list and the action bar, and passes
     * incoming data to each of them.
     */
    class ContentView extends FrameLayout implements MainActionBarListener {

        private ShowMedalView showMedalView;
        private MainActionBar actionBar;

        public ContentView(Context context) {
            super(context);

            // initViews must come first: the next two calls use actionBar and showMedalView, which
            // it creates.
            initViews();
            initActionBarStyle();
            initScrollListener();
        }

        private void initActionBarStyle() {
            // Starts fully transparent over the green header; the scroll listener raises its
            // opacity.
            actionBar.setBackgroundColor(Color.TRANSPARENT);
        }

        private void initScrollListener() {
            // Same 180dp as the header row's height, so the bar reaches full opacity once the
            // header has scrolled out of view.
            final float distance = ResourcesManager.instance().dipToPx(180);
            showMedalView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // For example, at 3x density the distance is 540px; a scroll of 270px gives
                    // alpha 0.5, and 810px gives 1.5, which is capped at 1.
                    float alpha=getScrollYDistance(recyclerView)/distance;
                    if(alpha>1f){
                        alpha=1f;
                        actionBar.setBackgroundColor(Color.parseColor(ColorUtil.calculateColorWithAlpha(alpha,"#6dc898")));
                    }else{
                        actionBar.setBackgroundColor(Color.parseColor(ColorUtil.calculateColorWithAlpha(alpha,"#6dc898")));
                    }
                }
            });
        }

        /**
         * 计算滑动的距离
         */
        public int getScrollYDistance(RecyclerView recyclerView) {
            // The cast holds because ShowMedalView.initComponent installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            int itemHeight = firstVisibleChildView.getHeight();
            // Treats every row above as having the first visible row's height. For example,
            // position 2, height 300px and top -50px give 2*300+50 = 650px.
            return (position) * itemHeight - firstVisibleChildView.getTop();
        }

        @Override
        public void onMainActionButtonClick(int btnIndex, View btn) {

        }

        @Override
        public void onMainActionBackButtonClick() {
            // Reports the back press to the observer as message -2.
            observer.handleMessage(-2, null, null);
        }

        public void update(GetStudentMedalListBean.DataBean dataBean,boolean updateAfterFiveMedals) {
            // Stops any spinner started by a pull-to-refresh, since this reply ends that request.
            showMedalView.getSwipeRefreshLayout().setRefreshing(false);
            // An empty or missing active list greys out the share button and shows the "none yet"
            // text; otherwise the header shows the count.
            if (dataBean==null||dataBean.getActiveMedalList()==null||dataBean.getActiveMedalList().size()==0){
                showMedalView.topView.setUnableStyle();
            }else{
                showMedalView.topView.setMedalCount(dataBean.getActiveMedalList().size());
            }

            // When the flag from key 153 is set and the all-medal list is non-empty, the list
            // scrolls slowly toward index size-1 of that list, using the slowed scroller in
            // ShowMedalView.
            if (updateAfterFiveMedals
                    &&dataBean!=null
                    &&dataBean.getAllMedal()!=null
                    &&dataBean.getAllMedal().size()!=0
                    ){
                showMedalView.recyclerView.smoothScrollToPosition(dataBean.getAllMedal().size()-1);
            }
            // The adapter regroups the bean's medals into rows and refreshes; a null bean leaves
            // only the header row.
            showMedalView.getMedalShowingAdapter().update(dataBean);

            // A missing active list clears activeMedalList but leaves the share view with its
            // earlier contents.
            if (dataBean!=null
                    &&dataBean.getActiveMedalList()!=null){
                activeMedalList=dataBean.getActiveMedalList();
                medalWallShareView.update(activeMedalList);
            }else{
                activeMedalList=null;
            }
        }

        private void initViews() {
            // Passing this makes ContentView receive the bar's button callbacks.
            actionBar = new MainActionBar(getContext(), this);
            LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(46));
            actionBar.setLayoutParams(actionParams);

            showMedalView = new ShowMedalView(getContext());
            ContentView.LayoutParams showViewParams = new ContentView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showMedalView.setLayoutParams(showViewParams);

            medalWallShareView=new MedalWallShareView(getContext());

            // FrameLayout draws later children on top, so the share view sits underneath the list
            // and the action bar covers the top 46dp.
            addView(medalWallShareView);
            addView(showMedalView);
            addView(actionBar);
        }

    }
    
    /**
     * Vertical layout holding a pull-to-refresh container around the medal RecyclerView; the
     * header card is shown as the adapter's first row.
     */
    class ShowMedalView extends LinearLayout implements MySwipeRefreshLayout.OnRefreshListener, SszViewContract {

        private TopView topView;
        private MySwipeRefreshLayout swipeRefreshLayout;
        private RecyclerView recyclerView;
        private MedalShowingAdapter medalAdapter;
        private LinearLayoutManager layoutManager;

        /**
         * A null listener is ignored; ContentView uses this to watch scrolling for the action-bar
         * fade.
         */
        public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
            if (onScrollListener != null) {
                recyclerView.addOnScrollListener(onScrollListener);
            }

        }

        public ShowMedalView(Context context) {
            super(context);

            // initComponent must come first, because initTheme colours the views it creates.
            initComponent();
            initTheme();
        }

        public MedalShowingAdapter getMedalShowingAdapter() {
            return medalAdapter;
        }

        public MySwipeRefreshLayout getSwipeRefreshLayout() {
            return swipeRefreshLayout;
        }

        public MySwipeRefreshLayout getSwipeRefreshLsayout() {
            return swipeRefreshLayout;
        }

        @Override
        public void initComponent() {
            // The header is not added to this layout; the adapter's onCreateViewHolder returns it
            // as row 0, so it scrolls with the list.
            topView=new TopView(getContext());


            recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(layoutParams1);
            recyclerView.setHasFixedSize(true);

            // Overrides smoothScrollToPosition so that ContentView.update scrolls with the slowed
            // scroller below rather than the default speed.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(view.getContext()) {

                        /**
                         * 无论实际距离多少，都按 75000 像素计算滚动时长，使滚动放慢
                         */
                        @Override
                        protected int calculateTimeForScrolling(int dx) {
                            return super.calculateTimeForScrolling(75000);
                        }

                        /**
                         * 由外层的 LayoutManager 计算滚动到目标位置的方向
                         * @param targetPosition 滚动到目标视图的位置
                         */
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return layoutManager.computeScrollVectorForPosition(targetPosition);
                        }
                    };
                    // Starting the scroller from the layout manager lets it step toward the target
                    // position until that row is laid out.
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the screen's observer, which it passes to every MedalListItemView
            // it creates.
            medalAdapter = new MedalShowingAdapter(getContext(),observer);
            recyclerView.setAdapter(medalAdapter);
            recyclerView.addItemDecoration(new MyDividerItemDecoration());

            swipeRefreshLayout = new MySwipeRefreshLayout(getContext());
            LinearLayout.LayoutParams swipeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 makes the refresh container fill the layout's height.
            swipeLayoutParams.weight = 1;
            swipeRefreshLayout.setLayoutParams(swipeLayoutParams);
            swipeRefreshLayout.setOnRefreshListener(this);

            // The RecyclerView is the refresh container's only child, so a pull-down at the top of
            // the list triggers onRefresh.
            swipeRefreshLayout.addView(recyclerView);
            addView(swipeRefreshLayout,swipeLayoutParams);

            }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initTheme() {
            topView.setBackgroundColor(Color.parseColor("#6DC898"));
            swipeRefreshLayout.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            recyclerView.setBackgroundColor(ResourcesManager.instance().getColor(R.color.screen_bg));
        }

        @Override
        public void initListener() {

        }

        /**
         * Called when a swipe gesture triggers a refresh.
         */
        @Override
        public void onRefresh() {
            // Asks the observer for fresh data with message 166; the 190 reply reaches
            // ContentView.update, which stops the spinner.
            observer.handleMessage(166, null, null);
        }

        /**
         * Lays out one header row followed by rows of continued medals, then rows of achievement
         * medals, with three medals per row.
         */
        class MedalShowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

            private static final int TYPE_NORMAL=1;
            private static final int TYPE_FIRST=0;
            private static final int TYPE_TOP=2;
            /**
             * Number of rows before the medal rows, namely the header; used as the offset between
             * adapter positions and row indices.
             */
            private static final int TYPE_SPARE=1;

            /**
             * Extra space below the last continued row and below the final row of the list.
             */
            private int bottomPadding= ResourcesManager.instance().dipToPx(20);
            private IObserver observer;
            private Context context;

            private List<ContinuedMedalBean> continuedMedals=new ArrayList<>();
            private List<AchievementMedalBean> achievementMedals=new ArrayList<>();
            /**
             * Set only by update, so the list is empty until the first data arrives.
             */
            private int itemCount=0;

            public MedalShowingAdapter(Context context, IObserver observer) {
                this.context=context;
                this.observer=observer;
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is the header; with two continued rows, positions 1 and 2 get
                // TYPE_FIRST and positions 3 onward get TYPE_NORMAL.
                if (position == 0) {
                    return TYPE_TOP;
                } else {
                    return position-TYPE_SPARE < continuedMedals.size() ? TYPE_FIRST : TYPE_NORMAL;
                }

            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof FirstItemViewHolder) {
                    FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
                    // Subtracting the header offset turns position 1 into continued row 0.
                    firstItemViewHolder.medalItemView.setupData(false,continuedMedals.get(position-TYPE_SPARE).medals);
                    firstItemViewHolder.medalItemView.setPadding(0,0,0,bottomPadding);
                } else if (holder instanceof NormalItemViewHolder) {
                    NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
                    // For example, with two continued rows, position 4 maps to achievement row
                    // 4-2-1 = 1.
                    normalItemViewHolder.medalItemView.setupData(false,achievementMedals.get(position-continuedMedals.size()-TYPE_SPARE).medals);
                    // itemCount-TYPE_SPARE is the last adapter position, so only the final
                    // achievement row gets the bottom padding.
                    if(position==itemCount-TYPE_SPARE){
                        normalItemViewHolder.medalItemView.setPadding(0,0,0,bottomPadding);
                    }
                }

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                if (viewType == TYPE_FIRST) {
                    MedalListItemView medalListItemView = new MedalListItemView(context, observer,true);
                    medalListItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new FirstItemViewHolder(medalListItemView);
                } else if (viewType == TYPE_NORMAL) {
                    MedalListItemView medalListItemView = new MedalListItemView(context, observer,false);
                    medalListItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new NormalItemViewHolder(medalListItemView);
                } else if (viewType == TYPE_TOP) {
                    // The same TopView instance is returned for the header row, keeping the
                    // reference that command 205 and update use valid.
                    topView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ResourcesManager.instance().dipToPx(180)));
                    holder=new TopViewHolder(topView);
                }
                return holder;
            }

            /**
             * Rebuilds both row lists from the bean, three medals per row, then sets itemCount and
             * redraws the whole list.
             */
            public void update(GetStudentMedalListBean.DataBean dataBean) {
                if (dataBean!=null){
                    continuedMedals.clear();
                    List<MedalItemBean> continuedMedal = dataBean.getContinuedMedal();
                    int i=0;
                    // Each pass of the outer loop takes the next three consecutive medals; six
                    // medals give two rows.
                    while (i < continuedMedal.size()){
                        ContinuedMedalBean continuedMedalBean=new ContinuedMedalBean();
                        for(int j=0;j<3 ;j++){
                            continuedMedalBean.medals.add(continuedMedal.get(i));
                            i++;
                        }
                        continuedMedals.add(continuedMedalBean);
                    }

                    achievementMedals.clear();
                    List<MedalItemBean> achievementMedal = dataBean.getAchievementMedal();
                    int k=0;
                    while (k < achievementMedal.size()){
                        AchievementMedalBean achievementMedalBean=new AchievementMedalBean();
                        for(int j=0;j<3 ;j++){
                            achievementMedalBean.medals.add(achievementMedal.get(k));
                            k++;
                        }
                        achievementMedals.add(achievementMedalBean);
                    }

                    // For example, 6 continued and 9 achievement medals give 2+3+1 = 6 items:
                    // header, two continued rows, three achievement rows.
                    itemCount=achievementMedals.size()+continuedMedals.size()+TYPE_SPARE;
                    notifyDataSetChanged();
                }else {
                    // With no bean only the header row is counted, so no medal rows are shown.
                    itemCount=TYPE_SPARE;
                    notifyDataSetChanged();
                }
            }

            class TopViewHolder extends RecyclerView.ViewHolder{

                TopViewHolder(@NonNull TopView itemView) {
                    super(itemView);
                }
            }

            class FirstItemViewHolder extends RecyclerView.ViewHolder{
                MedalListItemView medalItemView;
                FirstItemViewHolder(MedalListItemView medalItemView) {
                    super(medalItemView);
                    this.medalItemView = medalItemView;
                }
            }

            class NormalItemViewHolder extends RecyclerView.ViewHolder {
                MedalListItemView medalItemView;

                NormalItemViewHolder(MedalListItemView medalItemView) {
                    super(medalItemView);
                    this.medalItemView = medalItemView;
                }
            }

            class ContinuedMedalBean{
                List<MedalItemBean> medals=new ArrayList<>();

                public ContinuedMedalBean() {}
            }

            class AchievementMedalBean{
                List<MedalItemBean> medals=new ArrayList<>();

                public AchievementMedalBean() {}
            }

            class FirstItemView extends LinearLayout implements SszViewContract {

                private MedalListItemView medalItemView;

                public FirstItemView(Context context) {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                }

                @Override
                public void initComponent() {
                    medalItemView=new MedalListItemView(MedalShowingAdapter.this.context,observer,true);

                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addView(medalItemView,layoutParams);

                    addView(topView);
                }

                @Override
                public void initLanguage() {

                }

                @Override
                public void initTheme() {

                }

                @Override
                public void initListener() {

                }
            }
        }

        /**
         * Adds 10dp of space below adapter position 1, the first row after the header, and no
         * offset elsewhere.
         */
        public final class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

            public MyDividerItemDecoration() {

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 顶部视图之后的第一行下方留出间距
                if(parent.getChildAdapterPosition(view) == 1){
                    outRect.bottom = ResourcesManager.instance().dipToPx(10);
                }else{
                    // Setting top to 0 leaves the rect as passed in, so other rows get no added
                    // spacing.
                    outRect.top = 0;
                }
            }
        }

    }

    /**
     * Header card for the list: a star-backed box at the bottom left with the medal count and a
     * share button, and a medal image at the bottom right.
     */
    class TopView extends FrameLayout implements SszViewContract,View.OnClickListener {

        private ImageView medalImage;
        private TextView countText;
        private LinearLayout contentLayout;
        private ShareButton shareButton;

        public TopView(@NonNull Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();

            // Runs after initListener because setOnClickListener marks the button clickable; this
            // turns it off again until command 205 enables it.
            setUnableStyle();

        }

        @Override
        public void initComponent() {
            contentLayout=new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            contentLayout.setPadding(
                    ResourcesManager.instance().dipToPx(20),
                    0,
                    0,
                    0
            );
            // The 182x122dp box sits 16dp above the bottom edge and 23.5dp from the left of the
            // 180dp header.
            LayoutParams contentLayoutParams = new LayoutParams(
                    ResourcesManager.instance().dipToPx(182),
                    ResourcesManager.instance().dipToPx(122)
            );
            contentLayoutParams.gravity=Gravity.LEFT|Gravity.BOTTOM;
            contentLayoutParams.bottomMargin=ResourcesManager.instance().dipToPx(16);
            contentLayoutParams.leftMargin=ResourcesManager.instance().dipToPx(23.5f);
            contentLayout.setBackgroundResource(R.mipmap.medal_star);

            countText=new TextView(getContext());
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            countParams.bottomMargin=ResourcesManager.instance().dipToPx(10);
            contentLayout.addView(countText,countParams);

            shareButton=new ShareButton(getContext(),observer);
            LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            shareParams.gravity=Gravity.CENTER;
            shareParams.leftMargin=ResourcesManager.instance().dipToPx(17);
            shareButton.setTextSize(ResourcesManager.instance().spToPx(14))
                    .setTextLayoutParams(shareParams);
            LayoutParams shareButtonParams = new LayoutParams(
                    ResourcesManager.instance().dipToPx(110),
                    ResourcesManager.instance().dipToPx(28)
            );
            shareButton.updateTheme(2);
            contentLayout.addView(shareButton,shareButtonParams);

            medalImage=new ImageView(getContext());
            LayoutParams medalParams = new LayoutParams(
                    ResourcesManager.instance().dipToPx(80),
                    ResourcesManager.instance().dipToPx(142.5f)
            );
            // The 80x142.5dp image is anchored 15dp above the bottom and 30dp from the right.
            medalParams.gravity=Gravity.BOTTOM|Gravity.RIGHT;
            medalParams.bottomMargin=ResourcesManager.instance().dipToPx(15);
            medalParams.rightMargin=ResourcesManager.instance().dipToPx(30);
            medalImage.setImageResource(R.mipmap.medal_screen_top_medal);
            addView(medalImage,medalParams);

            // Added after the image, so the content box is drawn above it where they overlap.
            addView(contentLayout,contentLayoutParams);
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initTheme() {
            // Sizes are converted from sp to pixels and applied as raw pixels, so the font-scale
            // conversion happens only once.
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(28));
            countText.getPaint().setFakeBoldText(true);
            countText.setTextColor(0xFFFFFFFF);
        }

        @Override
        public void initListener() {
            shareButton.setOnClickListener(this);
        }

        /**
         * Restores the full count size and an opaque, clickable share button; the text stays
         * whatever setMedalCount or setUnableStyle last set.
         */
        public void setAbleStyle(){
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(28));
            shareButton.setClickable(true);
            shareButton.setAlpha(1);
        }

        public void setMedalCount(int count){
            // Shows the count with a fixed suffix, for example 5 becomes "5枚勋章".
            countText.setText(count+"枚勋章");
        }

        public void setUnableStyle(){
            // Uses a smaller 20sp size for the placeholder text, and the share button is shown at
            // 30% opacity and cannot be clicked.
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(20));
            countText.setText("尚未获得勋章");
            shareButton.setClickable(false);
            shareButton.setAlpha(0.3f);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The share view is cleared and refilled from the latest activeMedalList so that it
            // matches the current data before it is handed over.
            medalWallShareView.removeItemViews();
            medalWallShareView.update(activeMedalList);
            // The root view, the share view and a false flag go under keys 33, 95 and 96, and are
            // sent to the observer as message 165.
            Cargo cargo = Cargo.obtain();
            cargo.put(33, contentView28);
            cargo.put(95, medalWallShareView);
            cargo.put(96, false);
            observer.handleMessage(165,cargo, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
