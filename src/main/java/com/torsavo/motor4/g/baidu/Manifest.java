/*
 * Holds the push-info provider permission name for this app's package as a constant.
 */
package com.torsavo.motor4.g.baidu;

public final class Manifest {
    public static final class permission {
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.torsavo.motor4.g.baidu";
    }
}
