package game;

/** A command that a screen leaves for the game loop: 102 ends the game. */
public final class ScreenCommand {

	public final int id;

	public ScreenCommand(int id) {
		this.id = id;
	}
}
