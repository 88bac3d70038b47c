package com.pellaro.zqcy.xzry.db;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One row of the shared table group_list. unitType 1 is a department of the organisation, 4 a public group,
 * 5 a personal group. userIds is the member list the server sends; it is not stored: userIdstr keeps it as "(1,2)".
 * The same row as the contact library's DBGroupInfo, under the name the older contact screens use.
 */
@Table(name = "group_list")
public class DBGroupInfo extends cn.com.pellaro.contact.model.DBGroupInfo {
}
