/*
 * Shows a list of ImageImp pages as selectable preview thumbnails in a RecyclerView and passes
 * taps on them to an ItemClickListener. onCreateViewHolder, onBindViewHolder and
 * setCurrentSelectPosition each build a JoinPoint from a static part made in the static block and
 * pack their arguments into a closure. The SafeAspectJ around advice then calls the matching
 * static body: inflateViewHolder, fillViewHolder or applySelectPosition. Binding reads selectList
 * and selectPosition and attaches a new click listener to each row. The caller must set the list;
 * until then the adapter reports zero items.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.Vellavio.mobile.homework.middle.view.MiddlePreviewImageView;
import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 预览适配器
 *
 */

public class PicturePreviewForMathAdapter extends RecyclerView.Adapter<PicturePreviewForMathAdapter.PreviewViewHolder>{

    private Context context;

    /**
     * The list is held by reference as passed to setSelectList, and it is read on each count and
     * bind.
     */
    private List<ImageImp> selectList;

    /**
     * Defaults to 0, so the first row shows as selected until setCurrentSelectPosition is called.
     */
    private int selectPosition;

    /**
     * Package-private so that the row click listener can read it when a click happens.
     */
    ItemClickListener itemClickListener;

    public PicturePreviewForMathAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return selectList != null ? selectList.size() : 0;
    }

    /**
     * The position is boxed for both the JoinPoint and the closure state. The assignment itself
     * happens in applySelectPosition when the advice proceeds.
     */
    public void setCurrentSelectPosition(int position){
        try {
            JoinPoint jp = Factory.makeJP(setSelectPositionJp, this, this, Conversions.intObject(position));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(position), jp};
            aspect.aroundJoinPoint(new PicturePreviewForMathAdapter$ApplySelectPositionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave this method unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the field is stored; nothing is notified here, so rows show the new selection when they
     * are next bound.
     */
    static final void applySelectPosition(PicturePreviewForMathAdapter adapter, int position, JoinPoint jp){
        adapter.selectPosition = position;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The adapter is not notified here; the caller decides when rows rebind.
     */
    public void setSelectList(List<ImageImp> selectList) {
        this.selectList = selectList;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        try {
            // The state order must match the casts in FillViewHolderClosure.run.
            JoinPoint jp = Factory.makeJP(bindViewHolderJp, this, this, holder, Conversions.intObject(position));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, holder, Conversions.intObject(position), jp};
            aspect.aroundJoinPoint(new PicturePreviewForMathAdapter$FillViewHolderClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static final void fillViewHolder(PicturePreviewForMathAdapter adapter, PreviewViewHolder holder, int position, JoinPoint jp){

        try {
            // A null list or an out-of-range position throws here, before the holder is touched.
            ImageImp mImageBean = adapter.selectList.get(position);
            MiddlePreviewImageView mMiddlePreviewImageView = holder.imageView;
            mMiddlePreviewImageView.setImage(mImageBean.imageName);
            String text = "";
            // A seven-character value carries the label in its last two characters
            if(mImageBean.thumbnailPath != null && mImageBean.thumbnailPath.length() == 7){
                // For "xxxxx07" this takes "07", which the check below trims to "7"; "xxxxx12"
                // stays "12".
                text = mImageBean.thumbnailPath.substring(5,7);
                if(text.startsWith("0")){
                    text = String.valueOf(text.charAt(1));
                }
            }
            // The label stays empty unless the value is exactly seven characters long.
            mMiddlePreviewImageView.setImageState(mImageBean.sourceType,text);
            // Only the row whose position equals selectPosition is drawn as selected.
            mMiddlePreviewImageView.setSelectState(adapter.selectPosition == position);
            // A new listener is made on each bind, so it reports the position from this bind.
            holder.imageView.setOnClickListener(new PicturePreviewForMathAdapter$1(adapter, position));

        } catch (Exception e) {
            // Only the message is printed, with no newline or stack trace, and binding continues
            // quietly.
            System.out.print(e.getMessage());
        }
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            JoinPoint jp = Factory.makeJP(createViewHolderJp, this, this, parent, Conversions.intObject(viewType));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, parent, Conversions.intObject(viewType), jp};
            // The advice result is cast back to a holder; InflateViewHolderClosure returns the
            // value of inflateViewHolder.
            return (PreviewViewHolder) aspect.aroundJoinPoint(new PicturePreviewForMathAdapter$InflateViewHolderClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final PreviewViewHolder inflateViewHolder(PicturePreviewForMathAdapter adapter, ViewGroup parent, int viewType, JoinPoint jp){
        // The parent is passed so the layout params resolve against it, while attachToRoot is
        // false because RecyclerView attaches item views itself.
        View contentView = LayoutInflater.from(adapter.context).inflate(R.layout.item_rw_preview_for_math_layout, parent, false);
        PreviewViewHolder viewHolder = new PreviewViewHolder(contentView);
        return viewHolder;
    }

    // Rethrows any throwable from the aspect without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public MiddlePreviewImageView imageView;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            // If this id is absent from the item layout, imageView is null and fillViewHolder's
            // error is caught and printed.
            imageView = itemView.findViewById(R.id.middle_previewPic_rw);
        }
    }



    /**
     * Together with the next two fields, these static parts describe the three wrapped public
     * methods. Each wrapper pairs one of them with its live arguments in Factory.makeJP.
     */
    private static JoinPoint.StaticPart createViewHolderJp = null;

    private static JoinPoint.StaticPart bindViewHolderJp = null;

    private static JoinPoint.StaticPart setSelectPositionJp = null;

    private static void initJoinPoints(){
        // The static parts are recorded against PicturePreviewForMathAdapter.java, and each one is
        // keyed by the method name, declaring type, parameter types and names, and return type.
        Factory factory= new Factory("PicturePreviewForMathAdapter.java",PicturePreviewForMathAdapter.class);
        createViewHolderJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateViewHolder", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter", "android.view.ViewGroup:int", "parent:viewType", "", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter$PreviewViewHolder"), 37);
        bindViewHolderJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter$PreviewViewHolder:int", "holder:position", "", "void"), 44);
        setSelectPositionJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCurrentSelectPosition", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter", "int", "position", "", "void"), 79);
    }

    static {
        // This runs once when the class loads, before any wrapper can read the static parts.
        initJoinPoints();
    }
}
