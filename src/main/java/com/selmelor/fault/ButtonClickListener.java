/*
 * Turns taps on the fragment's phone and email buttons into outgoing intents, launched through the
 * owning FaultRecordFragment. The phone button calls the fragment's supportPhone number. The email
 * button builds a mail body from the three stored fault texts and the summary. Those texts are
 * static fields of FaultRecordFragment read at click time, so the mail carries whatever they hold
 * at that moment.
 */
package com.selmelor.fault;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmelor.R;

/**
 * Handles the phone and email buttons of a FaultRecordFragment. Each builds an intent and hands it
 * to owner.startActivity.
 */
class ButtonClickListener implements View.OnClickListener
{
      final FaultRecordFragment owner;
      ButtonClickListener(FaultRecordFragment fragment){owner=fragment;}
      @Override
      public void onClick(View v)
      {
        // Views with any other id match no case and do nothing.
        switch (v.getId())
        {
                    case R.id.phone:
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri
                                            .parse("tel:" + owner.supportPhone));
                            owner.startActivity(phoneIntent);// 启动
                    break;
                    case R.id.email:
                            Intent mailIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that handle mail.
                            mailIntent.setType("message/rfc822");
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "fault.report@mail.example" });
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Information");
                            // The body runs from the last record to the first, each a resource
                            // label plus its text and a CRLF, with the parameter summary at the
                            // end.
                            mailIntent.putExtra(Intent.EXTRA_TEXT,owner.getActivity().getResources().getString(R.string.emaillastrecord) + FaultRecordFragment.faultTextA +"\r\n"+owner.getActivity().getResources().getString(R.string.emailsecongrecord)+FaultRecordFragment.faultTextB+"\r\n"+owner.getActivity().getResources().getString(R.string.emailfirstrecord)+FaultRecordFragment.faultTextC+"\r\n"+owner.getActivity().getResources().getString(R.string.emaillastpara)+FaultRecordFragment.faultSummary);
                            mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(""));
                            owner.startActivity(mailIntent);
                    break;
        }
    }
}
