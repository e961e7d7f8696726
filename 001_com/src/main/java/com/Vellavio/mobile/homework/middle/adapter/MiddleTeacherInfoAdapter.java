/*
 * Feeds a list view with a class's teachers, showing each name, the subject in parentheses and an
 * avatar loaded from a URL. setTeacherList appends one extra entry to the list it is given, and
 * getView draws that last position as an add button whose avatar click reaches the adapter's
 * onClick. onClick goes through SafeAspectJ's around advice with AjcClosure1, which calls
 * openChangeClass to start MiddleChangeClassActivity, then reports the click through
 * SensorsDataAutoTrackHelper. The static initializer builds the click join point description
 * before any click.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfTeacherInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleTeacherInfoAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static description of the onClick join point, set once by initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private Context context = null;
    /**
     * Starts empty, without the extra entry, so the add row only appears after setTeacherList.
     */
    private List<MiddleMyClassOfTeacherInfo> teacherList = new ArrayList<MiddleMyClassOfTeacherInfo>();

    static {
        initJoinPoints();
    }

    public MiddleTeacherInfoAdapter(Context context) {
        this.context = context;
    }

    // Join point description for the click handler that runs through SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTeacherInfoAdapter.java", MiddleTeacherInfoAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.adapter.MiddleTeacherInfoAdapter", "android.view.View", "v", "",
                "void"), 113);
    }

    @Override
    public int getCount() {
        // Null counts as 0 rows; the count includes the entry setTeacherList appended.
        return teacherList == null ? 0 : teacherList.size();
    }

    @Override
    public MiddleMyClassOfTeacherInfo getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return teacherList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no teachers the recycled view comes back untouched.
        if (getTeacherList() == null || getTeacherList().size() == 0) {
            return convertView;
        }
        ClassInfoHolder holder = null;
        if (convertView == null) {
            holder = new ClassInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_teacher_info_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.middle_teacher_name);
            holder.subjectView = (TextView) convertView.findViewById(R.id.middle_teacher_sub);
            holder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.middle_teacher_head_image);
            convertView.setTag(holder);
        } else {
            holder = (ClassInfoHolder) convertView.getTag();
        }
        MiddleMyClassOfTeacherInfo info = getTeacherList().get(position);
        if (info == null) {
            return convertView;
        }
        String name = info.getTeacher_name();
        String subject = info.getSubject();
        holder.nameView.setText(Utils.isStringEmpty(name) ? "" : name);
        // A subject such as Math shows as (Math); an empty or missing one shows nothing, without
        // parentheses.
        subject = Utils.isStringEmpty(subject) ? "" : ("(" + subject + ")");
        holder.subjectView.setText(subject);
        // The last position is the appended entry: 3 teachers passed in give 4 rows, rows 0 to 2
        // show avatars and row 3 shows the add selector. Both branches set the listener and both
        // text colors, since a recycled row may have been the other kind.
        if (position == teacherList.size() - 1) {
            holder.avatarView.setImageResource(R.drawable.middle_add_teacher_selector);
            holder.avatarView.setOnClickListener(this);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.middle_class_title_text_color));
            holder.subjectView.setTextColor(context.getResources().getColor(R.color.middle_class_title_text_color));
        } else {
            // Clears the click listener so a recycled row that used to be last no longer reacts to
            // clicks.
            holder.avatarView.setUrl(info.getAvatar_url(), R.drawable.middle_teacher_default_head);
            holder.avatarView.setOnClickListener(null);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.middle_class_content_text_color));
            holder.subjectView.setTextColor(context.getResources().getColor(R.color.middle_class_content_text_color));

        }
        return convertView;
    }

    public class ClassInfoHolder {
        TextView nameView;
        AutoDownloadImgView avatarView;
        TextView subjectView;
    }

    public List<MiddleMyClassOfTeacherInfo> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<MiddleMyClassOfTeacherInfo> teacherList) {
        // Empties the previously held list object before it is replaced, so a list passed in
        // earlier is emptied as well. Passing the same list object again keeps its contents.
        if (this.teacherList != teacherList) {
            this.teacherList.clear();
        }
        this.teacherList = teacherList;
        // Each call appends one entry to the given list itself, so the caller's list grows by one,
        // and passing the same list twice leaves two such entries. A null list throws at the add,
        // after the old list was cleared and the field set to null.
        MiddleMyClassOfTeacherInfo info = new MiddleMyClassOfTeacherInfo();
        info.setTeacher_name("添加");
        info.setSubject("新老师");
        teacherList.add(info);
    }

    // Runs through the SafeAspectJ around advice, then reports the click.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new MiddleTeacherInfoAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns; if it throws, the click is not reported
            // and the throwable is rethrown.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Body run by AjcClosure1; v and point are unused, and the intent carries from_type set to
     * is_from_teacher.
     */
    static final void openChangeClass(MiddleTeacherInfoAdapter adapter, View v, JoinPoint point) {
        Intent intent = new Intent(adapter.context, MiddleChangeClassActivity.class);
        intent.putExtra("from_type", "is_from_teacher");
        adapter.context.startActivity(intent);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any throwable escapes as is and
        // the method never returns.
        throw (T) thrown;
    }
}
