/*
 * The scan button starts a fresh discovery on DeviceListActivity and then hides itself, as
 * onCreate does after its first scan.
 */
package com.selmelor.bluetooth;

import android.view.View;

class ScanClickListener
  implements View.OnClickListener
{
  final DeviceListActivity activity;

  ScanClickListener(DeviceListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.doDiscovery();
    v.setVisibility(View.GONE);
  }
}
