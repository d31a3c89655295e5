/*
 * Adds nothing to ResponseBaseBean, so it carries only the inherited r and msg.
 */
package com.sytezo.qiantuhao.bean;

public class RepaylistBean extends ResponseBaseBean {
}
