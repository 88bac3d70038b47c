package com.pellaro.base.entity;

/**
 * 实体基类.
 */
public class BaseEntity {

}
