/*
 * Feeds a list view with student names, one text row per entry in the held list. getView inflates
 * or reuses a row, caches its name view in a holder tag and writes the entry's real name, or an
 * empty string when it is missing.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiddleStudentInfoAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts empty so a fresh adapter has 0 rows; the setter keeps the caller's list object, and a
     * null list also gives 0 rows.
     */
    private List<MiddleMyClassOfStudentInfo> studentList = new ArrayList<MiddleMyClassOfStudentInfo>();

    public MiddleStudentInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return studentList == null ? 0 : studentList.size();
    }

    @Override
    public MiddleMyClassOfStudentInfo getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return studentList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no students the recycled view comes back untouched.
        if (getStudentList() == null || getStudentList().size() == 0) {
            return convertView;
        }
        ClassInfoHolder holder = null;
        // A new row is inflated with its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            holder = new ClassInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_student_info_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.middle_student_name);
            convertView.setTag(holder);
        } else {
            holder = (ClassInfoHolder) convertView.getTag();
        }
        MiddleMyClassOfStudentInfo info = getStudentList().get(position);
        // A null entry leaves the row as is, so a recycled row keeps the name it last showed.
        if (info == null) {
            return convertView;
        }
        String name = info.getReal_name();
        holder.nameView.setText(Utils.isStringEmpty(name) ? "" : name);
        return convertView;
    }

    public class ClassInfoHolder {
        TextView nameView;
    }

    public List<MiddleMyClassOfStudentInfo> getStudentList() {
        return studentList;
    }

    /**
     * Replaces the reference without copying it or calling notifyDataSetChanged.
     */
    public void setStudentList(List<MiddleMyClassOfStudentInfo> studentList) {
        this.studentList = studentList;
    }
}
