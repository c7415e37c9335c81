/*
 * Empty FileProvider subclass, marked @Keep so shrinking keeps it by name.
 */
package com.torsavo.motor4.g.baidu;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

@Keep
public class AppFileProvider extends FileProvider {
}
