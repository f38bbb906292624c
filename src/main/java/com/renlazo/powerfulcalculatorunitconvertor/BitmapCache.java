/*
 * Decodes a few drawable resources into bitmaps on first request and keeps them in a static table
 * keyed by an integer code, so later requests for the same code share one Bitmap. clearCache
 * recycles every cached bitmap and empties the table, so bitmaps returned before it must not be
 * drawn afterwards.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Enumeration;
import java.util.Hashtable;

public class BitmapCache {

	public static Hashtable<String,Bitmap> cache=new Hashtable<String,Bitmap>();
	
	public static Bitmap getBitmap(Context context,int imageTypeCode)
	{
		// The key is the code written as a decimal string, so code 21 is stored under "21".
		Bitmap toBeReturned=cache.get(""+imageTypeCode);
		
		if(toBeReturned==null)
		{
			toBeReturned=BitmapFactory.decodeResource(context.getResources(),getDrawableResId(imageTypeCode));
			
			cache.put(""+imageTypeCode, toBeReturned);
		}
		
		return toBeReturned;
		
	}
	
	public static void clearCache()
	{
		Enumeration<Bitmap> caches=cache.elements();
		
		while(caches.hasMoreElements())
		{
			Bitmap toBeRecycled=caches.nextElement();
			
			toBeRecycled.recycle();
		}
		
		cache.clear();
		
		System.gc();
	}
	
	private static int getDrawableResId(int typeCode)
	{
		int resId=0;
		
		// Codes 21, 22 and 5 to 8 each map to one drawable; any other code leaves resId at 0.
		if(typeCode==21)
		{
			resId=R.drawable.unit_button_bg;
		}
		else if(typeCode==22)
		{
			resId=R.drawable.unit_button_bg_on_touch;
		}
		else if(typeCode==5)
		{
			resId=R.drawable.keypad_button_bck;
		}
		else if(typeCode==6)
		{
			resId=R.drawable.keypad_button_bck_2;
		}
		else if(typeCode==7)
		{
			resId=R.drawable.keypad_button_bck_on_touch;
		}
		else if(typeCode==8)
		{
			resId=R.drawable.keypad_button_bck_2_on_touch;
		}
		
		return resId;
	}
}
