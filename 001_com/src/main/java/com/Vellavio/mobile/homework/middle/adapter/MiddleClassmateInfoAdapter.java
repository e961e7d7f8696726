/*
 * List adapter that shows one classmate's real name per row, reusing a ClassInfoHolder kept as the
 * view tag. setStudents swaps the list reference without notifying, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.StudentInfo;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiddleClassmateInfoAdapter extends BaseAdapter {

    private Context context = null;
    private List<StudentInfo> students = new ArrayList<StudentInfo>();

    public MiddleClassmateInfoAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, and getStudent returns null for positions outside
        // 0..getCount()-1.
        return students == null ? 0 : students.size();
    }

    public Object getItem(int position) {
        return getStudent(position);
    }

    public StudentInfo getStudent(int position) {
        if (position >= 0 && position < getCount()) {
            return students.get(position);
        }
        return null;
    }


    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        List<StudentInfo> items = getStudents();
        // With no students the recycled view is returned unchanged, possibly null.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        ClassInfoHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ClassInfoHolder();
            // Inflated without a parent view; the holder is set as the tag so recycled rows skip
            // the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_classmate_info_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.middle_classmate_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassInfoHolder) convertView.getTag();
        }

        StudentInfo studentInfo = getStudents().get(position);
        // A name that Utils.isStringEmpty rejects is shown as an empty string.
        if (studentInfo != null) {
            String name = studentInfo.getReal_name();
            viewHolder.nameView.setText(Utils.isStringEmpty(name) ? "" : name);
        }
        return convertView;
    }

    public class ClassInfoHolder {
        TextView nameView;
    }

    public List<StudentInfo> getStudents() {
        return students;
    }

    public void setStudents(List<StudentInfo> students) {
        // Stores the caller's list itself; no redraw happens here.
        this.students = students;
    }
}
