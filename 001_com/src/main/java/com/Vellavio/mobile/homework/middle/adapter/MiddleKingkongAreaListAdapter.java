/*
 * Fills a grid of icon-and-name buttons, loading each image by URL and setting cell width and top
 * margin from the item count. The constructor fixes spanCount and isFewItems from the initial data
 * size, and both stay fixed afterwards because they are final. convert does not bind directly. It
 * builds an AspectJ join point from the static part prepared in the static initializer, packs the
 * adapter, holder, item and join point into a closure, and hands it to SafeAspectJ's around
 * advice, which runs bindItem through that closure.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo;
import com.Vellavio.mobile.homework.middle.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleKingkongAreaListAdapter extends BaseQuickAdapter<MiddleLearnHeaderInfo.DiamondButtonsBean, BaseViewHolder> {

    private static JoinPoint.StaticPart convertStaticPart = null;
    private final boolean isFewItems;   //是否是不多于10个的item
    private final int spanCount;

    static {
        initJoinPoints();
    }

    public MiddleKingkongAreaListAdapter(int layoutResId, @Nullable List<MiddleLearnHeaderInfo.DiamondButtonsBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        // Reads mData, so it must follow super(). For example, 8 items give spanCount 4 and
        // isFewItems true, 9 or 10 give 5 and true, and 12 give 5 and false.
        spanCount = mData.size() >= 9 ? 5 : 4;
        isFewItems = mData.size() <= 10;
    }

    //构造 convert 的 AspectJ 连接点静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleKingkongAreaListAdapter.java", MiddleKingkongAreaListAdapter.class);
        convertStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "convert",
                        "com.Vellavio.mobile.homework.middle.adapter.MiddleKingkongAreaListAdapter",
                        "com.chad.library.adapter.base.BaseViewHolder:com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo$DiamondButtonsBean",
                        "helper:item", "", "void"), 46);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MiddleLearnHeaderInfo.DiamondButtonsBean item) {
        //经 SafeAspectJ 切面包裹后执行 bindItem
        try {
            // The join point carries this as both the this and target objects, plus the two
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(convertStaticPart, this, this, viewHolder, item);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, viewHolder, item, joinPoint};
            aspect.aroundJoinPoint(new MiddleKingkongAreaListAdapterClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the advice throws, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    static final void bindItem(MiddleKingkongAreaListAdapter adapter, BaseViewHolder viewHolder,
            MiddleLearnHeaderInfo.DiamondButtonsBean item, JoinPoint joinPoint) {
        //处理金刚区
        if (!adapter.isFewItems) {  //多余10个时
            View ll_item = viewHolder.getView(R.id.ll_item);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ll_item.getLayoutParams();
            layoutParams.width = adapter.mContext.getResources().getDisplayMetrics().widthPixels/5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //第二排，topMagin = 16
            if (viewHolder.getAdapterPosition() % 2 != 0) {
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 16.0F);
                ll_item.setLayoutParams(layoutParams);
            } else {
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 8.0F);
                ll_item.setLayoutParams(layoutParams);
            }
            ll_item.setLayoutParams(layoutParams);
        } else {
            //第二行 topMargin = 16
            if (viewHolder.getPosition() >= adapter.spanCount) {
                View ll_item = viewHolder.getView(R.id.ll_item);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ll_item.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 16.0F);
                ll_item.setLayoutParams(layoutParams);
            } else {
                View ll_item = viewHolder.getView(R.id.ll_item);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ll_item.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 8.0F);
                ll_item.setLayoutParams(layoutParams);
            }
        }

        AutoDownloadImgView icon = viewHolder.getView(R.id.middle_label_icon);
        TextView name = viewHolder.getView(R.id.middle_label_name);
        // A null item keeps the margins set above but leaves the icon and name the recycled holder
        // last showed.
        if (item != null) {
            //金刚区image
            ImageLoader.with(adapter.mContext).url(item.getImg_url()).into(icon);
            //金刚区name
            name.setText(item.getName());

        }

    }

    /**
     * Casting to the unchecked type parameter lets a checked Throwable escape without a throws
     * clause. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
