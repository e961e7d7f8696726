/*
 * Base fragment whose view is inflated from the layout id the subclass gives.
 */
package com.sybelio.library.papercalculaterecognition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 拍照识别模块 fragment 基类: 子类给出布局，onCreateView 时加载。
 */
public abstract class MyBaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout params only; passing false leaves attaching the view to
        // the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
