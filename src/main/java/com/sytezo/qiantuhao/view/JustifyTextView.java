/*
 * An empty class that declares no fields, methods or supertype beyond Object.
 */
package com.sytezo.qiantuhao.view;

public class JustifyTextView {

}
