/*
 * Shows the default confirmation screen for a split download. After the base class reads the
 * session extras, it finishes at once if they are unusable; otherwise it shows the download size
 * in megabytes with confirm and cancel buttons. The buttons call the base confirmInstall and
 * cancelInstall, and a shared flag lets only the first tap act.
 */
package mivevan.android.appbundle.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.text.DecimalFormat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultObtainUserConfirmationDialog extends ObtainUserConfirmationDialog {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Shared by both listeners and set on the first tap, never cleared, so any later tap on either
   * button is ignored.
   */
  private boolean handled;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
      return;
    }
    // Must come before shouldFinish, because the base onCreate is what fills the session id, byte
    // count and module names from the intent.
    super.onCreate(savedInstanceState);

    if (shouldFinish()) {
      finish();
      return;
    }

    setContentView(R.layout.diablo_split_activity_obtain_user_confirmation);

    Window window = getWindow();
    // A ColorDrawable of 0 is fully transparent; the window spans the screen width but only wraps
    // its content in height.
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
      WindowManager.LayoutParams.WRAP_CONTENT);

    setFinishOnTouchOutside(false);

    TextView tvUserConfirm = (TextView) findViewById(R.id.user_conformation_tv);
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    float divisor = 1048576.0F;
    // Dividing the bytes by 1048576 gives megabytes, and "#.00" keeps two decimals with no forced
    // leading zero: 5,242,880 bytes shows as "5.00", and 524,288 bytes as ".50".
    double needDownLoadSizeMB = (double) ((float) getTotalBytesNeeded() / divisor);
    String desc =
      String.format(getString(R.string.diablo_split_core_prompt_desc), decimalFormat.format(needDownLoadSizeMB));
    tvUserConfirm.setText(desc);
    findViewById(R.id.user_confirm).setOnClickListener(new View.OnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        if (!handled) {
          handled = true;
          confirmInstall();
        }
      }
    });

    findViewById(R.id.user_cancel).setOnClickListener(new View.OnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        if (!handled) {
          handled = true;
          cancelInstall();
        }
      }
    });
  }




}
