/*
 * Wraps one named SharedPreferences file behind a lazily created static instance. Each put commits
 * synchronously, and reads fall back to 0 for a missing int and to true for a missing boolean.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private SharedPreferences preferences;

	public static PreferenceStore instance;
	
	private PreferenceStore(Context context) 
	{
		preferences=context.getSharedPreferences("powerfulCalcyPreference",Context.MODE_MULTI_PROCESS);
	}
	
	public void putInt(String key,int value)
	{
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(key,value);
		editor.commit();
		
	}
	
	public int getInt(String key)
	{
		return preferences.getInt(key, 0);
	}
	
public void putBoolean(String key,boolean value)
	{
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(key,value);
		editor.commit();
	}
	
	public boolean getBoolean(String key)
	{
		return preferences.getBoolean(key, true);
	}
	
	/**
	 * The first caller's context builds the instance; later calls return that same instance and
	 * ignore their context.
	 */
	public static PreferenceStore getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new PreferenceStore(context);
		}
		
		return instance;
	}
}
