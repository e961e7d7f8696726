/*
 * Base for presenters whose subclasses release their resources in onDestroy.
 */
package com.sybelio.library.liveroom.support.widget.recycleview;

public abstract class BasePresenter {

    /**
     * 进行销毁或者回收相应的资源对象。
     */
    public abstract void onDestroy();
}
