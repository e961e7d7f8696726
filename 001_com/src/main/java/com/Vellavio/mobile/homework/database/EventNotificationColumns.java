/*
 * Holds the column names of the event_notification table, which EventNotificationDataHelper
 * imports statically.
 */
package com.Vellavio.mobile.homework.database;

public class EventNotificationColumns {
    public static final String COLUMN_ID = "event_notification_id";
    public static final String COLUMN_STATUS = "event_notification_status";

    public EventNotificationColumns() {
    }
}
