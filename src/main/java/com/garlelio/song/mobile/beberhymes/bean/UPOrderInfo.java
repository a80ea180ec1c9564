/*
 * Serializable holder pairing an order number with a tn string.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

public class UPOrderInfo implements Serializable{

	private static final long serialVersionUID = -1436972215822482089L;
	
	public String orderNo;
	
	public String tn;

}
