/*
 * Serializable type that holds no fields besides its serialVersionUID.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

import java.io.Serializable;

/**
 * 阅读情况的一项。
 */
public class SendStateDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;

}
