/*
 * Gson model of a class roster: teacher_list and users map to lists of teacher and student
 * records, and total_count to an int. The accessors use snake_case names while the fields are
 * camelCase; the JSON keys come only from @SerializedName.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MiddleMyClassInfo {

		@SerializedName("teacher_list")
		private ArrayList<MiddleMyClassOfTeacherInfo> teacherList;

		/**
		 * Taken as sent. Nothing here compares it with the sizes of the two lists.
		 */
		@SerializedName("total_count")
		private int totalCount;

		/**
		 * Stays null when the response has no users key, so callers of getUser_list should expect
		 * null.
		 */
		@SerializedName("users")
		private ArrayList<MiddleMyClassOfStudentInfo> userList;

		public ArrayList<MiddleMyClassOfTeacherInfo> getTeacher_list() {
			return teacherList;
		}

		public int getTotal_count() {
			return totalCount;
		}

		public ArrayList<MiddleMyClassOfStudentInfo> getUser_list() {
			return userList;
		}

		public void setTeacher_list(
				ArrayList<MiddleMyClassOfTeacherInfo> teacherList) {
			this.teacherList = teacherList;
		}

		public void setTotal_count(int totalCount) {
			this.totalCount = totalCount;
		}

		public void setUser_list(
				ArrayList<MiddleMyClassOfStudentInfo> userList) {
			this.userList = userList;
		}

}
