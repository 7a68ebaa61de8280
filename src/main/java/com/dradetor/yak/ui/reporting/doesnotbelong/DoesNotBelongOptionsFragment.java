/*
 * Shows the "does not belong" reporting options and sends the chosen report through a presenter.
 * onCreateView inflates the options view, builds a ReportingPresenterImpl from the base activity
 * and that view, and passes both this fragment and the presenter to the view through attach. When
 * a dialog's positive button is pressed, onPositive compares the dialog's tag with a string
 * rebuilt from the byte table. On a match it passes the dialog's title and selected reason ids to
 * reportProblemsAndNotify; otherwise it defers to BaseFragment.
 */
package com.dradetor.yak.ui.reporting.doesnotbelong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

import unnamed.ReportingPresenterImpl;

public class DoesNotBelongOptionsFragment extends BaseFragment {
   
   /**
    * decodeString reads this table to rebuild strings, taking one entry for each character after
    * the first.
    */
   private static final byte[] ENCODED_STRINGS = {71, -6, 10, 99, -21, -13, -1, -5, -4, 9, -7, 5, 36, -36, -19, 9, -8,
               -1, -7, 43, -46, 15, -8, -8, 6, -11, -8, 46, -39, 6, -13, -5, 6};
   
   private ReportingPresenterImpl presenter;
   
   public static DoesNotBelongOptionsFragment newInstance() {
      return new DoesNotBelongOptionsFragment();
   }
   
   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState) {
      DoesNotBelongOptionsView doesNotBelongOptionsView = (DoesNotBelongOptionsView) inflater
                  .inflate(R.layout.fragment_does_not_belong_options, null);
      
      // A new presenter is built on every onCreateView call, and onPositive needs this field set
      // before any dialog reports back.
      presenter = new ReportingPresenterImpl(getBaseActivity(), doesNotBelongOptionsView);
      doesNotBelongOptionsView.attach(this, presenter);
      return doesNotBelongOptionsView;
   }
   
   @Override
   public void onPositive(BaseDialogFragment dialog) {
      String tag = dialog.getFragmentTag();
      // Both seeds come from a fixed table slot, so the same tag string is rebuilt on every call.
      byte lengthSeed = (byte) (ENCODED_STRINGS[6] + 1);
      byte offsetSeed = ENCODED_STRINGS[6];
      if (tag.equals(decodeString(lengthSeed, offsetSeed, (byte) (offsetSeed + 1)).intern())) {
         // The cast assumes any dialog with this tag is a ReportingActionsFragmentDialog.
         ReportingActionsFragmentDialog frag = (ReportingActionsFragmentDialog) dialog;
         presenter.reportProblemsAndNotify(frag.getTitle2(), frag.getSelectedReasonIds());
      } else {
         super.onPositive(dialog);
      }
   }
   
   // Decodes a string stored in ENCODED_STRINGS.
   private static String decodeString(short lengthSeed, short offsetSeed, byte valueSeed) {
      int value = 82 - valueSeed * 2;
      byte[] table = ENCODED_STRINGS;
      // The output length is lengthSeed * 4 + 30, and the table is read forward starting at
      // offsetSeed + 5.
      int length = lengthSeed * 4 + 30;
      int index = offsetSeed + 4;
      byte[] decoded = new byte[length];
      if (table == null) {
         value = length - index - 2;
      }
      int count = 0;
      while (true) {
         index++;
         decoded[count++] = (byte) value;
         if (count == length) {
            break;
         }
         // Each character is the previous one minus the table entry minus 2; for example, 100 with
         // an entry of -5 gives 103.
         value = value - table[index] - 2;
      }
      // This String constructor turns each byte into a char with its high byte set to 0.
      return new String(decoded, 0);
   }
}
