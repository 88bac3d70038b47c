/*
 * Reads SMS and MMS messages from the Android telephony providers and deletes them, returning
 * plain message and conversation objects. Each query method builds one SQL text that unions sms
 * rows with pdu/addr rows. It sends that text through the mms-sms conversations URI on the single
 * shared cursor field and maps the rows. Every mapped object is queued on one background worker
 * that resolves recipients and contact names, and doWait then blocks briefly until the worker's
 * threadCount is back to zero. Instances come only from getSingleTon, whose first call probes for
 * "deleted" columns so later queries can filter on them; bulk deletes run on their own thread,
 * report through MessageDeleteEvents and are bracketed by start and finished broadcasts.
 */
package cn.com.pellaro.zqcy.message.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.util.PhoneNumberUtil;

import com.pellaro.base.entity.BaseEntity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Single shared access point to the message store. All query methods share one cursor field and
 * one name cache. Each query first closes whatever cursor the previous call left in the field, so
 * a Cursor returned by getAllMsgThreadIds stays valid only until the next query on this instance.
 */
@SuppressLint("SimpleDateFormat")
public class SmsContent extends BaseEntity
{
    /**
     * Private, so the only instance comes from getSingleTon. MMS_SELF_NUMBER is the address value
     * that, when found on a row, makes the worker take the real party from recipient_ids instead.
     * Both deleted-column flags start false until initControl probes the providers.
     */
    private SmsContent()
    {
        MMS_SELF_NUMBER = "insert-address-token";
        smsIsContionDeleted = false;
        mmsIsContionDeleted = false;
    }

    /**
     * Creates the instance lazily on the first call, without locking, wires its name worker and
     * runs initControl once with that first context. Every call, the first included, replaces the
     * stored context, so later queries, contact lookups and deletes use the context passed most
     * recently.
     */
    public static SmsContent getSingleTon(Context context)
    {
        if (SmsContentHolder.smsContent == null)
        {
            SmsContentHolder.smsContent = new SmsContent();
            SmsContentHolder.smsContent.num_name.clear();
            SmsContentHolder.smsContent.getAddressNameThread = new GetAddressAndCantactNames();
            SmsContentHolder.smsContent.context = context;
            SmsContentHolder.smsContent.initControl();
        }
        SmsContentHolder.smsContent.context = context;
        return SmsContentHolder.smsContent;
    }

    private void initControl()
    {
        try
        {
            // 初始化是否有deleted字段
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
            if (cursor != null)
            {
                if (cursor.getColumnIndex("deleted") >= 0)
                    smsIsContionDeleted = true;
                cursor.close();
            }
            cursor = context.getContentResolver().query(Uri.parse("content://mms"), null, null, null, null);
            if (cursor != null)
            {
                if (cursor.getColumnIndex("deleted") >= 0)
                    mmsIsContionDeleted = true;
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 根据thridID获取短信详情
     * 
     * @param thridId
     * 
     */
    public List<MsgInfo> getMsgInfoListByThreadId(int thridId)
    {
        // Returns the SMS and MMS of one conversation, oldest first, skipping rows marked deleted
        // where that column exists. An error during the query is printed and the rows mapped so
        // far are returned, so an empty list can mean no messages or a failure.
        List<MsgInfo> resultList = new ArrayList<MsgInfo>();
        // mms-sms
        StringBuffer sBuffer = new StringBuffer("_id,thread_id,address2 as address,date,type,body,msgtype,sub_cs,"
                + "recipient_ids,addresstype ");
        // The buffer holds a column list followed by "from ( ... ) r", so when it becomes the
        // projection of the provider's SELECT the whole statement reads from the union subquery
        // built below.
        sBuffer.append(" from ");
        sBuffer.append("(");
        // sms
        sBuffer.append("select sms._id,sms.thread_id,replace(sms.address,' ','') as address2,sms.date,sms.type,sms.body,"
                + "'sms' as msgtype,'' as sub_cs,threads.recipient_ids as recipient_ids,'' as addresstype ");
        // SMS half: each message is joined to its thread to carry recipient_ids, spaces are
        // stripped from the address, and sub_cs and addresstype are filled with empty strings so
        // the columns line up with the MMS half of the union.
        sBuffer.append("from threads,sms ");
        sBuffer.append("where length(thread_id)>0 ");
        sBuffer.append(" and thread_id=");
        // thridId is an int, so only a number is spliced into the SQL text.
        sBuffer.append(thridId);
        sBuffer.append(" and threads._id=sms.thread_id ");
        // Added only when initControl found the column; otherwise the query would reference a
        // missing column.
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");
        // mms
        sBuffer.append(" union ");
        // MMS half: one row per pdu and addr pair whose addr.type is '137'. The subject pdu.sub
        // stands in for the body, and pdu.date is multiplied by 1000 so it sorts on the same scale
        // as sms.date.
        sBuffer.append("select pdu._id as _id,pdu.thread_id as thread_id,replace(addr.address,' ','') as "
                + "address2,pdu.date*1000 as date,pdu.msg_box as type,pdu.sub as body,'mms' as msgtype,pdu.sub_cs as sub_cs,"
                + "threads.recipient_ids as recipient_ids,addr.type as addresstype from threads,pdu,addr ");
        sBuffer.append("where pdu._id=addr.msg_id and addr.type='137' and length(thread_id)>0 ");
        sBuffer.append(" and thread_id=");
        sBuffer.append(thridId);
        sBuffer.append(" and threads._id=pdu.thread_id");
        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");
        sBuffer.append(") r ");
        // The trailing "--" starts an SQL line comment, so any text the provider appends after the
        // projection is ignored.
        sBuffer.append("order by r.date  asc -- ");
        String selection = sBuffer.toString();

        try
        {
            // Closing the previous cursor in the shared field here also ends any Cursor handed out
            // earlier by getAllMsgThreadIds.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            // The whole statement travels in the projection array of the conversations URI with
            // simple=true. Selection, arguments and sort order stay null because filtering and
            // ordering are already inside the text.
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            if (cursor != null)
            {
                // Dates become display strings in the device's default time zone, so MsgInfo does
                // not keep the raw millisecond value, unlike MsgThreadInfo.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                while (cursor.moveToNext())
                {
                    MsgInfo MsgInfo = new MsgInfo();
                    String date = sdf.format(cursor.getLong(cursor.getColumnIndex("date")));
                    MsgInfo.setDate(date.toString());
                    MsgInfo.setRecipient_ids(cursor.getString(cursor.getColumnIndex("recipient_ids")));
                    MsgInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    MsgInfo.setAddressType(cursor.getString(cursor.getColumnIndex("addresstype")));
                    MsgInfo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    MsgInfo.setThread_id(cursor.getInt(cursor.getColumnIndex("thread_id")));
                    MsgInfo.setMsgtype(cursor.getString(cursor.getColumnIndex("msgtype")));

                    // getUserName strips "+86" and yields "name number" or just the number,
                    // caching the lookup in num_name. The result is used only for the "[To:...]"
                    // prefix below.
                    String addressName = getUserName(MsgInfo.getAddress());
                    if (!"mms".equals(MsgInfo.getMsgtype()))
                    {
                        String temBody = "";
                        String ids = MsgInfo.getRecipient_ids();
                        // A space in recipient_ids means the thread has several recipients, e.g.
                        // "3 7". In that case each message text gets "[To:" + label + "] " in
                        // front, so the recipient of each message appears in its text.
                        if (ids.indexOf(" ") > -1)
                        {
                            temBody = "[To:" + addressName + "] "
                                    + cursor.getString(cursor.getColumnIndex("body"));
                        }
                        else
                        {
                            temBody = cursor.getString(cursor.getColumnIndex("body"));
                        }

                        MsgInfo.setBody(temBody);
                    }
                    else
                    {
                        // The MMS branch uses the same prefix rule. dealMmsBody repairs the
                        // charset and stores the text as the subject, leaving body unset. It reads
                        // sub_cs from the shared cursor, so it must run while the cursor is still
                        // on this row.
                        try
                        {
                            String temBody = "";
                            String ids = MsgInfo.getRecipient_ids();
                            if (ids.indexOf(" ") > -1)
                                temBody = "[To:" + addressName + "] "
                                        + cursor.getString(cursor.getColumnIndex("body"));
                            else
                                temBody = cursor.getString(cursor.getColumnIndex("body"));
                            dealMmsBody(temBody, MsgInfo);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Everything the worker needs (address, recipient_ids, msgtype) is set before
                    // the object is queued on the next line.
                    MsgInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    // Hands the object to the background worker, which may replace the address set
                    // above and fills name and headUrl on this same object later.
                    getAddressNameThread.getAddressAndCantactNames(MsgInfo);
                    resultList.add(MsgInfo);
                }
                // Blocks until the worker has processed everything queued or the wait limit in
                // doWait runs out, so names are usually, but not surely, filled when the list
                // returns.
                doWait();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Errors while closing are swallowed so that the list built so far is still returned.
            try
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return resultList;
    }

    /**
     * Builds the "[To:...]" label. For example, "+8613500000000" becomes "13500000000"; if the
     * contact helper knows a non-empty name N for it, the result is "N 13500000000", otherwise
     * "13500000000". Results, including null ones, are cached in num_name, so an unknown number is
     * looked up only once.
     */
    private String getUserName(String address)
    {
        String name = "";
        // 处理135这样的没有处理+86的号码
        address = address.replace("+86", "");
        // containsKey is used instead of a null check on get, so a cached null for an unknown
        // number still counts as a hit and skips the database.
        if (num_name.containsKey(address))
        {
            DBUserInfo userInfoDB = num_name.get(address);
            if (userInfoDB != null && userInfoDB.getUserName() != null && !"".equals(userInfoDB.getUserName()))
                name = userInfoDB.getUserName() + " " + address;
            else
                name = address;
        }
        else
        {
            DBUserInfo userInfoDB = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, address);
            if (userInfoDB != null && userInfoDB.getUserName() != null && !"".equals(userInfoDB.getUserName()))
                name = userInfoDB.getUserName() + " " + address;
            else
                name = address;
            num_name.put(address, userInfoDB);

        }
        return name;
    }

    /**
     * Single background worker that resolves addresses and contact names for queued MsgThreadInfo
     * and MsgInfo objects. Callers offer items through getAddressAndCantactNames. One thread
     * drains the queue in order and decrements the outer threadCount once per item, and doWait
     * polls that count. It reaches the outer instance through SmsContentHolder, so it works only
     * after getSingleTon has created it.
     */
    public static class GetAddressAndCantactNames implements Runnable
    {
        /**
         * True while a drain thread exists. It is changed under this object's monitor in
         * getAddressAndCantactNames and in run's finally block, which keeps a second drain thread
         * from being started while one is active.
         */
        private boolean isRunning = false; // 本类型的线程只能有一个
        /**
         * Holds pending items; an item stays at the head while being worked on and is removed only
         * afterwards.
         */
        private Queue<Object> objects = new ConcurrentLinkedQueue<Object>();

        /**
         * Queues the object, counts it in threadCount before any thread can process it, and starts
         * a drain thread only if none is running. This method shares its monitor with run's
         * finally block. An item offered just as the thread is ending is therefore either seen
         * there and restarted, or finds isRunning false here and starts a new thread.
         */
        public synchronized void getAddressAndCantactNames(Object obj)
        {
            objects.offer(obj);
            SmsContentHolder.smsContent.threadCount++;
            if (!isRunning)
            {
                isRunning = true;
                new Thread(this).start();
            }
        }

        @Override
        public void run()
        {
            isRunning = true;
            try
            {
                while (true)
                {
                    // peek rather than poll leaves the item in the queue while it is processed. An
                    // empty queue ends the loop, and the finally block then decides whether to
                    // restart.
                    Object obj = objects.peek();
                    if (obj == null)
                        return;
                    try
                    {
                        // For a null recipient_ids or a single id, the row's own address is kept
                        // unless it is null or equals MMS_SELF_NUMBER; then it is looked up from
                        // recipient_ids. Several space-separated ids always replace the address
                        // with the comma-joined list of all recipients, e.g. "3 7" becomes
                        // "13500000000,13600000000". initUserData then turns the address into
                        // names.
                        if (obj instanceof MsgThreadInfo)
                        {
                            MsgThreadInfo msgThreadInfo = (MsgThreadInfo) obj;
                            String phoneNum = msgThreadInfo.getAddress();
                            String recipient_ids = msgThreadInfo.getRecipient_ids();
                            if (recipient_ids == null || !recipient_ids.trim().contains(" "))
                            {
                                if (phoneNum == null)
                                {
                                    // 根据recipient_ids去查询地址
                                    phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                    msgThreadInfo.setAddress(phoneNum);
                                    SmsContentHolder.smsContent.initUserData(msgThreadInfo);
                                }
                                else if (!SmsContentHolder.smsContent.MMS_SELF_NUMBER.equals(phoneNum))
                                {
                                    SmsContentHolder.smsContent.initUserData(msgThreadInfo);
                                }
                                else
                                {
                                    // 根据recipient_ids去查询地址
                                    phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                    msgThreadInfo.setAddress(phoneNum);
                                    SmsContentHolder.smsContent.initUserData(msgThreadInfo);
                                }
                            }
                            else
                            {
                                // 根据recipient_ids去查询地址
                                phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                msgThreadInfo.setAddress(phoneNum);
                                SmsContentHolder.smsContent.initUserData(msgThreadInfo);
                            }
                        }
                        else if (obj instanceof MsgInfo)
                        {
                            MsgInfo msgInfo = (MsgInfo) obj;
                            String phoneNum = msgInfo.getAddress();
                            String recipient_ids = msgInfo.getRecipient_ids();

                            if (recipient_ids == null || !recipient_ids.trim().contains(" "))
                            {
                                if (phoneNum == null)
                                {
                                    // 根据recipient_ids去查询地址
                                    phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                    msgInfo.setAddress(phoneNum);
                                    SmsContentHolder.smsContent.initUserData(msgInfo);
                                }
                                else if (!SmsContentHolder.smsContent.MMS_SELF_NUMBER.equals(phoneNum))
                                {
                                    SmsContentHolder.smsContent.initUserData(msgInfo);
                                }
                                else
                                {
                                    // 根据recipient_ids去查询地址
                                    phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                    msgInfo.setAddress(phoneNum);
                                    SmsContentHolder.smsContent.initUserData(msgInfo);
                                }
                            }
                            else
                            {
                                // 根据recipient_ids去查询地址
                                phoneNum = SmsContentHolder.smsContent.getRecipientAddress(recipient_ids);
                                msgInfo.setAddress(phoneNum);
                                SmsContentHolder.smsContent.initUserData(msgInfo);
                            }
                        }
                        // The item is removed only after its work is done. Objects of any other
                        // type reach here untouched and are simply dropped and counted down.
                        if (objects.size() > 0)
                            objects.poll();
                    }
                    catch (Exception e1)
                    {
                        // A failure on one item is printed and the item is dropped so the loop
                        // does not retry it forever. The count below is still decremented for it.
                        e1.printStackTrace();
                        try
                        {
                            if (objects.size() > 0)
                                objects.poll();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            break;
                        }
                    }
                    try
                    {
                        // Decremented under the same monitor that guards the increment, once per
                        // item whether it succeeded or failed.
                        synchronized (this)
                        {
                            SmsContentHolder.smsContent.threadCount--;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Clears isRunning, then starts a fresh thread if items remain: ones that arrived
                // after the loop saw an empty queue, or ones left behind by an early break. This
                // keeps queued work from being stranded.
                synchronized (this)
                {
                    isRunning = false;
                    if (!objects.isEmpty())
                    {
                        isRunning = true;
                        new Thread(this).start();
                    }
                }
            }
        }
    }

    /**
     * 查询某联系人与指定号码的交流内容
     * 
     * @param address
     * 
     */
    public List<MsgInfo> getMsgInfoListByPhone(String address)
    {
        // Returns all SMS and MMS exchanged with one phone number across every thread, oldest
        // first. Unlike getMsgInfoListByThreadId it does not queue rows on the name worker or
        // wait. MMS rows carrying the self placeholder are kept only when their thread's
        // recipients include the number.
        List<MsgInfo> resultList = new ArrayList<MsgInfo>();
        String temAddress = PhoneNumberUtil.getPhonesStr(address);// 得到所有可能用+86表示的电话号码
        // A null from PhoneNumberUtil ends the method with an empty list before any query runs.
        if (temAddress == null)
            return resultList;
        // The list is spliced into "in(...)", so it must already be comma-separated quoted
        // numbers. The quoted placeholder is added so MMS rows carrying it are fetched too and
        // filtered below. Example: "'13500000000','+8613500000000'" becomes
        // "'13500000000','+8613500000000','insert-address-token'".
        temAddress += ",'" + MMS_SELF_NUMBER + "'";

        StringBuffer sBuffer = new StringBuffer("_id,thread_id,address2 as address,date,type,body,msgtype,"
                + "sub_cs,recipient_ids,addresstype  ");
        sBuffer.append(" from ");
        sBuffer.append("(");
        // Unlike the thread query, addresses are matched and returned as stored, spaces included,
        // so a number stored with spaces does not match the quoted list.
        sBuffer.append("select sms._id,sms.thread_id,sms.address as address2,sms.date,sms.type,sms.body,'sms' as msgtype,"
                + "'' as sub_cs,threads.recipient_ids as recipient_ids,'' as addresstype  from threads,sms ");
        sBuffer.append(" where length(thread_id)>0 ");
        sBuffer.append(" and threads._id=sms.thread_id");

        sBuffer.append(" and sms.address in(" + temAddress + ") ");
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        // union
        sBuffer.append(" union ");
        // MMS half matched the same way on addr.address, one row per addr of type '137', with
        // pdu.date scaled by 1000 to sort with SMS dates.
        sBuffer.append("select pdu._id as _id,pdu.thread_id as thread_id,addr.address as address2,pdu.date*1000 as "
                + "date,pdu.msg_box as type,pdu.sub as body,'mms' as msgtype,pdu.sub_cs as sub_cs,threads.recipient_ids "
                + "as recipient_ids,addr.type as addresstype from threads,pdu,addr ");
        sBuffer.append("where pdu._id=addr.msg_id and addr.type='137' and length(thread_id)>0 ");
        sBuffer.append(" and addr.address in(" + temAddress + ") ");
        sBuffer.append(" and threads._id=pdu.thread_id");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        sBuffer.append(") r ");
        sBuffer.append("order by r.date  asc -- ");

        String selection = sBuffer.toString();

        try
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            Map<String, String> person_contactName = new HashMap<String, String>();

            if (cursor != null)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                while (cursor.moveToNext())
                {
                    MsgInfo MsgInfo = new MsgInfo();
                    String date = sdf.format(cursor.getLong(cursor.getColumnIndex("date")));
                    MsgInfo.setDate(date.toString());
                    MsgInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    MsgInfo.setMsgtype(cursor.getString(cursor.getColumnIndex("msgtype")));
                    MsgInfo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    String recipient_ids = cursor.getString(cursor.getColumnIndex("recipient_ids"));
                    MsgInfo.setRecipient_ids(recipient_ids);

                    MsgInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    MsgInfo.setAddressType(cursor.getString(cursor.getColumnIndex("addresstype")));
                    MsgInfo.setThread_id(cursor.getInt(cursor.getColumnIndex("thread_id")));

                    // MMS subject text goes through dealMmsBody while the cursor is on this row;
                    // SMS text is stored directly as body.
                    if ("mms".equals(MsgInfo.getMsgtype()))
                    {
                        String body = cursor.getString(cursor.getColumnIndex("body"));
                        dealMmsBody(body, MsgInfo);
                    }
                    else
                    {
                        MsgInfo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    }

                    // A placeholder row does not name the other party. It is kept only when isAdd
                    // finds one of the thread's recipient addresses among the searched numbers.
                    if (MMS_SELF_NUMBER.equals(MsgInfo.getAddress()))
                    {
                        if (isAdd(temAddress, recipient_ids))
                        {
                            resultList.add(MsgInfo);
                        }
                    }
                    else
                    {
                        resultList.add(MsgInfo);
                    }

                }

                person_contactName.clear();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * Removes the quotes and the placeholder from the in-list and compares every recipient address
     * of the thread with every remaining number for exact equality. Example:
     * "'13500000000','+8613500000000','insert-address-token'" becomes
     * "13500000000,+8613500000000,", and split drops the trailing empty entry, leaving two
     * numbers. A null from getRecipientAddress or any exception gives false.
     */
    private boolean isAdd(String temAddressOld, String recipient_ids)
    {
        boolean isAdd = false;
        try
        {
            String temAddress = temAddressOld.replaceAll("'", "").replace(MMS_SELF_NUMBER, "");
            String phoneNum = getRecipientAddress(recipient_ids);
            if (phoneNum != null)
            {
                String[] temAddStrs = temAddress.split(",");
                // Several recipients come back comma-joined; the first match ends both loops.
                if (phoneNum.contains(","))
                {
                    String[] phoneStrs = phoneNum.split(",");
                    for (String ph : phoneStrs)
                    {
                        for (String temS : temAddStrs)
                        {
                            if (ph.equals(temS))
                            {
                                isAdd = true;
                                break;
                            }
                        }
                        if (isAdd)
                        {
                            break;
                        }
                    }
                }
                else
                {

                    for (String temS : temAddStrs)
                    {
                        if (temS.equals(phoneNum))
                        {
                            isAdd = true;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isAdd;
    }

    /**
     * Stores the MMS subject on msgInfo. Text that GBK cannot encode and whose sub_cs is "106" has
     * its chars taken back as ISO-8859-1 bytes and decoded again as UTF-8; any other text is
     * stored unchanged, null and empty included. sub_cs is read from the shared cursor's current
     * row, so callers must not move the cursor before calling.
     */
    private void dealMmsBody(String body, MsgInfo msgInfo)
    {
        try
        {
            if (body != null && !"".equals(body))
            {
                String sub_cs = cursor.getString(cursor.getColumnIndex("sub_cs"));
                if (!Charset.forName("gbk").newEncoder().canEncode(body))
                {
                    if ("106".equals(sub_cs))
                    {
                        body = new String(body.getBytes("ISO8859_1"), "utf-8");
                    }
                }
            }
            msgInfo.setSubject(body);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 分页查询短信列表
     * 
     * @param pageCount
     *            每页多少条
     * @param currentPage
     *            当前为第几页
     * @return List<MsgThreadInfo>
     */
    public List<MsgThreadInfo> queryByPage(int pageCount, int currentPage)
    {
        // Returns one page of conversations, newest first. Each MsgThreadInfo carries the date,
        // address and body of the thread's latest message plus its message and read counts.
        // currentPage is 1-based.
        List<MsgThreadInfo> resultList = new ArrayList<MsgThreadInfo>();

        // count(address2) gives totleCount, the messages in the thread with a non-null address.
        // sum(read) gives how many are read. In SQLite, bare columns such as _id, address and body
        // in a max() aggregate come from the row holding max(date), so they describe the latest
        // message.
        StringBuffer sBuffer = new StringBuffer(
                "thread_id,_id,max(date) as date,address2 as address,read,status,type,body,count(address2) as totleCount "
                        + ",sum(read) as reads,msgtype,recipient_ids,sub_cs, addresstype ");
        sBuffer.append(" from ");
        // The subquery unions four sets: SMS and MMS, each split by whether the raw address starts
        // with "+86". For the "+86" sets, spaces are removed and substr(...,4) drops the first
        // three characters (SQLite counts from 1), so "+86 135 0000 0000" becomes "13500000000".
        // The other sets keep their number without spaces. SMS rows get sub_cs 'utf-8'.
        sBuffer.append("(");
        // 查询以+86开头的号码
        sBuffer.append("select thread_id,sms._id,substr(replace(sms.address,' ',''),4) as address2,sms.date,"
                + "sms.read,sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' "
                + "as addresstype  from  sms,threads where sms.thread_id=threads._id and sms.address like \"+86%\" "
                + "and length(thread_id)>0 ");
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        sBuffer.append(" union ");
        // 查询没有以+86开头的号码
        sBuffer.append(" select thread_id,sms._id,replace(sms.address,' ','') as address2,sms.date,sms.read,"
                + "sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' as addresstype "
                + "from sms ,threads ");
        sBuffer.append(" where sms.thread_id=threads._id and length(thread_id)>0 and sms.address not like \"+86%\"");

        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        // mms 查询以+86开头的号码
        sBuffer.append(" union ");
        // The MMS sets mirror the SMS ones: same prefix handling, one row per addr of type '137',
        // pdu.sub as body and pdu.date scaled by 1000.
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "substr(replace(addr.address,' ',''),4) as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address like \"+86%\"");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        // union mms 查询没以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "replace(addr.address,' ','') as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address not like \"+86%\"");
        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        sBuffer.append(") r");
        // Grouping by thread_id collapses each conversation into one row.
        sBuffer.append(" group by r.thread_id ");

        sBuffer.append(" order by r.date  desc ");

        sBuffer.append(" limit " + pageCount);
        // Example: pageCount 20 and currentPage 3 give "limit 20 offset 40", i.e. threads 41 to
        // 60. Both are ints, so only numbers enter the SQL.
        sBuffer.append(" offset " + ((currentPage - 1) * pageCount));
        sBuffer.append(" --");
        String selection = sBuffer.toString();

        try
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            if (cursor != null)
            {
                // Unlike MsgInfo, the date is kept here as the raw long from the query.
                while (cursor.moveToNext())
                {
                    MsgThreadInfo msgThreadInfo = new MsgThreadInfo();
                    msgThreadInfo.setThread_id(cursor.getInt(cursor.getColumnIndex("thread_id")));
                    msgThreadInfo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    msgThreadInfo.setRecipient_ids(cursor.getString(cursor.getColumnIndex("recipient_ids")));

                    msgThreadInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    msgThreadInfo.setAddressType(cursor.getString(cursor.getColumnIndex("addresstype")));
                    msgThreadInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                    msgThreadInfo.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                    msgThreadInfo.setReadCount(cursor.getInt(cursor.getColumnIndex("reads")));
                    msgThreadInfo.setTotleCount(cursor.getInt(cursor.getColumnIndex("totleCount")));
                    msgThreadInfo.setMsgType(cursor.getString(cursor.getColumnIndex("msgtype")));
                    msgThreadInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));

                    // Same charset repair as dealMmsBody, done inline from this row's sub_cs. A
                    // failure leaves body unset, but the thread is still added below.
                    if ("mms".equals(msgThreadInfo.getMsgType()))
                    {
                        try
                        {
                            String tem = cursor.getString(cursor.getColumnIndex("body"));
                            if (tem != null)
                            {
                                String sub_cs = cursor.getString(cursor.getColumnIndex("sub_cs"));
                                if (!Charset.forName("gbk").newEncoder().canEncode(tem))
                                {
                                    if ("106".equals(sub_cs))
                                    {
                                        tem = new String(tem.getBytes("ISO8859_1"), "utf-8");
                                    }
                                }
                            }
                            msgThreadInfo.setBody(tem);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        msgThreadInfo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    }
                    // The object is listed before its name is known. The worker updates this same
                    // object, so doWait below decides whether names are present on return.
                    resultList.add(msgThreadInfo);
                    getAddressNameThread.getAddressAndCantactNames(msgThreadInfo);

                }
                doWait();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed here, so the cursor field never stays open after the call.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * 通过时间查询最新的短信<br>
     * 
     * @param longTimes
     *            前一条过滤到的节点
     * */
    public List<MsgThreadInfo> queryNew(long longTimes)
    {
        // Same grouped union and mapping as queryByPage, without paging. Only messages with date
        // greater than longTimes enter the grouping, MMS dates compared after scaling by 1000.
        // Each returned thread's latest message, totleCount and read count therefore cover only
        // those newer messages.
        List<MsgThreadInfo> resultList = new ArrayList<MsgThreadInfo>();

        StringBuffer sBuffer = new StringBuffer(
                "thread_id,_id,max(date) as date,address2 as address,read,status,type,body,count(address2) as totleCount "
                        + ",sum(read) as reads,msgtype,recipient_ids,sub_cs, addresstype ");
        sBuffer.append(" from ");
        sBuffer.append("(");
        // 查询以+86开头的号码
        sBuffer.append("select thread_id,sms._id,substr(replace(sms.address,' ',''),4) as address2,sms.date,"
                + "sms.read,sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' "
                + "as addresstype  from  sms,threads where sms.thread_id=threads._id and sms.address like \"+86%\" "
                + "and length(thread_id)>0 ");
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        sBuffer.append(" union ");
        // 查询没有以+86开头的号码
        sBuffer.append(" select thread_id,sms._id,replace(sms.address,' ','') as address2,sms.date,sms.read,"
                + "sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' as addresstype "
                + "from sms ,threads ");
        sBuffer.append(" where sms.thread_id=threads._id and length(thread_id)>0 and sms.address not like \"+86%\"");

        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        // mms 查询以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "substr(replace(addr.address,' ',''),4) as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address like \"+86%\"");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        // union mms 查询没以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "replace(addr.address,' ','') as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address not like \"+86%\"");
        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        sBuffer.append(") r");
        // The filter sits outside the union but before group by, so older messages are left out of
        // the counts entirely rather than merged into them.
        sBuffer.append(" where  date >'" + longTimes + "' ");
        sBuffer.append(" group by r.thread_id ");

        sBuffer.append(" order by r.date  desc ");

        sBuffer.append(" --");
        String selection = sBuffer.toString();
        try
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            if (cursor != null)
            {
                // Rows are mapped exactly as in queryByPage, each one queued on the name worker.
                while (cursor.moveToNext())
                {
                    MsgThreadInfo msgThreadInfo = new MsgThreadInfo();
                    msgThreadInfo.setThread_id(cursor.getInt(cursor.getColumnIndex("thread_id")));
                    msgThreadInfo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    msgThreadInfo.setRecipient_ids(cursor.getString(cursor.getColumnIndex("recipient_ids")));

                    msgThreadInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    msgThreadInfo.setAddressType(cursor.getString(cursor.getColumnIndex("addresstype")));
                    msgThreadInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                    msgThreadInfo.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                    msgThreadInfo.setReadCount(cursor.getInt(cursor.getColumnIndex("reads")));
                    msgThreadInfo.setTotleCount(cursor.getInt(cursor.getColumnIndex("totleCount")));
                    msgThreadInfo.setMsgType(cursor.getString(cursor.getColumnIndex("msgtype")));
                    msgThreadInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));

                    if ("mms".equals(msgThreadInfo.getMsgType()))
                    {
                        try
                        {
                            String tem = cursor.getString(cursor.getColumnIndex("body"));
                            if (tem != null)
                            {
                                String sub_cs = cursor.getString(cursor.getColumnIndex("sub_cs"));
                                if (!Charset.forName("gbk").newEncoder().canEncode(tem))
                                {
                                    if ("106".equals(sub_cs))
                                    {
                                        tem = new String(tem.getBytes("ISO8859_1"), "utf-8");
                                    }
                                }
                            }
                            msgThreadInfo.setBody(tem);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        msgThreadInfo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    }
                    resultList.add(msgThreadInfo);
                    getAddressNameThread.getAddressAndCantactNames(msgThreadInfo);

                }
                // Waits for the worker so the returned threads usually carry names.
                doWait();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return resultList;
    }

    private String getRecipientAddress(String recipient_ids)
    {

        String resultStr = null;
        if (recipient_ids == null || "".equals(recipient_ids))
            return resultStr;
        recipient_ids = recipient_ids.trim();

        // 多个收件人
        StringBuffer idSb = new StringBuffer();

        if (recipient_ids.contains(" "))
        {
            String[] strArr;

            strArr = recipient_ids.trim().split(" ");
            if (strArr != null && strArr.length > 0)
            {
                for (String s : strArr)
                {
                    idSb.append(s).append(",");
                }
                if (idSb.length() > 0)
                {
                    idSb.deleteCharAt(idSb.length() - 1);
                }
            }
        }
        else
        {
            // 单独联系人
            idSb.append(recipient_ids);
        }
        // The ids are spliced into the selection unquoted, so they work only as numeric ids.
        Cursor cursorTem = context.getContentResolver().query(Uri.parse("content://mms-sms/canonical-addresses"), null,
                "_id in (" + idSb.toString() + ")", null, null);
        StringBuffer addressSb = null;
        if (cursorTem != null)
        {
            addressSb = new StringBuffer();
            while (cursorTem.moveToNext())
            {

                // Each row contributes its "address" column, or its "number" column when there is
                // no "address" column; rows with neither are skipped.
                int col_index = cursorTem.getColumnIndex("address");

                if (col_index >= 0)
                {
                    addressSb.append(cursorTem.getString(col_index));
                    addressSb.append(",");
                }
                else
                {
                    col_index = cursorTem.getColumnIndex("number");
                    if (col_index >= 0)
                    {
                        addressSb.append(cursorTem.getString(col_index));
                        addressSb.append(",");
                    }
                }
            }
            cursorTem.close();
            // Removes the separator left after the last address.
            if (addressSb.length() > 0)
                addressSb.deleteCharAt(addressSb.length() - 1);
        }
        if (addressSb != null && addressSb.length() > 0)
            resultStr = addressSb.toString();
        return resultStr;
    }

    /**
     * 初使化地址和联系人名称
     * 
     * @param obj
     * */
    private void initUserData(Object obj)
    {

        // Sets name and headUrl on a MsgThreadInfo or MsgInfo from its current address; any other
        // object gets nothing set. A null or empty address gives an empty name and a null headUrl.
        MsgThreadInfo msgThreadInfo = null;
        MsgInfo msgInfo = null;
        String address = null;
        if (obj instanceof MsgThreadInfo)
        {
            msgThreadInfo = (MsgThreadInfo) obj;
            address = msgThreadInfo.getAddress();
        }
        else if (obj instanceof MsgInfo)
        {
            msgInfo = (MsgInfo) obj;
            address = msgInfo.getAddress();
        }
        StringBuffer contactNameSb = new StringBuffer();
        String headUrl = null;
        if (address != null && !"".equals(address))
        {
            // For a comma-separated address, each part has "+86" removed and becomes the contact
            // name or stays the number, using and filling num_name, and the parts are joined with
            // commas. headUrl stays null on this path. Example: "+8613500000000,13600000000" with
            // only the first known as N gives "N,13600000000".
            if (address.contains(","))
            {
                // 群发的有多个收件人需要
                String[] addressArr;
                addressArr = address.split(",");
                for (String str : addressArr)
                {
                    if (str != null)
                        str = str.replace("+86", "");

                    if (num_name.containsKey(str))
                    {
                        DBUserInfo userInfoDB = num_name.get(str);
                        if (userInfoDB != null && userInfoDB.getUserName() != null
                                && !"".equals(userInfoDB.getUserName()))
                            contactNameSb.append(userInfoDB.getUserName());
                        else
                            contactNameSb.append(str);
                        contactNameSb.append(",");
                    }
                    else
                    {
                        DBUserInfo userInfoDB = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, str);
                        if (userInfoDB != null && userInfoDB.getUserName() != null
                                && !"".equals(userInfoDB.getUserName()))
                        {
                            contactNameSb.append(userInfoDB.getUserName());
                        }
                        else
                        {
                            contactNameSb.append(str);
                        }
                        contactNameSb.append(",");
                        num_name.put(str, userInfoDB);
                    }
                }
            }
            else
            {
                // A single address is always looked up again through ContactCbbDBHelper rather
                // than from num_name, as given without removing "+86", and the contact's photo
                // becomes headUrl.
                DBUserInfo userInfoDB = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, address);
                if (userInfoDB != null)
                {
                    headUrl = userInfoDB.getPhoto();
                    if (userInfoDB.getUserName() != null && !"".equals(userInfoDB.getUserName()))
                    {
                        contactNameSb.append(userInfoDB.getUserName());
                    }
                    else
                    {
                        contactNameSb.append(address);
                    }
                }
                else
                {
                    contactNameSb.append(address);
                }
                
                contactNameSb.append(",");
                // Caches the result, even null, keyed by the address as given, so getUserName and
                // later group lookups can reuse it.
                num_name.put(address, userInfoDB);
            }
        }
        // Drops the trailing comma, e.g. "N,13600000000," becomes "N,13600000000".
        if (contactNameSb.length() > 0)
            contactNameSb.deleteCharAt(contactNameSb.length() - 1);
        if (msgThreadInfo != null)
        {
            msgThreadInfo.setName(contactNameSb.toString());
            msgThreadInfo.setHeadUrl(headUrl);
        }
        if (msgInfo != null)
        {
            msgInfo.setName(contactNameSb.toString());
            msgInfo.setHeadUrl(headUrl);
        }
    }

    /**
     * 获取所有回话ID<br>
     * 注：Cursor使用完后，需要自己关闭！！
     * */
    public Cursor getAllMsgThreadIds()
    {

        // Runs the same grouped union as queryByPage, without paging or date filter, but selects
        // only thread_id, newest thread first, and returns the raw cursor. The cursor is also left
        // in the shared field, so the next query method on this instance closes it; it must be
        // read fully before another query. Returns null on a null cursor or an exception.
        StringBuffer sBuffer = new StringBuffer("thread_id");
        sBuffer.append(" from ");
        sBuffer.append("(");
        // 查询以+86开头的号码
        sBuffer.append("select thread_id,sms._id,substr(replace(sms.address,' ',''),4) as address2,sms.date,"
                + "sms.read,sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' "
                + "as addresstype  from  sms,threads where sms.thread_id=threads._id and sms.address like \"+86%\" "
                + "and length(thread_id)>0 ");
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        sBuffer.append(" union ");
        // 查询没有以+86开头的号码
        sBuffer.append(" select thread_id,sms._id,replace(sms.address,' ','') as address2,sms.date,sms.read,"
                + "sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' as addresstype "
                + "from sms ,threads ");
        sBuffer.append(" where sms.thread_id=threads._id and length(thread_id)>0 and sms.address not like \"+86%\"");

        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        // mms 查询以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "substr(replace(addr.address,' ',''),4) as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address like \"+86%\"");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        // union mms 查询没以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "replace(addr.address,' ','') as address2,pdu.date*1000 as date,pdu.read as read,"
                + "pdu.st as status,pdu.msg_box as type,pdu.sub as body,pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address not like \"+86%\"");
        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        sBuffer.append(") r");
        sBuffer.append(" group by r.thread_id ");

        sBuffer.append(" order by r.date  desc ");

        sBuffer.append(" --");
        String selection = sBuffer.toString();
        try
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            // Nothing here closes the cursor on success; it is handed to the caller open.
            if (cursor != null)
            {
                return cursor;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量查询更新时调用<br>
     * 
     * @param longTimes
     *            前一条过滤到的节点
     * */
    public List<MsgThreadInfo> queryUpdate(long longTimes)
    {
        // Builds and maps exactly the statement of queryNew: only messages dated after longTimes
        // are grouped per thread, newest thread first, and each thread is queued on the name
        // worker before doWait.
        List<MsgThreadInfo> resultList = new ArrayList<MsgThreadInfo>();
        StringBuffer sBuffer = new StringBuffer(
                "thread_id,_id,max(date) as date,address2 as address,read,status,type,body,count(address2) as totleCount "
                        + ",sum(read) as reads,msgtype,recipient_ids,sub_cs, addresstype ");
        sBuffer.append(" from ");
        sBuffer.append("(");
        // 查询以+86开头的号码
        sBuffer.append("select thread_id,sms._id,substr(replace(sms.address,' ',''),4) as address2,sms.date,"
                + "sms.read,sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,"
                + "'' as addresstype  from  sms,threads where sms.thread_id=threads._id and sms.address like \"+86%\" "
                + "and length(thread_id)>0 ");
        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        sBuffer.append(" union ");
        // 查询没有以+86开头的号码
        sBuffer.append(" select thread_id,sms._id,replace(sms.address,' ','') as address2,sms.date,sms.read,"
                + "sms.status,sms.type,body,'utf-8' sub_cs, 'sms' as msgtype,threads.recipient_ids,'' "
                + "as addresstype from sms ,threads ");
        sBuffer.append(" where sms.thread_id=threads._id and length(thread_id)>0 and sms.address not like \"+86%\"");

        if (smsIsContionDeleted)
            sBuffer.append(" and sms.deleted !=1 ");

        // mms 查询以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "substr(replace(addr.address,' ',''),4) as address2,pdu.date*1000 as date,"
                + "pdu.read as read,pdu.st as status,pdu.msg_box as type,pdu.sub as body,"
                + "pdu.sub_cs as sub_cs,'mms' as msgtype,"
                + "threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address like \"+86%\"");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        // union mms 查询没以+86开头的号码
        sBuffer.append(" union ");
        sBuffer.append(" select pdu.thread_id as thread_id,pdu._id as _id,"
                + "replace(addr.address,' ','') as address2,pdu.date*1000 as date,"
                + "pdu.read as read,pdu.st as status,pdu.msg_box as type,pdu.sub as body,"
                + "pdu.sub_cs as sub_cs,"
                + "'mms' as msgtype,threads.recipient_ids,addr.type as addresstype  from  pdu,addr,threads ");
        sBuffer.append(" where pdu.thread_id=threads._id and pdu._id=addr.msg_id and addr.type='137' and "
                + "length(thread_id)>0 and addr.address not like \"+86%\"");

        if (mmsIsContionDeleted)
            sBuffer.append(" and pdu.deleted !=1 ");

        sBuffer.append(") r");
        // As in queryNew, the date filter applies before grouping, so counts cover only the newer
        // messages.
        sBuffer.append(" where  date >'" + longTimes + "' ");
        sBuffer.append(" group by r.thread_id ");

        sBuffer.append(" order by r.date  desc ");

        sBuffer.append(" --");
        String selection = sBuffer.toString();
        try
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {selection}, null,
                            null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    MsgThreadInfo msgThreadInfo = new MsgThreadInfo();
                    msgThreadInfo.setThread_id(cursor.getInt(cursor.getColumnIndex("thread_id")));
                    msgThreadInfo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    msgThreadInfo.setRecipient_ids(cursor.getString(cursor.getColumnIndex("recipient_ids")));

                    msgThreadInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    msgThreadInfo.setAddressType(cursor.getString(cursor.getColumnIndex("addresstype")));
                    msgThreadInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                    msgThreadInfo.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                    msgThreadInfo.setReadCount(cursor.getInt(cursor.getColumnIndex("reads")));
                    msgThreadInfo.setTotleCount(cursor.getInt(cursor.getColumnIndex("totleCount")));
                    msgThreadInfo.setMsgType(cursor.getString(cursor.getColumnIndex("msgtype")));
                    msgThreadInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));

                    if ("mms".equals(msgThreadInfo.getMsgType()))
                    {
                        try
                        {
                            String tem = cursor.getString(cursor.getColumnIndex("body"));
                            if (tem != null)
                            {
                                String sub_cs = cursor.getString(cursor.getColumnIndex("sub_cs"));
                                if (!Charset.forName("gbk").newEncoder().canEncode(tem))
                                {
                                    if ("106".equals(sub_cs))
                                    {
                                        tem = new String(tem.getBytes("ISO8859_1"), "utf-8");
                                    }
                                }
                            }
                            msgThreadInfo.setBody(tem);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        msgThreadInfo.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    }
                    resultList.add(msgThreadInfo);
                    getAddressNameThread.getAddressAndCantactNames(msgThreadInfo);

                }
                // Waits for the worker so the returned threads usually carry names.
                doWait();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * 用于删除单条短信
     * 
     * @param obj
     * @param msgInfo
     * */
    public boolean deleteMsg(final MessageDeleteEvents obj, MsgInfo msgInfo)
    {

        // 删除短信
        boolean bool = false;
        if (msgInfo == null || msgInfo.get_id() == 0)
        {
            Log.w("SmsContent", "没有找到要删除的短信(msgInfo==null||msgInfo.get_id()==0)");
        }
        else
        {
            try
            {
                int rows;
                if ("mms".equals(msgInfo.getMsgtype()))
                {
                    // Any msgtype other than "mms" is deleted through the SMS URI.
                    rows = context.getContentResolver().delete(Uri.parse("content://mms/" + msgInfo.get_id()), null, null);
                }
                else
                {
                    rows = context.getContentResolver().delete(Uri.parse("content://sms/" + msgInfo.get_id()), null, null);
                }
                bool = rows > 0;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 用于删除多条短信
     * Messages that are not deleted (failed, or not reached after a cancel) are taken out of msgList
     * before onMsgDeleteFinished, so the list then holds the deleted messages only.
     **/
    public DeleteHandler deleteMsgList(final Context context, final MessageDeleteEvents obj, final List<MsgInfo> msgList)
    {
        // Returns at once; deletion runs on a new thread, so every callback runs on that thread
        // rather than the caller's. For a null or empty list, onMsgDeleteStart(0) and
        // onMsgDeleteFinished(0,0,0) are called on the caller's thread, no broadcasts are sent and
        // null is returned. Otherwise the returned DeleteHandler lets the caller stop the loop
        // between items.
        DeleteHandler handler = null;
        if (msgList == null || msgList.size() == 0)
        {
            if (obj != null)
            {
                obj.onMsgDeleteStart(0);
                obj.onMsgDeleteFinished(0, 0, 0);
            }
        }
        else
        {
            handler = new DeleteHandler();
            final DeleteHandler nextHandler = handler;
            new Thread()
            {
                public void run()
                {
                    try
                    {

                        // The start broadcast goes out before any work; the finally block sends
                        // the finished broadcast even if the loop throws.
                        sendStarDeleteBroadCast(context);
                        // 删除短信
                        DeleteHandler handler = nextHandler;
                        int countAll = msgList.size();
                        int successCount = 0;
                        int failCount = 0;
                        // Copy of the input. Each successful delete removes its item, so what
                        // remains are the failed and unreached messages.
                        List<MsgInfo> undeleted = new ArrayList<MsgInfo>(msgList);

                        if (obj != null)
                            obj.onMsgDeleteStart(countAll);

                        for (MsgInfo msgInfo : msgList)
                        {
                            boolean bool = false;
                            try
                            {
                                // deleteMsg already turns provider errors into false; this catch
                                // covers anything else it throws, which also counts as a failure.
                                bool = deleteMsg(null, msgInfo);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (bool)
                            {
                                Log.i("SmsContent", "短信删除成功，影响短息条数：" + 1);
                                successCount += 1;
                                undeleted.remove(msgInfo);
                            }
                            else
                            {
                                Log.i("SmsContent", "短信删除失败，影响短息条数：" + 1);
                                failCount += 1;
                            }

                            if (obj != null)
                            {
                                Log.i("SmsContent", "删除进度，总数：" + countAll
                                        + " ,当前成功数：" + successCount + " ,当前失败数：" + failCount);
                                obj.onMsgDeleteProgress(countAll, successCount, failCount);
                            }
                            // Cancellation is checked only after an item has been attempted and
                            // reported, so at least one delete always happens. Example: with 5
                            // messages and a cancel during the second, progress reports (5,1,0)
                            // and (5,2,0), finish reports (5,2,0), and msgList keeps the 2 deleted
                            // ones.
                            if (handler.isCalcle())
                            {
                                break;
                            }
                        }
                        // The caller's list is modified on this deletion thread, just before
                        // onMsgDeleteFinished.
                        msgList.removeAll(undeleted);
                        if (obj != null)
                            obj.onMsgDeleteFinished(countAll, successCount, failCount);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        sendFinishedDeleteBroadCast(context);
                    }
                }
            }.start();
        }
        return handler;
    }

    /**
     * 用于删除多个短信回话
     * Threads that are not deleted (failed, or not reached after a cancel) are taken out of
     * msgThreadInfoList before onMsgDeleteFinished, so the list then holds the deleted threads only.
     * */
    public DeleteHandler deleteMsgThread(final Context context, final MessageDeleteEvents obj,
            final List<MsgThreadInfo> msgThreadInfoList)
    {

        DeleteHandler handler = null;
        if (msgThreadInfoList == null || msgThreadInfoList.size() == 0)
        {
            if (obj != null)
            {
                obj.onMsgDeleteStart(0);
                obj.onMsgDeleteFinished(0, 0, 0);
            }
        }
        else
        {
            handler = new DeleteHandler();
            final DeleteHandler nextHandler = handler;
            new Thread()
            {
                public void run()
                {
                    try
                    {
                        sendStarDeleteBroadCast(context);
                        // 删除短信
                        DeleteHandler handler = nextHandler;
                        // Example: threads with totleCount 5 and 3 give countAll 8. If the first
                        // deletion works and the second fails, progress reports (8,5,0) and then
                        // (8,5,3).
                        int countAll = getCountAll(msgThreadInfoList);
                        int successCount = 0;
                        int failCount = 0;
                        List<MsgThreadInfo> undeleted = new ArrayList<MsgThreadInfo>(msgThreadInfoList);

                        if (obj != null)
                            obj.onMsgDeleteStart(countAll);

                        for (MsgThreadInfo msgThreadInfo : msgThreadInfoList)
                        {
                            boolean bool = false;
                            try
                            {
                                Uri mUri = Uri.parse("content://mms-sms/conversations/" + msgThreadInfo.getThread_id());
                                // Success means the provider reported more than zero rows removed;
                                // an exception counts as failure.
                                bool = context.getContentResolver().delete(mUri, null, null) > 0;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (bool)
                            {
                                Log.i("SmsContent", "短信回话删除成功，影响短息条数：" + msgThreadInfo.getTotleCount());
                                successCount += msgThreadInfo.getTotleCount();
                                undeleted.remove(msgThreadInfo);
                            }
                            else
                            {
                                Log.i("SmsContent", "短信回话删除失败，影响短息条数：" + msgThreadInfo.getTotleCount());
                                failCount += msgThreadInfo.getTotleCount();
                            }

                            if (obj != null)
                            {
                                Log.i("SmsContent", "删除进度，总数：" + countAll
                                        + " ,当前成功数：" + successCount + " ,当前失败数：" + failCount);
                                obj.onMsgDeleteProgress(countAll, successCount, failCount);
                            }
                            // Checked after each thread, so the thread just attempted is always
                            // counted before stopping.
                            if (handler.isCalcle())
                            {
                                break;
                            }
                        }
                        msgThreadInfoList.removeAll(undeleted);
                        if (obj != null)
                            obj.onMsgDeleteFinished(countAll, successCount, failCount);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        sendFinishedDeleteBroadCast(context);
                    }
                }

            }.start();
        }

        return handler;
    }

    private int getCountAll(List<MsgThreadInfo> msgThreadInfoList)
    {
        // Sums totleCount over the threads; a null or empty list gives 0.
        int countAll = 0;
        if (msgThreadInfoList != null && msgThreadInfoList.size() != 0)
        {
            for (MsgThreadInfo mi : msgThreadInfoList)
            {
                countAll += mi.getTotleCount();
            }
        }
        return countAll;
    }

    /** 删除事件回掉处理接口 */
    public interface MessageDeleteEvents
    {
        /**
         * 开始删除
         * 
         * @param allCount
         *            总共条数
         */
        public void onMsgDeleteStart(int allCount);

        /**
         * 删除进行中
         * 
         * @param allCount
         *            总数
         * @param successNum
         *            成功删除的条数
         * @param failNum
         *            失败的条数
         */
        public void onMsgDeleteProgress(int allCount, int successNum, int failNum);

        /**
         * 删除完成
         * 
         * @param allCount
         *            总共条数
         * @param successNum
         *            成功删除的区条数
         * @param failNum
         *            删除失败的条数
         */
        public void onMsgDeleteFinished(int allCount, int successNum, int failNum);
    }

    private void doWait()
    {
        // Polls threadCount every millisecond until the worker has counted down every queued item.
        // It gives up after 1001 sleeps, so a stalled worker holds a query for not much more than
        // a second. An interrupted sleep is printed and does not count toward the limit.
        long countW = 0L;
        while ((threadCount > 0))
        {
            try
            {
                Thread.sleep(1);
                countW++;
                if (countW > 1000)
                {
                    break;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by every query method. Each closes the previous value before querying, and
     * dealMmsBody reads the current row from it.
     */
    private Cursor cursor;
    /**
     * Set once in getSingleTon; every query queues its mapped objects here.
     */
    private GetAddressAndCantactNames getAddressNameThread;

    /** 通过号码得到姓名 */
    private Map<String, DBUserInfo> num_name = Collections.synchronizedMap(new HashMap<String, DBUserInfo>());

    /**
     * Replaced on every getSingleTon call; used for all provider queries, contact lookups and
     * deletes.
     */
    private Context context;

    /**
     * Compared with row addresses: queries fetch rows carrying it, and the worker resolves such
     * rows from recipient_ids.
     */
    private final String MMS_SELF_NUMBER;

    private boolean smsIsContionDeleted;

    private boolean mmsIsContionDeleted;

    /**
     * Items queued on the worker and not yet finished. It rises in getAddressAndCantactNames,
     * falls once per processed item, and doWait polls it; volatile so the polling thread sees the
     * worker's updates.
     */
    private volatile int threadCount = 0;

    /**
     * Holds the one instance so the static worker class can reach it without an outer reference.
     */
    static class SmsContentHolder
    {
        /**
         * Null until the first getSingleTon call, which assigns it without locking.
         */
        private static SmsContent smsContent;
    }

    // 正在删除
    public static final String deleteMessageListStart = "com.message.deleteMessageList.start.Action";

    // 删除完毕
    public static final String deleteMessageListFinished = "com.message.deleteMessageList.finished.Action";

    /**
     * Sent at the start of each bulk delete so other components can react while messages are being
     * removed.
     */
    private void sendStarDeleteBroadCast(Context context)
    {
        Intent intent = new Intent();
        intent.setAction(deleteMessageListStart);
        context.sendBroadcast(intent);
    }

    /**
     * Sent from the finally block of each bulk delete, so it follows every start broadcast even
     * when the loop fails.
     */
    private void sendFinishedDeleteBroadCast(Context context)
    {
        Intent intent = new Intent();
        intent.setAction(deleteMessageListFinished);
        context.sendBroadcast(intent);
    }
}
