/*
 * Holds a single shared integer constant, OPEN_CODE, with value 1000.
 */
package cn.com.pellaro.mobilepunch.entity;

public class Const {
    public static final int OPEN_CODE = 1000;
}
