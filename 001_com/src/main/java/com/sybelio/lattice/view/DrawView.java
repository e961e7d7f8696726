/*
 * Draws pen points into an off-screen bitmap the size of the display and copies that bitmap to the
 * screen on each draw. initDraw must run first, since it creates the paint, cache bitmap and cache
 * canvas used by drawBmpPoint and onDraw. drawBmpPoint repaints the page background when the page
 * changes, maps each point from page units to view pixels and draws a segment from the previous
 * point. onDraw runs drawCachedBitmap through the SafeAspectJ around advice via
 * DrawView$AjcClosure1.
 */
package com.sybelio.lattice.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalrilor.bpen.common.BijiListType;
import com.dalrilor.bpen.model.PointData;
import com.sybelio.lattice.common.Util;

import hugo.weaving.internal.SafeAspectJ;

import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DrawView extends View  {

	// join point of onDraw, handed to the SafeAspectJ around advice
	private static JoinPoint.StaticPart onDrawStaticPart;

	static {
		initStaticParts();
	}

	public float viewWidth;
	public float viewHeight;

	Bitmap pageBitmap;
	/**
	 * Page size in the same units as a point's x and y, used as the divisor when mapping points to
	 * view pixels.
	 */
	float bitmapDpiWidth;
	float bitmapDpiHeight;
	PointData lastPoint;
	
	
	float baseStrokeWidth=3.0f;
	float widthScale=0.5f;
	private Canvas cacheCanvas; // 画布
	private Bitmap cacheBitmap; // Bitmap画布
	Paint paint;
	Context context;
	/**
	 * Both start at -1 so the first point, unless it carries -1 for both, loads a page background.
	 */
	int paperType=-1;
	long pageId=-1;

	/**
	 * Each constructor only keeps the context; none calls initDraw, so the owner must call it
	 * before the first draw.
	 */
	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public DrawView(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Builds the static join point for execution of onDraw(Canvas) returning void, which onDraw
	 * joins with each call's view and canvas.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("DrawView.java", DrawView.class);
		onDrawStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDraw", "com.sybelio.lattice.view.DrawView", "android.graphics.Canvas",
						"canvas", "", "void"), 192);
	}

	/**
	 * The asset name is BijiListType.a indexed by the paper type, a hyphen, the page id and .png;
	 * null comes back if the asset cannot be opened or decoded.
	 */
	public static Bitmap getPageBitmap(Context context,String paper_type,String page_id){
		String fileNamePageBitmap=BijiListType.a[Util.getIntByStr(paper_type)]+"-"+page_id+".png";
		AssetManager assetsManager = context.getAssets();
		InputStream assetsFile = null;
		Bitmap pageBitmap=null;
		try {
			assetsFile =  assetsManager.open(fileNamePageBitmap);
			pageBitmap=BitmapFactory.decodeStream(assetsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pageBitmap;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// the body runs in drawCachedBitmap, wrapped by the SafeAspectJ around advice
		try {
			JoinPoint joinPoint = Factory.makeJP(onDrawStaticPart, this, this, canvas);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// The order view, canvas, join point must match the casts in DrawView$AjcClosure1.run.
			Object[] closureState = {this, canvas, joinPoint};
			aspect.aroundJoinPoint(new DrawView$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any throwable, checked or not, leaves onDraw unwrapped through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	static final void drawCachedBitmap(DrawView view, Canvas canvas, JoinPoint joinPoint) {
		// superOnDraw exists because this static method cannot call super.onDraw directly.
		view.superOnDraw(canvas);
		view.setLayerType(LAYER_TYPE_HARDWARE, null);
		canvas.setMatrix(null);
		view.setLayerType(LAYER_TYPE_NONE, null);
		canvas.drawBitmap(view.cacheBitmap, 0.0f, 0.0f, view.paint);
	}

	public void  initDraw(){
		// 使用ARGB_8888可以支持透明背景图
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE); // 设置类型
		paint.setStrokeWidth(1); // 线宽
		paint.setColor(Color.BLACK); // 画笔颜色
		paint.setAntiAlias(true); // 抗锯齿
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		cacheBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
				 Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas();
		// 取消锯齿
		cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				cacheCanvas.setBitmap(cacheBitmap);
			}	
	public void drawBmpPoint(PointData point,int penColor,float textSpeedTime) {
		//更新背景图
		if (paperType!=point.getPaper_type()||pageId!=point.getPage_id()) {
			paperType=point.getPaper_type();
			pageId=point.getPage_id();
			pageBitmap=getPageBitmap(getContext(),point.getPaper_type()+"", point.getPage_id()+"");
			if (pageBitmap!=null) {
				float pageBitmapSize[]=Util.getBitmapdpisize(pageBitmap);
				bitmapDpiWidth=pageBitmapSize[0];
				bitmapDpiHeight=pageBitmapSize[1];
				float pageBitmapSizeView[]=Util.getC_width(context, bitmapDpiWidth,bitmapDpiHeight);
				viewWidth=pageBitmapSizeView[0];
				viewHeight=pageBitmapSizeView[1];
				Paint paint=new Paint();
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				cacheCanvas.drawRect(new Rect(0,0,cacheCanvas.getWidth(),cacheCanvas.getHeight()), paint);
				cacheCanvas.drawBitmap(pageBitmap, new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()), new Rect(0, 0, (int)viewWidth, (int)viewHeight),this.paint);
				String dianxies_bitmap_info=" drawBmpPoint "+bitmapDpiWidth+"  "+bitmapDpiHeight+"  "+viewWidth+"  "+viewHeight+"  "+pageBitmap.getWidth()+"  "+pageBitmap.getHeight();
			}else {
				bitmapDpiWidth=BijiListType.b[Util.getIntByStr(paperType)][0];
				bitmapDpiHeight=BijiListType.b[Util.getIntByStr(paperType)][1];
				float bitmapSizeView[]=Util.getC_width(context, bitmapDpiWidth,bitmapDpiHeight);
				viewWidth=bitmapSizeView[0];
				viewHeight=bitmapSizeView[1];
				String dianxies_bitmap_info=" drawBmpPoint @@@@  "+bitmapDpiWidth+"  "+bitmapDpiHeight+"  "+viewWidth+"  "+viewHeight;
				Paint paint=new Paint();
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				cacheCanvas.drawRect(new Rect(0,0,cacheCanvas.getWidth(),cacheCanvas.getHeight()), paint);
			}
		}
		float drawScreenWidth=viewWidth;
		float drawScreenHeight=viewHeight;
		// Maps by ratio: with bitmapDpiWidth 1000, viewWidth 500 and x 200, height_dangliangbi is
		// 0.2 and the screen x is 100.
		float height_dangliangbi=point.get_x()/bitmapDpiWidth;
		float width_dangliangbi=point.get_y()/bitmapDpiHeight;
		String dangliangbi="height_dangliangbi  "+height_dangliangbi+"  "+width_dangliangbi;
		float press = baseStrokeWidth * textSpeedTime;
		paint.setColor(penColor);
		String textSpeedTime_info=" textSpeedTime @@@ ### ##"+penColor;
		paint.setStrokeWidth(press);
		// On the first point or a stroke start the segment begins and ends here, so a round-capped
		// dot is drawn.
		if (lastPoint==null||point.isStroke_start()) {
			lastPoint=point;
		}
		float height_dangliangbi1=lastPoint.get_x()/bitmapDpiWidth;
		float width_dangliangbi1=lastPoint.get_y()/bitmapDpiHeight;

		float lastpress=lastPoint.getPress();

		// Lines are drawn at this width: widthScale plus baseStrokeWidth times textSpeedTime, so a
		// factor of 1.0 gives 0.5 + 3.0 = 3.5 pixels.
		float press1 = widthScale+baseStrokeWidth * textSpeedTime;
		paint.setStrokeWidth(press1);

		lastPoint=point;


		drawline(drawScreenWidth*height_dangliangbi, drawScreenHeight*width_dangliangbi,
				drawScreenWidth*height_dangliangbi1, drawScreenHeight*width_dangliangbi1, paint);
	}
	/**
	 * Draws only into the cache; the screen shows it after the next onDraw.
	 */
	public void drawline(float x0,float y0,float x1,float y1,Paint paint){
		String drawlinexy="drawline  "+x0+"  "+y0;
		cacheCanvas.drawLine(x0, y0,x1,y1, paint);
	}

	// rethrows a checked throwable from onDraw without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so a checked throwable escapes undeclared; the return type
		// only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

	private void superOnDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
