/*
 * Lets the around advice run MyOpenHelper's upgrade work. Its run method unpacks the helper, the
 * database, the boxed old and new versions and the join point from stored state indexes 0 to 4. It
 * then calls onUpgradeBody.
 */
package com.Vellavio.mobile.homework.database;

import android.database.sqlite.SQLiteDatabase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnUpgradeClosure extends AroundClosure {
    public OnUpgradeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are unused; only the array built in onUpgrade is read.
        Object[] state = this.state;
        MyOpenHelper.onUpgradeBody((MyOpenHelper) state[0], (SQLiteDatabase) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
