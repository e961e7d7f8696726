/*
 * Closure that the SafeAspectJ around advice on getExpiration proceeds into. Its run method
 * ignores its own argument and returns readExpiration for the bean at state[0], passing along the
 * join point at state[1].
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure1 extends AroundClosure {
    public GetOssTokenResultBean$DataBean$TokenInfoBean$CredentialsBean$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        return GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean.readExpiration((GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean) obj[0], (JoinPoint) obj[1]);
    }
}
