package com.galvevio.common.component.input;

/**
 * Common contract for the text input views: reading, setting and watching text, plus input type,
 * visibility and clear-button control.
 */
public interface IInput {
    
    String getText();
    
    String getTrimText();
    
    void setText(CharSequence text);
    
    void setInputType(int type);
    
    void addTextChangedListener(TextWatcherAdapter textWatcher);
    
    void setViewVisibility(int visibility);
    
    void setClearEnabled(boolean enable);
}
