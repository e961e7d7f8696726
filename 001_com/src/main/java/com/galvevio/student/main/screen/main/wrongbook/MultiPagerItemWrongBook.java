/*
 * Backs the wrong-book tab of the pager. getView builds its WrongBookPagerItemView lazily and
 * seeds it with the cached mastery type, summary data and teach books. receiveCommand keeps those
 * caches current and pushes each change to the view when it exists; two commands only open
 * selection windows on an existing view. onSelected reports the tab switch and sends one further
 * message to the observer.
 */
package com.galvevio.student.main.screen.main.wrongbook;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.statistics.Click;

import java.util.List;

public class MultiPagerItemWrongBook implements MultiPagerItem, ICommandReceiver
{
	private Context context;
	private IObserver observer;
	private WrongBookPagerItemView pagerItemView;

	/**
	 * Current mastery filter, "7A" until command 88 replaces it; summary data from command 176 is
	 * kept only when its type matches this value.
	 */
	private String masteryType = "7A";
	private GetWrongQuesSummaryBean.DataBean summaryData;
	private List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks;

	public MultiPagerItemWrongBook(Context context, IObserver observer)
	{
		this.context = context;
		this.observer = observer;
	}

	@Override
	public void onDestroy()
	{

	}

	@Override
	public Drawable getBottomDefaultDrawable()
	{
		return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_wrong_book_default);
	}

	@Override
	public Drawable getBottomSelectDrawable()
	{
		return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_wrong_book_select);
	}

	@Override
	public View getView()
	{
		if (pagerItemView == null)
		{
			pagerItemView = new WrongBookPagerItemView(context, observer);
			pagerItemView.updateMasteryType(masteryType);
			pagerItemView.updateWrongQuesSummaryDataBean(summaryData);
			pagerItemView.updateTeachBooks(teachBooks);
		}
		return pagerItemView;
	}

	@Override
	public void onInstantiate()
	{
	}

	@Override
	public void onLeave()
	{
	}

	@Override
	public void onSelected()
	{
		Cargo cargo = Cargo.obtain();
		cargo.put(36, "wrong_question_screen");
		cargo.put(37, "wrong_question_book");
		observer.handleMessage(105, cargo, null);
		cargo.release();

		observer.handleMessage(155, null, null);

		Click.statisticMessage(observer, "w_default");
	}

	@Override
	public String getBottomString()
	{
		return "错题本";
	}

	@Override
	public boolean receiveCommand(int commandId, IContainer cargo, IContainer result)
	{
		switch (commandId)
		{
			case 151:
				GetTeachBookBean.DataBean teachBookDataBean = (GetTeachBookBean.DataBean) cargo.get(52);
				if (teachBookDataBean != null)
				{
					// A null data bean leaves the previous teach book list in place, and the view
					// is still refreshed with that list.
					teachBooks = teachBookDataBean.getTeach_book();
				}
				if (pagerItemView != null)
				{
					pagerItemView.updateTeachBooks(teachBooks);
				}
				return true;
			case 88:
				String masteryType = (String) cargo.get(21);
				this.masteryType = masteryType;
				if (pagerItemView != null)
				{
					pagerItemView.updateMasteryType(masteryType);
				}
				return true;
			case 176:
				GetWrongQuesSummaryBean.DataBean dataBean = (GetWrongQuesSummaryBean.DataBean) cargo.get(66);
				String diffType = (String) cargo.get(21);
				// Example: with masteryType "7A", a summary tagged "7B" is discarded, and the view
				// is redrawn with the previously cached summary.
				if (TextUtils.equals(this.masteryType, diffType))
				{
					this.summaryData = dataBean;
				}
				if (pagerItemView != null)
				{
					pagerItemView.updateWrongQuesSummaryDataBean(summaryData);
				}
				return true;
			// Cases 178 and 177 keep no cached state, so before getView they do nothing but still
			// report the command as handled.
			case 178:
				if (pagerItemView != null)
				{
					pagerItemView.showGradeSelectWindow();
				}
				return true;
			case 177:
				if (pagerItemView != null)
				{
					pagerItemView.showTeachBookSelectWindow();
				}
				return true;
		}
		return false;
	}

	/**
	 * Only resets an existing view; the cached mastery type, summary and teach books stay
	 * unchanged.
	 */
	public void reset()
	{
		if (pagerItemView != null)
		{
			pagerItemView.reset();
		}
	}
}
