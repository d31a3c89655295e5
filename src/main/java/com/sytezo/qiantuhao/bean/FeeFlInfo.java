/*
 * Holds three public float fields, each zero until assigned, and has no methods.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;

public class FeeFlInfo implements Serializable{
	public float qujian1;
	public float qujian2;
	public float feiyong;
}
