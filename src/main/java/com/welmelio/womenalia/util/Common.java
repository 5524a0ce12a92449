/*
 * Static helpers shared across the app: MD5 hex hashing, bitmap decoding and JPEG encoding, date
 * parsing and relative-time text, URL and filter-list formatting, locale switching, and access to
 * one shared Storage. Image bytes from a file go through decodeFile(String), then
 * decodeSampledBitmapFromFile. That method runs getBitmapOptions as a bounds-only pass, then
 * calculateInSampleSize, then a full decode, and getBytes produces the JPEG output. The static
 * mStorage is the only shared state, and initialize must run before getStorage or
 * getProvinciasNames, which otherwise see null. The logging methods have empty bodies.
 */
package com.welmelio.womenalia.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import com.welmelio.storagemanager.Storage;
import com.welmelio.storagemanager.StorageManager;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.ObjetoFilter;
import com.welmelio.womenalia.model.Provincia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Common
{	
	/**
	 * File.createTempFile needs a prefix of at least three characters and inserts a generated
	 * number between it and JPEG_FILE_SUFFIX.
	 */
	private static final String JPEG_FILE_PREFIX = "photo_womenalia_";
	private static final String JPEG_FILE_SUFFIX = ".jpg";	
	/**
	 * The body is empty, so calls run but produce no output.
	 */
	public static void log(String msg)
	{
		// Nothing to debug
	}
	
	/**
	 * Obtiene el valor encriptado MD5 de una cadena de texto
	 * 
	 * @param contraseña
	 * @return
	 */
	public static String MD5Digest(String contraseña)
	{
		StringBuffer result = new StringBuffer();		
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the hash of non-ASCII input depends
			// on that charset.
			digest.update(contraseña.getBytes());			
		    byte messageDigest[] = digest.digest();		    
		    for (int i = 0; i < messageDigest.length; i++)
		    {
		        // Masking with 0xFF turns the signed byte into 0..255, and single-digit values are
		        // padded: 0x0A gives "a", which is stored as "0a". On success the result is 32
		        // lowercase hex characters.
		        String h = Integer.toHexString(0xFF&messageDigest[i]);		        
		        if(h.length()==1) result.append('0');
		        result.append(h);		        
		    }
		}
		catch (NoSuchAlgorithmException e)
		{
			// When no MD5 provider exists, the method falls through and returns an empty string.
			e.printStackTrace();
		}		
		return result.toString();
	}
	
	/**
	 * The result is 1 unless the image exceeds a requested bound; then the width ratio with
	 * integer division decides it, e.g. outWidth 2000 and reqWidth 512 give 3. options must come
	 * from a bounds pass so outWidth and outHeight are filled, and reqWidth and reqHeight must be
	 * non-zero or the division throws ArithmeticException.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{	    
	    int inSampleSize = 1;
	
	    if (options.outHeight > reqHeight || options.outWidth > reqWidth)
	    {
	    	inSampleSize = (int)Math.ceil(options.outHeight/reqHeight);
	    	inSampleSize = (int)Math.ceil(options.outWidth/reqWidth);
	    }
	    
	    return inSampleSize;
	}
	
	/**
	 * @return El fichero generado para la nueva imagen capturada o null si hubo algún error.
	 */
	public static File createImageFile()
	{
	    // Crear imagen con nombre único
	    String timeStamp	= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // createTempFile's generated number keeps names distinct when two calls fall in the same
	    // second.
	    String imageFileName= JPEG_FILE_PREFIX + timeStamp;
	    File storageDir		= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	 
	    storageDir.mkdirs();
	    File file = null;
	    try
	    {
	        // On IOException the method returns null, so callers must check the result.
	        file = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, storageDir);	 
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	        file = null;
	    }	    
	    return file;
	}
	
	/**
	 * input is a SimpleDateFormat pattern in the default locale, and a null date yields an empty
	 * string rather than null.
	 */
	public static String dateToString( Date date, String input )
	{
		SimpleDateFormat	dateFormatGmt	= new SimpleDateFormat(input);
		String retVal = "";
		
		if(date != null)
		{			
			retVal = dateFormatGmt.format(date);
		}
		
		return retVal;
	}
	
	public static byte[] decodeFile(Bitmap bm)
	{
	    // The image is stretched to exactly 512x512 without filtering, ignoring aspect ratio, so a
	    // 1024x512 image is squashed horizontally.
	    Bitmap arrotonda = Bitmap.createScaledBitmap(bm, 512, 512, false);
		return getBytes(arrotonda);
	}
	
	public static byte[] decodeFile(String pathName)
	{
		// Unlike the Bitmap overload, this keeps the aspect ratio, and 512 only bounds the
		// subsampling factor.
		return getBytes(Common.decodeSampledBitmapFromFile(pathName, 512, 512));
	}
	
	public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight)
	{	    
	    // The bounds pass must come first, because calculateInSampleSize reads outWidth and
	    // outHeight, which only that pass fills.
	    BitmapFactory.Options options = getBitmapOptions(pathName);
	    options.inSampleSize		= Common.calculateInSampleSize(options, reqWidth, reqHeight);
	    // If this flag stays true, the following decodeFile again returns no bitmap.
	    options.inJustDecodeBounds	= false;
	    
	    // The decode reuses ARGB_8888 and inScaled false from the bounds pass.
	    return BitmapFactory.decodeFile(pathName, options);
	}
	
	public static BitmapFactory.Options getBitmapOptions(String pathName)
	{	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Turning off inScaled stops density scaling, so the reported size is the file's own.
	    options.inScaled			= false;
	    options.inDither			= false;
	    options.inPreferredConfig	= Bitmap.Config.ARGB_8888;
	    options.inJustDecodeBounds	= true;	
	    // With inJustDecodeBounds set, this call allocates no pixels and only fills the size
	    // fields, so its return value is ignored.
	    BitmapFactory.decodeFile(pathName, options);
	    
	    return options;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public static byte[] getBytes(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Quality 100 keeps the most detail and gives the largest output, and JPEG drops any alpha
		// channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		return baos.toByteArray();
	}
	
	public static String getProvinciasNames(String codigoIso)
	{
		// initialize must have run, and the list is read again from storage under PROVINCIAS on
		// every call.
		List<Provincia> provincias = (List<Provincia>) 	getStorage().getSerializable(Constants.PROVINCIAS, null);
		String nombre = "";
		
		// The loop scans the whole list without breaking, so with duplicate codes the last match
		// wins, and no match leaves an empty string.
		for(Provincia pro : provincias)
		{
			if(codigoIso.equals(pro.getCodigoIso()))
			{
				nombre = pro.getNombre();
			}
		}
		
		return nombre;
	}
	
	public static Storage getStorage()
	{
		// This is null until initialize is called.
		return mStorage;
	}
	
	/**
	 * Devuelve la fecha (dd/MM/yyyy) si ha pasado al menos un día; si no, las horas,
	 * minutos o segundos transcurridos. Devuelve null si no se puede calcular.
	 */
	public static String getTime(String fecha)
	{		
		// Parsing uses the default locale and time zone, and fecha must start with dd/MM/yyyy
		// because the day case returns its first 10 characters.
		SimpleDateFormat dateFormat = 	new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date now = new Date(System.currentTimeMillis());
		
		try
		{
			long diff = now.getTime() - dateFormat.parse(fecha).getTime();
			// Each unit is a remainder within the next larger one, so only the largest non-zero
			// unit is shown. For 90 minutes, diff is 5,400,000, hours are 1 and minutes 30, giving
			// "1h".
			long diffSeconds = diff / 1000L % 60L;
			long diffMinutes = diff / 60000L % 60L;
			long diffHours = diff / 3600000L % 24L;
			
			if (diff / 86400000L > 0L)
				return fecha.substring(0, 10);
			if (diffHours > 0L)
				return String.valueOf(diffHours) + "h";
			if (diffMinutes > 0L)
				return String.valueOf(diffMinutes) + "min";
			if (diffSeconds > 0L)
				return String.valueOf(diffSeconds) + "s";
		}
		catch (Exception e)
		{
			;
		}		
		// Parse errors and a null fecha, caught by the broad catch, end here, as do a diff under
		// one second and a future date, which leave every part at zero or below.
		return null;
	}
	public static void initialize(Context ctx)
	{
		// The Storage opened under Constants.PREFS goes into the static field that getStorage
		// returns.
		mStorage = StorageManager.instance.getStorage(ctx, Constants.PREFS, true);
	}
	/**
	 * The body is empty, so messages are discarded.
	 */
	public static void logDebug(String tag, String message)
	{
	}
	
	/**
	 * The body is empty, so messages are discarded.
	 */
	public static void logError(String tag, String message)
	{
	}
	
	public static void makeTextViewHyperlink(TextView textView)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(textView.getText());

		// Only the characters from index 11 to the end become a link with the target "#". Text
		// shorter than 11 characters makes setSpan throw.
		ssb.setSpan(new URLSpan("#"), 11, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		textView.setText(ssb, TextView.BufferType.SPANNABLE);
	}	
	
	
	public static String objetoFilterToString(List<? extends Object> lista)
	{
		StringBuilder	sb	= new StringBuilder();
		StringBuilder	sbId	= new StringBuilder();
		String retVal = null;
		
		// The result is "names;ids", each part joined by Constants.COMMA: filters (A,3) and (B,7)
		// give "A, B;3, 7". A null or empty list returns null, and elements that aren't
		// ObjetoFilter are skipped.
		if(lista != null && lista.size() > 0)
		{
			for(Object obj : lista)
			{
				if(obj instanceof ObjetoFilter)
				{
					sb.append(((ObjetoFilter) obj).nombre());
					sb.append(Constants.COMMA);
					sbId.append(((ObjetoFilter) obj).id());
					sbId.append(Constants.COMMA);
				}			
			}

			// COMMA is appended after every entry, so its length of 2 is cut from the end of each
			// builder.
			retVal = sb.substring(0, sb.length() - Constants.COMMA.length()) + 
					Constants.SEMICOLON + sbId.substring(0, sbId.length() - Constants.COMMA.length());
		}
		return retVal;
	}
	
	public static URL parseURLString(String str)
	{
		URL url = null;
		
		try
		{
			if (Patterns.WEB_URL.matcher(str).matches())
			{
				if (str.contains(Constants.HTTP))
				{
					url = new URL(str);
				}
				else
				{
					url = new URL(Constants.HTTP + str);
				}
			}
		}
		catch (MalformedURLException e)
		{ //do nothing;
		}

		return url;
	}	
	public static Date stringToDate( String strDate, String inputFormat )
	{
		SimpleDateFormat	dateFormatGmt	= new SimpleDateFormat(inputFormat);
		Date	rslt	= null;
	
		// Null input and unparseable text both return null, and parse errors are only printed.
		if(strDate != null)
		{
			try
			{
				rslt	= dateFormatGmt.parse(strDate);  
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}	
		}
		
		return rslt;
	}
	
	public static int truncateValoracion(float valoracion)
	{		
		int retVal = 0;
		if(valoracion > 0)
		{
			// Positive ratings are lowered by one and rounded half up: 3.6 gives 3, 1.5 gives 1
			// and 0.4 gives 0.
			retVal = Math.round(valoracion - 1);
		}
		
		return retVal;
	}
	public static void updateLocale(Context ctx, int currentPosition)
	{
		// currentPosition indexes R.array.language_modifiers and must be in range, while the
		// country is fixed to ES.
		String[] languageCodes = ctx.getResources().getStringArray(R.array.language_modifiers);
		Locale locale = new Locale(languageCodes[currentPosition], "ES");
		// This changes formatting for the whole process, including the decimal separator in
		// valoracionToString.
		Locale.setDefault(locale);
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		ctx.getApplicationContext().getResources().updateConfiguration(configuration, ctx.getApplicationContext().getResources().getDisplayMetrics());
	}
	
	public static String valoracionToString(float valoracion)
	{
		// The value is doubled and formatted with one decimal in the default locale, so 3.5 gives
		// "7.0", or "7,0" under a Spanish locale.
		return String.format("%1$.1f", valoracion * 2);
	}
	
	/**
	 * Every caller shares this field, and only initialize writes it.
	 */
	private static Storage	mStorage	= null;
}
