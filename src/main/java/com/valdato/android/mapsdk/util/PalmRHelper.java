package com.valdato.android.mapsdk.util;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class PalmRHelper {
	public static void init(Context context, Class R) throws Exception{
		Resources res = context.getResources();
		String pkgName = context.getPackageName();

		Class[] classes = R.getDeclaredClasses();

		// Fill each static field of the nested resource classes with the id resolved by name
		for (Class c : classes) {
			String cn = c.getSimpleName();
			Field[] fields = c.getDeclaredFields();
			for (Field f : fields) {
				String fn = f.getName();
				try{ 
				    int val = res.getIdentifier(fn, cn, pkgName); 
				    f.setInt(null, val); 
				} catch (Exception e){ 
					e.printStackTrace();
				} 
			}
		}
	}		
}
