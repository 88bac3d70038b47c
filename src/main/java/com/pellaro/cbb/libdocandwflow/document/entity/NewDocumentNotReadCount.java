/*
 * Holds ten int counters, one per category named in the field comments, each with a plain getter
 * and setter. Every counter reads 0 until set, and nothing here adds them up or rejects negative
 * values.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

public class NewDocumentNotReadCount {
   /**
    * Setters store the value as given; no range check is made.
    */
   private int ldpy;// 领导批阅
   private int ngjl;// 内勾记录
   private int fwhg;// 发文会签
   private int thgz;// 提会管资料
   private int fwff;// 发文拟稿
   private int swjl;// 收文记录
   private int swpy;// 收文呈批单
   private int swff;// 收文分送
   private int gd;// 公告 /通知公告
   private int gdsearch; //共打查询
   public int getLdpy() {
		return ldpy;
	}
	public void setLdpy(int ldpy) {
		this.ldpy = ldpy;
	}
	public int getNgjl() {
		return ngjl;
	}
	public void setNgjl(int ngjl) {
		this.ngjl = ngjl;
	}
	public int getFwhg() {
		return fwhg;
	}
	public void setFwhg(int fwhg) {
		this.fwhg = fwhg;
	}
	public int getThgz() {
		return thgz;
	}
	public void setThgz(int thgz) {
		this.thgz = thgz;
	}
	public int getFwff() {
		return fwff;
	}
	public void setFwff(int fwff) {
		this.fwff = fwff;
	}
	public int getSwjl() {
		return swjl;
	}
	public void setSwjl(int swjl) {
		this.swjl = swjl;
	}
	public int getSwpy() {
		return swpy;
	}
	public void setSwpy(int swpy) {
		this.swpy = swpy;
	}
	public int getSwff() {
		return swff;
	}
	public void setSwff(int swff) {
		this.swff = swff;
	}
	public int getGd() {
		return gd;
	}
	public void setGd(int gd) {
		this.gd = gd;
	}
	public int getGdsearch() {
		return gdsearch;
	}
	public void setGdsearch(int gdsearch) {
		this.gdsearch = gdsearch;
	}
   
}
