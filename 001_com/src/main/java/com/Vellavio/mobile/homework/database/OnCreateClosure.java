/*
 * Lets the around advice run MyOpenHelper's table creation. Its run method unpacks the helper, the
 * database and the join point from stored state indexes 0 to 2, then calls onCreateBody.
 */
package com.Vellavio.mobile.homework.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Only the state packed by onCreate is read; the args passed to run are unused.
        Object[] state = this.state;
        MyOpenHelper.onCreateBody((MyOpenHelper) state[0], (SQLiteDatabase) state[1], (JoinPoint) state[2]);
        return null;
    }
}
