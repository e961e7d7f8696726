/*
 * Binds SelfStudyInfo.IconInfo items into grid cells, each with an AutoDownloadImgView icon and a
 * title, and sets each cell's margins from its position. The constructor fixes a column count and
 * a compact flag from the list size at creation. bindItem reads both on every bind, so a later
 * change in data size does not update them. BaseQuickAdapter calls convert for each cell, and
 * convert does not bind directly: it hands bindItem to SafeAspectJ's around advice through
 * KingKongAdapter$AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.adapter.selfstudy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo;
import com.Vellavio.mobile.homework.middle.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KingKongAdapter extends BaseQuickAdapter<SelfStudyInfo.IconInfo, BaseViewHolder> {
    /**
     * Built once in the static initializer and reused for the join point of every convert call.
     */
    private static JoinPoint.StaticPart convertJoinPointPart = null;

    private final int columnCount;

    private final boolean compact;

    static {
        initJoinPoints();
    }

    public KingKongAdapter(int layoutResId, @Nullable List<SelfStudyInfo.IconInfo> data, Context mContext) {
        super(layoutResId, data);
        // mContext is the base class field, and bindItem needs it for screen metrics and dp
        // conversion.
        this.mContext = mContext;
        // Nine or more items give 5 columns and fewer give 4, so 8 items give 4 and 12 give 5.
        // columnCount only matters in compact mode, where it marks the end of the first row.
        this.columnCount = this.mData.size() >= 9 ? 5 : 4;
        // Ten or fewer items count as compact. With 9 or 10 items the adapter is both compact and
        // 5 columns, while 11 or more turn compact off and switch bindItem to fixed widths.
        this.compact = this.mData.size() <= 10;
    }

    // Describes convert() as the join point handed to SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("KingKongAdapter.java", KingKongAdapter.class);
        convertJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "convert",
                        "com.Vellavio.mobile.homework.middle.adapter.selfstudy.KingKongAdapter",
                        "com.chad.library.adapter.base.BaseViewHolder:com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo$IconInfo",
                        "helper:item", "", "void"), 39);
    }

    // Runs bindItem through SafeAspectJ's around advice.
    @Override
    protected void convert(BaseViewHolder helper, SelfStudyInfo.IconInfo item) {
        try {
            // The join point records the adapter as both this and target, with helper and item as
            // its arguments.
            JoinPoint joinPoint = Factory.makeJP(convertJoinPointPart, this, this, helper, item);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, helper, item, joinPoint};
            // The closure carries the adapter, holder, item and join point. bindItem runs only
            // when the advice proceeds through it.
            aspect.aroundJoinPoint(new KingKongAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally, and the throw keyword only satisfies flow analysis.
            // Checked throwables from the advice leave convert unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, with the adapter passed in explicitly, so the closure can call it without an
     * instance receiver.
     */
    static final void bindItem(KingKongAdapter adapter, BaseViewHolder helper, SelfStudyInfo.IconInfo item, JoinPoint joinPoint) {
        if (!adapter.compact) {
            View rootView = helper.getView(R.id.ll_item);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Non-compact cells get a fixed width of one fifth of the screen whatever columnCount
            // is. For example, a screen 1080 px wide gives 216 px per cell.
            layoutParams.width = adapter.mContext.getResources().getDisplayMetrics().widthPixels / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int adapterPosition = helper.getAdapterPosition();
            // Odd adapter positions get a 16 dp top margin and even ones get 8 dp, so neighbouring
            // cells alternate offsets.
            if (adapterPosition % 2 != 0) {
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 16.0F);
                rootView.setLayoutParams(layoutParams);
            } else {
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 8.0F);
                rootView.setLayoutParams(layoutParams);
            }
            rootView.setLayoutParams(layoutParams);
        } else {
            // In compact mode, cells from the second row on get 16 dp and the first row gets 8 dp.
            // With 4 columns, positions 0 to 3 get 8 dp and position 4 gets 16 dp.
            if (helper.getPosition() >= adapter.columnCount) {
                View rootView = helper.getView(R.id.ll_item);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 16.0F);
                rootView.setLayoutParams(layoutParams);
            } else {
                View rootView = helper.getView(R.id.ll_item);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(adapter.mContext, 8.0F);
                rootView.setLayoutParams(layoutParams);
            }

        }

        AutoDownloadImgView itemIcon = helper.getView(R.id.middle_label_icon);
        TextView itemNameTv = helper.getView(R.id.middle_label_name);

        // A null item leaves the icon and title untouched, so a reused holder keeps whatever it
        // last showed.
        if (item != null) {
            itemIcon.setUrl(item.imgUrl, R.drawable.middle_home_default_king_kong);
            itemNameTv.setText(item.title);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // without wrapping.
        throw (T) throwable;
    }
}
