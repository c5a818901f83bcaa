package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

final class MulSmsChoiceClickListener implements View.OnClickListener {
	final MulSmsChoiceActivity activity;

	MulSmsChoiceClickListener(MulSmsChoiceActivity mulSmsChoiceActivity) {
		this.activity = mulSmsChoiceActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.mulsms_back:
			this.activity.finish();
			break;
		case R.id.choice_mul_down:
			Intent intent = new Intent();
			intent.putExtra("IsAdd", true);
			// -1 is Activity.RESULT_OK and the caller gets "IsAdd" as true. Back finishes without
			// setting a result.
			this.activity.setResult(-1, intent);
			this.activity.finish();
			break;
		}
	}
}
