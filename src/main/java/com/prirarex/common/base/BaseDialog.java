/*
 * Subclasses the support DialogFragment without adding or overriding any member.
 */
package com.prirarex.common.base;

import android.support.v4.app.DialogFragment;

public class BaseDialog extends DialogFragment {
}
