/*
 * Reads and writes phone contacts through the Android contacts provider. The read path queries the
 * Data table for one contact, sorts each row by its MIME type into a list per kind, and copies the
 * row's columns into a String array using the projection arrays defined here, whose order fixes
 * each array's layout. The write path first creates a raw contact under an account, then queues
 * one insert for the name and one per item array, and applies them all in a single batch. Item
 * arrays handed to the write path are matched to columns by position, so they must follow the same
 * projection layout as the arrays the read path produces.
 */
package cn.com.pellaro.zqcy.contacts.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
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

/**
 * 功能描述 获取手机联系人信息
 */
public class ContactsUtil {

    // 手机联系人EMAIL类型
    public static final int[] email_type = {Email.TYPE_CUSTOM, Email.TYPE_HOME,
            Email.TYPE_WORK, Email.TYPE_OTHER, Email.TYPE_MOBILE};
    // 手机联系人即时聊天
    public static final int[] im_type = new int[]{0, Im.TYPE_HOME,
            Im.TYPE_WORK, Im.TYPE_OTHER};
    // 手机联系人即时聊天工具
    public static final int[] im_tool_type = new int[]{-1,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER,
            ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING};
    // 联系人电话类型
    public static final int[] phone_type = {Phone.TYPE_MOBILE, Phone.TYPE_CUSTOM,
            Phone.TYPE_HOME, Phone.TYPE_FAX_HOME, Phone.TYPE_WORK,
            Phone.TYPE_FAX_WORK, Phone.TYPE_PAGER, Phone.TYPE_OTHER,
            Phone.TYPE_CALLBACK, Phone.TYPE_CAR, Phone.TYPE_COMPANY_MAIN,
            Phone.TYPE_ISDN, Phone.TYPE_MAIN, Phone.TYPE_OTHER_FAX,
            Phone.TYPE_RADIO, Phone.TYPE_TELEX, Phone.TYPE_TTY_TDD,
            Phone.TYPE_WORK_PAGER, Phone.TYPE_ASSISTANT,
            Phone.TYPE_MMS};
    // 联系人生日类型
    public static final int[] birthday_type = {Event.TYPE_CUSTOM,
            Event.TYPE_ANNIVERSARY, Event.TYPE_OTHER, Event.TYPE_BIRTHDAY};

    // 联系人地址类型
    public static final int[] address_type = {StructuredPostal.TYPE_CUSTOM,
            StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK,
            StructuredPostal.TYPE_OTHER};

    // 手机联系人电话号码
    private static final String[] PROJECTION_PHONENUMBER_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Phone._ID, ContactsContract.CommonDataKinds.Phone.TYPE,
            Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.LABEL};
    // 手机联系人姓名
    private static final String[] PROJECTION_DISPLAYNAME_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, StructuredName._ID,
            StructuredName.MIDDLE_NAME, StructuredName.DISPLAY_NAME};
    // 手机联系人EMAIL
    private static final String[] PROJECTION_EAMIL_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Email._ID, Email.TYPE, Email.ADDRESS,
            Email.LABEL};
    // 手机联系人即时聊天
    private static final String[] PROJECTION_IM_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Im._ID, Im.TYPE, Im.DATA,
            Im.LABEL, Im.PROTOCOL,
            ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL};
    // 手机联系人地址
    private static final String[] PROJECTION_ADDRESS_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, StructuredPostal._ID, StructuredPostal.TYPE,
            StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.LABEL,
            StructuredPostal.STREET, StructuredPostal.POBOX,
            StructuredPostal.NEIGHBORHOOD, StructuredPostal.CITY,
            StructuredPostal.REGION, StructuredPostal.POSTCODE,
            StructuredPostal.COUNTRY};
    // 手机联系人组织（公司 类型 标签 职位）
    private static final String[] PROJECTION_ORGANIZATION_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Organization._ID, Organization.COMPANY,
            Organization.TYPE, Organization.LABEL,
            Organization.TITLE};
    // 手机联系人备注
    private static final String[] PROJECTION_NOTES_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Note._ID, Note.NOTE};
    // 手机联系人别名
    private static final String[] PROJECTION_NICKNAMES_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Nickname._ID, Nickname.TYPE, Nickname.NAME,
            Nickname.LABEL};
    // 手机联系人网站
    private static final String[] PROJECTION_WEBSITES_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Nickname._ID, Website.TYPE, Website.URL,
            Website.LABEL};
    // 手机联系人生日
    private static final String[] PROJECTION_BIRTHDAY_CONTACT = new String[]{
            Data.RAW_CONTACT_ID, Event._ID, Event.TYPE, Event.START_DATE,
            Event.LABEL};

    /**
     * 此方法根据contact_id获得contact表所有数据，并放入map中返回
     */
    public static Map<String, ArrayList<String[]>> getContactByContactId(
            ContentResolver cr, String contact_id) {
        // Set by the first row read; stays false when the query matches nothing, which turns the
        // result into null below.
        boolean isHaveUser = false;
        // parseInt throws NumberFormatException for a non-numeric or out-of-range id.
        int dataId = Integer.parseInt(contact_id);
        // Ids above 800000000 are reduced by that amount before querying, so 800000123 becomes 123
        // while 123 is used as is.
        if (dataId > 800000000) {
            dataId = dataId - 800000000;
        }
        Map<String, ArrayList<String[]>> map = new HashMap<String, ArrayList<String[]>>();
        // A null projection returns all Data columns; the selection takes every row whose
        // CONTACT_ID matches, so rows from each raw contact joined into this contact come back
        // together.
        Cursor c = cr.query(Data.CONTENT_URI, null,
                Data.CONTACT_ID + "=?", new String[]{dataId + ""},
                null);

        // contact 联系人信息
        ArrayList<String[]> displayNameList = new ArrayList<String[]>(); // 姓名
        ArrayList<String[]> phoneList = new ArrayList<String[]>(); // 电话号码
        ArrayList<String[]> emailList = new ArrayList<String[]>(); // 电子邮件
        ArrayList<String[]> imList = new ArrayList<String[]>(); // 即时聊天工具列表
        ArrayList<String[]> postalList = new ArrayList<String[]>(); // 地址
        ArrayList<String[]> organizationList = new ArrayList<String[]>(); // 公司
        ArrayList<String[]> noteList = new ArrayList<String[]>(); // 备注
        ArrayList<String[]> nicknameList = new ArrayList<String[]>(); // 别名
        ArrayList<String[]> websiteList = new ArrayList<String[]>(); // 网站
        ArrayList<String[]> birthdayList = new ArrayList<String[]>(); // 生日

        // Each Data row carries one kind of information; its MIMETYPE picks both the target list
        // and the projection used to copy it, and rows of any other MIME type are read but
        // dropped.
        while (c.moveToNext()) {
            isHaveUser = true;
            String mimeType = c
                    .getString(c.getColumnIndex(Data.MIMETYPE));
            // Reassigned in each branch and added straight to that branch's list, so one array is
            // created per matched row.
            String[] contentValue = null;
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = getStringInContactCursor(c,
                        PROJECTION_DISPLAYNAME_CONTACT);
                displayNameList.add(contentValue);
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) { // phone
                contentValue = getStringInContactCursor(c,
                        PROJECTION_PHONENUMBER_CONTACT);
                phoneList.add(contentValue);
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) { // eamil
                contentValue = getStringInContactCursor(c,
                        PROJECTION_EAMIL_CONTACT);
                emailList.add(contentValue);
            } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) { // im
                contentValue = getStringInContactCursor(c,
                        PROJECTION_IM_CONTACT);
                imList.add(contentValue);
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) { // postal
                contentValue = getStringInContactCursor(c,
                        PROJECTION_ADDRESS_CONTACT);
                postalList.add(contentValue);
            } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = getStringInContactCursor(c,
                        PROJECTION_ORGANIZATION_CONTACT);
                organizationList.add(contentValue);
            } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) { // notes
                contentValue = getStringInContactCursor(c,
                        PROJECTION_NOTES_CONTACT);
                noteList.add(contentValue);
            } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) { // nickname
                contentValue = getStringInContactCursor(c,
                        PROJECTION_NICKNAMES_CONTACT);
                nicknameList.add(contentValue);
            } else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) { // website
                contentValue = getStringInContactCursor(c,
                        PROJECTION_WEBSITES_CONTACT);
                websiteList.add(contentValue);
            } else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) { // birthday
                contentValue = getStringInContactCursor(c,
                        PROJECTION_BIRTHDAY_CONTACT);
                birthdayList.add(contentValue);
            }
        }

        // Closed once every row has been copied into String arrays, so the returned lists hold no
        // reference to the cursor.
        c.close();

        // All ten lists are stored even when empty, under keys ending in List; rows keep
        // projection order, so a phoneList row is raw contact id, row id, type, number, label.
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

        // A contact with no Data rows yields null rather than a map of empty lists, so callers
        // must check for null before reading keys.
        if (!isHaveUser) {
            map = null;
        }
        return map;
    }

    /**
     * 此方法根据contact_id或name获得contact表所有数据，并放入map中返回
     */
    public static Map<String, ArrayList<String[]>> getContactByContactId(
            ContentResolver cr, String contact_id, String name) {
        boolean isHaveUser = false;
        // Same parsing and 800000000 reduction as the single-argument version.
        int dataId = Integer.parseInt(contact_id);
        if (dataId > 800000000) {
            dataId = dataId - 800000000;
        }
        Map<String, ArrayList<String[]>> map = new HashMap<String, ArrayList<String[]>>();
        // Matches rows by contact id or by display_name, so data rows of other contacts sharing
        // that name are merged into the same lists as this contact's rows; the name is bound as a
        // selection argument rather than spliced into the SQL.
        Cursor c = cr.query(Data.CONTENT_URI, null,
                Data.CONTACT_ID + "=? or display_name =?", new String[]{dataId + "", name},
                null);
        // contact 联系人信息
        ArrayList<String[]> displayNameList = new ArrayList<String[]>(); // 姓名
        ArrayList<String[]> phoneList = new ArrayList<String[]>(); // 电话号码
        ArrayList<String[]> emailList = new ArrayList<String[]>(); // 电子邮件
        ArrayList<String[]> imList = new ArrayList<String[]>(); // 即时聊天工具列表
        ArrayList<String[]> postalList = new ArrayList<String[]>(); // 地址
        ArrayList<String[]> organizationList = new ArrayList<String[]>(); // 公司
        ArrayList<String[]> noteList = new ArrayList<String[]>(); // 备注
        ArrayList<String[]> nicknameList = new ArrayList<String[]>(); // 别名
        ArrayList<String[]> websiteList = new ArrayList<String[]>(); // 网站
        ArrayList<String[]> birthdayList = new ArrayList<String[]>(); // 生日

        // Sorting by MIME type and the per-kind projections are identical to the id-only overload,
        // so both return maps of the same shape.
        while (c.moveToNext()) {
            isHaveUser = true;
            String mimeType = c
                    .getString(c.getColumnIndex(Data.MIMETYPE));
            String[] contentValue = null;
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = getStringInContactCursor(c,
                        PROJECTION_DISPLAYNAME_CONTACT);
                displayNameList.add(contentValue);
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) { // phone
                contentValue = getStringInContactCursor(c,
                        PROJECTION_PHONENUMBER_CONTACT);
                phoneList.add(contentValue);
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) { // eamil
                contentValue = getStringInContactCursor(c,
                        PROJECTION_EAMIL_CONTACT);
                emailList.add(contentValue);
            } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) { // im
                contentValue = getStringInContactCursor(c,
                        PROJECTION_IM_CONTACT);
                imList.add(contentValue);
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) { // postal
                contentValue = getStringInContactCursor(c,
                        PROJECTION_ADDRESS_CONTACT);
                postalList.add(contentValue);
            } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                contentValue = getStringInContactCursor(c,
                        PROJECTION_ORGANIZATION_CONTACT);
                organizationList.add(contentValue);
            } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) { // notes
                contentValue = getStringInContactCursor(c,
                        PROJECTION_NOTES_CONTACT);
                noteList.add(contentValue);
            } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) { // nickname
                contentValue = getStringInContactCursor(c,
                        PROJECTION_NICKNAMES_CONTACT);
                nicknameList.add(contentValue);
            } else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) { // website
                contentValue = getStringInContactCursor(c,
                        PROJECTION_WEBSITES_CONTACT);
                websiteList.add(contentValue);
            } else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) { // birthday
                contentValue = getStringInContactCursor(c,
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

        // Null again when neither the id nor the name matched any row.
        if (!isHaveUser) {
            map = null;
        }
        return map;
    }

    /**
     * 读取游标当前行中projection各列的值，null值转为空字符串
     */
    public static String[] getStringInContactCursor(Cursor c,
                                                    String[] projection) {
        // One slot per projection column, in projection order, so index i of the result always
        // corresponds to projection[i].
        String[] contentValue = new String[projection.length];
        for (int i = 0; i < contentValue.length; i++) {
            // Looks each column up by name on the current row; the cursor must already be
            // positioned on a row, which the callers' moveToNext loops ensure.
            String value = c.getString(c
                    .getColumnIndex(projection[i]));
            // Null columns become empty strings, so callers can read any slot without a null
            // check; a stored empty value and a missing one therefore look the same.
            if (value == null) {
                contentValue[i] = "";
            } else {
                contentValue[i] = value;
            }
        }
        return contentValue;
    }

    /**
     * 此方法记录联系人的详细信息
     */
    public static void logContactsDetails(String TAG, String[] projection,
                                          ArrayList<String[]> data) {
        // Writes at error level under a fixed tag, using TAG only in the header line.
        Log.e("############", "--------" + TAG + "--------");
        for (int i = 0; i < data.size(); i++) {
            // Value j is paired with projection[j] by position, so projection needs at least as
            // many entries as each row; rows built by getStringInContactCursor with the same
            // projection fit exactly.
            for (int j = 0; j < data.get(i).length; j++) {
                Log.e("############", projection[j] + "=" + data.get(i)[j]);
            }
        }
    }

    /**
     * 新建联系人并写入各项数据，返回raw contact id
     */
    public static String insertContact(ContentResolver cr, String accountName,
                                       String accountType, String displayName,
                                       Map<String, ArrayList<String[]>> map) throws RemoteException,
            OperationApplicationException {
        // Collects the data-row inserts; nothing queued here is written until applyBatch at the
        // end.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The raw contact is inserted at once, outside the batch, because each queued data row
        // needs its id.
        long rawContactId = insertRawContact(cr, accountName, accountType);
        String rawId = Long.toString(rawContactId);
        // A null displayName queues no name row, while an empty string still queues one.
        if (displayName != null) {
            insertContactDisplayname(ops, StructuredName.CONTENT_ITEM_TYPE,
                    rawId, displayName);
        }
        String[] item;

        // Reads the key phone, not phoneList; a missing key or a null list skips this kind, and
        // each array must follow PROJECTION_PHONENUMBER_CONTACT with at least five entries.
        if (map.containsKey("phone") && map.get("phone") != null) { // phone
            ArrayList<String[]> phone = map.get("phone");
            for (int j = 0; j < phone.size(); j++) {
                item = phone.get(j);
                insertItemToContact(ops, Phone.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_PHONENUMBER_CONTACT, item);
            }
        }
        // Email arrays need five entries; slots 2 to 4 are written as type, address and label.
        if (map.containsKey("email") && map.get("email") != null) { // email
            ArrayList<String[]> email = map.get("email");
            for (int j = 0; j < email.size(); j++) {
                item = email.get(j);
                insertItemToContact(ops, Email.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_EAMIL_CONTACT, item);
            }
        }
        // Im arrays need seven entries; slots 2 to 6 carry type, data, label, protocol and custom
        // protocol.
        if (map.containsKey("im") && map.get("im") != null) { // im
            ArrayList<String[]> im = map.get("im");
            for (int j = 0; j < im.size(); j++) {
                item = im.get(j);
                insertItemToContact(ops, Im.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_IM_CONTACT, item);
            }
        }
        // Address arrays need all twelve postal columns; slots 2 to 11 become type, formatted
        // address, label, street, post box, neighborhood, city, region, postcode and country.
        if (map.containsKey("address") && map.get("address") != null) { // address
            ArrayList<String[]> address = map.get("address");
            for (int j = 0; j < address.size(); j++) {
                item = address.get(j);
                insertItemToContact(ops, StructuredPostal.CONTENT_ITEM_TYPE,
                        rawId, PROJECTION_ADDRESS_CONTACT, item);
            }
        }
        // Organization arrays need six entries; slots 2 to 5 are company, type, label and title.
        if (map.containsKey("organization")
                && map.get("organization") != null) { // organization
            ArrayList<String[]> organization = map
                    .get("organization");
            for (int j = 0; j < organization.size(); j++) {
                item = organization.get(j);
                insertItemToContact(ops, Organization.CONTENT_ITEM_TYPE,
                        rawId, PROJECTION_ORGANIZATION_CONTACT, item);
            }
        }
        // Note arrays need three entries; only slot 2, the note text, is written.
        if (map.containsKey("notes") && map.get("notes") != null) { // notes
            ArrayList<String[]> notes = map.get("notes");
            for (int j = 0; j < notes.size(); j++) {
                item = notes.get(j);
                insertItemToContact(ops, Note.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_NOTES_CONTACT, item);
            }
        }
        // Nickname arrays need five entries; slots 2 to 4 are type, name and label.
        if (map.containsKey("nickname") && map.get("nickname") != null) { // nickname
            ArrayList<String[]> nickname = map.get("nickname");
            for (int j = 0; j < nickname.size(); j++) {
                item = nickname.get(j);
                insertItemToContact(ops, Nickname.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_NICKNAMES_CONTACT, item);
            }
        }
        // Website arrays need five entries; slots 2 to 4 are type, URL and label.
        if (map.containsKey("website") && map.get("website") != null) { // website
            ArrayList<String[]> website = map.get("website");
            for (int j = 0; j < website.size(); j++) {
                item = website.get(j);
                insertItemToContact(ops, Website.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_WEBSITES_CONTACT, item);
            }
        }
        // Written under Event's MIME type, so slot 2 is the event type, slot 3 the start date and
        // slot 4 the label, matching how they are read back.
        if (map.containsKey("birthday") && map.get("birthday") != null) { // birthday
            ArrayList<String[]> birthday = map.get("birthday");
            for (int j = 0; j < birthday.size(); j++) {
                item = birthday.get(j);
                insertItemToContact(ops, Event.CONTENT_ITEM_TYPE, rawId,
                        PROJECTION_BIRTHDAY_CONTACT, item);
            }
        }
        // Runs every queued insert in one call; RemoteException or OperationApplicationException
        // propagate to the caller, and the raw contact created above exists whether or not the
        // batch succeeds.
        cr.applyBatch(ContactsContract.AUTHORITY, ops);

        // Returns the raw contact id as a string, which is not the aggregated contact id the read
        // methods query by.
        return rawId;
    }

    /**
     * 在指定账户下新建raw contact，返回其id
     */
    private static long insertRawContact(ContentResolver cr,
                                         String accountName, String accountType) {
        // Only the account name and type are set; the provider assigns the new row's id.
        ContentValues values = new ContentValues();
        values.put(RawContacts.ACCOUNT_NAME, accountName);
        values.put(RawContacts.ACCOUNT_TYPE, accountType);
        // The returned Uri ends in the new row's id, which parseId reads back as a long.
        Uri rawContactUri = cr.insert(RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        return rawContactId;
    }

    /**
     * 插入名字
     */
    private static void insertContactDisplayname(
            ArrayList<ContentProviderOperation> ops, String mimeType,
            String rawContactId, String displayName) throws RemoteException,
            OperationApplicationException {
        // Queues, rather than runs, one StructuredName insert with only DISPLAY_NAME set, tied to
        // the raw contact by its id string.
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(Data.MIMETYPE, mimeType)
                .withValue(Data.RAW_CONTACT_ID, rawContactId)
                .withValue(StructuredName.DISPLAY_NAME, displayName).build());
    }

    /**
     * 插入数据到联系人，跳过projection中前两列（raw_contact_id、_id）
     */
    private static void insertItemToContact(
            ArrayList<ContentProviderOperation> ops, String mimeType,
            String rawContactId, String[] PROJECTION_CONTACT, String[] item)
            throws RemoteException, OperationApplicationException {

        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI);
        // Marks the insert as a yield point, letting the provider yield between operations during
        // a long batch.
        builder.withYieldAllowed(true);
        builder.withValue(Data.RAW_CONTACT_ID, rawContactId);
        builder.withValue(Data.MIMETYPE, mimeType);
        // Starts at index 2 to skip the raw contact id and row id, set above or assigned by the
        // provider; item[i] goes to PROJECTION_CONTACT[i], so a phone item
        // ["7","12","2","5550100",""] writes type "2", number "5550100" and an empty label.
        for (int i = 2; i < PROJECTION_CONTACT.length; i++) {
            builder.withValue(PROJECTION_CONTACT[i], item[i]);
        }
        // Only queued here; insertContact runs it later with applyBatch.
        ops.add(builder.build());
    }

}
