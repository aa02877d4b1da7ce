/*
 * Drives ConfirmationDialogActivity under Robolectric and checks its image and how each way out
 * ends it. Every test starts the dialog through start(), so each one sees the congratulation
 * background.
 */
package com.belsatix.pokemon.guesstheshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationDialogActivityTest {

	private static ConfirmationDialogActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationDialogActivity.class);
		// 3 equals ConfirmationDialogActivity.CONGRATULATION_BACKGROUND, the one value that swaps
		// the background image.
		intent.putExtra("dialog_background_type", 3);
		return Robolectric.buildActivity(ConfirmationDialogActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheCongratulationBackground() {
		ImageView background = start().findViewById(R.id.confirmation_background_img);

		// getCreatedFromResId reports the resource a drawable was loaded from, so this checks
		// which image was set rather than its pixels.
		assertEquals(R.drawable.congratulation_background,
				shadowOf(background.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void yesEndsWithOk() {
		ConfirmationDialogActivity dialog = start();

		dialog.findViewById(R.id.confirmation_yes_btn).performClick();

		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
	}

	@Test
	public void noAndBackEndWithCanceled() {
		ConfirmationDialogActivity dialog = start();
		dialog.findViewById(R.id.confirmation_no_btn).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());

		// A fresh dialog is needed because the first is already finishing; Back sets no result
		// itself, so RESULT_CANCELED is the Activity default.
		ConfirmationDialogActivity backed = start();
		backed.onBackPressed();
		assertTrue(backed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
	}
}
