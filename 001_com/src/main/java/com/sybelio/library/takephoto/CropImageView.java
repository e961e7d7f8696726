/*
 * Image view for the crop screen that draws HighlightView frames over the zoomable image and keeps
 * each frame's matrix in step with the image. After each zoom, layout and translation, the frames
 * take the new matrix or offset and are redrawn. onTouchEvent casts its context to
 * CropImageActivity and reads mSaving and mWaitingToPick. It then picks a frame, moves or resizes
 * the active one, or sets the activity's mCrop, and it re-centers the image after releases and
 * after moves while unzoomed.
 */
package com.sybelio.library.takephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase
{
	/**
	 * Frames in draw and hit-test order; on touch, the first frame hit wins.
	 */
	public ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
	/**
	 * The frame grabbed on ACTION_DOWN; moveMode holds its getHit result and lastX/lastY the
	 * previous pointer position. It is cleared on ACTION_UP.
	 */
	HighlightView activeView = null;
	float lastX, lastY;
	int moveMode;

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		super.zoomTo(scale, centerX, centerY);
		for (HighlightView hv : highlightViews)
		{
			// Frames copy the full image matrix so that they stay aligned after a zoom.
			hv.matrix.set(getImageMatrix());
			hv.invalidate();
		}
	}

	public void add(HighlightView overlay)
	{
		highlightViews.add(overlay);
		invalidate();
	}

	@Override
	protected void zoomIn()
	{
		super.zoomIn();
		for (HighlightView hv : highlightViews)
		{
			hv.matrix.set(getImageMatrix());
			hv.invalidate();
		}
	}

	@Override
	protected void zoomOut()
	{
		super.zoomOut();
		for (HighlightView hv : highlightViews)
		{
			hv.matrix.set(getImageMatrix());
			hv.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < highlightViews.size(); i++)
		{
			highlightViews.get(i).draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Frames are resynced only once a bitmap is shown.
		if (displayBitmap.getBitmap() != null)
		{
			for (HighlightView hv : highlightViews)
			{
				hv.matrix.set(this.getImageMatrix());
				hv.invalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Assumes the view lives in a CropImageActivity; any other context throws
		// ClassCastException.
		CropImageActivity cropImage = (CropImageActivity) getContext();
		if (cropImage.mSaving)
		{
			// Returning false on the down event means the rest of that gesture is not delivered to
			// this view.
			return false;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (cropImage.mWaitingToPick)
				{
					// 选择切图区域
					selectHighlightAt(event);
				}
				else
				{
					/*
					 * 选中被触摸的切图框
					 */
					for (int i = 0; i < highlightViews.size(); i++)
					{
						HighlightView hv = highlightViews.get(i);
						int edge = hv.getHit(event.getX(), event.getY());
						// getHit 返回 1 表示未触及切图框
						if (edge != 1)
						{
							moveMode = edge;
							activeView = hv;
							lastX = event.getX();
							lastY = event.getY();
							activeView.setMode();
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (cropImage.mWaitingToPick)
				{
					for (int i = 0; i < highlightViews.size(); i++)
					{
						HighlightView hv = highlightViews.get(i);
						if (hv.hasFocus())
						{
							// The focused frame becomes the crop, the other frames are hidden and
							// picking mode ends; returning here skips the re-centering below.
							cropImage.mCrop = hv;
							for (int j = 0; j < highlightViews.size(); j++)
							{
								if (j == i)
									continue;
								highlightViews.get(j).setHidden(true);
							}
							cropImage.mWaitingToPick = false;
							return true;
						}
					}
				}
				else if (activeView != null)
				{
					activeView.setMode();
				}
				activeView = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (cropImage.mWaitingToPick)
				{
					selectHighlightAt(event);
				}
				else if (activeView != null)
				{
					// Passes the delta since the last event, so a move from (100,100) to (110,95)
					// gives (10,-5); the new position is then stored so deltas do not add up.
					activeView.handleMotion(moveMode, event.getX() - lastX, event.getY() - lastY);
					lastX = event.getX();
					lastY = event.getY();
					// Pans the image when the frame reaches the view's edge.
					scrollIntoView(activeView);
				}
				break;
		}

		switch (event.getAction())
		{
			// Runs for every up or move event that was not returned early above.
			case MotionEvent.ACTION_UP:
				center(true, true);
				break;
			case MotionEvent.ACTION_MOVE:
				// if we're not zoomed then there's no point in even allowing
				// the user to move the image around. This call to center puts
				// it back to the normalized location (centered and filling the
				// view space)
				if (getScale() == 1F)
				{
					center(true, true);
				}
				break;
		}

		return true;
	}

	public void remove()
	{
		// Skips the redraw when there is nothing to remove.
		if (highlightViews.isEmpty() == false)
		{
			highlightViews.clear();
			invalidate();
		}
	}

	private void selectHighlightAt(MotionEvent event)
	{
		for (int i = 0; i < highlightViews.size(); i++)
		{
			HighlightView hv = highlightViews.get(i);
			// Focus is cleared on all frames first, so at most one frame ends up focused.
			hv.setFocus(false);
			hv.invalidate();
		}
		int i = 0;
		for (i = 0; i < highlightViews.size(); i++)
		{
			HighlightView hv = highlightViews.get(i);
			int edge = hv.getHit(event.getX(), event.getY());
			// getHit 返回 1 表示未触及切图框
			if (edge != 1)
			{
				if (hv.hasFocus() == false)
				{
					hv.setFocus(true);
					hv.invalidate();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void postTranslate(float distanceX, float distanceY)
	{
		super.postTranslate(distanceX, distanceY);
		for (int i = 0; i < highlightViews.size(); i++)
		{
			HighlightView hv = highlightViews.get(i);
			// The frames take the same offset as the image instead of copying its matrix.
			hv.matrix.postTranslate(distanceX, distanceY);
			hv.invalidate();
		}
	}

	// If the cursor is approaching the edge of the image,
	// we want to scroll the image to make more room. We
	// move the image through the matrix (rather
	// than changing the crop rectangle) because we don't
	// want the cropping rectangle to move outside of the
	// image.
	private void scrollIntoView(HighlightView hv)
	{
		Rect r = hv.drawRect;
		int left = r.left;
		int right = r.right;
		int top = r.top;
		int bottom = r.bottom;

		// A positive dx or dy means the frame sticks out past the left or top, and a negative
		// dxRight or dyBottom means past the right or bottom; getLeft() 0 and left -20 give dx 20,
		// so the image pans 20 to the right.
		int dx = Math.max(0, getLeft() - left);
		int dxRight = Math.min(0, getRight() - right);

		int dy = Math.max(0, getTop() - top);
		int dyBottom = Math.min(0, getBottom() - bottom);

		// Left and top overshoot take precedence; the right or bottom value is used only when the
		// first one is 0.
		dx = (dx == 0) ? dxRight : dx;
		dy = (dy == 0) ? dyBottom : dy;

		if (dx != 0 || dy != 0)
			panBy(dx, dy);
	}

	@SuppressWarnings("unused")
	private void zoomToHighlight(HighlightView hv)
	{
		Rect r = hv.drawRect;
		float width = r.width();
		float height = r.height();
		float ratio = Math.min(getWidth() / width, getHeight() / height);
		float factor = 0.6F;
		float scale = Math.max(1F, factor * ratio * getScale());

		if (Math.abs(scale - getScale()) / scale > 0.1)
		{
			float[] coordinates = { hv.cropRect.centerX(), hv.cropRect.centerY() };
			getImageMatrix().mapPoints(coordinates);
			float duration = 300F;
			animateZoomTo(scale, coordinates[0], coordinates[1], duration);
		}

		scrollIntoView(hv);
	}

}
