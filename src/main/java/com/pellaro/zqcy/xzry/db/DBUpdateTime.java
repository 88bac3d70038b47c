package com.pellaro.zqcy.xzry.db;

import com.pellaro.base.entity.BaseEntity;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The time stamp (server uDate) of the last contact sync, table db_update_time: one row.
 */
@Table(name = "db_update_time")
public class DBUpdateTime extends BaseEntity {

	private int id;
	private String lastUpdateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
