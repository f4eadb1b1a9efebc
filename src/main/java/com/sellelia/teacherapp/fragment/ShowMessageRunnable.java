/*
 * Runnable that shows the stored message as a MyToast model toast on the owner fragment's current
 * activity. The owner and message are fixed at construction, and the activity is looked up when
 * the Runnable runs.
 */
package com.sellelia.teacherapp.fragment;

import com.sellelia.teacherapp.tools.MyToast;

class ShowMessageRunnable implements Runnable {
    final ClassManagementFragment owner;
    final String message;
    ShowMessageRunnable(ClassManagementFragment fragment, String message) {
        this.owner = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(this.owner.getActivity(), this.message);
    }
}
