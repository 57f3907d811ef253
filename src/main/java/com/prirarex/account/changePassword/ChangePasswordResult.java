/*
 * A change-password reply that adds no field of its own to BaseResult.
 */
package com.prirarex.account.changePassword;

import com.prirarex.network.BaseResult;

public class ChangePasswordResult extends BaseResult {
}
