/*
 * Vertical RecyclerView that lists classes grouped by school: one title row per school, followed
 * by that school's class rows, or a single join-new-class row when there are no classes. The
 * adapter groups the incoming list by school id, and rebuildItems then flattens the groups into
 * position maps that getItemViewType and onBindViewHolder read. Taps in rows become Cargo messages
 * to the observer passed to the constructor.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.service.net.bean.GetClassesBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeClassScreenContentView extends RecyclerView {
    private ClassesAdapter classesAdapter;

    private IObserver observer;

    public MeClassScreenContentView(Context context, IObserver controller) {
        super(context);
        this.observer = controller;
        initRecyclerView();
    }

    public void reset() {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(0, 0);
        classesAdapter.clear();
    }

    public void updateClasses(List<GetClassesBean.ClassBean> classList) {
        classesAdapter.update(classList);
    }

    /**
     * A 10dp gap above each school title separates the groups, and 1px above every other row shows
     * as a thin line between classes.
     */
    private class MyItemDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (view instanceof SchoolTitleView) {
                outRect.top = ResourcesManager.instance().dipToPx(10);
            } else {
                outRect.top = 1;
            }
        }
    }

    private void initRecyclerView() {
        addItemDecoration(new MyItemDecoration());
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        // Tells RecyclerView that adapter changes never alter its own size, which matches its
        // MATCH_PARENT size in both directions.
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        classesAdapter = new ClassesAdapter();
        setAdapter(classesAdapter);
    }

    public class ClassesAdapter extends Adapter {
        private static final int VIEW_TYPE_NONE = 0;
        private static final int VIEW_TYPE_JOIN_NEW_CLASS = 1;
        private static final int VIEW_TYPE_CLASS = 2;
        private static final int VIEW_TYPE_SCHOOL_TITLE = 3;

        /**
         * rebuildItems keeps this in step with the maps; it is 1 when there are no classes, to
         * hold the join row.
         */
        private int itemCount = 0;

        /**
         * LinkedHashMap keeps schools in the order they first appear in the input list, and the
         * screen shows them in that order.
         */
        private Map<String, List<GetClassesBean.ClassBean>> classesBySchoolId = new LinkedHashMap<>();

        /**
         * Both maps are keyed by adapter position; a title position is never also a class
         * position.
         */
        private Map<Integer, String> schoolNameByPosition = new LinkedHashMap<>();
        private Map<Integer, GetClassesBean.ClassBean> classByPosition = new LinkedHashMap<>();

        public void clear() {
            classesBySchoolId.clear();
            rebuildItems();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The empty case is checked first, so the one row at position 0 is then the join row.
            if (classesBySchoolId.size() == 0) {
                return VIEW_TYPE_JOIN_NEW_CLASS;
            }

            if (schoolNameByPosition.get(position) != null) {
                return VIEW_TYPE_SCHOOL_TITLE;
            }

            return VIEW_TYPE_CLASS;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The join holder needs no binding, so it matches neither branch.
            if (holder instanceof ClassViewHolder) {
                GetClassesBean.ClassBean classBean = classByPosition.get(position);
                ((ClassViewHolder) holder).classView.update(classBean);
            } else if (holder instanceof SchoolTitleViewHolder) {
                String schoolName = schoolNameByPosition.get(position);
                ((SchoolTitleViewHolder) holder).update(schoolName);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // VIEW_TYPE_NONE is never returned by getItemViewType, so only the three listed types
            // reach here.
            ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_JOIN_NEW_CLASS:
                    JoinNewClassView joinNewClassView = new JoinNewClassView(getContext());
                    joinNewClassView.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    ));
                    holder = new JoinNewClassViewHolder(joinNewClassView);
                    break;
                case VIEW_TYPE_CLASS:
                    holder = new ClassViewHolder(new MeClassItemView(getContext()));
                    break;
                case VIEW_TYPE_SCHOOL_TITLE:
                    holder = new SchoolTitleViewHolder(new SchoolTitleView(getContext()));
                    break;
            }
            return holder;
        }

        /**
         * Classes with the same school id join one group even when they are not next to each other
         * in the input; a null list counts as empty.
         */
        public void update(List<GetClassesBean.ClassBean> classList) {
            classesBySchoolId.clear();
            if (classList != null) {
                for (GetClassesBean.ClassBean classBean : classList) {
                    List<GetClassesBean.ClassBean> classes = classesBySchoolId.get(classBean.getSchoolId());
                    if (classes == null) {
                        classes = new ArrayList<GetClassesBean.ClassBean>();
                        classesBySchoolId.put(classBean.getSchoolId(), classes);
                    }
                    classes.add(classBean);
                }
            }
            rebuildItems();
            notifyDataSetChanged();
        }

        /**
         * Walks the groups in order and gives each school one title position, then consecutive
         * positions to its classes. Example: a(s1), b(s2), c(s1) group as s1:[a,c] and s2:[b],
         * giving 0 title s1, 1 a, 2 c, 3 title s2, 4 b, so itemCount is 5.
         */
        private void rebuildItems() {
            schoolNameByPosition.clear();
            classByPosition.clear();
            if (classesBySchoolId.size() == 0) {
                itemCount = 1;
                return;
            }
            int position = 0;
            for (Map.Entry<String, List<GetClassesBean.ClassBean>> entry : classesBySchoolId.entrySet()) {
                // each school takes one title row, followed by its classes
                int nextPosition = position + 1;
                List<GetClassesBean.ClassBean> classes = entry.getValue();
                String schoolName;
                // update creates a group list only when adding a class to it, so lists built there
                // are never empty; the else branch would give a blank title.
                if (classes != null && classes.size() > 0) {
                    // The school name comes from the first class in the group.
                    schoolName = classes.get(0).getSchoolName();
                    for (GetClassesBean.ClassBean classBean : classes) {
                        classByPosition.put(nextPosition, classBean);
                        nextPosition++;
                    }
                } else {
                    schoolName = "";
                }
                schoolNameByPosition.put(position, schoolName);
                position = nextPosition;
            }
            itemCount = position;
        }

        class ClassViewHolder extends ViewHolder {

            MeClassItemView classView;

            ClassViewHolder(MeClassItemView view) {
                super(view);
                this.classView = view;
                view.setOnOperaListener(new MeClassItemView.OnOperaListener() {
                    @Override
                    public void onSeeStudentsClick(GetClassesBean.ClassBean classBean) {
                        // The Cargo is taken from obtain and released right after handleMessage
                        // returns.
                        Cargo arg = Cargo.obtain();
                        arg.put(52, classBean);
                        observer.handleMessage(158, arg, null);
                        arg.release();
                    }
                });
            }
        }

        class SchoolTitleViewHolder extends ViewHolder {
            private SchoolTitleView titleView;

            public SchoolTitleViewHolder(SchoolTitleView itemView) {
                super(itemView);
                this.titleView = itemView;

            }

            public void update(String schoolName) {
                if (titleView != null) {
                    titleView.update(schoolName);
                }
            }
        }

        class JoinNewClassViewHolder extends ViewHolder {
            JoinNewClassView joinView;

            public JoinNewClassViewHolder(com.galvevio.student.main.screen.group.JoinNewClassView itemView) {
                super(itemView);
                this.joinView = itemView;
                itemView.setItemClickListener(new JoinNewClassView.ItemClickListener() {
                    @Override
                    public void onJoinNewClass(String courseType) {
                        // The course type chosen in the join view is forwarded under key 8.
                        Cargo arg = Cargo.obtain();
                        arg.put(8, courseType);
                        observer.handleMessage(104, arg, null);
                        arg.release();
                    }
                });
            }
        }
    }
}
