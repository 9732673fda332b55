package game2;

// one cell of the tile map; type is its code in the map file (see Dialogs)
public final class Tile {
	public int type;

	Tile(int type) {
		this.type = type;
	}
}
