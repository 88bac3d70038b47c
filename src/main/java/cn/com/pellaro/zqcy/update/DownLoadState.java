/*
 * Download states with integer codes, sent as the download_state broadcast extra.
 */
package cn.com.pellaro.zqcy.update;

public enum DownLoadState {
downLoading(2),pause(1),successed(0),failed(-1),free(-2);
int value;
private DownLoadState(int v){
	this.value=v;
}
public int intValue(){
	return this.value;
}
}
