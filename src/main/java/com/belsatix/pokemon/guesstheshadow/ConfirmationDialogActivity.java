package com.belsatix.pokemon.guesstheshadow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Asks whether to go on. Yes ends it with RESULT_OK; No, like Back, with RESULT_CANCELED.
 */
public class ConfirmationDialogActivity extends Activity {

	/** The dialog_background_type that VictoryActivity hands over after the last level. */
	static final int CONGRATULATION_BACKGROUND = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmation_dialog_activity);
		int backgroundType = getIntent().getIntExtra("dialog_background_type", -1);
		if( backgroundType == CONGRATULATION_BACKGROUND ) {
			ImageView background = findViewById(R.id.confirmation_background_img);
			background.setImageResource(R.drawable.congratulation_background);
		}
	}

	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.confirmation_yes_btn:
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.confirmation_no_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}
}
