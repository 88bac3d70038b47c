package com.pellaro.zqcy.xzry.db;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The time stamp (server uDate) of the last contact sync, table db_update_time: one row.
 * The same row as the contact library's DBUpdateTime, under the name the older contact screens use.
 */
@Table(name = "db_update_time")
public class DBUpdateTime extends cn.com.pellaro.contact.model.DBUpdateTime {
}
