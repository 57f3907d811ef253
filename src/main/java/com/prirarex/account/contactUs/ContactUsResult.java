/*
 * A contact-form reply that adds no field of its own to BaseResult.
 */
package com.prirarex.account.contactUs;

import com.prirarex.network.BaseResult;

public class ContactUsResult extends BaseResult {
}
