package com.i2c.mobile.base.bo;

/**
 * A wallet purse offered in the wallet-transfer currency picker.
 */
public class WalletTransferCurrencyDAO {
}
