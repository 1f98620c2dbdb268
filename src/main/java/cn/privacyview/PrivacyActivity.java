/*
 * Shows one of two string resources as plain text in a padded TextView, chosen by the intent's
 * type extra.
 */
package cn.privacyview;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jallaza.xiaoyou.R;

/**
 * Shows the user agreement for type 1 and the privacy policy for type 2.
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra counts as 1; every other value gives the policy.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        setTitle(agreement ? R.string.user_agreement : R.string.privacy_policy);
        TextView textView = new TextView(this);
        // 16 dp in pixels, e.g. 32 at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(agreement ? R.string.user_agreement_text : R.string.privacy_policy_text);
        setContentView(textView);
    }
}
