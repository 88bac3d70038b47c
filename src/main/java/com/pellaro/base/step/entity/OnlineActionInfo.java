/*
 * Empty entity class with no fields or methods.
 */
package com.pellaro.base.step.entity;

public class OnlineActionInfo
{
}
