package support;

public final class GridIndex {
    /** The vertex index of (row + rowOffset, column) in a grid of columns per row. */
    public static int index(int row, int rowOffset, int columns, int column) {
        return (row + rowOffset) * columns + column;
    }
}
