/*
 * A base for paper list items that holds an arbitrary tag object for callers to attach and read
 * back.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import com.galvevio.common.list.IOpenBean;

public abstract class BasePaperItemBean implements IOpenBean
{
	protected Object tag;

	public Object getTag()
	{
		return tag;
	}

	public void setTag( Object tag )
	{
		this.tag = tag;
	}
}
