/*
 * Gson model of one teacher in a class roster, with id, name, subject and avatar URL strings.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleMyClassOfTeacherInfo {

		@SerializedName("teacher_id")
		private String teacherId;

		@SerializedName("teacher_name")
		private String teacherName;

		@SerializedName("subject")
        private String subject;

		/**
		 * Gson writes this field directly by reflection, so it is filled from avatar_url even
		 * though no setter for it appears alongside the others.
		 */
		@SerializedName("avatar_url")
        private String avatarUrl;

		public String getAvatar_url() {
			return avatarUrl;
		}

		public String getSubject() {
			return subject;
		}

		public String getTeacher_id() {
			return teacherId;
		}

		public String getTeacher_name() {
			return teacherName;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setTeacher_id(String teacherId) {
			this.teacherId = teacherId;
		}

		public void setTeacher_name(String teacherName) {
			this.teacherName = teacherName;
		}

}
