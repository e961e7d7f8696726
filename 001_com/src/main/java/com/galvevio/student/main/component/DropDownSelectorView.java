/*
 * A full-screen masked overlay that lists items in a RecyclerView, grows the list open with a
 * height animation and reports show, dismiss and selection through a SelectorListener. Callers
 * pass a TypeAdapter for row text and initial check state, then call setItems, setSelectorListener
 * and show. The view never attaches or detaches itself: show and dismiss only notify the listener.
 * Tapping the mask, touching the idle list outside a row, or pressing back all route to dismiss.
 * The inner adapter reads items, selectedItem and selectorListener from the enclosing instance, so
 * all three are shared state.
 */
package com.galvevio.student.main.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.recyclerview.DividerDrawable;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.List;

public class DropDownSelectorView<T> extends FrameLayout {

    private static final float DEFAULT_SPACING = 4f;

    private List<T> items;
    private RecyclerView recyclerView;
    private DropDownAdapter adapter;
    private TypeAdapter<T> typeAdapter;
    private SelectorListener<T> selectorListener;

    /**
     * Null until the user taps a row; once set it replaces TypeAdapter.isSelected for drawing
     * check marks and is compared by reference.
     */
    private T selectedItem;

    /**
     * typeAdapter must not be null, or binding the first row throws IllegalArgumentException.
     */
    public DropDownSelectorView(final Context context, TypeAdapter<T> typeAdapter) {
        super(context);
        this.typeAdapter = typeAdapter;
        // The adapter has to exist before createRecyclerView, which attaches it to the list.
        this.adapter = new DropDownAdapter();
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.mask_background));
        addView(createRecyclerView());

        // Only touches that no child consumes reach this listener, so this is the
        // tap-outside-the-list path.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Without focus the key listener never receives the back key.
        setFocusableInTouchMode(true);
        requestFocus();

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP dismisses once per back press instead of once for down
                // and once for up; returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With no listener set this does nothing.
     */
    public void dismiss() {
        if (selectorListener != null) {
            selectorListener.onDismiss(this);
        }
    }

    /**
     * Stores the caller's list itself and rebinds every row; selectedItem is kept, so if it is not
     * in the new list by reference no row is checked.
     */
    public void setItems(List<T> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setSelectorListener(SelectorListener<T> selectorListener) {
        this.selectorListener = selectorListener;
    }

    /**
     * A listener must be set first: without one, neither onShow nor the opening animation runs.
     */
    public void show() {
        if (selectorListener != null) {
            selectorListener.onShow(this);
            // Once the list is measured, expand its height from 0 to the measured height
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on the first pre-draw so the animation starts once per show call.
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    final FrameLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();

                    ValueAnimator valueAnimator = new ValueAnimator();
                    // At pre-draw the list is laid out with WRAP_CONTENT, so this is its full
                    // height, e.g. 5 rows of 48dp plus dividers.
                    valueAnimator.setIntValues(0, recyclerView.getHeight());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame pins the height, clipping the rows below it; halfway
                            // through a 240px list the height is 120px.
                            layoutParams.height = (int) animation.getAnimatedValue();
                            recyclerView.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Returning to WRAP_CONTENT lets the list resize later when setItems
                            // changes the row count.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            recyclerView.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.start();
                    // Returning false cancels this draw pass, so the list is not shown at full
                    // height for one frame before the animation starts from 0.
                    return false;
                }
            });

        }
    }

    private View createRecyclerView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        DividerDrawable drawable = new DividerDrawable(0xFFE9E9E9, ResourcesManager.instance().dipToPx(0.5f));
        dividerItemDecoration.setDividerDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // While the list is being dragged, its own touch handling scrolls it.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }
                // While idle, a touch that reaches the list itself rather than a row dismisses.
                // Posting defers dismiss until touch dispatch ends; both the down and up events
                // post, so onDismiss may run more than once per gesture.
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                return true;
            }
        });
        return recyclerView;
    }

    /**
     * onShow and onDismiss are the only way the overlay appears or goes away; onSelected receives
     * the tapped item and does not dismiss by itself.
     */
    public interface SelectorListener<T> {

        void onShow(DropDownSelectorView<T> selectorView);

        void onDismiss(DropDownSelectorView<T> selectorView);

        void onSelected(T item);
    }

    /**
     * obtainText supplies the row label; isSelected decides the check mark only until the user has
     * tapped a row.
     */
    public interface TypeAdapter<T> {
        String obtainText(T t);

        boolean isSelected(T t);
    }

    private interface OnViewHolderClickListener {
        void onViewHolderClicked(DropDownViewHolder viewHolder, View view);
    }

    /**
     * Each row is a white horizontal LinearLayout 48dp high with a weighted label and a fixed-size
     * check icon at the right.
     */
    private static class DropDownViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private TextView textView;
        private ImageView checkIcon;

        private DropDownViewHolder(LinearLayout container) {
            super(container);
            this.container = container;
            container.addView(createTextView());
            container.addView(createCheckIcon());
        }

        private View createCheckIcon() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(21.5f),
                    ResourcesManager.instance().dipToPx(15f));
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ResourcesManager.instance().dipToPx(20f);
            checkIcon = new ImageView(container.getContext());
            checkIcon.setLayoutParams(params);
            checkIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_choose_hook));
            return checkIcon;
        }

        private View createTextView() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 gives the label all width left after the icon, so long text ellipsizes
            // before reaching it.
            params.weight = 1;
            params.leftMargin = ResourcesManager.instance().dipToPx(20f);
            params.gravity = Gravity.CENTER_VERTICAL;
            textView = new TextView(container.getContext());
            textView.setLayoutParams(params);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(14f);
            textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            return textView;
        }

        public static DropDownViewHolder create(ViewGroup group) {
            LinearLayout container = new LinearLayout(group.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(48f)));
            container.setBackgroundColor(Color.WHITE);
            return new DropDownViewHolder(container);
        }

        public void setChecked(boolean checked) {
            if (checked) {
                checkIcon.setVisibility(VISIBLE);
                textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_highlight));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the label width is the
                // same in checked and unchecked rows.
                checkIcon.setVisibility(INVISIBLE);
                textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            }
        }

        /**
         * The listener sits on the container, so a tap anywhere in the row counts.
         */
        public void setOnClickListener(final OnViewHolderClickListener listener) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onViewHolderClicked(DropDownViewHolder.this, view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        public void setText(String text) {
            textView.setText(text);
        }
    }

    /**
     * A non-static inner class so it can read the outer items, selectedItem and selectorListener.
     */
    class DropDownAdapter extends RecyclerView.Adapter<DropDownViewHolder> implements OnViewHolderClickListener {

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onViewHolderClicked(DropDownViewHolder viewHolder, View view) {
            // With no listener, taps change nothing, not even the check mark.
            if (selectorListener != null) {
                int position = viewHolder.getAdapterPosition();
                selectedItem = items.get(position);
                selectorListener.onSelected(items.get(position));
                // A full rebind moves the check mark from the previously checked row to the tapped
                // one.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(DropDownViewHolder viewHolder, int position) {
            if (typeAdapter != null) {
                T item = items.get(position);
                viewHolder.setText(typeAdapter.obtainText(item));
                // Set on every bind because recycled holders are reused for other positions; the
                // click resolves the item from the holder's current position.
                viewHolder.setOnClickListener(this);
                // Before any tap the TypeAdapter decides; afterwards only the exact tapped object
                // is checked, so an equal but distinct object is not.
                if (selectedItem == null) {
                    viewHolder.setChecked(typeAdapter.isSelected(item));
                } else {
                    viewHolder.setChecked(item == selectedItem);
                }
            } else {
                throw new IllegalArgumentException("TypeAdapter could not be null!");
            }
        }

        @Override
        public DropDownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DropDownViewHolder.create(parent);
        }
    }
}
