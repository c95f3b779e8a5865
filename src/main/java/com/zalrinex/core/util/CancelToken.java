/*
 * Reports cancellation either from a supplied function or, when none is given, from a flag set by
 * cancel.
 */
package com.zalrinex.core.util;

public class CancelToken implements ICancelToken{
    private Func<Boolean> mIsCancelledFunc;
    private boolean mCanceled;

    public CancelToken(Func<Boolean> isCancelledFunc){
        mIsCancelledFunc = isCancelledFunc;
        mCanceled = false;
    }

    public CancelToken(){
        mIsCancelledFunc = null;
        mCanceled = false;
    }

    @Override
    public boolean getIsCancelled(){
        // With a function present the flag is ignored, so cancel changes nothing on such tokens,
        // including getDefault ones, which always report false.
        return mIsCancelledFunc != null ? mIsCancelledFunc.invoke() : mCanceled;
    }

    @Override
    public void cancel(){
        mCanceled = true;
    }

    public static CancelToken getDefault(){
        return new CancelToken(() -> {
            return false;
        });
    }
}
