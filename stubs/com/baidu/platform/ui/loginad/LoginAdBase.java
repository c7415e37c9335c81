// Stand-in for the sign-in platform's SDK (not the real SDK): the base of its login-ad managers.
package com.baidu.platform.ui.loginad;

public class LoginAdBase {
}
