package com.syrara.frontier.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.f.a.b.d_2;
import com.f.a.b.e_2;

import java.io.File;

import kr.co.lanridex.maskchat.R;

/**
 * Static holders for image-loader setup and option sets, each built once on first use.
 */
public final class ImageLoaderUtil
{
	
	private static boolean			loaderInitialized	= false;
	private static d_2			displayOptions		= null;
	private static d_2			photoOptions		= null;
	private static d_2			fullOptions			= null;
	
	/**
	 * Built on the first call, then the same instance is returned. Not synchronized.
	 */
	public static d_2 getDisplayOptions()
	{
		if( displayOptions == null )
		{
			// RGB_565 uses 2 bytes per pixel with no alpha: a 1000x1000 image takes 2,000,000
			// bytes instead of 4,000,000 with ARGB_8888.
			displayOptions = new e_2()
				.b( false )
				.a( true )
				.c( true )
				.a( com.f.a.b.a.e.EXACTLY )
				.a( Bitmap.Config.RGB_565 )
				.a();
		}
		return displayOptions;
	}
	
	public static com.f.a.b.f initLoader( final Context context )
	{
		// The configuration is applied once per process; later calls ignore their context and
		// return the existing instance.
		if( loaderInitialized == false )
		{
			// The leading dot makes this a hidden folder under the external storage root. The
			// mkdirs result is ignored, so an existing folder is fine.
			final String temp_tmp	= new StringBuilder( Environment.getExternalStorageDirectory().getAbsolutePath() )
											.append( "/.temp_tmp" )
											.toString();
			new File( temp_tmp ).mkdirs();
			
			final File cacheDir	= android.support.v4.d.a_2.b( context, temp_tmp );
			final d_2 defaultOptions	= new e_2()
																.b( true )
																.a( com.f.a.b.a.e.EXACTLY )
																.a( Bitmap.Config.RGB_565 )
																.a();
			final com.f.a.b.g configuration	= new com.f.a.b.h( context )
																.a( defaultOptions )
																.a( new com.f.a.a.a.a.c( cacheDir ) )
																.a( new com.f.a.a.b.a.c() )
																.a();
			com.f.a.b.f.a().a( configuration );
			loaderInitialized	= true;
		}
		return com.f.a.b.f.a();
	}
	
	public static d_2 getPhotoOptions()
	{
		if( photoOptions == null )
		{
			// Unlike the other option sets, this one sets photo_default three times.
			photoOptions	= new e_2()
									.b( false )
									.a( true )
									.c( true )
									.a( com.f.a.b.a.e.EXACTLY )
									.b( R.drawable.photo_default )
									.c( R.drawable.photo_default )
									.a( R.drawable.photo_default )
									.a( Bitmap.Config.RGB_565 )
									.a();
		}
		return photoOptions;
	}
	
	/**
	 * Built with the same calls as getDisplayOptions but kept as a separate instance.
	 */
	public static d_2 getFullOptions()
	{
		if( fullOptions == null )
		{
			fullOptions	= new e_2()
									.b( false )
									.a( true )
									.c( true )
									.a( com.f.a.b.a.e.EXACTLY )
									.a( Bitmap.Config.RGB_565 )
									.a();
		}
		return fullOptions;
	}
	
}
