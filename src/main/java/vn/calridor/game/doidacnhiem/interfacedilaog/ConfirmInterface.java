package vn.calridor.game.doidacnhiem.interfacedilaog;

/**
 * What the game does when the player answers yes in a confirm dialog.
 */
public interface ConfirmInterface {
	public void yes();
}
