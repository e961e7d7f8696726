/*
 * A full-screen popup with a translucent backdrop and a vertical list at the top. The list shows
 * either grade choices or teach books, depending on the adapter's viewType. Tapping a row records
 * it as selected in the adapter, which redraws every row with the check mark, then tells the
 * SelectGradeListener. Tapping the backdrop below the list dismisses the popup. Which grade codes
 * and names are listed depends on the teach-book id in the stored profile, read through
 * StorageService.
 */
package com.galvevio.student.main.screen.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.List;

public class SelectGradePopupWindow extends PopupWindow
{
    private FrameLayout rootLayout;
    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    private Context context;
    private SelectGradeListener listener;
    /**
     * Compared with the stored profile's teach-book id to choose the grade lists that include the
     * sixth grade instead of the default ones.
     */
    private static final int TEACH_BOOK_ID = 6;

    /**
     * masteryType is the code that is matched against the adapter's selection, and displayName is
     * the text shown in the row.
     */
    public class GradeModel
    {
        public String masteryType;
        public String displayName;

        public GradeModel(String masteryType, String displayName)
        {
            this.masteryType = masteryType;
            this.displayName = displayName;
        }
    }

    public SelectGradePopupWindow(Context context)
    {
        this.context = context;

        // The popup covers the full width and height. Being focusable and touchable outside, with
        // a transparent background drawable, lets it take input and close on outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // createContentView assigns rootLayout, so it must run before the click listener below is
        // attached.
        setContentView(createContentView());

        rootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rows set their own click listeners, so only touches on the backdrop outside the
                // list reach this dismiss.
                dismiss();
            }
        });
    }

    /**
     * Picks its code and name lists from the stored profile. When a profile exists and its
     * teach-book id equals TEACH_BOOK_ID, the lists that include the sixth grade are used; with no
     * profile, or any other id, the standard code and name lists are used. Then the i-th code is
     * paired with the i-th name.
     */
    public List<GradeModel> fromLists(List<String> masterType, List<String> strings)
    {
        List<GradeModel> gradeModels = new ArrayList<>();
        List<String> subjectCodes;
        List<String> gradeName;
        // getTeach_book() is read only after the profile is known to be non-null.
        if (StorageService.getsInstance().getProfile()!= null &&
                TEACH_BOOK_ID == StorageService.getsInstance().getProfile().getTeach_book().getId())
        {
            List<String> gradeCodesWithSixth = ConstDef.gradeCodesWithSixth;
            subjectCodes = gradeCodesWithSixth;
            List<String> gradeNamesWithSixth = ConstDef.gradeNamesWithSixth;
            gradeName = gradeNamesWithSixth;
        }
        else
        {
             subjectCodes = ConstDef.subjectCodes;
             gradeName = ConstDef.gradeNames;
        }

        // Stops at the shorter list; for example, six codes and five names give five models.
        for (int i = 0; i < subjectCodes.size() && i < gradeName.size(); ++i)
        {
            gradeModels.add(new GradeModel(subjectCodes.get(i),  gradeName.get(i)));
        }

        return gradeModels;
    }

    public SelectAdapter getSelectAdapter()
    {
        return adapter;
    }

    public void setSelectGradeListener(SelectGradeListener listener)
    {
        this.listener = listener;
    }

    private View createContentView()
    {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ARGB color with partial alpha, so the screen behind stays visible through the dimmed
        // area.
        rootLayout.setBackgroundColor(Color.parseColor("#4D000000"));

        recyclerView = new RecyclerView(context);
        // Wrap-content height keeps the list at the top, so the rest of the root stays exposed as
        // the dismissible backdrop.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectAdapter();
        recyclerView.setAdapter(adapter);

        rootLayout.addView(recyclerView);

        return rootLayout;
    }

    public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * These mode values are held in the adapter's own viewType field. getItemViewType is not
         * overridden, so onCreateViewHolder builds the same ItemView for both modes.
         */
        public static final int VIEW_TYPE_GRADE = 1;
        public static final int VIEW_TYPE_TEACH_BOOK = 2;
        private int viewType = VIEW_TYPE_GRADE;

        private String selectedMasteryType = null;

        /**
         * Built when the adapter is created, from the profile stored at that moment;
         * setSelectTeachBookId rebuilds it later.
         */
        private List<GradeModel> gradeModels = fromLists(ConstDef.subjectCodes, ConstDef.gradeNames);

        private List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks = new ArrayList<>();

        /**
         * Minus one is the cleared value that clear() also restores.
         */
        private long selectedTeachBookId = -1;

        public void clear()
        {
            // Both selections are dropped, but the lists and the current mode stay as they are.
            selectedMasteryType = null;
            selectedTeachBookId = -1;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            // Counts whichever list the current mode shows.
            return (viewType == VIEW_TYPE_GRADE ? gradeModels : teachBooks).size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Each bind passes the current selection, so the row itself decides whether it is
            // highlighted.
            if (viewType == VIEW_TYPE_GRADE)
            {
                ((ItemViewHolder) holder).itemLayout.updateGradeModel(gradeModels.get(position), selectedMasteryType);
            }
            else
            {
                ((ItemViewHolder) holder).itemLayout.updateTeachBook(teachBooks.get(position), selectedTeachBookId);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ItemViewHolder(new ItemView(context));
        }

        public void setSelectMasteryType(String masteryType)
        {
            this.selectedMasteryType = masteryType;
            notifyDataSetChanged();
        }

        public void setSelectTeachBookId(long teachBookId)
        {
            // Besides storing the id, this rebuilds the grade list from the stored profile.
            // getProfile() is dereferenced without a check, so a profile must be stored before a
            // teach book is selected. With teach-book id 6 the sixth-grade lists are used.
            this.selectedTeachBookId = teachBookId;
            if (6L == StorageService.getsInstance().getProfile().getTeach_book().getId())
            {
                gradeModels = fromLists(ConstDef.gradeCodesWithSixth, ConstDef.gradeNamesWithSixth);

            }
            else
            {
                gradeModels = fromLists(ConstDef.subjectCodes, ConstDef.gradeNames);
            }
                notifyDataSetChanged();
        }

        public void setType(int viewType)
        {
            // Any value other than VIEW_TYPE_GRADE makes both getItemCount and onBindViewHolder
            // use the teach-book list.
            this.viewType = viewType;
            notifyDataSetChanged();
        }

        public void update(List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks)
        {
            // A null argument leaves the current list in place. Otherwise the contents are copied
            // into the adapter's own list, which replaces the previous entries.
            if (teachBooks != null)
            {
                this.teachBooks.clear();
                this.teachBooks.addAll(teachBooks);
                notifyDataSetChanged();
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder
        {
            ItemView itemLayout;

            public ItemViewHolder(ItemView itemView)
            {
                super(itemView);
                this.itemLayout = itemView;
            }
        }
    }

    /**
     * A 48 dp row with a weighted label and a trailing check icon, followed by a divider. The row
     * keeps whichever grade model or teach book it was last bound to, so a click can report it.
     */
    class ItemView extends LinearLayout
    {

        private LinearLayout row;
        private TextView label;
        private ImageView checkIcon;
        private GradeModel gradeModel;
        private GetTeachBookBean.DataBean.TeachBookBean teachBook;

        public ItemView(Context context)
        {
            super(context);

            // initTheme styles the label and icon made by initComponent, so this order must hold.
            initComponent();
            initTheme();
            initListener();
        }

        public void initComponent()
        {
            setOrientation(VERTICAL);

            row = new LinearLayout(getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(48)));

            label = new TextView(getContext());
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.CENTER_VERTICAL;
            // Weight 1 lets the label take all the width the icon leaves, keeping the check icon
            // at the right end.
            labelParams.weight = 1;
            labelParams.leftMargin = labelParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            label.setLayoutParams(labelParams);
            label.setSingleLine();
            // Long names stay on one line and are cut off with an ellipsis at the end.
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            checkIcon = new ImageView(getContext());
            LinearLayout.LayoutParams checkIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkIconParams.gravity = Gravity.CENTER_VERTICAL;
            checkIconParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            checkIcon.setLayoutParams(checkIconParams);
            checkIcon.setVisibility(GONE);

            row.addView(label);
            row.addView(checkIcon);

            addView(row);
            addView(createDivider());
        }

        public void initListener()
        {
            setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Dispatch uses the adapter's mode at click time. The selection is updated
                    // first, which redraws all rows, and the listener is called after that.
                    if (adapter.viewType == SelectAdapter.VIEW_TYPE_GRADE)
                    {
                        adapter.setSelectMasteryType(gradeModel.masteryType);

                        if (listener != null)
                        {
                            listener.onGradeItemClick(gradeModel);
                        }
                    }
                    else if (adapter.viewType == SelectAdapter.VIEW_TYPE_TEACH_BOOK)
                    {
                        // Selecting a teach book also rebuilds the grade list through
                        // setSelectTeachBookId.
                        adapter.setSelectTeachBookId(teachBook.getId());

                        if (listener != null)
                        {
                            listener.onTeachBookItemClick(teachBook);
                        }
                    }
                }
            });
        }

        public void initTheme()
        {
            setBackgroundColor(Color.WHITE);
            label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            checkIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_choose_hook));
        }

        public void updateGradeModel(GradeModel gradeModel, String selectedMasteryType)
        {
            this.gradeModel = gradeModel;

            label.setText(gradeModel.displayName);
            // equals is called on the model's code, so a null selection simply matches no row.
            if (gradeModel.masteryType.equals(selectedMasteryType))
            {
                label.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                checkIcon.setVisibility(VISIBLE);
            }
            else
            {
                label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                checkIcon.setVisibility(GONE);
            }
        }

        public void updateTeachBook(GetTeachBookBean.DataBean.TeachBookBean teachBook, long selectedTeachBookId)
        {
            this.teachBook = teachBook;

            label.setText(teachBook.getName());
            // Highlighted only when the id equals the selected id exactly; after clear(), -1
            // matches only a teach book whose id is -1.
            if (this.teachBook.getId() ==  selectedTeachBookId)

            {
                label.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                checkIcon.setVisibility(VISIBLE);
            }
            else
            {
                label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                checkIcon.setVisibility(GONE);
            }
        }

        private View createDivider()
        {
            View divider = new View(getContext());
            // The divider height is one raw pixel, not a dp value.
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
            return divider;
        }
    }

    /**
     * Grade clicks pass the GradeModel of the tapped row, and teach-book clicks pass the tapped
     * bean. Both are called after the adapter's selection has been updated.
     */
    public interface SelectGradeListener
    {
        void onGradeItemClick(GradeModel gradeModel);
        void onTeachBookItemClick(GetTeachBookBean.DataBean.TeachBookBean dataBean);
    }
}
