package com.ek.framework.common.pojo;

/**
 * The caller of a Booking. Nothing is read from it yet.
 */
public class Caller {
}
