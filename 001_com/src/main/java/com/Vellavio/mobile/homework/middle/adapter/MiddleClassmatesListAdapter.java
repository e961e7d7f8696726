/*
 * Binds each classmate to a row: the name text, an avatar image with a default placeholder, and a
 * headwear image shown only when the student has one. convert wraps its work in a closure for the
 * SafeAspectJ advice, which runs bindItem with the row's holder and item. The image views are
 * looked up again on every bind and stored in fields.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleClassmatesListAdapter extends BaseQuickAdapter<MiddleMyClassOfStudentInfo, BaseViewHolder> {
    /**
     * These hold the views of the most recently bound row; each bindItem call overwrites them.
     */
    private ImageView avatarView;
    private ImageView headwearView;

    /**
     * BaseQuickAdapter inflates rows from layoutResId; data may be null.
     */
    public MiddleClassmatesListAdapter(int layoutResId, @Nullable List<MiddleMyClassOfStudentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiddleMyClassOfStudentInfo item) {
        // the body runs through the SafeAspectJ around advice, see bindItem
        try {
            JoinPoint joinPoint = Factory.makeJP(convertPart, this, this, helper, item);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, helper, item, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassmatesListAdapter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void bindItem(final MiddleClassmatesListAdapter middleClassmatesListAdapter, BaseViewHolder holder, MiddleMyClassOfStudentInfo item, final JoinPoint jp) {
        // A null item leaves the row as it is, with no text or images set.
        if (item != null) {
            //设置姓名
            holder.setText(R.id.middle_classmate_name, item.getReal_name());
            //设置头像
            middleClassmatesListAdapter.avatarView = (ImageView) holder.getView(R.id.middle_iv_avatar);

            // mContext comes from BaseQuickAdapter; the default icon shows while the avatar URL
            // loads.
            ImageLoader.with(middleClassmatesListAdapter.mContext).url(item.getAvatar_url()).placeHolder(R.drawable.middle_user_icon_default).into(middleClassmatesListAdapter.avatarView);
            //设置头饰
            middleClassmatesListAdapter.headwearView = (ImageView) holder.getView(R.id.middle_iv_headwear);
            if (!Utils.isStringEmpty(item.getHead_wear())) {
                middleClassmatesListAdapter.headwearView.setVisibility(View.VISIBLE);
                ImageLoader.with(middleClassmatesListAdapter.mContext).url(item.getHead_wear()).into(middleClassmatesListAdapter.headwearView);
            }else{
                // INVISIBLE rather than GONE keeps the headwear's space in the layout, and hiding
                // it also clears headwear left on a reused row.
                middleClassmatesListAdapter.headwearView.setVisibility(View.INVISIBLE);
            }
        }

    }

    // rethrows the advice's throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart convertPart = null;

    static {
        MiddleClassmatesListAdapter.initPointcuts();
    }
    private static void initPointcuts() {
        Factory factory = new Factory("MiddleClassmatesListAdapter.java", MiddleClassmatesListAdapter.class);
        // Builds the single static part for convert at class load; the field's null assignment
        // runs first because it sits above the static block.
        convertPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "convert", "com.Vellavio.mobile.homework.middle.adapter.MiddleClassmatesListAdapter", "com.chad.library.adapter.base.BaseViewHolder:com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo", "helper:item", "", "void"), 38);
    }

}
