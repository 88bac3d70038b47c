/*
 * Shows one contact's detail page. The contact id and a fallback name come from the launching
 * Intent, ContactsUtil loads the contact's rows, and inflaterAll sorts the phone, email,
 * organisation and address rows into three sections. inflaterItem builds each row, and addView
 * routes it to a section by comparing its label against itemNames, so initData must run before any
 * row is built. Phone rows dial when tapped, and when isPhoneNumberValid accepts the number they
 * also open the message page from their send button. Each phone row is also collected into
 * phoneNums and cardInfos as it is added.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.util.ContactsUtil;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.contacts.util.PageManagerUtil;

import com.pellaro.zqcy.xzry.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：人员单项界面。
 */
@SuppressLint("HandlerLeak")
public class RenyuanPersonalActivity extends Activity implements OnClickListener
{

    private LinearLayout ry_personal_back;
    private LinearLayout ll_phonelist_rootview;
    private LinearLayout ll_maillist_rootview;
    private LinearLayout ll_otherlist_rootview;
    private TextView ry_personal_name;
    private LayoutInflater inflater;
    /**
     * Next insertion index for each section. addView inserts at this index and then increments it,
     * so rows keep the order they were added in and sit ahead of any children the layout already
     * declares in that container.
     */
    private int mailItemsCount;
    private int otherItemsCount;
    private int phoneItemsCount;
    /**
     * Section labels read from resources: 0 mobile, 1 work, 2 home, 3 other phone, 4 email, 5
     * unit, 6 address. Indices 0 to 3 are treated as phone labels by both addView and
     * inflaterItem.
     */
    private String[] itemNames = new String[7];
    private Button btn_send_secard;
    private LinearLayout ll_phonelist_title;
    private LinearLayout ll_maillist_title;
    private LinearLayout ll_otherlist_title;
    /**
     * Every phone number shown, in display order; the call-records button joins these.
     */
    private List<String> phoneNums = new ArrayList<String>();
    /**
     * One "type：number" line per phone row, each ending in a newline.
     */
    private StringBuffer cardInfos = new StringBuffer();
    private Button btn_callRecodes;
    private String display_name;

    @Override
    public void onCreate(Bundle icicle)
    {
        // The layout is set before super.onCreate. initData must come before init, because row
        // routing compares labels against itemNames.
        setContentView(R.layout.activity_renyuan_xiangqing_personal);
        super.onCreate(icicle);
        initData();
        init();

    }

    private void initData()
    {
        itemNames[0] = getResources().getString(R.string.phone_num);
        itemNames[1] = getResources().getString(R.string.record_unit_phone);
        itemNames[2] = getResources().getString(R.string.record_family_phone);
        itemNames[3] = getResources().getString(R.string.record_other_phone);
        itemNames[4] = getResources().getString(R.string.person_detail_email);
        itemNames[5] = getResources().getString(R.string.contacts_unit);
        itemNames[6] = getResources().getString(R.string.contacts_address);

    }

    /**
     * 页面初始化
     */
    private void init()
    {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Intent intent = getIntent();
        // A missing ContactId yields 0, which is passed on as the string "0".
        int contactId = intent.getIntExtra("ContactId", 0);
        // 手机号码
        intent.getStringExtra("Phonenumber");
        String NumberOrName = intent.getStringExtra("NumberOrName");
        ry_personal_name = (TextView) findViewById(R.id.ry_personal_name);
        // The Intent's name is shown right away; inflaterAll later replaces it with the stored
        // display name when one exists.
        if (NumberOrName != null)
        {
            ry_personal_name.setText(NumberOrName);
        }

        ry_personal_back = (LinearLayout) findViewById(R.id.ry_personal_back);
        ry_personal_back.setOnClickListener(this);
        btn_send_secard = (Button) findViewById(R.id.btn_send_secard);
        btn_callRecodes = (Button) findViewById(R.id.btn_callRecodes);
        btn_callRecodes.setOnClickListener(this);
        btn_send_secard.setOnClickListener(this);
        ll_phonelist_rootview = (LinearLayout) findViewById(R.id.ll_phonelist_rootview);
        ll_maillist_rootview = (LinearLayout) findViewById(R.id.ll_maillist_rootview);
        ll_otherlist_rootview = (LinearLayout) findViewById(R.id.ll_otherlist_rootview);
        ll_phonelist_title = (LinearLayout) findViewById(R.id.ll_phonelist_title);
        ll_maillist_title = (LinearLayout) findViewById(R.id.ll_maillist_title);
        ll_otherlist_title = (LinearLayout) findViewById(R.id.ll_otherlist_title);
        // A null result closes the page without building any row.
        Map<String, ArrayList<String[]>> userInfos = ContactsUtil.getContactByContactId(getContentResolver(), String.valueOf(contactId), NumberOrName);
        if (userInfos != null)
        {
            inflaterAll(userInfos);
        } else
        {
            finish();
        }

    }

    /**
     * Fills the three sections from the map keys displayNameList, phoneList, emailList,
     * organizationList and postalList. A missing or empty list hides its section title, except
     * that the other title depends on both organisation and address rows.
     */
    private void inflaterAll(Map<String, ArrayList<String[]>> userInfos)
    {
        // 联系人姓名
        ArrayList<String[]> displayNameList = userInfos.get("displayNameList");
        if (displayNameList != null && displayNameList.size() > 0)
        {
            // Only the first display-name row is used, and its value sits at index 3.
            String[] values = displayNameList.get(0);
            ry_personal_name.setText(values[3]);
            display_name = values[3];
        }

        // 联系人号码
        ArrayList<String[]> phoneList = userInfos.get("phoneList");

        // 家庭1 手机2 工作3 其他7
        if (phoneList != null && phoneList.size() > 0)
        {
            int phone_type = 0;
            for (int i = 0; i < phoneList.size(); i++)
            {
                RelativeLayout itemView = null;
                String[] itemValuse = phoneList.get(i);
                // Each phone row holds its type code as text at index 2 and the number at index 3;
                // a non-numeric type throws NumberFormatException out of this method.
                phone_type = Integer.parseInt(itemValuse[2]);
                // Android's types map as home 1, mobile 2, work 3, other 7 and main 12. Mobile and
                // main share the mobile label, and any unlisted type, e.g. 4, falls to the other
                // label. Each case adds the row, then a divider, then a card line and the number.
                switch (phone_type)
                {
                case Phone.TYPE_HOME: // 家庭电话
                    itemView = inflaterItem(itemNames[2], itemValuse[3]);
                    addView(itemNames[2], itemView);
                    addView(itemNames[2], getDevider());
                    cardInfos.append("家庭电话：" + itemValuse[3] + "\n");
                    phoneNums.add(itemValuse[3]);
                    break;
                case Phone.TYPE_WORK:// 工作电话
                    itemView = inflaterItem(itemNames[1], itemValuse[3]);
                    addView(itemNames[1], itemView);
                    addView(itemNames[1], getDevider());

                    cardInfos.append("工作电话：" + itemValuse[3] + "\n");
                    phoneNums.add(itemValuse[3]);
                    break;
                case Phone.TYPE_OTHER:// 其他电话
                    itemView = inflaterItem(itemNames[3], itemValuse[3]);
                    addView(itemNames[3], itemView);
                    addView(itemNames[3], getDevider());
                    cardInfos.append("其他电话：" + itemValuse[3] + "\n");
                    phoneNums.add(itemValuse[3]);
                    break;
                case Phone.TYPE_MOBILE:// 手机
                case Phone.TYPE_MAIN:// 其他移动手机
                    itemView = inflaterItem(itemNames[0], itemValuse[3]);
                    addView(itemNames[0], itemView);
                    addView(itemNames[0], getDevider());
                    cardInfos.append("手机：" + itemValuse[3] + "\n");
                    phoneNums.add(itemValuse[3]);
                    break;
                default:// 其他电话
                    itemView = inflaterItem(itemNames[3], itemValuse[3]);
                    addView(itemNames[3], itemView);
                    addView(itemNames[3], getDevider());
                    cardInfos.append("其他电话：" + itemValuse[3] + "\n");
                    phoneNums.add(itemValuse[3]);
                    break;
                }
            }
        } else
        {
            ll_phonelist_title.setVisibility(View.GONE);
        }

        boolean isShowMaillistTitle = false;// 做判断是否要显示下面的标题
        // 联系人邮箱
        ArrayList<String[]> emailList = userInfos.get("emailList");
        if (emailList != null && emailList.size() > 0)
        {
            isShowMaillistTitle = true;
            for (int i = 0; i < emailList.size(); i++)
            {
                String[] itemValuse = emailList.get(i);
                RelativeLayout itemView = inflaterItem(itemNames[4], itemValuse[3]);
                addView(itemNames[4], itemView);
                addView(itemNames[4], getDevider());
            }
        } else
        {
            ll_maillist_title.setVisibility(View.GONE);
        }

        boolean isShowOtherTitle = false; // 做为判断是否显示标题
        ArrayList<String[]> organizationList = userInfos.get("organizationList");
        if (organizationList != null && organizationList.size() > 0)
        {
            isShowOtherTitle = true;
            for (int i = 0; i < organizationList.size(); i++)
            {
                String[] itemValuse = organizationList.get(i);
                // Organisation rows carry their value at index 2, unlike the other lists.
                RelativeLayout itemView = inflaterItem(itemNames[5], itemValuse[2]);
                addView(itemNames[5], itemView);
                addView(itemNames[5], getDevider());
            }
        }
        ArrayList<String[]> postalList = userInfos.get("postalList");
        if (postalList != null && postalList.size() > 0)
        {
            for (int i = 0; i < postalList.size(); i++)
            {
                String[] itemValuse = postalList.get(i);
                // Blank addresses are skipped and do not count toward showing the other title.
                if (itemValuse[3] == null || "".equals(itemValuse[3]))
                {
                    continue;
                }
                RelativeLayout itemView = inflaterItem(itemNames[6], itemValuse[3]);// 添加地址
                addView(itemNames[6], itemView);
                addView(itemNames[6], getDevider());
                isShowOtherTitle = true;
            }
        }

        if (!isShowOtherTitle)
        {
            ll_otherlist_title.setVisibility(View.GONE);
        }

        // When phone is the only section, the count steps back one so its index points before the
        // last phone divider; a later phone insert would land above that divider.
        if (!isShowMaillistTitle && !isShowOtherTitle && phoneItemsCount >= 1)
        {
            phoneItemsCount -= 1;
        }
    }

    /**
     * Routes a view by the label passed with it, not by the view's type. Dividers are passed with
     * their row's label, so they land in the same section. A label matching none of itemNames adds
     * nothing.
     */
    private void addView(String itemName, View itemView)
    {
        if (itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName)
                || itemNames[3].equals(itemName))
        {
            ll_phonelist_rootview.addView(itemView, phoneItemsCount);
            phoneItemsCount++;
        } else if (itemNames[4].equals(itemName))
        {
            ll_maillist_rootview.addView(itemView, mailItemsCount);
            mailItemsCount++;
        } else if (itemNames[5].equals(itemName) || itemNames[6].equals(itemName))
        {
            ll_otherlist_rootview.addView(itemView, otherItemsCount);
            otherItemsCount++;
        }
    }

    /**
     * Builds one row from the item layout. Labels 0 to 3 make it a phone row with dial and message
     * actions; other rows hide the location text and make the message icons transparent.
     */
    private RelativeLayout inflaterItem(String itemName, String itemValuse)
    {
        boolean isPhone = false;
        if (itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName)
                || itemNames[3].equals(itemName))
        {
            isPhone = true;
        }
        // Inflating with a null parent leaves the row detached; addView attaches it later.
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.activity_renyuan_xiangqing_personal_item, null);
        TextView tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
        TextView tv_phone_address = (TextView) itemView.findViewById(R.id.tv_phone_address);
        TextView tv_item_value = (TextView) itemView.findViewById(R.id.tv_item_value);
        LinearLayout ll_send_msg = (LinearLayout) itemView.findViewById(R.id.ll_send_msg);
        LinearLayout ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        LinearLayout ll_send_message = (LinearLayout) itemView.findViewById(R.id.ll_send_message);
        if (isPhone)// 如果是电话号码,添加点击监听
        {
            ll_content.setOnClickListener(new OnClickListener()
            {

                public void onClick(View v)
                {
                    try
                    {
                        // The listener captures the raw number; any exception from dialing is
                        // printed, and the tap does nothing else.
                        DialUtil.Call(RenyuanPersonalActivity.this, itemValuse);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });

            // The send button gets a listener only for numbers that pass the pattern, so other
            // numbers keep whatever click behaviour the layout gives it.
            if (isPhoneNumberValid(itemValuse))
            {
                ll_send_message.setTag(itemValuse);
                ll_send_message.setOnClickListener(new OnClickListener()
                {

                    public void onClick(View v)
                    {
                        try
                        {
                            // The tag keeps the raw value, and spaces and the +86 prefix are
                            // stripped only at click time, e.g. "+86 139 1234 5678" becomes
                            // "13912345678".
                            String sendto = ((String) v.getTag()).replaceAll(" ", "").replace("+86", "");
                            PageManagerUtil.openSendMessagePage(RenyuanPersonalActivity.this, sendto);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }

        } else
        {
            tv_phone_address.setVisibility(View.GONE);
        }

        ImageView iv_line = (ImageView) ll_send_msg.findViewById(R.id.iv_line);
        ImageView iv_send_message = (ImageView) ll_send_msg.findViewById(R.id.iv_send_message);
        tv_item_name.setText(itemName);

        // A background thread is started for every row, phone or not, with the row's location view
        // and value.
        new Thread(new GetAddress(tv_phone_address, itemValuse)).start();

        if (itemValuse != null && !"".equals(itemValuse))
        {

            tv_item_value.setText(itemValuse);
        } else
        {
            // A null or empty value displays the placeholder text instead.
            tv_item_value.setText("暂无");
        }
        if (!isPhone)// 如果不是电话号码,隐藏发送短信的view
        {
            // Alpha 0 makes the icons invisible, but they still take up their space, so every row
            // keeps the same layout.
            iv_line.setAlpha(0);
            iv_send_message.setAlpha(0);
        } else
        {
            iv_line.setAlpha(255);
            iv_send_message.setAlpha(255);
            // Setting a listener makes this area clickable, so taps on it are consumed by this
            // view.
            ll_send_msg.setOnClickListener(new OnClickListener()
            {

                public void onClick(View arg0)
                {
                }
            });
        }

        return itemView;
    }

    /**
     * Holds a row's location view and the value the row was built for, and is run on its own
     * thread.
     */
    class GetAddress implements Runnable
    {

        private TextView textView;
        private String phoneNum;

        public GetAddress(TextView textView, String phoneNum)
        {
            this.textView = textView;
            this.phoneNum = phoneNum;
        }

        public void run()
        {
        }

    }

    /**
     * This handler is created while the activity is constructed, so its messages are handled on
     * the main looper. A what of 1 carries the target TextView in obj and the text under the
     * "address" key; a payload of the wrong type is caught and printed.
     */
    public Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 1:
                try
                {
                    TextView textView = (TextView) msg.obj;
                    textView.setText(msg.getData().getString("address"));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /***
     * 判断手机号是否合法
     * 
     * @param phoneNumber
     *            若phoneNumber为《null》 返回 false；
     * @return
     */
    public static boolean isPhoneNumberValid(String phoneNumber)
    {
        boolean isValid = false;
        if (phoneNumber == null)
        {
            return false;
        }
        // Spaces and +86 are removed first, so "+86 139 1234 5678" is checked as "13912345678".
        phoneNumber = phoneNumber.replaceAll(" ", "").replace("+86", "");
        // expression是判断手机号码是否合法的 字符串的形式就是你输入的手机号码形式
        String expression = "((^(13|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
        // The pattern accepts an 11-digit mobile starting 13, 15 or 18. It also accepts a landline
        // starting with 0: a short area code such as 010 then 8 digits, or a four-digit code such
        // as 0571 then 7 or 8 digits, with an optional hyphen and an optional hyphenated extension
        // of 1 to 4 digits. For example, "0571-1234567-89" matches and "17012345678" does not.
        CharSequence inputStr = phoneNumber;
        // 创建Pattern对象
        Pattern pattern = Pattern.compile(expression);
        // 创建matcher对象
        Matcher matcher = pattern.matcher(inputStr);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        if (matcher.matches())
        {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Each call inflates a fresh divider, because a view can have only one parent.
     */
    private ImageView getDevider()
    {
        ImageView itemView = (ImageView) inflater.inflate(R.layout.activity_renyuan_xiangqing_personal_item_devider, null);
        return itemView;
    }

    @Override
    protected void onResume()
    {

        // Runs on every resume. A count of zero or less greys out and disables the call-records
        // button; a positive count restores its colour and enables it.
        int count = checkRecordCount();
        if (count <= 0)
        {
            btn_callRecodes.setTextColor(this.getResources().getColor(R.color.android_xzry_text_color_gray_c1));
            btn_callRecodes.setEnabled(false);
        } else
        {
            btn_callRecodes.setTextColor(this.getResources().getColor(R.color.android_xzry_text_color_gray_5));
            btn_callRecodes.setEnabled(true);
        }
        super.onResume();
        // Umeng page-session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A single handler serves the back area and both buttons, telling them apart by view id.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.ry_personal_back)
        {
            finish();
        } else if (v.getId() == R.id.btn_send_secard)
        {

        } else if (v.getId() == R.id.btn_callRecodes)
        {
            // Joins phoneNums with a comma after each number, e.g. [a, b] gives "a,b,".
            StringBuffer phoneNumsStr = new StringBuffer();
            for (String phoneNum : phoneNums)
            {
                phoneNumsStr.append(phoneNum);
                phoneNumsStr.append(",");
            }
            phoneNumsStr.length();

        }
    }

    /**
     * 检测通话记录个数
     * 
     * @return
     */
    private int checkRecordCount()
    {
        return 0;
    }
}
