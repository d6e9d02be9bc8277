package elleLio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SetJavaScriptEnabled")
public class AdLocation extends WebView {


	private static Context _context;
	
	private static String _adsUrl;
	private static String _adLocationGuid;
	private static String _clientId;

		
	public AdLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Get the activity context
		_context = context;

		// Link javascript to android through the two ad callbacks alone, not the whole activity
	    this.addJavascriptInterface(new IVelmerelAdLocation() {
	        @JavascriptInterface
	        public void adsTargetCallback(String activityName) {
	            ((IVelmerelAdLocation) context).adsTargetCallback(activityName);
	        }

	        @JavascriptInterface
	        public void adsErrorCallback(int errorCode, String description) {
	            ((IVelmerelAdLocation) context).adsErrorCallback(errorCode, description);
	        }
	    }, "JSInterface");
	    
		this.setWebViewClient(new WebViewClient() 
	    {
	        public void onReceivedError (  WebView  view,
	                int  errorCode,
	                String  description,
	                String  failingUrl)
	        {
	        	Class<?> activityClass = _context.getClass();
	        	Class[] params = {int.class, String.class};
	        	
	        	try {
					Method m = activityClass.getDeclaredMethod("adsErrorCallback", params);
					m.invoke(_context, errorCode, description);
				} catch (NoSuchMethodException e) {
	        		e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
	        }

	    });
	}
	
	public void init(String adsUrl, String adLocationGuid, String clientId)
	{
		// Set the paramaters
		_adsUrl = adsUrl;
		_adLocationGuid = adLocationGuid;
		_clientId = clientId;
		
		// Enable JS
		WebSettings s = this.getSettings();
		s.setJavaScriptEnabled(true);

	}
	
	public void getAdvert() {
		// Get date formatted string for the request
		String dateParam = getDateString();
		
		// Generate a random number for the cache buster
		long cacheBusterMultiple = 1000000000;
		String cacheBuster = String.valueOf(Math.floor(Math.random()*cacheBusterMultiple));
		
	    // Build the url and load it
	    String bannerRequestUrlString = _adsUrl + "/" + _adLocationGuid + "/" + _clientId + "/" + dateParam + "/" + cacheBuster;
	    loadUrl(bannerRequestUrlString);
				
	}

	
	@SuppressLint("SimpleDateFormat")
	private static String getDateString()
    {
    	// Get date in required format
	    final TimeZone tz = TimeZone.getDefault();
	    final Date now = new Date();

	    // Offset of the default time zone from UTC, in minutes, with the sign inverted.
	    // NOTE: The offset is in milliseconds. Divide by 60000 to get minutes
	    final int dst = -(tz.getOffset(now.getTime()) / 60000);

	    // Use the standard date formatting object to create a string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
	    String formattedDate = dateFormat.format(now);

	    // Add dst on to the end of the string. It may be negative but that's ok.
	    return formattedDate + dst;
    }		
	
	
}
