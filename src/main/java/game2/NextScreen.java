package game2;

/** A request to leave the current screen: 102 ends the MIDlet, 202..205 open a screen (see Settings). */
public class NextScreen
{
	public int id;

	public NextScreen(int id)
	{
		this.id = id;
	}
}
