/*
 * Separate activity type that keeps all of LoginActivity's behavior unchanged.
 */
package com.selravo.wjz.activity.launch;

public class LoginFirstActivity extends LoginActivity {
}
