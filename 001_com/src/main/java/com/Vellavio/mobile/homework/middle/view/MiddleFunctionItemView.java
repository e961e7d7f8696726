/*
 * A reusable item that shows an icon, a name and a "show" button, inflated from
 * middle_function_item_layout. The name and the default icon come from the middle_FunctionAttrs
 * XML attributes. Clicking the show button reports the current name text to the listener supplied
 * by the host.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 *  展示一个功能块的自定义控件，继承自LinearLayout
 *  布局文件 middle_function_item_layout.xml
 */
public class MiddleFunctionItemView extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	// 对应布局文件的id
	private TextView nameView;
	private AutoDownloadImgView iconView;
	private ImageView showView;
	private MiddleOnFunctionClickListener onFunctionClickListener;

	/**
	 * Delegates to the attribute-set constructor, so the layout is inflated with default
	 * attribute values.
	 */
	public MiddleFunctionItemView(Context context){
		this(context, null);
	}
	
	public MiddleFunctionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 加载自定义控件的布局
		View rootView = LayoutInflater.from(context).inflate(R.layout.middle_function_item_layout, this,true);
		bindViews(rootView,attrs);
	}
	
	/**
	 * 根据自定义Attrs获取自定义属性并初始化视图组件
	 * @param rootView 根视图
	 * @param attrs Attr的集合
	 */
	private void bindViews(View rootView, AttributeSet attrs){
		// The one-argument constructor passes null attrs, so every attribute takes its default:
		// the name is null and the icon is middle_tabbar_meicon_pressed.
		TypedArray styledAttrs = context
				.obtainStyledAttributes(attrs, R.styleable.middle_FunctionAttrs);
		String name = styledAttrs.getString(R.styleable.middle_FunctionAttrs_middle_function_text);
		int img = styledAttrs.getResourceId(
				R.styleable.middle_FunctionAttrs_middle_function_image, R.drawable.middle_tabbar_meicon_pressed);
		// Recycled right after reading, so the typed array must not be used past this line.
		styledAttrs.recycle();
		iconView = (AutoDownloadImgView) rootView.findViewById(R.id.middle_function_image);
		iconView.setImageResource(img);
		nameView = (TextView) rootView.findViewById(R.id.middle_function_name);
		nameView.setText(name);
		showView = (ImageView) rootView.findViewById(R.id.middle_function_show);
		// Only the show button is wired to this class, so taps on the icon or name do not reach
		// onFunctionClick.
		showView.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.middle_function_show){
			if(onFunctionClickListener != null){
				// Sends whatever the name view shows now, including text later set through
				// setName. Nothing is sent when no listener has been set.
				onFunctionClickListener.onFunctionClick(nameView.getText().toString());
			}
		}
	}
	
	public void setIconResource(int id){
		iconView.setImageResource(id);
	}
	
	/**
	 * The image handling is left to AutoDownloadImgView, with defaultImg passed along with the
	 * URL.
	 */
	public void loadIcon(String url,int defaultImg){
		iconView.setUrl(url,defaultImg);
	}
	
	public void setName(String name){
		nameView.setText(name);
	}
	
	/**
	 * 设置显示按钮的可见性
	 * @param visible
	 */
	public void setShowVisibility(int visible){
		showView.setVisibility(visible);
	}
	
	/**
	 * 将功能按钮处理按钮的监听器交给外部类处理，例如Activity、Fragment
	 * @param listener 自定义实现的处理按钮的监听器
	 */
	public void setOnFunctionClickListener(MiddleOnFunctionClickListener listener){
		this.onFunctionClickListener = listener;
	}
	
	public interface MiddleOnFunctionClickListener{
		public void onFunctionClick(String data);
	}
}
