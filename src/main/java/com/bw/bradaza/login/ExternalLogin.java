/*
 * Keeps a static registry of external login handlers keyed by partner id, and routes a login
 * request to the handler registered for its type. registerExecutor and unregisterExecutor keep the
 * executor map and the ordered partner list in step, and getPartnerSupported reads that list.
 * doLoginOnUiThread looks up the executor and reports failures through the caller's
 * LoginResultNotifier.
 */
package com.bw.bradaza.login;

import android.app.Activity;

import com.bw.bradaza.util.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

public class ExternalLogin {
    public static final String FACEBOOK = "fb";
    public static final String GOOGLEPLUS = "gp";
    /**
     * Holds partner ids in the order they were first registered, with no duplicates, so
     * getPartnerSupported has a stable order that the Hashtable cannot give.
     */
    static ArrayList<String> loginList = new ArrayList<String>();

    public interface LoginResultNotifier {
        static final int RESULT_OK = 0;
        static final int RESULT_FAIL = 91;
        static final int RESULT_CANCEL = 92;

        public void notifyResult(String payPartner, int result, String extraMsg);
    }

    public interface ExternalLoginExecutor {
        public void execute(String partner, JSONObject loginInfo, final LoginResultNotifier _notifier) throws Exception;
    }

    static final Hashtable<String, ExternalLoginExecutor> LOGIN_EXEC = new Hashtable<String, ExternalLoginExecutor>();

    public static final void registerExecutor(String partnerId, ExternalLoginExecutor exec) 
    {
        LOGIN_EXEC.put(partnerId, exec);
        // Registering an id again replaces its executor but keeps the id at its first position in
        // the list.
        if (!loginList.contains(partnerId)) loginList.add(partnerId);
    }

    public static final void unregisterExecutor(String partnerId)
    {
        LOGIN_EXEC.remove(partnerId);
        loginList.remove(partnerId);
    }

    public static final String[] getPartnerSupported()
    {
        final int N = loginList.size();
        // Returns null rather than an empty array when no partner is registered, so callers must
        // check for null.
        String[] ret = null;
        if (N > 0) {
            ret = new String[N];
            for (int i = 0; i < N; i++) {
                ret[i] = loginList.get(i);
            }
        }
        return ret;
    }

    public void doLoginOnUiThread(Activity activity,
            JSONObject loginInfo, String loginType, LoginResultNotifier notifier) throws Exception {
        LogUtil.i("doLoginOnUiThread");
        // An unknown type is reported as RESULT_CANCEL, and an exception thrown by the executor as
        // RESULT_FAIL, in both cases with a null message. On success the executor itself is left
        // to call the notifier.
        if (LOGIN_EXEC.containsKey(loginType)) 
        {
            ExternalLoginExecutor executor = LOGIN_EXEC.get(loginType);

            try {
                executor.execute(loginType, loginInfo, notifier);
            } catch (Exception e) {
                if (LogUtil.LOG_ENABLE) {
                    e.printStackTrace();
                }
                LogUtil.i("executor.execute(pid, payInfo, resultNotifier); try catch");
                notifier.notifyResult(loginType, LoginResultNotifier.RESULT_FAIL, null);
            }
        } else {
            LogUtil.i("!LOGIN_EXEC.containsKey(loginType)");
            notifier.notifyResult(loginType, LoginResultNotifier.RESULT_CANCEL, null);
        }
    }
}
