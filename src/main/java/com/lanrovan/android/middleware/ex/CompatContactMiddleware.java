/*
 * Registers the JS bridge "chooseContact". It starts the system picker for phone entries through
 * RxActivityResult, queries the picked row's URI for display name and number, and replies with
 * ContactsPayloadBuilder's name-and-phone JSON. A cancelled pick, a missing result, an empty
 * cursor or a failed query replies with an error.
 */
package com.lanrovan.android.middleware.ex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.lanrovan.android.middleware.ex.helper.ContactsPayloadBuilder;

import rx_activity_result.RxActivityResult;

/**
 * Bridge "chooseContact": lets the user pick one phone contact and answers {"name", "phone"}.
 */
public class CompatContactMiddleware extends BridgeInitMiddleWare {

    private final JsCallHandler handler = (context, params, callback) -> {
        final Activity activity = context.getHost().getAndroidContext();
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // resolveActivity returns null when no installed app handles the pick, so the picker is
        // never started in that case.
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.error("no contacts app");
            return;
        }
        RxActivityResult.on(activity).startIntent(intent).subscribe(result -> {
            // Back out of the picker gives RESULT_CANCELED, which is reported as "cancelled".
            if (result.resultCode() != Activity.RESULT_OK || result.data() == null || result.data().getData() == null) {
                callback.error("cancelled");
                return;
            }
            String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            // The returned URI points at the one chosen phone row, so only its first row is read:
            // column 0 is the name, column 1 the number.
            try (Cursor cursor = activity.getContentResolver().query(result.data().getData(), columns, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    callback.error("contact not found");
                    return;
                }
                callback.callback(ContactsPayloadBuilder.buildNameAndPhoneJson(cursor.getString(0), cursor.getString(1)));
            } catch (Exception e) {
                callback.error(e.getMessage());
            }
        }, throwable -> callback.error(throwable.getMessage()));
    };

    @Override
    public boolean allowDestroyCallback() {
        return true;
    }

    @Override
    public String getBridgeName() {
        return "chooseContact";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return handler;
    }
}
