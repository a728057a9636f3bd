package vn.calridor.gdx.backends;

/**
 * The answer of a payment request; type is null for a payment type CalridorApplication does not map.
 */
public interface OnPaymentListener {
	public void onPaymentSuccess(PaymentType type, int money);

	public void onPaymentFailure(PaymentType type, int money);

	public void onPaymentDeny(PaymentType type, int money);
}
