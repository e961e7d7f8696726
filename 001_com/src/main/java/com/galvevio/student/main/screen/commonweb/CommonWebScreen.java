/*
 * Hosts a web page as a screen. It builds a CommonWebScreenContentView as its content and an
 * action bar with a single share button, then routes framework commands to that content view.
 * Command 57 is the main entry: it stores the URL that fillUrl later reports, loads it as a main
 * URL, and shows the share bar only for URLs that ConstDef.isOwnUrl rejects. Commands this screen
 * does not consume fall through to DefaultScreen, as do back requests the web history cannot
 * absorb. Outgoing messages, including the share request, go to the observer passed in at
 * construction.
 */
package com.galvevio.student.main.screen.commonweb;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.util.ConstDef;

public class CommonWebScreen extends DefaultScreen
{

	private CommonWebScreenContentView contentView;

	private MainActionBar actionBar;

	private String url;

	public CommonWebScreen(Context context, IObserver observer)
	{
		super(context, observer);
		// Starts as an empty string rather than null, so fillUrl returns a string before command
		// 57 arrives.
		url = "";
	}

	@Override
	protected void onExit()
	{
		super.onExit();
		contentView.pop();
		resetWebView();
	}

	@Override
	public String fillUrl()
	{

		return url;
	}

	@Override
	protected Screen.ScreenStatisticBean getScreenStatisticBean()
	{
		return new Screen.ScreenStatisticBean("CommonWebScreen");
	}

	@Override
	protected ViewGroup createContentView()
	{
		contentView = new CommonWebScreenContentView(getContext(), this);
		return contentView;
	}

	@Override
	protected BottomBar createBottomBar()
	{
		return null;
	}

	@Override
	public boolean handleMessage(int topic, IContainer argv1, IContainer argv2)
	{
		return observer.handleMessage(topic, argv1, argv2);
	}

	@Override
	protected MainActionBar createMainActionBar()
	{
		actionBar = new MainActionBar(this.getContext());
		ActionButton actionButton = new ActionButton(this.getContext());
		actionButton.setActionId(6);
		actionButton.setText("分享");
		actionBar.setMainActionBarListener(this);
		actionBar.setActionButton(actionButton);
		// Hidden until command 57 or 250 decides whether this page should show it.
		actionBar.setVisibility(View.GONE);
		return actionBar;
	}

	public void loadUrl(String url)
	{
		// Loads as a non-main URL, unlike command 57; CommonWebScreenPool uses this to preload a
		// blank page.
		contentView.loadUrl(url, false);
	}

	@Override
	public void onMainActionButtonClick(int actionId, View actionView)
	{
		// Action id 6 is the id given to the share button in createMainActionBar. The URL and
		// title are read from the web component at click time, not from the url field.
		if (actionId == 6)
		{
			Cargo cargo = Cargo.obtain();
			cargo.put(33, this);
			cargo.put(89, contentView.getUrl());
			cargo.put(90, contentView.getTitle());
			cargo.put(130, ShareManager.ShareContentType.URL);
			observer.handleMessage(2702, cargo, null);
			cargo.release();
		}
	}

	@Override
	public boolean receiveCommand(int command, IContainer argv1, IContainer argv2)
	{
		// hr records whether this screen consumed the command; a false value sends it on to
		// DefaultScreen at the end.
		boolean hr = false;
		switch (command)
		{
			case 57:
				url = (String) argv1.get(11);
				contentView.loadUrl(url, true);
				if (ConstDef.isOwnUrl(url))
				{
					actionBar.setVisibility(View.GONE);
				} else
				{
					actionBar.setVisibility(View.VISIBLE);
				}
				hr = true;
				break;
			case 58:
				// Nothing is navigated while the empty view is shown. When goBack returns false,
				// because there is no history left or the empty view is up, the command falls
				// through to the parent.
				if (!this.isShowEmptyView())
				{
					hr = contentView.goBack();
				}
				break;
			case 3201:
				contentView.pause();
				hr = true;
				break;
			case 3200:
				contentView.resume();
				hr = true;
				break;
			case 3202:
				contentView.destroy();
				hr = true;
				break;
			case 250:
				// argv1 must carry a Boolean under IS_SHOW_ACTION_BAR; a missing value fails on
				// unboxing with a NullPointerException.
				if (!(Boolean) argv1.get(MainCargoId.IS_SHOW_ACTION_BAR))
				{
					actionBar.setVisibility(View.GONE);
				} else
				{
					actionBar.setVisibility(View.VISIBLE);
					if (argv1.contains(25))
					{
						actionBar.setTitle((String) argv1.get(25));
					}
					actionBar.hideActionBar();
				}
				hr = true;
				break;
			case 251:
				String url = (String) argv1.get(11);
				contentView.reloadUrl(url);
				hr = true;
				break;
			case 215:
				String toJsUrl = (String) argv1.get(118);
				contentView.jsInject(toJsUrl);
				hr = true;
				break;
			case 175:
				Uri uri = (Uri) argv1.get(64);
				contentView.notifyFileChooser(uri);
				hr = true;
				break;
			default:
				break;
		}
		if (!hr)
		{
			hr = super.receiveCommand(command, argv1, argv2);
		}

		return hr;
	}

	public void resetWebView()
	{
		contentView.resetWebView();
	}
}
