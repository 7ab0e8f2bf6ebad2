package com.elravo.common;

/** Voucher or coupon data of an ad (AdnProduct keys 1160, 1161). */
public class VoucherInfo {
}
