/*
 * Orders threads newest first by date, mapping the long difference to its sign instead of
 * truncating it.
 */
package cn.com.pellaro.zqcy.message.entity;

import java.util.Comparator;

public class MsgThreadInfoComparator implements Comparator<MsgThreadInfo>
{

	@Override
	public int compare(MsgThreadInfo lhs, MsgThreadInfo rhs) {
		long min = rhs.getDate() - lhs.getDate();
		return min==0 ? 0: min>0 ? 1: -1 ;
	}

}
