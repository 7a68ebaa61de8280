/*
 * Saves the cropped image on click. The image fades out and stops taking clicks, and a
 * SaveImageDelayedRunnable is posted. If the activity's getSourceTitle path is non-empty, that
 * file is decoded and passed to CameraHelper.insertImage with a generated name and a string built
 * by decode, then a success toast shows; otherwise a failure toast shows.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dradetor.yak.ui.activity.ImageCropActivity;

import java.io.File;

public class SaveImageClickListener implements View.OnClickListener {
  /**
   * Signed deltas that decode adds up; with the seeds onClick passes, decode reads indexes 4
   * through 14.
   */
  private static final byte[] encodedBytes;
  private static int counterResult = 0;
  private static int counterBase = 1;
  private static int reserved;
  final ImageCropActivity activity;
  final ImageView imageView;

  static {
    encodedBytes = new byte[] {69, -98, 13, -93, 21, 21, -9, 15, -15, -32, 32, 14, -6, 15, -15};
    SaveImageClickListener.reserved = 55;
  }

  public SaveImageClickListener(ImageCropActivity activity, ImageView imageView) {
    super();
    this.activity = activity;
    this.imageView = imageView;
  }

  @Override  // android.view.View$OnClickListener
  public void onClick(View view) {
    // The 550 ms post fires just after this 500 ms fade ends, and disabling clicks keeps a second
    // tap from starting another save meanwhile.
    this.imageView.animate().alpha(0f).setDuration(500);
    this.imageView.setClickable(false);
    new Handler().postDelayed(new SaveImageDelayedRunnable(this), 550);
    // TextUtils.isEmpty treats null as empty, so a missing path goes to the failure toast.
    if(!TextUtils.isEmpty(ImageCropActivity.getSourceTitle(this.activity))) {
      CameraHelper.insertImage(this.activity.getContentResolver(), CameraHelper.decodeSampledFile(new File(ImageCropActivity
          .getSourceTitle(this.activity))), CameraHelper.generateFileName(), SaveImageClickListener.decode((byte) 0, 0, ((byte)0)).intern());
      // Duration 0 equals Toast.LENGTH_SHORT, and the return keeps the failure toast from also
      // showing.
      Toast.makeText(this.activity, this.activity.getString(R.string.photo_saved), 0).show();
      return;
    }

    Toast.makeText(this.activity, this.activity.getString(R.string.photo_save_failed), 0).show();
  }

  // Rebuilds a string from encodedBytes; each character is the previous one plus a stored delta minus 2.
  private static String decode(byte indexSeed, int valueSeed, byte lengthSeed) {
    // With the seeds 0, 0, 0 used in onClick, dataIndex starts at 4 and length is 12.
    int current = 78 - valueSeed * 3;
    int dataIndex = 4 - indexSeed * 2;
    int length = 12 - lengthSeed * 4;
    byte[] data = SaveImageClickListener.encodedBytes;
    int outIndex = 0;
    byte[] out = new byte[length];
    int lastIndex = length - 1;
    int previous = 0;
    int delta = 0;
    int advance;
    if(data == null) {
      previous = lastIndex;
      delta = current;
      int counter = SaveImageClickListener.counterBase + 87;
      SaveImageClickListener.counterResult = counter % 128;
      int state = 0;
      int dispatch;
      if(counter % 2 != 0) {
        dispatch = 0;
      } else {
        state = 59;
        dispatch = 1;
      }
      while(true) {
        if(dispatch != 0) {
          switch(state) {
            case 28: {
              dataIndex++;
              current = previous + delta - 2;
              advance = 0;
              break;
            }
            case 59: {
              advance = 1;
              break;
            }
            default: {
              dispatch = 0;
              continue;
            }
          }
          break;
        }
        state = 28;
        dispatch = 1;
      }
    } else {
      // A non-null table leaves advance at 0, so the first pass writes the starting value
      // unchanged.
      advance = 0;
    }

    // Each pass writes current to out, and a break out of step then sets previous and loads the
    // signed byte at dataIndex as delta. The next pass forms current = previous + delta - 2.
    // Writing index lastIndex returns, so for length 12 eleven deltas are read, data[4] to
    // data[14], never past the array end.
    outer:
    while(true) {
      step: {
        if(advance != 0) {
          dataIndex++;
          current = previous + delta - 2;
          // Both parities of the counter end up writing current at outIndex, so they give the same
          // output.
          int counter = SaveImageClickListener.counterBase + 67;
          SaveImageClickListener.counterResult = counter % 128;
          int state = 0;
          int dispatch;
          if(counter % 2 != 0) {
            state = 1;
            dispatch = 1;
          } else {
            dispatch = 0;
          }
          while(true) {
            if(dispatch != 0) {
              switch(state) {
                case 0: {
                  advance = 0;
                  continue outer;
                }
                case 1: {
                  out[outIndex] = (byte) current;
                  if(outIndex++ == lastIndex) {
                    break;
                  }
                  break step;
                }
                default: {
                  dispatch = 0;
                  continue;
                }
              }
              break;
            }
            state = 0;
            dispatch = 1;
          }
        } else {
          out[outIndex] = (byte) current;
          if(outIndex++ != lastIndex) {
            break step;
          }
        }
        // This constructor turns each byte into a char with a zero high byte, reading it as 0 to
        // 255.
        return new String(out, 0);
      }
      previous = current;
      delta = data[dataIndex];
      advance = 1;
    }
  }
}
