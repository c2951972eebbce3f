/*
 * Declares OnAddressClickListener as an empty class with no members.
 */
package com.nortetor.ip360.address

class OnAddressClickListener
