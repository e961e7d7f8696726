/*
 * A full-screen, focusable popup with a transparent background that hosts a drop-down selector of
 * teach books inside a tappable frame. Items arrive through receiveCommand message 153, whose args
 * key 52 carries the data bean; its teach book list replaces the selector items. Picking an item
 * records it as the selection and closes the selector, and the selector's dismiss callback then
 * closes the popup, which runs the overridable onDismissed hook.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.component.DropDownSelectorView;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean.DataBean.TeachBookBean;

public class TeachBookSelectPopupWindow extends PopupWindow implements ICommandReceiver
{
	private FrameLayout 												contentFrame;
	private DropDownSelectorView<GetTeachBookBean.DataBean.TeachBookBean>		selector;
	/**
	 * Stays null until the first pick; isSelected compares it by reference, so only the exact
	 * instance that was picked is marked.
	 */
	private TeachBookBean selectedBean;

	private IObserver													observer;

	public TeachBookSelectPopupWindow( Context context,IObserver observer )
	{
		super( context );
		this.observer = observer;
		setBackgroundDrawable( new ColorDrawable( 0x00000000 ) );
		setWidth( LayoutParams.MATCH_PARENT );
		setHeight( LayoutParams.MATCH_PARENT );
		setFocusable( true );
		setOutsideTouchable( true );
		// buildContentView assigns contentFrame and selector, so it must run before the click
		// listener below uses contentFrame.
		setContentView( buildContentView( context ) );

		// Tapping the frame around the selector closes the selector, whose onDismiss listener then
		// calls dismiss.
		contentFrame.setOnClickListener( new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick( View view )
			{
				selector.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick( view );
			}
		} );
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Runs after the window is already closed, for every dismissal path: frame tap, item pick,
		// or outside touch.
		onDismissed();
	}

	protected void onDismissed()
	{

	}

	@Override
	public boolean receiveCommand( int messageId, IContainer args, IContainer result )
	{
		// Stays false even when message 153 is handled.
		boolean ret = false;
		switch( messageId )
		{
		case 153:

			GetTeachBookBean.DataBean teachBookBean = (GetTeachBookBean.DataBean) args.get( 52 );
			// A null bean leaves the current items untouched.
			if ( teachBookBean != null)
			{
				selector.setItems( teachBookBean.getTeach_book());
			}

			break;
		default:
			break;
		}

		return ret;
	}

	private View buildContentView( Context context )
	{
		contentFrame = new FrameLayout( context );

		selector = new DropDownSelectorView<>( context, new DropDownSelectorView.TypeAdapter<TeachBookBean>() {
			@Override
			public boolean isSelected( TeachBookBean item )
			{
				if (selectedBean == null) return false;
				return selectedBean == item;
			}

			@Override
			public String obtainText( TeachBookBean item )
			{
				return item.getName();
			}
		} );
		selector.setSelectorListener( new DropDownSelectorView.SelectorListener<TeachBookBean>() {
			@Override
			public void onDismiss( DropDownSelectorView< TeachBookBean > view )
			{
				dismiss();
			}

			@Override
			public void onSelected( TeachBookBean teachBookBean )
			{
				selectedBean = teachBookBean;
				// Closing the selector makes its onDismiss callback close the whole popup.
				selector.dismiss();
			}

			@Override
			public void onShow( DropDownSelectorView< TeachBookBean > view )
			{

			}
		} );
		contentFrame.addView( selector );

		return contentFrame;
	}
}
