/*
 * Declares no members, so it carries only what ResponseBaseBean defines.
 */
package com.sytezo.qiantuhao.bean;

public class UserInfoBean extends ResponseBaseBean {

}
