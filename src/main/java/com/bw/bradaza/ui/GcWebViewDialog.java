/*
 * Shows a full-screen dialog around a WebView, with an optional title bar and close label.
 * onCreate builds the layout and loads the start URL, sending the SDK language as Accept-Language
 * when one is set. Pages call back through the AndroidBridge object registered as window.android.
 * The bridge reads and writes stored properties, returns device and login identifiers, and reports
 * login results to GcAccount. GcWebViewClient keeps navigation on the start URL's host, hands
 * other hosts to another app, and closes the dialog on callback or exit addresses and on load
 * errors. One static ExitCallback and the static login flags are shared by every instance.
 */
package com.bw.bradaza.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.util.SDKHelper;
import com.bw.bradaza.login.ExternalLogin;
import com.bw.bradaza.model.JSEncoding;
import com.bw.bradaza.model.JsStatusCode;
import com.bw.bradaza.util.LogUtil;
import com.bw.bradaza.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GcWebViewDialog extends Dialog
{
    protected WebView           webView;
    protected WebViewClient     webViewClient;
    protected Activity          mActivity;
    protected String            url;
    protected LinearLayout      mContent;
    protected RelativeLayout    dialogTitle;
    protected TextView          titleView;
    /**
     * Set once in the constructor, withTitle decides whether onCreate builds the title bar, and so
     * whether titleView is non-null.
     */
    final boolean               withTitle;
    /**
     * When true and the page has history, the back key goes to the page's own script instead of
     * WebView.goBack.
     */
    final boolean               handleBack;
    /**
     * When true, every closeDialog call reports GC_SDK_CLOSED to GcAccount before cancelling.
     */
    final boolean               levelTop;
    /**
     * Static and shared by all dialogs; notifyLoginResult sets it to 1 on a successful web login,
     * and nothing in this class resets it.
     */
    public static int           login_success   = 0;
    /**
     * Chooses how a successful web login is reported: true gives GC_LOGIN_SUCCESS and is cleared
     * at once, false gives GC_SWITCH_LOGIN.
     */
    public static boolean       isStartLogin    = false;
    /**
     * One pending exit listener for all dialogs; whichever of close or doGcSdkCallback runs first
     * reports to it and clears it, so it fires at most once.
     */
    private static ExitCallback exitCallback    = null;

    public GcWebViewDialog(Activity context, String url)
    {
        // Defaults to no title bar, the back key handed to the page, and a GC_SDK_CLOSED report on
        // close.
        this(context, url, false, true, true);
    }

    public GcWebViewDialog(Activity context, String url, boolean withTitle, boolean handleBack, boolean levelTop)
    {
        super(context);
        this.withTitle = withTitle;
        this.handleBack = handleBack;
        this.levelTop = levelTop;
        this.mActivity = context;
        this.url = url;
        // Created here, after super has set the context, because its ProgressDialog field is built
        // from getContext() when the client is constructed.
        this.webViewClient = new GcWebViewClient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this runs before
        // addContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar);

        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        // The title bar is added to the vertical layout first, so it sits above the WebView.
        if (withTitle)
            setUpTitle();
        // Loads the start URL at once; webView exists only from here on, so loadUrl and
        // onBackPressed need onCreate to have run.
        setUpWebView();
        addContentView(mContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
    }

    public void loadUrl(final String url)
    {
        // Example: a language of "fr" sends the header Accept-Language: fr, while null or an empty
        // string loads the URL with no extra header.
        String lang = GcSdkLite.getInstance().getLanguage();
        if (lang != null && lang.length() > 0)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Accept-Language", lang);
            LogUtil.i("loadUrl with Accept-Language-->" + url + " lang = " + lang);
            webView.loadUrl(url, map);
        }
        else
        {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView()
    {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Replaces the WebView's own alert with a native dialog titled by LITETEXT[2].
                builder.setTitle(GcAccount.getInstance().getText(GcAccount.LITETEXT[2])).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();

                // Confirming straight away lets the page's script go on without waiting for OK;
                // returning true stops WebView from showing its own alert as well.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // titleView is null when the dialog was built without a title, so page titles are
                // then dropped.
                if (titleView != null)
                    titleView.setText(title);
            }
        });
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();

        // Registered before the first load so the start page can already call window.android
        // methods.
        webView.addJavascriptInterface(createAndroidBridge(), "android");

        WebSettings ws = webView.getSettings();
        ws.setSavePassword(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, kept in this app's private
        // "cache" directory.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        ws.setAppCachePath(appCacheDir);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Same language-header rule as loadUrl, applied to the start URL while the WebView is
        // still being set up.
        String lang = GcSdkLite.getInstance().getLanguage();
        if (lang != null && lang.length() > 0)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Accept-Language", lang);
            LogUtil.i("loadUrl with Accept-Language-->" + url + " lang = " + lang);
            webView.loadUrl(url, map);
        }
        else
        {
            webView.loadUrl(url);
        }
        LogUtil.i("loadUrl-->" + url);
        // Added after the title bar, if any, so the WebView fills the rest of the dialog.
        mContent.addView(webView);
    }

    /**
     * Page script calls these methods through window.android. WebView runs them off the main
     * thread, which is why startPartnerLogin posts its work to the activity's UI thread.
     */
    class AndroidBridge
    {
        @JavascriptInterface
        public void showHTML(String url, String html)
        {
            LogUtil.i("URL-->" + url);
            LogUtil.i("HTML-->" + html);
        }

        @JavascriptInterface
        public String get(String key)
        {
            // A missing key gives the page an empty string, not null.
            return Util.getProperty(getContext(), key, "");
        }

        @JavascriptInterface
        public void set(String key, String value)
        {
            Util.setProperty(getContext(), key, value);
        }

        @JavascriptInterface
        public String gid()
        {
            return GcAccount.getInstance().getGid();
        }

        @JavascriptInterface
        public String cid()
        {
            return GcAccount.getInstance().getCid();
        }

        @JavascriptInterface
        public String uuid()
        {
            return SDKHelper.getUUID();
        }

        @JavascriptInterface
        public String udid()
        {
            return SDKHelper.getUDID();
        }

        @JavascriptInterface
        public String uid()
        {
            return BradaZaInterface.getLoginUserId(getContext());
        }

        @JavascriptInterface
        public String un()
        {
            return BradaZaInterface.getLoginUserName(getContext());
        }

        @JavascriptInterface
        public String token()
        {
            return BradaZaInterface.getLoginToken(getContext());
        }

        @JavascriptInterface
        public String aid()
        {
            return SDKHelper.getAndroidId();
        }

        /**
         * Maps the page's status code to an SDK result. STATUS_OK saves the login and reports
         * success, and three known failure codes map to their own GcSdkLite codes. Any other code
         * shows an alert and reports GC_ERROR_EXCEPTION. Example: STATUS_LOGIN_PASSWORD_ERROR
         * reports GC_LOGIN_PASSWORD_ERROR with the page's error text.
         */
        @JavascriptInterface
        public void notifyLoginResult(int code, String error, String userId, String userNumId, String sign, String token)
        {
            LogUtil.i("notifyLoginResult: " + userId + "-->" + code + ":" + error + ":" + userNumId);
            switch (code) {
            case JsStatusCode.STATUS_OK:
                Util.alert(getContext(), "userId:" + userId + "\n userNumId:" + userNumId + "\n sign:" + sign);
                // Saved first under SDK.* keys, including the token and an isAlreadyLogin value of
                // "Yes", before any listener is told.
                Bundle data = new Bundle();
                data.putString("SDK.userId", userId);
                data.putString("SDK.userNumId", userNumId);
                data.putString("SDK.token", token);
                data.putString("SDK.isAlreadyLogin", "Yes");
                LogUtil.i("data.putString SDK.isAlreadyLogin = yes1");
                Util.setProperties(getContext(), data);
                // The same Bundle is cleared and refilled, so the result carries userId, userNumId
                // and sign but not the token.
                data.clear();
                data.putString("userId", userId);
                data.putString("userNumId", userNumId);
                data.putString("sign", sign);
                login_success = 1;
                if (isStartLogin) {
                    notifyOperationResult(GcSdkLite.GC_LOGIN_SUCCESS, data);
                    isStartLogin = false;
                }else{
                    notifyOperationResult(ExtraCode.GC_SWITCH_LOGIN, data);
                }
                break;
            case JsStatusCode.STATUS_LOGIN_NOT_EXIST:
                notifyOperationFails(GcSdkLite.GC_LOGIN_NOT_EXIST, error);
                break;
            case JsStatusCode.STATUS_LOGIN_PASSWORD_ERROR:
                notifyOperationFails(GcSdkLite.GC_LOGIN_PASSWORD_ERROR, error);
                break;
            case JsStatusCode.STATUS_LOGIN_NOT_ALLOWED:
                notifyOperationFails(GcSdkLite.GC_LOGIN_FREEZE, error);
                break;
            default:
                Util.alert(getContext(), GcAccount.getInstance().getText(GcAccount.LITETEXT[0]) + " code:" + code);
                notifyOperationFails(GcSdkLite.GC_ERROR_EXCEPTION, error);
                break;
            }
        }

        /**
         * Both helpers only forward to the GcAccount instance, keeping the bridge's result codes
         * unchanged.
         */
        void notifyOperationFails(int code, String error)
        {
            GcAccount.getInstance().notifyOperationFails(code, error);
        }

        void notifyOperationResult(int code, Bundle data)
        {
            GcAccount.getInstance().notifyOperationResult(code, data);
        }

        /**
         * The title is only logged. The URL goes to whatever app handles ACTION_VIEW, after
         * isWebUrl has limited it to http or https.
         */
        @JavascriptInterface
        public void downloadAndInstall(String title, String url)
        {
            LogUtil.i("downloadAndInstall: " + url + "-->" + title);
            if (!isWebUrl(url))
                return;
            Intent dlIntent = new Intent(Intent.ACTION_VIEW);
            dlIntent.setData(Uri.parse(url));
            getContext().startActivity(dlIntent);
        }

        @JavascriptInterface
        public String[] getPartnerSupported()
        {
            return ExternalLogin.getPartnerSupported();
        }

        /**
         * A null pid does nothing and reports nothing. contentJson is decoded by JSEncoding and
         * then parsed; text that does not parse leaves the JSON null, and the login still starts
         * with it.
         */
        @JavascriptInterface
        public void startPartnerLogin(final String pid, String contentJson)
        {
            final String decVal = JSEncoding.decode(contentJson);
            if (pid != null)
            {
                LogUtil.i("startPartnerLogin: " + pid + "-->" + decVal);

                try
                {
                    JSONObject jsonObj = null;
                    try
                    {
                        jsonObj = new JSONObject(decVal);
                    } catch (Exception e)
                    {
                    }
                    LogUtil.i("jsonObj = " + jsonObj);
                    // Copied into a final local so the Runnable and notifier below can use it.
                    final JSONObject parsedJson = jsonObj;

                    final ExternalLogin externalLogin = new ExternalLogin();
                    if (externalLogin != null)
                    {
                        // doLoginOnUiThread is called on the UI thread, so the call is posted
                        // there from the bridge thread.
                        mActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    externalLogin.doLoginOnUiThread(mActivity, parsedJson, pid, new ExternalLogin.LoginResultNotifier()
                                    {
                                        @Override
                                        public void notifyResult(String pid, int result, String msg)
                                        {
                                            LogUtil.i("notifyResult pid = " + pid + " result = " + result + " msg = " + msg);
                                            // Only the three known results are reported, each with
                                            // no data; any other value is logged and dropped.
                                            switch (result)
                                            {
                                            case ExternalLogin.LoginResultNotifier.RESULT_OK:
                                                notifyOperationResult(GcSdkLite.GC_LOGIN_SUCCESS, null);
                                                break;
                                            case ExternalLogin.LoginResultNotifier.RESULT_FAIL:
                                                notifyOperationResult(GcSdkLite.GC_LOGIN_FAIL, null);
                                                break;
                                            case ExternalLogin.LoginResultNotifier.RESULT_CANCEL:
                                                notifyOperationResult(GcSdkLite.GC_LOGIN_CANCEL, null);
                                                break;
                                            }
                                        }
                                    });
                                } catch (Exception e)
                                {
                                    // Failures inside the posted Runnable are only logged; unlike
                                    // the outer catch, they report no failure to GcAccount.
                                    LogUtil.i("startPartnerLogin runOnUiThread try catch");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e)
                {
                    if (LogUtil.LOG_ENABLE)
                        e.printStackTrace();
                    LogUtil.i("startPartnerLogin try catch");
                    // Failures before the Runnable is posted are reported as GC_LOGIN_FAIL with no
                    // message.
                    notifyOperationFails(GcSdkLite.GC_LOGIN_FAIL, null);
                }
            }
        }

        /**
         * Page-driven close. It reports GC_SDK_GAMEEXIT_OK to a pending exit callback, then
         * cancels without the GC_SDK_CLOSED report that closeDialog sends.
         */
        @JavascriptInterface
        public void close()
        {
            if (exitCallback != null)
            {
                exitCallback.onFinished(ExtraCode.GC_SDK_GAMEEXIT_OK);
                // Cleared so the same listener is never told twice.
                exitCallback = null;
            }

            cancel();
        }
    }

    /** Only http and https addresses are handed on; other schemes could start any app or file. */
    static boolean isWebUrl(String url)
    {
        // The scheme is compared ignoring case, so "HTTP:" passes. A URL with no scheme gives
        // null, and equalsIgnoreCase(null) is false, so it is refused.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    Object createAndroidBridge()
    {
        // Each call gives a new bridge bound to this dialog, whose getContext() and cancel() it
        // uses.
        return new AndroidBridge();
    }

    private void setUpTitle()
    {
        dialogTitle = new RelativeLayout(getContext());
        // The close label is pinned to the right edge and the title centred, both sized to their
        // text.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(titleLayoutParams);

        TextView close = new TextView(getContext());
        // The multiplication sign padded with spaces widens the tap area of the close label.
        close.setText("  \u00D7  ");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setLayoutParams(closeLayoutParams);
        close.setClickable(true);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeDialog();
            }
        });

        dialogTitle.addView(titleView);
        dialogTitle.addView(close);

        dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding in pixels: 3 above and below, and 8 on the right so the close label clears the
        // edge.
        dialogTitle.setPadding(0, 3, 8, 3);
        mContent.addView(dialogTitle);
    }

    /**
     * Shared close path for the close label, the back key, load errors and callback addresses.
     */
    void closeDialog()
    {
        if (levelTop)
            GcAccount.getInstance().notifyOperationResult(ExtraCode.GC_SDK_CLOSED, null);
        cancel();
    }

    @Override
    public void onBackPressed()
    {
        // With no history the dialog closes. Otherwise, with handleBack, the page's own
        // onBackPressed function runs if it is defined, or the script steps back in history;
        // without handleBack, WebView steps back itself.
        if (!webView.canGoBack())
            closeDialog();
        else if (handleBack)
            webView.loadUrl("javascript:if(typeof onBackPressed=='function') onBackPressed();else history.go(-1);");
        else
            webView.goBack();
    }

    private class GcWebViewClient extends WebViewClient
    {

        /**
         * One spinner for the client's lifetime, shown on each page start and dismissed on each
         * page finish.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        public GcWebViewClient()
        {
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touches outside the spinner do not dismiss it, so it stays up until onPageFinished.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        /**
         * Always returns true, so WebView never follows a link itself; each link is treated as a
         * close signal, sent to another app, or loaded again here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            LogUtil.i("shouldOverrideUrlLoading?" + url);
            // The SDK callback prefix and the exit address both end the dialog. A link whose host
            // differs from the start URL's host leaves the dialog, and is dropped if it is not
            // http or https. TextUtils.equals treats two null hosts as equal, so such a link stays
            // in the WebView.
            if (url.startsWith(BradaZaInterface.GCSDK_URI) || url.startsWith("http://dialog-exit.example"))
            {
                doGcSdkCallback(url);
            }
            else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GcWebViewDialog.this.url).getHost()))
            {
                // A page off the SDK server opens in the browser, out of reach of the android bridge.
                if (isWebUrl(url))
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            else
            {
                // Same-host links are loaded again by hand so that they carry Accept-Language,
                // which only loadUrl with a header map adds.
                String lang = GcSdkLite.getInstance().getLanguage();
                if (lang != null && lang.length() > 0)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Accept-Language", lang);
                    LogUtil.i("loadUrl with Accept-Language-->" + url);
                    webView.loadUrl(url, map);
                }
                else
                {
                    webView.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Any load error closes the dialog, with a GC_SDK_CLOSED report when levelTop is set.
            // The LITETEXT[3] toast is skipped for URLs under the callback prefix.
            String msg = "[errorCode:" + errorCode + "][description:" + description + "][failingUrl:" + failingUrl + "]";
            LogUtil.d("onReceivedError: " + msg);
            if (!failingUrl.startsWith(BradaZaInterface.GCSDK_URI))
                Toast.makeText(mActivity, GcAccount.getInstance().getText(GcAccount.LITETEXT[3]), Toast.LENGTH_LONG).show();
            closeDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            LogUtil.i("onPageStarted: " + url);
            // Catches callback and exit addresses that reach the WebView without passing
            // shouldOverrideUrlLoading, such as a URL given directly to loadUrl. Loading is
            // stopped before the dialog closes.
            if (url.startsWith(BradaZaInterface.GCSDK_URI) || url.startsWith("http://dialog-exit.example"))
            {
                view.stopLoading();
                doGcSdkCallback(url);
            }
            else
            {
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            LogUtil.i("onPageFinished: " + url);
            progressDialog.dismiss();
            // Flushes cookies to storage after each page so cookies set by the page persist.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Reports GC_SDK_GAMEEXIT_CANCEL to a pending exit callback, where close reports OK, then
     * takes the normal close path; the url argument is not read.
     */
    private void doGcSdkCallback(String url)
    {
        if (exitCallback != null)
        {
            exitCallback.onFinished(ExtraCode.GC_SDK_GAMEEXIT_CANCEL);
            exitCallback = null;
        }
        closeDialog();
    }

    /**
     * Receives GC_SDK_GAMEEXIT_OK when the page calls close, or GC_SDK_GAMEEXIT_CANCEL when a
     * callback or exit address closes the dialog.
     */
    public interface ExitCallback
    {
        void onFinished(int state);
    }

    /**
     * Replaces any listener already set; being static, it applies to whichever dialog reports an
     * exit next.
     */
    public static void setExitCallBack(ExitCallback callback)
    {
        GcWebViewDialog.exitCallback = callback;
    }
}
