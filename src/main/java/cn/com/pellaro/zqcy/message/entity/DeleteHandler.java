/*
 * Holds a one-way cancel flag: once cancle() sets it, isCalcle() stays true.
 */
package cn.com.pellaro.zqcy.message.entity;

import com.pellaro.base.entity.BaseEntity;

public class DeleteHandler extends BaseEntity{


	private boolean isCancle=false;

	public void cancle() {
		isCancle = true;
	}

	public boolean isCalcle() {
		return isCancle;
	}
	
	
}
