/*
 * Empty NativeWebView subclass, marked @Keep so shrinking keeps it by name.
 */
package com.torsavo.motor4.g.baidu;

import androidx.annotation.Keep;

import com.ixdaro.NativeWebView;

@Keep
public class AppWebView extends NativeWebView {
}
