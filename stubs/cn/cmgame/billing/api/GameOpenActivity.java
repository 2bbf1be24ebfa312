package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for China Mobile's billing SDK opening screen (not rebuilt here): a plain activity.
 */
public class GameOpenActivity extends Activity {
}
