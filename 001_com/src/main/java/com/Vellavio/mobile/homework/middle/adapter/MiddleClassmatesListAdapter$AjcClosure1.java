/*
 * Holds the adapter, the row's BaseViewHolder, the classmate item and the join point; run unpacks
 * them in that slot order, calls bindItem for the SafeAspectJ advice and returns null.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesListAdapter$AjcClosure1 extends AroundClosure {
    public MiddleClassmatesListAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassmatesListAdapter.bindItem((MiddleClassmatesListAdapter) state[0], (BaseViewHolder) state[1], (MiddleMyClassOfStudentInfo) state[2], (JoinPoint) state[3]);
        return null;
    }
}
