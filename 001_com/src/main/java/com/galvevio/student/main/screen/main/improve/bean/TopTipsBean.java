/*
 * Acts as one row in an OpenAdapter list: getLayoutId names the row layout, and onBind copies the
 * stored tips string into that layout's TextView.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class TopTipsBean implements IOpenBean
{

	private String tips;

	public TopTipsBean(String tips)
	{
		this.tips = tips;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.index_item_top_tips;
	}

	public String getTips()
	{
		return tips;
	}

	@Override
	public void onBind(@NonNull OpenAdapter adapter, int position, @NonNull View view)
	{
		TextView tips = (TextView) view.findViewById(R.id.text_tips);
		// When tips is null, the TextView keeps whatever text it already had.
		if (this.tips != null)
		{
			tips.setText(this.tips);
		}
	}

	public void setTips(String tips)
	{
		this.tips = tips;
	}
}
