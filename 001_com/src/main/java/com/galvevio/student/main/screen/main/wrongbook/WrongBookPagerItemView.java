/*
 * Builds the wrong-question book page in code: a status-bar spacer, an action bar with a switch
 * button, and a pull-to-refresh list. The list's first row is a summary header with two counts.
 * After it comes one foldable card per chapter, whose section rows show only when unfolded, or a
 * single empty-state row when no chapter has questions left to review. Data comes in through the
 * public update methods, and user actions go out as numbered messages to the IObserver given at
 * construction, with Cargo carrying keyed values. One grade/textbook popup is created lazily and
 * shared, and click handlers in the nested views read the current masteryType.
 */
package com.galvevio.student.main.screen.main.wrongbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.component.button.SszButton;
import com.galvevio.student.main.screen.main.SelectGradeActionBar;
import com.galvevio.student.main.screen.main.SelectGradePopupWindow;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.MasteryTypeUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WrongBookPagerItemView extends LinearLayout {
	/**
	 * Stroke width in dp for the timeline lines and the section dividers. Each use converts it to
	 * pixels through dipToPx.
	 */
	private static final float dividerWidth      = 0.5f;

	/**
	 * Action bar height in dp, converted to pixels when the action bar's layout params are built.
	 */
	private static final float actionBarHeight   = 56;

	private static final int   verticalCenterGravity = Gravity.CENTER_VERTICAL;

	/**
	 * Horizontal padding in dp shared by chapter titles, section rows and the header hint.
	 * SectionView also adds it to 16 dp so its divider starts after the timeline column.
	 */
	private static final int horizontalPadding = 15;

	/**
	 * Header view, created once in initViews and never added to this layout directly. Every header
	 * holder wraps this one instance, so setCount updates whatever header row is on screen.
	 */
	private TopView                   topView;

	/**
	 * Null until getSelectPopupWindow first runs. dismissPopupWindow checks for that null so it
	 * can be called before the popup exists.
	 */
	private SelectGradePopupWindow    gradePopupWindow;

	/**
	 * Receives every outgoing message from this view and its nested rows. It is used without null
	 * checks, so construction needs a non-null observer.
	 */
	private IObserver                 observer;

	/*
	 * 视图
	 * */
	private SelectGradeActionBar      actionBar;

	private MySwipeRefreshLayout      refreshLayout;

	private RecyclerView              recyclerView;

	/**
	 * Adapter for the list. It also owns which chapters are unfolded, and updateMasteryType resets
	 * that state.
	 */
	private MyAdapter                 adapter;

	/*
	 * 数据
	 * */
	private String masteryType = "";

	/**
	 * initViews must run before bindListeners, because the refresh listener is attached to
	 * refreshLayout, which initViews creates.
	 */
	public WrongBookPagerItemView(Context context, IObserver observer) {
		super(context);

		this.observer = observer;

		initViews();

		bindListeners();
	}

	/**
	 * Creates the shared popup and wires both listeners the first time it is called, then returns
	 * that same instance on every later call. Callers never check for null and rely on this.
	 */
	private SelectGradePopupWindow getSelectPopupWindow() {
		if (gradePopupWindow == null) {
			gradePopupWindow = new SelectGradePopupWindow(getContext());

			gradePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// 更新箭头方向
					Drawable drawer = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
					// Points the switch button's arrow back down whenever the popup closes, for
					// any reason. This undoes the up arrow set by showPopupWindow.
					actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, drawer, null);
				}
			});

			gradePopupWindow.setSelectGradeListener(new SelectGradePopupWindow.SelectGradeListener() {
				@Override
				public void onGradeItemClick(SelectGradePopupWindow.GradeModel item) {
					// A null item is ignored: the popup stays open and nothing is sent.
					if (item == null) {
						return;
					}

					// Dismisses the popup first, so the dismiss listener restores the arrow before
					// the message goes out.
					onGradeSelected(item);

					// Sends message 136 with the chosen item's masteryType under key 21, then
					// releases the Cargo once handleMessage returns. This view's own masteryType
					// is not changed here; it changes only through updateMasteryType.
					Cargo cargo = Cargo.obtain();
					cargo.put(21, item.masteryType);
					observer.handleMessage(136, cargo, null);
					cargo.release();

					// Records a "w_choose" click statistic through the same observer.
					Click.statisticMessage(observer, "w_choose");
				}

				@Override
				public void onTeachBookItemClick(GetTeachBookBean.DataBean.TeachBookBean teachBook) {
					if (teachBook == null) {
						return;
					}

					// Sends message 156 with the textbook id under key 53. Unlike the grade
					// branch, this branch does not dismiss the popup.
					Cargo cargo = Cargo.obtain();
					cargo.put(53, teachBook.getId());
					observer.handleMessage(156, cargo, null);
					cargo.release();
				}
			});
		}

		return gradePopupWindow;
	}

	/**
	 * Stops the refresh spinner only. List contents and header counts are left as they were.
	 */
	public void reset() {
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Sets the shared popup's adapter to type 1 before showing it. The same popup serves both
	 * choosers and differs only by this type value.
	 */
	public void showGradeSelectWindow() {
		getSelectPopupWindow().getSelectAdapter().setType(1);
		showPopupWindow();
	}

	public void showTeachBookSelectWindow() {
		// 更新标题
		ActionButton titleView = actionBar.getSwitchMasteryTypeBtn();
		// Replaces the switch button label. updateMasteryType restores a grade label only when the
		// mastery type actually changes, so the label can stay like this until then.
		titleView.setText("选择教材");

		// Sets the popup's adapter to type 2, the value used for the textbook list, before showing
		// it.
		getSelectPopupWindow().getSelectAdapter().setType(2);
		showPopupWindow();
	}

	/**
	 * Acts only when the value changes; TextUtils.equals also treats two nulls as equal. On a
	 * change it scrolls to the top, folds every chapter, relabels the button and marks the
	 * selection in the popup. For example, "" to "x" runs all four steps, and a second call with
	 * "x" does nothing.
	 */
	public void updateMasteryType(String masteryType) {
		if (!TextUtils.equals(this.masteryType, masteryType)) {
			// Unfolded state is stored by adapter position, not by chapter. It is cleared here so
			// positions from the old mastery type do not unfold unrelated chapters under the new
			// one.
			recyclerView.smoothScrollToPosition(0);
			adapter.clearUnfoldPositionList();

			this.masteryType = masteryType;
			// getMasteryTypeText returns null for an unknown code, and a TextView shows null as
			// empty text.
			actionBar.getSwitchMasteryTypeBtn().setText(getMasteryTypeText(masteryType));
			getSelectPopupWindow().getSelectAdapter().setSelectMasteryType(this.masteryType);
		}
	}

	/**
	 * Forwards the textbook list to the popup adapter, creating the popup first if needed.
	 */
	public void updateTeachBooks(List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks) {
		getSelectPopupWindow().getSelectAdapter().update(teachBooks);
	}

	/**
	 * Always stops the spinner first, whether data arrived or not. A null dataBean, or a null
	 * count inside it, shows zero in both header counts.
	 */
	public void updateWrongQuesSummaryDataBean(GetWrongQuesSummaryBean.DataBean dataBean) {
		refreshLayout.setRefreshing(false);

		if (dataBean != null) {
			GetWrongQuesSummaryBean.DataBean.CountBean countBean = dataBean.getCount();
			// The adapter filters the chapter list itself, so chapters with nothing to review
			// never become rows.
			adapter.updateKeypointNewBeanList(dataBean.getChapterList());

			if (countBean != null) {
				// setCount shows all minus finish as the to-review figure. For example, all 12 and
				// finish 5 shows 7 and 5.
				topView.setCount(countBean.getAll(), countBean.getFinish());
			} else {
				topView.setCount(0, 0);
			}
		} else {
			// With no data the adapter falls back to the header plus the empty-state row.
			adapter.updateKeypointNewBeanList(null);
			topView.setCount(0, 0);
		}
	}

	/**
	 * Builds the children in order: status bar spacer, action bar, refresh layout. topView is
	 * created here but goes into the list as its first row, not into this layout.
	 */
	private void initViews() {
		Context context = getContext();

		topView = new TopView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT
		);
		topView.setLayoutParams(params);

		/* 初始化本身 */
		setOrientation(VERTICAL);

		/* 初始化 ActionBar */
		actionBar = new SelectGradeActionBar(context, new MainActionBarListener() {
			@Override
			public void onMainActionButtonClick(int buttonId, View button) {
				// 1：切换掌握类型按钮
				if (buttonId == 1) {
					// Button id 1 is the only action handled. The back-button callback is empty.
					togglePopupWindow();
				}
			}

			@Override
			public void onMainActionBackButtonClick() {

			}
		});
		// Uses the fixed dp height so the action bar stays the same size whatever its content.
		actionBar.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ResourcesManager.instance().dipToPx(actionBarHeight)
		));
		actionBar.setTitle("错题本");

		/* 初始化视图：刷新控件 */
		refreshLayout = new MySwipeRefreshLayout(getContext());
		// Height 0 with weight 1 makes the refresh layout fill the space left below the status bar
		// and action bar.
		refreshLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				0, 1
		));

		/* 初始化视图：recyclerView */
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		));
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		adapter = new MyAdapter();
		// The decoration adds spacing below every row after the header.
		recyclerView.addItemDecoration(new MyItemDecoration());
		recyclerView.setAdapter(adapter);

		refreshLayout.addView(recyclerView);

		/* 加入状态栏、ActionBar 和刷新控件 */
		View statusBarView = SystemBarCompat.getCustomStatusBarView(getContext(), ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
		// getCustomStatusBarView can return null, in which case no spacer is added and the action
		// bar sits at the top.
		if(statusBarView != null){
			addView(statusBarView);
		}

		addView(actionBar);
		addView(refreshLayout);
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Sends message 159 with no Cargo. The spinner keeps turning until reset or
				// updateWrongQuesSummaryDataBean stops it.
				observer.handleMessage(159, null, null);
			}
		});
	}

	/**
	 * Anchors the popup below the switch button and turns the arrow up. The dismiss listener set
	 * in getSelectPopupWindow turns it back down.
	 */
	private void showPopupWindow() {
		getSelectPopupWindow().showAsDropDown(actionBar.getSwitchMasteryTypeBtn());

		/* 更新箭头方向 */
		Drawable drawer = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_up);
		actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, drawer, null);
	}

	/**
	 * Uses the popup's own isShowing state, so repeated taps on the switch button alternate
	 * between opening and closing.
	 */
	private void togglePopupWindow() {
		if (getSelectPopupWindow().isShowing()) {
			dismissPopupWindow();
		} else {
			showPopupWindow();
		}
	}

	/**
	 * Linear search over two parallel lists: it finds the code's index in subjectCodes and returns
	 * the gradeNames entry at the same index. It returns null when nothing matches. gradeNames
	 * must be at least as long as subjectCodes.
	 */
	private String getMasteryTypeText(String masteryType) {
		for (int i = 0; i < ConstDef.subjectCodes.size(); i++) {
			if (TextUtils.equals(masteryType, ConstDef.subjectCodes.get(i))) {
				return ConstDef.gradeNames.get(i);
			}
		}

		return null;
	}

	/**
	 * Only closes the popup. The selected item is sent as a message by the caller.
	 */
	private void onGradeSelected(SelectGradePopupWindow.GradeModel gradeModel) {
		dismissPopupWindow();
	}

	/**
	 * Null-guarded, so it does nothing if the popup was never created.
	 */
	private void dismissPopupWindow() {
		if (gradePopupWindow != null) {
			gradePopupWindow.dismiss();
		}
	}

	/**
	 * Position 0 is always the header. When chapters exist, position i + 1 shows chapter i;
	 * otherwise position 1 is the single empty row. Unfolded chapters are tracked by adapter
	 * position.
	 */
	private class MyAdapter extends RecyclerView.Adapter {
		private static final int VIEW_TYPE_TOP     = 0;
		private static final int VIEW_TYPE_CHAPTER = 1;
		private static final int VIEW_TYPE_EMPTY   = 2;

		/**
		 * Adapter positions of chapters currently unfolded. Each position appears at most once,
		 * because toggle removes a position before it could be added again.
		 */
		private List<Integer>                                 unfoldedPositions;

		/**
		 * Chapters with questions left to review. The object is created once and refilled in place
		 * by updateKeypointNewBeanList.
		 */
		private List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> keypointBeans;

		public MyAdapter() {
			unfoldedPositions = new LinkedList<>();
			keypointBeans = new ArrayList<>();
		}

		/**
		 * Rebinds every row, so every chapter goes back to folded.
		 */
		public void clearUnfoldPositionList() {
			unfoldedPositions.clear();
			notifyDataSetChanged();
		}

		/**
		 * With no chapters the count is 2: the header plus the empty row. Otherwise it is the
		 * chapter count plus one, so three chapters give four rows.
		 */
		@Override
		public int getItemCount() {
			if (keypointBeans == null || keypointBeans.size() == 0) {
				return 2;
			}

			return keypointBeans.size() + 1;
		}

		/**
		 * Chooses between the empty and chapter layouts from the same emptiness test as
		 * getItemCount, so counts and types agree.
		 */
		@Override
		public int getItemViewType(int position) {
			if (keypointBeans == null || keypointBeans.size() == 0) {
				if (position == 0) {
					return VIEW_TYPE_TOP;
				} else {
					return VIEW_TYPE_EMPTY;
				}
			}

			if (position == 0) {
				return VIEW_TYPE_TOP;
			} else {
				return VIEW_TYPE_CHAPTER;
			}
		}

		/**
		 * Binds only chapter rows; the header updates through setCount and the empty row has no
		 * data. Position p maps to chapter p - 1. Fold state is set on every bind, so a recycled
		 * view never keeps the previous row's state.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof ChapterViewHolder) {
				ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;

				chapterViewHolder.updateData(keypointBeans.get(position - 1));
				// The stored position is what a title click later passes to toggle.
				chapterViewHolder.setPosition(position);

				if (unfoldedPositions.contains(position)) {
					chapterViewHolder.setFlod(false);
				} else {
					chapterViewHolder.setFlod(true);
				}
			}
		}

		/**
		 * Builds views in code for each type. The header holder always wraps the shared topView
		 * rather than a new view.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;

			switch (viewType) {
				case VIEW_TYPE_TOP:
					holder = new TopViewHolder(topView);
					break;

				case VIEW_TYPE_CHAPTER:
					ChapterView chapterView = new ChapterView(getContext());
					chapterView.setLayoutParams(new RecyclerView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
					));
					holder = new ChapterViewHolder(chapterView);
					break;

				case VIEW_TYPE_EMPTY:
					EmptyView emptyView = new EmptyView(getContext());
					// The empty row uses MATCH_PARENT height so it fills the list below the
					// header.
					emptyView.setLayoutParams(new RecyclerView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
					));
					holder = new EmptyViewHolder(emptyView);
					break;
			}

			return holder;
		}

		/**
		 * Flips one position in or out of the unfolded list, then rebinds only that row.
		 * Integer.valueOf makes remove drop the value rather than the element at that index. For
		 * example, toggling 3 adds it and unfolds row 3; toggling again removes it.
		 */
		public void toggle(int position) {
			if (unfoldedPositions.contains(position)) {
				unfoldedPositions.remove(Integer.valueOf(position));
			} else {
				unfoldedPositions.add(position);
			}

			notifyItemChanged(position);
		}

		/**
		 * Clears and refills the same list, keeping only chapters whose getToReviewCount() is
		 * above zero. For example, counts 2, 0 and 5 become rows at positions 1 and 2. Null input
		 * leaves the list empty, which shows the empty row.
		 */
		public void updateKeypointNewBeanList(List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> keypointBeans) {
			this.keypointBeans.clear();

			if (keypointBeans != null) {
				for (GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean : keypointBeans) {
					// 过滤掉没有待复习错题的章节
					if (keypointBean.getToReviewCount() > 0) {
						this.keypointBeans.add(keypointBean);
					}
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Adds vertical gaps between list rows.
	 */
	private class MyItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// The header at position 0 gets no gap. Every later row, including the empty row, gets
			// 10 dp below it. A view with no adapter position reports -1 and also gets none.
			if (parent.getChildAdapterPosition(view) > 0) {
				outRect.bottom = ResourcesManager.instance().dipToPx(10);
			}
		}
	}

	/**
	 * Plain holder for the empty row; nothing is bound to it.
	 */
	private class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Empty-state row: an icon, a title text and a button. Clicking the button asks the observer
	 * to open practice.
	 */
	private class EmptyView extends LinearLayout {
		private ImageView iconView;

		private TextView  titleView;

		private SszButton actionButton;

		/**
		 * initLayout must come first, because applyStyle and bindListeners use the views it
		 * creates.
		 */
		public EmptyView(Context context) {
			super(context);

			initLayout();

			applyStyle();

			bindListeners();
		}

		private void initLayout() {
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER_HORIZONTAL);

			Context context = getContext();

			/* iconView */
			int iconWidth = ResourcesManager.instance().dipToPx(115);
			int iconHeight = ResourcesManager.instance().dipToPx(117);
			int iconTopMargin = ResourcesManager.instance().dipToPx(39);

			iconView = new ImageView(context);
			LayoutParams iconParams = new LayoutParams(
					iconWidth,
					iconHeight
			);
			iconParams.topMargin = iconTopMargin;
			iconView.setLayoutParams(iconParams);


			/* titleView */
			int titleBottomMargin = ResourcesManager.instance().dipToPx(20);
			int titleTopMargin = ResourcesManager.instance().dipToPx(18);

			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

			LayoutParams titleParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
			);
			titleParams.topMargin = titleTopMargin;
			titleParams.bottomMargin = titleBottomMargin;

			titleView.setLayoutParams(titleParams);

			/* actionButton */
			int actionButtonHeight = ResourcesManager.instance().dipToPx(44);
			int actionButtonHorizontalMargin = ResourcesManager.instance().dipToPx(62.5f);

			// The button is built as a SoldButton and kept through its SszButton type.
			actionButton = new SoldButton(context, 1);
			LayoutParams actionButtonParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					actionButtonHeight
			);
			actionButtonParams.rightMargin = actionButtonHorizontalMargin;
			actionButtonParams.leftMargin = actionButtonHorizontalMargin;

			actionButton.setLayoutParams(actionButtonParams);

			addView(iconView);
			addView(titleView);
			addView(actionButton);

			// 内容
			actionButton.setText("前往练习");
		}

		private void bindListeners() {
			actionButton.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Sends message 154 with no Cargo, then reports the click to the analytics
					// helper.
					observer.handleMessage(154, null, null);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		/**
		 * White background so the empty row covers the list area behind it.
		 */
		private void applyStyle() {
			setBackgroundColor(Color.WHITE);

			iconView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_no_wrong_question));

			titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
		}
	}

	/**
	 * Holder for chapter rows. onCreateViewHolder always passes a ChapterView, so the cast holds.
	 */
	private class ChapterViewHolder extends RecyclerView.ViewHolder {
		private ChapterView chapterView;

		public ChapterViewHolder(View itemView) {
			super(itemView);

			chapterView = (ChapterView) itemView;
		}

		/**
		 * Forwards the fold flag; true hides the sections.
		 */
		public void setFlod(boolean flod) {
			if (chapterView != null) {
				chapterView.setFold(flod);
			}
		}

		public void setPosition(int position) {
			if (chapterView != null) {
				chapterView.setPosition(position);
			}
		}

		/**
		 * Replaces the chapter bean, which rebuilds the title and all section rows.
		 */
		public void updateData(GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean) {
			if (chapterView != null) {
				chapterView.updateData(keypointBean);
			}
		}
	}

	/**
	 * One chapter card: a title row above a vertical container of section rows. The container is
	 * hidden while folded.
	 */
	private class ChapterView extends LinearLayout {
		private ChapterTitleView                             titleView;

		private LinearLayout                                 sectionContainer;

		/**
		 * Starts folded, so a new card shows no sections until the adapter binds it.
		 */
		private boolean                                      flod = true;

		private GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean;

		/**
		 * The first refreshSections runs with a null bean, leaving the title empty. applyFoldState
		 * then hides the empty section container.
		 */
		public ChapterView(Context context) {
			super(context);

			initLayout();

			refreshSections();
			applyFoldState();
		}

		/**
		 * Same filter the adapter applies to chapters, applied here to a chapter's child sections.
		 * Null input yields an empty list, so the result is never null.
		 */
		private List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> filterReviewSections(List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> wrongList) {
			List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> filteredList = new ArrayList<>();

			if (wrongList != null) {
				for (GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean : wrongList) {
					if (keypointBean.getToReviewCount() > 0) {
						filteredList.add(keypointBean);
					}
				}
			}

			return filteredList;
		}

		private void initLayout() {
			setOrientation(VERTICAL);

			Context context = getContext();

			// title
			titleView = new ChapterTitleView(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					ResourcesManager.instance().dipToPx(69)
			);
			titleView.setLayoutParams(params);


			// section container
			sectionContainer = new LinearLayout(context);
			sectionContainer.setOrientation(VERTICAL);
			LayoutParams sectionovoParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT
			);
			sectionContainer.setLayoutParams(sectionovoParams);

			// addView
			addView(titleView);
			addView(sectionContainer);
		}

		/**
		 * Discards and rebuilds all section rows on every update. The last row's timeline stops at
		 * its circle. For example, with three sections, rows 0 and 1 draw lines above and below,
		 * and row 2 only above.
		 */
		private void refreshSections() {
			sectionContainer.removeAllViews();

			if (keypointBean != null) {
				titleView.updateData(keypointBean);
				List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> list = filterReviewSections(keypointBean.getData());

				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean = list.get(i);
						SectionView    sectionView    = createSectionView();
						sectionView.updateData(keypointBean);
						// Leaving out the lower half ends the timeline at the last section instead
						// of running past it.
						if (i == list.size() - 1) {
							sectionView.setSectionLineViewDrawUnderline(false);
						}
						sectionContainer.addView(sectionView);
					}
				}
			} else {
				titleView.updateData(null);
			}
		}

		/**
		 * Passes the same flag to the title row, which swaps the icon, count text and line. GONE
		 * makes a folded container take no space.
		 */
		private void applyFoldState() {
			titleView.setFold(flod);

			if (flod) {
				sectionContainer.setVisibility(GONE);
			} else {
				sectionContainer.setVisibility(VISIBLE);
			}
		}

		public void setFold(boolean fold) {
			flod = fold;
			applyFoldState();
		}

		/**
		 * The position is the adapter position, which the title row hands back to toggle when
		 * clicked.
		 */
		public void setPosition(int position) {
			titleView.setIndex(position);
		}

		public void updateData(GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean) {
			this.keypointBean = keypointBean;
			refreshSections();
		}

		private SectionView createSectionView() {
			SectionView sectionView = new SectionView(getContext());
			sectionView.setLayoutParams(new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ResourcesManager.instance().dipToPx(60)
			));

			return sectionView;
		}
	}

	/**
	 * Title row of a chapter card: a fold icon with a timeline stub, a two-line title, a count or
	 * "查看整章" label, and an arrow. Clicking the row folds or unfolds the chapter; clicking the
	 * label opens it.
	 */
	private class ChapterTitleView extends LinearLayout {
		private FrameLayout              iconContainer;

		private ImageView              foldIcon;

		private ChapterTitleLineView lineView;

		private TextView                 titleView;

		private TextView                 countView;

		private ImageView                arrowView;

		private boolean folded;

		private GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean;

		/**
		 * Kept so refreshFoldState can rebuild the folded count text without the bean.
		 */
		private int reviewCount = 0;

		/**
		 * Adapter position from setPosition. It defaults to 0 until bound.
		 */
		private int      index;

		/**
		 * folded is set before initLayout. refreshFoldState runs last because it needs the views
		 * from initLayout.
		 */
		public ChapterTitleView(Context context) {
			super(context);

			folded = true;

			index = 0;

			initLayout();

			applyStyle();

			refreshFoldState();
		}

		/**
		 * Title and count come from the bean. A count of zero or below, or a missing bean, shows
		 * 0.
		 */
		private void refreshData() {
			if (keypointBean != null) {
				setTitle(keypointBean.getTitle());

				if (keypointBean.getToReviewCount() > 0) {
					setReviewCount(keypointBean.getToReviewCount());
				} else {
					setReviewCount(0);
				}
			} else {
				setTitle("");
				setReviewCount(0);
			}
		}

		/**
		 * Folded shows the unfold icon and the count, with the line hidden. Unfolded shows the
		 * fold icon, the text "查看整章", and the line leading down to the sections. INVISIBLE keeps
		 * the line's space, so the layout does not shift.
		 */
		private void refreshFoldState() {
			if (folded) {
				foldIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_unfold));
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// Leading spaces pad the count away from the title. For example, reviewCount 4
				// gives four spaces, a bold colored 4, then "道".
				builder.append("    ");
				builder.append(Html.fromHtml("<b><font color=\"#FFA754\">" + reviewCount + "</font></b>"));
				builder.append("道");
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
				countView.setText(builder);

				lineView.setVisibility(INVISIBLE);
			} else {
				foldIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_fold));
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
				countView.setText("查看整章");

				lineView.setVisibility(VISIBLE);
			}
		}

		/**
		 * Stores the flag and redraws the icon, label and line immediately.
		 */
		public void setFold(boolean fold) {
			folded = fold;

			refreshFoldState();
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void updateData(GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean) {
			this.keypointBean = keypointBean;
			refreshData();
		}

		private void setTitle(String title) {
			titleView.setText(title);
		}

		private void applyStyle() {
			setBackgroundResource(R.drawable.item_ripple);

			titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

			countView.setTextColor(Color.GRAY);


			arrowView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));
		}

		/**
		 * Refreshes right away, so the folded label shows the new count.
		 */
		private void setReviewCount(int reviewCount) {
			this.reviewCount = reviewCount;

			refreshFoldState();
		}

		private void initLayout() {
			Context context = getContext();

			setOrientation(HORIZONTAL);

			setGravity(verticalCenterGravity);

			// Same horizontal padding as section rows, so the title's icon column lines up with
			// the section timeline.
			setPadding(ResourcesManager.instance().dipToPx(horizontalPadding), 0, ResourcesManager.instance().dipToPx(horizontalPadding), 0);

			// iconContainer
			iconContainer = new FrameLayout(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT
			);
			iconContainer.setLayoutParams(params);

			// foldIcon
			foldIcon = new ImageView(context);
			FrameLayout.LayoutParams foldIconParams = new FrameLayout.LayoutParams(
					ResourcesManager.instance().dipToPx(16),
					ResourcesManager.instance().dipToPx(16)
			);
			// foldIcon and lineView share the same centered FrameLayout cell, so the line drawn
			// below the icon continues the timeline.
			foldIconParams.gravity = Gravity.CENTER;
			foldIcon.setLayoutParams(foldIconParams);

			// lineView
			lineView = new ChapterTitleLineView(context);
			FrameLayout.LayoutParams lineViewParams = new FrameLayout.LayoutParams(
					ResourcesManager.instance().dipToPx(16),
					LayoutParams.MATCH_PARENT
			);
			lineViewParams.gravity = Gravity.CENTER;
			lineView.setLayoutParams(lineViewParams);

			// title
			titleView = new TextView(context);
			// Titles take exactly two lines and are cut with an ellipsis at the end.
			titleView.setLines(2);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setGravity(verticalCenterGravity);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
			LayoutParams titleparams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT,
					1
			);
			titleparams.leftMargin = ResourcesManager.instance().dipToPx(8);
			titleparams.rightMargin = ResourcesManager.instance().dipToPx(15);
			titleView.setLayoutParams(titleparams);

			// countview
			countView = new TextView(context);
			countView.setSingleLine();
			countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
			countView.setGravity(Gravity.CENTER);
			LayoutParams countViewparams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT
			);
			countView.setLayoutParams(countViewparams);

			// arrowView
			arrowView = new ImageView(context);
			LayoutParams arrowViewParams = new LayoutParams(
					ResourcesManager.instance().dipToPx(6.5f),
					ResourcesManager.instance().dipToPx(13)
			);
			arrowViewParams.leftMargin = ResourcesManager.instance().dipToPx(8);
			arrowView.setLayoutParams(arrowViewParams);

			iconContainer.addView(foldIcon);
			iconContainer.addView(lineView);

			addView(iconContainer);
			addView(titleView);
			addView(countView);
			addView(arrowView);

			// A click anywhere on the row outside countView toggles this chapter by its adapter
			// position. countView has its own listener, so clicks on it do not reach this one.
			setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					adapter.toggle(index);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Opens the chapter whether the label shows the count or "查看整章".
			countView.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Without a bean, only the analytics click is recorded.
					if (keypointBean == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					// Sends message 151 with masteryType under key 21 and the chapter bean under
					// key 67. SectionView sends the same message for a single section.
					Cargo cargo = Cargo.obtain();
					cargo.put(21, masteryType);
					cargo.put(67, keypointBean);
					observer.handleMessage(151, cargo, null);
					cargo.release();

					// Records "w_list" with the mastery type's mapped value and the chapter id.
					Click.statisticMessage(observer, "w_list", MasteryTypeUtil.getValue(masteryType), keypointBean.getId());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**
	 * Draws the timeline stub under the fold icon. The line runs from the bottom of the view up to
	 * a point just below the icon.
	 */
	private class ChapterTitleLineView extends View {
		/**
		 * Diameter in pixels of the fold icon, used to keep the line clear of it.
		 */
		private int circleSize = ResourcesManager.instance().dipToPx(16);

		/**
		 * Gap in pixels between the icon's edge and the top of the line.
		 */
		private int lineGap    = ResourcesManager.instance().dipToPx(10);

		private Paint paint;

		public ChapterTitleLineView(Context context) {
			super(context);

			paint = new Paint();
			paint.setStrokeWidth(ResourcesManager.instance().dipToPx(dividerWidth));
			paint.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
			paint.setAntiAlias(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// line
			int   width   = canvas.getWidth();
			int   height  = canvas.getHeight();
			float centerX = width / 2f;
			// Top end of the line: center plus gap plus icon radius. With a 69 dp row that is 34.5
			// + 10 + 8 = 52.5 dp, so the line covers 52.5 to 69 dp.
			float offsetY = height / 2f + lineGap + circleSize / 2f;
			// Drawn from the bottom up so it meets the first section's timeline directly below.
			canvas.drawLine(centerX, height, centerX, offsetY, paint);
		}
	}

	/**
	 * One section row: a timeline segment, a title, a count and an arrow. Clicking it opens that
	 * section, and a divider is drawn along its top.
	 */
	private class SectionView extends LinearLayout {
		private SectionLineView lineView;

		private TextView titleView;

		private TextView countView;

		private ImageView               arrowView;

		private GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean;

		private Paint paint;

		/**
		 * Left end of the top divider in pixels: padding plus the 16 dp timeline column. At 15 dp
		 * padding it starts at 31 dp, so it never crosses the timeline.
		 */
		private float dividerStartX;

		public SectionView(Context context) {
			super(context);

			initLayout();

			applyStyle();

			bindClick();
		}

		/**
		 * Same message as a chapter label click, but carrying this section's bean.
		 */
		private void bindClick() {
			setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (keypointBean == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					Cargo cargo = Cargo.obtain();
					cargo.put(21, masteryType);
					cargo.put(67, keypointBean);
					observer.handleMessage(151, cargo, null);
					cargo.release();

					Click.statisticMessage(observer, "w_list", MasteryTypeUtil.getValue(masteryType), keypointBean.getId());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		private void applyStyle() {
			setBackgroundResource(R.drawable.item_ripple);

			titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

			countView.setTextColor(Color.GRAY);

			arrowView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));
		}

		/**
		 * Shows the title and a bold colored count followed by "道". A missing bean, or a count of
		 * zero or below, shows 0.
		 */
		private void refreshText() {
			if (keypointBean != null) {
				titleView.setText(keypointBean.getTitle());

				SpannableStringBuilder builder = new SpannableStringBuilder();

				if (keypointBean.getToReviewCount() > 0) {
					builder.append(Html.fromHtml("<b><font color=\"#FFA754\">" + keypointBean.getToReviewCount() + "</font></b>"));
				} else {
					builder.append(Html.fromHtml("<b><font color=\"#FFA754\">0</font></b>"));
				}

				builder.append("道");

				countView.setText(builder);
			} else {
				titleView.setText("");

				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(Html.fromHtml("<b><font color=\"#FFA754\">0</font></b>"));

				builder.append("道");

				countView.setText(builder);
			}
		}

		/**
		 * Draws the divider after the children's background so it stays visible across the top
		 * edge.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Horizontal line at y 0 from dividerStartX to the right edge.
			canvas.drawLine(dividerStartX, 0, canvas.getWidth(), 0, paint);
		}

		/**
		 * false removes the timeline below this row's circle.
		 */
		public void setSectionLineViewDrawUnderline(boolean drawUnderline) {
			lineView.setDrawUnderline(drawUnderline);
		}

		public void updateData(GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean) {
			this.keypointBean = keypointBean;
			refreshText();
		}

		private void initLayout() {
			// dividerPaint
			paint = new Paint();
			paint.setColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
			paint.setStrokeWidth(ResourcesManager.instance().dipToPx(dividerWidth));
			// The two dp values are converted separately and then added, giving the timeline
			// column's right edge.
			dividerStartX = ResourcesManager.instance().dipToPx(horizontalPadding) + ResourcesManager.instance().dipToPx(
					16);

			Context context = getContext();

			setOrientation(HORIZONTAL);
			setGravity(verticalCenterGravity);
			// ViewGroups skip onDraw by default. Turning that off makes the divider in onDraw
			// appear.
			setWillNotDraw(false);

			setPadding(ResourcesManager.instance().dipToPx(horizontalPadding), 0, ResourcesManager.instance().dipToPx(horizontalPadding), 0);

			// lineView
			lineView = new SectionLineView(context);
			lineView.setLayoutParams(new LayoutParams(
					ResourcesManager.instance().dipToPx(16),
					LayoutParams.MATCH_PARENT
			));

			// titlview
			titleView = new TextView(context);
			titleView.setLines(2);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setGravity(verticalCenterGravity);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
			LayoutParams titleParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT,
					1
			);
			titleParams.leftMargin = ResourcesManager.instance().dipToPx(8);
			titleParams.rightMargin = ResourcesManager.instance().dipToPx(15);
			titleView.setLayoutParams(titleParams);


			// count
			countView = new TextView(context);
			countView.setSingleLine();
			// The count uses 16 sp, larger than the 14 sp title.
			countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
			LayoutParams countParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
			);
			countView.setLayoutParams(countParams);

			// arrow
			arrowView = new ImageView(context);
			LayoutParams arrowParams = new LayoutParams(
					ResourcesManager.instance().dipToPx(6.5f),
					ResourcesManager.instance().dipToPx(13)
			);
			arrowParams.leftMargin = ResourcesManager.instance().dipToPx(8);
			arrowView.setLayoutParams(arrowParams);


			addView(lineView);
			addView(titleView);
			addView(countView);
			addView(arrowView);
		}
	}

	/**
	 * Timeline marker for a section row: a circle at the center with lines above and below. Each
	 * line stops a fixed gap away from the circle.
	 */
	private class SectionLineView extends View {
		private Paint   paint;

		private int     circleSize;

		private int lineGap;

		/**
		 * Cleared only for the last section of a chapter, so the timeline ends there.
		 */
		private boolean drawUnderline = true;

		public SectionLineView(Context context) {
			super(context);

			circleSize = ResourcesManager.instance().dipToPx(9);
			lineGap = ResourcesManager.instance().dipToPx(4);

			paint = new Paint();
			paint.setStrokeWidth(ResourcesManager.instance().dipToPx(dividerWidth));
			paint.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
			paint.setAntiAlias(true);
		}

		/**
		 * Uses the paint's default fill style, so the circle is solid. With a 60 dp row, radius
		 * 4.5 and gap 4, the upper line runs from 0 to 21.5 dp. The lower line runs from 38.5 to
		 * 60 dp.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// line
			int   width   = canvas.getWidth();
			int   height  = canvas.getHeight();
			float centerX = width / 2f;
			// All three shapes are centered on the vertical midline. The circle and both line ends
			// are offset from this center.
			float centerY = height / 2f;

			// circle
			canvas.drawCircle(centerX, centerY, circleSize / 2f, paint);

			// up
			canvas.drawLine(centerX, 0, centerX, centerY - lineGap - circleSize / 2f, paint);

			// down
			if (drawUnderline) {
				// Drawn only when drawUnderline is true, from the bottom up to just below the
				// circle.
				canvas.drawLine(centerX, height, centerX, centerY + lineGap + circleSize / 2f, paint);
			}
		}

		/**
		 * invalidate makes the change show without waiting for another redraw.
		 */
		public void setDrawUnderline(boolean drawUnderline) {
			this.drawUnderline = drawUnderline;
			invalidate();
		}
	}

	/**
	 * Header row: to-review and mastered counts side by side, split by a thin divider, with a hint
	 * line below. Tapping either count sends its own message.
	 */
	private class TopView extends LinearLayout {
		private View                  divider;

		private LinearLayout          row;

		private CountView             todoCountView;

		private CountView             doneCountView;

		private TextView              hintView;

		/**
		 * initLayout comes first because applyStyle and bindClicks use the views it creates.
		 */
		public TopView(Context context) {
			super(context);

			initLayout();

			applyStyle();

			bindClicks();
		}

		private void initLayout() {
			setOrientation(VERTICAL);

			Context context = getContext();

			row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			LayoutParams rowParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					ResourcesManager.instance().dipToPx(104)
			);
			row.setLayoutParams(rowParams);

			// Both counts use weight 1, so they split the row equally around the fixed-width
			// divider.
			todoCountView = new CountView(context);
			LayoutParams todoCountParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
			);
			todoCountView.setLayoutParams(todoCountParams);
			todoCountView.setTitleText("待复习错题");

			// Half-dp wide and 49.5 dp tall, centered vertically in the 104 dp row.
			divider = new View(context);
			LayoutParams dividerParams = new LayoutParams(
					ResourcesManager.instance().dipToPx(0.5f),
					ResourcesManager.instance().dipToPx(49.5f)
			);
			dividerParams.gravity = verticalCenterGravity;
			divider.setLayoutParams(dividerParams);

			doneCountView = new CountView(context);
			LayoutParams doneCountParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT,
					1f
			);
			doneCountView.setLayoutParams(doneCountParams);
			doneCountView.setTitleText("已掌握错题");

			hintView = new TextView(context);
			LayoutParams hintParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT
			);
			hintView.setPadding(
					ResourcesManager.instance().dipToPx(horizontalPadding),
					ResourcesManager.instance().dipToPx(12),
					0,
					ResourcesManager.instance().dipToPx(12)
			);
			hintView.setLayoutParams(hintParams);

			row.addView(todoCountView);
			row.addView(divider);
			row.addView(doneCountView);

			addView(row);
			addView(hintView);

			// 内容
			hintView.setText("各章节待复习错题");
		}

		private void bindClicks() {
			todoCountView.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// If masteryType is null, the click is only recorded and nothing is sent.
					if (masteryType == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					// Sends message 152 with masteryType under key 21, then records "w_todo".
					Cargo cargo = Cargo.obtain();
					cargo.put(21, masteryType);
					observer.handleMessage(152, cargo, null);
					cargo.release();

					Click.statisticMessage(observer, "w_todo");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			doneCountView.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (masteryType == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					// Sends message 153 with masteryType under key 21, then records "w_done".
					Cargo cargo = Cargo.obtain();
					cargo.put(21, masteryType);
					observer.handleMessage(153, cargo, null);
					cargo.release();

					Click.statisticMessage(observer, "w_done");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		/**
		 * White row background and divider color are set here rather than in initLayout.
		 */
		private void applyStyle() {
			row.setBackgroundColor(Color.WHITE);

			hintView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

			divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));

			// The count colors are raw ARGB ints.
			todoCountView.setCountTextColor(-22700);
			doneCountView.setCountTextColor(-9582440);
		}

		/**
		 * To-review is all minus done, with no clamping. For example, all 10 and done 3 shows 7
		 * and 3.
		 */
		public void setCount(int all, int done) {
			todoCountView.setCountText((all - done) + "");
			doneCountView.setCountText(done + "");
		}
	}

	/**
	 * Small title above a large bold number, centered in its half of the header.
	 */
	private class CountView extends LinearLayout {
		private TextView    titleView;

		private TextView    countView;

		public CountView(Context context) {
			super(context);

			initLayout();

			applyStyle();
		}

		/**
		 * Vertical, centered stack: the title first, then the count 2 dp below it.
		 */
		private void initLayout() {
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			Context context = getContext();

			// titleView
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
			titleView.setSingleLine();
			LayoutParams titleParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
			);
			titleParams.bottomMargin = ResourcesManager.instance().dipToPx(2);
			titleView.setLayoutParams(titleParams);

			// countView
			countView = new TextView(context);
			countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(28));
			// Fake bold thickens the glyphs without needing a bold typeface.
			countView.getPaint().setFakeBoldText(true);
			countView.setSingleLine();
			LayoutParams countParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
			);
			countView.setLayoutParams(countParams);

			addView(titleView);
			addView(countView);
		}

		private void applyStyle() {
			setBackgroundResource(R.drawable.item_ripple);

			titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
		}

		public void setCountText(String text) {
			countView.setText(text);
		}

		public void setCountTextColor(int color) {
			countView.setTextColor(color);
		}

		public void setTitleText(String text) {
			titleView.setText(text);
		}
	}

	/**
	 * Holder for the shared header view. The header needs no binding, because setCount updates it
	 * directly.
	 */
	private class TopViewHolder extends RecyclerView.ViewHolder {
		public TopViewHolder(View itemView) {
			super(itemView);
		}
	}
}
