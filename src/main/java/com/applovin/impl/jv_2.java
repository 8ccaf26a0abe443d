package com.applovin.impl;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvUtil;

/** A helper of the project (not AppLovin's): the game screen's fragment manager. */
public final class jv_2 {
    private jv_2() {
    }

    public static FragmentManager f() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }
}
