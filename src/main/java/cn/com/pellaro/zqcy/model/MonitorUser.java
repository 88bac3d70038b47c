package cn.com.pellaro.zqcy.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 监控参与人（Monitor.meetingUserList的元素；调用方未读取任何字段）
 */
public class MonitorUser extends BaseEntity {
}
