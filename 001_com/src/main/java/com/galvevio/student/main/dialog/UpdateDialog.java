/*
 * A confirm dialog that back and outside touches cannot dismiss. It fills its message when command
 * 109 reaches receiveCommand.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;

public class UpdateDialog extends ConfirmDialog implements ICommandReceiver
{
	public UpdateDialog(Context context, IObserver observer)
	{
		super(context, observer);

		setCancelable(false);

		setYesButtonText("更新");
		setNoButtonText("取消");
	}

	@Override
	public boolean receiveCommand(int action, IContainer args, IContainer forResult)
	{
		switch (action)
		{
			// update info arrived: show its message
			case 109:
				// The value under key 35 is cast to String. Any other action returns false,
				// meaning it was not handled.
				setMessage((String)args.get(35));
				return true;

			default:
				break;
		}

		return false;
	}
}
