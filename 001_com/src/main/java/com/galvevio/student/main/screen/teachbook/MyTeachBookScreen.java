/*
 * Shows a vertical list of teaching books, highlights the selected one with a check icon, and asks
 * for confirmation before requesting a change. Data arrives through receiveCommand: command 151
 * supplies the book list under key 52, and commands 149 and 152 supply the selected id under key
 * 53. ContentView passes both on to TeachBooksAdapter. Tapping a row other than the selected one
 * opens a single shared SelectConfirmDialog, and confirming sends message 133 with that book's id
 * to the observer. The highlight does not move on tap; it changes only when setSelectTeachBookId
 * is called again through receiveCommand, and onDestroy2 clears the list and the selection.
 */
package com.galvevio.student.main.screen.teachbook;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.dialog.ConfirmDialog;
import com.galvevio.student.service.net.bean.GetTeachBookBean;

import java.util.ArrayList;
import java.util.List;

public class MyTeachBookScreen extends Screen
{
    private ContentView contentView;

    public MyTeachBookScreen(Context context, IObserver observer)
    {
        super(context, observer);
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("我的教材");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar()
    {
        // Null here means this screen supplies no bottom bar.
        return null;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("user_screen", "select_book");
    }

    @Override
    protected ViewGroup createContentView()
    {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer input, IContainer output)
    {
        // Starts true and is cleared only by the default branch, so every listed command reports
        // as handled even when its payload is null.
        boolean isHandled = true;
        switch (commandId)
        {
            case 149:
                // Commands 149 and 152 both read the selected id from key 53 and apply it the same
                // way.
                Long selectId149 = (Long) input.get(53);
                contentView.setSelectTeachBookId(selectId149);
                break;
            case 151:
                // ContentView.update ignores a null DataBean, which leaves the current list in
                // place.
                GetTeachBookBean.DataBean teachBookData = (GetTeachBookBean.DataBean) input.get(52);
                contentView.update(teachBookData);
                break;
            case 152:
                long selectId152 = (Long) input.get(53);
                contentView.setSelectTeachBookId(selectId152);
                break;
            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }

    @Override
    protected void onDestroy2()
    {
        super.onDestroy2();
        // Scrolls back to the top and drops both the book list and the selected id, so nothing
        // from this session remains in the adapter.
        contentView.reset();
    }

    /**
     * Callback for the confirm dialog's yes button; ItemView installs a fresh one on each
     * qualifying click.
     */
    interface OnConfirmListener
    {
        void onConfirm();
    }

    class ContentView extends FrameLayout
    {
        private RecyclerView recyclerView;
        private TeachBooksAdapter adapter;
        /**
         * All rows share this one dialog, and each click replaces its listener, so confirming
         * always acts on the row clicked last.
         */
        private SelectConfirmDialog confirmDialog;

        public ContentView(Context context)
        {
            super(context);
            initViews();
        }

        public void reset()
        {
            recyclerView.scrollToPosition(0);
            adapter.clear();
        }

        public void setSelectTeachBookId(Long id)
        {
            adapter.setSelectTeachBookId(id);
        }

        public void update(GetTeachBookBean.DataBean dataBean)
        {
            if (dataBean != null)
            {
                adapter.update(dataBean.getTeach_book());
            }
        }

        private void initViews()
        {
            confirmDialog = new SelectConfirmDialog(getContext());

            recyclerView = new RecyclerView(getContext());
            // With a WRAP_CONTENT height the list takes only as much vertical space as its rows
            // need inside the frame.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new ItemDecoration());
            adapter = new TeachBooksAdapter();
            recyclerView.setAdapter(adapter);

            addView(recyclerView);
        }

        class TeachBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        {
            /**
             * The adapter owns this list: update copies the given books into it rather than
             * keeping the caller's list.
             */
            private List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks = new ArrayList<>();
            /**
             * Null means no book is selected, so no row shows the check icon.
             */
            private Long selectedId;

            public void clear()
            {
                selectedId = null;
                teachBooks.clear();
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount()
            {
                return teachBooks.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
            {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Each bind passes the adapter's current selectedId, which is how a selection
                // change reaches every visible row after notifyDataSetChanged.
                viewHolder.bookItemView.update(teachBooks.get(position), selectedId);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new ItemViewHolder(new ItemView(getContext()));
            }

            public void setSelectTeachBookId(Long selectedId)
            {
                this.selectedId = selectedId;
                notifyDataSetChanged();
            }

            /**
             * A null list is ignored, while an empty list clears all rows.
             */
            public void update(List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks)
            {
                if (teachBooks != null)
                {
                    this.teachBooks.clear();
                    this.teachBooks.addAll(teachBooks);
                    notifyDataSetChanged();
                }
            }

            class ItemViewHolder extends RecyclerView.ViewHolder
            {
                ItemView bookItemView;

                public ItemViewHolder(ItemView itemView)
                {
                    super(itemView);
                    bookItemView = itemView;
                }
            }
        }

        class ItemView extends LinearLayout
        {
            private TextView titleView;
            private ImageView checkIcon;
            /**
             * Holds the book and selection from the last bind, so the click listener can compare
             * them without asking the adapter.
             */
            private GetTeachBookBean.DataBean.TeachBookBean teachBook;
            private Long selectedId;

            public ItemView(Context context)
            {
                super(context);
                initViews();
                initStyle();
                bindClickListener();
            }

            private void initStyle()
            {
                setBackgroundColor(Color.WHITE);
                checkIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_choose_hook));
            }

            public void update(GetTeachBookBean.DataBean.TeachBookBean teachBook, Long selectedId)
            {
                this.teachBook = teachBook;
                this.selectedId = selectedId;
                titleView.setText(teachBook.getName());
                // The row is highlighted only when selectedId is non-null and equals the book's
                // id; a null selectedId shows every row unselected.
                if (selectedId != null && selectedId.equals(teachBook.getId()))
                {
                    titleView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    checkIcon.setVisibility(VISIBLE);
                }
                else
                {
                    titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    // Using GONE rather than INVISIBLE lets the weighted title take back the
                    // icon's width.
                    checkIcon.setVisibility(GONE);
                }
            }

            private void initViews()
            {
                // Each row is a fixed 60dp tall.
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(60)));
                titleView = new TextView(getContext());
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 makes the title fill the width left beside the check icon, and
                // single-line end ellipsizing keeps long names on one line.
                layoutParams1.weight = 1;
                layoutParams1.gravity = Gravity.CENTER_VERTICAL;
                layoutParams1.leftMargin = layoutParams1.rightMargin = ResourcesManager.instance().dipToPx(15);
                titleView.setLayoutParams(layoutParams1);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                checkIcon = new ImageView(getContext());
                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.rightMargin = ResourcesManager.instance().dipToPx(15);
                checkIcon.setLayoutParams(layoutParams2);

                addView(titleView);
                addView(checkIcon);
            }

            private void bindClickListener()
            {
                this.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Tapping the already selected book does nothing; any other book, or any
                        // book when none is selected, opens the confirmation.
                        if (selectedId == null || !teachBook.getId().equals(selectedId))
                        {
                            confirmDialog.setOnConfirmListener(new OnConfirmListener()
                            {
                                @Override
                                public void onConfirm()
                                {
                                    // The id goes out under key 53, the same key receiveCommand
                                    // reads the selected id from, and the Cargo is released once
                                    // handleMessage returns.
                                    Cargo cargo = Cargo.obtain();
                                    cargo.put(53, teachBook.getId());
                                    observer.handleMessage(133, cargo, null);
                                    cargo.release();
                                }
                            });
                            confirmDialog.show();
                        }
                    }
                });
            }
        }

        class ItemDecoration extends RecyclerView.ItemDecoration
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                // Only the first row gets a 12dp gap above it, and every row gets a 1px gap below
                // it to separate the rows.
                if (parent.getChildAdapterPosition(view) == 0)
                {
                    outRect.top = ResourcesManager.instance().dipToPx(12);
                }
                outRect.bottom = 1;
            }
        }

        class SelectConfirmDialog extends ConfirmDialog
        {
            private OnConfirmListener confirmListener;

            public SelectConfirmDialog(Context context)
            {
                super(context);
                setMessage("修改教材会重新计算能力模型，是否确定修改？");
                setYesButtonText("确定");
                setNoButtonText("取消");
            }

            @Override
            protected void notifyNoClicked()
            {
                // Both buttons dismiss the dialog after the base class has handled the click.
                super.notifyNoClicked();
                this.dismiss();
            }

            @Override
            protected void notifyYesClicked()
            {
                super.notifyYesClicked();
                // The listener runs before the dialog closes; with no listener set, the dialog
                // simply closes.
                if (confirmListener != null)
                {
                    confirmListener.onConfirm();
                }
                this.dismiss();
            }

            public void setOnConfirmListener(OnConfirmListener listener)
            {
                this.confirmListener = listener;
            }
        }
    }
}
