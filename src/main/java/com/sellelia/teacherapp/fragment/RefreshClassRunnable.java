/*
 * Runnable that calls getAllClassByHttp on the ClassManagementFragment given at construction, each
 * time it runs.
 */
package com.sellelia.teacherapp.fragment;

class RefreshClassRunnable implements Runnable {
    final ClassManagementFragment owner;
    RefreshClassRunnable(ClassManagementFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.getAllClassByHttp();
    }
}
