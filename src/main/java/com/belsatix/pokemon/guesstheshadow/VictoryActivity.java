/*
 * Shows a victory screen after a correct guess: it reads the character name, two image resource
 * ids and the current level from the launching Intent, then sizes the title, texts, button and
 * character image from the screen's longer side. A banner ad is added to the main layout, and if
 * it fails to load, a StartApp banner is added instead. Pressing the next button either returns
 * RESULT_OK to the caller or, at level 310, opens a confirmation dialog whose cancellation is
 * passed back as RESULT_CANCELED. Ads are created only after initLayout has set mMainLayout, since
 * both banners are added to it.
 */
package com.belsatix.pokemon.guesstheshadow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.util.Random;

public class VictoryActivity extends Activity {
	
	/**
	 * One entry is picked at random for the title each time the layout is initialised.
	 */
	private static final String[] VICTORY_TITLE = {"AWESOME", "GREAT", "EXCELLENT",
			"PERFECT", "GOOD", "UNBELIEVABLE"};
	
    /**
     * Tags the confirmation dialog request so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE = 1;
	
	/**
	 * Longer side of the display in pixels, the base for every size computed in initLayout.
	 */
	private int mScreenHeight;
	private int mCharacterImgResourceId;
	private int mEvolveImgResourceId;
	private String mCharacterName = "";
	/**
	 * Level passed in by the caller, defaulting to 1 when the extra is absent; compared against
	 * 310 in btnOnclick.
	 */
	private int mCurrQuestion;
	
	private AdView mAdView;
	private RelativeLayout mMainLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_victory);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Taking the larger dimension gives the portrait height even if the metrics still describe
		// landscape right after portrait was requested.
		if( dm.widthPixels < dm.heightPixels) {
			mScreenHeight = dm.heightPixels;
		} else {
			mScreenHeight = dm.widthPixels;
		}
		Intent intent = getIntent();
		if( intent != null ) {
			mCharacterName = intent.getStringExtra("character_name");
			mCharacterImgResourceId = intent.getIntExtra("answer_resource_id", -1);
			mEvolveImgResourceId = intent.getIntExtra("evolve_resource_id", -1);
			mCurrQuestion = intent.getIntExtra("level_selected", 1);
		}
		
		initLayout();
		initAdsView();
	}
	
	private void initLayout() {
		mMainLayout = findViewById(R.id.vicotry_main_layout);
		
		TextView title = findViewById(R.id.victory_title);
		// Sizes are a fraction of the screen height in pixels, converted to sp so the user's font
		// scale cancels out; for a 1920 px screen with scaledDensity 3, 1920/25 = 76 px becomes
		// about 25.3 sp.
		title.setTextSize(pixelsToSp(mScreenHeight / 25));
		Random rand = new Random();
		title.setText(VICTORY_TITLE[rand.nextInt(VICTORY_TITLE.length)]);		
		
		TextView description = findViewById(R.id.victory_description);
		description.setTextSize(pixelsToSp(mScreenHeight / 30));
		
		ImageView characterImg = findViewById(R.id.victory_character_img);
		characterImg.setImageResource(mCharacterImgResourceId);
		RelativeLayout.LayoutParams characterImgLayoutParam = 
				(RelativeLayout.LayoutParams) characterImg.getLayoutParams();
		// The image is a square of two thirds of 0.5625 times the height; for 1920 px that is
		// 1080, then 720 px per side.
		int imgSize = (int) (mScreenHeight * 0.5625f);
		imgSize = imgSize*2/3;
		characterImgLayoutParam.width = imgSize;
		characterImgLayoutParam.height = imgSize;
		
		TextView characterName = findViewById(R.id.victory_character_name);
		characterName.setTextSize(pixelsToSp(mScreenHeight / 30));
		characterName.setText(mCharacterName.toUpperCase());
		
		Button nextButton = findViewById(R.id.victory_next_alien_btn);
		nextButton.setTextSize(pixelsToSp(mScreenHeight / 30));
		
		ImageView evolveImg = findViewById(R.id.evolve_img);
		evolveImg.setImageResource(mEvolveImgResourceId);
	}
	
	private void initAdsView() {
		RelativeLayout.LayoutParams adViewLayoutParam =
			    new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT,
			        RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Banner of fixed 50 dp height, centred horizontally and added to the main layout before
		// it loads.
		mAdView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
	    mAdView.setLayoutParams(adViewLayoutParam);
		mMainLayout.addView(mAdView);
		
		AdListener adListener = new AdListener() {
			
			@Override
			public void onError(Ad ad, AdError error) {
				// Fall back to a StartApp banner when the Facebook ad fails
				initStartAppsBanner();				
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
			}
			
			@Override
			public void onAdClicked(Ad ad) {
			}
		};
		
		mAdView.setAdListener(adListener);
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
		// Loading is asynchronous; the listener's onError adds the fallback banner when it fails.
		mAdView.loadAd();

	}
	
	private void initStartAppsBanner() {
		Banner startAppBanner = new Banner(this);
		RelativeLayout.LayoutParams bannerParameters =
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Added to the same layout with the same centring rule as the first banner; its listener
		// callbacks do nothing.
		mMainLayout.addView(startAppBanner, bannerParameters);
		startAppBanner.setBannerListener(new BannerListener() {

			@Override
			public void onReceiveAd(View view) {
			}

			@Override
			public void onFailedToReceiveAd(View view) {
			}

			@Override
			public void onClick(View view) {
			}
		});
	}
	
	/**
	 * Dividing by scaledDensity turns a pixel size into sp, so setTextSize renders it at that
	 * pixel size whatever the font scale.
	 */
	private float pixelsToSp(float px) {
	    float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}

	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.victory_next_alien_btn:
			// Only this level shows the congratulation dialog; any other level returns RESULT_OK
			// and closes.
			if( mCurrQuestion == 310 ) {
				Intent intent = new Intent(this, ConfirmationDialogActivity.class);
				intent.putExtra("dialog_background_type", ConfirmationDialogActivity.CONGRATULATION_BACKGROUND);
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( requestCode == REQUEST_CODE ) {
			// Only a cancelled dialog closes this screen and passes RESULT_CANCELED on; any other
			// result leaves it open.
			if( resultCode == RESULT_CANCELED ) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the banner ad view before the activity is torn down.
		if( mAdView != null ) {
			mAdView.destroy();
		}
		super.onDestroy();
		
	}

}
