// Stand-in for the afinal library's HttpHandler (net.tsz.afinal.http.HttpHandler):
// the handle FinalHttp.download returns, used to stop a running transfer.
package net.tsz.afinal.http;

public class HttpHandler {
	private volatile boolean stopped;
	private volatile java.net.HttpURLConnection connection;

	void setConnection(java.net.HttpURLConnection connection) {
		this.connection = connection;
	}

	/** Stops the transfer; the callback then gets onFailure and isStop() is true. */
	public void stop() {
		stopped = true;
		java.net.HttpURLConnection c = connection;
		if (c != null) {
			try {
				c.disconnect();
			} catch (Exception e) {
			}
		}
	}

	public boolean isStop() {
		return stopped;
	}
}
