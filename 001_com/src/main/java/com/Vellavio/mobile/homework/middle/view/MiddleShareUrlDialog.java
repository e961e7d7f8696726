/*
 * A low-priority share dialog that shows a grid of share targets. On a tap it closes itself and
 * passes the title, the content and either a link or decoded image bytes to the YQShareManager
 * instance. The constructors fill the adapter and store the share data. onCreate and onItemClick
 * each send their real work through SafeAspectJ closures into static aroundBody methods, which
 * read the dialog's private fields. onCreate must run before any tap because it inflates the
 * layout and wires up the grid and the cancel view.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.utils.Base64;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleShareUrlDialog extends BaseDialog implements
		AdapterView.OnItemClickListener {

	/**
	 * Built once by initJoinPoints from the static block and reused for every onCreate and item
	 * click.
	 */
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onItemClickJoinPoint = null;

	private String mTitle;
	private String mContent;
	private String mIcon;
	private String mUrl;
	private String mQQUrl;
	
	private String imgStream;
	private String imgType;
	private Context mContext = null;

	private FixGridView mFixGridView = null;
	private View mCancelView = null;

	private YQShareManager mShareManager = null;

	static {
		initJoinPoints();
	}

	/**
	 * One share target: id selects the channel passed to the share manager and the installed-app
	 * check, while title and iconRes fill the grid cell.
	 */
	public static class SharePlantItem {
		public SharePlantItem(int id, String title, int res) {
			this.id = id;
			this.title = title;
			iconRes = res;
		}

		public int id;
		public String title = "";
		public int iconRes;
	}

	/**
	 * A null listener is ignored rather than passed to the manager.
	 */
	public void setOnShareSuccessLinstener(
			YQShareManager.OnShareSuccessLinsenter shareSuccessLinstener) {
		if (shareSuccessLinstener != null)
			mShareManager.setOnShareSuccessLinstener(shareSuccessLinstener);
	}

	private MyGirdAdapter myGirdAdapter;

	/**
	 * Passes an empty qqUrl, so ids 2 and 3 fall through to the image branch or the plain url
	 * branch in the click body.
	 */
	public MiddleShareUrlDialog(final Context context, final String title,
			String content, String icon, String url, boolean includeWeChat, String imgStream, String imgType) {
		this(context, title, content, icon, url, "", includeWeChat, imgStream, imgType);
		this.mContext = context;
	}

	public MiddleShareUrlDialog(final Context context, final String title,
			String content, String icon, String url, String qqUrl, boolean includeWeChat, String imgStream, String imgType) {
		super(context, DialogPriority.LOW);
		// Ids do not follow the variable names: item2 carries id 3 and item3 carries id 2. With
		// includeWeChat the grid lists ids 0, 1, 2, 3; without it, only ids 1 and 2.
		SharePlantItem item0 = new SharePlantItem(0,
				"微信好友", R.drawable.student_share_wx_friend);
		SharePlantItem item1 = new SharePlantItem(1,
				"朋友圈", R.drawable.student_share_wx_circle);
		SharePlantItem item2 = new SharePlantItem(3,
				"QQ 好友", R.drawable.student_share_qq);
		SharePlantItem item3 = new SharePlantItem(
				2, "QQ 空间",
				R.drawable.student_share_qzone);

		List<SharePlantItem> items = new ArrayList<SharePlantItem>();
		if (includeWeChat){
			items.add(item0);
			items.add(item1);
			items.add(item3);
			items.add(item2);
		} else {
			items.add(item1);
			items.add(item3);
		}
		mContext = context;
		mTitle = title;
		mContent = content;
		mIcon = icon;
		mUrl = url;
		mQQUrl = qqUrl;
		this.imgStream = imgStream;
		this.imgType = imgType;

		myGirdAdapter = new MyGirdAdapter(context, items);

		setCanceledOnTouchOutside(true);
		mShareManager = YQShareManager.getInstance();
	}

	/**
	 * Uses the caller-built targets as given. qqUrl, imgStream and imgType stay null, which
	 * TextUtils.isEmpty treats as empty, so every tap that passes the installed-app check shares
	 * mUrl.
	 */
	public MiddleShareUrlDialog(final Context context, final String title,
			String content, String icon, String url,
			List<SharePlantItem> sharePlantItems) {
		super(context, DialogPriority.LOW);
		mContext = context;
		mTitle = title;
		mContent = content;
		mIcon = icon;
		mUrl = url;

		myGirdAdapter = new MyGirdAdapter(context, sharePlantItems);

		setCanceledOnTouchOutside(true);
		mShareManager = YQShareManager.getInstance();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleShareUrlDialog.java", MiddleShareUrlDialog.class);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog",
				"android.os.Bundle", "savedInstanceState", "", "void"), 123);
		onItemClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick",
				"com.Vellavio.mobile.homework.middle.view.MiddleShareUrlDialog",
				"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 143);
	}

	// The body runs through the SafeAspectJ around advice.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, savedInstanceState, joinPoint};
			aspect.aroundJoinPoint(new MiddleShareUrlDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void onCreate_aroundBody0(MiddleShareUrlDialog dialog, Bundle savedInstanceState,
			JoinPoint joinPoint) {
		// superOnCreate exists because this static body cannot call super.onCreate directly. The
		// content view must be set before initView looks up the grid and cancel views.
		dialog.superOnCreate(savedInstanceState);

		dialog.setContentView(R.layout.middle_share_dialog_layout);

		dialog.initView();
	}

	/**
	 * Reports whether package info can be fetched for the given name; any exception, such as a
	 * missing package, is logged and counted as not installed.
	 */
	private boolean checkApkExist(String packageName) {
		try {
			getContext().getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void initView() {
		mFixGridView = (FixGridView) findViewById(R.id.middle_share_gridView);
		mFixGridView.setAdapter(myGirdAdapter);
		mFixGridView.setOnItemClickListener(this);

		mCancelView = findViewById(R.id.middle_share_cancel);
		// The cancel listener closes the dialog through the same aspect path as the other
		// callbacks.
		mCancelView.setOnClickListener(new MiddleShareUrlDialog$1(this));
	}

	// The body runs through the SafeAspectJ around advice, then the click is tracked.
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id),
					joinPoint};
			aspect.aroundJoinPoint(new MiddleShareUrlDialog$AjcClosure3(args).linkClosureAndJoinPoint(69648));
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Dismisses the dialog first, then maps the tapped position to its share id. Ids 2 and 3 need
	 * one package and ids 0 and 1 another; if that package is absent, a toast is shown and nothing
	 * is shared. Otherwise the first match wins: a non-empty mQQUrl for ids 2 or 3, then an image
	 * when both imgStream and imgType are non-empty, else mUrl. For example, id 3 with an empty
	 * mQQUrl and imgStream set shares image bytes. mContext must be an Activity for the casts.
	 */
	static final void onItemClick_aroundBody2(MiddleShareUrlDialog dialog, AdapterView parent, View view,
			int position, long id, JoinPoint joinPoint) {
		dialog.dismiss();
		int shareId = dialog.myGirdAdapter.getItem(position).id;
		if ((shareId == 3 || shareId == 2)
				&& !dialog.checkApkExist("com.tencent.mobileqq")) {
			YQZYToast.getCustomToast("您还没有安装QQ").show();
		} else if ((shareId == 1 || shareId == 0)
				&& !dialog.checkApkExist("com.tencent.mm")) {
			YQZYToast.getCustomToast("您还没有安装微信").show();
		} else {
			if ((shareId == 3 || shareId == 2) && !TextUtils.isEmpty(dialog.mQQUrl)) {
				dialog.mShareManager.shareByUrl((Activity) dialog.mContext, shareId,
						dialog.mTitle, dialog.mContent, dialog.mQQUrl);
			} else if (!TextUtils.isEmpty(dialog.imgStream) && !TextUtils.isEmpty(dialog.imgType)) {
				// A data URI starting with data:image keeps only the payload after the base64,
				// marker. The field itself is overwritten, so a later tap decodes the already
				// stripped text.
				if(dialog.imgStream.toLowerCase().startsWith("data:image")){
					String[] streams = dialog.imgStream.split("base64,");
					dialog.imgStream = streams[1];
				}
				// imgType is only checked for emptiness; the decoded bytes go to the manager
				// without it.
				byte[] bb = Base64.decode(dialog.imgStream, 0);
				dialog.mShareManager.shareByImageBytes((Activity) dialog.mContext, shareId, dialog.mTitle,
						dialog.mContent, bb);
			} else {
				dialog.mShareManager.shareByUrl((Activity) dialog.mContext, shareId,
					dialog.mTitle, dialog.mContent, dialog.mUrl);
			}
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Grid adapter over the share targets. getItemId returns the position, and getItem returns the
	 * SharePlantItem whose id drives the click body.
	 */
	public static class MyGirdAdapter extends BaseAdapter {
		public static class ViewHolder {
			public TextView nameView;
			public ImageView iconView;
		}

		private List<SharePlantItem> items = new ArrayList<SharePlantItem>();
		private Context context;

		public MyGirdAdapter(Context context, List<SharePlantItem> list) {
			this.context = context;
			this.items = list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public SharePlantItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a cell and caches its two views in a ViewHolder tag only when no recycled
			// view is given; recycled views reuse that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.middle_share_dialog_grid_item_view, null,
						false);
				ViewHolder holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.middle_item_name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.middle_item_icon);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// With an empty list getCount is 0, so the grid requests no cells; this check only
			// skips binding.
			if (items.size() > 0) {
				holder.nameView.setText(items.get(position).title);
				holder.iconView.setImageResource(items.get(position).iconRes);
			}
			return convertView;
		}

	}
}
