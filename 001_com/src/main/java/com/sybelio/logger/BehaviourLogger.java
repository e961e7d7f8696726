package com.sybelio.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the behaviour-log tables ("db#table") whose entries are uploaded. Priority tables
 * are uploaded first, on their own.
 */
public final class BehaviourLogger {

    private static final List<String> sAllTables = new ArrayList<>();
    private static final List<String> sPriorityTables = new ArrayList<>();

    private BehaviourLogger() {

    }

    public static synchronized void addTable(String table) {
        if (table != null && !sAllTables.contains(table)) {
            sAllTables.add(table);
        }
    }

    public static synchronized List<String> getAllTable() {
        return new ArrayList<>(sAllTables);
    }

    public static synchronized List<String> getPriorityTable() {
        return new ArrayList<>(sPriorityTables);
    }
}
