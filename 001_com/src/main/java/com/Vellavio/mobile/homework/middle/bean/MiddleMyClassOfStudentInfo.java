/*
 * Gson model of one student in a class roster. It holds the id, real name, avatar URL and
 * head-wear value as strings, with a getter and a setter for each.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleMyClassOfStudentInfo {

		@SerializedName("user_id")
		private String userId;

		@SerializedName("real_name")
		private String realName;

		@SerializedName("avatar_url")
        private String avatarUrl;

		@SerializedName("head_wear")
		private String headWear;

		public String getAvatar_url() {
			return avatarUrl;
		}

		public String getHead_wear() {
			return headWear;
		}

		public String getReal_name() {
			return realName;
		}

		public String getUser_id() {
			return userId;
		}

		public void setAvatar_url(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setHead_wear(String headWear) {
			this.headWear = headWear;
		}

		public void setReal_name(String realName) {
			this.realName = realName;
		}

		public void setUser_id(String userId) {
			this.userId = userId;
		}

	/**
	 * Labels each value with its JSON key rather than the field name. A null field prints as the
	 * text null inside the quotes.
	 */
	@Override
	public String toString() {
		return "MiddleMyClassOfStudentInfo{" +
				"user_id='" + userId + '\'' +
				", real_name='" + realName + '\'' +
				", avatar_url='" + avatarUrl + '\'' +
				", head_wear='" + headWear + '\'' +
				'}';
	}
}
