package com.pellaro.zqcy.xzry.db;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One row of the shared contact table user_list (file "data"). userType 1 is an enterprise user from the
 * server, 2 a phone contact copied in (userId 800000000+contact id). action comes from the server: 1 upsert,
 * 3 delete. flg marks a row as chosen in the contact pickers.
 * The same row as the contact library's DBUserInfo, under the name the older contact screens use.
 */
@Table(name = "user_list")
public class DBUserInfo extends cn.com.pellaro.contact.model.DBUserInfo {
}
