/*
 * Keeps a small stock of CommonWebScreen instances so a web screen can be handed out without
 * building one on demand. The constructor preloads one screen with ConstDef.blankUrl. take polls
 * the queue and builds a fresh screen when it is empty, and offer returns screens to the queue.
 */
package com.galvevio.student.main.screen.commonweb;

import android.content.Context;

import com.galvevio.base.controler.IObserver;
import com.galvevio.student.util.ConstDef;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class CommonWebScreenPool
{
	private Context context;
	private IObserver observer;
	private Queue<CommonWebScreen> screenQueue;

	public CommonWebScreenPool(Context context, IObserver observer)
	{
		this.context = context;
		this.observer = observer;
		// Capacity 2: offer returns false once two screens are queued, and the rejected screen is
		// not kept.
		screenQueue = new ArrayBlockingQueue<>(2);
		preloadScreen();
	}

	private void preloadScreen()
	{
		if (screenQueue.size() == 0)
		{
			CommonWebScreen screen = new CommonWebScreen(context, observer);
			screen.loadUrl(ConstDef.blankUrl);
			screenQueue.offer(screen);
		}
	}

	public boolean offer(CommonWebScreen screen)
	{
		return screenQueue.offer(screen);
	}

	public void refresh()
	{
		for (CommonWebScreen screen : screenQueue)
		{
			screen.loadUrl(ConstDef.blankUrl);
		}
	}

	public CommonWebScreen take()
	{
		CommonWebScreen screen = screenQueue.poll();
		if (screen == null)
		{
			screen = new CommonWebScreen(context, observer);
		}
		return screen;
	}
}
