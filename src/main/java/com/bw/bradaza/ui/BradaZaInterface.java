/*
 * Runs account flows against a web SDK server. Parameters are built in a Bundle and then either
 * opened in a GcWebViewDialog (login, quick login, member centre, profile pages) or sent as a form
 * POST (game login and auto login). getSdkServerUrl picks the base address, and encodeUrl turns
 * the Bundle into form-encoded text. processAutoLoginResult stores the user id, numeric id and
 * token as properties. The getters, the member-centre dialog and the profile dialogs later read
 * those properties, and doLogout clears them. securityCheck and nonavi are static, so they are
 * shared by every instance.
 */
package com.bw.bradaza.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.util.NetworkHelper;
import com.bw.bradaza.lite.util.SDKHelper;
import com.bw.bradaza.util.LogUtil;
import com.bw.bradaza.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BradaZaInterface {
    public static final String BACKURL = "http://sdkwebviewclose.example";
    public static final String GCSDK_URI = "gcsdk:";
    public static final String TO_APP_URI = "gcsdk://to_app";
    public static final String TO_MEMBERCENTER_URI = "gcsdk://to_member_center";
    /**
     * These paths already contain a query, so openSdkDialog appends parameters with "&".
     */
    public static final String AUTO_REGISTER_URL = "/login.htm?action=noRecommendReg";
    public static final String AUTO_LOGIN_URL = "/login.htm?action=userLogin";
    public static final String MEMBER_LOGIN_URL = "/login.htm?action=index";
    public static final String MEMBER_QUICK_LOGIN_URL = "/login.htm?action=quickRegister";
    public static final String CONSUME_LOG_URL = "/UC.htm?action=consumeRecord&nonavi=1";
    public static final String PAYMENY_LOG_URL = "/UC.htm?action=payRecord&nonavi=1";
    public static final String MORE_URL = "/UC.htm?action=moreGames";
    public static final String FORUM_URL = "/UC.htm?action=forum";
    public static final String EXIT_URL = "/UC.htm?action=exitGames";
    public static final String PAYMENT_URL = "/pay.htm?action=recharge";
    public static final String PAY1_URL = "/pay.htm?action=mobileSiteCharge&";
    public static final String CONSUME_URL = "/pay.htm?action=mobileSiteCharge&";
    public static final String ACTIVITION_URL = "/client.htm?action=gameActive";
    public static final String UPDATE_URL = "/client.htm?action=gameUpdate";
    public static final String MEMBER_CENTER_URL = "/UC.htm?action=setUC";

    public static final String PROFILE_UPDATE_PASSWORD_URL = "/secure.htm?action=updatePassword&nonavi=1";
    public static final String PROFILE_UPDATE_EMAIL_URL = "/secure.htm?action=mailStatus&nonavi=1";
    public static final String PROFILE_UPDATE_MOBILE_URL = "/secure.htm?action=phoneSecurityCheck&nonavi=1";
    public static final String PROFILE_UPDATE_PASSWORD_PROTECT_URL = "/secure.htm?action=secretSecurityCheck&nonavi=1";

    /**
     * Matches the body that encodeUrl produces for the httpPost calls.
     */
    static final Map<String, String> FORM_HEADERS =
            Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");

    /**
     * When false, every login and dialog request adds securitycheck=0.
     */
    protected static boolean securityCheck = true;
    /**
     * Applies once: openMemberCenterDialog uses it and then resets it to false.
     */
    protected static boolean nonavi = false;

    /**
     * Indexed by GcAccount's server id. Ids past the end fall back to entry 0.
     */
    protected final static String SDK_BASE_URL_REL[] = {
        "http://sdk.vendor.example/sdk-web", // cn
        "http://en.sdk.vendor.example/sdk-web", // en
        "http://us.sdk.vendor.example/sdk-web", // us
        "http://tw.sdk.vendor.example/sdk-web" // tw
    };

    /**
     * Used instead of the table whenever GcAccount reports test mode.
     */
    public static String SDK_BASE_URL_TEST = "http://203.0.113.10:4082/sdk-web";

    protected String gid, cid;
    protected GcWebViewDialog gcDialog;

    /**
     * Returns "" when nothing is stored, for example after doLogout. openMemberCenterDialog relies
     * on this.
     */
    public static String getLoginUserName(Context context) {
        return Util.getProperty(context, "SDK.userId", "");
    }
    
    public static String getLoginUserId(Context context) {
        return Util.getProperty(context, "SDK.userNumId", "");
    }

    public static String getLoginToken(Context context) {
        return Util.getProperty(context, "SDK.token", "");
    }

    public static void setSecurityCheck(String secure)
    {
        // Only the exact string "no" turns the check off. null, "No" or "false" all leave it on.
        securityCheck = (secure==null || !secure.equals("no"));
    }

    public static void setNonavi(boolean onOff)
    {
        nonavi = onOff;
    }

    public BradaZaInterface(String gid, String cid)
    {
        this.gid = gid;
        this.cid = cid;
    }

    /**
     * Sends the same parameters as openLoginDialog, only to a different path. extra is serialised
     * as JSON and omitted when null or empty.
     */
    public void openQuickLoginDialog(Activity context, Map<String, String> extra)
    {
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("os", SDKHelper.getOsAndVersion());
        b.putString("udid", SDKHelper.getUDID());
        b.putString("uuid", SDKHelper.getUUID());
        b.putString("aid", SDKHelper.getAndroidId());
        if (extra != null && !extra.isEmpty()) {
            b.putString("extra", Util.mapToJson(extra));
        }
        if (!securityCheck) {
            b.putString("securitycheck", "0");
        }
        b.putString("ver1", Util.VERSION1);
        // ver2 is sent only when it is non-null. ver1 is always sent.
        if (Util.VERSION2 != null) {
            b.putString("ver2", Util.VERSION2);
        }

        openSdkDialog(context, getSdkServerUrl() + MEMBER_QUICK_LOGIN_URL,
                b);
    }
    public void openLoginDialog(Activity context, Map<String, String> extra)
    {
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("os",SDKHelper.getOsAndVersion());
        b.putString("udid", SDKHelper.getUDID());
        b.putString("uuid", SDKHelper.getUUID());
        b.putString("aid", SDKHelper.getAndroidId());

        if (extra != null && !extra.isEmpty()) {
            b.putString("extra", Util.mapToJson(extra));
        }

        if (!securityCheck) {
            b.putString("securitycheck", "0");
        }
        b.putString("ver1", Util.VERSION1);
        if (Util.VERSION2 != null) {
            b.putString("ver2", Util.VERSION2);
        }

        openSdkDialog(context, getSdkServerUrl() + MEMBER_LOGIN_URL,
                b);
    }

    /**
     * Logs in with the caller's credentials. Unlike doAutoLogin, it never saves them as auto-login
     * credentials. Direct requests use the key osFlag where the dialogs use os.
     */
    public void doGameLogin(Context context, String username, String password) {
        LogUtil.d("doGameLogin --> [" + username + "]");
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("osFlag", SDKHelper.getOsAndVersion());
        b.putString("udid", SDKHelper.getUDID());
        b.putString("uuid", SDKHelper.getUUID());
        b.putString("aid", SDKHelper.getAndroidId());

        if (!securityCheck) {
            b.putString("securitycheck", "0");
        }

        b.putString("browseLang", GcAccount.getInstance().getLanguage());

        b.putString("loginId", username);
        b.putString("loginPassword", password);
        String url = AUTO_LOGIN_URL;

        // The login id and password go in the POST body, not in the address.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int status = NetworkHelper.httpPost(getSdkServerUrl() + url, FORM_HEADERS, encodeUrl(b).getBytes(), baos);
        LogUtil.d("AUTO LOGIN RESULT: " + status);
        // new String(byte[]) decodes the reply with the platform default charset.
        String result = new String(baos.toByteArray());
        processAutoLoginResult(context, status, result);
    }

    /**
     * Reuses the saved auto-login pair if there is one. If only the password is saved, it is
     * paired with the last logged-in SDK.userId. Otherwise a new random account is registered.
     */
    public void doAutoLogin(Context context) {
        String username = Util.getProperty(context, "SDK.auto.userId", null);
        String password = Util.getProperty(context, "SDK.auto.pass", null);
        if (username == null && password != null) {
            username = Util.getProperty(context, "SDK.userId", null);
        }
        // Example: SDK.auto.userId absent, SDK.auto.pass "p1" and SDK.userId "u1" give username
        // "u1", so this is a login. If the password is absent too, it is a registration.
        boolean alreadyRegister = (username != null && password != null);
        LogUtil.d("alreadyRegister?" + alreadyRegister + " --> [" + username + "]");

        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("osFlag", SDKHelper.getOsAndVersion());
        b.putString("udid", SDKHelper.getUDID());
        b.putString("uuid", SDKHelper.getUUID());
        b.putString("aid", SDKHelper.getAndroidId());

        if (!securityCheck) {
            b.putString("securitycheck", "0");
        }

        b.putString("browseLang", GcAccount.getInstance().getLanguage());

        if (alreadyRegister) {
            b.putString("loginId", username);
            b.putString("loginPassword", password);
        } else {        
            // Both values are eight characters; the ids use the regId and regPassword keys, not
            // the login keys.
            username = randomString(8);
            password = randomString(8);
            LogUtil.d("+++ --> [" + username + "]");
            b.putString("regId", username);
            b.putString("regPassword", password);
        }

        String url = alreadyRegister? AUTO_LOGIN_URL : AUTO_REGISTER_URL;

        // The ids and passwords go in the POST body, not in the address.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int status = NetworkHelper.httpPost(getSdkServerUrl() + url, FORM_HEADERS, encodeUrl(b).getBytes(), baos);
        LogUtil.d("AUTO LOGIN RESULT: " + status);
        String result = new String(baos.toByteArray());
        // The pair is saved only after a successful result, so a failed registration leaves
        // nothing stored and the next call registers again.
        if (processAutoLoginResult(context, status, result)) {
            Util.setProperty(context, "SDK.auto.userId", username);
            Util.setProperty(context, "SDK.auto.pass", password);
        }
    }

    /**
     * Returns true only for HTTP 200 with JSON code 0 and all four fields present. getString
     * throws JSONException for a missing key, which is caught below. Every failure is reported as
     * GC_LOGIN_PASSWORD_ERROR, and only the code != 0 case passes the server's msg.
     */
    boolean processAutoLoginResult(Context context, int status, String result) {
        Bundle b = new Bundle();

        if (status != HttpURLConnection.HTTP_OK) {
            GcAccount.getInstance().notifyOperationFails(GcSdkLite.GC_LOGIN_PASSWORD_ERROR, null);
            return false;
        }

        try {
            JSONObject jo = new JSONObject(result);
            int code = jo.getInt("code");
            String msg = jo.getString("msg");
            if (code != 0) {
                GcAccount.getInstance().notifyOperationFails(GcSdkLite.GC_LOGIN_PASSWORD_ERROR, msg);
                return false;
            }

            String uid = jo.getString("userId");
            String unid = jo.getString("userNumId");
            String sign = jo.getString("sign");
            String token = jo.getString("token");

            b.putString("SDK.userId", uid);
            b.putString("SDK.userNumId", unid);
            b.putString("SDK.token", token);
            b.putString("SDK.isAlreadyLogin", "Yes");
            LogUtil.i("data.putString SDK.isAlreadyLogin = yes1");
            // Properties are written before listeners are notified, so a listener can already read
            // them through getLoginToken and the other getters.
            Util.setProperties(context, b);
            // The Bundle is reused for the callback, which gets the ids and sign but not the
            // token.
            b.clear();

            GcWebViewDialog.login_success = 1;

            b.putString("userId", uid);
            b.putString("userNumId", unid);
            b.putString("sign", sign);
            
            GcAccount.getInstance().notifyOperationResult(GcSdkLite.GC_LOGIN_SUCCESS, b);
            return true;
        } catch (JSONException e) {
            GcAccount.getInstance().notifyOperationFails(GcSdkLite.GC_LOGIN_PASSWORD_ERROR, null);
            return false;
        }
    }

    // Alternating lowercase letters and digits, starting with a letter
    synchronized String randomString(int maxLen) {
        StringBuffer sbResult = new StringBuffer();
        // The characters come from ASCII 97..122 ('a'..'z') and 48..57 ('0'..'9'). maxLen is the
        // exact length, not an upper bound.
        SecureRandom rndMaker = new SecureRandom();
        for (int n = 0; n<maxLen; n++){
            int ncount = ((n % 2) == 0) ? (rndMaker.nextInt(26)+97) : (rndMaker.nextInt(10)+48);
            sbResult.append((char)ncount);
        }
        return sbResult.toString();
    }

    public void openMemberCenterDialog(Activity context)
    {
        String username = getLoginUserName(context);
        String userid = getLoginUserId(context);
        String token = getLoginToken(context);
        // Throws unless all three stored values are non-empty, i.e. unless a login has been stored
        // and not cleared.
        if (username.length() == 0 || userid.length() == 0 || token.length() == 0) {
            throw new IllegalStateException("login before MemberCenter.");
        }

        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("os", SDKHelper.getOsAndVersion());
        b.putString("un", username);
        b.putString("uid", userid);
        b.putString("udid", SDKHelper.getUDID());
        b.putString("uuid", SDKHelper.getUUID());

        // When the flag is set, nonavi=0 is sent with this open only. The reset means later opens
        // omit it.
        if (nonavi){
            b.putString("nonavi", "0");
            nonavi = false;
        }

        b.putString("token", token);
        b.putString("ver1", Util.VERSION1);
        if (Util.VERSION2 != null) {
            b.putString("ver2", Util.VERSION2);
        }

        openSdkDialog(context, getSdkServerUrl() + MEMBER_CENTER_URL, b);
    }

    public void openProfileUpdatePasswordDialog(Activity context)
    {
        openSdkDialog(context, getSdkServerUrl() + PROFILE_UPDATE_PASSWORD_URL,
                buildProfileUpdateBundle(context));
    }

    public void openProfileUpdateEmailDialog(Activity context)
    {
        openSdkDialog(context, getSdkServerUrl() + PROFILE_UPDATE_EMAIL_URL,
                buildProfileUpdateBundle(context));
    }

    public void openProfileUpdateMobileDialog(Activity context)
    {
        openSdkDialog(context, getSdkServerUrl() + PROFILE_UPDATE_MOBILE_URL,
                buildProfileUpdateBundle(context));
    }

    public void openProfileUpdatePasswordProtectDialog(Activity context)
    {
        openSdkDialog(context, getSdkServerUrl() + PROFILE_UPDATE_PASSWORD_PROTECT_URL,
                buildProfileUpdateBundle(context));
    }

    /**
     * Profile pages get loginId and token but no numeric id or device ids. osFlag is 1 when the OS
     * string starts with "ios" (any case), otherwise 0.
     */
    Bundle buildProfileUpdateBundle(Context context)
    {
        String username = getLoginUserName(context);
        String token = getLoginToken(context);

        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putString("cid", cid);
        b.putString("loginId", username);
        b.putString("token", token);
        int osFlag = SDKHelper.getOsAndVersion().toLowerCase().startsWith("ios") ? 1 : 0;
        b.putString("osFlag", String.valueOf(osFlag));
        return b;
    }

    /**
     * Only local properties are cleared and no request is made. The SDK.auto.* pair is kept, so a
     * later doAutoLogin logs back into the same account.
     */
    public void doLogout(Context context)
    {
        Bundle b = new Bundle();
        b.putString("SDK.userId", "");
        b.putString("SDK.userNumId", "");
        b.putString("SDK.token", "");
        b.putString("SDK.isAlreadyLogin", "No");
        Util.setProperties(context, b);
    }

    /**
     * Generate a UI dialog to display the url and parameters.
     */
    protected void openSdkDialog(Activity context,
        String url, Bundle params) {
        if ((params != null) && (params.size() > 0)) {
            // Picks the separator so parameters join an existing query with "&" or start one with
            // "?".
            if (url.contains("?")) {
                url += "&" + encodeUrl( params);
            } else {
                url += "?" + encodeUrl( params);
            }
        }

        // Fails before any dialog is created if the INTERNET permission is missing.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) !=
                PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("Application requires permission 'android.permission.INTERNET'.");
        }

        LogUtil.i("actionUrl = " + url);
        // A dialog that is still showing is reused by loading the new URL. A missing or dismissed
        // dialog is replaced.
        if(gcDialog == null){
            gcDialog = createWebViewDialog(context, url);
        } else if(gcDialog.isShowing()){
              gcDialog.loadUrl(url);
        } else{
            gcDialog = createWebViewDialog(context, url);
        }
        gcDialog.show();
    }

    protected GcWebViewDialog createWebViewDialog(Activity context, String url)
    {
        return new GcWebViewDialog(context, url);
    }

    /**
     * Only String values are written; other values are skipped without adding a separator. The
     * first flag prevents a leading "&". Example: gid "1" and cid "a b" give "gid=1&cid=a+b", in
     * keySet order.
     */
    protected String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            Object parameter = parameters.get(key);
            if (parameter instanceof String ) {
                if (first) {
                    first = false;
                } else{
                    sb.append("&");
                }
                try {
                    sb.append(key + "="
                            +URLEncoder.encode(parameters.getString(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // This fallback uses the single-argument encode, which encodes with the
                    // platform default charset.
                    sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
                }
            }
        }
        return sb.toString();
    }

    public String getSdkServerUrl()
    {
        // Example: server id 5 with four entries falls back to index 0. Test mode overrides the
        // table whatever the id.
        int serverIdx = GcAccount.getInstance().getServerId();
        if (serverIdx >= SDK_BASE_URL_REL.length) {
            serverIdx = 0;
        }

        return GcAccount.getInstance().isTestMode() ? SDK_BASE_URL_TEST
                : SDK_BASE_URL_REL[serverIdx];
    }
}
