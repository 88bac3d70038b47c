/*
 * A Thread subclass with no members of its own.
 */
package com.pellaro.base.http;

public class CallHttpThreadMoreTimes extends Thread {
}
