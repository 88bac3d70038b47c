package cn.com.pellaro.contact.constant;

/** 
 * @类  描述: 通信录常量
 */
public class Constant {
    //基础数据初始化开始
    public static final String START_INIT_BASIC_DATA = "cn.com.pellaro.contact.start";
    //基础数据初始化完成
    public static final String INIT_BASIC_DATA_FINISH = "cn.com.pellaro.contact.finish";
    //基础数据初始化失败
    public static final String INIT_BASIC_DATA_FAIL = "cn.com.pellaro.contact.fail";
    
    //基础数据刷新开始
    public static final String START_REFRESH_BASIC_DATA = "cn.com.pellaro.contact.refresh.start";
    //基础数据刷新完成
    public static final String FINISH_REFRESH_BASIC_DATA = "cn.com.pellaro.contact.refresh.finish";
    //基础数据刷新失败
    public static final String FAIL_REFRESH_BASIC_DATA = "cn.com.pellaro.contact.refresh.fail";
    
    //本地保存的个人联系人数据初始化完成
    public static final String INIT_LOCAL_PERSON_FINISH = "cn.com.pellaro.contact.local.finish";
    
    //用户详情
    public static final String PERSION_DETAIL = "cn.com.pellaro.contact.person.details";
    
    //用户单选
    public static final String PERSION_SELECT = "cn.com.pellaro.contact.person.select";
    
    //部门详情
    public static final String UNIT_DETAIL = "cn.com.pellaro.contact.unit.details";
    
    //根地址
    public static final String BASE_URL = "base_url";
    
    //图片地址
    public static final String PIC_URL = "pic_url";
}
