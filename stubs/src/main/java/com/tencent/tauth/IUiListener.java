// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any registry): only the members this app calls; QQ is not installed here, so login and share report an error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
