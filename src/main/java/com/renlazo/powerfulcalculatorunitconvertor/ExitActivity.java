/*
 * Exit screen that shows four promoted app images, each opening its store listing, plus exit and
 * cancel images that report back through setResult. A counter kept in the "ExitActivity"
 * preferences advances by three on each creation. It picks which four consecutive entries of the
 * two parallel arrays are shown, so the set rotates across visits. The images pulse because
 * onAnimationEnd chains the zoom-in and zoom-out animations.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ExitActivity extends Activity implements Animation.AnimationListener
{

	/**
	 * Result codes for the starting activity: RESULT_EXIT is set by the exit image, RESULT_CANCEL
	 * by the cancel image.
	 */
	public static int RESULT_EXIT = 52441;
	public static int RESULT_CANCEL = 52442;
	public static int RESULT_RESERVED = 52443;

	private Animation zoomInAnimation;
	private Animation zoomOutAnimation;

	private ImageView adViewOne;
	private ImageView adViewTwo;
	private ImageView adViewThree;
	private ImageView adViewFour;
	private ImageView exitView;
	private ImageView cancelView;

	/**
	 * adResIds and adPackages are parallel, so entry i's image must belong to entry i's package.
	 * Both need at least 16 entries for the largest offset used below.
	 */
	private int adResIds[];
	private String adPackages[] = { "com.bhimaapps.photoblur",
			"com.bhimaapps.smscollection", "com.renlazo.bouncingballgame",
			"com.renlazo.flashoncallsms", "com.bhimaapps.transparentscreen",
			"com.renlazo.siminfo", "com.renlazo.photobackground",
			"com.bhimaapps.mobilenumbertraker", "com.bhimaapps.callernamespeaker","com.bhimaapps.analogclock",
			"com.bhimaapps.applock", "com.bhimaapps.photopencilsketchfree", "com.bhimaapps.fancytextfree",
			"com.bhimaapps.lovelivewallpaper", "com.bhimaapps.smspopupspeaker", "com.renlazo.game2048" };

	/**
	 * Set only in onCreate. Views use adOffset / 2 as their first array index.
	 */
	private long adOffset = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		adResIds = new int[] { R.drawable.ad_photo_blur,
				R.drawable.ad_sms_collection, R.drawable.ad_flappy_ball,
				R.drawable.ad_flashlight_alert, R.drawable.ad_transparent_scr,
				R.drawable.ad_sim_info, R.drawable.ad_photo_back,
				R.drawable.ad_call_tracker, R.drawable.ad_caller_name, R.drawable.ad_analog_clock,
				R.drawable.ad_app_lock, R.drawable.ad_pencil_sketch, R.drawable.ad_fancy_text,
				R.drawable.ad_my_name, R.drawable.ad_taking_sms, R.drawable.ad_2048 };

		SharedPreferences sharedPref = getSharedPreferences("ExitActivity",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// From a fresh install, stored 0 gives 3, then 6, 9, and so on up to 24. The next read
		// gives 27, which is above 24 and wraps to 0. The cap of 24 keeps the highest index at 24
		// / 2 + 3 = 15, the last entry of the 16-element arrays. Raising the cap or the step needs
		// longer arrays.
		adOffset = sharedPref.getLong("exit_ad_count", 0) + 3;
		if (adOffset <= 24)
		{
			editor.putLong("exit_ad_count", adOffset);
		} else
		{
			adOffset = 0;
			editor.putLong("exit_ad_count", adOffset);
		}
		editor.commit();

		zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		zoomInAnimation.setAnimationListener(this);
		zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOutAnimation.setAnimationListener(this);

		adViewOne = (ImageView) findViewById(R.id.imageViewAdOne);
		adViewTwo = (ImageView) findViewById(R.id.imageViewAdTwo);
		adViewThree = (ImageView) findViewById(R.id.imageViewAdThree);
		adViewFour = (ImageView) findViewById(R.id.imageViewAdFour);
		// Integer division turns the offsets into start indices 1, 3, 4, 6, 7, 9, 10, 12 and then
		// 0. Consecutive visits share up to three images.
		adViewOne.setImageResource(adResIds[(int) (adOffset / 2) + 0]);
		adViewTwo.setImageResource(adResIds[(int) (adOffset / 2) + 1]);
		adViewThree.setImageResource(adResIds[(int) (adOffset / 2) + 2]);
		adViewFour.setImageResource(adResIds[(int) (adOffset / 2) + 3]);
		// All four views share one Animation instance, and its end callback drives the pulse loop
		// in onAnimationEnd.
		adViewOne.startAnimation(zoomInAnimation);
		adViewTwo.startAnimation(zoomInAnimation);
		adViewThree.startAnimation(zoomInAnimation);
		adViewFour.startAnimation(zoomInAnimation);

		exitView = (ImageView) findViewById(R.id.imageViewExit);
		cancelView = (ImageView) findViewById(R.id.imageViewCancel);

		// The listeners read adOffset at tap time. It stays fixed for the life of this activity,
		// so each image opens the package paired with it.
		setupClickListeners();
	}

	private void openMarketPage(String name)
	{
		// The market: URI opens the store listing for the given package id. With no store app on
		// the device, the tap does nothing.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + name));
		try
		{
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e)
		{
		}
	}

	private void setupClickListeners()
	{
		adViewOne.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// This uses the same index as the image set on adViewOne, so the listing matches
				// the picture tapped.
				openMarketPage(adPackages[(int) (adOffset / 2) + 0]);
			}
		});

		adViewTwo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				openMarketPage(adPackages[(int) (adOffset / 2) + 1]);
			}
		});

		adViewThree.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				openMarketPage(adPackages[(int) (adOffset / 2) + 2]);
			}
		});

		adViewFour.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				openMarketPage(adPackages[(int) (adOffset / 2) + 3]);
			}
		});

		exitView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// finish returns this code to a caller that started this activity for a result.
				setResult(RESULT_EXIT);
				finish();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCEL);
				finish();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The end of one animation starts the other on all four images. The pulse therefore repeats
	 * for as long as the activity is shown.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (animation == zoomInAnimation)
		{
			adViewOne.startAnimation(zoomOutAnimation);
			adViewTwo.startAnimation(zoomOutAnimation);
			adViewThree.startAnimation(zoomOutAnimation);
			adViewFour.startAnimation(zoomOutAnimation);
		}

		if (animation == zoomOutAnimation)
		{
			adViewOne.startAnimation(zoomInAnimation);
			adViewTwo.startAnimation(zoomInAnimation);
			adViewThree.startAnimation(zoomInAnimation);
			adViewFour.startAnimation(zoomInAnimation);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

}
