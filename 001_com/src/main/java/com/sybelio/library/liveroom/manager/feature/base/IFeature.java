package com.sybelio.library.liveroom.manager.feature.base;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

/**
 * 面板管理信息
 */
public interface IFeature {

    /**
     * 验证当前行为
     */
    boolean validate();

    /*
     *判断是否有子父面板，没有结束当前面板
     */
    boolean isEmpty();

    /**
     * 初始化数据
     */
    void install();

    /**
     * 释放视图数据
     */
    void uninstall();


    /**
     * 销毁页面控制类数据
     */
    void releaseFeature();

    /**
     * 获取标志位
     */
    String feature();

    /**
     * 查找对应tag view(特别提出在无明显特征点)
     */
    View findViewWithTag(Object tag);

    /**
     * 查找对应id view
     */
    View findViewById(int id);

    /**
     * 根据 index 查找对应对应面板
     */
    ViewGroup findViewByIndex(int index);

    /*
     *查找目前队列中最后一个面板
     */
    ViewGroup findLastView();

    /*
     *查找目前队列中第一个面板
     */
    ViewGroup findFirstView();


    //面板用以定义自己的面板，以格式化面板定义行动作

    /**
     * 初始化父面板
     */
    void initialFeature(ViewGroup parent);

    /**
     * 获取当前显示面板个数
     */
    int featureViewCount();

    /**
     * 添加View到相应窗口,并默认父窗口操作为根模式
     */
    void addView(@Nullable ViewGroup view);


    /**
     * 向panlfrom队列中底部插入一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     * 当index为负数时添加到对应面板的父面板上
     * <p>
     * 在输入面板打开时的情况下
     */
    void addView(@Nullable ViewGroup view, int index);

    /**
     * 向from队列中插入一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     */
    void addView(@Nullable ViewGroup from, @Nullable ViewGroup view, int index);


    /**
     * 向panlfrom队列中底部插入一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     * 当index为负数时添加到对应面板的父面板上
     * <p>
     * 在输入面板打开时的情况下
     */
    void addView(int index, @Nullable ViewGroup view, int id);

    /**
     * 向panlfrom队列中底部插入一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     * 当index为负数时添加到对应面板的父面板上
     * 默认tag为1
     * <p>
     * 在输入面板打开时的情况下
     */
    void addView(int index, @Nullable ViewGroup view);

    /**
     * 使用tag定位面板，添加一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     * 当index为负数时添加到对应面板的父面板上
     * <p>
     * 在输入面板打开时的情况下
     */
    void addView(@Nullable ViewGroup view, Object tag);

    /**
     * 使用tag定位面板，添加一个新面板，如果是非单例，则直接插入一条记录，如果是单例，检查数据，如果是已添加不执行动作，没添加则添加
     * 当index为负数时添加到对应面板的父面板上
     * <p>
     * 在输入面板打开时的情况下
     */
    void addView(@Nullable ViewGroup view, Object tag, int index);

    /**
     * 查找从from ViewGroup开始一直向后查找识别成功的面板，到父面板为止
     * 面板查找分成3步
     * 1.检查面板本身是否已识别
     * 2.检查面板的子面板的识别情况，如果子类真实面板都未识别，则识别成功
     * 3.如果没有识别成功，检查父类面板的识别情况到父面板为止，不检查父面板自身识别情况
     */
    void exclusiveFeatureView(String tag);

    /*
     *从Panlfrom队列中清除指定的面板，如果given为null，则清除自己
     * animation 是否开启动画
     */
    void removeView(ViewGroup view, boolean animationEnable);

    /*
     *从Panlfrom队列中清除given对应的面板面板，given为null，则清除自己
     */
    void removeView(ViewGroup view);

    /**
     * 关闭自己当前面板场景，根据from查找顶部面板上的所有面板执行关闭流程
     * 点击对应面板，除手动输入关闭时对应点击面板底部不关闭
     * <p>
     * setDisable 表明整个页面是否应当切换状态
     */
    void dismissFeatureView(boolean setDisable);
}
