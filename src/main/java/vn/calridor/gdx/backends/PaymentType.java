/*
 * The payment kinds an OnPaymentListener callback can be told of.
 */
package vn.calridor.gdx.backends;

public enum PaymentType {
	PAYMENT_TYPE_SMS, PAYMENT_TYPE_SCRATCH, PAYMENT_TYPE_COUPON, PAYMENT_TYPE_WAP_CHARGING
}
