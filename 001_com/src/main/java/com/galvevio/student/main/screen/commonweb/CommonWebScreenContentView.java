/*
 * Wraps a WebComponent that fills this FrameLayout, turns the messages it raises into observer
 * topics, and lets the page pick an image from a camera or the gallery. The constructor creates
 * the component before binding the WebObserver, because binding calls into it. Each bridge message
 * that carries a string under key 1 is repacked into a pooled Cargo under key 32, and that Cargo
 * is released right after the synchronous observer call. File requests store pendingFilePath and
 * open a bottom popup. The chosen item sends an intent or a camera request, with that path, to the
 * observer, and cancel answers the page with a null Uri.
 */
package com.galvevio.student.main.screen.commonweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.Vellavio.mobile.homework.library.util.ViewScreenShotUtil;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.WebComponent;
import com.galvevio.base.web.WebObserver;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.popupwindow.OperaSelectPopupWindow;
import com.galvevio.student.util.FileUtil;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonWebScreenContentView extends FrameLayout
{
	/**
	 * Item ids for the popup, matched against bean.getIndex() in onSelect.
	 */
	private static final int SELECT_ITEM_CAMERA = 1;
	private static final int SELECT_ITEM_CAMERA_BACKUP = 2;
	private static final int SELECT_ITEM_ALBUM = 3;

	private IObserver observer;
	private WebComponent webComponent;

	private OperaSelectPopupWindow operaSelectPopupWindow;

	/**
	 * Path supplied by the page with bridge message 9 or 20. It is kept until the user picks a
	 * popup item and is then forwarded under key 32.
	 */
	private String pendingFilePath;


	public CommonWebScreenContentView(Context context, IObserver observer)
	{
		super(context);
		this.observer = observer;

		initWebComponent();

		initReserved();

		bindWebObserver();
	}

	private View getWebView()
	{
		return webComponent.getWebView();
	}

	public void destroy()
	{
		webComponent.destroy();
	}

	public OperaSelectPopupWindow getOperaSelectPopupWindow()
	{
		// Built once on first use and then reused. The listener reads pendingFilePath at selection
		// time, so each later request sees its own path.
		if (operaSelectPopupWindow == null)
		{
			operaSelectPopupWindow = new OperaSelectPopupWindow(getContext());
			List<OperaSelectPopupWindow.SelectItemBean> list = new ArrayList<>();
			list.add(new OperaSelectPopupWindow.SelectItemBean(SELECT_ITEM_CAMERA, "拍照（推荐）"));
			list.add(new OperaSelectPopupWindow.SelectItemBean(SELECT_ITEM_CAMERA_BACKUP, "拍照（备用）"));
			list.add(new OperaSelectPopupWindow.SelectItemBean(SELECT_ITEM_ALBUM, "相册"));
			operaSelectPopupWindow.setSelectItems(list);
			operaSelectPopupWindow.setOnOperaListener(new OperaSelectPopupWindow.OnOperaListener()
			{
				@Override
				public void onCancel()
				{
					// Cancel still answers the pending request, reporting a null Uri through
					// notifyFileChooser.
					notifyFileChooser(null);
				}

				@Override
				public void onSelect(OperaSelectPopupWindow.SelectItemBean bean)
				{
					switch (bean.getIndex())
					{
						case SELECT_ITEM_CAMERA:
							// The view's context is cast to Activity, so this view must be created
							// with an Activity context; 105 is the request code passed to the
							// permission check. When the check returns false, only a toast is
							// shown.
							if (PermissionUtils.checkAndApplyfPermissionActivity((Activity) getContext(), new String[]{android.Manifest
									.permission.CAMERA}, 105))
							{
								Cargo cargo = Cargo.obtain();
								cargo.put(32, pendingFilePath);
								observer.handleMessage(175, cargo, null);
								cargo.release();
							} else
							{
								YQZYToast.getCustomToast("请先给app摄像头权限！").show();
							}
							break;
						case SELECT_ITEM_CAMERA_BACKUP:
							if (PermissionUtils.checkAndApplyfPermissionActivity((Activity) getContext(), new String[]{android.Manifest
									.permission.CAMERA}, 105))
							{
								// This backup path captures through the system camera intent
								// rather than the observer's own camera flow, and writes the photo
								// to CAMERA_PHOTO_PATH.
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

								Uri picPath = null;
								try
								{
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
									{
										picPath = FileProvider.getUriForFile(getContext(), "com.galvevio.student.fileProvider", new File(FileUtil
												.Path.CAMERA_PHOTO_PATH));
									} else
									{
										picPath = Uri.fromFile(new File(FileUtil.Path.CAMERA_PHOTO_PATH));
									}
								} catch (Exception e)
								{
									e.printStackTrace();
								}
								// If building the Uri threw, picPath stays null and nothing is
								// sent to the observer.
								if (picPath != null)
								{
									intent.putExtra(MediaStore.EXTRA_OUTPUT, picPath);
									intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
									Cargo cargo = Cargo.obtain();
									cargo.put(63, intent);
									cargo.put(32, pendingFilePath);
									observer.handleMessage(149, cargo, null);
									cargo.release();
								}
							} else
							{
								YQZYToast.getCustomToast("请先给app摄像头权限！").show();
							}
							break;
						case SELECT_ITEM_ALBUM:
							// Asks the system picker for openable content of any image type. As
							// with the backup camera, the intent goes to the observer as topic 149
							// together with the pending path.
							Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
							intent2.addCategory(Intent.CATEGORY_OPENABLE);
							intent2.setType("image/*");
							Cargo cargo2 = Cargo.obtain();
							cargo2.put(63, intent2);
							cargo2.put(32, pendingFilePath);
							observer.handleMessage(149, cargo2, null);
							cargo2.release();
							break;
					}
				}
			});
		}
		return operaSelectPopupWindow;
	}

	public String getTitle()
	{
		return webComponent.getTitle();
	}

	public String getUrl()
	{
		return webComponent.getUrl();
	}

	public boolean goBack()
	{
		return webComponent.goBack();
	}

	public void jsInject(String url)
	{
		webComponent.jsInject(url);
	}

	public void loadUrl(String url)
	{
		webComponent.load(url);
	}

	public void notifyFileChooser(Uri uri)
	{
		webComponent.notifyFileChooser(uri);
	}

	public void pause()
	{
		webComponent.pause();
	}

	public void pop()
	{
		webComponent.pop();
	}

	public void reloadUrl(String url)
	{
		webComponent.reload(url);
	}

	public void resetWebView()
	{
		webComponent.reset();
	}

	public void resume()
	{
		webComponent.resume();
	}

	private void bindWebObserver()
	{
		// Forwards web component messages to the screen's observer
		webComponent.setWebObserver(new WebObserver()
		{

			@Override
			public boolean handleMessage(int subject, IContainer argv1, IContainer argv2)
			{
				// The return value tells the web component whether the message was handled. Only
				// some cases set it, and case 23 returns true directly.
				boolean hr = false;
				switch (subject)
				{
					case -1:
						observer.handleMessage(-6, argv1, null);
						break;
					case 1:
					{
						String url = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, url);
						observer.handleMessage(97, cargo, null);
						cargo.release();
						hr = true;
						break;
					}
					case 4:
						observer.handleMessage(35, null, null);
						hr = true;
						break;
					case 5:
						observer.handleMessage(36, null, null);
						hr = true;
						break;
					case 6:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(80, cargo, null);
						cargo.release();
						hr = true;
						break;
					}
					case 7:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(179, cargo, null);
						cargo.release();
						break;
					}
					case 8:
						observer.handleMessage(180, null, null);
						hr = true;
						break;
					case 9:
					{
						// The path is saved before the popup opens because onSelect reads it
						// later; message 20 does the same but sends topic 2708.
						pendingFilePath = (String) argv1.get(1);
						observer.handleMessage(2707, null, null);
						showOperaPopup();
						break;
					}
					case 10:
						observer.handleMessage(189, null, null);
						break;
					case 11:
					{
						String callback = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, callback);
						// The view itself goes under key 33 so the receiver can call back into it.
						cargo.put(33, CommonWebScreenContentView.this);
						observer.handleMessage(2700, cargo, null);
						cargo.release();
						break;
					}
					case 13:
						observer.handleMessage(2701, argv1, null);
						break;
					case 14:
						observer.handleMessage(2703, argv1, null);
						break;
					case 15:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(2705, cargo, null);
						cargo.release();
						break;
					}
					case 16:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(2704, cargo, null);
						cargo.release();
						break;
					}
					case 17:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(2706, cargo, null);
						cargo.release();
						break;
					}
					case 19:
						observer.handleMessage(4001, argv1, null);
						break;
					case 20:
					{
						pendingFilePath = (String) argv1.get(1);
						observer.handleMessage(2708, null, null);
						showOperaPopup();
						break;
					}
					case 22:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cargo = Cargo.obtain();
						cargo.put(32, jsonString);
						observer.handleMessage(7702, cargo, null);
						cargo.release();
						break;
					}
					case 23:
					{
						observer.handleMessage(232, argv1, null);
						return true;
					}
					case 24:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cg = Cargo.obtain();
						cg.put(32, jsonString);
						observer.handleMessage(9000, cg, null);
						cg.release();
						break;
					}
					case 25:
					{
						String screenName = (String) argv1.get(1);
						// new Handler() binds to the calling thread's Looper, so the shot runs on
						// the thread that delivered this message, 500 ms later; screenName is
						// captured in the closure.
						Handler handler = new Handler();
						// Delay the capture so the web content has time to render
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								// The web view is read when the runnable runs, not when the
								// message arrived.
								Bitmap viewShot = ViewScreenShotUtil.getWebViewContentShot(webComponent.getWebView());
								Cargo cg = Cargo.obtain();
								cg.put(MainCargoId.SCREENSHOT_BITMAP, viewShot);
								cg.put(32, screenName);
								observer.handleMessage(9001, cg, null);
								cg.release();
							}
						}, 500);
						break;
					}
					case 26:
						observer.handleMessage(233, argv1, null);
						break;
					case 27:
					{
						String jsonString = (String) argv1.get(1);
						Cargo cg = Cargo.obtain();
						cg.put(32, jsonString);
						observer.handleMessage(9002, cg, null);
						cg.release();
						break;
					}
					default:
						break;
				}
				return hr;
			}

			@Override
			public void requestOpenFileChooser(String attribute)
			{

			}
		});
	}

	private void showOperaPopup()
	{
		try
		{
			OperaSelectPopupWindow popupWindow = getOperaSelectPopupWindow();
			// Shown at the bottom of this view. Any exception while building or showing the popup
			// is printed and swallowed, so it does not propagate back into the web component.
			popupWindow.showAtLocation(CommonWebScreenContentView.this, Gravity.BOTTOM, 0, 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void loadUrl(String url, boolean isMainUrl)
	{
		// isMainUrl is true for command 57 in CommonWebScreen and false for that screen's
		// one-argument loadUrl.
		webComponent.load(url, isMainUrl);
	}

	private void initWebComponent()
	{
		Context context = getContext();
		webComponent = new WebComponent(context);
		// Fills the frame so the web view takes the whole content area.
		webComponent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(webComponent);
	}

	private void initReserved()
	{
	}

}
