/*
 * Static helpers over the SharedPreferences file named by the app_name string, opened with mode 0
 * (private); each writer commits synchronously.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.zaltanix.PictureGridBuilder.R;

public class SharedPrefsHelper {

	public static void putIndex(Context context,String key, int value)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		SharedPreferences.Editor editor = prefs.edit();
		// The suffix keeps the index apart from a list stored under the same key.
		editor.putInt(key + "index", value);
		editor.commit();
	}

	public static int getIndex(Context context, String key)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		// Returns -1 when no index was saved.
		return prefs.getInt(key+"index", -1);
	}

	public static void putStringList(Context context, String key, List stringlist)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		SharedPreferences.Editor editor = prefs.edit();
		// Joins the items with commas starting from the first element, e.g. [a, b] becomes "a,b".
		String joined = (String) stringlist.get(0);
		
		for (int i =1;i< stringlist.size(); i++)
			joined+= ","+(String)stringlist.get(i);
				
		editor.putString(key, joined);
		editor.commit();
	}
	
	public static ArrayList getStringList(Context context, String key)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		
		String str= prefs.getString(key, null);
		StringTokenizer tok = null;
		
		ArrayList list = null;
		
		if (str!=null)
		{
			// StringTokenizer drops empty tokens, so "a,,b" reads back as [a, b]. The method
			// returns null when the key was never written.
			tok = new StringTokenizer(str, ",");
			list = new ArrayList<>();

			for (; tok.hasMoreTokens(); )
				list.add(tok.nextToken());
		}
			
		return list;			
	}
	

	public static void setLastNotificationTime(Context context, long time)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putLong("lastnotification", time);
		editor.commit();
				
	}
	
	public static long getLastNotificationTime(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				0);
		// Returns -1 when no time was stored.
		return prefs.getLong("lastnotification", -1);
	}


	public static boolean isOlderThanSixDays(long timeinmillis)
	{
		// 432000000 ms is five days and 86400000 ms is one, so the limit is 518400000 ms; exactly
		// six days old is not yet older.
		return (System.currentTimeMillis() - timeinmillis) > 432000000 + 86400000;
	}
}
