/*
 * A base list card with a title and a tips line; onBind writes the fields that are non-null and
 * attaches the click listener each subclass supplies.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public abstract class AddBean implements IOpenBean
{
	protected String title;
	protected String tips;

	@Override
	public int getLayoutId()
	{
		return R.layout.index_item_add;
	}

	public String getTips()
	{
		return tips;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public void onBind( @NonNull OpenAdapter openAdapter, int position, @NonNull View itemView )
	{
		TextView textTitle = itemView.findViewById( R.id.text_title );
		TextView textTips = itemView.findViewById( R.id.text_tips );
		// A null field leaves whatever text the view already shows, including text from an earlier
		// bind.
		if ( null != title ) textTitle.setText( title );
		if ( null != tips ) textTips.setText( tips );
		itemView.setOnClickListener( createClickListener( openAdapter ) );
	}

	public void setTips( String tips )
	{
		this.tips = tips;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	/**
	 * Called on every bind, so each bind installs a fresh listener bound to that adapter.
	 */
	protected abstract View.OnClickListener createClickListener( OpenAdapter openAdapter );

}
