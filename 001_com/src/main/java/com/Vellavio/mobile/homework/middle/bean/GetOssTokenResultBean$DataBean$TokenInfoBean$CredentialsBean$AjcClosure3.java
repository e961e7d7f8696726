/*
 * Closure behind setExpiration's around advice. Its run method unpacks state as bean, new value
 * and join point, in the order setExpiration builds the array, stores the value through
 * writeExpiration, and returns null because the setter is void.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure3 extends AroundClosure {
    public GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean.writeExpiration((GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean) obj[0], (String) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}
