/*
 * Looks up data held by YQPenProxy: the user bound to a page string, whether a page fits a
 * supplier's regex rule, and whether a level needs user info.
 */
package com.sybelio.yqpen.common;

import com.sybelio.yqpen.YQPenProxy;
import com.sybelio.yqpen.bean.YQPenCardRules;
import com.sybelio.yqpen.bean.YQPenPenUser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtils {
    /**
     * Compiles the rule on every call and needs the whole string to match, not just a part.
     */
    private static boolean matches(String data, String rules) {
        Pattern pattern = Pattern.compile(rules);
        Matcher matcher = pattern.matcher(data);
        return matcher.matches();
    }

    /**
     * Returns the first user whose page equals the argument, or null when none matches or the list
     * is null or empty.
     */
    public static YQPenPenUser getUser(String page) {
        List<YQPenPenUser> pageList = YQPenProxy.getInstance().getPageList();
        YQPenPenUser user = null;
        if (pageList != null && pageList.size() != 0) {
            for (int i = 0; i < pageList.size(); i++) {
                YQPenPenUser penUser = pageList.get(i);
                if (penUser.getPage().equals(page)) {
                    user = penUser;
                    break;
                }
            }
        }
        return user;
    }

    /**
     * Only the first rule whose supplier text occurs in the page decides the result; later rules
     * are never checked.
     */
    public static boolean isTQLUniquePage(String page) {
        List<YQPenCardRules> tqlPageList = YQPenProxy.getInstance().getTQLPageList();
        if (tqlPageList != null && tqlPageList.size() != 0) {
            for (int i = 0; i < tqlPageList.size(); i++) {
                YQPenCardRules rules = tqlPageList.get(i);
                if (page.contains(rules.getSupplier())) {
                    return matches(page, rules.getRoll());
                }
            }
        }
        return false;
    }

    public static boolean needUserInfo(int level) {
        return level == 1;
    }
}
