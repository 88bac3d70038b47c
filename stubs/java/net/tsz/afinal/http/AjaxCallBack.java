// Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal.http.AjaxCallBack):
// the result callback of FinalHttp. FinalHttp calls these on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count = total bytes (-1 if unknown), current = bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status when there was one, else 0. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
