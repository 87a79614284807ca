/*
 * Base record for every asset: a lookup name plus a type tag that subclasses set.
 */
package com.calnovex.android.musicboxfree.Assets;

public class Asset 
{
	   public String mName;
	   public String mType;
	   
	   public Asset (String name, String type)
	   {
		   mName = name;
		   mType = type;
	   }
}
