/*
 * Hosts the password-reset form as a screen with a titled action bar and no bottom bar. The
 * content view is created with this screen as its observer, so the form's messages 17 and 20 reach
 * handleMessage, which passes them up to the screen's own observer. Commands coming down are
 * either handed to the content view or handled here by masking or clearing the phone field or
 * changing the title.
 */
package com.galvevio.student.main.screen.retrievepassword;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.component.actionbar.BaseMainActionBar;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class RetrievePasswordScreen extends Screen
{

	private MainActionBar actionBar;
	private RetrievePasswordScreenContentView contentView;

	public RetrievePasswordScreen(Context context, IObserver observer)
	{
		super(context, observer);
	}

	@Override
	protected ScreenStatisticBean getScreenStatisticBean()
	{
		return new ScreenStatisticBean("login_screen","reset_pwd");
	}

	@Override
	protected ViewGroup createContentView()
	{
		contentView = new RetrievePasswordScreenContentView(getContext(), this);
		return contentView;
	}

	@Override
	public boolean handleMessage(int messageId, IContainer cargo, IContainer response)
	{
		switch (messageId)
		{
			case 17:
			case 20:
				// Only these two message ids are relayed upward; any other message returns false
				// without reaching the outer observer.
				return observer.handleMessage(messageId, cargo, response);
		}
		return false;
	}

	@Override
	protected MainActionBar createMainActionBar()
	{
		actionBar = new MainActionBar(getContext(), this);
		actionBar.setTitle("忘记密码");
		return actionBar;
	}

	@Override
	public void onMainActionBackButtonClick()
	{
		observer.handleMessage(-2, null, null);
	}

	@Override
	protected BottomBar createBottomBar()
	{
		return null;
	}


	@Override
	public boolean receiveCommand(int command, IContainer cargo, IContainer response)
	{
		boolean result = true;
		switch (command)
		{
			case 24:
			case 25:
				result = contentView.receiveCommand(command, cargo, response);
				break;
			case 26:
				result = contentView.receiveCommand(command, cargo, null);
				break;
			case 229:
				// cargo must be non-null for this command; a null entry at key 0 clears the field
				// and unlocks it for typing.
				if (cargo.get(0) != null)
				{
					String phone = (String) cargo.get(0);
					contentView.showPhoneNumber(phone);
				}
				else
				{
					contentView.hidePhoneNumber();
				}
				break;
			case 21:
				// A missing cargo or a null entry at key 25 both restore the default title.
				if (cargo != null && cargo.get(25) != null)
				{
					String strTitle = (String) cargo.get(25);
					BaseMainActionBar bar = actionBar;
					if (bar != null)
					{
						bar.setTitle(strTitle);
					}
				}
				else
				{
					BaseMainActionBar bar = actionBar;
					if (bar != null)
					{
						bar.setTitle("忘记密码");
					}
				}
				break;
			case 4:
				result = contentView.receiveCommand(command, cargo, null);
				break;
			default:
				result = false;
		}
		return result;
	}

	public void resetScreen()
	{
		contentView.reset();
	}
}
