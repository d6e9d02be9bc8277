/*
 * Callbacks through which an ad web view reports a chosen target or a load error.
 */
package elleLio;

import android.webkit.JavascriptInterface;

public interface IVelmerelAdLocation {
    @JavascriptInterface
    public void adsTargetCallback(String activityName);

    @JavascriptInterface
    public void adsErrorCallback(int errorCode, String description);

}
