package com.Vellavio.mobile.homework.library.constant;

/**
 * 各模块页面跳转常量（request code、Intent extra 的 key）的共同父类，
 * 具体常量由 main、middle 模块的子类各自定义。
 */
public class ActivityData {
}
