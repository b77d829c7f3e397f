/*
 * Registers the JS bridge "getContactList". The handler needs a host activity and an already
 * granted READ_CONTACTS permission, then shows AuthorityDialog. Only after a confirm does answer
 * read the contacts and reply; a cancel replies with an error. readContacts merges the phone and
 * email rows into one ContactsData per contact id. ContactsPayloadBuilder turns that list into
 * bytes, which are sent as Base64 on a single line.
 */
package com.lanrovan.android.middleware.ex;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Base64;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.lanrovan.android.middleware.ex.helper.ContactsPayloadBuilder;
import com.lanrovan.android.middleware.ex.model.ContactsData;
import com.lanrovan.android.middleware.ex.widget.AuthorityDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge "getContactList": after the user agrees in the authority dialog, answers
 * {"contacts": base64 of the gzip JSON of all contacts}.
 */
public class CompatContactListMiddleware extends BridgeInitMiddleWare {

    /**
     * Returned by getJsCallHandler; it does the permission check, the prompt and the reply.
     */
    private final JsCallHandler handler = (context, params, callback) -> {
        final Activity activity = context.getHost().getAndroidContext();
        if (activity == null) {
            callback.error("no page");
            return;
        }
        // The permission is only checked, never requested, so without an earlier grant the call
        // fails at once and no dialog is shown.
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            callback.error("READ_CONTACTS permission not granted");
            return;
        }
        // The page may set the dialog's title and content; with no title the value is null, and
        // with no content a default prompt is shown.
        AuthorityDialog dialog = new AuthorityDialog(activity, params.optString("title", null),
                params.optString("content", "是否允许读取通讯录？"), false);
        dialog.setDialogClick(new AuthorityDialog.DialogClick() {
            @Override
            public void onClickConfirm() {
                // Contacts are read synchronously inside the confirm click.
                answer(activity.getContentResolver(), callback);
            }

            @Override
            public void onClickCancel() {
                callback.error("user refused");
            }
        });
        dialog.show();
    };

    private static void answer(ContentResolver resolver, JsResponseCallback callback) {
        try {
            // Any failure while querying or building the payload is sent to the page through
            // callback.error with its message.
            byte[] payload = ContactsPayloadBuilder.buildContactsPayload(readContacts(resolver));
            callback.callback(new JSONObject().put("contacts", Base64.encodeToString(payload, Base64.NO_WRAP)).toString());
        } catch (Exception e) {
            callback.error(e.getMessage());
        }
    }

    private static List<ContactsData> readContacts(ContentResolver resolver) {
        // LinkedHashMap keeps first-seen order: contacts appear in phone-query order, and contacts
        // that only have emails follow them.
        Map<String, ContactsData> byId = new LinkedHashMap<>();
        String[] phoneColumns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor; a null cursor gives no rows instead of failing.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneColumns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Indexes follow phoneColumns: 0 id, 1 name, 2 number. A contact with two numbers
                // gets both added to one entry.
                ContactsData data = contact(byId, cursor.getString(0), cursor.getString(1));
                data.phoneNumbers.add(cursor.getString(2));
            }
        }
        String[] emailColumns = {ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailColumns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Email rows join the entry with the same id; an id not yet seen gets a new entry
                // named from the email row.
                ContactsData data = contact(byId, cursor.getString(0), cursor.getString(1));
                data.emails.add(cursor.getString(2));
            }
        }
        return new ArrayList<>(byId.values());
    }

    private static ContactsData contact(Map<String, ContactsData> byId, String id, String name) {
        // The name comes from the first row seen for the id; later rows never change it.
        ContactsData data = byId.get(id);
        if (data == null) {
            data = new ContactsData();
            data.name = name;
            byId.put(id, data);
        }
        return data;
    }

    @Override
    public boolean allowDestroyCallback() {
        return true;
    }

    @Override
    public String getBridgeName() {
        return "getContactList";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return handler;
    }
}
