package com.nortetor.ip360.validityperiod;

/**
 * Posted on EventBus when a renewal is paid: the expiry list and the renewal history reload.
 */
public class ValidityPeriodEvent {
}
