/*
 * Carries the result of an app update check and, when run, opens DeviceFragment's update dialog
 * with the size, notes, version and download link; if no upgrade is flagged, it only logs.
 */
package com.sellelia.teacherapp.fragment;

import android.util.Log;

//自动更新弹窗
class UpdateAppRunnable implements Runnable {
    UpdateAppRunnable(DeviceFragment deviceFragment, int upgrade, int is_force, String version_size, String update_desc, String version_number, String download_link) {
        this.deviceFragment = deviceFragment;
        this.upgrade = upgrade;
        // The is_force value is stored as status and passed on unchanged as the dialog's first
        // argument.
        this.status = is_force;
        this.size = version_size;
        this.remarks = update_desc;
        this.version = version_number;
        this.link = download_link;
    }

    final DeviceFragment deviceFragment;
    final int upgrade;
    final int status;
    final String size;
    final String remarks;
    final String version;
    final String link;

    @Override
    public void run() {
        // Only an upgrade value of 1 opens the dialog; any other value, such as 0, just logs.
        if (upgrade == 1) {
            deviceFragment.updateAppDialog(status, size, remarks, version, link);
        } else {
            Log.i("DeviceFragment", "getAppUpdateHttp: 没有升级版本");
        }

    }
}
