// Small replacement for the Android networking library (not served here): a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String response;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String response, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.response = response;
        this.errorBody = errorBody;
        // The library sets errorDetail to its constants responseFromServerError and
        // connectionError; this stub uses plain text instead.
        this.errorDetail = "server answered an error";
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.response = null;
        this.errorBody = null;
        this.errorDetail = "no connection";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponse() {
        return response;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
