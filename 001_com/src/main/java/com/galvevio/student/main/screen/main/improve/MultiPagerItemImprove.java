/*
 * A bottom-bar pager item that lazily creates an ImprovePagerItemView on the first getView call
 * and feeds it cached home and paper data. Message 68 delivers that data through receiveCommand
 * under keys 220 and 18; it is cached so a view created later still receives it. onSelected sends
 * message 105 with two string values, a click statistic and message 162 to the observer. reset,
 * start and stop forward to the view only once it exists. GuideView draws a dimmed overlay with a
 * clear oval hole around a center point, a warning bitmap at the hole's corner and a content
 * bitmap below, and reports taps on the hole; GuideBean only carries a center point.
 */
package com.galvevio.student.main.screen.main.improve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.statistics.Click;

public class MultiPagerItemImprove implements MultiPagerItem,
	ICommandReceiver
{
	/**
	 * Null until getView first runs, which is why reset, start, stop and receiveCommand check it.
	 */
	private ImprovePagerItemView itemView;
	private IObserver observer;
	private Context context;

	/**
	 * These two fields are cached by message 68 and stay null until it arrives.
	 */
	private GetStudentHomeInfoBean.DataBean homeInfo;
	private GetStudentPapersBean.StudentPapersDataBean paperData;
	private static final String TAG = "MultiPagerItemImprove";

	public MultiPagerItemImprove( Context context,IObserver observer )
	{
		this.context = context;
		this.observer = observer;
	}

	@Override
	public Drawable getBottomDefaultDrawable()
	{
		return ResourcesManager.instance().getDrawable( R.mipmap.bottom_bar_improve_default );
	}

	@Override
	public Drawable getBottomSelectDrawable()
	{
		return ResourcesManager.instance().getDrawable( R.mipmap.bottom_bar_improve_select );
	}

	@Override
	public String getBottomString()
	{
		return "提分";
	}

	@Override
	public View getView()
	{
		if ( itemView == null )
		{
			itemView = new ImprovePagerItemView( context, observer );
			// Message 98 goes out before updateData; the cached fields passed next are null if
			// message 68 has not yet been received.
			observer.handleMessage( 98, null, null );
			itemView.updateData(homeInfo, paperData);
		}
		return itemView;
	}

	@Override
	public void onDestroy()
	{

	}

	@Override
	public void onInstantiate()
	{

	}

	@Override
	public void onLeave()
	{

	}

	@Override
	public void onSelected()
	{
		// The pooled Cargo is released right after the call, so the observer must not keep a
		// reference to it.
		Cargo out = Cargo.obtain();
		out.put(36,"paper_screen");
		out.put(37,"paper_list");
		observer.handleMessage(105, out,null);
		out.release();

		Click.statisticMessage(observer,"u_default");
		observer.handleMessage( 162,null,null );
	}

	@Override
	public boolean receiveCommand( int messageId,
		IContainer args,
		IContainer result )
	{
		boolean ret = false;
		switch ( messageId )
		{
		case 68:
		{
			// Only message 68 reports true; every other id returns false.
			ret = true;
			homeInfo = (GetStudentHomeInfoBean.DataBean) args.get(220);
			paperData = (GetStudentPapersBean.StudentPapersDataBean) args.get(18);
			// Without a view the data is only cached and gets applied in getView.
			if ( itemView != null)
			itemView.updateData(homeInfo, paperData);
			break;
		}
		default:
			break;
		}
		return ret;
	}

	public void reset()
	{
		if ( itemView != null )
		{
			itemView.reset();
		}
	}

	public void start()
	{
		if (itemView != null)
		{
			itemView.startCutDown();
		}
	}

	public void stop()
	{
		if ( itemView != null )
			itemView.stopCutDown();
	}

	/**
	 * The overlay expects setCenterPoint, setCircleWarnBitmap and setContentBitmap to be called
	 * before it is drawn; onDraw uses all three.
	 */
	static class GuideView extends View
	{
		interface ItemClickListener
		{
			void onCircleRegionClick();
		}

		private Paint maskPaint;
		private Paint clearPaint;
		private Paint contentPaint;
		private Paint warnPaint;
		private Bitmap contentBitmap;
		private Bitmap circleWarnBitmap;

		private RectF  circleRect = new RectF();
		private PointF centerPoint;
		private ItemClickListener itemClickListener;

		public GuideView( Context context )
		{
			super( context );
			initPaints();
		}

		private void initPaints()
		{
			maskPaint = new Paint(  );
			maskPaint.setAntiAlias( true );
			// Black with alpha 0xB3, 179 of 255, so about 70 percent dimming.
			maskPaint.setColor( Color.parseColor( "#B3000000" ) );
			clearPaint = new Paint(  );
			clearPaint.setAntiAlias( true );
			clearPaint.setColor( Color.TRANSPARENT );
			// CLEAR erases pixels, which is how drawCircle cuts a hole in the mask.
			clearPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
			contentPaint = new Paint( );
			contentPaint.setAntiAlias( true );
			warnPaint = new Paint(  );
			warnPaint.setAntiAlias(
				true
			);
		}

		private void drawCircleWarn( Canvas canvas )
		{
			// The bitmap's top-left sits 20dp left of the oval's right edge and 20dp above its
			// top, so it straddles the top-right corner; circleRect is filled by drawCircle
			// earlier in the same onDraw.
			canvas.drawBitmap( circleWarnBitmap,
				circleRect.right - ResourcesManager.instance().dipToPx( 20.0F ),
				circleRect.top - ResourcesManager.instance().dipToPx( 20.0F ),
				warnPaint);

		}

		private void drawContent( Canvas canvas )
		{
			// Centered horizontally with integer math: a 1080px canvas and a 600px bitmap give x =
			// 240; the top sits 10dp below the oval.
			canvas.drawBitmap( contentBitmap,
				( canvas.getWidth() - contentBitmap.getWidth() ) / 2,
				circleRect.bottom + ResourcesManager.instance().dipToPx( 10.0F ),
				contentPaint );
		}

		private void drawMask( Canvas canvas )
		{
			canvas.drawRect( 0,
				0,
				canvas.getWidth(),
				canvas.getHeight(),
				maskPaint );
		}

		@Override
		protected void onDraw( Canvas canvas )
		{
			super.onDraw( canvas );

			// The mask and the clear oval are drawn into an offscreen layer so CLEAR erases only
			// the mask, not what lies beneath the view.
			int saveCount = canvas.saveLayer( 0,
				0,
				canvas.getWidth(),
				canvas.getHeight(),
				maskPaint,
				Canvas.ALL_SAVE_FLAG );

			drawMask( canvas );
			drawCircle( canvas );
			// Compositing the layer here shows the dimmed screen with a see-through oval.
			canvas.restoreToCount( saveCount );

			// Drawn after the layer is restored so these bitmaps sit on top and are not erased by
			// the clear oval.
			drawCircleWarn( canvas );
			drawContent( canvas );
		}


		@Override
		public boolean onTouchEvent( MotionEvent event )
		{
			int action = event.getActionMasked();
			float x = event.getX();
			float y = event.getY();

			switch ( action )
			{
			case MotionEvent.ACTION_DOWN:
				// Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
				return true;
			case MotionEvent.ACTION_UP:
				// The test uses the oval's bounding rectangle, so taps in its corners also count;
				// an ACTION_UP outside it falls through to the default handling below.
				if ( circleRect.contains( x, y ) )
				{
					if ( itemClickListener != null )
					{
						itemClickListener.onCircleRegionClick();
					}
					return true;
				}
			case MotionEvent.ACTION_MOVE:
			default:
				return super.onTouchEvent( event );
			}
		}

		public void setCenterPoint( PointF centerPoint )
		{
			this.centerPoint = centerPoint;
		}

		public void setCircleWarnBitmap( Bitmap circleWarnBitmap )
		{
			this.circleWarnBitmap = circleWarnBitmap;
		}

		public void setContentBitmap( Bitmap contentBitmap )
		{
			this.contentBitmap = contentBitmap;
		}

		public void setItemClickListener( ItemClickListener itemClickListener )
		{
			this.itemClickListener = itemClickListener;
		}

		private void drawCircle( Canvas canvas )
		{
			// The hole is 150dp wide and 72dp tall, centered on centerPoint; for example, if 1dp
			// is 2px and the center is (500, 400), circleRect becomes (350, 328, 650, 472).
			circleRect.set(centerPoint.x - ResourcesManager.instance().dipToPx(75.0F),
				centerPoint.y - ResourcesManager.instance().dipToPx(36.0F),
				centerPoint.x + ResourcesManager.instance().dipToPx(75.0F),
				centerPoint.y + ResourcesManager.instance().dipToPx(36.0F) );
			canvas.drawOval( circleRect, clearPaint );
		}
	}

	static class GuideBean
	{
		private PointF center;

		public PointF getCenter()
		{
			return center;
		}

		public void setCenter( PointF center )
		{
			this.center = center;
		}
	}
}
