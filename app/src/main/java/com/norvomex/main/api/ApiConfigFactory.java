/*
 * Lazily creates the StartConfigApi from a new ApiConfigRetrofit on first request and returns that
 * same instance afterwards, with the check-and-create guarded by one lock.
 */
package com.norvomex.main.api;

public class ApiConfigFactory {
    protected final static Object monitor = new Object();
    static StartConfigApi mStartConfigApi = null;

    public static StartConfigApi getStartConfigApi() {
        synchronized (monitor)
        {
            if (mStartConfigApi == null) {
                mStartConfigApi = (new ApiConfigRetrofit()).getStartConfigApi();
            }
            return mStartConfigApi;
        }
    }
}
