/*
 * Empty class with no fields or methods.
 */
package cn.com.pellaro.contact.manager;

public class ContactManager {

}
