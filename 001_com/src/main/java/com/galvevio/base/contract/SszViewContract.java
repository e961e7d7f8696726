/*
 * Contract of four setup hooks with no arguments, for theme, language, components and listeners.
 */
package com.galvevio.base.contract;

public interface SszViewContract {
    void initTheme();

    void initLanguage();

    void initComponent();

    void initListener();
}
