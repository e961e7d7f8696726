package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 按姓名、年级和学校找到的可能账号。
 */
public class PossibleAccountListItem implements Serializable {

    @SerializedName("account_list")
    private List<AccountItem> account_list;

    public List<AccountItem> getAccount_list() {
        return account_list;
    }

    public void setAccount_list(List<AccountItem> account_list) {
        this.account_list = account_list;
    }
}
