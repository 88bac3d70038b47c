/*
 * Writes one new person into the system contacts provider. An empty raw-contact row is inserted
 * first, and its id ties every later name, phone and email data row to that raw contact.
 */
package cn.com.pellaro.zqcy.contacts.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * 把一个人存入手机通讯录：新建一个 RawContact，写入姓名、手机号，有 e-mail 时也写入。
 */
public class PhoneContectHelp {

	private Context context;

	public PhoneContectHelp(Context context) {
		this.context = context;
	}

	public void addContact(String name, String phone, String email) {
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		// Empty values make the provider create the raw contact with defaults, and the returned
		// URI carries its new id.
		Uri rawContactUri = cr.insert(RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);

		// The same ContentValues is reused, so it is cleared before each row; otherwise keys from
		// the previous row would be written again.
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.GIVEN_NAME, name);
		values.put(StructuredName.DISPLAY_NAME, name);
		cr.insert(Data.CONTENT_URI, values);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, phone);
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		cr.insert(Data.CONTENT_URI, values);

		// Name and phone are written even when null or empty, and only the email row is skipped
		// for a null or empty address.
		if (email != null && email.length() > 0) {
			values.clear();
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
			values.put(Email.DATA, email);
			values.put(Email.TYPE, Email.TYPE_WORK);
			cr.insert(Data.CONTENT_URI, values);
		}
	}
}
