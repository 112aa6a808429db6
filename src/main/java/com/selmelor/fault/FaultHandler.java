package com.selmelor.fault;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selmelor.R;
import com.selmelor.state.AppState;

/**
 * Created without a looper argument, so it runs on the creating thread. Its messages open and
 * close the progress dialog around a fault-record load.
 */
class FaultHandler extends Handler
{
     final FaultRecordFragment owner;
     FaultHandler(FaultRecordFragment fragment){owner=fragment;}

      @Override
      public void handleMessage(Message msg)
      {
            switch (msg.what) {
                    case 0:
                            // Message 0 opens the dialog only at access level 'F' and only once.
                            // dialogShown keeps repeated 0 messages from opening it again.
                            if (!owner.dialogShown&&AppState.accessLevel=='F'){owner.showDialog(owner.getResources().getString(R.string.dialogtitle1));owner.dialogShown = true;}
                    break;
                    // Message 2 ends a load normally, and 3 and 5 end it the same way plus a
                    // toast. All three clear dialogShown so a later 0 can show the dialog again.
                    case 2:
                            owner.enabled = false;
                            owner.dismissDialog();
                            owner.loadFaultTexts();
                            owner.dialogShown = false;
                    break;
                    case 3:
                            owner.enabled = false;
                            owner.dismissDialog();
                            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.dialogtitle), 2000).show();
                            owner.loadFaultTexts();
                            owner.dialogShown = false;
                    break;
                    case 5:
                            owner.enabled = false;
                            owner.dismissDialog();
                            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.dialogtitle), 2000).show();
                            owner.loadFaultTexts();
                            owner.dialogShown = false;
                    break;
            }
    }
}
