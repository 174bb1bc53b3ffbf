package com.brivitro.zxxk;

/**
 * Base of the login screen. It requests nothing itself: LoginActivity asks for storage through
 * PermissionUtils and answers every permission result with a version check, so a second request
 * from here would check twice.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {
}
