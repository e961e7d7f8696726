/*
 * Closure that SafeAspectJ's around advice invokes to run MiddleKingkongAreaListAdapter.bindItem
 * with the arguments captured by convert.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleKingkongAreaListAdapterClosure extends AroundClosure {
    public MiddleKingkongAreaListAdapterClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores args and reads the captured state. Its order must match the array built in
        // convert: adapter, holder, item, join point.
        MiddleKingkongAreaListAdapter.bindItem(((MiddleKingkongAreaListAdapter) state[0]), ((BaseViewHolder) state[1]), ((MiddleLearnHeaderInfo.DiamondButtonsBean) state[2]), ((JoinPoint) state[3]));
        return null;
    }
}
