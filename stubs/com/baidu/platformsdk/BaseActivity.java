// Stand-in for the sign-in platform's SDK (not the real SDK): the base of its screens.
package com.baidu.platformsdk;

import android.app.Activity;

public class BaseActivity extends Activity {
}
