package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game SDK's screen host (login, pay, quit and BBS screens); it shows nothing.
 */
public class ContainerActivity extends Activity {
}
