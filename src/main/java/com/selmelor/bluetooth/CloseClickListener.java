/*
 * Click listener whose click calls finish on the BTClient it was created with.
 */
package com.selmelor.bluetooth;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final BTClient btClient;

  CloseClickListener(BTClient client)
  {
    this.btClient = client;
  }

  public void onClick(View v) {
    this.btClient.finish();
  }
}
