/*
 * Shows an editable text prefilled with the plan description for the gateway type of the stored
 * access number, plus a title naming a picked recipient. The host, vid, back and action views
 * share one RecommendClickListener. A contact picked elsewhere comes back through
 * onActivityResult, where the first entry of "selectedList" fills recipientName and
 * recipientNumber.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class RecommendActivity extends BaseActivity {

	EditText editText;
    private Button hostButton;
    private Button vidButton;
    private ImageView  backView;
    private TextView titleView;
    private ImageView actionImage;
    private View.OnClickListener clickListener = new RecommendClickListener(this);
    private String recipientName= "";
    String recipientNumber = "";
    String accessNumber = "";
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; any other result just goes to super.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				// A null intent, or a missing or empty list, throws here and is caught below,
				// leaving the previous recipient and title in place.
				Contact contact = (Contact) data.getExtras().getParcelableArrayList("selectedList").get(0);
				recipientName = contact.displayName;
				recipientNumber = contact.number;
				// For example, name Ann and number 123 show "Ann 123". When name and number are
				// equal, say both 123, the number shows only once.
				if (!recipientName.equals(recipientNumber)) {
					titleView.setText(recipientName + " "+ recipientNumber);
				} else {
					titleView.setText(recipientNumber);
				}
			} catch (Exception e) {
				e.printStackTrace();
				 StdLog.error(e);
			}
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        accessNumber = "";
        hostButton =(Button) findViewById(R.id.ta_host);
        vidButton =(Button) findViewById(R.id.ta_vid);
        editText=(EditText)findViewById(R.id.ta_edit);
        backView=(ImageView)findViewById(R.id.ta_back);
        titleView=(TextView)findViewById(R.id.ta_title_head);
        actionImage=(ImageView)findViewById(R.id.ta);
        String accessNo = PrefUtil.getString(this, "dual_access_no");
        accessNumber = accessNo;
		// The gateway type derived from the stored access number selects which plan description
		// fills the text box.
		String freeCallDesc = DualNumberUtil.getPlanDescription(DualUtil.getGatewayType(accessNo));
        editText.setText(freeCallDesc);
        hostButton.setOnClickListener(clickListener);
        vidButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        actionImage.setOnClickListener(clickListener);
    }

}
