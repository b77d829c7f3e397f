/*
 * Launches an Activity through RxActivityResult and turns the result code and Intent extras it
 * returns into INeutronCallBack calls. setResult and setError do the reverse: they store a JSON
 * object as a string extra on the launched Activity's result. Both sides agree only through
 * NeutronResult.KEY_RESULT, KEY_ERROR and RESULT_ERROR2, so a change on one side needs the same
 * change on the other. create builds a new NeutronInternal on each call, and instances keep no
 * state.
 */
package com.lanrovan.android.neutron.internal;

import android.app.Activity;
import android.content.Intent;

import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class NeutronActivityFactory {
    public static INeutronActivity create() {
        return new NeutronInternal();
    }

    public static class NeutronInternal implements INeutronActivity {

        public NeutronInternal() {
        }

        @Override
        public void startForResult(IBundle bundle, Intent intent) {
            final Activity activity = bundle.getActivity();
            final INeutronCallBack callBack = bundle.getCallBack();
            startForResult(activity, callBack, intent);
        }

        @Override
        public void startForResult(Activity activity, final INeutronCallBack callBack, Intent intent) {
            // Completion is ignored; a failed launch reaches the callback's onError with code 0.
            RxActivityResult.on(activity).startIntent(intent).subscribe(new Subscriber<Result<Activity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onError(new NeutronError(0, e.getMessage() != null ? e.getMessage() : ""));
                    }
                }

                @Override
                public void onNext(Result<Activity> result) {
                    // With no callback the target Activity still runs, but its result is dropped.
                    if (callBack == null) {
                        return;
                    }
                    // RESULT_OK passes the KEY_RESULT string to onDone, or null when there is no
                    // Intent or the extra is absent.
                    if (result.resultCode() == Activity.RESULT_OK) {
                        Intent data = result.data();
                        if (data == null) {
                            callBack.onDone(null);
                        } else {
                            String res = data.getStringExtra(NeutronResult.KEY_RESULT);
                            callBack.onDone(res);
                        }
                    } else if (result.resultCode() == NeutronResult.RESULT_ERROR2) {
                        Intent data = result.data();
                        int code = 0;
                        String message = "";

                        // A missing field gives code 0 or message "" through optInt/optString.
                        // Malformed JSON is only logged and still ends in onError(0, "").
                        if (data != null && data.getStringExtra(NeutronResult.KEY_ERROR) != null) {
                            try {
                                JSONObject errorObj = new JSONObject(data.getStringExtra(NeutronResult.KEY_ERROR));
                                code = errorObj.optInt("code");
                                message = errorObj.optString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        callBack.onError(new NeutronError(code, message));
                    }
                }
            });
        }

        @Override
        public void setResult(Activity activity, JSONObject res) {
            Intent data = new Intent();
            // res must not be null, since toString() is called on it directly.
            data.putExtra(NeutronResult.KEY_RESULT, res.toString());
            activity.setResult(Activity.RESULT_OK, data);
        }

        @Override
        public void setError(Activity activity, JSONObject error) {
            Intent data = new Intent();
            data.putExtra(NeutronResult.KEY_ERROR, error.toString());
            // Uses the -100 code so that onNext cannot mistake it for RESULT_OK (-1) or
            // RESULT_CANCELED (0).
            activity.setResult(NeutronResult.RESULT_ERROR2, data);
        }
    }
}
