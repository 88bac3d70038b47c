/*
 * Holds four int counters, each starting at zero and read or written through a plain getter and
 * setter pair; the setters store any value as given, including negatives, without checking it.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

public class DataElementImplNotApproved {
	private int myStarted;
	private int waitProcess;
	private int suspended;
	private int completed;
	/**
	 * Setting each counter to zero gives the same values Java already uses for new int fields, so
	 * a new instance reports zero everywhere until a setter runs.
	 */
	public DataElementImplNotApproved() {
		myStarted = 0;
		waitProcess = 0;
		suspended = 0;
		completed = 0;
	}
	public int getMyStarted() {
		return myStarted;
	}
	public void setMyStarted(int myStarted) {
		this.myStarted = myStarted;
	}
	public int getWaitProcess() {
		return waitProcess;
	}
	public void setWaitProcess(int waitProcess) {
		this.waitProcess = waitProcess;
	}
	public int getSuspended() {
		return suspended;
	}
	public void setSuspended(int suspended) {
		this.suspended = suspended;
	}
	public int getCompleted() {
		return completed;
	}
	public void setCompleted(int completed) {
		this.completed = completed;
	}
}
