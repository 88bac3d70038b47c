/*
 * Reads every ContactsContract data row of one contact and groups the rows by MIME type into lists
 * of String arrays. Each array holds the values of that type's PROJECTION_ constant in order.
 * insertContact goes the other way: it creates a raw contact under a given account and queues one
 * data-row insert per array, reusing the same projections so that index 2 onward maps back to the
 * same columns. getStringInContactCursor is the shared bridge from a cursor row to an array, and
 * logContactsDetails prints such lists with their column names. isUserExsit checks for an existing
 * phone row matching both a name and a number.
 */
package cn.com.pellaro.contact.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactsUtil {

    public static final int[] email_type = { 0, 1, 2, 3, 4 };

    public static final int[] im_type = { 0, 1, 2, 3 };

    public static final int[] im_tool_type = { -1, 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    public static final int[] phone_type = { 2, 0, 1, 5, 3, 4, 6, 7, 8, 9, 10, 11,
            12, 13, 14, 15, 16, 18, 19, 20 };

    public static final int[] birthday_type = { 0, 1, 2, 3 };

    public static final int[] address_type = { 0, 1, 2, 3 };

    /**
     * Every projection starts with RAW_CONTACT_ID and the row _ID, and insertItemToContact skips
     * these two. Many entries are aliases of the generic data columns (Phone.NUMBER and
     * Email.ADDRESS are both data1). That is why one cursor row can be read with any projection,
     * and why the MIME type must pick the right one.
     */
    private static final String[] PROJECTION_PHONENUMBER_CONTACT = {
            Data.RAW_CONTACT_ID, Phone._ID,
            Phone.TYPE, Phone.NUMBER, Phone.LABEL };

    private static final String[] PROJECTION_DISPLAYNAME_CONTACT = {
            Data.RAW_CONTACT_ID, StructuredName._ID,
            StructuredName.MIDDLE_NAME, StructuredName.DISPLAY_NAME };

    private static final String[] PROJECTION_EAMIL_CONTACT = { Data.RAW_CONTACT_ID,
            Email._ID,
            Email.TYPE, Email.ADDRESS,
            Email.LABEL };

    private static final String[] PROJECTION_IM_CONTACT = { Data.RAW_CONTACT_ID,
            Im._ID,
            Im.TYPE, Im.DATA, // IM账号
            Im.LABEL, Im.PROTOCOL, Im.CUSTOM_PROTOCOL };// IM的名称

    private static final String[] PROJECTION_ADDRESS_CONTACT = { Data.RAW_CONTACT_ID,
            StructuredPostal._ID,
            StructuredPostal.TYPE, StructuredPostal.FORMATTED_ADDRESS,// 完整地址
            StructuredPostal.LABEL, StructuredPostal.STREET,
            StructuredPostal.POBOX, StructuredPostal.NEIGHBORHOOD,
            StructuredPostal.CITY, StructuredPostal.REGION,
            StructuredPostal.POSTCODE, StructuredPostal.COUNTRY };

    private static final String[] PROJECTION_ORGANIZATION_CONTACT = { Data.RAW_CONTACT_ID,
            Organization._ID,
            Organization.COMPANY, // 公司
            Organization.TYPE, Organization.LABEL,
            Organization.TITLE // 职位
    };

    private static final String[] PROJECTION_NOTES_CONTACT = { Data.RAW_CONTACT_ID,
            Note._ID,
            Note.NOTE // 备注
    };

    private static final String[] PROJECTION_NICKNAMES_CONTACT = { Data.RAW_CONTACT_ID,
            Nickname._ID,
            Nickname.TYPE, Nickname.NAME,
            Nickname.LABEL
    };

    private static final String[] PROJECTION_WEBSITES_CONTACT = { Data.RAW_CONTACT_ID,
            Website._ID,
            Website.TYPE, Website.URL,
            Website.LABEL
    };

    private static final String[] PROJECTION_BIRTHDAY_CONTACT = { Data.RAW_CONTACT_ID,
            Event._ID,
            Event.TYPE, Event.START_DATE,
            Event.LABEL
    };

    /**
     * Returns a map with ten keys ending in "List", from displayNameList to organizationList, each
     * present even when empty. Returns null when the query yields no rows at all.
     */
    public static Map<String, ArrayList<String[]>> getContactByContactId(
            ContentResolver cr, String contactId) {
        boolean isHaveUser = false;
        // contactId must be a decimal int, or parseInt throws NumberFormatException. Ids above
        // 800000000 are shifted down: "800000123" queries contact 123, while "800000000" and "123"
        // are used unchanged.
        int dataId = Integer.parseInt(contactId);
        if (dataId > 800000000) {
            dataId = dataId - 800000000;
        }
        Map<String, ArrayList<String[]>> map = new HashMap<String, ArrayList<String[]>>();
        // A null projection returns all columns of the data table, so every column named in any
        // PROJECTION_ constant can be read from the same row.
        Cursor c = cr.query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?",
                new String[] { dataId + "" }, null);
        ArrayList<String[]> displayNameList = new ArrayList<String[]>();
        ArrayList<String[]> phoneList = new ArrayList<String[]>();
        ArrayList<String[]> emailList = new ArrayList<String[]>();
        ArrayList<String[]> imList = new ArrayList<String[]>();
        ArrayList<String[]> postalList = new ArrayList<String[]>();
        ArrayList<String[]> organizationList = new ArrayList<String[]>();
        ArrayList<String[]> noteList = new ArrayList<String[]>();
        ArrayList<String[]> nicknameList = new ArrayList<String[]>();
        ArrayList<String[]> websiteList = new ArrayList<String[]>();
        ArrayList<String[]> birthdayList = new ArrayList<String[]>();

        // Each row is one piece of data. Rows whose MIME type matches no branch still set
        // isHaveUser but are not collected.
        while (c.moveToNext()) {
            isHaveUser = true;
            // 取得MIMETYPE
            String mimeType = c.getString(c
                    .getColumnIndex(Data.MIMETYPE));
            String[] contentValue;
            // 标准
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                // Each branch reads the same row through the projection of its MIME type and
                // appends the array to that type's list in cursor order.
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_DISPLAYNAME_CONTACT);
                displayNameList.add(contentValue);
                // 电话
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_PHONENUMBER_CONTACT);
                phoneList.add(contentValue);
                // email
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_EAMIL_CONTACT);
                emailList.add(contentValue);
                // IM
            } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_IM_CONTACT);
                imList.add(contentValue);
                // 地址
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_ADDRESS_CONTACT);
                postalList.add(contentValue);
                // 工作
            } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_ORGANIZATION_CONTACT);
                organizationList.add(contentValue);
                // 备注
            } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_NOTES_CONTACT);
                noteList.add(contentValue);
                // 昵称
            } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_NICKNAMES_CONTACT);
                nicknameList.add(contentValue);
                // 网址
            } else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_WEBSITES_CONTACT);
                websiteList.add(contentValue);
                // 生日
            } else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_BIRTHDAY_CONTACT);
                birthdayList.add(contentValue);
            }
        }
        c.close();
        map.put("displayNameList", displayNameList);
        map.put("phoneList", phoneList);
        map.put("emailList", emailList);
        map.put("imList", imList);
        map.put("postalList", postalList);
        map.put("noteList", noteList);
        map.put("nicknameList", nicknameList);
        map.put("websiteList", websiteList);
        map.put("birthdayList", birthdayList);
        map.put("organizationList", organizationList);
        // The check uses row presence, not list contents. A contact having only rows of unhandled
        // types therefore yields a map of empty lists rather than null.
        if (!isHaveUser) {
            return null;
        }
        return map;
    }

    /**
     * Groups rows the same way as the two-argument version, but the selection also matches
     * display_name. Rows of any other contact with the same display name are merged into the same
     * lists, and the result is null only when neither condition matches a row.
     */
    public static Map<String, ArrayList<String[]>> getContactByContactId(
            ContentResolver cr, String contactId, String displayName) {
        boolean isHaveUser = false;
        int dataId = Integer.parseInt(contactId);
        if (dataId > 800000000) {
            dataId = dataId - 800000000;
        }
        Map<String, ArrayList<String[]>> map = new HashMap<String, ArrayList<String[]>>();
        Cursor c = cr.query(Data.CONTENT_URI, null,
                Data.CONTACT_ID + "=? or display_name =?",
                new String[] { dataId + "", displayName }, null);
        ArrayList<String[]> displayNameList = new ArrayList<String[]>();
        ArrayList<String[]> phoneList = new ArrayList<String[]>();
        ArrayList<String[]> emailList = new ArrayList<String[]>();
        ArrayList<String[]> imList = new ArrayList<String[]>();
        ArrayList<String[]> postalList = new ArrayList<String[]>();
        ArrayList<String[]> organizationList = new ArrayList<String[]>();
        ArrayList<String[]> noteList = new ArrayList<String[]>();
        ArrayList<String[]> nicknameList = new ArrayList<String[]>();
        ArrayList<String[]> websiteList = new ArrayList<String[]>();
        ArrayList<String[]> birthdayList = new ArrayList<String[]>();

        while (c.moveToNext()) {
            isHaveUser = true;
            // 取得MIMETYPE
            String mimeType = c.getString(c
                    .getColumnIndex(Data.MIMETYPE));
            String[] contentValue;
            // 标准
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_DISPLAYNAME_CONTACT);
                displayNameList.add(contentValue);
                // 电话
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_PHONENUMBER_CONTACT);
                phoneList.add(contentValue);
                // email
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_EAMIL_CONTACT);
                emailList.add(contentValue);
                // IM
            } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_IM_CONTACT);
                imList.add(contentValue);
                // 地址
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_ADDRESS_CONTACT);
                postalList.add(contentValue);
                // 工作
            } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_ORGANIZATION_CONTACT);
                organizationList.add(contentValue);
                // 备注
            } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_NOTES_CONTACT);
                noteList.add(contentValue);
                // 昵称
            } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_NICKNAMES_CONTACT);
                nicknameList.add(contentValue);
                // 网址
            } else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_WEBSITES_CONTACT);
                websiteList.add(contentValue);
                // 生日
            } else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = ContactsUtil.getStringInContactCursor(c,
                        PROJECTION_BIRTHDAY_CONTACT);
                birthdayList.add(contentValue);
            }
        }
        c.close();
        map.put("displayNameList", displayNameList);
        map.put("phoneList", phoneList);
        map.put("emailList", emailList);
        map.put("imList", imList);
        map.put("postalList", postalList);
        map.put("noteList", noteList);
        map.put("nicknameList", nicknameList);
        map.put("websiteList", websiteList);
        map.put("birthdayList", birthdayList);
        map.put("organizationList", organizationList);
        if (!isHaveUser) {
            return null;
        }
        return map;
    }

    /**
     * 将该行联系人下面的该列属性转换成字符串
     * 
     * @param c
     * @param PROJECTION_CONTACT
     * @return
     */
    public static String[] getStringInContactCursor(Cursor c, String[] PROJECTION_CONTACT) {
        String value;
        // The array is as long as the projection, and index i holds column PROJECTION_CONTACT[i],
        // so callers can rely on positions. A phone row, for example, gives raw_contact_id, _id,
        // type, number and label at indexes 0 to 4.
        String[] contentValue = new String[PROJECTION_CONTACT.length];
        int index = 0;
        while (index < contentValue.length) {
            value = c.getString(c
                    .getColumnIndex(PROJECTION_CONTACT[index]));
            // Null column values become "", so no element of the result is null.
            if (value == null) {
                contentValue[index] = "";
            } else {
                contentValue[index] = value;
            }
            index = index + 1;
        }
        return contentValue;
    }

    /**
     * Pairs each value with the column name at the same index. The projection passed must be the
     * one the arrays were built with and at least as long as each array, or the name lookup goes
     * out of bounds. Everything is logged at error level under one tag.
     */
    public static void logContactsDetails(String title, String[] PROJECTION_CONTACT,
            ArrayList<String[]> list) {
        Log.e("############", "--------" + title + "--------");
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).length; j++) {
                Log.e("############", PROJECTION_CONTACT[j] + "=" + list.get(i)[j]);
            }
        }
    }

    /**
     * The map keys read here are "phone", "email", "im", "address", "organization", "notes",
     * "nickname", "website" and "birthday", not the "...List" keys returned by
     * getContactByContactId. A read result must therefore be re-keyed before insertion, and the
     * name comes only from displayName. map must not be null. Returns the new raw contact id as a
     * string.
     */
    public static String insertContact(ContentResolver cr, String accountName,
            String accountType, String displayName, Map<String, ArrayList<String[]>> map)
            throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The raw contact is inserted right away, outside the batch, because every data row below
        // needs its id. It therefore already exists if applyBatch later throws.
        long rawContactId = insertRawContact(cr, accountName, accountType);
        String rawId = Long.toString(rawContactId);
        // 显示名字
        if (displayName != null) {
            insertContactDisplayname(ops, StructuredName.CONTENT_ITEM_TYPE, rawId,
                    displayName);
        }
        // Missing keys and null lists are skipped, and an empty list queues nothing. Data rows are
        // queued in the fixed order of these blocks.
        if (map.containsKey("phone") && map.get("phone") != null) {
            ArrayList<String[]> phone = map.get("phone");
            for (int i = 0; i < phone.size(); i++) {
                String[] item = phone.get(i);

                insertItemToContact(ops, Phone.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_PHONENUMBER_CONTACT, item);
            }
        }
        if (map.containsKey("email") && map.get("email") != null) {
            ArrayList<String[]> email = map.get("email");
            for (int i = 0; i < email.size(); i++) {
                String[] item = email.get(i);
                insertItemToContact(ops, Email.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_EAMIL_CONTACT, item);
            }
        }
        if (map.containsKey("im") && map.get("im") != null) {
            ArrayList<String[]> im = map.get("im");
            for (int i = 0; i < im.size(); i++) {
                String[] item = im.get(i);
                insertItemToContact(ops, Im.CONTENT_ITEM_TYPE, rawId, PROJECTION_IM_CONTACT, item);
            }
        }
        if (map.containsKey("address") && map.get("address") != null) {
            ArrayList<String[]> address = map.get("address");
            for (int i = 0; i < address.size(); i++) {
                String[] item = address.get(i);
                insertItemToContact(ops, StructuredPostal.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_ADDRESS_CONTACT, item);
            }
        }
        if (map.containsKey("organization") && map.get("organization") != null) {
            ArrayList<String[]> organization = map.get("organization");
            for (int i = 0; i < organization.size(); i++) {
                String[] item = organization.get(i);
                insertItemToContact(ops, Organization.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_ORGANIZATION_CONTACT, item);
            }
        }
        if (map.containsKey("notes") && map.get("notes") != null) {
            ArrayList<String[]> notes = map.get("notes");
            for (int i = 0; i < notes.size(); i++) {
                String[] item = notes.get(i);
                insertItemToContact(ops, Note.CONTENT_ITEM_TYPE, rawId, PROJECTION_NOTES_CONTACT,
                        item);
            }
        }
        if (map.containsKey("nickname") && map.get("nickname") != null) {
            ArrayList<String[]> nickname = map.get("nickname");
            for (int i = 0; i < nickname.size(); i++) {
                String[] item = nickname.get(i);
                insertItemToContact(ops, Nickname.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_NICKNAMES_CONTACT, item);
            }
        }
        if (map.containsKey("website") && map.get("website") != null) {
            ArrayList<String[]> website = map.get("website");
            for (int i = 0; i < website.size(); i++) {
                String[] item = website.get(i);
                insertItemToContact(ops, Website.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_WEBSITES_CONTACT, item);
            }
        }
        if (map.containsKey("birthday") && map.get("birthday") != null) {
            ArrayList<String[]> birthday = map.get("birthday");
            for (int i = 0; i < birthday.size(); i++) {
                String[] item = birthday.get(i);
                insertItemToContact(ops, Event.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_BIRTHDAY_CONTACT, item);
            }
        }
        // All queued data rows are written in this one call, so nothing of them exists before it.
        cr.applyBatch(ContactsContract.AUTHORITY, ops);
        return rawId;
    }

    /**
     * ContentUris.parseId takes the id from the last path segment of the Uri returned by the
     * insert.
     */
    private static long insertRawContact(ContentResolver cr, String accountName,
            String accountType) {
        // 在RawContacts.CONTENT_URI中插入一条记录，并获取其RawContactId
        ContentValues values = new ContentValues();
        values.put(RawContacts.ACCOUNT_NAME, accountName);
        values.put(RawContacts.ACCOUNT_TYPE, accountType);
        Uri rawContactUri = cr.insert(RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        return rawContactId;
    }

    /**
     * Only DISPLAY_NAME is set. The operation is just queued in ops and runs when insertContact
     * applies the batch.
     */
    private static void insertContactDisplayname(ArrayList<ContentProviderOperation> ops,
            String mimeType, String rawContactId, String displayName) throws RemoteException,
            OperationApplicationException {
        ops.add(ContentProviderOperation
                .newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(StructuredName.DISPLAY_NAME, displayName).build());
    }

    /**
     * Each item must be at least as long as the projection and in the same order. A five-element
     * phone item writes item[2] as TYPE, item[3] as NUMBER and item[4] as LABEL. item[0] and
     * item[1] are ignored, because the raw contact id comes from the parameter.
     */
    private static void insertItemToContact(ArrayList<ContentProviderOperation> ops, String mimeType,
            String rawContactId, String[] PROJECTION_CONTACT, String[] item) throws RemoteException,
            OperationApplicationException {
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI);
        // Lets the provider yield its transaction after this operation, so a long batch need not
        // hold the database for its whole run.
        builder.withYieldAllowed(true);
        builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        builder.withValue(ContactsContract.Data.MIMETYPE, mimeType);
        // 跳过前两列（raw_contact_id、_id），其余列按投影写入
        for (int i = 2; i < PROJECTION_CONTACT.length; i++) {
            // Values are written as strings, so a TYPE column receives text such as "2". An empty
            // string from a read row is written as "" rather than left unset.
            builder.withValue(PROJECTION_CONTACT[i], item[i]);
        }
        ops.add(builder.build());
    }

    /**
     * Returns true when at least one phone row matches both the display name and the number
     * exactly. A number stored with different spacing or formatting is not a match.
     */
    public static boolean isUserExsit(Context c, String userName, String phone) {
        // This URI returns only phone rows, and for those rows data1 is the phone number.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones");
        String[] projection = new String[] { "contact_id" };
        Cursor cursor = c.getContentResolver().query(uri, projection,
                "display_name=? and data1=?", new String[] { userName, phone }, null);
        // The count is taken before the cursor is closed, since a closed cursor cannot be read.
        int size = cursor.getCount();
        cursor.close();
        if (size > 0) {
            return true;
        } else {
            return false;
        }
    }
}
