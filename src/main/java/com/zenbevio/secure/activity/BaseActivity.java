package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.SecureConstants;
import com.zenbevio.secure.ui.ViewIds;

/**
 * The SDK's Activity. It hands activity results to the listener registered for their request code;
 * started with activity_proxy "PatternLock" and SIGNCODE_EXTRA_ACTION "VERIFY" it is the pattern lock.
 */
public class BaseActivity extends Activity
{
  private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<ActivityResultListener>();
  private final StringBuilder pattern = new StringBuilder();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Any other pair of extras leaves the activity with no content view.
    if ("PatternLock".equals(intent.getStringExtra("activity_proxy")) && "VERIFY".equals(intent.getStringExtra("SIGNCODE_EXTRA_ACTION")))
      setContentView(buildPatternLock());
  }

  // Nine dots with ids 1 to 9, each taken once; confirming returns RESULT_OK with the dots in the
  // order tapped, e.g. "1596", under the extra key "" that PaymentDialog reads.
  private View buildPatternLock()
  {
    LinearLayout lock = new LinearLayout(this);
    lock.setOrientation(LinearLayout.VERTICAL);
    View.OnClickListener dotListener = new View.OnClickListener() {
      public void onClick(View dot)
      {
        // Each dot's id is its number, so the id that is appended is the digit tapped.
        BaseActivity.this.pattern.append(dot.getId());
        // A disabled dot can't be tapped again, so each digit appears at most once.
        dot.setEnabled(false);
      }
    };
    LinearLayout row = null;
    for (int i = 1; i <= 9; i++) {
      // i is 1, 4 and 7 here, so three rows of three dots are built; row is never null when a dot
      // is added.
      if (i % 3 == 1) {
        row = new LinearLayout(this);
        lock.addView(row);
      }
      Button dot = new Button(this);
      dot.setId(i);
      dot.setText(String.valueOf(i));
      dot.setOnClickListener(dotListener);
      row.addView(dot);
    }
    Button done = new Button(this);
    // The same id as the confirm button of PaymentView.
    done.setId(ViewIds.CONFIRM_BUTTON);
    done.setText(SecureConstants.CONFIRM_TEXT);
    done.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v)
      {
        setResult(RESULT_OK, new Intent().putExtra("", BaseActivity.this.pattern.toString()));
        finish();
      }
    });
    lock.addView(done);
    return lock;
  }

  public void registerResultListener(int requestCode, ActivityResultListener listener)
  {
    // One listener per request code; registering a code again replaces its listener.
    this.resultListeners.put(requestCode, listener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results for a request code with no registered listener are dropped.
    ActivityResultListener listener = this.resultListeners.get(requestCode);
    if (listener != null)
      listener.onActivityResult(requestCode, resultCode, data);
  }
}
