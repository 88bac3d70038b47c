package cn.com.pellaro.zqcy.callrecords.t9;

/**
 * 汉字转拼音，与通讯录库的 cn.com.pellaro.contact.util.ToPinYin 相同（静态 getPinYin 由它继承）。
 */
public class ToPinYin extends cn.com.pellaro.contact.util.ToPinYin {
}
