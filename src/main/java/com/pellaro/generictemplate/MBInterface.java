/*
 * Receives the template text the user taps in the template list.
 */
package com.pellaro.generictemplate;

public interface MBInterface {
public void mbSetContent(String mbContent);
}
