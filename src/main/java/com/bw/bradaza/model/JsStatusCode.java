/*
 * Status codes grouped by range: 0 is success, the 1x codes are login outcomes, the 2x codes are
 * charge outcomes, and 91 and 92 are generic error and cancel.
 */
package com.bw.bradaza.model;

public final class JsStatusCode {

    public static final int STATUS_OK = 0;
    public static final int STATUS_LOGIN_NOT_EXIST = 11;
    public static final int STATUS_LOGIN_PASSWORD_ERROR = 12;
    public static final int STATUS_LOGIN_NOT_ALLOWED = 13;

    public static final int STATUS_CHARGE_FAIL = 21;
    public static final int STATUS_CHARGE_ABORT_FREQ = 22;
    public static final int STATUS_CHARGE_ABORT_QUOTA = 23;

    public static final int STATUS_CHARGE_ABORT_CONSUME_OK = 28;
    public static final int STATUS_CHARGE_ABORT_CONSUME_ERROR = 29;

    /**
     * These equal LoginResultNotifier.RESULT_FAIL and RESULT_CANCEL, so results from both sources
     * can be compared directly.
     */
    public static final int STATUS_ERROR = 91;
    public static final int STATUS_CANCEL = 92;
}
