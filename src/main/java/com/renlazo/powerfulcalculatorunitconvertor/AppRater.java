/*
 * Decides on each call whether to show a rate-this-app prompt, and builds that prompt in code.
 * showRatePromptIfDue counts calls in the "apprater" preferences and records the first-launch
 * time. Once the count reaches 2 and the time check passes, it opens showRateDialog. It hands its
 * own editor to the dialog, so the rate button can later write the opt-out flag through it. After
 * that flag is set, calls return before anything is counted.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater
{

	/**
	 * The Java package of this class serves as the store listing id in the rate link.
	 */
	private final static String packageName = AppRater.class.getPackage()
			.getName();

	static public void showRatePromptIfDue(Context mContext)
	{

		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);

		// The opt-out flag is set only by the rate button. Once it is true, the counter stops
		// growing and the dialog never opens again.
		if (prefs.getBoolean("dontshowagain", false))
		{
			return;
		}
		
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// on first launch, store date
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0)
		{
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		boolean conditionsMet = false;
		// With an offset of zero, the time part holds whenever the clock has not gone back. So in
		// practice the second counted launch and each later one bring up the prompt, until the
		// user taps rate.
		if (launch_count >= 2 && (System.currentTimeMillis() >= date_firstLaunch + 0))
				conditionsMet = true;

		if (conditionsMet)
				
		{
			showRateDialog(mContext, editor);
		}

		// This commits the count and first-launch time right after the dialog is shown, before any
		// button tap. The rate button later commits the opt-out through the same editor.
		editor.commit();
	}

	/**
	 * Builds a dialog holding a message and two full-width buttons. editor may be null; then
	 * tapping rate opens the store page but does not stop future prompts.
	 */
	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + "Smart Calculator");

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using " + "Smart Calculator"
				+ ", please take a moment to rate it. Thanks for your support!");
		tv.setPadding(4, 0, 4, 10);
		tv.setTextColor(Color.WHITE);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		b1.setText("Rate " + "Smart Calculator");
		b1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With no store app on the device, no page opens.
				try
				{
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException e)
				{
				}
				if (editor != null)
				{
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// This button only dismisses, so the prompt comes back on the next launch that meets the
		// conditions.
		b2.setText("Remind me later");
		b2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
