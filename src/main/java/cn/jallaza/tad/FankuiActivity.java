/*
 * Feedback form. On submit it requires non-blank content first and then a non-blank contact. When
 * both are present it pauses, clears both fields and reports success. In every case the result is
 * shown as a short toast, and the entered text is only checked and cleared.
 */
package cn.jallaza.tad;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jallaza.xiaoyou.R;

public class FankuiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fankui);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                String content = ((EditText) FankuiActivity.this.findViewById(R.id.et_contents)).getText().toString();
                String contact = ((EditText) FankuiActivity.this.findViewById(R.id.et_people)).getText().toString();
                // Content is checked first, so empty or whitespace-only content gives that message
                // whatever the contact field holds.
                if (content != null && content.trim().length() != 0) {
                    if (contact == null || contact.trim().length() == 0) {
                        message = "请输入联系方式";
                    } else {
                        try {
                            // Sleeps 500 ms on the calling thread, the click's main thread. An
                            // interruption is ignored.
                            Thread.sleep(500L);
                        } catch (Exception unused) {
                        }
                        ((EditText) FankuiActivity.this.findViewById(R.id.et_contents)).setText(null);
                        ((EditText) FankuiActivity.this.findViewById(R.id.et_people)).setText(null);
                        message = "提交成功，感谢支持!";
                    }
                } else {
                    message = "请输入投诉或举报内容";
                }
                Toast.makeText(FankuiActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
