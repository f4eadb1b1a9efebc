package com.sellelia.teacherapp.fragment;

import com.sellelia.teacherapp.tools.MyToast;

class DeviceFragment1$39 implements Runnable {
    final DeviceFragment1 fragment;
    final String message;

    DeviceFragment1$39(final DeviceFragment1 fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the captured message as a model toast over whatever activity the fragment is
        // attached to when this runs.
        MyToast.showModelToast(this.fragment.getActivity(), message);
    }
}
