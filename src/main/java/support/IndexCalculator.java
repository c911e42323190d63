package support;

public final class IndexCalculator {
    /** The position in the whole list of item index on page (page + pageOffset) of pageSize. */
    public static int computeIndex(int page, int pageOffset, int pageSize, int index) {
        return (page + pageOffset) * pageSize + index;
    }
}
