/*
 * Builds the section detail page from an action bar with no bottom bar and a content view that
 * lists models and shows a tip, both updated through command ids sent to onCommand. User actions
 * travel the other way: pull-to-refresh, item clicks and history clicks become observer messages
 * 4700 to 4703. Click data is packed into a Cargo that is recycled once handleMessage returns. The
 * theme colour lives in a field, so a 5000 command without key 239 reapplies the last colour.
 */
package com.galvevio.student.learn.section;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.section.model.BaseHistoryModel;
import com.galvevio.student.learn.section.model.BaseModel;
import com.galvevio.student.learn.section.model.NoHistoryModel;
import com.galvevio.student.learn.section.model.VideoModel;
import com.galvevio.student.learn.section.ui.SectionDetailAdapter;
import com.galvevio.student.learn.section.ui.SectionDetailContentView;
import com.galvevio.student.main.dialog.base.ContentWithTitleSingleButtonDialog;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.List;

public class ScreenSectionDetail extends DefaultScreen implements SwipeRefreshLayout.OnRefreshListener, SectionDetailAdapter.SectionDetailListener {
	private MainActionBar actionBar;
	private SectionDetailContentView contentView;

	/**
	 * Default theme colour; it is replaced only when a 5000 command carries key 239, and it is
	 * reapplied on every 5000 command that has parameters.
	 */
	private int themeColor = ResourcesManager.instance().getColor(R.color.colorPrimary);

	public ScreenSectionDetail(Context context, IObserver observer) {
		super(context, observer);
	}

	@Override
	protected MainActionBar createActionBar() {
		actionBar = new MainActionBar(getContext());
		actionBar.setMainActionBarListener(this);
		return actionBar;
	}

	@Override
	protected BottomBar createBottomBar() {
		// This screen has no bottom bar.
		return null;
	}

	@Override
	protected ViewGroup createContentView() {
		contentView = new SectionDetailContentView(getContext());
		contentView.setOnRefreshListener(this);
		contentView.setSectionListener(this);
		return contentView;
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Clears any tip left from the previous visit each time the screen is shown.
		contentView.setTips((String) null);
	}

	@Override
	protected Screen.ScreenStatisticBean getScreenStatisticBean() {
		return null;
	}

	@Override
	public boolean onCommand(int commandId, IContainer paramsContainer, IContainer resultCatcher) {
		boolean result = false;
		// Commands not handled here go to the superclass through the final return.
		switch (commandId) {
			// 5000 sets the title and the action bar and status bar colour; a null container
			// leaves them unchanged.
			case 5000:
				result = true;
				if (paramsContainer != null) {
					if (paramsContainer.contains(25)) {
						actionBar.setTitle((String) paramsContainer.get(25));
					}
					if (paramsContainer.contains(239)) {
						// Color.parseColor throws IllegalArgumentException for a string it cannot
						// parse, such as one without a leading '#'.
						themeColor = Color.parseColor((String) paramsContainer.get(239));
					}
					if (actionBar != null) {
						actionBar.setBackgroundColor(themeColor);
					}
					if (statusBarView != null) {
						statusBarView.setBackgroundColor(themeColor);
					}
				}
				break;
			// 5002 replaces the whole list; a null container or a missing key 52 empties it, so
			// the sender clears the list simply by sending no data.
			case 5002:
				result = true;
				if (paramsContainer != null) {
					if (paramsContainer.contains(52)) {
						contentView.setItems((List) paramsContainer.get(52));
					} else {
						contentView.setItems((List) null);
					}
					// Scrolls to the top only when key 216 is present and true.
					if (paramsContainer.contains(216) && (Boolean) paramsContainer.get(216)) {
						contentView.scrollToTop();
					}
				} else {
					contentView.setItems((List) null);
				}
				break;
			// 5003 sets the tip text; without key 148 the tip is cleared.
			case 5003:
				result = true;
				if (paramsContainer != null && paramsContainer.contains(148)) {
					contentView.setTips((String) paramsContainer.get(148));
				} else {
					contentView.setTips((String) null);
				}
				break;
		}
		return result || super.onCommand(commandId, paramsContainer, resultCatcher);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only asks the observer to reload; the list changes later, when a 5002
		// command arrives.
		observer.handleMessage(4700, null, null);
	}

	@Override
	public void onModelClick(BaseModel model) {
		// Video models go out as message 4701 and every other model as 4702.
		Cargo cargo = Cargo.obtain();
		if (model instanceof VideoModel) {
			VideoModel videoModel = (VideoModel) model;
			cargo.put(207, videoModel.getPlayedText());
			cargo.put(208, Integer.valueOf(model.getCount()));
			cargo.put(209, Boolean.valueOf(videoModel.isWatched()));
			observer.handleMessage(4701, cargo, null);
		} else {
			if (model instanceof NoHistoryModel) {
				cargo.put(212, Integer.valueOf(1));
			}
			if (model instanceof BaseHistoryModel) {
				BaseHistoryModel historyModel = (BaseHistoryModel) model;
				if (historyModel.getHistories() == null) {
					cargo.put(212, Integer.valueOf(1));
				} else {
					// The value under key 212 is the number of histories plus one if the last one
					// is finished: three histories with the last finished give 4, and with the
					// last unfinished give 3.
					boolean isFinish = ((BaseHistoryModel.History) historyModel.getHistories().get(historyModel.getHistories().size() - 1)).isFinished();
					cargo.put(212, Integer.valueOf(historyModel.getHistories().size() + (isFinish ? 1 : 0)));
				}
			}
			cargo.put(208, String.valueOf(model.getCount()));
			cargo.put(25, model.getTitle());
			observer.handleMessage(4702, cargo, null);
		}
		cargo.recycle();
	}

	@Override
	public void onHistoryClick(BaseHistoryModel.History history) {
		Cargo cargo = Cargo.obtain();
		cargo.put(17, Integer.valueOf(history.getPosition()));
		cargo.put(25, history.getKey());
		observer.handleMessage(4703, cargo, null);
		cargo.recycle();
	}

	@Override
	public void onStarClick() {
		// Shows a fixed dialog that explains the three status colours used for targets.
		new ContentWithTitleSingleButtonDialog(getContext()).show("目标完成情况", "我知道了",
				"<html><font color='#444444'>灰色</font><br><font color='#AAAAAA'>该目标知识点尚未通过，完成相应题目可通过。</font><br><br><font color='#444444'>绿色</font><br><font color='#AAAAAA'>该目标知识点已通过。</font><br><br><font color='#444444'>橙色</font><br><font color='#AAAAAA'>检测到该目标知识点存在薄弱点，建议先看视频再练习，会更容易消灭薄弱知识点喔。</font></html>");
	}

	@Override
	protected void onHide() {
		super.onHide();
		// Empties the list on hide, so the old items are gone if the screen is shown again before
		// new data arrives.
		contentView.setItems((List) null);
	}
}
