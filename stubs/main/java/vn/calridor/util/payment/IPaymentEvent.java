package vn.calridor.util.payment;

/**
 * Stand-in for the maker's billing SDK (not to be had here; not a rebuild of it): the answers of a
 * payment, as CalridorApplication takes them. payment_type: 1 SMS, 2 scratch card, 3 coupon,
 * 5 wap charging.
 */
public interface IPaymentEvent {
	public void onPaymentSuccess(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId);

	public void onPaymentFailure(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId);

	public void onPaymentDeny(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId);

	/** The payment dialog offers an ad in place of a payment. */
	public void onShowAdmob();

	/** The ad was taken in place of a payment. */
	public void onPaidAdmob();
}
