package game2;

/** The keys move the menu's pointer and click with it. */
public class MenuPointer extends MenuScenario
{
	public void run()
	{
		MenuScreen menu = menu();
		Point pointer = (Point) field(menu, "pointerPos");
		press(RIGHT);
		// The pointer never passes 230, so this loop runs its full 2 s.
		for (int i = 0; i < 100 && pointer.x < 235; i++)
		{
			sleep(20);
		}
		release(RIGHT);
		assertEquals("stops at the edge", 230, pointer.x);
		press(DOWN);
		for (int i = 0; i < 100 && pointer.y < 270; i++)
		{
			sleep(20);
		}
		release(DOWN);
		// The position is noted at release; it must not change afterwards.
		int y = pointer.y;
		sleep(200);
		assertEquals("stops with the key", y, pointer.y);
		key(FIRE); // a click on the lock button
		assertEquals(Boolean.TRUE, field(menu, "menuOpen"));
		key(FIRE); // closed again for the next jobs
	}
}
