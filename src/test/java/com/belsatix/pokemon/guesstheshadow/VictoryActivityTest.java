/*
 * Checks VictoryActivity on the screen that the class @Config sets: what it shows and at which
 * sizes, how its two ad banners take turns, and how Next ends it below and at the last level. All
 * tests build it from victoryIntent, so only the level differs; the last-level tests also run the
 * dialog it starts and hand that dialog's result back.
 */
package com.belsatix.pokemon.guesstheshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * At xxhdpi, 3 px per dp, 360 x 640 dp gives 1080 x 1920 px, the figures that the size assertions
 * below are worked from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class VictoryActivityTest {

	private static Intent victoryIntent(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VictoryActivity.class);
		intent.putExtra("character_name", "Bulbasaur");
		intent.putExtra("answer_resource_id", R.drawable.shadow_character_1);
		intent.putExtra("evolve_resource_id", R.drawable.evolve_1);
		intent.putExtra("level_selected", level);
		return intent;
	}

	private static VictoryActivity start(int level) {
		return Robolectric.buildActivity(VictoryActivity.class, victoryIntent(level)).setup().get();
	}

	private static int shownResource(Activity activity, int imageViewId) {
		ImageView image = activity.findViewById(imageViewId);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** 1080 x 1920 px: the character image is 2/3 of 9/16 of 1920 px, and text sizes follow 1920 px. */
	@Test
	public void showsTheGuessedCharacter() {
		VictoryActivity activity = start(12);

		assertEquals("BULBASAUR",
				((TextView) activity.findViewById(R.id.victory_character_name)).getText().toString());
		TextView title = activity.findViewById(R.id.victory_title);
		assertTrue(Arrays.asList("AWESOME", "GREAT", "EXCELLENT", "PERFECT", "GOOD", "UNBELIEVABLE")
				.contains(title.getText().toString()));
		// Integer division makes this 76, not 76.8, so with the 0.5 tolerance the size must lie
		// between 75.5 and 76.5 px; the name below must be near 1920 / 30 = 64 px.
		assertEquals(1920 / 25, title.getTextSize(), 0.5f);
		assertEquals(1920 / 30, ((TextView) activity.findViewById(R.id.victory_character_name)).getTextSize(), 0.5f);
		View characterImg = activity.findViewById(R.id.victory_character_img);
		assertEquals(720, characterImg.getLayoutParams().width);
		assertEquals(720, characterImg.getLayoutParams().height);
		assertEquals(R.drawable.shadow_character_1, shownResource(activity, R.id.victory_character_img));
		assertEquals(R.drawable.evolve_1, shownResource(activity, R.id.evolve_img));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	/** Created in landscape, the long side is the width: the sizes are those of portrait. */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
	public void sizesFromTheLongSideInLandscape() {
		// Here 640 x 360 dp gives 1920 x 1080 px; sizing from the 1080 px height would give a 405
		// px image, so 720 shows that the longer side is used.
		VictoryActivity activity = start(12);

		assertEquals(720, activity.findViewById(R.id.victory_character_img).getLayoutParams().width);
		assertEquals(1920 / 25, ((TextView) activity.findViewById(R.id.victory_title)).getTextSize(), 0.5f);
	}

	@Test
	public void failedFirstBannerFallsBackToTheSecond() {
		VictoryActivity activity = start(12);

		RelativeLayout mainLayout = activity.findViewById(R.id.vicotry_main_layout);
		// The test expects the AdView and, after its load ends in the error its listener gets,
		// exactly one Banner among the main layout's direct children.
		assertEquals(1, countChildren(mainLayout, AdView.class));
		assertEquals(1, countChildren(mainLayout, Banner.class));
	}

	/** Closed before the first network answers: the destroyed banner no longer triggers the fallback. */
	@Test
	public void closedScreenDestroysTheBanner() {
		ActivityController<VictoryActivity> controller =
				Robolectric.buildActivity(VictoryActivity.class, victoryIntent(12));
		// Only create() runs before destroy; the idle then runs whatever is still posted, and no
		// Banner may result, since AdView.destroy clears the listener that would receive the load
		// error.
		controller.create();
		RelativeLayout mainLayout = controller.get().findViewById(R.id.vicotry_main_layout);
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, countChildren(mainLayout, Banner.class));
	}

	/**
	 * Counts direct children only; a view of the type nested inside another group is not seen.
	 */
	private static int countChildren(RelativeLayout layout, Class<? extends View> type) {
		int count = 0;
		for( int i = 0; i < layout.getChildCount(); i++ ) {
			if( type.isInstance(layout.getChildAt(i)) ) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void nextBelowTheLastLevelEndsWithOk() {
		// 309 is one below 310, the level the dialog tests treat as the last, so Next finishes at
		// once with RESULT_OK and starts no other screen.
		VictoryActivity activity = start(309);

		activity.findViewById(R.id.victory_next_alien_btn).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Opens the dialog that Next starts at the last level, answers it with the given button, hands the reply back. */
	private static VictoryActivity answerLastLevelDialog(int buttonId) {
		VictoryActivity victory = start(310);
		victory.findViewById(R.id.victory_next_alien_btn).performClick();
		// At the last level Next must not close the screen; it must start the dialog for a result,
		// with background type 3, the congratulation image.
		assertFalse(victory.isFinishing());
		ShadowActivity.IntentForResult started = shadowOf(victory).getNextStartedActivityForResult();
		assertEquals(ConfirmationDialogActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(3, started.intent.getIntExtra("dialog_background_type", -1));

		ConfirmationDialogActivity dialog =
				Robolectric.buildActivity(ConfirmationDialogActivity.class, started.intent).setup().get();
		dialog.findViewById(buttonId).performClick();
		assertTrue(dialog.isFinishing());
		// receiveResult finds the request code recorded for that intent and delivers the dialog's
		// code and data to VictoryActivity's onActivityResult.
		shadowOf(victory).receiveResult(started.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
		return victory;
	}

	@Test
	public void cancelledLastLevelDialogEndsTheScreen() {
		// No gives RESULT_CANCELED, which the test expects VictoryActivity to pass on while
		// finishing.
		VictoryActivity victory = answerLastLevelDialog(R.id.confirmation_no_btn);

		assertTrue(victory.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(victory).getResultCode());
	}

	@Test
	public void confirmedLastLevelDialogLeavesTheScreenOpen() {
		// Yes gives RESULT_OK, and the test expects the screen to stay open rather than finish.
		VictoryActivity victory = answerLastLevelDialog(R.id.confirmation_yes_btn);

		assertFalse(victory.isFinishing());
	}
}
