/*
 * Holds process-wide Universal Image Loader setup. initLoader configures the shared ImageLoader
 * once, with a disc cache under external storage. Three getters lazily build the display option
 * sets that callers pass when showing images. All state is static, so the configuration and option
 * objects are shared by every caller in the process.
 */
package com.syrara.frontier.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import kr.co.lanridex.maskchat.R;

public final class ImageLoaderUtil
{
	
	/**
	 * Set after the first init, so later calls return the already configured singleton without
	 * building a new configuration.
	 */
	private static boolean			loaderInitialized	= false;
	private static DisplayImageOptions	displayOptions		= null;
	private static DisplayImageOptions	photoOptions		= null;
	private static DisplayImageOptions	fullOptions			= null;
	
	public static DisplayImageOptions getDisplayOptions()
	{
		if( displayOptions == null )
		{
			// RGB_565 stores two bytes per pixel instead of four, so a 200 by 200 bitmap takes
			// 80,000 bytes rather than 160,000. Memory caching is off, and the view is cleared
			// before each load.
			displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory( false )
				.resetViewBeforeLoading( true )
				.cacheOnDisc( true )
				.imageScaleType( ImageScaleType.EXACTLY )
				.bitmapConfig( Bitmap.Config.RGB_565 )
				.build();
		}
		return displayOptions;
	}
	
	public static ImageLoader initLoader( final Context context )
	{
		if( loaderInitialized == false )
		{
			final String cacheDirPath	= new StringBuilder( Environment.getExternalStorageDirectory().getAbsolutePath() )
											.append( "/.temp_tmp" )
											.toString();
			// The directory is created before it is handed on; mkdirs does nothing if it already
			// exists.
			new File( cacheDirPath ).mkdirs();
			
			final File cacheDir	= android.support.v4.d.AppUtil.getExternalDirectory( context, cacheDirPath );
			final DisplayImageOptions defaultOptions	= new DisplayImageOptions.Builder()
																.cacheInMemory( true )
																.imageScaleType( ImageScaleType.EXACTLY )
																.bitmapConfig( Bitmap.Config.RGB_565 )
																.build();
			final ImageLoaderConfiguration configuration	= new ImageLoaderConfiguration.Builder( context )
																.defaultDisplayImageOptions( defaultOptions )
																.discCache( new UnlimitedDiscCache( cacheDir ) )
																.memoryCache( new WeakMemoryCache() )
																.build();
			ImageLoader.getInstance().init( configuration );
			loaderInitialized	= true;
		}
		return ImageLoader.getInstance();
	}
	
	public static DisplayImageOptions getPhotoOptions()
	{
		if( photoOptions == null )
		{
			// Same settings as the display options, but shows the photo_default drawable while
			// loading, for an empty URI and on failure.
			photoOptions	= new DisplayImageOptions.Builder()
									.cacheInMemory( false )
									.resetViewBeforeLoading( true )
									.cacheOnDisc( true )
									.imageScaleType( ImageScaleType.EXACTLY )
									.showImageForEmptyUri( R.drawable.photo_default )
									.showImageOnFail( R.drawable.photo_default )
									.showStubImage( R.drawable.photo_default )
									.bitmapConfig( Bitmap.Config.RGB_565 )
									.build();
		}
		return photoOptions;
	}
	
	public static DisplayImageOptions getFullOptions()
	{
		if( fullOptions == null )
		{
			fullOptions	= new DisplayImageOptions.Builder()
									.cacheInMemory( false )
									.resetViewBeforeLoading( true )
									.cacheOnDisc( true )
									.imageScaleType( ImageScaleType.EXACTLY )
									.bitmapConfig( Bitmap.Config.RGB_565 )
									.build();
		}
		return fullOptions;
	}
	
}
