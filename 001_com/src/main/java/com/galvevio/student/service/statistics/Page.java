/*
 * Keeps the name of the current page as instance state, with a getter that never returns null and
 * a setter that ignores null. It also offers static statisticMessage overloads for an IObserver or
 * an ICommandReceiver. Their shorter forms forward nulls to a four-argument form, whose last
 * parameter is a dimension map on the observer side and an end-page string on the receiver side.
 */
package com.galvevio.student.service.statistics;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;

import java.util.Map;

public class Page {

    private static final String pageName = "page";
    private static final String pageKey = "page";

    public static final String MOCK_SIGN_TABLE = "mock_sign_table";
    public static final String MOCK_SIGN_DETAIL = "mock_sign_detail";

    public static final String HOLIDAY_TABLE = "holiday_table";
    public static final String HOLIDAY_RANK = "holiday_rank";

    public static final String OPERATION_SPLASH_SCREEN = "operation_splash_screen";
    public static final String OPERATION_POPUP = "operation_popup";

    /**
     * This field is public, so direct assignment skips setCurrentPage's null check; getCurrentPage
     * still turns null into "un_catch".
     */
    public String currentPage;

    public static void statisticMessage(IObserver observer, String pageName){
        statisticMessage(observer, pageName, null, null);
    }
    public static void statisticMessage(IObserver observer, String pageName, String pagePath){
        statisticMessage(observer, pageName, pagePath, null);
    }
    public static void statisticMessage(IObserver observer, String pageName, String pagePath, Map<String, String> dimension){

    }

    public static void statisticMessage(ICommandReceiver commandReceiver, String pageName){
        statisticMessage(commandReceiver, pageName, null, null);
    }
    public static void statisticMessage(ICommandReceiver commandReceiver, String pageName, String pagePath){
        statisticMessage(commandReceiver, pageName, pagePath, null);
    }
    public static void statisticMessage(ICommandReceiver commandReceiver, String pageName, String pagePath, String endPage){

    }

    public Page(){
    }

    public void visit(String value){

    }

    /**
     * Returns the stored page, or the literal "un_catch" when none has been set, so callers never
     * receive null.
     */
    public String getCurrentPage() {
        if (currentPage != null){
            return currentPage;
        }
        return "un_catch";
    }

    public void setCurrentPage(String currentPage) {
        // A null argument is ignored, so the previous page is kept rather than cleared.
        if (currentPage != null) {
            this.currentPage = currentPage;
        }
    }
}
